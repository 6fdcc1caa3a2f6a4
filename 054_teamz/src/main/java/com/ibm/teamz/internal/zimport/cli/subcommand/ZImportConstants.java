/*
 * FAILED_DATASET-style codes become ZImportMessageStatus severities; "s" selects small
 * compatibility, anything else large.
 */
package com.ibm.teamz.internal.zimport.cli.subcommand;

public interface ZImportConstants {
    Integer NO_COMPONENT_FOR_PROJECT = 101;
    Integer NO_PROJECT_FOR_MEMBER = 102;
    Integer FAILED_DATASET = 103;
	String DATASET_COMPATIBILITY_SMALL = "s";
	String DATASET_COMPATIBILITY_LARGE = "l";

}
