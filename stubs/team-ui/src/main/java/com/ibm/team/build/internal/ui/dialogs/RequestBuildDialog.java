// Stand-in for the team build UI: the dialog that requests a build of a build definition (with the sections registered for it).
package com.ibm.team.build.internal.ui.dialogs;

import com.ibm.team.build.client.ITeamBuildRequestClient;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.ui.dialogs.requestbuild.IRequestBuildSectionFactory;
import com.ibm.team.build.ui.dialogs.requestbuild.RequestBuildSection;
import com.ibm.team.build.ui.dialogs.requestbuild.RequestBuildSectionSite;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The registered sections (factories at {@value #SECTIONS_POINT}) show their options; Submit is
 * enabled while no section reports a problem. Submit lets each section write its choices into a
 * working copy of the definition and requests the build with the properties that differ from the
 * definition's.
 */
public class RequestBuildDialog extends TitleAreaDialog implements RequestBuildSectionSite {

	public static final String SECTIONS_POINT = "com.ibm.team.build.ui.requestBuildSections"; //$NON-NLS-1$

	private final IBuildDefinition fDefinition;
	private final IBuildDefinition fWorkingCopy;
	private final IBuildResult fRebuilt;
	private final IBuildRequest fRebuiltRequest;
	private final Map<String, Object> fSettings = new HashMap<String, Object>();
	private final List<RequestBuildSection> fSections = new ArrayList<RequestBuildSection>();
	private IBuildRequest fRequest;

	public RequestBuildDialog(Shell shell, IBuildDefinition definition) {
		this(shell, definition, null, null);
	}

	/** Rebuilds the result (requested by the request) when they are given. */
	public RequestBuildDialog(Shell shell, IBuildDefinition definition, IBuildResult rebuilt, IBuildRequest rebuiltRequest) {
		super(shell);
		fDefinition = definition;
		fWorkingCopy = (IBuildDefinition) definition.getWorkingCopy();
		fRebuilt = rebuilt;
		fRebuiltRequest = rebuiltRequest;
		fSettings.put("personalBuild", Boolean.FALSE); //$NON-NLS-1$
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(isRebuild() ? "Request Rebuild" : "Request Build"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle(isRebuild() ? "Request Rebuild" : "Request Build"); //$NON-NLS-1$ //$NON-NLS-2$
		setMessage("Build definition: " + fDefinition.getId()); //$NON-NLS-1$
		Composite sections = new Composite(area, SWT.NONE);
		sections.setLayout(new GridLayout(1, false));
		sections.setLayoutData(new GridData(GridData.FILL_BOTH));
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(SECTIONS_POINT)) {
			try {
				RequestBuildSection section = ((IRequestBuildSectionFactory) element.createExecutableExtension("class")).createRequestBuildSection(this); //$NON-NLS-1$
				section.initialize(new NullProgressMonitor());
				section.createContent(sections);
				section.updateContent();
				fSections.add(section);
			} catch (CoreException e) {
				throw new IllegalStateException(e.getStatus().getMessage(), e);
			}
		}
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "&Submit", true); //$NON-NLS-1$
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		revalidate();
	}

	public void revalidate() {
		String problem = null;
		for (RequestBuildSection section : fSections) {
			problem = section.validate();
			if (problem != null) {
				break;
			}
		}
		setErrorMessage(problem);
		if (getButton(IDialogConstants.OK_ID) != null) {
			getButton(IDialogConstants.OK_ID).setEnabled(problem == null);
		}
	}

	@Override
	protected void okPressed() {
		for (RequestBuildSection section : fSections) {
			section.applyProperties(fWorkingCopy);
		}
		List<IBuildProperty> changed = new ArrayList<IBuildProperty>();
		for (IBuildProperty property : fWorkingCopy.getProperties()) {
			IBuildProperty original = fDefinition.getProperty(property.getName());
			if (original == null || !String.valueOf(original.getValue()).equals(String.valueOf(property.getValue()))) {
				changed.add(property.copyProperty());
			}
		}
		List<IBuildProperty> deleted = new ArrayList<IBuildProperty>();
		for (IBuildProperty original : fDefinition.getProperties()) {
			if (fWorkingCopy.getProperty(original.getName()) == null) {
				deleted.add(original);
			}
		}
		try {
			ITeamBuildRequestClient client = (ITeamBuildRequestClient) ((ITeamRepository) fDefinition.getOrigin())
					.getClientLibrary(ITeamBuildRequestClient.class);
			fRequest = client.requestBuild(fDefinition, changed.toArray(new IBuildProperty[changed.size()]),
					deleted.toArray(new IBuildProperty[deleted.size()]), true, isPersonalBuild(), new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			setErrorMessage(e.getMessage());
			return;
		}
		super.okPressed();
	}

	/** The request made by Submit, or null. */
	public IBuildRequest getBuildRequestMade() {
		return fRequest;
	}

	public IBuildDefinition getBuildDefinition() {
		return fWorkingCopy;
	}

	public boolean isRebuild() {
		return fRebuilt != null;
	}

	public IBuildResult getBuildResult() {
		return fRebuilt;
	}

	public IBuildRequest getBuildRequest() {
		return fRebuiltRequest;
	}

	public List<IBuildProperty> getOriginalBuildProperties() {
		if (fRebuiltRequest == null || fRebuiltRequest.getBuildDefinitionInstance() == null) {
			return Collections.emptyList();
		}
		return fRebuiltRequest.getBuildDefinitionInstance().getProperties();
	}

	public boolean isPersonalBuild() {
		return Boolean.TRUE.equals(fSettings.get("personalBuild")); //$NON-NLS-1$
	}

	public void setProperty(String name, Object value) {
		fSettings.put(name, value);
		for (RequestBuildSection section : fSections) {
			section.handlePropertyChanged(name);
		}
		revalidate();
	}
}
