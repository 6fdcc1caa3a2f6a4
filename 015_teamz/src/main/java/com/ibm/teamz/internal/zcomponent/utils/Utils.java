/*
 * Helpers for zComponent projects: the text of a sample Ant build file, and lookups that tell
 * whether an Eclipse project or adaptable element is shared through a Team repository.
 * getTeamRepository(IShareable) asks the shareable for its share, reads the repository ID from the
 * share's sharing descriptor, and matches that ID against the repositories known to TeamPlatform.
 * isShared(IAdaptable) builds on that chain, while isShared(IProject) stops as soon as a share
 * exists. Failures while getting a share are swallowed and reported as null or false.
 */
package com.ibm.teamz.internal.zcomponent.utils;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.zcomponent.nls.Messages;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;

public class Utils {
	
	/**
	 * @return contents of sample build.xml
	 */
	public static String getBuildXMLContents() {
		// Built anew on every call because descriptions and comments are concatenated from
		// Messages. The compile target restricts the buildable set to names not matching *LINK(*)
		// and linkedit keeps only those, so each buildable file goes to one of the two targets,
		// and the default target all runs compile before linkedit.
		String contents = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" //$NON-NLS-1$
				+ "<project name=\"SAMPLE\" default=\"all\" xmlns:antz=\"antlib:com.ibm.team.enterprise.zos.build.ant\" \n"
				+ "	xmlns:rsel=\"antlib:org.apache.tools.ant.types.resources.selectors\">\n"
				+ "	<description>" + Messages.BUILD_XML_RTCZ_SAMPLE_BUILD + "</description>\n"
				+ "\n"
				+ "	<taskdef name=\"startBuildActivity\"\n"
				+ "		 classname=\"com.ibm.team.build.ant.task.StartBuildActivityTask\" />\n"
				+ "	<taskdef name=\"artifactFilePublisher\"\n"
				+ "		 classname=\"com.ibm.team.build.ant.task.ArtifactFilePublisherTask\" />\n"
				+ "\n"				
				+ "\n"				
				+ "	<import file=\"${team.enterprise.scm.fetchDestination}/macrodefs.xml\"/>\n"
				+ "\n"
				+ "	<!-- " + Messages.BUILD_XML_COMMENT_COMPILE + " -->\n"
				+ "	<target name=\"compile\" description=\"" + Messages.BUILD_XML_COMPILE + "\">\n"
				+ "		<startBuildActivity label=\"" + Messages.BUILD_XML_COMPILE + "\"\n"
				+ "			autoComplete=\"true\"\n"
				+ "			buildResultUUID=\"${buildResultUUID}\"\n"
				+ "			repositoryAddress=\"${repositoryAddress}\"\n"
				+ "			userId=\"${userId}\"\n"
				+ "			passwordFile=\"${passwordFile}\"/>\n"
				+ "		<antz:compile buildResultUUID=\"${buildResultUUID}\"\n"
				+ "			repositoryAddress=\"${repositoryAddress}\"\n"
				+ "			userId=\"${userId}\"\n"
				+ "			passwordFile=\"${passwordFile}\">\n"
				+ "			<restrict>\n"
				+ "				<antz:buildableset buildableList=\"${team.enterprise.scm.fetchDestination}/buildableFiles.xml\"/>\n"
				+ "				<rsel:not>\n"
				+ "					<rsel:name name=\"*LINK(*)\"/>\n"
				+ "				</rsel:not>\n"
				+ "			</restrict>\n"
				+ "		</antz:compile>\n"
				+ "	</target>\n"
				+ "	   \n"
				+ "	<!-- " + Messages.BUILD_XML_COMMENT_LINKEDIT + " -->\n"
				+ "	<target name=\"linkedit\" description=\"" + Messages.BUILD_XML_LINKEDIT + "\">\n"
				+ "		<startBuildActivity label=\"" + Messages.BUILD_XML_LINKEDIT + "\"\n"
				+ "			autoComplete=\"true\"\n"
				+ "			buildResultUUID=\"${buildResultUUID}\"\n"
				+ "			repositoryAddress=\"${repositoryAddress}\"\n"
				+ "			userId=\"${userId}\"\n"
				+ "			passwordFile=\"${passwordFile}\"/>\n"
				+ "		<antz:compile buildResultUUID=\"${buildResultUUID}\"\n"
				+ "			repositoryAddress=\"${repositoryAddress}\"\n"
				+ "			userId=\"${userId}\"\n"
				+ "			passwordFile=\"${passwordFile}\">\n"
				+ "			<restrict>\n"
				+ "				<antz:buildableset buildableList=\"${team.enterprise.scm.fetchDestination}/buildableFiles.xml\"/>\n"
				+ "				<rsel:name name=\"*LINK(*)\"/>\n"
				+ "			</restrict>\n"
				+ "		</antz:compile>\n"
				+ "	</target>\n"
				+ "	\n"
				+ "	<!-- " + Messages.BUILD_XML_COMMENT_ALL + " -->\n"
				+ "	<target name=\"all\" depends=\"compile,linkedit\" description=\"" + Messages.BUILD_XML_FULL_BUILD + "\"/>\n"
				+ "	\n"
				+ "</project>\n";		

		return contents;
	}
	
	/**
	 * Returns the ITeamRepository associated with the IShareable object
	 * @param shareable
	 */
	public static ITeamRepository getTeamRepository(IShareable shareable) {
		if (shareable == null)
			return null;

		IShare share = null;
		try {
			// A FileSystemException is ignored, leaving share null, so the method returns null
			// just as for an element without a share.
			share = shareable.getShare(new NullProgressMonitor());
		} catch (FileSystemException e) {}
		if (share == null)
			return null;

		ISharingDescriptor descriptor = share.getSharingDescriptor();
		// Only repositories currently registered with TeamPlatform's repository service can match;
		// any other ID yields null.
		return getTeamRepository(descriptor.getRepositoryId());
	}
	
	/**
	 * Returns the ITeamRepository associated with the UUID object
	 * @param repositoryId
	 */
	public static ITeamRepository getTeamRepository(UUID repositoryId) {
		ITeamRepository[] repositories = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
		for (ITeamRepository repository : repositories) {
			// repositoryId must not be null because equals is called on it; the first registered
			// repository whose ID matches is returned.
			if (repositoryId.equals(repository.getId()))
				return repository;
		}

		return null;

	}
	
	/**
	 * Find out whether the IAdaptable element is part of shared filesystem artifacts
	 * @param elem
	 * @return true if shared, otherwise false
	 */
	public static boolean isShared(IAdaptable elem) {
		if (elem == null)
			return false;
		
		// getAdapter may return null, in which case getTeamRepository(IShareable) returns null and
		// this method returns false.
		IShareable share = elem.getAdapter(IShareable.class);
		// Unlike isShared(IProject), this also requires the share's repository to be among the
		// platform's registered repositories.
		if (getTeamRepository(share) != null)
			return true;
		
		return false;
	}
	
	
	/**
	 * @param project
	 * @return the corresponding IShareable object
	 */
	public static IShareable getSharable(IProject project) {
		if (project == null)
			return null;
		
		return project.getAdapter(IShareable.class);
	}
	
	/**
	 * @param resource
	 * @return the corresponding IShareable object
	 */
	public static IShareable getSharable(IResource resource) {
		if (resource == null)
			return null;
		
		return resource.getAdapter(IShareable.class);
	}
	
	/**
	 * Determines if the project is shared
	 * 
	 * @param project
	 * @return the boolean value
	 */
	public static boolean isShared(IProject project) {
		// This check succeeds once a share exists, without looking up its repository, so it can
		// return true where isShared(IAdaptable) returns false for the same project.
		IShareable shareable = getSharable(project);

		if (shareable == null)
			return false;
		
		IShare share = null;
		try {
			// As in getTeamRepository, a FileSystemException counts as not shared.
			share = shareable.getShare(new NullProgressMonitor());
		} catch (FileSystemException e) {}
		
		if (share == null)
			return false;

		return true;
	}
}
