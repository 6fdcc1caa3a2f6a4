/*
 * Opens a search result from the finder view in a workbench editor, choosing the path by the
 * result's executor id. Work item results open in the work item editor from a background job that
 * hands the call to the UI thread. Context results start a background job that fetches the
 * workspace name and the file state from the repository and builds a remote editor input. From
 * that input it picks an editor, works out the character range of the result's lines, and opens
 * and selects that range on the UI thread. A job listener shows an error dialog when the job
 * fails, unless the job marked its cancel as needing no error message.
 */
package com.ibm.teamz.supa.finder.ui.internal.search.view;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.rcp.core.internal.resources.ResourceUtil;
import com.ibm.team.filesystem.ui.editor.RemoteFileEditorInput;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IVersionableManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.util.StateId;
import com.ibm.team.workitem.rcp.ui.WorkItemUI;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.finder.ui.internal.search.view.model.FinderSearchResult;
import com.ibm.teamz.supa.search.common.ui.SearchTypeManager;
import com.ibm.teamz.supa.search.common.ui.view.CtxEditorOpener;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.DefaultLineTracker;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * This class handles the opening of files in the appropriate editors
 * 
 * @see CtxEditorOpener
 */
public class ResultOpener {

	/**
	 * One opener instance, used by every asynchronous open this object starts.
	 */
	private CtxEditorOpener editorOpener = new CtxEditorOpener(true);

	/**
	 * Opens the file given in the space given
	 * 
	 * @param searchResult
	 *            The file to be opened
	 * @param site
	 *            The original finder view site
	 * @throws PartInitException
	 */
	public void showMatch(FinderSearchResult searchResult, IWorkbenchPartSite site) throws PartInitException {
		// Context types are checked first; an executor id that matches neither type opens nothing.
		if (SearchTypeManager.isSupaCtxType(searchResult.getExecutorId())) {
			showCtxResult(searchResult, site);
		} else if (SearchTypeManager.isWorkItemType(searchResult.getExecutorId())) {
			showWorkitemResult(searchResult, site);
		}
	}

	/**
	 * Opens the given work item result in the work item editor
	 * 
	 * @param searchResult
	 * @param site
	 */
	private void showWorkitemResult(final FinderSearchResult searchResult, final IWorkbenchPartSite site) {
		// The job itself does no remote work: it only hands the editor open to the UI thread and
		// always reports OK.
		Job searchJob = new Job(Messages.ResultOpener_OPENING_REMOTE_FILE_JOB_NAME) {
			protected IStatus run(IProgressMonitor monitor) {

				// syncExec blocks the job thread until the editor call returns on the UI thread,
				// since editors must be opened from the display thread.
				Display.getDefault().syncExec(new Runnable() {

					@Override
					public void run() {
						WorkItemUI.openEditor(site.getPage(), searchResult.getWorkitemResult().getItem());
					}
				});

				return Status.OK_STATUS;

			}
		};
		searchJob.addJobChangeListener(new JobChangeAdapter() {

			public void done(IJobChangeEvent event) {
			}

		});
		// User jobs show progress to the user, and INTERACTIVE priority runs them ahead of longer
		// background work.
		searchJob.setUser(true);
		searchJob.setPriority(Job.INTERACTIVE);
		searchJob.schedule();

	}

	/**
	 * Opens the given ctx result in an editor
	 * 
	 * @param searchResult
	 * @param site
	 */
	private void showCtxResult(final FinderSearchResult searchResult, final IWorkbenchPartSite site) {
		// These values are read on the calling thread and held as finals so the job can use them
		// after this method returns.
		final IWorkbenchPage page = site.getPage();
		final ISearchResult ctxResult = searchResult.getCtxResult();
		IFile file = searchResult.getFile();
		final ITeamRepository repository = searchResult.getRepository();
		final IVersionableManager versionableManager = SCMPlatform.getWorkspaceManager(repository).versionableManager();
		// Used only to take the last segment as the file name for the information dialog.
		final String path = file.getProjectRelativePath().toString();
		final String associateWorkspaceUUIDValue = ctxResult.getAssociateWorkspaceUUID();
		final String fileItemId = ctxResult.getFileItemId();
		final String fileStateId = ctxResult.getFileStateId();
		Job job = new ExtendedJob(Messages.ResultOpener_OPENING_REMOTE_FILE_JOB_NAME) {
			public void openEditor(IWorkbenchPage page, IStorageEditorInput input, String realName,
					IContentType content, boolean activate, boolean allowExternal) throws PartInitException {

				// The anonymous job's run method calls this with activate and allowExternal both
				// false.
				if (!PlatformUI.isWorkbenchRunning()) {
					throw new RuntimeException(Messages.ResultOpener_WORKBENCH_IS_NOT_RUNNING);
				}

				final IWorkbench workbench = page.getWorkbenchWindow().getWorkbench();

				IEditorRegistry registry = workbench.getEditorRegistry();
				IEditorDescriptor descriptor;

				// A non-null realName, taken from the fetched file state, wins over the input's
				// own name when looking up the default editor.
				String name = realName == null ? input.getName() : realName;
				descriptor = registry.getDefaultEditor(name, content);

				// The external system editor is tried only when external editors are allowed and
				// no default editor was found; it needs a path-based input, so a remote input is
				// converted.
				if (descriptor == null && allowExternal) {
					if (registry.isSystemExternalEditorAvailable(name)) {
						descriptor = registry.findEditor("org.eclipse.ui.systemExternalEditor");
						if (descriptor != null && input instanceof RemoteFileEditorInput) {
							RemoteFileEditorInput rfei = (RemoteFileEditorInput) input;
							try {
								input = rfei.asPathEditorInput(null);
							} catch (IOException e) {
								throw new RuntimeException(e);
							}
						}
					}
				}

				String id = ""; //$NON-NLS-1$
				// Falls back to the plain text editor when no editor was found, or when the found
				// editor is external and external editors are not allowed.
				if (descriptor == null || !allowExternal && !descriptor.isInternal()) {
					id = "org.eclipse.ui.DefaultTextEditor";
				} else {
					id = descriptor.getId();
				}

				final String finalId = id;
				final IStorageEditorInput finalInput = input;

				int offSetInFile = -1;
				int spanLength = -1;

				if ((input instanceof RemoteFileEditorInput)) {
					// Document-level results have no line range, so the offsets stay -1 and the
					// editor only gets its caret placed.
					if (!ctxResult.isDocLevelResult()) {

						int startLine = ctxResult.getStartLine();
						int endLine = ctxResult.getEndLine();
						RemoteFileEditorInput rfei = (RemoteFileEditorInput) input;

						try {
							InputStream currentInputStream = rfei.getInputStreamProvider().getInputStream(null);
							try {
								DefaultLineTracker lineTracker = createLineTracker(currentInputStream);

								// Start line is 1-based while the tracker's lines are 0-based.
								// Example: startLine 3 with 10-character lines gives offset 20.
								offSetInFile = lineTracker.getLineOffset(startLine - 1);
								spanLength = lineTracker.getLineOffset(endLine) - offSetInFile;
							} finally {
								currentInputStream.close();
							}

						} catch (Exception e) {
						}
					}
				}

				// The whole open runs on the UI thread; the job thread only prepares the input,
				// editor id and range.
				class OpenEditor implements Runnable {

					IEditorPart editorPart = null;

					@Override
					public void run() {

						try {
							editorPart = editorOpener.open(page, finalInput, finalId, activate);
							// With a valid range the matched lines are selected; otherwise the
							// caret goes to offset 1 with nothing selected. Neither applies if the
							// editor is not a text editor.
							if (offSetInFile != -1 && spanLength != -1) {
								if (editorPart instanceof ITextEditor) {
									ITextEditor textEditor = (ITextEditor) editorPart;
									textEditor.selectAndReveal(offSetInFile, spanLength);
								}
							} else {
								if (editorPart instanceof ITextEditor) {
									ITextEditor textEditor = (ITextEditor) editorPart;
									textEditor.selectAndReveal(1, 0);
								}
							}
						} catch (PartInitException e) {
							// Retrying with the default text editor would repeat the same failure,
							// so that case is rethrown at once.
							if (finalId.equals("org.eclipse.ui.DefaultTextEditor")) {
								throw new RuntimeException(e);
							}
							try {
								editorPart = editorOpener.open(page, finalInput, "org.eclipse.ui.DefaultTextEditor",
										activate);
								if (offSetInFile != -1 && spanLength != -1) {
									if (editorPart instanceof ITextEditor) {
										ITextEditor textEditor = (ITextEditor) editorPart;
										textEditor.selectAndReveal(offSetInFile, spanLength);
									}
								} else {
									if (editorPart instanceof ITextEditor) {
										ITextEditor textEditor = (ITextEditor) editorPart;
										textEditor.selectAndReveal(1, 0);
									}
								}
							} catch (PartInitException ex) {
								throw new RuntimeException(ex);
							}
						}

					}

					public void setOffSetInFile(int offSetInFile) {
						this.offSetInFile = offSetInFile;
					}

					public void setSpanLength(int spanLength) {
						this.spanLength = spanLength;
					}

					/**
					 * The enclosing offsets are reassigned above and so cannot be read from this
					 * local class; the setters copy them into these fields.
					 */
					int offSetInFile = -1;
					int spanLength = -1;

				}

				OpenEditor openEditor = new OpenEditor();

				openEditor.setOffSetInFile(offSetInFile);
				openEditor.setSpanLength(spanLength);

				// asyncExec queues the open and returns, so the job's status does not reflect
				// whether the editor actually opened.
				Display.getDefault().asyncExec(openEditor);

			}

			// Reads the whole stream into memory in 4 KB chunks and decodes it with the platform
			// default charset; the tracker then maps line numbers to character offsets.
			private DefaultLineTracker createLineTracker(InputStream in) throws CoreException, IOException {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) != -1;) {
					out.write(b, 0, n);
				}
				String fileText = new String(out.toByteArray());

				DefaultLineTracker lineTracker = new DefaultLineTracker();
				lineTracker.set(fileText);
				return lineTracker;
			}

			@Override
			protected IStatus run(IProgressMonitor monitor) {

				IWorkspaceHandle workspaceHandle;
				String workspaceName;
				try {
					workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE
							.createItemHandle(UUID.valueOf(associateWorkspaceUUIDValue), null);

					// Only the name and owner properties are fetched; the name is needed for the
					// remote editor input. Any failure here cancels the job, which makes the
					// listener show the error dialog.
					IWorkspace workspace = (IWorkspace) repository.itemManager().fetchPartialItem(workspaceHandle, 0,
							Arrays.asList(IWorkspace.NAME_PROPERTY, com.ibm.team.scm.common.IWorkspace.OWNER_PROPERTY),
							null);
					workspaceName = workspace.getName();
				} catch (Throwable e) {

					monitor.done();

					return Status.CANCEL_STATUS;
				}
				try {

					String[] pathArr = path.split("/");

					IVersionable file = null;

					IFileItemHandle fileHandle = (IFileItemHandle) IFileItem.ITEM_TYPE.createItemHandle(
							UUID.valueOf(fileItemId), UUID.valueOf(fileStateId));

					// A null handle shows an information dialog naming the file, then flags the
					// cancel so the listener shows no second, error dialog.
					if (fileHandle == null) {
						final String fileName = pathArr[pathArr.length - 1];
						Display.getDefault().syncExec(new Runnable() {

							@Override
							public void run() {
								MessageDialog.openInformation(site.getShell(), Messages.ResultOpener_ALERT_MSG_TITLE,
										Messages.ResultOpener_ALERT_MSG_COULD_NOT_OPEN_FILE_MSG1 + " (" + fileName
												+ ") " + Messages.ResultOpener_ALERT_MSG_COULD_NOT_OPEN_FILE_MSG2);
							}
						});

						monitor.done();
						setCancelStatusWithNoError(true);
						return Status.CANCEL_STATUS;
					}

					// Fetches the full file state for the given item and state ids, which gives
					// the name and the contents used below.
					file = versionableManager.fetchCompleteState(fileHandle, null);

					RemoteFileEditorInput editorInput = RemoteFileEditorInput.createInput(repository,
							new StateId(file), workspaceName, null);

					String realName = file.getName();
					IContentType contentType = null;

					try {
						// The content type is derived from both the file contents and its name; it
						// feeds the default-editor lookup.
						contentType = ResourceUtil.getContentTypeFor(editorInput.getStorage().getContents(),
								realName != null ? realName : editorInput.getName());
					} catch (CoreException e) {
						monitor.done();

						return Status.CANCEL_STATUS;
					}

					// activate false opens the editor without giving it focus, and allowExternal
					// false keeps the open inside the workbench.
					openEditor(page, editorInput, realName, contentType, false, false);

				} catch (Throwable e) {
					monitor.done();
					return Status.CANCEL_STATUS;
				}
				monitor.done();
				return Status.OK_STATUS;
			}

		};
		job.addJobChangeListener(new JobChangeAdapter() {

			public void done(IJobChangeEvent event) {
				final boolean cancelWithNoErrorMsg;

				Job eventJob = event.getJob();
				if (eventJob instanceof ExtendedJob) {
					// A job whose run marked its cancel as needing no error message is exempt from
					// the error dialog.
					cancelWithNoErrorMsg = ((ExtendedJob) eventJob).isCancelStatusWithNoError();
				} else {
					cancelWithNoErrorMsg = false;
				}

				// Any non-OK result, including CANCEL_STATUS from any failure caught in run, shows
				// the generic error dialog.
				if (!event.getResult().isOK() && !cancelWithNoErrorMsg) {
					Display.getDefault().syncExec(new Runnable() {

						@Override
						public void run() {
							MessageDialog.openError(site.getShell(), Messages.ResultOpener_ERROR_MSG_TITLE,
									Messages.ResultOpener_ERROR_MSG_COULD_NOT_OPEN_FILE);

						}
					});
				}

			}

		});
		job.setUser(true);
		job.setPriority(Job.INTERACTIVE);
		job.schedule();

	}
}
