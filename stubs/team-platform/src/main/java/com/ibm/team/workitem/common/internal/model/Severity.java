// Stand-in for the team platform: a severity of work items (a literal of the severity enumeration).
package com.ibm.team.workitem.common.internal.model;

import java.util.ArrayList;
import java.util.List;

import com.ibm.team.workitem.common.model.ISeverity;
import com.ibm.team.workitem.common.model.Identifier;

/**
 * The stand-in's process lists its severities in the system property team.workitem.severities
 * (comma separated, "id:Name" entries; default "unclassified,minor,normal,major,critical,blocker");
 * team.workitem.severity.default names the default one (default "normal").
 */
public class Severity implements ISeverity {

	public static final String SEVERITIES_PROPERTY = "team.workitem.severities"; //$NON-NLS-1$

	public static final String DEFAULT_SEVERITY_PROPERTY = "team.workitem.severity.default"; //$NON-NLS-1$

	private final Identifier<ISeverity> identifier;

	private final String name;

	private final boolean isDefault;

	public Severity(String identifier, String name, boolean isDefault) {
		this.identifier = Identifier.create(ISeverity.class, identifier);
		this.name = name;
		this.isDefault = isDefault;
	}

	/** The severities of the process, in their order. */
	public static List<ISeverity> severities() {
		List<ISeverity> severities = new ArrayList<ISeverity>();
		String defaultId = System.getProperty(DEFAULT_SEVERITY_PROPERTY, "normal"); //$NON-NLS-1$
		for (String[] entry : ProcessSettings.entries(System.getProperty(SEVERITIES_PROPERTY, "unclassified,minor,normal,major,critical,blocker"))) { //$NON-NLS-1$
			severities.add(new Severity(entry[0], entry[1], entry[0].equals(defaultId)));
		}
		return severities;
	}

	public Identifier<ISeverity> getIdentifier2() {
		return identifier;
	}

	public String getName() {
		return name;
	}

	/** True for the severity new work items get. */
	public boolean isDefault() {
		return isDefault;
	}
}
