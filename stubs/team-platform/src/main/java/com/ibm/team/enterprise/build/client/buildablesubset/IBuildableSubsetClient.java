// Stand-in for the enterprise build extensions: the client library of buildable subsets (the newer model).
package com.ibm.team.enterprise.build.client.buildablesubset;

import java.util.List;

import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.enterprise.buildablesubset.common.IWorkItemBuildSubsetRule;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubset;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IBuildableSubsetClient {

	/** A new subset (not saved). */
	ISubset createNewSubset();

	/** The subset with the slug, or null when there is none. */
	ISubset getSubsetItem(String slug) throws TeamRepositoryException;

	/**
	 * Saves a new subset (previous null) or a changed one (previous: the state it was changed
	 * from); answers the saved state. A label may be used once per build definition.
	 */
	ISubset saveSubset(ISubset subset, ISubset previous) throws TeamRepositoryException;

	void deleteBuildableSubset(ISubset subset) throws TeamRepositoryException;

	/** The subsets of the build definition the user may see: the public ones and those the user (item id) owns. */
	List<ISubset> getAllBuildableSubsets(IBuildDefinitionHandle buildDefinition, String ownerId) throws TeamRepositoryException;

	/**
	 * Adds to the subset the files the rule's work items changed (through the change sets linked
	 * with them) and the rule as a criterion; answers the subset.
	 */
	ISubset processRule(IWorkItemBuildSubsetRule rule, IBuildDefinitionHandle buildDefinition, ISubset subset, boolean includeImpacts)
			throws TeamRepositoryException;

	/** Computes the files of the subset's dynamic criteria again; answers the subset. */
	ISubset evaluateSubset(ISubset subset) throws TeamRepositoryException;
}
