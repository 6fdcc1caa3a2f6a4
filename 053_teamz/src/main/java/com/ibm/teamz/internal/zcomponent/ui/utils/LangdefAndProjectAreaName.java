package com.ibm.teamz.internal.zcomponent.ui.utils;

import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

// Value class pairing a language definition with the name of its project area.
public class LangdefAndProjectAreaName
{
	public final ILanguageDefinition fLangdef;
	public final String fProjectAreaName;

	public LangdefAndProjectAreaName(ILanguageDefinition langdef, String projAreaName) {
		fLangdef = langdef;
		fProjectAreaName = projAreaName;
	}

	public String toString() {
		// Display form is the definition name then the area name in parentheses, e.g. "COB
		// (Area1)".
		return fLangdef.getName() + " (" + fProjectAreaName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
