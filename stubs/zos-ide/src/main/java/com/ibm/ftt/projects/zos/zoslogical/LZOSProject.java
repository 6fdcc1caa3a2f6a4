// Stand-in for the z/OS IDE platform: an MVS project: a named group of MVS subprojects.
package com.ibm.ftt.projects.zos.zoslogical;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.PlatformObject;

public class LZOSProject extends PlatformObject {

	private final String name;
	private final List<LZOSSubProject> subProjects = new ArrayList<LZOSSubProject>();

	public LZOSProject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized List<LZOSSubProject> getSubProjects() {
		return new ArrayList<LZOSSubProject>(subProjects);
	}

	public synchronized void addSubProject(LZOSSubProject subProject) {
		subProjects.add(subProject);
		subProject.setProject(this);
	}

	@Override
	public String toString() {
		return name;
	}
}
