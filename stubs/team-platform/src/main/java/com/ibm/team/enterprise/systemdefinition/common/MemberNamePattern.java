// Stand-in for the team platform: names an output member from a pattern, e.g. "*" or "L*" with the input name put for *.
package com.ibm.team.enterprise.systemdefinition.common;

import java.util.Locale;

public class MemberNamePattern {

	private final ISystemDefinition.Platform platform;

	public MemberNamePattern(ISystemDefinition.Platform platform) {
		this.platform = platform;
	}

	/**
	 * The pattern with each * replaced by the name; on z/OS the result is upper case and cut to 8
	 * characters (a member name).
	 */
	public String convert(String pattern, String name) {
		String result = pattern == null || pattern.length() == 0 ? name : pattern.replace("*", name); //$NON-NLS-1$
		if (platform == ISystemDefinition.Platform.zos) {
			result = result.toUpperCase(Locale.US);
			if (result.length() > 8) {
				result = result.substring(0, 8);
			}
		}
		return result;
	}
}
