// Stand-in for the enterprise build extensions: a buildable subset item, its files and its criteria.
package com.ibm.team.enterprise.buildablesubset.common.internal.model.impl;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.BuildableSubsetPackage;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.StringHelper;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.Visibility;
import com.ibm.team.enterprise.buildablesubset.common.model.ICriteria;
import com.ibm.team.enterprise.buildablesubset.common.model.ICriteriaWorkItem;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubset;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetCriteria;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetFileDesc;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetHandle;
import com.ibm.team.enterprise.buildablesubset.common.util.BuildableSubsetUtil;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.model.impl.AuditableHandleImpl;
import com.ibm.team.repository.common.model.impl.AuditableImpl;
import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

public class SubsetImpl extends AuditableImpl implements ISubset {

	static Object get(EObject object, String feature) {
		return object.eGet(object.eClass().getEStructuralFeature(feature));
	}

	static void set(EObject object, String feature, Object value) {
		if (value instanceof com.ibm.team.repository.common.IItemHandle) {
			value = ((com.ibm.team.repository.common.IItemHandle) value).getItemHandle();
		}
		object.eSet(object.eClass().getEStructuralFeature(feature), value);
	}

	public String getSlug() {
		return (String) get(this, BuildableSubsetPackage.SLUG);
	}

	/** The slug follows the label and the build definition. */
	private void updateSlug() {
		IBuildDefinitionHandle definition = getBuildDefinition();
		set(this, BuildableSubsetPackage.SLUG, definition == null || getLabel() == null ? null
				: BuildableSubsetUtil.getSlug(getLabel(), definition.getItemId().getUuidValue()));
	}

	public String getLabel() {
		return (String) get(this, BuildableSubsetPackage.LABEL);
	}

	public void setLabel(String label) {
		set(this, BuildableSubsetPackage.LABEL, label);
		updateSlug();
	}

	public IBuildDefinitionHandle getBuildDefinition() {
		return (IBuildDefinitionHandle) get(this, BuildableSubsetPackage.BUILD_DEFINITION);
	}

	public void setBuildDefinition(IBuildDefinitionHandle buildDefinition) {
		set(this, BuildableSubsetPackage.BUILD_DEFINITION, buildDefinition);
		updateSlug();
	}

	public IContributorHandle getOwner() {
		return (IContributorHandle) get(this, BuildableSubsetPackage.OWNER);
	}

	public void setOwner(IContributorHandle owner) {
		set(this, BuildableSubsetPackage.OWNER, owner);
	}

	public String getDescription() {
		return (String) get(this, BuildableSubsetPackage.DESCRIPTION);
	}

	public void setDescription(String description) {
		set(this, BuildableSubsetPackage.DESCRIPTION, description);
	}

	public Visibility getVisibility() {
		Visibility visibility = Visibility.get((String) get(this, BuildableSubsetPackage.VISIBILITY));
		return visibility == null ? Visibility.PUBLIC_LITERAL : visibility;
	}

	public void setVisibility(Visibility visibility) {
		set(this, BuildableSubsetPackage.VISIBILITY, visibility == null ? null : visibility.getLiteral());
	}

	@SuppressWarnings("unchecked")
	public List<ISubsetFileDesc> getFileDescs() {
		return (List<ISubsetFileDesc>) get(this, BuildableSubsetPackage.FILE_DESCS);
	}

	public ICriteria getCriteria() {
		ICriteria criteria = (ICriteria) get(this, BuildableSubsetPackage.CRITERIA);
		if (criteria == null) {
			criteria = (ICriteria) BuildableSubsetPackage.eINSTANCE.create(BuildableSubsetPackage.eINSTANCE.getCriteria());
			set(this, BuildableSubsetPackage.CRITERIA, criteria);
		}
		return criteria;
	}

	public static class Handle extends AuditableHandleImpl implements ISubsetHandle {
	}

	public static class FileDesc extends HelperImpl implements ISubsetFileDesc {

		public IComponentHandle getComponent() {
			return (IComponentHandle) get(this, BuildableSubsetPackage.COMPONENT);
		}

		public void setComponent(IComponentHandle component) {
			set(this, BuildableSubsetPackage.COMPONENT, component);
		}

		public IFileItemHandle getFileItem() {
			return (IFileItemHandle) get(this, BuildableSubsetPackage.FILE_ITEM);
		}

		public void setFileItem(IFileItemHandle fileItem) {
			set(this, BuildableSubsetPackage.FILE_ITEM, fileItem);
		}

		public boolean isAlwaysBuild() {
			return Boolean.TRUE.equals(get(this, BuildableSubsetPackage.ALWAYS_BUILD));
		}

		public void setAlwaysBuild(Boolean alwaysBuild) {
			set(this, BuildableSubsetPackage.ALWAYS_BUILD, alwaysBuild == null ? Boolean.FALSE : alwaysBuild);
		}

		@SuppressWarnings("unchecked")
		public List<Object> getCriteriaRefs() {
			return (List<Object>) get(this, BuildableSubsetPackage.CRITERIA_REFS);
		}
	}

	public static class Text extends HelperImpl implements StringHelper {

		public String getValue() {
			return (String) get(this, BuildableSubsetPackage.VALUE);
		}

		public void setValue(String value) {
			set(this, BuildableSubsetPackage.VALUE, value);
		}
	}

	public static class Criteria extends HelperImpl implements ICriteria {

		@SuppressWarnings("unchecked")
		public List<ISubsetCriteria> getReferences() {
			return (List<ISubsetCriteria>) get(this, BuildableSubsetPackage.REFERENCES);
		}
	}

	public static class WorkItemCriterion extends HelperImpl implements ICriteriaWorkItem {

		@SuppressWarnings("unchecked")
		public List<IWorkItemHandle> getWorkItems() {
			return (List<IWorkItemHandle>) get(this, BuildableSubsetPackage.WORK_ITEMS);
		}

		public boolean isDynamic() {
			return Boolean.TRUE.equals(get(this, BuildableSubsetPackage.DYNAMIC));
		}

		public void setDynamic(boolean dynamic) {
			set(this, BuildableSubsetPackage.DYNAMIC, Boolean.valueOf(dynamic));
		}

		public boolean isIncludeChildren() {
			return Boolean.TRUE.equals(get(this, BuildableSubsetPackage.INCLUDE_CHILDREN));
		}

		public void setIncludeChildren(boolean includeChildren) {
			set(this, BuildableSubsetPackage.INCLUDE_CHILDREN, Boolean.valueOf(includeChildren));
		}

		public boolean isIncludeImpacted() {
			return Boolean.TRUE.equals(get(this, BuildableSubsetPackage.INCLUDE_IMPACTED));
		}

		public void setIncludeImpacted(boolean includeImpacted) {
			set(this, BuildableSubsetPackage.INCLUDE_IMPACTED, Boolean.valueOf(includeImpacted));
		}
	}
}
