// Stand-in for the team build UI: the base of a section of the request build dialog.
package com.ibm.team.build.ui.dialogs.requestbuild;

import com.ibm.team.build.common.model.IBuildDefinition;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * The dialog calls {@link #initialize} (off the UI thread) before {@link #createContent} and
 * {@link #updateContent}; then
 * {@link #validate} whenever something changed and, when the request is submitted,
 * {@link #applyProperties} with the working copy the build is requested with.
 */
public abstract class RequestBuildSection {

	private final RequestBuildSectionSite fSite;
	private Section fSection;

	public RequestBuildSection(RequestBuildSectionSite site) {
		fSite = site;
	}

	public RequestBuildSectionSite getSite() {
		return fSite;
	}

	/** The section made by {@link #createContent}; its layout data is a GridData. */
	public Section getSection() {
		return fSection;
	}

	/** Reads what the section needs before its content is made; by default nothing. */
	public void initialize(IProgressMonitor monitor) {
	}

	/** Makes the section (titled {@link #getSectionName()}) in the dialog's area; its content follows with {@link #updateContent()}. */
	public void createContent(Composite parent) {
		fSection = new Section(parent, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		fSection.setText(getSectionName());
		fSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, grabVertical()));
	}

	/** Makes the content of the section (again) for the definition the build is requested for. */
	public void updateContent() {
		createSectionContent(fSection);
		fSection.getParent().layout(true, true);
	}

	protected abstract String getSectionName();

	protected abstract void createSectionContent(Section section);

	/** Whether the section takes the height left over; by default not. */
	protected boolean grabVertical() {
		return false;
	}

	/** The problem that keeps the request from being submitted, or null. */
	public String validate() {
		return null;
	}

	/** Writes the section's choices into the definition the build is requested with. */
	public void applyProperties(IBuildDefinition buildDefinition) {
	}

	/** A shared setting changed ({@link RequestBuildSectionSite#setProperty}, or "buildDefinition"). */
	public void handlePropertyChanged(String propertyName) {
	}
}
