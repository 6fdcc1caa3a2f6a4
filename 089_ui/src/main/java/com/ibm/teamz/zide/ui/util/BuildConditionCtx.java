/*
 * Builds the flat name-to-value property map that build conditions are evaluated against for one
 * file. Sources are layered so that later puts overwrite earlier ones: build engine properties,
 * then build definition properties, then six user build values, language definition properties,
 * scoped properties, translator properties, preference properties for names not yet present, and
 * finally the file's own metadata. Variables gathered from the translator and from file metadata
 * are then written over the properties, and build-property substitution runs over the whole map.
 * The whole map is built in the constructor and rebuilt from scratch whenever the translator
 * changes.
 */
package com.ibm.teamz.zide.ui.util;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;
import com.ibm.team.enterprise.build.ui.metadata.api.RTCMetadataFactory;
import com.ibm.team.enterprise.build.ui.metadata.core.api.Metadata;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.IScopedProperty;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.IVariable;
import com.ibm.team.enterprise.systemdefinition.common.SystemDefinitionFactory;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.zide.core.build.UserBuildPropertyManager;
import com.ibm.teamz.zide.core.build.condition.BuildConditionParser;
import com.ibm.teamz.zide.core.build.condition.IAntCondition;
import com.ibm.teamz.zide.core.build.condition.IBuildConditionCtx;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.core.proxy.TeamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;

public class BuildConditionCtx implements IBuildConditionCtx {

	public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
	"Licensed Materials - Property of Example Vendor, 5724-T07, " + //$NON-NLS-1$
	"Copyright Example Vendor 2016, 2019" + //$NON-NLS-1$
	" All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule " + //$NON-NLS-1$
	"Contract with Example Vendor."; //$NON-NLS-1$

	private IFile fFile;
	private BuildConfig config;
	private IBuildEngine fBuildEngine;
	private ITranslator fTranslator;

	/**
	 * Current metadata properties of the file, kept as read; resetContext does not clear it, so it
	 * keeps the last value seen if a later rebuild finds no metadata.
	 */
	private Map<String, String> fOrigFileProps;
	/**
	 * Variables collected during resolution, translator ones first and file ones after, so on a
	 * name clash the file variable is written last and wins.
	 */
	private List<IVariable> fCtxVariables;
	/**
	 * Resolved property map that every lookup reads; a later source overwrites an earlier one with
	 * the same name.
	 */
	private Map<String, String> fCtxProperties;

	public BuildConditionCtx(IFile file, BuildConfig config, IBuildEngine buildEngine) {
		this(file, config, buildEngine, null);
	}

	public BuildConditionCtx(IFile file, BuildConfig config) {
		this(file, config, null, null);
	}

	/**
	 * A null build engine or translator leaves its field null, and the matching layer is skipped
	 * during resolution.
	 */
	public BuildConditionCtx(IFile file, BuildConfig config, IBuildEngine buildEngine, ITranslator translator) {
		fFile = file;
		this.config = config;
		if (buildEngine != null) {
			fBuildEngine = buildEngine;
		}
		if (translator != null) {
			fTranslator = translator;
		}
		fCtxProperties = new HashMap<String, String>();
		fCtxVariables = new ArrayList<IVariable>();
		// Must run after both collections exist, because resolution fills them in place.
		resolveContext();
	}

	@Override
	public IFile getBuildFile() {
		return fFile;
	}

	public String getPropertyValue(String property) {
		String returnValue = null;
		if (property != null)
			returnValue = fCtxProperties.get(property);
		// Absent and null names both yield an empty string, so use isPropertySet to tell an unset
		// property from an empty one.
		return (returnValue == null)? new String(): returnValue;
	}

	public boolean isPropertySet(String property) {
		return (property == null)? false: fCtxProperties.containsKey(property);
	}

	@Override
	public IBuildDefinition getBuildDefinition() {
		return config.buildDefinition;
	}

	@Override
	public void setTranslatorContext(ITranslator translator) {
		// reset the context
		fTranslator = translator;
		// Clearing first keeps stale properties from the previous translator out of the map;
		// values added through setAdditionalProperties are lost too.
		resetContext();
		resolveContext();
	}

	private void resolveContext() {
		resolveProperties();
		resolveVariables();
		// Substitution runs last, so a value can refer to any property or variable loaded by
		// either step.
		TeamUtil.substituteBuildPropertyVariables(fCtxProperties);
	}

	private void resolveProperties() {
		//Load the project/buildengine properties first
		if (fBuildEngine != null) {
			//If this buildcontext is based on a build engine
			for (Object object : fBuildEngine.getProperties()) {
				IBuildProperty property = (IBuildProperty) object;
				fCtxProperties.put(property.getName(), property.getValue());
			}
		}

		//Load the props from the specified build definition
		List<IBuildProperty> bProps = config.buildDefinition.getProperties();
		// Build definition values overwrite engine values of the same name.
		for (IBuildProperty buildProperty : bProps) {
			fCtxProperties.put(buildProperty.getName(),buildProperty.getValue());
		}

		//Load user build properties in the context
		addUserBuildProperties(fCtxProperties);

		//Load all the language def props
		fCtxProperties.putAll(config.languageDefinition.getProperties());

		//Load availableif and non availableif scoped properties
		IAntCondition propCondition = null;
		BuildConditionParser parser = new BuildConditionParser();
		List<IScopedProperty> scopedProps = config.languageDefinition.getScopedProperties();
		// A scoped property with no condition, or a condition that cannot be parsed or run, is
		// added unconditionally; one with a runnable condition is added only if it evaluates true.
		for (IScopedProperty scopedProp : scopedProps) {
			if (scopedProp.getCondition() == null || scopedProp.getCondition().isEmpty()) {
				fCtxProperties.put(scopedProp.getName(), scopedProp.getValue());
				continue;
			}
			// The condition is parsed against this context while the map is still being filled, so
			// it sees only properties loaded so far, not translator, preference or file values.
			propCondition = parser.parseCondition(scopedProp.getCondition(), this);
			if (propCondition == null || !propCondition.isRunnable()) {
				fCtxProperties.put(scopedProp.getName(), scopedProp.getValue());
				continue;
			}
			if (propCondition.getConditionRunner().runCondition()) {
				fCtxProperties.put(scopedProp.getName(),  scopedProp.getValue());
			}
		}

		// Translator variables are only collected here; they reach the map in resolveVariables.
		if (fTranslator != null) {
			//Load the props from the translator
			fCtxProperties.putAll(fTranslator.getProperties());
			//Load translator variables in Context
			fCtxVariables.addAll(fTranslator.getVariables());
		}
		
        	//Load build properties at the "Build Properties" preference page.
		Map<String, String> prefProperties = UserBuildPropertyManager.getAllBuildPropertiesPreference(null);
		Set<String> prefKeys = prefProperties.keySet();
		// Preference values act as defaults: a key is added only when no earlier layer supplied
		// it, so for example a preference "HLQ" is ignored once the build definition sets "HLQ".
		for(String key:prefKeys){
			//Do not load user preference properties if the same name build property has been loaded.
			if(!fCtxProperties.containsKey(key)){
				fCtxProperties.put(key, prefProperties.get(key));
			}
		}
		
		//Load the file props and variables
		IMetadata metadata = RTCMetadataFactory.getInstance().getBuildMetadata(fFile);
		// For any other metadata type no file properties or variables are loaded and
		// fOrigFileProps is left as it was.
		if (metadata instanceof Metadata) {
			IMetadataProperties fileProps = ((Metadata) metadata).getVersionableProperties();
			if (fileProps != null) {
				fOrigFileProps = fileProps.getCurrentProperties();
				/**
				 * Loop through and put in the variables using the special naming convention
				 */
				Set<String> keys = fOrigFileProps.keySet();
				for (String key : keys) {
					// A key "team.enterprise.build.var.X" becomes a variable named "X"; its value
					// is read through metadata.getProperty rather than from the map.
					if (key.startsWith("team.enterprise.build.var.")) { //$NON-NLS-1$
						IVariable variable = SystemDefinitionFactory.createVariable();
						variable.setName(key.substring("team.enterprise.build.var.".length())); //$NON-NLS-1$
						variable.setValue(metadata.getProperty(key));
						fCtxVariables.add(variable);
						continue;
					}
					// Any other file property overwrites every earlier layer of the same name.
					fCtxProperties.put(key, metadata.getProperty(key));
				}
			}
		}
	}

	/**
	 * Resolve the variables names and the properties. Substitute vars in the values
	 */
	private void resolveVariables() {
		// Runs after resolveProperties, so a variable overrides any property with the same name.
		if (!fCtxVariables.isEmpty()) {
			for (IVariable var : fCtxVariables) {
				fCtxProperties.put(var.getName(), var.getValue());
			}
		}
	}

	/**
	 * Reset the context every time the translator changes
	 */
	private void resetContext() {
		/**
		 * Reset the context properties when the translator changes
		 */
		fCtxProperties.clear();

		/**
		 * Reset the context variables when the transaltor changes
		 */
		fCtxVariables.clear();
	}

	@Override
	public IBuildEngine getBuildEngine() {
		return fBuildEngine;
	}

	public void setAdditionalProperties(Map<String, String> properties) {
		// Incoming values overwrite existing ones, and substitution is rerun over the whole map so
		// references to the new values resolve.
		fCtxProperties.putAll(properties);
		TeamUtil.substituteBuildPropertyVariables(fCtxProperties);
	}

	@Override
	public ILanguageDefinition getLanguageDefinition() {
		return config.languageDefinition;
	}

	@Override
	public ITranslator getTranslator() {
		return fTranslator;
	}

	@Override
	public int hashCode() {
		// Combines the build definition, build engine, file, language definition and translator,
		// in that order, with the usual multiply-by-31 scheme.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((config.buildDefinition == null) ? 0
						: config.buildDefinition.hashCode());
		result = prime * result
				+ ((fBuildEngine == null) ? 0 : fBuildEngine.hashCode());
		result = prime * result + ((fFile == null) ? 0 : fFile.hashCode());
		result = prime
				* result
				+ ((config.languageDefinition == null) ? 0
						: config.languageDefinition.hashCode());
		result = prime * result
				+ ((fTranslator == null) ? 0 : fTranslator.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Build definitions and engines are compared by item id, language definitions and
		// translators by UUID, and the file by equals; resolved properties take no part.
		BuildConditionCtx other = (BuildConditionCtx) obj;
		if (config.buildDefinition == null) {
			if (other.config.buildDefinition != null)
				return false;
		} else if (!config.buildDefinition.getItemId().equals(other.config.buildDefinition.getItemId()))
			return false;
		if (fBuildEngine == null) {
			if (other.fBuildEngine != null)
				return false;
		} else if (other.fBuildEngine == null || !fBuildEngine.getItemId().equals(other.fBuildEngine.getItemId()))
			return false;
		if (fFile == null) {
			if (other.fFile != null)
				return false;
		} else if (!fFile.equals(other.fFile))
			return false;
		if (config.languageDefinition == null) {
			if (other.config.languageDefinition != null)
				return false;
		} else if (!config.languageDefinition.getUuid().equals(other.config.languageDefinition.getUuid()))
			return false;
		if (fTranslator == null) {
			if (other.fTranslator != null)
				return false;
		} else if (other.fTranslator == null || !fTranslator.getUuid().equals(other.fTranslator.getUuid()))
			return false;
		return true;
	}

	@Override
	public Map<String, String> getOriginalFileProps() {
		// Null until a file's versionable properties have been read.
		return fOrigFileProps;
	}

	public ITeamRepository getTeamRepository() {
		// Resolves the repository by adapting the file to a shareable resource and following its
		// sharing descriptor.
		IShareable shareable = fFile.getAdapter(IShareable.class);
		ISharingDescriptor sd = TeamUtil.getSharingDescriptor(shareable, null);
		return TeamUtil.getTeamRepository(sd, null);
	}
	
	/**
	 * Adds six fixed build values taken from the configuration under fixed names; later layers
	 * such as language definition or file properties can overwrite them.
	 */
	private void addUserBuildProperties(Map<String, String> buildPropertiesMap){
		String option = "buildRequesterUserId"; //$NON-NLS-1$
		buildPropertiesMap.put(option, TeamUtil.getBuildVariable(option, config));
		option = "buildLabel"; //$NON-NLS-1$
		buildPropertiesMap.put(option, TeamUtil.getBuildVariable(option, config));
		option = "buildDefinitionId"; //$NON-NLS-1$
		buildPropertiesMap.put(option, TeamUtil.getBuildVariable(option, config));
		option = "personalBuild"; //$NON-NLS-1$
		buildPropertiesMap.put(option, TeamUtil.getBuildVariable(option, config));
		option = "userBuild"; //$NON-NLS-1$
		buildPropertiesMap.put(option, TeamUtil.getBuildVariable(option, config));
		option = "buildResultUUID"; //$NON-NLS-1$
		buildPropertiesMap.put(option, TeamUtil.getBuildVariable(option, config));
	}
}
