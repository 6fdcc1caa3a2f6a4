/*
 * Four result values for a blocking request: OK, two JBE states, or ERROR.
 */
package com.ibm.teamz.supa.server.common.v1;

public enum BlockingRequestResult  {
    OK,
    JBE_OFFLINE,
    JBE_NOT_RESPONDING,
    ERROR;        
}
