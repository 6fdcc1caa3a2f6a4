// Stand-in for the team platform's enterprise UI: texts of the query scope part.
package com.ibm.team.enterprise.metadata.query.ui.part;

public final class Messages {

	public static String ScopePart_STREAM_RADIO_LABEL = "Stream:"; //$NON-NLS-1$

	private Messages() {
	}
}
