package com.ibm.teamz.build.ant;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/** Runs a target of a build file written by a test, the way the ant command does; keeps the log. */
public final class AntRun {

	public final StringBuilder log = new StringBuilder();
	public final Project project = new Project();

	public AntRun(Path dir, String buildXml, Map<String, String> properties) throws Exception {
		File file = dir.resolve("build.xml").toFile();
		Files.write(file.toPath(), buildXml.getBytes(StandardCharsets.UTF_8));
		project.addBuildListener(new DefaultLogger() {
			@Override
			public void messageLogged(BuildEvent event) {
				if (event.getPriority() <= Project.MSG_VERBOSE) {
					log.append(event.getMessage()).append('\n');
				}
			}
		});
		project.init();
		for (Map.Entry<String, String> p : properties.entrySet()) {
			project.setUserProperty(p.getKey(), p.getValue());
		}
		project.setUserProperty("ant.file", file.getAbsolutePath());
		// the build file's folder, where the programs the build runs start (as with the ant command)
		project.setBasedir(dir.toString());
		ProjectHelper.configureProject(project, file);
	}

	public AntRun run(String target) {
		project.executeTarget(target);
		return this;
	}
}
