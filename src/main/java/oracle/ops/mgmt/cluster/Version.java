package oracle.ops.mgmt.cluster;

/**
 * A release of the cluster software; the default one is the current release.
 */
public class Version {
}
