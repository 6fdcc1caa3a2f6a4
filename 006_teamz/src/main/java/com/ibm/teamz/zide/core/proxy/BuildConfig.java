package com.ibm.teamz.zide.core.proxy;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;

import java.util.List;

/**
 *  Holds the components of a build configuration.
 */
public class BuildConfig {

	/**
	 *  The build definition.
	 */
	public final IBuildDefinition buildDefinition;
	
	/**
	 *   PDS prefix value.
	 */
	public final String pdsPrefix;
	
	/**
	 * Remote system name.
	 */
	public final String remoteSystemName;
	
	/**
	 * Language definition.
	 */
	public final ILanguageDefinition languageDefinition;
	
	public BuildConfig(
			IBuildDefinition buildDefinition,
			String remoteSystemName,
			String pdsPrefix,
			ILanguageDefinition languageDefinition) {
		this.buildDefinition = buildDefinition;
		this.remoteSystemName = remoteSystemName;
		this.pdsPrefix = pdsPrefix;
		this.languageDefinition = languageDefinition;
	}
	

	public String toString() {
		final StringBuilder sb = 
			new StringBuilder(super.toString())
				.append("::buildDefinition{")	 //$NON-NLS-1$
				.append(buildDefToString(buildDefinition))
				.append("}")			 //$NON-NLS-1$
				.append(",remoteSystemName{")		 //$NON-NLS-1$
				.append(remoteSystemName == null ? "null" : remoteSystemName)  //$NON-NLS-1$
				.append("}")			 //$NON-NLS-1$
				.append(",pdsPrefix{")	 //$NON-NLS-1$
				.append(pdsPrefix == null ? "null" : pdsPrefix)  //$NON-NLS-1$
				.append("}")			 //$NON-NLS-1$
				.append(",languageDefinition{")	 //$NON-NLS-1$
				.append(langDefToString(languageDefinition))
				.append("}");			 //$NON-NLS-1$
		
		return sb.toString();
	}

	public static String buildDefToString(IBuildDefinition buildDef) {
		if(buildDef == null)
			return "null";
		
		return new StringBuilder(buildDef.toString())
			.append("--") //$NON-NLS-1$
			.append(buildDef.getId())
			.append("::")
			.append(buildDef.getItemId())
			.append("#")
			.append(buildDef.getStateId())
			.append(" -> ")
		    .append(buildDefPropsToString(buildDef)).toString();
	}

	private static String buildDefPropsToString(IBuildDefinition buildDef) {
		StringBuilder sb = new StringBuilder();
		List<?> propList = buildDef.getProperties();
		sb.append("\n properties:"); //$NON-NLS-1$
		for(Object p : propList) {
			sb.append("\n");
			sb.append(p.toString());
		}
		return sb.toString();
	}

	public static String langDefToString(ILanguageDefinition langDef) {
		if(langDef == null)
			return "null";
		
		return new StringBuilder(langDef.toString())
			.append("--") //$NON-NLS-1$
			.append(langDef.getName())
			.append("::")
			.append(langDef.getUuid())
			.append("#")
			.append(langDef.getStateId())
			.append("^")
			.append(langDef.getLanguageCode())
			.append(" -> ")
		    .append(langDefTranslatorsToString(langDef)).toString();
	}

	private static String langDefTranslatorsToString(ILanguageDefinition langDef) {
		StringBuilder sb = new StringBuilder();
		List<ITranslatorEntry> translatorList = langDef.getTranslators();
		sb.append("\n translators:"); //$NON-NLS-1$
		for(ITranslatorEntry t : translatorList) {
			sb.append("\n");
 
			sb.append(t.toString())
				.append("--") //$NON-NLS-1$
				.append(t.getStepName())
				.append("::")
				.append(t.getCondition())
				.append(", ")
				.append(t.getKind())
				.append(", ")
				.append(t.getValue());
		}
		return sb.toString();
	}
}
