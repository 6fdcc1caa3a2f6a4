/*
 * Runs a one-page wizard that performs source code impact or dependency analysis on the resource
 * behind the current workbench selection. On finish, it builds a calculator from that resource and
 * runs one of four searches inside a cancellable progress dialog: logical or physical, dependency
 * or impact, as chosen on the page. The results are shown in the Query View with a status line.
 * init must run before performFinish, because the stored selection feeds both the calculator and
 * the status message.
 */
package com.ibm.teamz.metadata.query.ui.wizard;

import com.ibm.team.enterprise.metadata.query.ui.action.RunAction;
import com.ibm.team.enterprise.metadata.query.ui.util.ImpactAnalysisUtils;
import com.ibm.team.enterprise.metadata.query.ui.view.QueryView;
import com.ibm.team.enterprise.metadata.query.ui.view.ViewUtil;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.metadata.query.ui.util.PhysicalImpactAnalysisCalculator;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * The wizard for performing source code impact analysis.
 */
public class ImpactAnalysisWizard extends Wizard implements IWorkbenchWizard {
	
	/**
	 * The only page. Its buttons pick the search, and it supplies the stream UUID, the language
	 * and build definitions, and the repository. It is null until addPages runs.
	 */
	private ImpactAnalysisFirstPage fFirstPage;
	/**
	 * Set by init and read again on every getResourceFromSelection call, so the calculator and the
	 * status message see the same element.
	 */
	protected IStructuredSelection selection = null;
	
	public boolean canFinish() {
		return super.canFinish();
	}
	
	public void addPages() {		
		super.addPages();
		// The page name and the page title use the same string.
		fFirstPage = new ImpactAnalysisFirstPage(Messages.ImpactAnalysisWizardPageTitle);
		fFirstPage.setTitle(Messages.ImpactAnalysisWizardPageTitle); 
		fFirstPage.setDescription(Messages.ImpactAnalysisWizardPageDescription);
		addPage(fFirstPage);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle(Messages.ImpactAnalysisWizardTitle);
		this.selection = selection;
	}
	
	public boolean performFinish() {
		
		IRunnableWithProgress op = new IRunnableWithProgress() {

			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {

				try	{
					// The resource may be null when the selection is empty or of another type; the
					// calculator receives it as is.
					PhysicalImpactAnalysisCalculator calculator = new PhysicalImpactAnalysisCalculator(getResourceFromSelection());
					// The total work is UNKNOWN, so the progress bar is indeterminate.
					monitor.beginTask(Messages.ImpactAnalysisWizardPage_Progress, IProgressMonitor.UNKNOWN);
					
					// Search the logical model
					if(!fFirstPage.getAddSearchPathButton().getSelection()) {
						
						// Dependency Analysis
						if(fFirstPage.getDependencyAnalysisButton().getSelection()) {
							
							// The logical searches use only the stream UUID, while the physical
							// searches below use the language and build definitions instead.
							displayResults(calculator.calculateLogicalDependencies(
									fFirstPage.getSearchStreamUUID(), 
									monitor),
									Messages.ImpactAnalysisWizardPage_LogicalDependencySearchResults
							);
							
						// Impact Analysis	
						} else {
							
							displayResults(calculator.calculateLogicalImpacts(
									fFirstPage.getSearchStreamUUID(), 
									monitor),
									Messages.ImpactAnalysisWizardPage_LogicalChangeImpactSearchResults
							);
						}
					// Search the physical model	
					} else {
						
						// Dependency Analysis
						if(fFirstPage.getDependencyAnalysisButton().getSelection()) {
							
							displayResults(calculator.calculatePhysicalDependencies(
									fFirstPage.getLanguageDefinition(),
									fFirstPage.getBuildDefinition(), 
									monitor),
									Messages.ImpactAnalysisWizardPage_PhysicalDependencySearchResults
							);
						
						// Impact Analysis	
						} else {
							
							displayResults(calculator.calculatePhysicalImpacts(
									fFirstPage.getLanguageDefinition(),
									fFirstPage.getBuildDefinition(), 
									monitor),
									Messages.ImpactAnalysisWizardPage_PhysicalChangeImpactSearchResults
							);

						}
					}
				} catch (OperationCanceledException ex) {
					// Converting cancellation to InterruptedException lets performFinish tell a
					// user cancel apart from a real failure.
					throw new InterruptedException();
				} catch (Exception ex) {
					// Any failure is passed on to the caller. The finally block still closes the monitor.
					if (ex instanceof InterruptedException) throw (InterruptedException) ex;
					throw new InvocationTargetException(ex);
				} finally {
					monitor.done();
				}
			}
		};
		try	{
			ProgressMonitorDialog pd = new ProgressMonitorDialog(getShell());
			// fork=false runs the operation on the UI thread, where reading the page's button
			// states is allowed. cancelable=true gives the user a Cancel button that reaches the
			// calculator through the monitor.
			pd.run(false, true, op);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A cancel closes no dialog and shows no error.
			if (!(ex instanceof InterruptedException)) {
				// A failure wrapped in InvocationTargetException is unwrapped so the message shows
				// the underlying cause, falling back to toString when it has no localized message.
				Throwable cause = (ex instanceof InvocationTargetException && ex.getCause() != null) ? ex.getCause() : ex;
				MessageDialog.openError(getShell(), getWindowTitle(), cause.getLocalizedMessage() != null ? cause.getLocalizedMessage() : cause.toString());
			}
			// Returning false keeps the wizard open after a failure or a cancel.
			return false;
		}

		// True only when the analysis completed, so the wizard closes only then.
		return true;
	}
	
	/**
	 * Returns the selected resource, either directly or based upon the filePath binding's
	 * value of a RDF model query search result.
	 * @return the selected resource, or null if none can be determined
	 */
	public IResource getResourceFromSelection() {
		
		if(selection != null && !(selection.isEmpty())) {
			Object context = selection.getFirstElement();
			if(context instanceof IResource) {
				return (IResource)context;
			}
			else if(context instanceof SelectResult) {
				
				// The filePath binding is expected to start with a slash. For example,
				// "/Proj/src/a.cbl" tokenizes with delimiters kept into "/", "Proj", "/", "src",
				// "/", "a.cbl". The first token is skipped, "Proj" becomes the project, and the
				// rest is rejoined as "/src/a.cbl".
				String path = ViewUtil.getBindingValue((SelectResult) context, "filePath");
				if(path != null && path.length() > 0) {
					StringTokenizer tokenizer = new StringTokenizer(path, "/", true);
					tokenizer.nextToken(); // Read in the '/' token
					String projectName = tokenizer.nextToken();
					StringBuffer projectRelativePath = new StringBuffer();
					
					while(tokenizer.hasMoreTokens())
						projectRelativePath.append(tokenizer.nextToken());
					
					IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
					IProject project = root.getProject(projectName);
					if(project != null) {
						return project.getFile(new Path(projectRelativePath.toString()));
					}
				}
			}
		}
		// Any other element type, an empty selection, or an empty path yields null.
		return null;
	}
	
	/**
	 * Displays the analysis results in the Query View.
	 * @param results the list of SelectResult containing the results
	 * @param statusMessage the status message identifying the type of analysis performed
	 */
	private void displayResults(List<SelectResult> results, String statusMessage) {
		
		QueryView view = ViewUtil.openQueryView();
		view.setColumns(ImpactAnalysisUtils.getViewerColumns());
		view.setInput(results);
		// results.size() fills {0} of the message pattern and the resource name fills {1}. This
		// assumes the selection still resolves to a non-null resource.
		Object[]inserts = new Object[] {results.size(), getResourceFromSelection().getName()};
		statusMessage = NLS.bind(statusMessage, inserts); 
		// Appends " [label streamName]", looking up the search stream UUID's name among all
		// streams of the page's repository. This happens for physical searches too.
		statusMessage +=" ["+com.ibm.team.enterprise.metadata.query.ui.part.Messages.ScopePart_STREAM_RADIO_LABEL+" "+RunAction.getStreamName(RunAction.getAllStreams(fFirstPage.getTeamRepository()), fFirstPage.getSearchStreamUUID())+"]";
		view.setStatus(statusMessage);
		view.refresh();
	}
}
