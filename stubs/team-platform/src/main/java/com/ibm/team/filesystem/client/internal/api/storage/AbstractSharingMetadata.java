// Stand-in for the team platform: the sharing metadata of a sandbox (what is shared where).
package com.ibm.team.filesystem.client.internal.api.storage;

public abstract class AbstractSharingMetadata {
}
