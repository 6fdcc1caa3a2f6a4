/*
 * In-memory dependency set that keeps the list it is given, plus a rebuild flag and a reason code
 * that callers set and read back; they start as false and 0.
 */
package com.ibm.teamz.dependencyset.common.impl;

import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.dependencyset.common.IDependencySet;

import java.util.List;

/**
 * Holds a list of physical dependencies
 *
 */
public class DependencySet implements IDependencySet { 
	/**
	 * Holds the caller's list itself with no copy, so compareDependencies removing entries from it
	 * changes this set as well.
	 */
	List<IBuildFile> fPhysicalDependencies;
	private boolean rebuild;
	private int reason;
	
	/**
	 * The list may be null; no check is made here.
	 */
	public DependencySet(List<IBuildFile> dependencies) {
		fPhysicalDependencies = dependencies;
	}
	
	@Override
	public boolean isRebuild() {
		return rebuild;
	}

	@Override
	public void setRebuild(boolean value) {
		this.rebuild = value;
	}

	@Override
	public List<IBuildFile> getPhysicalDependencies() {
		return fPhysicalDependencies;
	}

	/* (non-Javadoc)
	 * @see com.ibm.teamz.dependencyset.common.IDependencySet#getReason()
	 */
	@Override
	public int getReason() {
		return reason;
	}

	/* (non-Javadoc)
	 * @see com.ibm.teamz.dependencyset.common.IDependencySet#setReason(int)
	 */
	@Override
	public void setReason(int reason) {
		this.reason = reason;
	}
}
