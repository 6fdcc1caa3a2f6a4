/*
 * Declares four methods: one returns a default name, one an editable flag, and two receive a
 * project name, remote resource and default name.
 */
package com.ibm.teamz.zcomponent.ui;

public interface IDefaultNameProvider {

	public String getDefaultName();

	public boolean isFieldEditable();

	public void creationCanceled(String projectName, String remoteResource, String defaultName);

	public void creationCompleted(String projectName, String remoteResource, String defaultName);

}
