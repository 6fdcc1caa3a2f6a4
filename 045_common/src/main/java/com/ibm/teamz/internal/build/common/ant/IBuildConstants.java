package com.ibm.teamz.internal.build.common.ant;

/**
 * Constants shared across the build, including the BuildableFiles.xml format version.
 */
public interface IBuildConstants {

	/**
	 * The version of the BuildableFiles.xml file
	 */
	// When modifying this value, be sure to make corresponding changes to
	// the Builder to handle older/newer versions, if necessary.
	final static String BUILDABLE_FILES_XML_VERSION = "3.0.0.1"; //$NON-NLS-1$
}
