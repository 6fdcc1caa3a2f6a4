package com.ibm.teamz.internal.langdef.ui.editors;

/**
 * Generic change listener viewer editors can use to hook to when  there
 * are changes in the control, and dirty state needs to be set.
 */

public interface IGenericListener {

	/**
	 * Notify listener that the control contents are modified.
	 */
	public void contentsModified();
}
