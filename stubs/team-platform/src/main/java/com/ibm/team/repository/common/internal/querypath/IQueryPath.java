// Stand-in for the team platform: a position in a query model (the root item or a property path from it).
package com.ibm.team.repository.common.internal.querypath;

public interface IQueryPath {

	/** The path this one continues, or null for the root of a query. */
	IQueryPath getParentPath();

	/** The property followed from the parent path, or null for the root. */
	String getFieldName();
}
