// Stand-in for the team build UI: the input of the build definition editor.
package com.ibm.team.build.ui.editors.builddefinition;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/** A build definition of a repository (one fetched or saved through the build client). */
public class BuildDefinitionEditorInput implements IEditorInput {

	private final IBuildDefinition fBuildDefinition;

	public BuildDefinitionEditorInput(IBuildDefinition buildDefinition) {
		fBuildDefinition = buildDefinition;
	}

	public IBuildDefinition getBuildDefinition() {
		return fBuildDefinition;
	}

	public ITeamRepository getTeamRepository() {
		return (ITeamRepository) fBuildDefinition.getOrigin();
	}

	public boolean exists() {
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return fBuildDefinition.getId();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return fBuildDefinition.getId();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	/** Inputs of the same definition are equal. */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof BuildDefinitionEditorInput && ((BuildDefinitionEditorInput) obj).fBuildDefinition.sameItemId(fBuildDefinition);
	}

	@Override
	public int hashCode() {
		return fBuildDefinition.getItemId().hashCode();
	}
}
