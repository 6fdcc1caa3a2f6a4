package com.ibm.teamz.zcomponent;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/**
 * The nature of zComponent projects ({@link ZComponentFactory#ZCOMPONENT_NATURE}), declared in
 * this plug-in's plugin.xml. It adds no builder: zComponent projects are built on z/OS.
 */
public class ZComponentNature implements IProjectNature {

	private IProject project;

	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
