// Stand-in for the team platform's enterprise UI: the streams a metadata query can search.
package com.ibm.team.enterprise.metadata.query.ui.util;

import com.ibm.team.enterprise.metadata.query.ui.action.RunAction;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IWorkspace;

import java.util.List;

import org.eclipse.swt.widgets.Display;

public final class Utils {

	private Utils() {
	}

	public static String getStreamDisplayName(IWorkspace stream) {
		return stream.getName();
	}

	/** The streams of the repository (read with a busy cursor on the display). */
	public static List<IWorkspace> getWorkspaces(final ITeamRepository repository, Display display) {
		@SuppressWarnings("unchecked")
		final List<IWorkspace>[] streams = new List[1];
		org.eclipse.swt.custom.BusyIndicator.showWhile(display, () -> streams[0] = RunAction.getAllStreams(repository));
		return streams[0];
	}
}
