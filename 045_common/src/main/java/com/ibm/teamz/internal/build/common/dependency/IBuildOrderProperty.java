/*
 * Read access to one build-order entry's UUID, enabled flag and text.
 */
package com.ibm.teamz.internal.build.common.dependency;

public interface IBuildOrderProperty {
	
	public String getPropertyUUID();
	
	public boolean isPropertyEnabled();
	
	public String getTokenizedString();
	
}
