package com.ibm.teamz.zcomponent.provider;

/**
 * Implementations are contributed through the zfile default name extension point, keyed by
 * contribution id.
 */
public interface IDefaultNameProvider {
	
	public String getDefaultName(); // provide default name value
	public boolean isFieldEditable(); //allow the Name field to accept editable input from user
	public void creationCanceled(String name, String fileType, String category); // cleanup, if creation is cancelled
	public void creationCompleted(String name, String fileType, String category); //the file is created, user may need to be notified of the create

}
