/*
 * Declares an EMF model interface for a set of build settings: a property list, permission and
 * kind flags, and workspace and subset names. Each attribute comes as a group of getter, setter,
 * unset and isSet. isSet tells an attribute that was never set, or was unset, apart from one
 * explicitly set to its default value.
 */
package com.ibm.teamz.daemon.common.model.workspace;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * Model object BuildPropertiesDTO of ZFilesystemRestClientDTOcorePackage (class id 7); its own
 * features: properties, isPersonal, isRationalBuildAgentBuild, hasFullBuildPermission,
 * hasSimulationBuildPermission, hasOverrideAdvancedPropertiesPersonalAction,
 * hasOverrideAdvancedPropertiesTeamAction, workspaceName, subset, mandatorySubset. Every attribute
 * is unsettable.
 */
public interface BuildPropertiesDTO extends EObject {
	/**
	 * No setter is declared, so the contents are changed through the returned list. The raw List
	 * fixes no element type, so readers must cast its elements.
	 */
	List getProperties();
	void unsetProperties();
	boolean isSetProperties();

	boolean isIsPersonal();
	void setIsPersonal(boolean value);
	void unsetIsPersonal();
	boolean isSetIsPersonal();

	boolean isIsRationalBuildAgentBuild();
	void setIsRationalBuildAgentBuild(boolean value);
	void unsetIsRationalBuildAgentBuild();
	boolean isSetIsRationalBuildAgentBuild();

	boolean isHasFullBuildPermission();
	void setHasFullBuildPermission(boolean value);
	void unsetHasFullBuildPermission();
	boolean isSetHasFullBuildPermission();

	boolean isHasSimulationBuildPermission();
	void setHasSimulationBuildPermission(boolean value);
	void unsetHasSimulationBuildPermission();
	boolean isSetHasSimulationBuildPermission();

	boolean isHasOverrideAdvancedPropertiesPersonalAction();
	void setHasOverrideAdvancedPropertiesPersonalAction(boolean value);
	void unsetHasOverrideAdvancedPropertiesPersonalAction();
	boolean isSetHasOverrideAdvancedPropertiesPersonalAction();

	boolean isHasOverrideAdvancedPropertiesTeamAction();
	void setHasOverrideAdvancedPropertiesTeamAction(boolean value);
	void unsetHasOverrideAdvancedPropertiesTeamAction();
	boolean isSetHasOverrideAdvancedPropertiesTeamAction();

	String getWorkspaceName();
	void setWorkspaceName(String value);
	void unsetWorkspaceName();
	boolean isSetWorkspaceName();

	/**
	 * Subset and mandatorySubset are separate strings with their own set and unset calls; nothing
	 * in this interface relates one to the other.
	 */
	String getSubset();
	void setSubset(String value);
	void unsetSubset();
	boolean isSetSubset();

	String getMandatorySubset();
	void setMandatorySubset(String value);
	void unsetMandatorySubset();
	boolean isSetMandatorySubset();

}
