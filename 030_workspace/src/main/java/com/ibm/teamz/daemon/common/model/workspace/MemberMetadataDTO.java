/*
 * Declares the metadata contract for a member: each feature has a getter, and each scalar feature
 * also has a setter, an unset and an isSet query that is kept apart from the value itself.
 */
package com.ibm.teamz.daemon.common.model.workspace;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * Model object MemberMetadataDTO of ZFilesystemRestClientDTOcorePackage (class id 15); its own
 * features: workspaceName, componentName, path, repoUid, properties, binary, langdefName,
 * defaultLangdef, compUUID, workspaceUUID. Every attribute is unsettable.
 */
public interface MemberMetadataDTO extends EObject {
	String getWorkspaceName();
	void setWorkspaceName(String value);
	void unsetWorkspaceName();
	boolean isSetWorkspaceName();

	String getComponentName();
	void setComponentName(String value);
	void unsetComponentName();
	boolean isSetComponentName();

	String getPath();
	void setPath(String value);
	void unsetPath();
	boolean isSetPath();

	String getRepoUid();
	void setRepoUid(String value);
	void unsetRepoUid();
	boolean isSetRepoUid();

	/**
	 * properties has no setter, only get, unset and isSet, so its contents are changed through the
	 * returned raw List, whose elements callers must cast themselves.
	 */
	List getProperties();
	void unsetProperties();
	boolean isSetProperties();

	/**
	 * isBinary returning false does not tell whether binary was ever assigned; isSetBinary answers
	 * that.
	 */
	boolean isBinary();
	void setBinary(boolean value);
	void unsetBinary();
	boolean isSetBinary();

	String getLangdefName();
	void setLangdefName(String value);
	void unsetLangdefName();
	boolean isSetLangdefName();

	boolean isDefaultLangdef();
	void setDefaultLangdef(boolean value);
	void unsetDefaultLangdef();
	boolean isSetDefaultLangdef();

	String getCompUUID();
	void setCompUUID(String value);
	void unsetCompUUID();
	boolean isSetCompUUID();

	String getWorkspaceUUID();
	void setWorkspaceUUID(String value);
	void unsetWorkspaceUUID();
	boolean isSetWorkspaceUUID();

}
