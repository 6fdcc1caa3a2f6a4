/*
 * Models one build map: a buildable file UUID, a Build holding the build metadata, sets of inputs
 * and outputs, parser outputs, a URI and three flags. The metadata getters and setters forward to
 * the Build made in the constructor, so this map and the IBuild from getBuild show the same
 * values. getSlug derives an identifying string from the two UUIDs and whichever flags are set,
 * and getStorageRepresentation passes this object to BuildMapUtil to render XML.
 */
package com.ibm.teamz.buildmap.common.impl;

import com.ibm.teamz.buildmap.common.IBuild;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.IInput;
import com.ibm.teamz.buildmap.common.IInputs;
import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.IOutputs;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;

import java.io.UnsupportedEncodingException;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

public class BuildMap implements IBuildMap {

	/**
	 * Held here, not in Build; it is the first slug component and appears as the text null if
	 * never set.
	 */
	private String fBuildableFileUUID = null;

	private IBuild fBuild;

	private IInputs fInputs;

	private IOutputs fOutputs;

	private String fUri = null;

	private Object fParserOutputs;

	/**
	 * These three flags live here rather than in Build, and each adds a segment to getSlug only
	 * while true, so setting one changes the slug.
	 */
	private boolean fPersonalBuild;

	private boolean fRebuild;

	private boolean fIsTemporaryPromotionBuildMap;

	/**
	 * Creating the three holders up front means getBuild, getInputs and getOutputs never return
	 * null and the forwarding accessors work at once.
	 */
	public BuildMap() {
		fBuild = new Build();
		fInputs = new Inputs();
		fOutputs = new Outputs();
	}

	/** {@inheritDoc} */
	public String getSlug() {
		// Example: buildable file F, definition D and only rebuild set gives
		// _buildableFileUUID=F_buildDefinitionUUID=D_rebuild=true; with no flags set it ends after
		// D. Flags are appended in a fixed order, so the same flag set always gives the same text.
		StringBuffer slugBuffer = new StringBuffer("_buildableFileUUID=");
		slugBuffer.append(fBuildableFileUUID);
		slugBuffer.append("_buildDefinitionUUID=");
		slugBuffer.append(this.getBuildDefinitionUUID());

		if (isPersonalBuild()) {
			slugBuffer.append("_personalBuild=");
			slugBuffer.append(isPersonalBuild());
		}

		if (isRebuild()) {
			slugBuffer.append("_rebuild=");
			slugBuffer.append(isRebuild());
		}

		if (isTemporaryForPromotion()) {
			slugBuffer.append("_temporaryForPromotion=");
			slugBuffer.append(isTemporaryForPromotion());
		}

		return slugBuffer.toString();
	}

	/** {@inheritDoc} */
	public String getStorageRepresentation() {
		return getStorageRepresentation(IBuildMap.XmlType.FULL);
	}

	/**
	 * Selects the BuildMapUtil method for xmlType; FULL is what the no-argument form uses. Listed
	 * exceptions are printed to standard error and swallowed, so the result is null on failure and
	 * callers must check for it. A null xmlType throws at the switch.
	 */
	public String getStorageRepresentation(IBuildMap.XmlType xmlType) {
		String s = null;
		try {
			switch (xmlType) {
			case INPUTS:
				s = BuildMapUtil.getInputsXmlString(this);
				break;
			case OUTPUTS:
				s = BuildMapUtil.getOutputsXmlString(this);
				break;
			case PARSER_OUTPUTS:
				s = BuildMapUtil.getParserOutputsXmlString(this);
				break;
			case BUILD:
				s = BuildMapUtil.getBuildXmlString(this);
				break;
			case FULL:
				s = BuildMapUtil.getXmlString(this);
				break;
			default:
				break;
			}
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		return s;
	}

	/**
	 * @param buildDefinitionUUID
	 *            the buildDefinitionUUID to set
	 */
	public final void setBuildDefinitionUUID(String buildDefinitionUUID) {
		// Stores into the shared Build, so getBuild and getSlug both see the new value.
		getBuild().setBuildDefinitionUUID(buildDefinitionUUID);
	}

	/**
	 * @return the buildDefinitionUUID
	 */
	public String getBuildDefinitionUUID() {
		return getBuild().getBuildDefinitionUUID();
	}

	/** {@inheritDoc} */
	public void setBuildResultUUID(String buildResultUUID) {
		getBuild().setBuildResultUUID(buildResultUUID);

	}

	/** {@inheritDoc} */
	public String getBuildResultUUID() {
		return getBuild().getBuildResultUUID();
	}

	/** {@inheritDoc} */
	public void setBuildLabel(String buildLabel) {
		getBuild().setBuildLabel(buildLabel);

	}

	/** {@inheritDoc} */
	public String getBuildLabel() {
		return getBuild().getBuildLabel();
	}

	/** {@inheritDoc} */
	public void setWorkspaceUUID(String workspaceUUID) {
		getBuild().setWorkspaceUUID(workspaceUUID);
	}

	/** {@inheritDoc} */
	public String getWorkspaceUUID() {
		return getBuild().getWorkspaceUUID();
	}

	/** {@inheritDoc} */
	public void setSnapshot(String snapshot) {
		getBuild().setSnapshot(snapshot);
	}

	/** {@inheritDoc} */
	public String getSnapshot() {
		return getBuild().getSnapshot();
	}

	/** {@inheritDoc} */
	public void setDatasetPrefix(String datasetPrefix) {
		getBuild().setDatasetPrefix(datasetPrefix);
	}

	/** {@inheritDoc} */
	public String getDatasetPrefix() {
		return getBuild().getDatasetPrefix();
	}

	/** {@inheritDoc} */
	public void setLoadDirectory(String loadDirectory) {
		getBuild().setLoadDirectory(loadDirectory);
	}

	/** {@inheritDoc} */
	public String getLoadDirectory() {
		return getBuild().getLoadDirectory();
	}

	/** {@inheritDoc} */
	public IBuild getBuild() {
		return fBuild;
	}

	/**
	 * Returns the live set owned by Inputs, not a copy, so callers add inputs directly to it.
	 */
	public Set<IInput> getInputs() {
		return fInputs.getInputs();
	}

	/** {@inheritDoc} */
	public Set<IOutput> getOutputs() {
		return fOutputs.getOutputs();
	}

	/** {@inheritDoc} */
	public String getUri() {
		return fUri;
	}

	/** {@inheritDoc} */
	public void setUri(String uri) {
		fUri = uri;
	}

	/** {@inheritDoc} */
	public String getBuildableFile() {
		return fBuildableFileUUID;
	}

	/** {@inheritDoc} */
	public void setBuildableFile(String buildableFile) {
		fBuildableFileUUID = buildableFile;
	}

	/** {@inheritDoc} */
	public Object getParserOutputs() {

		return fParserOutputs;
	}

	/** {@inheritDoc} */
	public void setParserOutputs(Object parserOutputs) {
		fParserOutputs = parserOutputs;

	}

	/**
	 * @return the fPersonalBuild
	 */
	public boolean isPersonalBuild() {
		return fPersonalBuild;
	}

	/**
	 * @param personalBuild
	 *            the fPersonalBuild to set
	 */
	public void setPersonalBuild(boolean personalBuild) {
		fPersonalBuild = personalBuild;
	}

	/**
	 * @return the fReBuild
	 */
	public boolean isRebuild() {
		return fRebuild;
	}

	/**
	 * @param rebuild
	 *            the fReBuild to set
	 */
	public void setRebuild(boolean rebuild) {
		fRebuild = rebuild;
	}

	/**
	 * Accessor to the build map slug.
	 * 
	 */
	public String getSourceBuildMapSlug() {
		// Unlike the flags, the source slug is stored in Build and is not part of getSlug.
		return getBuild().getSourceBuildMapSlug();
	}

	/**
	 * Mutator to the build map slug.
	 * 
	 */
	public void setSourceBuildMapSlug(String buildMapSlug) {
		getBuild().setSourceBuildMapSlug(buildMapSlug);
	}

	/** {@inheritDoc} */
	public boolean isTemporaryForPromotion() {
		return fIsTemporaryPromotionBuildMap;
	}

	/**
	 * Did SCM build this for promotion.
	 * 
	 * @param temporary
	 */
	public void setTemporaryForPromotion(boolean temporary) {
		fIsTemporaryPromotionBuildMap = temporary;
	}

	public void setWorkItems(String[] fWorkItems) {
		// Build keeps the array reference as given, so later changes to the caller's array show
		// through getWorkItems.
		getBuild().setWorkItems(fWorkItems);
	}

	public String[] getWorkItems() {
		return getBuild().getWorkItems();
	}
}
