/*
 * Holds one shared string constant, a tag beginning with a question mark, named for archive
 * entries in result URIs.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.constants;

public class Constants
{
	public static final String RESULT_URI_ARCHIVE_TAG = "?ArchiveEntry"; //$NON-NLS-1$
}
