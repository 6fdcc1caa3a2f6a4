package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.enterprise.systemdefinition.common.model.IVariable;
import com.ibm.team.enterprise.systemdefinition.common.util.Constants;
import com.ibm.team.foundation.common.text.XMLString;
import com.ibm.team.process.common.IIteration;
import com.ibm.team.process.common.IIterationHandle;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.client.IDetailedStatus;
import com.ibm.team.workitem.client.IQueryClient;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.client.IWorkItemWorkingCopyManager;
import com.ibm.team.workitem.client.WorkItemWorkingCopy;
import com.ibm.team.workitem.common.IAuditableCommon;
import com.ibm.team.workitem.common.expression.AttributeExpression;
import com.ibm.team.workitem.common.expression.Expression;
import com.ibm.team.workitem.common.expression.IQueryableAttributeFactory;
import com.ibm.team.workitem.common.expression.QueryableAttributes;
import com.ibm.team.workitem.common.expression.SelectClause;
import com.ibm.team.workitem.common.expression.SortCriteria;
import com.ibm.team.workitem.common.expression.Statement;
import com.ibm.team.workitem.common.expression.Term;
import com.ibm.team.workitem.common.expression.VariableAttributeExpression;
import com.ibm.team.workitem.common.expression.variables.StatusVariable;
import com.ibm.team.workitem.common.internal.model.Severity;
import com.ibm.team.workitem.common.internal.model.WorkItemType;
import com.ibm.team.workitem.common.internal.util.IterationsHelper;
import com.ibm.team.workitem.common.model.AttributeOperation;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.ICategoryHandle;
import com.ibm.team.workitem.common.model.IDeliverable;
import com.ibm.team.workitem.common.model.IDeliverableHandle;
import com.ibm.team.workitem.common.model.IEnumeration;
import com.ibm.team.workitem.common.model.ISeverity;
import com.ibm.team.workitem.common.model.IState;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.model.ItemProfile;
import com.ibm.team.workitem.common.model.TagsAttributeType;
import com.ibm.team.workitem.common.query.IQueryResult;
import com.ibm.team.workitem.common.query.IResolvedResult;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsWorkitem;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

public class ZFilesystemRestClient implements IZFilesystemRestClient {
	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

	/**
	 * Builds, saves and returns a new work item in the given project area, owned and created by
	 * the logged-in contributor. A null argument leaves that attribute at its type default, except
	 * description, which is always set.
	 */
	private static IWorkItem createWorkItem(ITeamRepository repository, IProjectAreaHandle projectArea, String typeId,
			String categoryUUID, String severityId, String plannedForUUID, String foundInUUID, String summary,
			String description, String tags, IProgressMonitor progress) throws TeamRepositoryException {
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		IWorkItemWorkingCopyManager wordWorkingCopyManager = workItemClient.getWorkItemWorkingCopyManager();
		// The new working copy starts as the "defect" type of the project area; the requested type
		// is applied to it below, so this lookup has to succeed even when typeId names another
		// type.
		IWorkItemHandle workItemHandle = wordWorkingCopyManager
				.connectNew(workItemClient.findWorkItemType(projectArea, "defect", progress), null);
		WorkItemWorkingCopy workingCopy = wordWorkingCopyManager
				.getWorkingCopy(workItemHandle);
		IWorkItem iw = workingCopy.getWorkItem();

		// This switches the new item from "defect" to typeId before any other attribute is set, so
		// the values set below land on the final type.
		IWorkItemType workItemType = workItemClient.findWorkItemType(projectArea, typeId, progress);
		workItemClient.updateWorkItemType(iw, workItemType, null, progress);

		iw.setOwner(repository.loggedInContributor());
		iw.setCreator(repository.loggedInContributor());

		if (categoryUUID != null) {
			UUID category_uuid = UUID.valueOf(categoryUUID);
			// The category is set only when the text parses to a non-null UUID; planned-for and
			// found-in below have no such check.
			if (category_uuid != null) {
				ICategoryHandle categoryHandle = (ICategoryHandle) ICategory.ITEM_TYPE.createItemHandle(category_uuid,
						null);
				iw.setCategory(categoryHandle);
			}
		}

		if (severityId != null) {
			IEnumeration severityEnumeration = workItemClient.resolveEnumeration(
					workItemClient.findAttribute(projectArea, IWorkItem.SEVERITY_PROPERTY, progress), progress);
			List<ISeverity> severities = severityEnumeration.getEnumerationLiterals();
			ISeverity fSeverity = null;
			for (ISeverity severity : severities) {
				// The severity must match a literal's string identifier exactly, case included;
				// the display name is not compared.
				if (severity.getIdentifier2().getStringIdentifier().equals(severityId)) {
					fSeverity = severity;
					break;
				}
			}
			// An unknown severity aborts creation before anything is saved.
			if (fSeverity == null) {
				throw new TeamRepositoryException(
						NLS.bind(Messages.ZFilesystemRestClient_INVALID_SECURTITY_ATTRIBUTE, new String[] {
								// Bind this substitution argument to
								// the unknown severity ID.
								severityId }));
			}
			iw.setSeverity(fSeverity.getIdentifier2());
		}

		if (plannedForUUID != null) {
			UUID plannedFor_uuid = UUID.valueOf(plannedForUUID);
			IIterationHandle iterHandle = (IIterationHandle) IIteration.ITEM_TYPE.createItemHandle(plannedFor_uuid,
					null);
			iw.setTarget(iterHandle);
		}

		if (foundInUUID != null) {
			UUID foundIn_uuid = UUID.valueOf(foundInUUID);
			IAttribute Attribute_FoundIn = workItemClient.findAttribute(projectArea, IWorkItem.FOUND_IN_PROPERTY,
					null);
			IDeliverableHandle deliverableHandle = (IDeliverableHandle) IDeliverable.ITEM_TYPE
					.createItemHandle(foundIn_uuid, null);
			iw.setValue(Attribute_FoundIn, deliverableHandle);

		}

		if (summary != null) {
			iw.setHTMLSummary(XMLString.createFromPlainText(summary));
		}

		// A null description is stored as an empty description, while a null summary leaves the
		// summary untouched.
		if (description == null) {
			description = "";
		}
		iw.setHTMLDescription(XMLString.createFromPlainText(description));

		if (tags != null) {
			iw.setTags2(TagsAttributeType.parseTags(tags));
		}

		// A failed save raises the status exception, and the handle is then not disconnected. The
		// work item is returned only after a successful save and disconnect.
		IDetailedStatus status = workingCopy.save(progress);
		if (!status.isOK()) {
			throw new TeamRepositoryException(status.getException());
		}
		wordWorkingCopyManager.disconnect(workItemHandle);
		return workingCopy.getWorkItem();
	}

	/**
	 * Lists every work item type of the session's project area. Default types are moved to the
	 * front, so A, B(default), C becomes B, A, C; with two defaults, the later one ends up first.
	 */
	@Override
	public NamedItemDTO[] getWorkItemTypes(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		List<IWorkItemType> types = workItemClient.findWorkItemTypes(session.getProjectArea(), progress);
		for (IWorkItemType type : types) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId(type.getIdentifier());
			thisDTO.setName(type.getDisplayName());
			// The cast to the WorkItemType implementation is needed for isDefault and throws
			// ClassCastException for any other IWorkItemType.
			if (((WorkItemType) type).isDefault()) {
				result.add(0, thisDTO);
			} else {
				result.add(thisDTO);
			}
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	/**
	 * Returns the first type in the list without checking the default flag, or null when the
	 * project area has no types.
	 */
	@Override
	public NamedItemDTO getWorkItemDefaultType(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();

		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<IWorkItemType> types = workItemClient.findWorkItemTypes(session.getProjectArea(), progress);
		NamedItemDTO thisDTO = null;
		for (IWorkItemType type : types) {
			thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId(type.getIdentifier());
			thisDTO.setName(type.getDisplayName());
			break;
		}
		return thisDTO;
	}

	/**
	 * Same ordering as the type list: default severities go to index 0, the rest keep their order.
	 */
	@Override
	public NamedItemDTO[] getWorkItemSeverities(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		IEnumeration severityEnumeration = workItemClient.resolveEnumeration(
				workItemClient.findAttribute(session.getProjectArea(), IWorkItem.SEVERITY_PROPERTY, progress),
				progress);
		List<ISeverity> severities = severityEnumeration.getEnumerationLiterals();
		for (ISeverity severity : severities) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId(severity.getIdentifier2().getStringIdentifier());
			thisDTO.setName(severity.getName());
			// The cast to the Severity implementation is needed for isDefault and throws
			// ClassCastException for any other ISeverity.
			if (((Severity) severity).isDefault()) {
				result.add(0, thisDTO);
			} else {
				result.add(thisDTO);
			}
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	/**
	 * Returns the first severity flagged as default, or null when none is flagged.
	 */
	@Override
	public NamedItemDTO getWorkItemDefaultSeverity(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		IEnumeration severityEnumeration = workItemClient.resolveEnumeration(
				workItemClient.findAttribute(session.getProjectArea(), IWorkItem.SEVERITY_PROPERTY, progress),
				progress);
		List<ISeverity> severities = severityEnumeration.getEnumerationLiterals();
		NamedItemDTO thisDTO = null;
		for (ISeverity severity : severities) {
			if (((Severity) severity).isDefault()) {
				thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				thisDTO.setItemId(severity.getIdentifier2().getStringIdentifier());
				thisDTO.setName(severity.getName());
				break;
			}
		}
		return thisDTO;
	}

	@Override
	public NamedItemDTO[] getWorkItemCategories(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		List<ICategory> findCategories = workItemClient
				.findCategories(session.getProjectArea(), ICategory.FULL_PROFILE, progress);
		for (ICategory category : findCategories) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			// Categories, deliverables and iterations are all keyed by their item UUID text, which
			// createWorkItem parses back with UUID.valueOf.
			thisDTO.setItemId((category.getItemId()).getUuidValue());
			thisDTO.setName(category.getName());
			result.add(thisDTO);
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	@Override
	public NamedItemDTO[] getWorkItemFoundIn(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		List<IDeliverable> deliverables = workItemClient.findDeliverablesByProjectArea(session.getProjectArea(), false,
				IDeliverable.DEFAULT_PROFILE, progress);
		for (IDeliverable deliverable : deliverables) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId((deliverable.getItemId()).getUuidValue());
			thisDTO.setName(deliverable.getName());
			result.add(thisDTO);
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	@Override
	public NamedItemDTO[] getWorkItemPlannedFor(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IAuditableCommon client_IAuditableCommon = (IAuditableCommon) repository
				.getClientLibrary(IAuditableCommon.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		List<IIteration> iterations = null;
		iterations = IterationsHelper.findIterations(client_IAuditableCommon, session.getProjectArea(),
				ItemProfile.ITERATION_DEFAULT, false, progress);
		for (IIteration iteration : iterations) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId((iteration.getItemId()).getUuidValue());
			thisDTO.setName(iteration.getLabel());
			result.add(thisDTO);
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	/**
	 * Lists work items of the session's project area, sorted on the work item ID. The two flags
	 * select one of four queries.
	 */
	@Override
	public WorkitemDTO[] getWorkItems(ParmsWorkitem parms, IProgressMonitor progress) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IAuditableClient auditableClient = (IAuditableClient) repository.getClientLibrary(IAuditableClient.class);
		IQueryClient queryingClient = (IQueryClient) repository.getClientLibrary(IQueryClient.class);

		IProjectAreaHandle pa = session.getProjectArea();

		IQueryableAttributeFactory factory = QueryableAttributes.getFactory(IWorkItem.ITEM_TYPE);

		IWorkItemClient wiClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);

		IQueryResult<IResolvedResult<IWorkItem>> queryResults = null;
		// A missing includeResolved counts as false, and a missing myAssignmentsOnly counts as
		// true. So a request with neither flag returns only the caller's own items, filtered on
		// state.
		Boolean includeResolved = (parms.includeResolved != null && parms.includeResolved);
		Boolean myAssignmentsOnly = (parms.myAssignmentsOnly == null || parms.myAssignmentsOnly);
		// Every one of the four queries includes this project area condition.
		AttributeExpression sameprojectArea = new AttributeExpression(
				factory.findAttribute(pa, IWorkItem.PROJECT_AREA_PROPERTY, auditableClient, progress),
				AttributeOperation.EQUALS, pa);
		if (includeResolved) {
			if (myAssignmentsOnly) {
				queryResults = queryingClient
						.getResolvedExpressionResults(pa,
								new Statement(new SelectClause(),
										new Term(0,
												new Expression[] { sameprojectArea,
														new AttributeExpression(
																factory.findAttribute(pa, IWorkItem.OWNER_PROPERTY,
																		auditableClient, progress),
																AttributeOperation.EQUALS,
																repository.loggedInContributor()) }),
										new SortCriteria[] { new SortCriteria(IWorkItem.ID_PROPERTY, false) }),
								IWorkItem.DEFAULT_PROFILE);
			} else {
				queryResults = queryingClient
						.getResolvedExpressionResults(pa,
								new Statement(new SelectClause(), sameprojectArea,
										new SortCriteria[] { new SortCriteria(IWorkItem.ID_PROPERTY, false) }),
								IWorkItem.DEFAULT_PROFILE);
			}
		} else {
			// Without includeResolved, both queries add a condition on the state attribute through
			// a status variable.
			if (myAssignmentsOnly) {
				queryResults = queryingClient.getResolvedExpressionResults(pa, new Statement(new SelectClause(),
						new Term(0,
								new Expression[] { sameprojectArea,
										new AttributeExpression(
												factory.findAttribute(pa, IWorkItem.OWNER_PROPERTY, auditableClient,
														progress),
												AttributeOperation.EQUALS, repository.loggedInContributor()),
										new VariableAttributeExpression(
												factory.findAttribute(pa, IWorkItem.STATE_PROPERTY,
														auditableClient, progress),
												AttributeOperation.EQUALS,
												new StatusVariable(5)) }),
						new SortCriteria[] { new SortCriteria(IWorkItem.ID_PROPERTY, false) }),
						IWorkItem.DEFAULT_PROFILE);
			} else {
				queryResults = queryingClient.getResolvedExpressionResults(pa,
						new Statement(new SelectClause(),
								new Term(0,
										new Expression[] { sameprojectArea,
												new VariableAttributeExpression(
														factory.findAttribute(pa,
																IWorkItem.STATE_PROPERTY, auditableClient,
																progress),
														AttributeOperation.EQUALS,
														new StatusVariable(5)) }),
								new SortCriteria[] { new SortCriteria(IWorkItem.ID_PROPERTY, false) }),
						IWorkItem.DEFAULT_PROFILE);
			}
		}

		List<WorkitemDTO> result = new ArrayList<WorkitemDTO>();
		while (queryResults.hasNext(progress)) {
			IResolvedResult<IWorkItem> thisResult = queryResults.next(progress);
			WorkitemDTO workitemDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkitemDTO();
			IWorkItem thisWI = (IWorkItem) thisResult.getItem();
			// Starting with an empty name means every DTO gets a non-null status, even when the
			// lookup below fails.
			String stateName = "";
			try {
				Identifier<IState> state = thisWI.getState2();
				IWorkflowInfo workflowInfo = wiClient.getWorkflow(thisWI.getWorkItemType(), pa, progress);
				stateName = workflowInfo.getStateName(state);
			} catch (Exception e) {
				// the state name stays empty when the workflow cannot be resolved
			}
			workitemDTO.setItemId(Integer.toString(thisWI.getId()));
			workitemDTO.setStatus(stateName);
			// The summary is sent as plain text taken from the stored HTML summary.
			workitemDTO.setSummary(thisWI.getHTMLSummary().getPlainText());
			workitemDTO.setType(thisWI.getWorkItemType());
			result.add(workitemDTO);
		}

		return result.toArray(new WorkitemDTO[result.size()]);

	}

	/**
	 * A name is reserved when it equals any reserved name or ends with any reserved suffix, both
	 * compared ignoring case.
	 */
	private boolean isReservedVariable(IVariable argVar) {
		for (String reservedVar : Constants.reservedVariableNames) {
			if (argVar.getName().equalsIgnoreCase(reservedVar)) {
				return true;
			}
		}
		for (String reservedSuffix : Constants.reservedVariableSuffixes) {
			if (argVar.getName().toUpperCase().endsWith(reservedSuffix.toUpperCase())) {
				return true;
			}
		}
		return false;
	}

}
