// Stand-in for the team platform: the delivery history of a component in a workspace.
package com.ibm.team.filesystem.client.internal.era;

public class EraDescriptor {
}
