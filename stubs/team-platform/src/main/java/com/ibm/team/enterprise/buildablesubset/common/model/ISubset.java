// Stand-in for the enterprise build extensions: a buildable subset (the files a build of a definition builds).
package com.ibm.team.enterprise.buildablesubset.common.model;

import java.util.List;

import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.BuildableSubsetPackage;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.Visibility;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItemType;

/** A subset is known by its slug, made of its build definition and its label. */
public interface ISubset extends IAuditable, ISubsetHandle {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType(BuildableSubsetPackage.eINSTANCE.getSubset().getName(),
			BuildableSubsetPackage.eNS_URI);

	String getSlug();

	String getLabel();

	void setLabel(String label);

	IBuildDefinitionHandle getBuildDefinition();

	void setBuildDefinition(IBuildDefinitionHandle buildDefinition);

	IContributorHandle getOwner();

	void setOwner(IContributorHandle owner);

	String getDescription();

	void setDescription(String description);

	Visibility getVisibility();

	void setVisibility(Visibility visibility);

	/** The files (live list). */
	List<ISubsetFileDesc> getFileDescs();

	/** The criteria that filled the subset. */
	ICriteria getCriteria();
}
