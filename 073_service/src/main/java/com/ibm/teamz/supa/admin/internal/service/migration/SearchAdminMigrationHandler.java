/*
 * During repository migration, fills blank baseline and change set ids on component indexing
 * tables with fixed placeholder values before each item is saved, and passes every other item
 * through untouched.
 */
package com.ibm.teamz.supa.admin.internal.service.migration;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.migration.AbstractMigrationHandler;
import com.ibm.team.repository.migration.blackboard.IUnknownProperties;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;

public class SearchAdminMigrationHandler extends AbstractMigrationHandler {

	 @Override
	 public IItem preSave(IItem item, boolean isNew, IUnknownProperties unknownProperties) throws TeamRepositoryException 
	 { 
		 if (item instanceof IComponentIndexingTable) {
			 IComponentIndexingTable componentIndexingTable = (IComponentIndexingTable) item;
			 // The null test runs first so trim is never called on null, and a whitespace-only id
			 // such as "  " also counts as blank.
			 if(null == componentIndexingTable.getCurrentBaseLineId() || componentIndexingTable.getCurrentBaseLineId().trim().length() == 0){
				 componentIndexingTable.setCurrentBaseLineId("NULL_BL");
			 }
			 if(null == componentIndexingTable.getRecentCSId() || componentIndexingTable.getRecentCSId().trim().length() == 0){
				 componentIndexingTable.setRecentCSId("NULL_CS");
			 }
			 // The same item is returned, changed in place.
			 return componentIndexingTable;
		 }
		 return item;
	 }
	

	 
	@Override
	protected void initializeMapping() {
		// No item mappings are needed.
	}

}
