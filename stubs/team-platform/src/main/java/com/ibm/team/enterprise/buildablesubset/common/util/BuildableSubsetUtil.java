// Stand-in for the enterprise build extensions: helpers on buildable subsets (slugs, files, criteria).
package com.ibm.team.enterprise.buildablesubset.common.util;

import java.util.List;

import com.ibm.team.enterprise.buildablesubset.common.internal.model.BuildableSubsetPackage;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.impl.SubsetImpl;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetCriteria;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetFileDesc;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;

/**
 * A subset's slug is its build definition's item id, a slash and its label: a label is unique
 * within a build definition.
 */
public final class BuildableSubsetUtil {

	private static final char SEPARATOR = '/';

	private BuildableSubsetUtil() {
	}

	/** The slug of the subset with the label in the build definition (null when either is missing). */
	public static String getSlug(String label, String buildDefinitionId) {
		if (label == null || label.length() == 0 || buildDefinitionId == null || buildDefinitionId.length() == 0) {
			return null;
		}
		return buildDefinitionId + SEPARATOR + label;
	}

	/** The slug of the newer model for an old one: the slug of the label in the build definition. */
	public static String convertToNewSlug(String label, String buildDefinitionId) {
		return getSlug(label, buildDefinitionId);
	}

	/** The label of the subset a slug names (the slug itself when it names no build definition, null for null). */
	public static String getLabelFromSlug(String slug) {
		if (slug == null) {
			return null;
		}
		int separator = slug.indexOf(SEPARATOR);
		return separator < 0 ? slug : slug.substring(separator + 1);
	}

	/** A new file entry for the file item of the component (item ids as text). */
	public static ISubsetFileDesc createFileDesc(String componentId, String fileItemId) {
		SubsetImpl.FileDesc file = (SubsetImpl.FileDesc) BuildableSubsetPackage.eINSTANCE.create(BuildableSubsetPackage.eINSTANCE.getSubsetFileDesc());
		file.setComponent((IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(componentId), null));
		file.setFileItem((IFileItemHandle) IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(fileItemId), null));
		file.setAlwaysBuild(Boolean.FALSE);
		return file;
	}

	/** True when the list holds an entry for the same file item of the same component. */
	public static boolean containsFileWithRef(Object file, List<ISubsetFileDesc> files) {
		if (!(file instanceof ISubsetFileDesc) || files == null) {
			return false;
		}
		ISubsetFileDesc wanted = (ISubsetFileDesc) file;
		for (ISubsetFileDesc existing : files) {
			if (existing.getFileItem().sameItemId(wanted.getFileItem()) && existing.getComponent().sameItemId(wanted.getComponent())) {
				return true;
			}
		}
		return false;
	}

	/** A handle of the contributor with the item id (as text). */
	public static IContributorHandle createContributorHandle(String contributorItemId) {
		return (IContributorHandle) IContributor.ITEM_TYPE.createItemHandle(UUID.valueOf(contributorItemId), null);
	}

	public static boolean isDynamic(ISubsetCriteria criterion) {
		return criterion != null && criterion.isDynamic();
	}
}
