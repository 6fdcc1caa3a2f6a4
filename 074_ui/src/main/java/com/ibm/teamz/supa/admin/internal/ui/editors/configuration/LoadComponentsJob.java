/*
 * Fills an index configuration page's input list from a list of component configurations in a
 * background job, while a timer animates a loading message. It first shows the message and
 * disables the page's tab folder, add button and both trees. It then wraps each configuration,
 * keeps only the valid wrappers, and refreshes the viewers after each one. At the end it stops the
 * timer and re-enables the controls, and internalJobFinished marks the page dirty and shows an
 * error dialog if any configuration was left out.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.editors.SearchAdminItemEditor;
import com.ibm.teamz.supa.admin.internal.ui.editors.SearchAdminItemEditorJob;
import com.ibm.teamz.supa.admin.internal.ui.utils.SearchAdminUIUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Display;

class LoadComponentsJob extends SearchAdminItemEditorJob {
	/**
	 * An indicator for whether an invalid component configuration was excluded
	 * from the UI.
	 */
	private boolean invalidComponents = false;
	final IndexConfigurationPage page;
	/**
	 * Raw list whose elements are cast to IComponentConfiguration in the loop; any other element
	 * type throws ClassCastException, which the catch block reports.
	 */
	private final List componentConfiguration;

	LoadComponentsJob(IndexConfigurationPage page, String name, boolean system, SearchAdminItemEditor editor, List componentConfiguration) {
		super(name, system, editor);
		this.page = page;
		this.componentConfiguration = componentConfiguration;
	}

	@Override
	protected void internalRunProtected(IProgressMonitor monitor) throws Exception {
		// The timer runs on its own thread: first tick after 100 ms, then one every 350 ms, until
		// it is cancelled in the finally block.
		Timer loadingJob = new Timer();
		TimerTask loadingJobTask = null;
		// 100 msec
		long loadingJobDelay = 100;
		// 350 msec
		long loadingJobPeriod = 350;
		try {
			// timer task animating the loading message
			loadingJobTask = new TimerTask() {
				int index = 0;

				StringBuilder sb = new StringBuilder();

				@Override
				public void run() {
					// Disposal is checked before posting to the UI thread and again inside, since
					// the page may be disposed while the runnable waits.
					if (!page.isDispose) {
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								if (!page.isDispose) {
									index++;
									sb.delete(0, sb.length());
									// The dot count cycles 0 to 3 as index grows, e.g. index 5
									// gives one dot and index 7 gives three.
									for (int i = 0; i < (index % 4); i++) {
										sb.append("."); //$NON-NLS-1$
									}
									String loadingText = Messages.IndexConfigurationPage_LOADING_COMPONENTS_MSG + sb.toString();
									page.loadingMessage.redraw();
									page.loadingMessage.setText(loadingText);
									page.fIndexConfigComposite.layout();
								}
							}

						});
					}
				}
			};

			// schedule job
			loadingJob.schedule(loadingJobTask, loadingJobDelay, loadingJobPeriod);

			if (!page.isDispose) {

				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						if (!page.isDispose) {
							// show loading message
							page.loadingMessage.setVisible(true);
							// disable components lists
							page.tabFolder.setEnabled(false);
							page.buttonAdd.setEnabled(false);
							page.treeViewer.getTree().setEnabled(false);
							page.viewViewer.getTree().setEnabled(false);
						}
					}

				});

			}
			// Wrap each component configuration and add the valid ones
			for (Iterator iterator = componentConfiguration.iterator(); iterator.hasNext();) {
				IComponentConfiguration curConf = (IComponentConfiguration) iterator.next();
				// Returning here still runs the finally block, whose UI cleanup is itself skipped
				// for a disposed page.
				if (page.isDispose) {
					return;
				}
				IndexConfigurationPage.ComponentConfigurationWrapper wrapper = page.new ComponentConfigurationWrapper(curConf);
				wrapper.setNew(false);
				wrapper.initialize();
				wrapper.refresh();
				// Invalid wrappers are dropped and only the flag is set, so the page is marked
				// dirty after the job rather than mid-load.
				if (wrapper.isValid()) {
					page.input.add(wrapper);
				} else {
					invalidComponents = true;
				}

				// Refreshing after each component makes entries appear one by one instead of all
				// at the end.
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						if (!page.isDispose) {
							page.treeViewer.refresh();
							page.viewViewer.refresh();
							page.validate();
						}
					}
				});

			}

		} catch (Exception e) {
			SearchAdminUIUtils.showErrorDialog(Messages.IndexConfigurationPage_ERROR_WHILE_LOADING_COMPONENTS_MSG);
			SearchAdminUIPlugin.log(Messages.IndexConfigurationPage_ERROR_WHILE_LOADING_COMPONENTS_LOG_MSG, e);
		} finally {
			// Throwables from cancelling the timer are swallowed so the UI restore below still
			// runs.
			try {
				if (loadingJobTask != null) {
					loadingJobTask.cancel();
				}
				if (loadingJob != null) {
					loadingJob.cancel();
					loadingJob.purge();
				}
				loadingJob = null;
				loadingJobTask = null;
			} catch (Throwable t) {
			}

			// clean after loading
			Display.getDefault().syncExec(new Runnable() {
				// Runs on both normal and error paths, undoing the disabling done before the loop.
				@Override
				public void run() {
					if (!page.isDispose) {
						page.loadingMessage.setVisible(false);
						page.treeViewer.refresh();
						page.viewViewer.refresh();
						page.tabFolder.setEnabled(true);
						page.buttonAdd.setEnabled(true);
						page.treeViewer.getTree().setEnabled(true);
						page.viewViewer.getTree().setEnabled(true);
						page.validate();
					}
				}
			});

		}
	}

	@Override
	protected void internalJobFinished(IStatus status) {
		// verify page not disposed
		if (!page.isDispose && invalidComponents) {
			// Invalid component(s) were excluded from the UI; mark the editor
			// as dirty.
			page.setDirty(true);

			SearchAdminUIUtils.showErrorDialog(Messages.IndexConfigurationPage_ERROR_MSG_INVALID_COMPONENTS);
		}
	}

}
