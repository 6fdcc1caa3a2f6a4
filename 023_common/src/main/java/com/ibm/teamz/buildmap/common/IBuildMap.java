package com.ibm.teamz.buildmap.common;

import java.util.Set;

/**
 * One build's map: build metadata, a set of inputs, a set of outputs and parser outputs of any
 * type. getSlug and getUri are separate keys for the same map.
 */
public interface IBuildMap {

	/**
	 * @param buildDefinitionUUID the buildDefinitionUUID to set
	 */
	public void setBuildDefinitionUUID(String buildDefinitionUUID);

	/**
	 * @return the buildDefinitionUUID
	 */
	public String getBuildDefinitionUUID();

	/**
	 * @param buildResultUUID the buildResultUUID to set
	 */
	public void setBuildResultUUID(String buildResultUUID);

	/**
	 * @return the buildResultUUID
	 */
	public String getBuildResultUUID();

	/**
	 * @param buildLabel the buildLabel to set
	 */
	public void setBuildLabel(String buildLabel);

	/**
	 * @return the buildLabel
	 */
	public String getBuildLabel();

	/**
	 * @param workspaceUUID the workspaceUUID to set
	 */
	public void setWorkspaceUUID(String workspaceUUID);

	/**
	 * @return the workspaceUUID
	 */
	public String getWorkspaceUUID();

	/**
	 * @param snapshot the snapshot to set
	 */
	public void setSnapshot(String snapshot);

	/**
	 * @return the snapshot
	 */
	public String getSnapshot();

	/**
	 * @param datasetPrefix the datasetPrefix to set
	 */
	public void setDatasetPrefix(String datasetPrefix);

	/**
	 * @return the datasetPrefix
	 */
	public String getDatasetPrefix();

	/**
	 * @param loadDirectory the loadDirectory to set
	 */
	public void setLoadDirectory(String loadDirectory);

	/**
	 * @return the loadDirectory
	 */
	public String getLoadDirectory();

	public String getStorageRepresentation();

	/**
	 * Writes only the part that type selects. BuildMap returns null when serialization fails, so
	 * callers must check.
	 */
	public String getStorageRepresentation(XmlType type);

	/**
	 * In BuildMap the slug comes from the buildable file, the build definition and any flags that
	 * are true. It never includes the build result UUID.
	 */
	public String getSlug();

	public IBuild getBuild();

	/**
	 * BuildMap returns its live set, so adding to it changes the map.
	 */
	public Set<IInput> getInputs();

	public Set<IOutput> getOutputs();

	/**
	 * Set the URI representing this build map.      
	 * 
	 * @param uri
	 */
	public void setUri(String uri);

	public String getUri();

	public void setBuildableFile(String buildableFile);

	public String getBuildableFile();

	public void setParserOutputs(Object parserOutputs);

	public Object getParserOutputs();

	public boolean isPersonalBuild();

	public void setPersonalBuild(boolean personalBuild);

	public boolean isRebuild();

	public void setRebuild(boolean rebuild);

	/**
	 * The slug of the build map from which this build map is derived.
	 * 
	 * @param buildMapSlug
	 */
	public void setSourceBuildMapSlug(String buildMapSlug);

	/**
	 * The slug of the build map from which this build map is derived.
	 * 
	 * @return the source build map slug
	 */
	public String getSourceBuildMapSlug();

	public String[] getWorkItems();

	/**
	 * Did SCM build this for promotion. 
	 * 
	 * @param temporary
	 */
	public void setTemporaryForPromotion(boolean temporary);

	/**
	 * Did SCM build this for promotion.
	 * 
	 * @return true if built temporarily for promotion
	 */
	public boolean isTemporaryForPromotion();

	public void setWorkItems(String[] fWorkItems);

	/**
	 * Selects what getStorageRepresentation writes; FULL is the whole map and is what the
	 * no-argument form uses.
	 */
	public enum XmlType {
		INPUTS, OUTPUTS, PARSER_OUTPUTS, BUILD, FULL,
	};

	public enum FileType {
		INPUTS, OUTPUTS, PARSER_OUTPUTS,
	};

}
