/*
 * Builds the list of options shown in a build request dialog. Each option pairs an id, a display
 * label and a build property name with a team visibility flag and a personal visibility flag.
 * Fixed default entries sit in static tables. parseOptions wraps each entry in a new option
 * object, applies visibility overrides from a comma-separated id=flags string, and then sorts the
 * list by label. The setters ignore any change the entry marks as not modifiable, so the override
 * string cannot change a fixed flag.
 */
package com.ibm.teamz.daemon.client.internal;

import com.ibm.teamz.daemon.client.internal.nls.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EnterpriseRequestDialogOption {

	/**
	 * These ids are the keys used in the visibility string read by parseOptions, for example
	 * "previewBuild=tp,trustOutputs=p".
	 */
	public static final String PROPERTY_CHANGED_ITEMS_ONLY = "changedItemsOnly"; //$NON-NLS-1$
	public static final String PROPERTY_MANDATORY_SUBSET = "mandatorySubset"; //$NON-NLS-1$
	public static final String PROPERTY_PREVIEW_BUILD = "previewBuild"; //$NON-NLS-1$
	public static final String PROPERTY_SIMULATION_BUILD = "simulationBuild"; //$NON-NLS-1$
	public static final String PROPERTY_VERIFY_BUILD_OUTPUTS = "verifyBuildOutputs"; //$NON-NLS-1$
	public static final String PROPERTY_FULL_MIN_LOAD = "fullMinLoad"; //$NON-NLS-1$
	public static final String PROPERTY_TRUST_OUTPUTS = "trustOutputs"; //$NON-NLS-1$
	public static final String PROPERTY_CONDITIONAL_BUILD = "conditionalBuild"; //$NON-NLS-1$
	public static final String PROPERTY_IMPACTS_REPOSITORY = "impactsInRepo"; //$NON-NLS-1$
	public static final String PROPERTY_IMPACTS_NOT_REPOSITORY = "impactsNotRepo"; //$NON-NLS-1$
	public static final String PROPERTY_IMPACTS_ALWAYS_BUILD = "impactsAlwaysBuild"; //$NON-NLS-1$
	public static final String PROPERTY_APPEND_LIBRARIES = "appendLibraries"; //$NON-NLS-1$
	public static final String PROPERTY_DELETE_DIRECTORY = "deleteDirectory"; //$NON-NLS-1$
	public static final String PROPERTY_ANT_ARGUMENTS = "antArgs"; //$NON-NLS-1$
	public static final String PROPERTY_PREBUILD_SCRIPT = "prebuildScript"; //$NON-NLS-1$
	public static final String PROPERTY_POSTBUILD_SCRIPT = "postbuildScript"; //$NON-NLS-1$
	public static final String PROPERTY_ALWAYS_RUN_POSTBUILD = "alwaysRunPostbuild"; //$NON-NLS-1$	
	public static final String PROPERTY_CUSTOM_BUILD_FILE = "customBuildFile"; //$NON-NLS-1$
	public static final String PROPERTY_CUSTOM_BUILD_TARGETS = "customBuildTargets"; //$NON-NLS-1$
	
	/**
	 * Holds the fixed description of one option. Options built from the same table entry share one
	 * instance, so state that can change (the current visibility) is kept on the option instead.
	 */
	private static class RequestDialogEntry {
		final String id;
		final String label;
		final String buildPropertyName;
		/**
		 * Like requiresPermission, this flag is only stored here and returned by a getter; nothing
		 * in this class acts on it.
		 */
		final boolean isConfigurationProperty;
		final boolean requiresPermission;
		final boolean defaultTeamVisibility;
		final boolean defaultPersonalVisibility;
		final boolean teamVisibilityModifiable;
		final boolean personalVisibilityModifiable;
		/**
		 * The table rows pass six booleans by position in this order: configuration property,
		 * permission, default team, default personal, team modifiable, personal modifiable. For
		 * example, the Preview Build row's "false, false, true, false, true, false" gives an
		 * option that is visible to the team by default, hidden for personal builds, and whose
		 * personal setting can never be changed.
		 */
		public RequestDialogEntry(String id, String label, String buildPropertyName,
				boolean isConfigurationProperty, boolean requiresPermission, boolean defaultTeamVisibility,
				boolean defaultPersonalVisibility, boolean teamVisibilityModifiable, boolean personalVisibilityModifiable) {
			this.id = id;
			this.label = label;
			this.buildPropertyName = buildPropertyName;
			this.isConfigurationProperty = isConfigurationProperty;
			this.requiresPermission = requiresPermission;
			this.defaultTeamVisibility = defaultTeamVisibility;
			this.defaultPersonalVisibility = defaultPersonalVisibility;
			this.teamVisibilityModifiable = teamVisibilityModifiable;
			this.personalVisibilityModifiable = personalVisibilityModifiable;
		}
	}
	
	/**
	 * Table of default options for request dialog
	 */
	private static final RequestDialogEntry[] COMMON_DEFAULT_OPTIONS = new RequestDialogEntry[] {
			// Changed Items Only
			new RequestDialogEntry(
					PROPERTY_CHANGED_ITEMS_ONLY, 
					Messages.EnterpriseRequestDialogOption_BUILD_CHANGED_ITEMS_ONLY, 
					IDependencyBuildConfigurationElement.PROPERTY_CHANGES_ONLY,
					false, false, true, true, true, true),

			// Mandatory
			new RequestDialogEntry(
					PROPERTY_MANDATORY_SUBSET, 
					Messages.EnterpriseRequestDialogOption_MANDATORY_SUBSET, 
					IDependencyBuildConfigurationElement.PROPERTY_MANDATORY_SUBSET_SLUG,
					false, false, false, false, true, true),
					
			// Preview Build
			new RequestDialogEntry(
					PROPERTY_PREVIEW_BUILD, 
					Messages.EnterpriseRequestDialogOption_PREVIEW_BUILD, 
					"team.enterprise.build.dependency.previewBuild", //$NON-NLS-1$
					false, false, true, false, true, false),

			// Simulation Build
			new RequestDialogEntry(
					PROPERTY_SIMULATION_BUILD, 
					Messages.EnterpriseRequestDialogOption_SIMULATION_BUILD, 
					"team.enterprise.build.ant.simulationMode", //$NON-NLS-1$
					false, true, true, false, true, false),
			
			// Simulation Build Binary Check
			new RequestDialogEntry(
					PROPERTY_VERIFY_BUILD_OUTPUTS, 
					Messages.EnterpriseRequestDialogOption_SIMULATION_BUILD_BINARY_CHECK, 
					"team.enterprise.build.ant.simulationModeBinaryCheck", //$NON-NLS-1$
					false, true, true, false, true, false),

			// Minimum Load Build
			new RequestDialogEntry(
					PROPERTY_FULL_MIN_LOAD, 
					Messages.EnterpriseRequestDialogOption_MINIMUM_LOAD, 
					"team.enterprise.build.ant.fullMinimumLoad", //$NON-NLS-1$
					false, false, false, true, false, true),

			// Trust Outputs
			new RequestDialogEntry(
					PROPERTY_TRUST_OUTPUTS, 
					Messages.EnterpriseRequestDialogOption_TRUST_OUTPUTS, 
					IDependencyBuildConfigurationElement.PROPERTY_TRUST_OUTPUTS,
					false, true, false, false, true, true),

			// Disable Queries In Repo (Static Analysis)
			new RequestDialogEntry(
					PROPERTY_IMPACTS_REPOSITORY, 
					Messages.EnterpriseRequestDialogOption_IMPACTS_REPOSITORY, 
					IDependencyBuildConfigurationElement.PROPERTY_SKIP_IMPACTS_INPUTS,
					false, true, false, false, true, true),
			// Disable Queries Not In Repo (Static Analysis)
			new RequestDialogEntry(
					PROPERTY_IMPACTS_NOT_REPOSITORY, 
					Messages.EnterpriseRequestDialogOption_IMPACTS_NOT_REPOSITORY, 
					IDependencyBuildConfigurationElement.PROPERTY_SKIP_IMPACTS_PARSER_OUTPUTS,
					false, true, false, false, true, true),
			// Disable Queries for Always Build Files
			new RequestDialogEntry(
					PROPERTY_IMPACTS_ALWAYS_BUILD, 
					Messages.EnterpriseRequestDialogOption_IMPACTS_ALWAYS_BUILD, 
					IDependencyBuildConfigurationElement.PROPERTY_SKIP_IMPACTS_ALWAYS_BUILD_FILES,
					false, true, false, false, true, true),
					
			// Delete Directory
			new RequestDialogEntry(
					PROPERTY_DELETE_DIRECTORY, 
					Messages.EnterpriseRequestDialogOption_DELETE_LOAD_DIRECTORY, 
					"teamz.scm.deleteDestinationBeforeFetch", //$NON-NLS-1$
					false, true, false, false, true, true),
			
			// Ant Arguments
			new RequestDialogEntry(
					PROPERTY_ANT_ARGUMENTS, 
					Messages.EnterpriseRequestDialogOption_ANT_ARGUMENTS, 
					IDependencyBuildConfigurationElement.PROPERTY_ANT_ARGS,
					true, true, false, false, true, true),

			// Run Pre-Build Script
			new RequestDialogEntry(
					PROPERTY_PREBUILD_SCRIPT, 
					Messages.EnterpriseRequestDialogOption_RUN_PREBUILD_SCRIPT, 
					IDependencyBuildConfigurationElement.PROPERTY_PRE_BUILD_FILE,
					false, true, false, false, true, true),

			// Run Post-Build Script
			new RequestDialogEntry(
					PROPERTY_POSTBUILD_SCRIPT,
					Messages.EnterpriseRequestDialogOption_RUN_POSTBUILD_SCRIPT,
					IDependencyBuildConfigurationElement.PROPERTY_POST_BUILD_FILE,
					false, true, false, false, true, true),

			// Always Run Post-Build Script
			new RequestDialogEntry(
					PROPERTY_ALWAYS_RUN_POSTBUILD,
					Messages.EnterpriseRequestDialogOption_ALWAYS_RUN_POSTBUILD_SCRIPT,
					IDependencyBuildConfigurationElement.PROPERTY_ALWAYS_RUN_POST_BUILD_FILE,
					false, true, false, false, true, true),

			// Custom Build File
			new RequestDialogEntry(
					PROPERTY_CUSTOM_BUILD_FILE,
					Messages.EnterpriseRequestDialogOption_CUSTOM_BUILD_FILE,
					IDependencyBuildConfigurationElement.PROPERTY_BUILD_FILE,
					true, true, false, false, true, true),

			// Custom Build Targets
			new RequestDialogEntry(
					PROPERTY_CUSTOM_BUILD_TARGETS,
					Messages.EnterpriseRequestDialogOption_CUSTOM_BUILD_TARGETS,
					IDependencyBuildConfigurationElement.PROPERTY_BUILD_TARGETS,
					true, true, false, false, true, true)
			};

	/**
	 * buildPropertyName for option specifying conditional dependency build mode
	 */
	public static final String IDEPEND_PROPERTY_CONDITIONAL_BUILD = "team.enterprise.build.ant.conditionalBuild"; //$NON-NLS-1$

	/**
	 * Table of z/OS specific options for request dialog
	 */
	private static final RequestDialogEntry[] ZOS_DEFAULT_OPTIONS = new RequestDialogEntry[] {

			// Conditional Build
			new RequestDialogEntry(
					PROPERTY_CONDITIONAL_BUILD,
					"Conditional build", IDEPEND_PROPERTY_CONDITIONAL_BUILD, true, true, //$NON-NLS-1$
					false, false, true, true) };

	/**
	 * Visibility starts from the entry's defaults and can only move away from them through the
	 * guarded setters.
	 */
	private final RequestDialogEntry entry;
	private boolean teamVisibility;
	private boolean personalVisibility;

	public EnterpriseRequestDialogOption(String id, String label, String buildPropertyName, boolean isConfigurationProperty,
			boolean requiresPermission, boolean defaultTeamVisibility,
			boolean defaultPersonalVisibility, boolean teamVisibilityModifiable, boolean personalVisibilityModifiable) {
		// Builds a new entry that this option alone uses, so an option made this way does not
		// share its descriptor with a table row.
		this(new RequestDialogEntry(id, label, buildPropertyName, isConfigurationProperty, requiresPermission, defaultTeamVisibility, defaultPersonalVisibility, teamVisibilityModifiable, personalVisibilityModifiable));
	}

	/**
	 * Used by parseOptions, so every call produces options whose visibility can be changed on its
	 * own without touching other lists.
	 */
	private EnterpriseRequestDialogOption(RequestDialogEntry entry) {
		this.entry = entry;
		this.teamVisibility = entry.defaultTeamVisibility;
		this.personalVisibility = entry.defaultPersonalVisibility;
	}

	public String getId() {
		return entry.id;
	}
	
	public String getLabel() {
		return entry.label;
	}

	public String getBuildPropertyName() {
		return entry.buildPropertyName;
	}

	public boolean getTeamVisibility() {
		return teamVisibility;
	}

	public boolean getPersonalVisibility() {
		return personalVisibility;
	}

	/**
	 * The change is dropped without any signal when the flag is fixed. For instance,
	 * setTeamVisibility(false) on Changed Items Only takes effect, while the same call on an
	 * option with teamVisibilityModifiable false leaves the default in place.
	 */
	public void setTeamVisibility(boolean visibility) {
		if (isTeamVisibilityModifiable())
			this.teamVisibility = visibility;
	}

	public void setPersonalVisibility(boolean visibility) {
		if (isPersonalVisibilityModifiable())
			this.personalVisibility = visibility;
	}

	public boolean isTeamVisibilityModifiable() {
		return entry.teamVisibilityModifiable;
	}

	public boolean isPersonalVisibilityModifiable() {
		return entry.personalVisibilityModifiable;
	}

	public boolean isConfigurationProperty() {
		return entry.isConfigurationProperty;
	}

	public boolean requiresPermission() {
		return entry.requiresPermission;
	}

	/**
	 * Returns the label so that list widgets and debugging output show the readable name rather
	 * than the id.
	 */
	@Override
	public String toString() {
		return entry.label;
	}
	
	/**
	 * Parses a string to create the list of enterprise request dialog options.
	 * The string must be in the form <option key>=<values>,<option key>=<values>,...
	 * 
	 * @param value
	 *            the visibility settings; may be null or empty
	 * @param isZOS
	 *            whether the platform is z/OS
	 * @return the options, sorted by label
	 */
	public static List<EnterpriseRequestDialogOption> parseOptions(String value, boolean isZOS) {
		// Only z/OS adds platform rows, so the Conditional build option appears in the list only
		// when isZOS is true.
		RequestDialogEntry[] defaultOptions = (isZOS) ? ZOS_DEFAULT_OPTIONS : new RequestDialogEntry[0];
		// The capacity fits every row that will be added, so the list does not have to grow.
		final List<EnterpriseRequestDialogOption> options =
				new ArrayList<EnterpriseRequestDialogOption>(COMMON_DEFAULT_OPTIONS.length + defaultOptions.length);
		// Add common options first
		for (RequestDialogEntry commonEntry : COMMON_DEFAULT_OPTIONS) {
			options.add(new EnterpriseRequestDialogOption(commonEntry));
		}
		// Add ZOS options after
		for (RequestDialogEntry platformEntry : defaultOptions) {
			options.add(new EnterpriseRequestDialogOption(platformEntry));
		}
		// A null value, or one that is blank after trimming, leaves every option at its table
		// defaults.
		if (value != null) {
			value = value.trim();
			if (!value.isEmpty()) {
				// Each piece is treated as one id=flags pair. A piece with no '=' is skipped, and
				// the id and the flags are trimmed, so "previewBuild = t" works.
				String[] configs = value.split(","); //$NON-NLS-1$
				for (String config : configs) {
					int equalsIdx = config.indexOf('=');
					if (equalsIdx != -1) {
						String id = config.substring(0, equalsIdx).trim();
						String visibilityValue = config.substring(equalsIdx + 1).trim();
						// Stops at the first option whose id matches. Ids not in the list are
						// ignored. If the string names the same id twice, the later pair wins,
						// because each pair sets both flags.
						for (EnterpriseRequestDialogOption option : options) {
							if (option.getId().equals(id)) {
								// Any occurrence of a lowercase letter counts, and the test is
								// case-sensitive. "tp" turns both flags on, "p" turns team off and
								// personal on, and an empty value or "x" turns both off, always
								// subject to the modifiable flags.
								boolean team = visibilityValue.contains("t"); //$NON-NLS-1$
								boolean personal = visibilityValue.contains("p"); //$NON-NLS-1$
								option.setTeamVisibility(team);
								option.setPersonalVisibility(personal);
								break;
							}
						}
					}
				}
			}
		}
		// Sorts by label with String.compareTo, which is case-sensitive. The labels come from
		// Messages, so the final order can differ between locales, and options with equal labels
		// keep their table order because the sort is stable.
		Collections.sort(options, new Comparator<EnterpriseRequestDialogOption>() {
			@Override
			public int compare(EnterpriseRequestDialogOption object1, EnterpriseRequestDialogOption object2) {
				return object1.getLabel().compareTo(object2.getLabel());
			}
		});
		// The caller receives a new mutable list holding new option objects, so changing it does
		// not affect later calls.
		return options;
	}

}
