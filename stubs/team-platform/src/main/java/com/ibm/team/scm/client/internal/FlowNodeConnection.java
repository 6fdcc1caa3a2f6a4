// Stand-in for the team platform: a connection to a workspace or stream.
package com.ibm.team.scm.client.internal;

public abstract class FlowNodeConnection {
}
