package com.ibm.teamz.supa.server.internal.common.model;

/**
 * Index task request data for approving the removal of an entry of a
 * component.
 * 
 * Child of {@link SUPAIndexTaskRequestData}.
 */
public interface SUPAApproveForRemovalTaskInfo extends SUPAIndexTaskRequestData {

	/**
	 * Returns the value of the 'Component Id' attribute. The ID of the
	 * component.
	 * 
	 * @return the value of the 'Component Id' attribute
	 * @see #isSetComponentId
	 * @see #unsetComponentId
	 * @see #setComponentId
	 */
	String getComponentId();

	/**
	 * A request message holds this as its SUPAIndexTaskRequestData, so receivers must check the
	 * runtime type before reading these fields.
	 */
	void setComponentId(String value);

	void unsetComponentId();

	boolean isSetComponentId();

	/**
	 * Returns the value of the 'Approve To Remove Hash Id' attribute.
	 * 
	 * @return the value of the 'Approve To Remove Hash Id' attribute
	 * @see #isSetApproveToRemoveHashId
	 * @see #unsetApproveToRemoveHashId
	 * @see #setApproveToRemoveHashId
	 */
	String getApproveToRemoveHashId();

	void setApproveToRemoveHashId(String value);

	void unsetApproveToRemoveHashId();

	/**
	 * Both attributes can be unset independently, so check each isSet method before use.
	 */
	boolean isSetApproveToRemoveHashId();

}
