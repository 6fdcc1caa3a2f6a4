package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Get work items parameters
 *
 */
public class ParmsWorkitem extends BaseParms {
	
	/**
	 * True, if only retrieving work items which have been assigned
	 * False, if all work items to which the userId has access to
	 */
	public Boolean myAssignmentsOnly;
	
	/**
	 * True, if resolved work item are included
	 * False, if only unresolved work item are to be returned
	 */
	public Boolean includeResolved;
	
	/**
	 * Required constructor for error handling.
	 */
	public ParmsWorkitem() {}
	
	
	/**
	 * 
	 * @param clientKey
	 * @param passTicket
	 */
	public ParmsWorkitem(String clientKey, String passTicket)
	{
		// passTicket is passed after clientKey, matching the super call. Both filters default to
		// true.
		super(clientKey, passTicket);
		this.myAssignmentsOnly = true;
		this.includeResolved = true;
	}
	
	
	/**
	 * 
	 * @param clientKey
	 */
	public ParmsWorkitem(String clientKey)
	{
		super(clientKey);
		this.myAssignmentsOnly = true;
		this.includeResolved = true;
	}
	
	/**
	 * 
	 * @param clientKey
	 * @param myAssignmentsOnly
	 * @param includeResolved
	 */
	public ParmsWorkitem(String clientKey, Boolean myAssignmentsOnly, Boolean includeResolved)
	{
		// The Booleans may be null. validate does not fill the true defaults used by the other
		// constructors.
		super(clientKey);
		this.myAssignmentsOnly = myAssignmentsOnly;
		this.includeResolved = includeResolved;
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.teamz.daemon.client.internal.parms.BaseParms#validate(java.lang.String, java.lang.Object[])
	 */
	@Override
	public void validate(String requestName, Object... path) {
	}
	
	

}
