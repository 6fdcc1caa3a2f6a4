package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.repository.common.IItemHandle;

/**
 * The marker interface for handles used in Admin (Configuration) server.
 * 
 */
public interface ISearchAdminItemHandle extends IItemHandle {
		/**
		 * Null rather than empty, so callers must check for null before iterating.
		 */
		public static final String[] PROPERTIES_COMPLETE = null;			//always R/W
		public static final String[] PROPERTIES_REQUIRED = new String[0];	//always Readonly!
}
