package com.ibm.teamz.internal.build.preprocess.service;

import com.ibm.team.build.common.TeamBuildException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.build.preprocess.service.nls.Messages;
import com.ibm.teamz.internal.build.preprocess.service.utils.BuildComponents;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.io.PrintWriter;
import java.util.Map;

/**
 * Abstract file generator used to build and initialize protected data structure
 *
 */
public abstract class AbstractBuildFileGenerator {

	/**
	 * Services used to lookup build items during generation
	 */
	protected ILanguageDefinitionService fLanguageDefinitionService;
	protected IDataSetDefinitionService fDataSetDefinitionService;
	protected IBuildableSubsetService fBuildableSubsetService;

	/**
	 * Build components of the original build, used for full and binary rebuilds
	 */
	protected BuildComponents fOriginalBuildComponents; 

	/**
	 * Map of Build Properties
	 */
	protected Map<String, String> fBuildProperties;

	/**
	 * Whether the build has been requested as a full rebuild
	 */
	protected boolean fIsFullRebuild;
	
	/**
	 * Whether the build has been requested as a binary rebuild
	 */
	protected boolean fIsBinaryRebuild;
	
	/**
	 * Whether the build uses the dependency build template
	 */
	protected boolean fIsDependencyBasedBuild;

	/**
	 * Whether the build is a personal dependency build
	 */
	protected boolean fIsPersonalDependencyBuild;
	
	/**
	 * Whether to load the full minimum load set.
	 * This is used for personal dependency builds.
	 */
	protected boolean fIsFullMinimumLoad;
	
	/**
	 * Print writer used to output any messages to a build log
	 */
	protected PrintWriter fBuildLog;

	
	protected AbstractBuildFileGenerator(ILanguageDefinitionService langDefService, IDataSetDefinitionService dataSetDefService,
			IBuildableSubsetService buildableSubsetService, BuildComponents originalBuildComponents, Map<String,String> buildProperties, boolean isPersonalDependencyBuild,
			PrintWriter buildLog)
	{
		fLanguageDefinitionService = langDefService;
		fDataSetDefinitionService = dataSetDefService;
		fBuildableSubsetService = buildableSubsetService;
		fBuildProperties = buildProperties;
		fBuildLog = buildLog;
		fOriginalBuildComponents = originalBuildComponents; 

		// Boolean.valueOf is true only for "true" in any case, so a missing or other value gives
		// false. fBuildProperties must not be null.
		fIsFullRebuild = Boolean.valueOf(fBuildProperties.get("teamz.build.dependency.rebuild.full")); //$NON-NLS-1$
		// On a full rebuild fIsDependencyBasedBuild is never set and stays false, whatever the
		// template id.
		if (!fIsFullRebuild) {
			String templateId = fBuildProperties.get("com.ibm.team.build.internal.template.id"); //$NON-NLS-1$
			fIsDependencyBasedBuild = "com.ibm.teamz.build.dependency.template".equals(templateId); //$NON-NLS-1$
		}
		fIsBinaryRebuild = Boolean.valueOf(fBuildProperties.get("teamz.build.dependency.rebuild.binary")); //$NON-NLS-1$

		fIsPersonalDependencyBuild = isPersonalDependencyBuild;
		// fIsFullMinimumLoad is read only for personal dependency builds and stays false
		// otherwise.
		if (fIsPersonalDependencyBuild) {
			fIsFullMinimumLoad = Boolean.valueOf(fBuildProperties.get("teamz.build.ant.fullMinimumLoad")); //$NON-NLS-1$
		}
		
		
	}
	
	/**
	 * Retrieves the language definition UUID of versionable.  
	 * If it is not set, falls back to the language definition for the versionable's file extension
	 * @param versionable
	 * @throws IllegalArgumentException
	 * @throws TeamRepositoryException
	 */
	protected String getLanguageDefinitionUUID(IVersionable versionable) throws IllegalArgumentException, TeamRepositoryException {
		
		// A language definition set in the user property takes priority over the file-extension
		// lookup.
		String uuid = (String) versionable.getUserProperties().get("team.enterprise.language.definition"); //$NON-NLS-1$
				
		// The fallback runs only when the property is null or blank and the name has a dot.
		if ((uuid == null || uuid.trim().equals("")) && versionable.getName().indexOf('.') >= 0) {
			
			// The extension is everything after the first dot, so "PROG.cbl.bak" gives "cbl.bak".
			String extension = versionable.getName().substring(versionable.getName().indexOf('.')+1);
			
			ILanguageDefinition ld = fLanguageDefinitionService.getLanguageDefinitionForFileExtension(extension);
			if (ld != null) {
				return ld.getItemId().getUuidValue();
			}
						
		}
		
		// This is reached when the extension lookup finds nothing, so the result may still be null
		// or blank.
		return uuid;
	}

	protected ILanguageDefinition getLanguageDefinition(String langDefUUID) throws IllegalArgumentException, TeamRepositoryException
	{
		// Full and binary rebuilds use the state recorded by the original build rather than the
		// current one. A UUID with no recorded state fails the build instead of falling back to
		// the current state.
		if (fIsFullRebuild || fIsBinaryRebuild)
		{
			String stateId = (String)fOriginalBuildComponents.getLangDefStateIDs().get(langDefUUID);
			if (stateId == null)
			{
				throw new TeamBuildException(Messages.AbstractBuildFileGenerator_1 + langDefUUID);
			}
			// The UUID strings must parse, or UUID.valueOf fails.
			return fLanguageDefinitionService.getLanguageDefinitionWithState(UUID.valueOf(langDefUUID), UUID.valueOf(stateId));
		}

		return fLanguageDefinitionService.getLanguageDefinition(UUID.valueOf(langDefUUID));
	}

	protected ITranslator getTranslator(String translatorUUID) throws IllegalArgumentException, TeamRepositoryException
	{
		if (fIsFullRebuild || fIsBinaryRebuild)
		{
			String stateId = (String)fOriginalBuildComponents.getTranslatorStateIDs().get(translatorUUID);
			if (stateId == null)
			{
				throw new TeamBuildException(Messages.AbstractBuildFileGenerator_2 + translatorUUID);
			}
			return fLanguageDefinitionService.getTranslatorWithState(UUID.valueOf(translatorUUID), UUID.valueOf(stateId));
		}

		return fLanguageDefinitionService.getTranslator(UUID.valueOf(translatorUUID));
	}

	protected IDataSetDefinition getDataSetDefinition(String dsdUUID) throws IllegalArgumentException, TeamRepositoryException
	{
		if (fIsFullRebuild || fIsBinaryRebuild)
		{
			String stateId = (String)fOriginalBuildComponents.getDataSetDefStateIDs().get(dsdUUID);
			if (stateId == null)
			{
				throw new TeamBuildException(Messages.AbstractBuildFileGenerator_3 + dsdUUID);
			}
			return fDataSetDefinitionService.getDataSetDefinitionWithState(UUID.valueOf(dsdUUID), UUID.valueOf(stateId));
		}

		return fDataSetDefinitionService.getDataSetDefinition(UUID.valueOf(dsdUUID));
	}
	
	/**
	 * On a rebuild the original revision is added as a query, so slug "abc" with revision "5"
	 * becomes "abc?revision=5".
	 */
	protected String getBuildableSubset(String slug) throws TeamRepositoryException
	{
		if (fIsFullRebuild || fIsBinaryRebuild)
		{
			String subsetRevision = fOriginalBuildComponents.getBuildableSubsetRevision();
			if (subsetRevision == null)
			{
				throw new TeamBuildException(Messages.AbstractBuildFileGenerator_4 + slug);
			}
			return fBuildableSubsetService.getBuildableSubset(slug + "?revision=" + subsetRevision); //$NON-NLS-1$
		}
		
		return fBuildableSubsetService.getBuildableSubset(slug);
	}
	
	protected String getBuildableSubsetRevision(String slug) throws TeamRepositoryException
	{
		// Unlike getBuildableSubset, this returns the recorded revision even when it is null and
		// does not throw.
		if (fIsFullRebuild || fIsBinaryRebuild)
		{
			return fOriginalBuildComponents.getBuildableSubsetRevision();
		}
		
		return fBuildableSubsetService.getBuildableSubsetRevision(slug);
	}
}
