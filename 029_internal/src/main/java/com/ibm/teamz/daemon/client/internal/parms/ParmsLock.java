package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Member lock
 */
public class ParmsLock extends BaseParms {

  /**
   * A list of full member names to lock
   */
  public String[] members;

  /**
   * Constructor for error handling
   */
  public ParmsLock() {}


  /**
   * Sets the inherited clientKey directly instead of passing it to a super constructor.
   */
  public ParmsLock(String clientKey, String[] members) {
    this.clientKey = clientKey;
    // The array is stored as given, so later changes by the caller show up in this request.
    this.members = members;
  }

  @Override
  public void validate(String requestName, Object... path) {
  }

}
