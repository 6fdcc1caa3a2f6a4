/*
 * Runs during a deliver into a stream. It first gets an OAuth access token for the shared Config,
 * then fetches each delivered change set. For every parse implementor loaded from the parseDeliver
 * extension point, it hands created, edited and deleted files to that implementor. Creates and
 * edits must pass a location check, isChangeInZosSource, which normally needs the file to sit in a
 * folder named zOSsrc directly under a top-level project folder whose .project declares the z
 * component nature; that check is cached per run in the projects map. Edits reach an implementor
 * as a delete of the old version followed by a create of the new one, and file content is read
 * fully into memory.
 */
package com.ibm.teamz.deliver.parse.service;

import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.changemodel.VersionablePathSegment;
import com.ibm.team.jfs.app.http.JfsHttpException;
import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;
import com.ibm.team.jfs.app.oauth.OAuthRequestToken;
import com.ibm.team.process.common.IProcessConfigurationElement;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.runtime.IParticipantInfoCollector;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.oauth.IOAuthProviderService;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IItemServiceIterator;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.ItemServiceIteratorFactory;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.team.scm.common.dto.INameItemPair;
import com.ibm.team.scm.common.internal.dto.FolderEntryReport;
import com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider;
import com.ibm.team.scm.common.process.DeliverOperationData;
import com.ibm.team.scm.service.IScmItemService;
import com.ibm.team.scm.service.IServerSideVersionedContentService;
import com.ibm.teamz.common.Utils;
import com.ibm.teamz.jfs.commons.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;

/**
 * Keeps state on the instance across deliver runs: the lazily loaded implementor list, the SCM
 * service set by run, and the project-nature cache. Helpers that use _scmService depend on run
 * having set it first.
 */
public class DeliverParseParticipant extends AbstractService
		implements
			IDeliverParseParticipant {

	/**
	 * Serves both as the extension point id under the com.ibm.teamz.deliver.parse.service
	 * namespace and as the configuration element name that loadExtensionPoints and
	 * processConfigElement accept.
	 */
	private static String _PARSE_DELIVER_EXTENSION_POINT = "parseDeliver";
	public static Log logger = LogFactory
			.getLog(DeliverParseParticipant.class);

	/**
	 * Stays null until the first getParseImplementors call and is never reloaded after that, so
	 * this instance does not pick up extensions added later.
	 */
	private List<IParseDeliver> _parseImplementors = null;
	/**
	 * Assigned in run after the OAuth setup succeeds; getFileItem, isChangeInZosSource and
	 * isHandleOfZComponentProject read it.
	 */
	IScmService _scmService = null;

	/**
	 * Cache from component and top-level project folder item to whether it has the z component
	 * project nature. It is cleared at the start of each deliver run.
	 */
	HashMap<String, Boolean> projects = new HashMap<String, Boolean>();

	/**
	 * Points the shared Config at this repository's protocol, host and port. It then registers the
	 * consumer key and secret looked up for com.ibm.teamz.dependencyMetadata and trades an
	 * authorized request token for an access token. URL.getPort gives -1 when the repository URL
	 * has no explicit port. Any exception propagates to run, which resets the token and skips the
	 * parse.
	 */
	private void setupOAuth()
			throws TeamRepositoryException, IOException, URISyntaxException,
			JfsHttpException, HttpException {
		logger.debug("reading OAuth consumer properties");
		// Calculate the repository URL from the current run-time context
		String repoURLString = getRepositoryURL();
		URL repoURL = new URL(repoURLString);	
		Config.setServerProperties(repoURL.getProtocol(), repoURL.getHost(),
				repoURL.getPort());
		Config config = Config.getInstance();
		IOAuthProviderService.KeyAndSecret keyAndSecret = getOAuthServiceProvider().getKeyAndSecret("com.ibm.teamz.dependencyMetadata");
		OAuthConsumerProperties consumerProperties = new OAuthConsumerProperties(keyAndSecret.key, keyAndSecret.secret);
		config.setConsumer(consumerProperties);
		String token = getOAuthServiceProvider().getAuthorizedRequestToken(consumerProperties.consumerKey);
		OAuthRequestToken requestToken = new OAuthRequestToken(token, consumerProperties.consumerSecret);
		config.initAccessToken(requestToken);

		logger.debug("obtained accessToken");
	}

	/**
	 * Handles only DeliverOperationData whose destination is a stream; any other operation returns
	 * at once. For each fetched change set, each implementor walks all of its changes in turn. So
	 * a change can reach several implementors in registration order, and the location check runs
	 * again for each one, with the projects cache sparing repeated .project reads.
	 */
	public void run(AdvisableOperation operation,
			IProcessConfigurationElement participantConfig,
			IParticipantInfoCollector collector, IProgressMonitor monitor)
			throws TeamRepositoryException {

		Object opData = operation.getOperationData();
		// Only care about Deliver
		if (!(opData instanceof DeliverOperationData))
			return;

		DeliverOperationData data = (DeliverOperationData) opData;
		// Only care about when the target is a stream
		if (!data.getDestWorkspace().isStream())
			return;

		// The map lives on the service instance, so clearing it here keeps project-nature results
		// from one deliver out of the next.
		projects.clear();

		// Without a token the whole parse is skipped. The token is reset so a partial setup does
		// not stay in the shared Config, and the method returns normally instead of throwing.
		try {
			setupOAuth();
		} catch (Exception e) {
			Config.getInstance().resetAccessToken();
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return;
		}

		_scmService = (IScmService) getService(IScmService.class);
		IRepositoryItemService itemService = (IRepositoryItemService) getService(IRepositoryItemService.class);

		List<IChangeSetHandle> changes = data.getChangeSetHandles();
		// COMPLETE fetches the full change set items, so that changes() can be read from each one.
		IItemServiceIterator changeSetIterator = ItemServiceIteratorFactory.INSTANCE
				.createFetchItemsIterator(
						itemService,
						changes.toArray(new IItemHandle[changes.size()]),
						IRepositoryItemService.COMPLETE);

		while (changeSetIterator.hasNext()) {
			IChangeSet changeSet = (IChangeSet) changeSetIterator.next();
			for (IParseDeliver parseImplementor : getParseImplementors()) {
				for (IChange change : changeSet.changes()) {
					// Create
					if ((change.kind() & 1) == 1) {
						if (isChangeInZosSource(data, changeSet, change)) {
							IFileItem afterFile = getAfterFile(change);
							if (parseImplementor.accept(afterFile)) {
								createResource(parseImplementor, changeSet,
										afterFile);
							}
						}
						// Edit
					} else if ((change.kind() & 2) == 2) {
						if (isChangeInZosSource(data, changeSet, change)) {
							IFileItem beforeFile = getBeforeFile(change);
							IFileItem afterFile = getAfterFile(change);
							// Both versions must be accepted; the old resource is removed before
							// the new one is created.
							if (parseImplementor.accept(beforeFile)
									&& parseImplementor.accept(afterFile)) {
								deleteResource(parseImplementor, changeSet,
										beforeFile);
								createResource(parseImplementor, changeSet,
										afterFile);
							}
						}
						// Delete
					} else if ((change.kind() & 0x10) == 16) {
						IFileItem beforeFile = getBeforeFile(change);
						if (parseImplementor.accept(beforeFile)) {
							deleteResource(parseImplementor, changeSet,
									beforeFile);
						}
					}
				}
			}
		}
	}

	/**
	 * Decides from the ancestor path of the after file's parent folder, resolved in the source
	 * workspace. Example: for root/App/zOSsrc/cobol/a.cbl the path is root, App, zOSsrc, cobol;
	 * App is checked for the nature and zOSsrc matches, so the result is true. For root/App/a.cbl
	 * the path stops at App, so the result is false. A path holding only the root, or an empty
	 * report, gives true.
	 */
	private boolean isChangeInZosSource(DeliverOperationData data,
			IChangeSet changeSet, IChange change)
			throws TeamRepositoryException {
		IComponentHandle hComponent = changeSet.getComponent();
		// For deletes only the before state matters: true when it resolves to a file, false
		// otherwise.
		if ((change.kind() & 0x10) == 16) {
			IFileItem fileItem = getBeforeFile(change);
			if (fileItem != null) {
				return true;
			} else {
				return false;
			}
		}
		IFileItem fileItem = getAfterFile(change);
		IWorkspace workspace = data.getSourceWorkspace();
		// Null covers after states that are not files or that carry no state id.
		if (fileItem == null) {
			return false;
		}
		logger.trace("file to process = " + fileItem.getName());
		// get folder structure of the fileItem
		ServiceConfigurationProvider configProvider = ServiceConfigurationProvider.FACTORY
				.create(workspace, hComponent);
		IVersionableHandle[] hVersionables = { fileItem.getParent() };
		IAncestorReport[] reports = _scmService.configurationLocateAncestors(
				configProvider, hVersionables, null, null);

		IAncestorReport report = reports[0];
		Iterator i = report.getNameItemPairs().iterator();
		if (i.hasNext()) {
			// skip root directory
			i.next();

			if (i.hasNext()) {
				// grab the next folder
				INameItemPair pair = (INameItemPair) i.next();
				IVersionableHandle itemHandle = pair.getItem();
				logger.trace("found project name: " + pair.getName());

				// An item at the project level that is not a folder skips the nature check and
				// goes straight to the zOSsrc test.
				if (itemHandle instanceof IFolderHandle) {
					IFolderHandle projectHandle = (IFolderHandle) itemHandle;
					// check if this is a project
					boolean isZOSProject = true;
					// The key joins the component id and the folder item id, so a result computed
					// for one component is never reused for another.
					String projectKey = hComponent.getItemId().getUuidValue()
							+ "/" + projectHandle.getItemId().getUuidValue();
					Boolean storedResult = projects.get(projectKey);
					if (storedResult == null) {
						logger.trace("project " + pair.getName()
								+ " was NOT already calculated");
						isZOSProject = isHandleOfZComponentProject(
								projectHandle, configProvider);
						// Only a computed result is cached; an exception from
						// isHandleOfZComponentProject propagates and caches nothing.
						projects.put(projectKey, new Boolean(isZOSProject));
					} else {
						logger.trace("project " + pair.getName()
								+ " was already calculated");
						isZOSProject = storedResult.booleanValue();
					}

					logger.trace("project " + pair.getName()
							+ " has z/OS nature: " + isZOSProject);
					if (!isZOSProject) {
						return false;
					}
				}

				if (i.hasNext()) {
					// grab the next folder
					pair = (INameItemPair) i.next();
					logger.trace("found folder name: " + pair.getName());
					// The folder directly below the project must be named zOSsrc, compared without
					// regard to case.
					return ("zOSsrc".equalsIgnoreCase(pair.getName())) ? true
							: false;
				}
				return false;
			}
		} else {
			logger.info("report is empty for the file");
		}
		return true;
	}

	/**
	 * Reads the project folder's immediate children, and for each file named .project (ignoring
	 * case) parses its content with Utils.hasZComponentProjectNature. The result starts as true,
	 * so a project with no .project file counts as having the nature. When parsing throws, the
	 * result keeps its earlier value.
	 */
	private boolean isHandleOfZComponentProject(IFolderHandle projectHandle,
			ServiceConfigurationProvider configProvider)
			throws TeamRepositoryException {
		boolean result = true;
		IFolderHandle[] folderHandles = { projectHandle };

		logger.trace("search children of project handle");
		FolderEntryReport[] folderReports = _scmService
				.configurationChildEntriesMultiple(configProvider,
						folderHandles, null, null);
		logger.trace("found those: " + folderReports.length);

		for (int j = 0; j < folderReports.length; j++) {
			FolderEntryReport folderReport = folderReports[j];

			for (Iterator it = folderReport.getEntries().values().iterator(); it
					.hasNext();) {
				IVersionableHandle versionable = (IVersionableHandle) it.next();

				if (versionable instanceof IFileItemHandle) {
					IFileItemHandle fiHandle = (IFileItemHandle) versionable;
					// check if the file is a .project
					logger.trace("found fileHandle, type = "
							+ fiHandle.getClass().getName());
					// Child entries are only handles, so the full state of each file is fetched to
					// get its name and content hash.
					IFileItem file = (IFileItem) ((IScmItemService) getService(IScmItemService.class))
							.fetchState(fiHandle, IScmItemService.COMPLETE);
					logger.debug("file Name = " + file.getName());

					if (file.getName().equalsIgnoreCase(".project")) {
						ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
						getContentService().fetchContent(file,
								file.getContent().getHash(), outputStream);

						InputStream input = new ByteArrayInputStream(
								outputStream.toByteArray());
						// check nature
						try {
							result = Utils.hasZComponentProjectNature(input);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * The list is assigned before loading because processConfigElement adds through this same
	 * method; if it stayed null until loading finished, that call would start loading again.
	 */
	private List<IParseDeliver> getParseImplementors() {
		if (_parseImplementors == null) {
			_parseImplementors = new ArrayList<IParseDeliver>();
			loadExtensionPoints(_PARSE_DELIVER_EXTENSION_POINT);
		}
		return _parseImplementors;
	}

	/**
	 * Scans every extension of the point and instantiates only elements whose name equals the
	 * point id; when the extension point is absent, the list stays empty.
	 */
	private void loadExtensionPoints(String extensionPoint) {
		IExtensionRegistry extRegistry = Platform.getExtensionRegistry();
		IExtensionPoint extPoint = extRegistry.getExtensionPoint(
				"com.ibm.teamz.deliver.parse.service", extensionPoint);
		if (extPoint != null) {
			IExtension[] extensions = extPoint.getExtensions();
			for (int i = 0; i < extensions.length; i++) {
				IConfigurationElement[] configElements = extensions[i]
						.getConfigurationElements();
				for (int j = 0; j < configElements.length; j++) {
					IConfigurationElement configElement = configElements[j];
					if (configElement.getName().equals(extensionPoint)) {
						processConfigElement(configElement);
					}
				}
			}
		}
	}

	/**
	 * Instantiate the parse implementor declared by the extension element and
	 * register it.
	 * 
	 * @param element
	 */
	private void processConfigElement(IConfigurationElement element) {
		// A class that fails to instantiate with a CoreException is printed to stderr and skipped,
		// so the other implementors still load.
		try {
			if (element.getName().equals(_PARSE_DELIVER_EXTENSION_POINT)) {
				IParseDeliver parseImplementor = (IParseDeliver) element
						.createExecutableExtension("class");
				getParseImplementors().add(parseImplementor);
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	private IFileItem getBeforeFile(IChange change)
			throws TeamRepositoryException {
		return getFileItem(change.beforeState());
	}

	/**
	 * Returns null when the handle is null, has no state id, or resolves to something other than a
	 * file.
	 */
	private IFileItem getFileItem(IVersionableHandle handle)
			throws TeamRepositoryException {
		IFileItem fileItem = null;
		if (handle != null && handle.hasStateId()) {
			IVersionable versionable = _scmService.fetchState(handle, null,
					null);
			if (versionable instanceof IFileItem) {
				fileItem = (IFileItem) versionable;
			}
		}
		return fileItem;
	}

	private IFileItem getAfterFile(IChange change)
			throws TeamRepositoryException {
		return getFileItem(change.afterState());
	}

	/**
	 * Resolves the change's item handle rather than its before or after state.
	 */
	private IFileItem getFileItem(IChange change)
			throws TeamRepositoryException {
		return getFileItem(change.item());
	}

	/**
	 * Loads the whole file content into memory by its hash before passing it to the implementor.
	 */
	private void createResource(IParseDeliver parseImplementor,
			IChangeSet changeSet, IFileItem file)
			throws TeamRepositoryException {
		logger.trace("createResource " + file.getName());
		IFileContent fileContent = file.getContent();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		getContentService().fetchContent(file, fileContent.getHash(),
				outputStream);
		parseImplementor.createResource(changeSet, file, outputStream);
	}

	/**
	 * Passes only the file item; no content is fetched for deletes.
	 */
	private void deleteResource(IParseDeliver parseImplementor,
			IChangeSet changeSet, IFileItem file) {
		logger.trace("deleteResource " + file.getName());
		parseImplementor.deleteResource(changeSet, file);
	}

	private IServerSideVersionedContentService getContentService() {
		return (IServerSideVersionedContentService) getService(IServerSideVersionedContentService.class);
	}

	private IOAuthProviderService getOAuthServiceProvider() {
		return (IOAuthProviderService) getService(IOAuthProviderService.class);
	}

	/**
	 * Writes a file item's name, content type, item and state ids, parent handle and path to the
	 * trace log.
	 */
	private void dumpFileItem(String Id, IFileItem file)
			throws TeamRepositoryException {
		logger.trace(Id + ": <" + file.getName() + ">, contentType: <"
				+ file.getContentType() + ">");
		logger.trace("itemID: <" + file.getItemId().getUuidValue() + ">");
		logger.trace("stateID: <" + file.getStateId().getUuidValue() + ">");
		if (file.getParent() != null) {
			IFolderHandle folderHandle = file.getParent();
			logger.trace("<" + folderHandle.toString() + ">");
			if (folderHandle.hasStateId()) {
				logger.trace("stateId: true");
			} else {
				logger.trace("stateId: false");
			}
			VersionablePathSegment path = VersionablePathSegment.pathFor(file);
			logger.trace("<" + path.toString() + ">");
		}
	}

	/**
	 * Logs the folder name, then fetches its parent and recurses until a folder has no parent,
	 * logging each one. A parent that does not resolve to a folder is logged by type and ends the
	 * recursion.
	 */
	private void dumpFolder(String Id, IFolder folder)
			throws TeamRepositoryException {
		logger.trace(Id + ": <" + folder.getName() + ">");
		if (folder.getParent() != null) {
			IFolderHandle folderHandle = folder.getParent();
			if (folderHandle.hasStateId()) {
				logger.trace("stateId: true");
			} else {
				logger.trace("stateId: false");
			}
			IVersionable versionable = _scmService.fetchState(folderHandle,
					null, null);
			if (versionable instanceof IFolder) {
				dumpFolder("IFolder", (IFolder) versionable);
			} else {
				logger.trace("Versionable type unknown <"
						+ versionable.getClass().getName() + ">");
			}
		}
	}

	/**
	 * Decodes the buffered bytes with the file's own character encoding for trace output; if the
	 * encoding is unsupported, the exception is swallowed and the text is not logged.
	 */
	private void dumpFileContent(IFileContent fileContent,
			ByteArrayOutputStream outputStream) {
		try {
			String chars = outputStream.toString(fileContent
					.getCharacterEncoding());
			logger.trace("chars = ");
			logger.trace(chars);

		} catch (UnsupportedEncodingException e) {
		}
	}
}
