/*
 * Single-page wizard that generates a property group for each selected project and associates it
 * with that project. Every constructor leads to the one that builds the page from a list of build
 * definitions and remote system names. The repository variants first load the repository's build
 * definitions, optionally narrowed to one process area. On finish, the page's configuration is
 * read once and generatePropertyGroups runs in a forked, cancelable progress dialog, calling
 * PropertyGroupUtil once per project with the same settings. Failures are reported in an error
 * dialog, an interrupted run is ignored, and the wizard closes in every case.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.PropertyGroupUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;

public class PropertyGroupWizard extends Wizard
{
	/**
	 * Each of these projects receives a property group on finish; the list is stored as passed in,
	 * not copied.
	 */
	private final List<IProject> selectedProjects;


	/**
	 * Created in the constructor so that it exists before the framework calls addPages;
	 * performFinish also takes its configuration from it.
	 */
	private SelectPropertyGroupCategoryWizardPage fFirstPage;

	@Override
	public void addPages() 
	{
		super.addPages();
		
		// There is only one page
		addPage(fFirstPage);
	}


	@Override
	public boolean performFinish() 
	{
		// Taken on the calling thread before the work is forked, so the runnable uses only this
		// final snapshot of the page's choices.
		final PropertyGroupGenerationConfig config = fFirstPage.getConfiguration();
		
		try {
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
			
			dialog.run(	true, 			// fork
						true, 			// cancelable
						new IRunnableWithProgress() {
								public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException { 															
									monitor.beginTask(Messages.PropertyGroupWizard_MainTaskName, IProgressMonitor.UNKNOWN);
									
									try {
										generatePropertyGroups(config, monitor);
									} catch (TeamRepositoryException ex) {
										// The runnable may only throw InvocationTargetException or
										// InterruptedException, so the repository failure is
										// wrapped here and unwrapped in the handler below.
										throw new InvocationTargetException(ex);
									} finally {
										monitor.done();
									}
								}
				});
		} catch (InvocationTargetException ite) {			
			// Shows the message of the wrapped cause, such as the TeamRepositoryException thrown
			// for a failing project, not the wrapper's own message.
			PropertyGroupUtil.openErrorDialog(
						new Status(
								IStatus.ERROR, 
								TeamzUIPlugin.getUniqueIdentifier(), 
								ite.getTargetException().getMessage()
			));
		} catch (InterruptedException ie) {
			// Do nothing
		} catch (Exception ex) {
			PropertyGroupUtil.openErrorDialog(
					new Status(
							IStatus.ERROR, 
							TeamzUIPlugin.getUniqueIdentifier(), 
							ex.getMessage()
			));
		}
		
		// Returns true on every path, including after an error dialog or an ignored
		// InterruptedException, so the wizard always closes.
		return true;
	}

	public void generatePropertyGroups(final PropertyGroupGenerationConfig config, final IProgressMonitor monitor) throws TeamRepositoryException {
		for (IProject project : selectedProjects) {
			// Each project gets the same definition, flags and remote system; a
			// TeamRepositoryException leaves the loop, so projects after the failing one are not
			// processed.
			PropertyGroupUtil.generateAndAssociatePropertyGroup(project, config.buildDefinition, config.doCobol, config.doPLI, config.remoteSystemName, null, monitor);
		}
	}

	
	/**
	 * The wizard for the projects, offering the build definitions of the repository (those of
	 * the process area, when one is given).
	 */
	public PropertyGroupWizard(List<IProject> selectedProjects, List<String> remoteSystems, ITeamRepository repo)
			throws InterruptedException, InvocationTargetException {
		this(selectedProjects, remoteSystems, repo, null);
	}

	public PropertyGroupWizard(List<IProject> selectedProjects, List<String> remoteSystems, ITeamRepository repo,
			IProcessAreaHandle processArea) throws InterruptedException, InvocationTargetException {
		// Build definitions are loaded before delegating, so a repository error surfaces from the
		// constructor as an InvocationTargetException.
		this(selectedProjects, buildDefinitions(repo, processArea), remoteSystems);
	}

	/**
	 * Returns an empty list for a null repository. With a null processArea every definition is
	 * kept; otherwise only definitions whose process area has the same item id are kept, so
	 * definitions without a process area are dropped.
	 */
	private static List<IBuildDefinition> buildDefinitions(ITeamRepository repo, IProcessAreaHandle processArea)
			throws InvocationTargetException {
		List<IBuildDefinition> result = new ArrayList<IBuildDefinition>();
		if (repo == null) {
			return result;
		}
		try {
			for (IBuildDefinition definition : PropertyGroupUtil.getAllBuildDefinitions(repo, new NullProgressMonitor())) {
				if (processArea == null || (definition.getProcessArea() != null
						&& definition.getProcessArea().getItemId().equals(processArea.getItemId()))) {
					result.add(definition);
				}
			}
		} catch (TeamRepositoryException e) {
			throw new InvocationTargetException(e);
		}
		return result;
	}

	public PropertyGroupWizard(
			List<IProject> selectedProjects, 
			List<IBuildDefinition> buildDefns,
			List<String> remoteSystems) throws InterruptedException, InvocationTargetException {
		
		setWindowTitle(Messages.PropertyGroupWizardTitle);
		this.selectedProjects = selectedProjects;
		// The page name and the page title both use the same message text.
		fFirstPage = new SelectPropertyGroupCategoryWizardPage(
				Messages.SelectPropertyGroupLanguageWizardPageTitle,
				buildDefns, remoteSystems);
		fFirstPage.setTitle(Messages.SelectPropertyGroupLanguageWizardPageTitle);
		fFirstPage.setDescription(Messages.SelectPropertyGroupLanguageWizardPageDescription);
	}
}
