// Stand-in for the z/OS IDE platform: the MVS subprojects of this workbench and the listeners of their changes.
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class LogicalProjectRegistry {

	private final List<LZOSSubProject> subProjects = new ArrayList<LZOSSubProject>();
	private final List<Consumer<LogicalEvent>> listeners = new CopyOnWriteArrayList<Consumer<LogicalEvent>>();

	private final List<com.ibm.ftt.projects.zos.zoslogical.LZOSProject> projects = new ArrayList<com.ibm.ftt.projects.zos.zoslogical.LZOSProject>();

	/** The MVS projects. */
	public synchronized com.ibm.ftt.projects.zos.zoslogical.LZOSProject[] getProjects() {
		return projects.toArray(new com.ibm.ftt.projects.zos.zoslogical.LZOSProject[projects.size()]);
	}

	/** Creates an (empty) MVS project. */
	public synchronized com.ibm.ftt.projects.zos.zoslogical.LZOSProject createProject(String name) {
		com.ibm.ftt.projects.zos.zoslogical.LZOSProject project = new com.ibm.ftt.projects.zos.zoslogical.LZOSProject(name);
		projects.add(project);
		return project;
	}

	/** Creates an MVS subproject of the system in the project, built by the given builders. */
	public LZOSSubProject createSubProject(com.ibm.ftt.projects.zos.zoslogical.LZOSProject project, String name, IZOSSystemImage system,
			String... builderIds) {
		LZOSSubProject subProject = createSubProject(name, system, builderIds);
		project.addSubProject(subProject);
		return subProject;
	}

	public synchronized Object[] getSubProjects() {
		return subProjects.toArray();
	}

	/** Creates an MVS subproject of the system, built by the given builders. */
	public LZOSSubProject createSubProject(String name, IZOSSystemImage system, String... builderIds) {
		LZOSSubProject subProject = new LZOSSubProject(name, system, builderIds);
		synchronized (this) {
			subProjects.add(subProject);
		}
		fireEvent(new LogicalEvent(LogicalEvent.ADDED, subProject));
		return subProject;
	}

	public synchronized void removeSubProject(LZOSSubProject subProject) {
		subProjects.remove(subProject);
	}

	public void addListener(Consumer<LogicalEvent> listener) {
		listeners.add(listener);
	}

	public void fireEvent(LogicalEvent event) {
		for (Consumer<LogicalEvent> l : listeners) {
			l.accept(event);
		}
	}
}
