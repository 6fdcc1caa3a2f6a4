/*
 * Mutable holder that pairs a path with a versionable handle, its parent's handle and a data set
 * definition handle; each field starts null and is read and written only through plain accessors
 * that do no validation.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;

import org.eclipse.core.runtime.IPath;

public class VersionableHandleProxy {

	private IPath path = null;
	private IVersionableHandle handle = null;
	/**
	 * No link between this and handle is enforced here; callers set each one.
	 */
	private IVersionableHandle parentHandle = null;
	private IDataSetDefinitionHandle datasetDefinitionHandle = null;
	
	
	public IPath getPath() {
		return path;
	}
	public void setPath(IPath path) {
		this.path = path;
	}
	public IVersionableHandle getHandle() {
		return handle;
	}
	public void setHandle(IVersionableHandle handle) {
		this.handle = handle;
	}
	public IVersionableHandle getParentHandle() {
		return parentHandle;
	}
	public void setParentHandle(IVersionableHandle parentHandle) {
		this.parentHandle = parentHandle;
	}
	public IDataSetDefinitionHandle getDatasetDefinitionHandle() {
		return datasetDefinitionHandle;
	}
	public void setDatasetDefinitionHandle(IDataSetDefinitionHandle datasetDefinitionHandle) {
		this.datasetDefinitionHandle = datasetDefinitionHandle;
	}
		
}
