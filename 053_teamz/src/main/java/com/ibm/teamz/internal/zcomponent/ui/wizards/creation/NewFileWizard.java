package com.ibm.teamz.internal.zcomponent.ui.wizards.creation;

import com.ibm.teamz.client.ZComponentFactory;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.internal.zcomponent.ui.provider.ZDefaultNameProviderFactory;
import com.ibm.teamz.zcomponent.ui.Activator;
import com.ibm.teamz.zcomponent.ui.IDefaultNameProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * Workbench wizard with one page ({@link NewFileFirstPage}) that creates a zFile in a zFolder of a
 * zComponent project, with the language definition chosen on the page. When a default name provider
 * is registered (extension point com.ibm.enterprise.zfile.default.name.provider, type "zfile"), the
 * first one proposes the name and says whether the user may change it; it is told whether the file
 * was created or the wizard canceled.
 */
public class NewFileWizard extends Wizard implements IWorkbenchWizard {

	/** The selection the wizard was started on; the page fills its project and zFolder from it. */
	public IStructuredSelection selection;

	/** The registered name provider, or null. */
	public IDefaultNameProvider nameProvider;

	public String nameProviderId;

	/** The name the provider proposes. */
	public String defaultName;

	/** False when the provider's name must be kept. */
	public boolean isNameEditable = true;

	private NewFileFirstPage fFirstPage;

	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		selection = currentSelection;
		setWindowTitle(Messages.BUILDZ_ZFILE_WIZARD_NEW_ZFILE_LABEL);
		setNeedsProgressMonitor(true);
		Map<String, IDefaultNameProvider> providers = ZDefaultNameProviderFactory.newInstance().getDefaultZFileNameProviders();
		for (Map.Entry<String, IDefaultNameProvider> provider : providers.entrySet()) {
			nameProviderId = provider.getKey();
			nameProvider = provider.getValue();
			defaultName = nameProvider.getDefaultName();
			isNameEditable = nameProvider.isFieldEditable();
			break;
		}
	}

	public void addPages() {
		fFirstPage = new NewFileFirstPage(Messages.BUILDZ_ZFILE_WIZARD_LABEL);
		fFirstPage.setTitle(Messages.BUILDZ_ZFILE_WIZARD_LABEL);
		fFirstPage.setDescription(Messages.BUILDZ_ZFILE_WIZARD_DESCRIPTION);
		addPage(fFirstPage);
	}

	/**
	 * Creates the zFile with the page's properties. A failure is shown in an error dialog and the
	 * wizard stays open.
	 */
	public boolean performFinish() {
		final String projectName = fFirstPage.getProjectName();
		final String zFolderName = fFirstPage.getContainerName();
		final String zFileName = fFirstPage.getArtifactName();
		final Properties properties = fFirstPage.getProperties();
		final IFile[] created = new IFile[1];
		try {
			getContainer().run(false, false, monitor -> {
				try {
					created[0] = ZComponentFactory.createZFile(projectName, zFolderName, zFileName, properties, monitor);
				} catch (Exception e) {
					throw new InvocationTargetException(e);
				}
			});
		} catch (InvocationTargetException e) {
			openErrorDialog(e.getTargetException().getMessage());
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		if (nameProvider != null) {
			nameProvider.creationCompleted(projectName, created[0].getProjectRelativePath().toString(), defaultName);
		}
		return true;
	}

	public boolean performCancel() {
		if (nameProvider != null) {
			nameProvider.creationCanceled(fFirstPage.getProjectName(), fFirstPage.getContainerName(), defaultName);
		}
		return true;
	}

	private void openErrorDialog(String message) {
		ErrorDialog.openError(getShell(), Messages.BUILDZ_ZFILE_WIZARD_GENERAL_ERROR, null,
				new Status(IStatus.ERROR, Activator.getUniqueIdentifier(), String.valueOf(message)));
	}
}
