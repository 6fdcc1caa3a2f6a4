/*
 * A wizard page that embeds StreamSelectionPart and counts as complete only while at least one
 * stream or workspace is selected. Every change to the part's selection goes through
 * updateSelection into actualSelection, which getWorkspaces exposes.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.rcp.ui.wizards.BaseWizardPage;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Composite;

public class StreamSelectorPage extends BaseWizardPage {
	
	private IProjectArea projectArea;

	private final ITeamRepository repository;

	private StreamSelectionPart selectionPart;
	private AbstractPlaceWrapper[] actualSelection = null;

	public StreamSelectorPage(String pageName, ITeamRepository repository, IProjectArea projectArea) {
		super(pageName, Messages.StreamSelectorPage_WINDOW_TITLE, null);
		this.repository = repository;
		this.projectArea = projectArea;
		setDescription(Messages.StreamSelectorPage_WINDOW_DESCRIPTION);
		
	}

	@Override
	protected void createBody(Composite parent) {
		// Two columns, because StreamSelectionPart lays out its widgets with spans of two.
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(parent);
		selectionPart = new StreamSelectionPart(parent, repository, projectArea);
		selectionPart.getSelectionProvider().addSelectionChangedListener(
				new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						updateSelection();
					}
				});
		// Nothing is selected yet, so the wizard cannot move on.
		setPageComplete(false);
	}

	private void setActualSelection(AbstractPlaceWrapper[] toValidate) {
		// If the same array instance is passed again, nothing changes and the page state is left
		// alone.
		if (this.actualSelection == toValidate) {
			return;
		}
		this.actualSelection = toValidate;

		// The page is complete only with a non-empty selection.
		setPageComplete(actualSelection != null && actualSelection.length > 0);
	}

	/**
	 * Null while no stream or workspace is selected.
	 */
	public AbstractPlaceWrapper[] getWorkspaces() {
		return actualSelection;
	}

	private void updateSelection() {
		AbstractPlaceWrapper[] selection = selectionPart.getItems();
		// An empty selection clears the previous one, so the page is incomplete again after
		// everything is deselected.
		if (selection != null && selection.length > 0) {
			setActualSelection(selection);
		} else {
			setActualSelection(null);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}

}
