/*
 * Linux helpers for a verification framework, mostly static and independent of one another. The
 * inventory pointer file /etc/oraInst.loc is read as Java properties to find either the inventory
 * XML path or the inventory group. Shell commands are run through RuntimeExec or NativeSystem (rpm
 * queries, uname, passwd lookup, chmod), and their first output line is mapped to a result, with
 * null on failure. Remote shell and copy settings are checked and then published as system
 * properties for later use. Platform checks compare the JVM OS name and the machine architecture
 * against a supported name and glob patterns held in static fields shared by several methods.
 */
package oracle.ops.verification.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;

/**
 * Linux-specific verification utilities.
 */
class sVerificationUtil {

    /**
     * Key looked up, ignoring case and surrounding whitespace, in the inventory pointer file; its
     * value is the inventory directory that INVENTORY_XML_PATH_EXTENSION is appended to.
     */
    static final String INVENTORY_LOC_PROPERTY = "inventory_loc";
    /**
     * Path (extension) for the inventory file (from the location specified by
     * the inventory_loc property in the inventory config file. This is
     * specific for Unix.
     */
    static final String INVENTORY_XML_PATH_EXTENSION = VerificationConstants
		    .FILE_SEPARATOR
		    + "ContentsXML"
		    + VerificationConstants.FILE_SEPARATOR
		    + "inventory.xml";
    /**
     * Configuration names read through VerificationUtil.getConfiguredValue in
     * getExecutionEnvironment; a non-blank value must name an existing regular file called ssh or
     * rsh (shell) or scp or rcp (copy).
     */
    static final String ORACLE_SRVM_REMOTESHELL = "ORACLE_SRVM_REMOTESHELL";
    static final String ORACLE_SRVM_REMOTECOPY = "ORACLE_SRVM_REMOTECOPY";
    /**
     * System property names that getExecutionEnvironment sets to the validated or default remote
     * shell and copy paths.
     */
    static final String SRVM_PROPERTY_REMOTESHELL = "oracle.srvm.remoteshell";
    static final String SRVM_PROPERTY_REMOTECOPY = "oracle.srvm.remotecp";
    static final String DEFAULT_SSH_LOC = "CV_DEFAULT_SSH_LOC";
    static final String DEFAULT_SCP_LOC = "CV_DEFAULT_SCP_LOC";
    static final String OS_VER_COMPAT_XML_FILENAME = "usm_oscompat.xml";
    /**
     * The trailing space lets a caller append a path directly; -1 prints one entry per line, which
     * is why parseFileListOutput treats each output line as one path.
     */
    static final String LS_C1_COMMAND = "ls -dc1 ";
    /**
     * Holds the two characters backslash and n, not a newline character.
     */
    static final String NEW_LINE_STRING = "\\n";
    static final String WILD_CARD_CHARACTER = "*";
    static final String USM_DRIVER_SCRIPT = "acfsdriverstate";
    static final String STR_USMDEV_OWNER = "root";
    /**
     * Octal permission string, owner and group full access, none for others.
     */
    static final String STR_USMDEV_PERMS = "0770";
    static final String DEFAULT_ASM_DISKS = "/dev/raw/*";
    private static final String INVENTORY_GROUP_PROPERTY = "inst_group";
    /**
     * Shared by the methods below for the localized texts of the errors they throw or print.
     */
    private static MessageBundle s_msgBundle = VerificationUtil
		    .getMessageBundle("Prvf");
    /**
     * Compared with an OS name ignoring case in checkPlatform and checkPlatformOS.
     */
    private static String m_supportedOSName = "Linux";
		/**
		 * Glob patterns where * and ? become regex wildcards in checkPlatform; the pattern must
		 * match the whole architecture string, so "i686" matches and "x86_64" does not.
		 */
		private static String[] m_supportedArchs = {"*86"};

    /**
     * Inventory 'crs_home' property.
     */
    private static final String OLR_CRS_HOME_PROPERTY = "crs_home";
    private static final String ARCH_COMMAND = "/bin/uname -m";

    protected sVerificationUtil() { }

    /**
     * Gets the inventory XML path from the pointer file: the first property whose key matches
     * inventory_loc gets the ContentsXML/inventory.xml suffix appended. For example,
     * inventory_loc=/u01/app/oraInventory gives /u01/app/oraInventory/ContentsXML/inventory.xml. A
     * missing or unreadable pointer file raises message 4026, and a missing key raises a
     * plain-text error.
     */
    protected String getInventoryFileLocation()
		    throws InvalidOUIInventoryDataException {
        String invCfgFilePtr = getInventoryConfigFilePointer();
        if (Trace.isLevelEnabled(5))
            Trace.out("Inventory Config File's name is:'" + invCfgFilePtr
				    + "'");

        File configFile = new File(invCfgFilePtr);
        // The existence check runs first so that a missing file is traced by name before message
        // 4026 is thrown.
        if (!configFile.exists()) {
            if (Trace.isLevelEnabled(5))
                Trace.out("Inventory Config File '" + invCfgFilePtr + "'"
						+ "   doesn't exist");
            throw new
				    InvalidOUIInventoryDataException(s_msgBundle.getMessage(
				    "4026", false, new String[]{
				    invCfgFilePtr}));
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(configFile.getAbsolutePath());

            Properties props = new Properties();
            // Properties.load accepts key=value or key:value lines; the property value is used as
            // loaded, with no trimming of its own.
            props.load(fis);

            Enumeration e = props.propertyNames();
            String propName = null;
            String propValue = null;
            // Properties enumerates keys in hash order, so if the file holds two keys that differ
            // only in case, which one is returned is not defined.
            while (e.hasMoreElements()) {
                propName = (String) e.nextElement();
                propValue = props.getProperty(propName);
                if (propName.trim().equalsIgnoreCase(INVENTORY_LOC_PROPERTY)) {
                    if (Trace.isLevelEnabled(5))
                        Trace.out(propName + "=" + propValue);

                    String invFileLocation = propValue +
						    INVENTORY_XML_PATH_EXTENSION;
                    if (Trace.isLevelEnabled(5))
                        Trace.out(
						        "Inventory File Location is-->" +
								        invFileLocation);
                    return invFileLocation;
                }
            }

            throw new InvalidOUIInventoryDataException("Property " +
					    "'" + INVENTORY_LOC_PROPERTY + "'" +
					    " wasn't found in inventory config file " +
					    "'" + invCfgFilePtr + "'");
        } catch (IOException e) {
            if (Trace.isLevelEnabled(5))
                Trace.out(e);
            throw new InvalidOUIInventoryDataException(s_msgBundle
					    .getMessage("4026", false, new String[]{invCfgFilePtr}));
        } finally {
            // The finally block closes the stream on every exit from the try, including the early
            // return; a failed close is only traced so it cannot replace the result or the
            // exception.
            if (fis != null) {
                try {
                    fis.close();
			    } catch (IOException e) {
                    if (Trace.isLevelEnabled(5))
                        Trace.out(e);
                }
            }
        }
    }

    /**
     * Method to get the location of the inventory config file.
     *
     * @return location of the inventory config file
     */
    public static String getInventoryConfigFilePointer() {
        // Fixed path on this platform; getInventoryFileLocation and getOraInventoryGroup both read
        // it.
        return "/etc/oraInst.loc";
    }

    /*
    * Returns the unique distribution identifier.
    */
    public static String getUniqueDistributionID() {
        String[] output = null;
        // Each command asks rpm for the version of one release package. They are tried in order
        // and the first zero exit wins, so the loop index then tells which package family matched.
        String[] version_cmd_arr = {
			"/bin/rpm -q --qf  %{version} redhat-release",
			"/bin/rpm -q --qf  %{version} enterprise-release",
			"/bin/rpm -q --qf  %{version} sles-release",
			"/bin/rpm -q --qf  %{version} asianux-release"
        };
        String[] cmd = new String[3];
        // We run a /bin/sh to get the output of the actual cmd
        cmd[0] = "/bin/sh";
        // Running through /bin/sh -c hands the whole command string to the shell as one argument,
        // so the shell splits it and rpm receives the format as its own argument.
        cmd[1] = "-c";
        boolean distributionFound = false;
        int i;
        for (i = 0; i < version_cmd_arr.length; i++) {

            cmd[2] = version_cmd_arr[i];
            RuntimeExec runtimeExec = new RuntimeExec(cmd, null, null); //default dir to user current working dir and null env to inherent env
            runtimeExec.runCommand();
            String[] error = runtimeExec.getError();
            output = runtimeExec.getOutput();
            // check the exit status of the process, if 0 then break, because we have found
            // the matching distribution
            // else we carry on trying to find a matching machine
            if (runtimeExec.getExitValue() == 0) {
                distributionFound = true;
                break;
            } else {
                if (Trace.isLevelEnabled(5))
                    Trace.out("Non-zero exit status for cmd: " + cmd[0]);
            }
            // Output and error lines are traced only for commands that failed.
            if (output != null && output.length != 0) {
                for (int j = 0; j < output.length; j++) {
                    if (Trace.isLevelEnabled(5))
                        Trace.out(output[j]);
                }
            }
            if (error != null && error.length != 0) {
                for (int j = 0; j < error.length; j++)
                    if (Trace.isLevelEnabled(5))
                        Trace.out(error[j]);
            }
        }
        if (!distributionFound) {
            if (Trace.isLevelEnabled(5))
                Trace.out(
				        "==== Could not retrieve unique distribution tag");
            return null;
        } else {
            if (Trace.isLevelEnabled(5))
                Trace.out("Successfully executed command: " +
					    "'" + VerificationUtil.strArr2List(cmd, " ") +
					    "'");
        }
        // A command that succeeded but printed nothing still yields null, because there is no
        // version to map.
        if (output == null || output.length == 0 ||
				    output[0] == null || output[0].length() == 0) {
            if (Trace.isLevelEnabled(5))
                Trace.out("Command output is empty");
            if (Trace.isLevelEnabled(5))
                Trace.out(
				        "Could not retrieve unique distribution tag");
            return null;
        }
        if (Trace.isLevelEnabled(5))
            Trace.out("The command output is: " + "'" + output[0] + "'");
        // RH2.1AS, RHEL3, OEL3 etc
        if (i == 0) { // If the first cmd matched
            if (output[0].startsWith("2"))
                return "RH2.1AS";
            if (output[0].startsWith("3"))
                return "RHEL3";
            if (output[0].startsWith("4"))
                return "RHEL4";
            if (output[0].startsWith("5"))
                return "RHEL5";
        } else if (i == 1) {
            if (output[0].startsWith("3"))
                return "OEL3";
            if (output[0].startsWith("4"))
                return "OEL4";
            if (output[0].startsWith("5"))
                return "OEL5";
        } else if (i == 2) {
            if (output[0].startsWith("9"))
                return "SUSE9";
            if (output[0].startsWith("10"))
                return "SUSE10";
            if (output[0].startsWith("11"))
                return "SUSE11";
        } else if (i == 3) {
            if (output[0].startsWith("1"))
                return "ASIANUX1";
            if (output[0].startsWith("2"))
                return "RHEL4";
            if (output[0].startsWith("3"))
                return "RHEL5";
        }
        if (Trace.isLevelEnabled(5))
            Trace.out(
				    "==== Could not retrieve unique distribution tag");
        return null;
    }

    /**
     * Records the current group and validates and sets the remote shell
     * and remote copy commands.
     *
     * @throws InvalidEnvironmentException if the effective group cannot be
     *                            determined or a configured remote command
     *                            is invalid
     */
    public static void getExecutionEnvironment()
		    throws InvalidEnvironmentException {
        // Steps run in a fixed order: record the effective group, then validate the remote shell,
        // then the remote copy, then apply the sshonly option. If the group lookup fails, the
        // method throws before any system property is set.
        String val;
        String curGrp;
        String remoteShellFileName = null;
        String remoteCopyFileName = null;
        NativeSystem nativeSys = (new SystemFactory()).CreateSystem();
        try {
            curGrp = nativeSys.getEffectiveGroup();
        } catch (NativeException ne) {
            if (Trace.isLevelEnabled(5))
                Trace.out("getEffectiveGroup failed!");
            if (Trace.isLevelEnabled(5))
                Trace.out(ne);
            throw new InvalidEnvironmentException(s_msgBundle.getMessage(
					    "9035", false));
        }
        VerificationUtil.setCurrentGroup(curGrp);
        if (Trace.isLevelEnabled(5))
            Trace.out("CurrentGroup is -->" + curGrp);

        // Remote shell command
        val = VerificationUtil.getConfiguredValue(ORACLE_SRVM_REMOTESHELL,
				    true);

        // A null or blank value counts as unset, so the remote shell property is left as it was.
        if (val != null && val.trim().length() != 0) {
            String[] fileArg = {val};

            // Only the last path component is checked by name, so "/usr/bin/ssh" passes and
            // "/usr/bin/ssh2" fails with 1042. The path must then exist (0040) and be a regular
            // file (0041), so a directory named ssh is rejected.
            File userFile = new File(val);
            String fileName = userFile.getName();
            if (Trace.isLevelEnabled(5))
                Trace.out("User specified remote shell command=" + val);
            if (!fileName.equals("ssh") && !fileName.equals("rsh")) {
                throw new InvalidEnvironmentException(MessageBundle
						.getMessageBundle(
				        "Prkc").getMessage("1042", false, fileArg));
            }

            if (!userFile.exists()) {
                throw new InvalidEnvironmentException(s_msgBundle.getMessage(
						"0040", true, fileArg));
            }

            if (!userFile.isFile()) {
                throw new InvalidEnvironmentException(s_msgBundle.getMessage(
						"0041", true, fileArg));
            }

            // The base name is kept so the sshonly step knows whether a shell was configured and
            // which one.
            remoteShellFileName = fileName;
            System.setProperty(SRVM_PROPERTY_REMOTESHELL, val);
        }

        // Remote copy command
        val = VerificationUtil.getConfiguredValue(ORACLE_SRVM_REMOTECOPY,
				    true);

        if (val != null && val.trim().length() != 0) {
            String[] fileArg = {val};

            File userFile = new File(val);
            String fileName = userFile.getName();
            if (Trace.isLevelEnabled(5))
                Trace.out("User specified remote copy command=" + val);
            // Same checks as for the shell: the name must be scp or rcp (1043), the path must
            // exist (0042) and it must be a regular file (0051).
            if (!fileName.equals("scp") && !fileName.equals("rcp")) {
                throw new InvalidEnvironmentException(MessageBundle
						.getMessageBundle(
				        "Prkc").getMessage("1043", false, fileArg));
            }

            if (!userFile.exists()) {
                throw new InvalidEnvironmentException(s_msgBundle.getMessage(
						"0042", true, fileArg));
            }

            if (!userFile.isFile()) {
                throw new InvalidEnvironmentException(s_msgBundle.getMessage(
						"0051", true, fileArg));
            }

            remoteCopyFileName = fileName;
			System.setProperty(SRVM_PROPERTY_REMOTECOPY, val);
        }

        // If ParamManager has not been initialized, the exception is only traced and sshonly
        // counts as off.
        boolean bSshonly = false;
        try {
            ParamManager pm = ParamManager.getInstance();
            bSshonly = pm.checkArgSshonly();
        } catch (UninitializedParamManagerException e) {
            if (Trace.isLevelEnabled(5))
                Trace.out(e);
        }
        // With sshonly set, a configured rsh shell makes the whole option be ignored, including
        // the copy override. Otherwise a missing shell gets VDMUtil.getDefaultSsh(). A missing or
        // rcp copy command gets VDMUtil.getDefaultScp(). For example, with no shell configured and
        // ORACLE_SRVM_REMOTECOPY=/usr/bin/rcp, both properties end up as the defaults.
        if (bSshonly) {
            if (remoteShellFileName != null
                    && !remoteShellFileName.equalsIgnoreCase("ssh")) {
                if (Trace.isLevelEnabled(5))
                    Trace.out(
						    "==== Ignored sshonly flag since the specified remote shell was not SSH");
            } else {
                if (remoteShellFileName == null) {
                    String sshLoc = VDMUtil.getDefaultSsh();
				    System.setProperty(SRVM_PROPERTY_REMOTESHELL, sshLoc);
                    if (Trace.isLevelEnabled(5))
                        Trace.out("==== SSH Location set as :" + sshLoc);
                }
                if (remoteCopyFileName == null || !remoteCopyFileName.equalsIgnoreCase("scp")) {
                    String scpLoc = VDMUtil.getDefaultScp();
				    System.setProperty(SRVM_PROPERTY_REMOTECOPY, scpLoc);
                    if (Trace.isLevelEnabled(5))
                        Trace.out("==== SCP Location set as :" + scpLoc);
                }
            }
        }
    }
            
	/**
     * Method for evaluating condition that are specific to a platform.
     * @param condition the condition name, e.g. OCFS or OCFS2
     * @return true or false depending on evaluated value of 
     * the condition      
     */
    public static boolean evaluateCondition(String condition) {
        // Condition names are matched ignoring case; a null or unknown name is traced and gives
        // false.
        if ("OCFS".equalsIgnoreCase(condition)) {
            return isOCFSConfigured();
        } else if ("OCFS2".equalsIgnoreCase(condition)) {
            return isOCFS2Configured();
        } else {
            if (Trace.isLevelEnabled(5)) {
                Trace.out(
                    "ERROR with CONDITION handling: '" + condition +
                    "' is NOT handled by evaluateCondition() SOSD.");
            }
        }
        return false;
    }


    /**
     * "Configured" here means only that the config file exists; its contents are not read.
     */
    private static boolean isOCFSConfigured() {
        String ocfsConfFileStr =
            "/etc/ocfs.conf";
        File ocfsConfFile = new File(ocfsConfFileStr);
        return ocfsConfFile.exists();
    }

    private static boolean isOCFS2Configured() {
        String ocfs2ConfFileStr =
            "/etc/ocfs2/cluster.conf";
        File ocfs2ConfFile = new File(ocfs2ConfFileStr);
        return ocfs2ConfFile.exists();
    }

    /**
     * Get the location of the file specifying all pre-requisite Job pieces
     */
    public static String getPreReqXmlPath()
		    throws XmlFilePathException {
		    // The environment variable takes precedence over the system property; if neither is
		    // set, this returns null rather than throwing.
		    String xmlFile = VerificationUtil.getEnv("CV_PREREQ_XML");
        if (xmlFile == null)
		        xmlFile = System.getProperty("CV_PREREQ_XML");
        return xmlFile;
    }

    /**
     * Delivers path to the comp software config XML file,
     * based on the CV_SOFTWARE_XML environment variable or
     * system property.
     */
    public static String getCompSoftwareConfigXmlPath() throws
		    XmlFilePathException {
        String xmlFile = VerificationUtil.getEnv("CV_SOFTWARE_XML");
        if (xmlFile == null)
		        xmlFile = System.getProperty("CV_SOFTWARE_XML");
        // Unlike getPreReqXmlPath, a missing setting is an error, and the message tells the user
        // which variable to set.
        if (xmlFile == null)
            throw new XmlFilePathException
					    ("Unable to find the location for comp software config xml file." +
							    VerificationConstants.LINE_SEPARATOR +
							    "Set CV_SOFTWARE_XML environment variable to the correct location.");

        if (Trace.isLevelEnabled(5))
            Trace.out(
				    "software distribution config xml file is: '" + xmlFile + "'");
        return xmlFile;
    }

    public static String getOSVersionCompatXmlPath() {

		String xmlFile = VerificationUtil.getEnv("CV_OSVERCOMPAT_XML");

        if (xmlFile == null) {
            xmlFile = System.getProperty("CV_OSVERCOMPAT_XML");
        }
        // The fallback joins the CV home to "cv" without adding a separator, so a home of
        // "/opt/cv/" gives /opt/cv/cv/cvdata/usm_oscompat.xml.
        if (xmlFile == null) {
            String s_fsep = System.getProperty("file.separator");
						String cvhome = VerificationUtil.getCVHome();
	        	xmlFile = cvhome + "cv" + s_fsep + "cvdata" + s_fsep +
						    OS_VER_COMPAT_XML_FILENAME;
      	}

        Trace.out("====  File listing supported OS versions for USM: " + xmlFile);
       	return xmlFile;
    } 	
	
	/**
     *  @param name
     *           variable name to be retrieved
     */
    public static String getVariableValue(String name){
        String returnValue = null;

        // For SHELL, the value is split on the file separator and the last component is
        // upper-cased, so "/bin/bash" gives "BASH". Names not handled here give null.
        if ("SHELL".equalsIgnoreCase(name)) {
            String shellPath = VerificationUtil.getEnv(
					    "SHELL");
            if(shellPath != null) {
                String[] shellPathArr = shellPath.split(File.separator);
                returnValue = shellPathArr[shellPathArr.length - 1].toUpperCase();
            } else {
                return null;
            }
        } else if ("PROCESSOR_NAME".
                equalsIgnoreCase(name)) {
            returnValue = getProcessorName();
        } else if ("KERNEL_RELEASE".
                equalsIgnoreCase(name)) {
            returnValue = getKernelRelease();
        }

        return returnValue;
    }

    /**
     * Runs uname -r through /bin/sh and returns the first output line unchanged, for example
     * "2.6.18-8.el5". A non-zero exit is only traced when tracing is on, so output that is present
     * is still used; empty output gives null.
     */
    public static String getKernelRelease() {
        String[] output = null;
        String osReleaseCmd = "/bin/uname -r";
        String[] cmd = new String[3];
        // We run a /bin/sh to get the output of the actual cmd
        cmd[0] = "/bin/sh";
        cmd[1] = "-c";
        cmd[2] = osReleaseCmd;
        RuntimeExec runtimeExec = new RuntimeExec(cmd, null, null); 
        runtimeExec.runCommand();
        String[] error = runtimeExec.getError();
        output = runtimeExec.getOutput();
        if (runtimeExec.getExitValue() != 0 && Trace.isLevelEnabled(5)) {
            Trace.out("Non-zero exit status for cmd: " + cmd[0]);
            if (output != null && output.length != 0) {
                for (int j = 0; j < output.length; j++) {
                    Trace.out(output[j]);
                }
            }
            if (error != null && error.length != 0) {
                for (int j = 0; j < error.length; j++)
                    Trace.out(error[j]);
            }
        }
        if (output == null || output.length == 0 ||
				    output[0] == null || output[0].length() == 0) {
            if (Trace.isLevelEnabled(5))
                Trace.out("Command output is empty");
            if (Trace.isLevelEnabled(5))
                Trace.out("Could not retrieve kernel release");
            return null;
        }
        if (Trace.isLevelEnabled(5))
            Trace.out("The command output is: " + "'" + output[0] + "'");

        String osRelease = output[0];
        return osRelease;
    }

    /**
     * The suffix match is case-sensitive. "2.6.9-42.ELsmp" gives "smp", "2.6.9-42.EL" gives
     * "uniprocessor", and "2.6.18-8.el5" gives null. The "EL" test cannot catch the longer
     * suffixes, since those do not end in "EL".
     */
    private static String getProcessorName() {
        // Derives the processor type from the suffix of the kernel release
        String osRelease = getKernelRelease();
        if (osRelease == null)
            return null;
        else if (osRelease.endsWith("EL"))
            return "uniprocessor";
        else if (osRelease.endsWith("ELsmp"))
            return "smp";
        else if (osRelease.endsWith("ELhugemem"))
            return "hugemem";
        else
            return null;
    }
    /**
     * Reads inst_group from the same pointer file as getInventoryFileLocation, but reports
     * problems through ReportUtil.printError and returns null instead of throwing. After a read
     * failure, execution falls through, so both message 4026 and message 4027 are printed.
     */
    public static String getOraInventoryGroup() {
        String invCfgFilePtr = getInventoryConfigFilePointer();
        Trace.out("Inventory Config File's name is:'" + invCfgFilePtr + "'");

        File configFile = new File(invCfgFilePtr);
        if (!configFile.exists()) {
            Trace.out(
				    "Inventory Config File '" + invCfgFilePtr + "' doesn't exist");
            ReportUtil.printError(s_msgBundle.getMessage("4025", true,
					    new String[]{invCfgFilePtr}));
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(configFile.getAbsolutePath());

            Properties props = new Properties();
            props.load(fis);

            Enumeration e = props.propertyNames();
            String propName = null;
            String propValue = null;
            while (e.hasMoreElements()) {
                propName = (String) e.nextElement();
                propValue = props.getProperty(propName);
                if (propName.trim().equalsIgnoreCase(INVENTORY_GROUP_PROPERTY)) {

                    Trace.out("Oracle Inventory Group is-->" + propValue);
                    return propValue;
                }
            }
        } catch (IOException e) {
            Trace.out(e);
            ReportUtil.printError(s_msgBundle.getMessage("4026", false, new String[]{invCfgFilePtr}));
        } finally {
            if(fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Trace.out(e);
                }
            }
        }

        ReportUtil.printError(s_msgBundle.getMessage("4027", false,
						new String[]{INVENTORY_GROUP_PROPERTY, invCfgFilePtr}));


        return null;
    }
	/**
     * Method to obtain default location(s) to search for ASM disks i.e. raw
     *
     * @return String default disk locations
     */
    public String[] getDefaultDiscoveryDevice() {
        // A new array is built on each call, so a caller may change it without affecting later
        // calls.
        return new String[]{DEFAULT_ASM_DISKS};
    }
    /**
     * This function checks if the passed string contains
     * a wildCardCharacter
     * @return true if path contains "*", else false
     *
     */
    public boolean containsWildCard(String path) {
        // The path must be non-null; it counts as a wildcard path when it contains "*" anywhere.
        return (path.contains(WILD_CARD_CHARACTER));
    }
    /**
     * @return The base file listing command
     */
    public String getFileListCommand() {
        return LS_C1_COMMAND;
    }
    
    /**
     *
     * @param cmdOut - output of the file listing command
     * @return list of file paths
     */
    public List<String> parseFileListOutput(String[] cmdOut) {
        // Arrays.asList returns a fixed-size list backed by cmdOut, so later changes to the array
        // show through the list, and add or remove calls are unsupported. A null cmdOut throws.
        List<String> fList;

        fList = Arrays.asList(cmdOut);

        if (Trace.isLevelEnabled(5)) {
            Trace.out("Size of parsed output list is = " + fList.size());
            for (int i = 0; i < fList.size(); i++) {
                Trace.out("Output " + i + " : " + fList.get(i));
            }
        }

        return fList;
    }

    /**
     * @return The USM driver script 
     */
		public String getUSMDriverScript() {
				return USM_DRIVER_SCRIPT;
		}

    public String getUSMDeviceOwner() {
        return STR_USMDEV_OWNER;
    }

    public String getDefaultUSMDevPerms() {
        return STR_USMDEV_PERMS;
    }
		
		/**
		 * Every pattern is tried and any full match sets the flag. The OS name is then compared
		 * ignoring case, and it must be non-null. A null osarch never matches. For example,
		 * ("linux", "i686") gives true and ("Linux", "x86_64") gives false.
		 */
		public static boolean checkPlatform(String osname, String osarch) {
			boolean match = false;

			for (String arch : m_supportedArchs) {
				// check if arch is of form "*" 
				String archRegEx = arch.replaceAll("\\*",".*");
				// check if arch is of form "?" 
				archRegEx = archRegEx.replaceAll("\\?", ".?");
				// If regex matches return true
				if (osarch != null && Pattern.matches(archRegEx, osarch))
					match = true;
			}

			if (Trace.isLevelEnabled(5)) {
				Trace.out("Match = " + match);
			}
											
			if (osname.toUpperCase().equals(m_supportedOSName.toUpperCase()) 
																	&& match) {
					if (Trace.isLevelEnabled(5)) {
						Trace.out("Return value = true");
					}
					return true;
			}
	
			if (Trace.isLevelEnabled(5)) {
				Trace.out("Return value = false");
			}
			return false;
		}

		/**
		 * Same OS-name test as checkPlatform, without any architecture check.
		 */
		public static boolean checkPlatformOS(String osname) {
			if (osname.toUpperCase().equals(m_supportedOSName.toUpperCase())) {
					if (Trace.isLevelEnabled(5)) {
						Trace.out("Return value = true");
					}
					return true;
			}
	
			if (Trace.isLevelEnabled(5)) {
				Trace.out("Return value = false");
			}
			return false;
		}

		public static String getSupportedOS() {
			return m_supportedOSName;
		}

		public static String getSupportedArch() {
			// Formats the pattern array as text, for example "[*86]".
			return Arrays.toString(m_supportedArchs);
		}

		public static String getCurrentOS() {
			return System.getProperty("os.name");
		}

		/**
		 * Runs uname -m through NativeSystem and joins the result lines with an empty separator,
		 * then trims them. A failed status or an empty result is traced and gives null.
		 */
		public static String getCurrentArch() {
			String arch = null;
			NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
			NativeResult result = new NativeResult();

			nativeSystem.runRemoteExecCmd(ARCH_COMMAND, null, null, result);

			if (result.getStatus()) {
				String res[] = result.getResultString();
				if (res != null && res.length > 0) {
					arch = VerificationUtil.strArr2List(res, "").trim();
				} else {
					// exception condition: runCmd failed to return successful 
					// status
					Trace.out("runCmd failed to return successful status");
				}
			}
			else {
				// exception condition: runCmd failed to return successful 
				// status
				Trace.out("runCmd failed to return successful status");
			}

			return arch;
		}

	/**
	 * Runtime.exec(String) splits the command on whitespace without a shell, so permStr and
	 * fileDir must each be a single token. The call blocks until chmod ends; its exit status is
	 * not checked, and exceptions are only traced.
	 */
	public static void setFileDirPerm(String permStr, String fileDir) {
    String cmdToRun = "chmod " + permStr + " " + fileDir;
    try {
    	Runtime rt = Runtime.getRuntime();
    	Process proc = rt.exec(cmdToRun);
    	proc.waitFor();
    } catch (IOException e) {
    	Trace.out(e);
    } catch (InterruptedException e) {
        Trace.out(e);
    }
  }

    /**
     * Get the upper limit value of CTSS transfer performance
     *
     * @return the upper limit value of CTSS transfer performance
     */
    public static float getCTSSOffsetLimit() {
      return 1000.0F;
    }
    /**
     * Gets the path to the HA home
     *
     * @return path to the HA home
     * @throws HAHomeNotFoundException when HA home can not be found.
     */
    public static String getHAHomeWithException()
		    throws HAHomeNotFoundException {

        // Finds the OLR config file for "localnode" through NativeSystem and reads its crs_home
        // property with Utils.getPropertyValue. A missing file raises message 9406, and I/O errors
        // become HAHomeNotFoundException carrying the original message.
        String haHome = null;
        NativeSystem nativeSys = (new SystemFactory()).CreateSystem();
        String olrFileName = nativeSys.getOLRConfigLocation("localnode",new Version());
        if (Trace.isLevelEnabled(5))
            Trace.out("olrFileName=" + olrFileName);

        File cnfgFile = new File(olrFileName);
        if (!cnfgFile.exists()) {
            if (Trace.isLevelEnabled(5))
                Trace.out(olrFileName + " does not exist");
            throw new HAHomeNotFoundException(s_msgBundle.getMessage("9406",
					    false, new Object[]{olrFileName}));
        }

        if (Trace.isLevelEnabled(5))
            Trace.out("configFile=" + cnfgFile.getAbsolutePath());
        try {
            String 
                     olrCrsHomePropertyValue =
                Utils.getPropertyValue(cnfgFile.getAbsolutePath(), OLR_CRS_HOME_PROPERTY, true);
            if (Trace.isLevelEnabled(5))
                Trace.out("crs_home=" + olrCrsHomePropertyValue);
            haHome = olrCrsHomePropertyValue;
        } catch (FileNotFoundException fnfe) {
            if (Trace.isLevelEnabled(5))
                Trace.out("FileNotFoundException is caught:"+fnfe.getMessage());
            throw new HAHomeNotFoundException(fnfe.getMessage());
        } catch (IOException ie) {
            if (Trace.isLevelEnabled(5))
                Trace.out("IO Exception is caught");
            throw new HAHomeNotFoundException(ie.getMessage());
        }

        return haHome;
    }
    /*
   * Returns the login shell of the current user from passwd and NIS.
   */
    public static String getLoginShell() {
			// Pipes /etc/passwd followed by the NIS passwd map into awk, which prints the seventh
			// field of the first line whose first field equals the user and then exits. A local
			// entry is therefore preferred. For example, "user1:x:500:500::/home/user1:/bin/bash"
			// gives "/bin/bash".
			String user = System.getProperty("user.name");
			String output[] = null;
			String error[] = null;
			String cmd[] = new String[3];
			cmd[0] = "/bin/sh";
			cmd[1] = "-c";
			cmd[2] = "(/bin/cat /etc/passwd;/usr/bin/ypcat passwd)" +
											"|/bin/awk -F: '{if ($1==\"" + user + "\") " +
											"{print $7;exit 0;} }'";
			Trace.out("cmd[2] is: " + cmd[2]);
			RuntimeExec runtimeExec = new RuntimeExec(cmd, null, null);
			runtimeExec.runCommand();
			error = runtimeExec.getError();
			output = runtimeExec.getOutput();

			// The pipeline's status is awk's, so a failing ypcat does not change it. A user with
			// no entry gives exit 0 but no output, and so null.
			if ((runtimeExec.getExitValue() == 0) && (output != null) &&
							(output.length != 0)) {
          Trace.out("Login shell for user '" + user + "' is: " +
							output[0]);
          return output[0];
        } else {
          if (runtimeExec.getExitValue() != 0)
            Trace.out("Received non-zero exit status");
					if (output == null)
						Trace.out("output is NULL");
					else if (output.length == 0)
            Trace.out("output is empty");
          else {
            for (int j = 0;j < output.length; j++) {
              Trace.out(output[j]);
            }
          }
					if ((error != null) && (error.length != 0)) {
            for (int j = 0;j < error.length; j++)
              Trace.out(error[j]);
          }
        }
        return null;
    }

		/**
		 * The OS name must start with "linux", ignoring case. The uname -m result must then fully
		 * match "i.*86" or equal "x86_64", so "i686" and "x86_64" pass while "ia64", or a failed
		 * lookup that gives null, do not.
		 */
		public static boolean isUSMSupported() {
			if (!getCurrentOS().toLowerCase().startsWith("linux")) {
				Trace.out("USM not supported on " + getCurrentOS());
				return false;
			}
			String osArch = getCurrentArch();
			if (osArch == null || (!osArch.toLowerCase().matches("i.*86") &&
							!osArch.toLowerCase().matches("x86_64"))) {
				Trace.out("USM not supported on this architecture " + osArch);
				return false;
			}
			Trace.out("USM supported on this architecture " + osArch);
			return true;
		}

		/**
		 * Only the OS name prefix is checked; the architecture is not considered.
		 */
		public static boolean isUDEVSupported() {
			if (getCurrentOS().toLowerCase().startsWith("linux")) {
				Trace.out("UDEV supported on this OS");
				return true;
			}
			return false;
		}
}
