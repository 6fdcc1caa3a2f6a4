/*
 * Collects the outcome of an accept run: the components added and removed, the change sets to
 * accept and discard, one baseline per component and an optional snapshot. The package-private
 * methods fill it in and the public getters return new arrays, so callers cannot change the stored
 * lists through them.
 */
package com.ibm.teamz.services.common.utils;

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

public class AcceptReport {
	private Collection<IComponentHandle>	fComponentAdds;
	private Collection<IComponentHandle>	fComponentRemovals;
	private List<IChangeSetHandle>			fAcceptChangeSets;
	private List<IChangeSetHandle>			fDiscardChangeSets;
	/**
	 * Keyed by component item id, so a second baseline for the same component replaces the first.
	 */
	private HashMap<UUID,IItemHandle>		fComponentBaselines;
	/**
	 * Stays null until addSnapshot is called.
	 */
	private IBaselineSet					fSnapshot;
	
	public AcceptReport() {
		fComponentAdds = new ArrayList<IComponentHandle>();
		fComponentRemovals = new ArrayList<IComponentHandle>();
		fAcceptChangeSets = new ArrayList<IChangeSetHandle>();
		fDiscardChangeSets = new ArrayList<IChangeSetHandle>();
		fComponentBaselines = new HashMap<UUID,IItemHandle>();
	}
	
	public IComponentHandle[] getComponentAdds() {
		return fComponentAdds.toArray(new IComponentHandle[fComponentAdds.size()]);
	}
	
	public IChangeSetHandle[] getAcceptChangeSets() {
		return fAcceptChangeSets.toArray(new IChangeSetHandle[fAcceptChangeSets.size()]);
	}

	public IBaselineHandle[] getComponentBaselines() {
		// Array order follows the HashMap and is unspecified.
		return fComponentBaselines.values().toArray(new IBaselineHandle[fComponentBaselines.size()]);
	}

	public IBaselineSet getSnapshot() {
		return fSnapshot;
	}

	public IBaselineHandle getBaselineForComponent(IComponentHandle componentHandle) {
		// Looks up by the component's item id, the same key addComponentBaseline uses, and gives
		// null when no baseline was recorded for that component.
		return (IBaselineHandle) fComponentBaselines.get(componentHandle.getItemId());
	}
	public IComponentHandle[] getComponentRemovals() {
		return fComponentRemovals.toArray(new IComponentHandle[fComponentRemovals.size()]);
	}

	public IChangeSetHandle[] getDiscardChangeSets() {
		return fDiscardChangeSets.toArray(new IChangeSetHandle[fDiscardChangeSets.size()]);
	}

	void componentAdd(IComponentHandle componentHandle) {
		fComponentAdds.add(componentHandle);
	}

	void componentRemoval(IComponentHandle componentHandle) {
		fComponentRemovals.add(componentHandle);
	}

	void addAcceptChangeSets(List<IChangeSetHandle> changeSets) {
		// Appends in the order given and keeps duplicates, since the lists do no membership check.
		fAcceptChangeSets.addAll(changeSets);
	}

	void addDiscardChangeSets(List<IChangeSetHandle> changeSets) {
		fDiscardChangeSets.addAll(changeSets);
	}
	void addComponentBaseline(IBaseline baseline) {
		// Stores only the baseline's item handle, under the id of the component the baseline
		// belongs to.
		fComponentBaselines.put(baseline.getComponent().getItemId(),baseline.getItemHandle());
	}
	void addSnapshot(IBaselineSet snapshot) {
		// A later call replaces the earlier snapshot.
		fSnapshot = snapshot;
	}
}
