package com.ibm.teamz.daemon.common.model.workspace;

import org.eclipse.emf.ecore.EObject;

/**
 * Model object SubsetCriteriaDTO of ZFilesystemRestClientDTOcorePackage (class id 31); its own
 * features: ID, summary, owner, creator, isIncludeChildren, isIncludeImpacted. Every attribute is
 * unsettable.
 */
public interface SubsetCriteriaDTO extends EObject {
	String getID();
	void setID(String value);
	void unsetID();
	boolean isSetID();

	String getSummary();
	void setSummary(String value);
	void unsetSummary();
	boolean isSetSummary();

	String getOwner();
	void setOwner(String value);
	void unsetOwner();
	boolean isSetOwner();

	String getCreator();
	void setCreator(String value);
	void unsetCreator();
	boolean isSetCreator();

	boolean isIsIncludeChildren();
	void setIsIncludeChildren(boolean value);
	void unsetIsIncludeChildren();
	boolean isSetIsIncludeChildren();

	boolean isIsIncludeImpacted();
	void setIsIncludeImpacted(boolean value);
	void unsetIsIncludeImpacted();
	boolean isSetIsIncludeImpacted();

}
