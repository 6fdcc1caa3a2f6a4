/*
 * Reads dependency build properties by resolving the requested id against the build definition.
 * When the definition carries the z/OS dependency configuration element, ids are translated
 * through a fixed map to their "team.enterprise" names. Otherwise, or for ids not in the map, the
 * id is used unchanged. One instance, created on the first getInstance call, holds the map.
 */
package com.ibm.teamz.internal.build.ui.dialogs;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <pre>
 *	Provide a consistent property map for both Enterprise and Mainframe dependency build definitions.
 * </pre>
 *
 */
@SuppressWarnings("nls")
public class DependencyBuildPropertyFactory {
	
	/**
	 * Public and assigned only by getInstance.
	 */
	public static DependencyBuildPropertyFactory instance;
	
	private Map<String, String> enterpriseConfigurationPropertyMap;
	
	private DependencyBuildPropertyFactory() {
		initEnterpriseConfigurationPropertyMap();
	}
	
	/**
	 * Maps dependency build property ids to the ids used by definitions that carry the
	 * "com.ibm.team.enterprise.zos.build.common.IZosDependencyBuildConfigurationElement"
	 * configuration element. The workspace UUID id maps to itself.
	 */
	private void initEnterpriseConfigurationPropertyMap() {
		this.enterpriseConfigurationPropertyMap = new HashMap<String, String>();
		this.enterpriseConfigurationPropertyMap.put("teamz.scm.workspaceUUID", "teamz.scm.workspaceUUID");
		this.enterpriseConfigurationPropertyMap.put("teamz.build.dependency.previewBuild", "team.enterprise.build.dependency.previewBuild");
		this.enterpriseConfigurationPropertyMap.put("teamz.build.dependency.promotionBuild", "team.enterprise.build.dependency.promotionBuild");
	}
	
	public static DependencyBuildPropertyFactory getInstance() {
		if (instance==null) {
			instance = new DependencyBuildPropertyFactory();
		}
		return instance;
	}
	
	/**
	 * For example, "teamz.build.dependency.previewBuild" on a definition with that element is read
	 * as "team.enterprise.build.dependency.previewBuild"; the result is null when the definition
	 * has no property under the resolved id.
	 */
	public String getBuildPropertyValue(String propertyId, IBuildDefinition buildDefinition) {
		String newPropertyId = resolvePropertyId(propertyId, buildDefinition);
		IBuildProperty buildProperty = buildDefinition.getProperty(newPropertyId);
		return buildProperty!=null ? buildProperty.getValue() : null;
	}
	
	public String resolvePropertyId(String propertyId, IBuildDefinition buildDefinition) {
		if (buildDefinition.getConfigurationElement("com.ibm.team.enterprise.zos.build.common.IZosDependencyBuildConfigurationElement")!=null) {
			return getPropertyId(propertyId, enterpriseConfigurationPropertyMap);
		}
		else {
			return propertyId;
		}
	}
	
	/**
	 * A null map or an unmapped id falls back to the given id, so an id such as "teamz.other"
	 * passes through unchanged.
	 */
	private String getPropertyId(String propertyId, Map<String, String> propertyMap) {
		if (propertyMap!=null) {
			String newPropertyId = propertyMap.get(propertyId);
			newPropertyId = newPropertyId!=null ? newPropertyId : propertyId;
			return newPropertyId;
		}
		else {
			return propertyId;
		}
	}

}
