package com.ibm.teamz.supa.search.common.ui.model;

import org.eclipse.core.resources.IResource;

/*
 * Wraps an Eclipse resource; equality and hash code follow the wrapped resource.
 */
public abstract class ResourceWrapper {
	private final IResource resource;

	/**
	 * Resource must not be null; hashCode and equals dereference it.
	 */
	public ResourceWrapper(IResource resource) {
		this.resource=resource;
	}

	public IResource getResource(){
		return resource;
	}

	@Override
	public boolean equals(Object obj){

		if(obj instanceof ResourceWrapper){
			ResourceWrapper r=(ResourceWrapper)obj;
			return r.getResource().equals(resource);
		}	

		// Non-wrapper objects fall back to identity comparison.
		return super.equals(obj);
	}

	public int hashCode(){
		return resource.hashCode();
	}
}
