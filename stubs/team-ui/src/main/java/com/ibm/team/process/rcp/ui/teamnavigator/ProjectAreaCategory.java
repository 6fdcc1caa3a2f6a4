// Stand-in for the team platform's UI: the navigator category of one connected project area.
package com.ibm.team.process.rcp.ui.teamnavigator;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;

public class ProjectAreaCategory extends Category {

	private final IProjectAreaHandle fProjectArea;

	public ProjectAreaCategory(IProjectAreaHandle projectArea) {
		fProjectArea = projectArea;
	}

	public Object getElement() {
		return fProjectArea;
	}

	public String getLabel() {
		return fProjectArea instanceof IProjectArea ? ((IProjectArea) fProjectArea).getName() : String.valueOf(fProjectArea.getItemId());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ProjectAreaCategory && ((ProjectAreaCategory) obj).fProjectArea.sameItemId(fProjectArea);
	}

	@Override
	public int hashCode() {
		return fProjectArea.getItemId().hashCode();
	}
}
