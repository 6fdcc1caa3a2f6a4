package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Determine if a member has been updated and therefore modifiable
 *
 */
public class ParmsMemberChanged extends BaseParms {

  /**
   * Modify the member
   */
  public static final int CHANGE_TYPE_MODIFY = 1;
  
  /**
   * Delete the member
   */
  public static final int CHANGE_TYPE_DELETE = 2;
  
  /**
   * The member to modify/delete
   */
  public String member;

  /**
   * The modification type
   */
  public int type;
  
  /**
   * Constructor which supports changes to a member
   * 
   * @param clientKey
   * @param member
   * @param type
   */
  public ParmsMemberChanged(String clientKey, String member, int type) {
    // Sets the inherited clientKey directly rather than through super(clientKey).
    this.clientKey = clientKey;
    this.member = member;
    // type is a plain int. Nothing here limits it to CHANGE_TYPE_MODIFY (1) or CHANGE_TYPE_DELETE
    // (2).
    this.type = type;
  }

  /**
   * Required constructor for error handling
   */
  public ParmsMemberChanged() {}
  
  /**
   * Performs no checks, so an out-of-range type is passed on as is.
   */
  @Override
  public void validate(String requestName, Object... path)
  {
  }

}
