// Stand-in for the team platform: a connection to a workspace or stream (its components and flows).
package com.ibm.team.scm.client;

public interface IFlowNodeConnection {
}
