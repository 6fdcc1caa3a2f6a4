// Stand-in for the team platform UI: the input of the repository workspace (or stream) editor.
package com.ibm.team.filesystem.ui.views;

import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Wraps one workspace or stream; equality and hash use only its item id, so two wrappers of one
 * item give equal inputs.
 */
public class TeamPlaceEditorInput implements IEditorInput {

	private final AbstractPlaceWrapper fPlace;

	private TeamPlaceEditorInput(AbstractPlaceWrapper place) {
		fPlace = place;
	}

	/** The input that edits the workspace or stream. */
	public static TeamPlaceEditorInput newForEdit(AbstractPlaceWrapper place) {
		return new TeamPlaceEditorInput(place);
	}

	public AbstractPlaceWrapper getPlace() {
		return fPlace;
	}

	public boolean exists() {
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return fPlace.getName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return fPlace.getName();
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(fPlace) ? (T) fPlace : null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TeamPlaceEditorInput
				&& ((TeamPlaceEditorInput) other).fPlace.getWorkspace().getItemId().equals(fPlace.getWorkspace().getItemId());
	}

	@Override
	public int hashCode() {
		return fPlace.getWorkspace().getItemId().hashCode();
	}
}
