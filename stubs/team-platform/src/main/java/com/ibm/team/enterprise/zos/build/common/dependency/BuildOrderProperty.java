// Stand-in for the enterprise build toolkit: one entry of a language build order, made from a language definition or read from its stored form.
package com.ibm.team.enterprise.zos.build.common.dependency;

import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;

public class BuildOrderProperty implements IBuildOrderProperty {

	private static final String SEPARATOR = ":"; //$NON-NLS-1$

	private final String fUUID;
	private final boolean fEnabled;
	private final ILanguageDefinition fLanguageDefinition;

	/** @param token the stored form, "uuid:Y" (enabled) or "uuid:N" */
	public BuildOrderProperty(String token) {
		int colon = token.lastIndexOf(SEPARATOR);
		fUUID = colon < 0 ? token : token.substring(0, colon);
		fEnabled = colon >= 0 && token.substring(colon + 1).equalsIgnoreCase("Y"); //$NON-NLS-1$
		fLanguageDefinition = null;
	}

	public BuildOrderProperty(ILanguageDefinition languageDefinition, boolean enabled) {
		fUUID = languageDefinition.getItemId().getUuidValue();
		fEnabled = enabled;
		fLanguageDefinition = languageDefinition;
	}

	public String getPropertyUUID() {
		return fUUID;
	}

	public boolean isPropertyEnabled() {
		return fEnabled;
	}

	public String getTokenizedString() {
		return fUUID + SEPARATOR + (fEnabled ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The language definition the entry was made from; null for one read from its stored form. */
	public ILanguageDefinition getLangDef() {
		return fLanguageDefinition;
	}
}
