/*
 * Accumulates the outcome of accepting into a workspace: components added and removed, change sets
 * accepted and discarded, one baseline per component and an optional snapshot. The mutators are
 * package-private, so only code in this package fills the report. Callers read it through public
 * getters that return arrays. Add and change-set lists keep insertion order.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IBaselineSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * A collection describing the components added and removed, baselines used, and changes sets merged or
 * ignored when accepting into a workspace.
 */
public class AcceptReport {

	private Collection<IComponentHandle> fComponentAdds = new ArrayList<IComponentHandle>();
	private Collection<IComponentHandle> fComponentRemovals = new ArrayList<IComponentHandle>();
	private List<IChangeSetHandle> fAcceptChangeSets = new ArrayList<IChangeSetHandle>();
	private List<IChangeSetHandle> fDiscardChangeSets = new ArrayList<IChangeSetHandle>();
	/**
	 * Keyed by component item ID, so a second baseline added for the same component replaces the
	 * first, and each component contributes at most one baseline.
	 */
	private HashMap<UUID, IItemHandle> fComponentBaselines = new HashMap<UUID, IItemHandle>();
	/**
	 * Stays null until addSnapshot is called, and a later call replaces the earlier set.
	 */
	private IBaselineSet fSnapshot;
	
	public IComponentHandle[] getComponentAdds() {
		// toArray given a new, exactly sized array returns that new array, so callers can change
		// the result without affecting the report.
		return fComponentAdds.toArray(new IComponentHandle[fComponentAdds.size()]);
	}
	
	public IChangeSetHandle[] getAcceptChangeSets() {
		return fAcceptChangeSets.toArray(new IChangeSetHandle[fAcceptChangeSets.size()]);
	}
	
	public IBaselineHandle[] getComponentBaselines() {
		return fComponentBaselines.values().toArray(new IBaselineHandle[fComponentBaselines.size()]);
	}
	
	public IBaselineSet getSnapshot() {
		return fSnapshot;
	}
	
	public IBaselineHandle getBaselineForComponent(IComponentHandle component) {
		// The lookup is by item ID, so any handle with the same ID matches. It returns null when
		// no baseline was recorded for that component.
		return (IBaselineHandle) fComponentBaselines.get(component.getItemId());
	}

	public IComponentHandle[] getComponentRemovals() {
		return fComponentRemovals.toArray(new IComponentHandle[fComponentRemovals.size()]);
	}

	public IChangeSetHandle[] getDiscardChangeSets() {
		return fDiscardChangeSets.toArray(new IChangeSetHandle[fDiscardChangeSets.size()]);
	}

	void componentAdd(IComponentHandle component) {
		fComponentAdds.add(component);
	}
	
	void componentRemoval(IComponentHandle component) {
		fComponentRemovals.add(component);
	}
	
	/**
	 * Appends in order without removing duplicates, so a change set passed twice appears twice in
	 * getAcceptChangeSets.
	 */
	void addAcceptChangeSets(List<IChangeSetHandle> changeSets) {
		fAcceptChangeSets.addAll(changeSets);
	}
	
	void addDiscardChangeSets(List<IChangeSetHandle> changeSets) {
		fDiscardChangeSets.addAll(changeSets);
	}
	
	void addComponentBaseline(IBaseline baseline) {
		fComponentBaselines.put(baseline.getComponent().getItemId(), baseline.getItemHandle());
	}
	
	void addSnapshot(IBaselineSet baselineSet) {
		fSnapshot = baselineSet;
	}

}
