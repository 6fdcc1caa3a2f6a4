package com.ibm.teamz.ref.integrity.resolvers.internal;

import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

/**
 * zComponent projects over loaded sandboxes, and their files' user properties, as the user has
 * them in the workspace (the rest of the tests' workbench is 052's test helper).
 */
public final class ZComponents {

	private ZComponents() {
	}

	/** A zComponent project over the folder of a sandbox. */
	public static IProject zComponentProject(String name, File location) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		description.setLocation(new Path(location.getPath()));
		description.setNatureIds(new String[] { "com.ibm.teamz.zcomponent.zComponent" });
		project.create(description, null);
		project.open(null);
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		return project;
	}

	/** The file's user property, as the loaded file has it now. */
	public static String property(IFile file, String name) throws Exception {
		return ((IShareable) file.getAdapter(IShareable.class)).getMetadataProperties(null).getCurrentProperties().get(name);
	}

	/** Sets the file's user property as a local change, as the user does on its properties page. */
	public static void setProperty(IFile file, String name, String value) throws Exception {
		IShareable shareable = (IShareable) file.getAdapter(IShareable.class);
		Map<String, String> properties = new HashMap<String, String>(shareable.getMetadataProperties(null).getCurrentProperties());
		properties.put(name, value);
		IChangePropertiesOperation operation = IOperationFactory.instance.getChangePropertiesOperation(new ChangePropertiesDilemmaHandler());
		operation.setProperties(shareable, properties);
		operation.run(null);
	}

}
