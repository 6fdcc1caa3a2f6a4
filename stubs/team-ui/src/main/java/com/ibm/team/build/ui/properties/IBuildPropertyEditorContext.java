// Stand-in for the team build UI: what an editor of a build property value works with.
package com.ibm.team.build.ui.properties;

import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.swt.widgets.Shell;

public interface IBuildPropertyEditorContext {

	IBuildProperty getProperty();

	Shell getShell();

	ITeamRepository getTeamRepository();
}
