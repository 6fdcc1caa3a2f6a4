/*
 * Bundles a client key with two UUID strings for the setCurrentStream request, and the empty
 * constructor leaves both UUID fields null.
 */
package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Parameters for the setCurrentStream request.
 */
public class ParmsSetCurrentStream extends BaseParms
{
  public String rwsUUID;
  public String flowTargetUUID;

  public ParmsSetCurrentStream()
  {
    
  }
  
  public ParmsSetCurrentStream(String clientKey, String rwsUUID, String flowTargetUUID)
  {
    // Passes the client key up to BaseParms, which holds it, before this class stores the two
    // UUIDs.
    super(clientKey);
    
    this.rwsUUID = rwsUUID;
    this.flowTargetUUID = flowTargetUUID;
  }

  @Override
  public void validate(String requestName, Object... path) {
  }
}
