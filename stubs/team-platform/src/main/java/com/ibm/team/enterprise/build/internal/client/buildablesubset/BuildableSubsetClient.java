// Stand-in for the enterprise build extensions: the buildable subset client library; subsets are items of the repository.
package com.ibm.team.enterprise.build.internal.client.buildablesubset;

import java.util.ArrayList;
import java.util.List;

import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.enterprise.build.client.buildablesubset.IBuildableSubsetClient;
import com.ibm.team.enterprise.buildablesubset.common.IWorkItemBuildSubsetRule;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.BuildableSubsetPackage;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.SubsetQueryModel;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.Visibility;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.impl.SubsetImpl;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubset;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetCriteria;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetFileDesc;
import com.ibm.team.enterprise.buildablesubset.common.util.BuildableSubsetUtil;
import com.ibm.team.filesystem.client.workitems.IFileSystemWorkItemManager;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.links.common.IItemReference;
import com.ibm.team.links.common.ILink;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

public class BuildableSubsetClient implements IBuildableSubsetClient {

	/** The prefix of the criteria references work item rules give files. */
	public static final String WORK_ITEM_REFERENCE = "workitem"; //$NON-NLS-1$

	private final IClientLibraryContext context;

	public BuildableSubsetClient(IClientLibraryContext context) {
		this.context = context;
	}

	private IRepositoryItemService items() {
		return (IRepositoryItemService) context.getServiceInterface(IRepositoryItemService.class);
	}

	private List<ISubset> query(IItemQuery query, Object[] parameters) throws TeamRepositoryException {
		IQueryService service = (IQueryService) context.getServiceInterface(IQueryService.class);
		IItemQueryPage page = service.queryItems(query, parameters, Integer.MAX_VALUE);
		List<ISubset> found = new ArrayList<ISubset>();
		for (Object handle : page.getItemHandles()) {
			found.add((ISubset) context.teamRepository().itemManager().fetchCompleteItem((IItemHandle) handle, IItemManager.REFRESH, null));
		}
		return found;
	}

	public ISubset createNewSubset() {
		ISubset subset = (ISubset) ISubset.ITEM_TYPE.createItem();
		subset.setVisibility(Visibility.PUBLIC_LITERAL);
		return subset;
	}

	public ISubset getSubsetItem(String slug) throws TeamRepositoryException {
		if (slug == null) {
			return null;
		}
		IItemQuery query = IItemQuery.FACTORY.newInstance(SubsetQueryModel.ROOT);
		query.filter(SubsetQueryModel.ROOT.slug()._eq(slug));
		List<ISubset> found = query(query, IQueryService.EMPTY_PARAMETERS);
		return found.isEmpty() ? null : found.get(0);
	}

	public ISubset saveSubset(ISubset subset, ISubset previous) throws TeamRepositoryException {
		if (subset.getSlug() == null) {
			throw new TeamRepositoryException("A buildable subset needs a label and a build definition"); //$NON-NLS-1$
		}
		ISubset same = getSubsetItem(subset.getSlug());
		if (same != null && !same.getItemId().equals(subset.getItemId())) {
			throw new TeamRepositoryException("The build definition has a buildable subset " + subset.getLabel() + " already"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		ISubset saved = (ISubset) items().saveItem(subset);
		context.teamRepository().itemManager().applyItemUpdates(java.util.Collections.singletonList(saved));
		return saved;
	}

	public void deleteBuildableSubset(ISubset subset) throws TeamRepositoryException {
		if (subset == null) {
			throw new TeamRepositoryException("There is no such buildable subset"); //$NON-NLS-1$
		}
		items().deleteItem(subset);
		context.teamRepository().itemManager().applyItemDeletes(java.util.Collections.singletonList(subset));
	}

	public List<ISubset> getAllBuildableSubsets(IBuildDefinitionHandle buildDefinition, String ownerId) throws TeamRepositoryException {
		IItemQuery query = IItemQuery.FACTORY.newInstance(SubsetQueryModel.ROOT);
		query.filter(SubsetQueryModel.ROOT.buildDefinition()._eq(buildDefinition));
		List<ISubset> visible = new ArrayList<ISubset>();
		for (ISubset subset : query(query, IQueryService.EMPTY_PARAMETERS)) {
			boolean owned = subset.getOwner() != null && subset.getOwner().getItemId().getUuidValue().equals(ownerId);
			if (subset.getVisibility() == Visibility.PUBLIC_LITERAL || owned) {
				visible.add(subset);
			}
		}
		return visible;
	}

	public ISubset processRule(IWorkItemBuildSubsetRule rule, IBuildDefinitionHandle buildDefinition, ISubset subset, boolean includeImpacts)
			throws TeamRepositoryException {
		ISubset target = subset.isWorkingCopy() ? subset : (ISubset) subset.getWorkingCopy();
		if (target.getBuildDefinition() == null) {
			target.setBuildDefinition(buildDefinition);
		}
		SubsetImpl.WorkItemCriterion criterion = (SubsetImpl.WorkItemCriterion) BuildableSubsetPackage.eINSTANCE
				.create(BuildableSubsetPackage.eINSTANCE.getCriteriaWorkItem());
		for (IWorkItemHandle workItem : rule.getWorkItems()) {
			criterion.getWorkItems().add((IWorkItemHandle) workItem.getItemHandle());
		}
		criterion.setDynamic(rule.isDynamic());
		criterion.setIncludeChildren(rule.isIncludeChildren());
		criterion.setIncludeImpacted(includeImpacts);
		target.getCriteria().getReferences().add(criterion);
		addFiles(target, criterion);
		return target;
	}

	public ISubset evaluateSubset(ISubset subset) throws TeamRepositoryException {
		ISubset target = subset.isWorkingCopy() ? subset : (ISubset) subset.getWorkingCopy();
		for (ISubsetCriteria criterion : target.getCriteria().getReferences()) {
			if (criterion.isDynamic() && criterion instanceof SubsetImpl.WorkItemCriterion) {
				addFiles(target, (SubsetImpl.WorkItemCriterion) criterion);
			}
		}
		return target;
	}

	/**
	 * Adds each file the criterion's work items changed (not deleted) through their linked change
	 * sets; a file in the subset already gets the criterion's reference added.
	 */
	private void addFiles(ISubset subset, SubsetImpl.WorkItemCriterion criterion) throws TeamRepositoryException {
		IFileSystemWorkItemManager links = (IFileSystemWorkItemManager) context.teamRepository().getClientLibrary(IFileSystemWorkItemManager.class);
		IItemManager itemManager = context.teamRepository().itemManager();
		for (IWorkItemHandle workItemHandle : criterion.getWorkItems()) {
			IWorkItem workItem = (IWorkItem) itemManager.fetchCompleteItem(workItemHandle, IItemManager.REFRESH, null);
			String reference = WORK_ITEM_REFERENCE + '/' + workItem.getId();
			for (ILink link : links.findLinks(workItemHandle, new String[] { IFileSystemWorkItemManager.CHANGE_SET_LINK_TYPE }, null)) {
				if (!(link.getSourceRef() instanceof IItemReference)) {
					continue;
				}
				IItemHandle source = ((IItemReference) link.getSourceRef()).getReferencedItem();
				if (!(source instanceof IChangeSetHandle)) {
					continue;
				}
				IChangeSet changeSet = (IChangeSet) itemManager.fetchCompleteItem(source, IItemManager.REFRESH, null);
				for (IChange change : changeSet.changes()) {
					if (!(change.item() instanceof IFileItemHandle) || (change.kind() & IChange.DELETE) != 0) {
						continue;
					}
					ISubsetFileDesc file = find(subset, changeSet, change);
					if (file == null) {
						file = BuildableSubsetUtil.createFileDesc(changeSet.getComponent().getItemId().getUuidValue(),
								change.item().getItemId().getUuidValue());
						subset.getFileDescs().add(file);
					}
					if (!hasReference(file, reference)) {
						SubsetImpl.Text text = (SubsetImpl.Text) BuildableSubsetPackage.eINSTANCE.create(BuildableSubsetPackage.eINSTANCE.getStringHelper());
						text.setValue(reference);
						file.getCriteriaRefs().add(text);
					}
				}
			}
		}
	}

	private static ISubsetFileDesc find(ISubset subset, IChangeSet changeSet, IChange change) {
		for (ISubsetFileDesc file : subset.getFileDescs()) {
			if (file.getFileItem().sameItemId(change.item()) && file.getComponent().sameItemId(changeSet.getComponent())) {
				return file;
			}
		}
		return null;
	}

	private static boolean hasReference(ISubsetFileDesc file, String reference) {
		for (Object existing : file.getCriteriaRefs()) {
			if (existing instanceof SubsetImpl.Text && reference.equals(((SubsetImpl.Text) existing).getValue())) {
				return true;
			}
		}
		return false;
	}

	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new BuildableSubsetClient(context);
		}
	}
}
