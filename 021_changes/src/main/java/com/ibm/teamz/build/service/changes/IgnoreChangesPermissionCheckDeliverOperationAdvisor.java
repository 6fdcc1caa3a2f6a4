/*
 * Flags a delivery when the caller's process area lacks one "ignore" permission and the delivered
 * changes add or change files whose user property marks them as ignored for dependency build. run
 * takes the operation's delta source and returns early if there is none or the permission is
 * granted. It then walks each change-history delta and each affected component, collecting flagged
 * files through checkFile. For each component with flagged files, recordErrors adds one problem
 * info carrying an XML payload that names the repository root, source workspace, component and
 * files.
 */
package com.ibm.teamz.build.service.changes;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessConfigurationElement;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.process.common.advice.IAdvisorInfoCollector;
import com.ibm.team.process.common.advice.IReportInfo;
import com.ibm.team.process.common.advice.runtime.IOperationAdvisor;
import com.ibm.team.process.internal.common.model.AbstractModel;
import com.ibm.team.process.service.IProcessServerService;
import com.ibm.team.process.service.IServerProcess;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IRepositoryRoot;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IItemUpdateReport;
import com.ibm.team.scm.common.dto.IUpdateReport;
import com.ibm.team.scm.common.process.IChangeHistoryModificationDelta;
import com.ibm.team.scm.common.process.IScmDeltaSource;
import com.ibm.team.scm.service.IScmItemService;
import com.ibm.teamz.build.service.changes.nls.Messages;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Deliver operation advisor that advises when the repoItems being delivered include any for which
 * the ignore changes property is set, indicating that build should not build based on these changes.
 * 
 * There must also be a permission granted on the process area executing the advice to allow the override.
 */
public class IgnoreChangesPermissionCheckDeliverOperationAdvisor extends AbstractService implements IOperationAdvisor {

	/**
	 * Problem type id passed to createProblemInfo for every problem this advisor records.
	 */
	public static final String ID_IGNORE_CHANGES_PERMISSION_PROBLEM = "com.ibm.teamz.build.changes.process.ignoreChangesPermissionProblem"; //$NON-NLS-1$
	
	public void run(AdvisableOperation operation,
			IProcessConfigurationElement advisorConfiguration,
			IAdvisorInfoCollector collector, IProgressMonitor monitor)
			throws TeamRepositoryException {
	
		IScmDeltaSource src = null;
		if (operation.getOperationData() instanceof IScmDeltaSource) {
			src = (IScmDeltaSource)operation.getOperationData();
		} else {
			// Operation data of any other kind yields no advice at all.
			return;
		}
		
		// Do not gather advisor info if caller has permission
		if (hasPermission(operation.getProcessArea())) {
			return;
		}
		
		IScmItemService scmItemService = (IScmItemService)getService(IScmItemService.class);
		IRepositoryItemService itemService = (IRepositoryItemService)getService(IRepositoryItemService.class);

		Collection <IChangeHistoryModificationDelta> updates = src.getDeltas(IChangeHistoryModificationDelta.class);
		for (IChangeHistoryModificationDelta delta : updates) {
			IUpdateReport report = delta.getUpdateReport();
			// The affected component handles are fetched as complete items so each can be cast to
			// IComponent for getUpdatesForComponent and recordErrors. The array is sized to the
			// collection, so toArray fills it in place.
			IItem[] components = itemService.fetchItems((IComponentHandle[]) report.getAffectedComponents().toArray(new IComponentHandle[report.getAffectedComponents().size()]), IRepositoryItemService.COMPLETE);
			for (IItem cItem : components) {
				IComponent comp = (IComponent) cItem;
				// A fresh list per component means each recorded problem lists only that
				// component's flagged files, and a component with none records nothing.
				List<IFileItem> badFiles = new LinkedList<IFileItem>();
				
				// Changes whose history source is a baseline are not checked
				if (!(delta.getHistorySource() instanceof IBaselineHandle)) {
					for (IItemUpdateReport itemUpdate : delta.getUpdateReport().getUpdatesForComponent(comp)) {
						checkFile(itemUpdate, scmItemService, badFiles);
					}
				}
				
				if (!badFiles.isEmpty()) {
					// Record the bad files that are flagged as ignore build artifact changes
					recordErrors(itemService.getRepositoryRoot(), collector, delta, comp, badFiles);
				}
			}
		}
	}
		
	/**
	 * Asks the server process which of the requested actions are permitted under the given
	 * operation id. The result array lines up with the action array, so index 0 answers for the
	 * single "ignore" action.
	 */
	private boolean hasPermission(IProcessArea processArea) throws TeamRepositoryException {
		IProcessServerService processService = (IProcessServerService) getService(IProcessServerService.class);
		IServerProcess serverProcess = processService.getServerProcess(processArea);
		boolean[] permitted = serverProcess.getPermittedActions(processArea, "com.ibm.teamz.build.service.changes.ignoreChangesForDependencyBuild", new String[] { "ignore" }); //$NON-NLS-1$ //$NON-NLS-2$
		return permitted[0];
	}

	/**
	 * Appends the new state's file item to badFiles when its ignore property parses as true.
	 * Updates whose new state is not a file handle, including a null one, leave the list
	 * unchanged.
	 */
	private void checkFile(IItemUpdateReport itemUpdate, IScmItemService scmItemService, List<IFileItem> badFiles) throws TeamRepositoryException{
		// Only files with a new state (adds and changes) are checked
		if (itemUpdate.getNewCurrentState() instanceof IFileItemHandle) {
			// The full file state is fetched so that its user properties can be read.
			IFileItem fileItem = (IFileItem) scmItemService.fetchState(itemUpdate.getNewCurrentState(), null);

			Map<String, String> properties = fileItem.getUserProperties();
			// parseBoolean accepts only "true", ignoring case: a value of "TRUE" flags the file,
			// while "yes", "1" or an empty value do not.
			if (properties.containsKey("team.enterprise.build.changes.ignoreForDependencyBuild") //$NON-NLS-1$
					&& Boolean.parseBoolean(properties.get("team.enterprise.build.changes.ignoreForDependencyBuild"))) { //$NON-NLS-1$
				badFiles.add(fileItem);
			}
		}
	}

	/**
	 * Builds one problem per component, with an XML description of the flagged files attached. The
	 * problem is added to the collector only if the document is both created and serialized.
	 * Otherwise a warning exception info is added in its place and the problem is dropped.
	 */
	private void recordErrors(IRepositoryRoot repoRoot, IAdvisorInfoCollector collector, IChangeHistoryModificationDelta delta, IComponent comp, List<IFileItem> badFiles) {
		IAdvisorInfo problem = collector.createProblemInfo(
				Messages.getClientString("IgnoreChangesPermissionCheckDeliverOperationAdvisor_0"), //$NON-NLS-1$
				Messages.getClientString("IgnoreChangesPermissionCheckDeliverOperationAdvisor_1"), //$NON-NLS-1$
				ID_IGNORE_CHANGES_PERMISSION_PROBLEM);
		
		Document doc = null;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			IReportInfo exceptionInfo = collector.createExceptionInfo(Messages.getClientString("IgnoreChangesPermissionCheckDeliverOperationAdvisor_2"), e); //$NON-NLS-1$
			exceptionInfo.setSeverity(IStatus.WARNING);
			collector.addInfo(exceptionInfo);
			return;
		}
		// The payload takes the shape data(repositoryRoot, optional sourceWorkspaceId,
		// componentItemId), with one file(fileItemId, fileName) child per flagged file, in
		// badFiles order.
		Element root = doc.createElement("data"); //$NON-NLS-1$
		root.setAttribute("repositoryRoot", repoRoot.getItemId().getUuidValue()); //$NON-NLS-1$
		IContextHandle ctx = delta.getHistorySource();
		// The workspace id is written only when the history source is a workspace; any other
		// context, or none, leaves the attribute out.
		if (ctx != null && ctx instanceof IWorkspaceHandle) {
			root.setAttribute("sourceWorkspaceId", ctx.getItemId().getUuidValue()); //$NON-NLS-1$
		}
		root.setAttribute("componentItemId", comp.getItemId().getUuidValue()); //$NON-NLS-1$
		doc.appendChild(root);
		
		for (IFileItem badFile : badFiles) {
			Element fileElement = doc.createElement("file"); //$NON-NLS-1$
			fileElement.setAttribute("fileItemId", badFile.getItemId().getUuidValue()); //$NON-NLS-1$
			fileElement.setAttribute("fileName", badFile.getName()); //$NON-NLS-1$
			root.appendChild(fileElement);
		}

		try {
			// If serialization fails, the catch blocks below report a warning and return, so the
			// problem info is never added.
			problem.setData(AbstractModel.serializeDocument(doc));
		} catch (TransformerException e) {
			IReportInfo exceptionInfo = collector.createExceptionInfo(Messages.getClientString("IgnoreChangesPermissionCheckDeliverOperationAdvisor_3"), e); //$NON-NLS-1$
			exceptionInfo.setSeverity(IStatus.WARNING);
			collector.addInfo(exceptionInfo);
			return;
		} catch (IOException e) {
			IReportInfo exceptionInfo = collector.createExceptionInfo(Messages.getClientString("IgnoreChangesPermissionCheckDeliverOperationAdvisor_3"), e); //$NON-NLS-1$
			exceptionInfo.setSeverity(IStatus.WARNING);
			collector.addInfo(exceptionInfo);
			return;
		}
		collector.addInfo(problem);
	}
	
}
