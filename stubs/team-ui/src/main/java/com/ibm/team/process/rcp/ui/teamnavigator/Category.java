// Stand-in for the team platform's UI: a top-level category of the team navigator.
package com.ibm.team.process.rcp.ui.teamnavigator;

/**
 * A category groups domain subtrees under one element (a project area, for instance).
 */
public abstract class Category {

	/** The element the domains of this category show their contents for. */
	public abstract Object getElement();

	public abstract String getLabel();
}
