/*
 * Auditable model item for a metadata scanner, owned by a project area handle and described only
 * by strings: name, label, class name, exclude files, type, namespace, dependency types and
 * category. Every feature has set, unset and isSet.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.teamz.langdef.common.model.IMetadataScanner;

public interface MetadataScanner extends Auditable, MetadataScannerHandle, IMetadataScanner {

	IProjectAreaHandle getProjectArea();

	void setProjectArea(IProjectAreaHandle value);

	void unsetProjectArea();

	boolean isSetProjectArea();

	String getName();

	void setName(String value);

	void unsetName();

	boolean isSetName();

	String getLabel();

	void setLabel(String value);

	void unsetLabel();

	boolean isSetLabel();

	String getClassname();

	void setClassname(String value);

	void unsetClassname();

	boolean isSetClassname();

	String getExcludeFiles();

	void setExcludeFiles(String value);

	void unsetExcludeFiles();

	boolean isSetExcludeFiles();

	String getType();

	void setType(String value);

	void unsetType();

	boolean isSetType();

	String getNamespace();

	void setNamespace(String value);

	void unsetNamespace();

	boolean isSetNamespace();

	/**
	 * Here dependency types is one string with a setter, not a list as in the language definition.
	 */
	String getDependencyTypes();

	void setDependencyTypes(String value);

	void unsetDependencyTypes();

	boolean isSetDependencyTypes();

	String getCategory();

	void setCategory(String value);

	void unsetCategory();

	boolean isSetCategory();
}
