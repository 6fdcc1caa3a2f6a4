/*
 * Auditable model item describing a language definition. It holds descriptive strings: name,
 * description, language code, default extension and pre-build parser name. It also has an owning
 * project area handle, an archived flag, lists of dependency types, translators, subsystems,
 * metadata scanners and source code data scanners, and a property map. It is its own handle type
 * as well. Scalar features have set, unset and isSet, while the lists and the map have only get,
 * unset and isSet, so their contents are changed through the collection returned.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.util.List;
import java.util.Map;

public interface LanguageDefinition extends Auditable, LanguageDefinitionHandle, ILanguageDefinition {

	String getDescription();

	void setDescription(String value);

	void unsetDescription();

	boolean isSetDescription();

	IProjectAreaHandle getProjectArea();

	void setProjectArea(IProjectAreaHandle value);

	void unsetProjectArea();

	boolean isSetProjectArea();

	String getName();

	void setName(String value);

	void unsetName();

	boolean isSetName();

	String getLanguageCode();

	void setLanguageCode(String value);

	void unsetLanguageCode();

	boolean isSetLanguageCode();

	/**
	 * The collections are raw List and Map types, so callers must cast what they read out.
	 */
	List getDependencyTypes();

	void unsetDependencyTypes();

	boolean isSetDependencyTypes();

	String getPreBuildParserName();

	void setPreBuildParserName(String value);

	void unsetPreBuildParserName();

	boolean isSetPreBuildParserName();

	String getDefaultExtension();

	void setDefaultExtension(String value);

	void unsetDefaultExtension();

	boolean isSetDefaultExtension();

	List getTranslators();

	void unsetTranslators();

	boolean isSetTranslators();

	List getSubsystems();

	void unsetSubsystems();

	boolean isSetSubsystems();

	boolean isArchived();

	void setArchived(boolean value);

	void unsetArchived();

	boolean isSetArchived();

	List getMetadataScanners();

	void unsetMetadataScanners();

	boolean isSetMetadataScanners();

	/**
	 * The properties map has no setter; entries are put into the map the getter returns.
	 */
	Map getProperties();

	void unsetProperties();

	boolean isSetProperties();

	List getSourceCodeDataScanners();

	void unsetSourceCodeDataScanners();

	boolean isSetSourceCodeDataScanners();
}
