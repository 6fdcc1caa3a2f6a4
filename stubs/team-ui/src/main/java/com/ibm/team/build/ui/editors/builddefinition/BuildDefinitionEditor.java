// Stand-in for the team build UI: the build definition editor (one page per configuration element with a registered page factory).
package com.ibm.team.build.ui.editors.builddefinition;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.ui.editor.TeamFormEditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;

/**
 * Opened on a {@link BuildDefinitionEditorInput} under {@value #ID}. For each configuration
 * element of the definition, the factories registered for its id at {@value #FACTORIES_POINT}
 * make the pages, which edit one working copy of the definition; each page's content is made when
 * the editor opens (the pages follow the working copy from then on). A save validates every page and
 * saves the working copy through the build client; a refused save leaves the editor dirty.
 */
public class BuildDefinitionEditor extends TeamFormEditor {

	public static final String ID = "com.ibm.team.build.ui.editors.buildDefinitionEditor"; //$NON-NLS-1$

	public static final String FACTORIES_POINT = "com.ibm.team.build.ui.buildConfigurationElementEditors"; //$NON-NLS-1$

	private IBuildDefinition fWorkingCopy;
	private boolean fSaveAttempted;
	private final List<AbstractConfigurationElementEditor> fPages = new ArrayList<AbstractConfigurationElementEditor>();

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		fWorkingCopy = (IBuildDefinition) ((BuildDefinitionEditorInput) input).getBuildDefinition().getWorkingCopy();
		setPartName(fWorkingCopy.getId());
	}

	public ITeamRepository getTeamRepository() {
		return ((BuildDefinitionEditorInput) getEditorInput()).getTeamRepository();
	}

	public IBuildDefinition getWorkingCopy() {
		return fWorkingCopy;
	}

	/** Whether a save was tried (required fields report their errors from then on). */
	public boolean isSaveAttempted() {
		return fSaveAttempted;
	}

	@Override
	protected void createHeaderContents(IManagedForm headerForm) {
		headerForm.getForm().setText(fWorkingCopy.getId());
	}

	@Override
	protected void addPages() {
		for (IBuildConfigurationElement element : fWorkingCopy.getConfigurationElements()) {
			for (IConfigurationElement factory : Platform.getExtensionRegistry().getConfigurationElementsFor(FACTORIES_POINT)) {
				if (!element.getElementId().equals(factory.getAttribute("configurationElementId"))) { //$NON-NLS-1$
					continue;
				}
				try {
					AbstractConfigurationElementEditor page = ((IConfigurationElementEditorFactory) factory.createExecutableExtension("class")) //$NON-NLS-1$
							.createElementEditor(element.getElementId(), factory.getAttribute("title")); //$NON-NLS-1$
					page.initialize(this);
					page.setWorkingCopy(fWorkingCopy);
					addPage(page);
					fPages.add(page);
				} catch (CoreException e) {
					throw new IllegalStateException(e.getStatus().getMessage(), e);
				}
			}
		}
	}

	/** Makes the content of every page, the first page staying the one shown. */
	@Override
	protected void createPages() {
		super.createPages();
		for (int i = getPageCount() - 1; i >= 0; i--) {
			setActivePage(i);
		}
	}

	@Override
	public boolean isDirty() {
		for (AbstractConfigurationElementEditor page : fPages) {
			if (page.isDirty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setPageImage(int pageIndex, Image image) {
		super.setPageImage(pageIndex, image);
	}

	/** Validates the pages (on the UI thread) and saves the working copy; any refusal cancels the monitor. */
	@Override
	public void doSave(IProgressMonitor monitor) {
		final boolean[] valid = { true };
		Display.getDefault().syncExec(() -> {
			fSaveAttempted = true;
			for (AbstractConfigurationElementEditor page : fPages) {
				valid[0] = page.validate() && valid[0];
			}
		});
		if (!valid[0]) {
			monitor.setCanceled(true);
			return;
		}
		try {
			IBuildDefinition saved = ClientFactory.getTeamBuildClient(getTeamRepository()).save(fWorkingCopy, monitor);
			fWorkingCopy = (IBuildDefinition) saved.getWorkingCopy();
			Display.getDefault().syncExec(() -> {
				getHeaderForm().getMessageManager().removeMessage(this);
				for (AbstractConfigurationElementEditor page : fPages) {
					page.setWorkingCopy(fWorkingCopy);
					page.setDirty(false);
				}
			});
		} catch (final TeamRepositoryException e) {
			monitor.setCanceled(true);
			Display.getDefault().syncExec(() -> getHeaderForm().getMessageManager().addMessage(this, e.getMessage(), null, IMessageProvider.ERROR));
		}
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void doSaveAs() {
	}
}
