/*
 * Shows context search results either as a tree organised by path or as a flat table ordered by
 * score, on top of the Eclipse text search result page. Each configure method installs its own
 * label and content providers and a score-aware comparator, and records the active content
 * provider that elementsChanged and clear forward to. Selection listeners keep the open,
 * open-local and next/previous actions enabled to match the selection. In tree layout with
 * navigate-by-score checked, next and previous go through the score actions rather than the base
 * match walk. Opening a match schedules a background job that loads the remote file state, works
 * out the line span and opens an editor on the UI thread.
 */
package com.ibm.teamz.supa.search.common.ui.view;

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
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.search.common.ui.Activator;
import com.ibm.teamz.supa.search.common.ui.common.CtxSearchQuery;
import com.ibm.teamz.supa.search.common.ui.common.CtxSearchResult;
import com.ibm.teamz.supa.search.common.ui.model.CtxMatch;
import com.ibm.teamz.supa.search.common.ui.model.FileElement;
import com.ibm.teamz.supa.search.common.ui.model.LeafElement;
import com.ibm.teamz.supa.search.common.ui.model.ResourceWrapper;
import com.ibm.teamz.supa.search.common.ui.model.SpanElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.DefaultLineTracker;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;
import org.eclipse.search.ui.text.Match;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.ResourceTransfer;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.search.internal.ui.text.NavigatorDragAdapter;

public class CtxSearchResultPage extends AbstractTextSearchViewPage implements
		IAdaptable {
	/**
	 * Key for the element limit, used both in the page's dialog settings and in the memento, so
	 * setElementLimit, saveState and restoreState all read and write the same entry.
	 */
	private static final String KEY_LIMIT = "org.eclipse.search.resultpage.limit"; //$NON-NLS-1$
	/**
	 * Limit applied in the constructor, and the starting value in restoreState when neither the
	 * settings nor the memento supply one.
	 */
	private static final int DEFAULT_ELEMENT_LIMIT = 1000;

	/**
	 * Content provider of whichever viewer was configured last; elementsChanged and clear forward
	 * to it.
	 */
	private ICtxSearchContentProvider contentProvider;

	private CtxTableContentProvider ctxTableContentProvider;
	private CtxTreeContentProvider ctxTreeContentProvider;

	private CtxTableLabelProvider innerTableLabelProvider;
	private CtxTreeLabelProvider innerTreeLabelProvider;

	private TreeViewer treeViewer;
	private TableViewer tableViewer;

	/**
	 * The two score actions are created in the constructor, while switchNavigateMethodAction is
	 * created only in fillToolbar and only for the tree layout.
	 */
	PrevResultByScoreAction prevResultByScoreAction;
	NextResultByScoreAction nextResultByScoreAction;
	NavigateByScoreAction switchNavigateMethodAction;

	/**
	 * Toolbar next/previous actions, picked out by their command IDs in fillToolbar; they stay
	 * null until then, which is why the enablement methods return early on null.
	 */
	private IAction prevAction, nextAction;

	private OpenResultAction openResultAction;
	private CtxOpenLocalFileAction openLocalFileAction;

	/**
	 * Remembered check state of the navigate-by-score toggle; fillToolbar builds a new toggle each
	 * time and seeds it from this value.
	 */
	private volatile boolean currentNavigateByScoreCheckState;

	private CtxEditorOpener editorOpener;

	/**
	 * Puts containers before all other elements, then orders leaf elements by descending score
	 * with the id as tie-breaker, and orders other pairs by label text.
	 */
	public static class ScoringViewerSorter extends ViewerComparator {

		private final ILabelProvider labelProvider;

		public ScoringViewerSorter(ILabelProvider labelProvider) {
			this.labelProvider = labelProvider;
		}

		/**
		 * Containers, whether wrapped in a ResourceWrapper or not, get category 1 and everything
		 * else 2; for a wrapped folder against a file, compare returns 1 - 2 = -1, so the folder
		 * sorts first.
		 */
		public int category(Object element) {
			if (element instanceof ResourceWrapper) {
				if (((ResourceWrapper) element).getResource() instanceof IContainer)
					return 1;
				else
					return 2;
			} else if (element instanceof IContainer) {
				return 1;
			}
			return 2;
		}

		public int compare(Viewer viewer, Object e1, Object e2) {
			int cat1 = category(e1);
			int cat2 = category(e2);

			if (cat1 != cat2)
				return cat1 - cat2;

			// Higher scores sort earlier: with e1 at 0.9 and e2 at 0.5, o2 is lower, so the result
			// is -1 and e1 goes first; equal scores fall back to comparing ids so the order is
			// deterministic.
			if ((e1 instanceof LeafElement) && (e2 instanceof LeafElement)) {
				LeafElement o1 = (LeafElement) e1;
				LeafElement o2 = (LeafElement) e2;
				if (o2.getScore() > o1.getScore()) {
					return 1;
				} else if (o2.getScore() < o1.getScore()) {
					return -1;
				} else
					return o1.getId().compareTo(o2.getId());
			}

			// The table viewer builds this sorter with a null provider, so there two non-leaf
			// elements of the same category compare as equal.
			if (labelProvider == null)
				return 0;

			String name1 = labelProvider.getText(e1);
			String name2 = labelProvider.getText(e2);

			// Missing labels compare as empty strings, so the string comparator never receives
			// null.
			if (name1 == null) {
				name1 = "";//$NON-NLS-1$
			}
			if (name2 == null) {
				name2 = "";//$NON-NLS-1$
			}

			// Uses the comparator inherited from ViewerComparator to order the two label strings.
			return super.getComparator().compare(name1, name2);
		}
	}

	/**
	 * Applies the default limit (which the setElementLimit override also writes to settings),
	 * creates the score actions, starts with score navigation off and creates the editor opener
	 * used by the show-match job.
	 */
	public CtxSearchResultPage() {
		setElementLimit(new Integer(DEFAULT_ELEMENT_LIMIT));

		prevResultByScoreAction = new PrevResultByScoreAction(this);
		nextResultByScoreAction = new NextResultByScoreAction(this);

		currentNavigateByScoreCheckState = false;

		editorOpener = new CtxEditorOpener(true);
	}

	/**
	 * Lets resources be dragged out of either viewer as a ResourceTransfer, offering copy or link
	 * operations.
	 */
	private void addDragAdapters(StructuredViewer viewer) {
		Transfer[] transfers = new Transfer[] { ResourceTransfer.getInstance() };
		int ops = DND.DROP_COPY | DND.DROP_LINK;
		viewer.addDragSupport(ops, transfers, new NavigatorDragAdapter(viewer));
	}

	protected TableViewer createTableViewer(Composite parent) {

		return new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION
				| SWT.H_SCROLL | SWT.V_SCROLL);
	}

	/**
	 * Score layout: the label provider creates the table columns, and the sorter has no label
	 * provider, so only category and score decide the order.
	 */
	protected void configureTableViewer(TableViewer viewer) {
		this.tableViewer = viewer;
		viewer.setUseHashlookup(true);
		innerTableLabelProvider = new CtxTableLabelProvider(this);
		innerTableLabelProvider.createColumns(viewer);
		viewer.setLabelProvider(innerTableLabelProvider);

		ctxTableContentProvider = new CtxTableContentProvider(this, viewer);
		viewer.setContentProvider(ctxTableContentProvider);
		viewer.setComparator(new ScoringViewerSorter(null));
		// The provider is read back through the viewer and cast, so later elementsChanged and
		// clear calls reach the table provider.
		contentProvider = (ICtxSearchContentProvider) viewer
				.getContentProvider();

		addDragAdapters(viewer);
		// Unlike the tree listener, this one neither updates next/previous enablement nor
		// auto-selects the best match; it only updates the open actions and tells the result a
		// selection happened.
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				changeOpenLocalFileActionEnablment();
				changeOpenActionEnablment();

				AbstractTextSearchResult result = getInput();
				if ((result != null) && (result instanceof CtxSearchResult)) {
					((CtxSearchResult) result).selectionOccurred();
				}
			}
		});
	}

	/**
	 * Path layout: the inner label provider is wrapped for decoration, and the same inner provider
	 * feeds the sorter's label comparison.
	 */
	protected void configureTreeViewer(TreeViewer viewer) {
		this.treeViewer = viewer;
		viewer.setUseHashlookup(true);
		innerTreeLabelProvider = new CtxTreeLabelProvider(this);
		viewer.setLabelProvider(new DecoratingTreeLabelProvider(
				innerTreeLabelProvider));

		ctxTreeContentProvider = new CtxTreeContentProvider(this, viewer);
		viewer.setContentProvider(ctxTreeContentProvider);
		viewer.setComparator(new ScoringViewerSorter(innerTreeLabelProvider));
		contentProvider = (ICtxSearchContentProvider) viewer
				.getContentProvider();

		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				changeOpenLocalFileActionEnablment();
				changeOpenActionEnablment();
				changeNextPrevActionEnablment();
				AbstractTextSearchResult result = getInput();
				if ((result != null) && (result instanceof CtxSearchResult)) {
					CtxSearchResult ctxSearchResult = (CtxSearchResult) result;
					// Runs only while the result reports no earlier selection: it is marked first,
					// then the highest-scoring leaf, if any, is selected and revealed, so the best
					// match gets focus when results first appear.
					if (!ctxSearchResult.thereWasASelection()) {
						ctxSearchResult.selectionOccurred();
						LeafElement leafElement = ctxSearchResult
								.getHighestByScore();
						if (leafElement != null) {
							ISelection selection = new StructuredSelection(
									leafElement);
							getTreeViewer().setSelection(selection, true);
						}
					}
				}
			}
		});

		addDragAdapters(viewer);
	}

	/**
	 * @return the current selection, or <code>null</code>
	 */
	public Object getSelection() {
		// Assumes a structured selection; with several selected elements only the first counts,
		// and an empty selection gives null.
		IStructuredSelection selection = (IStructuredSelection) getViewer()
				.getSelection();
		if (selection.size() > 0) {
			return selection.getFirstElement();
		}
		return null;
	}

	/**
	 * Enabled for a leaf or file element; null or any other element, such as a folder, disables
	 * it, since instanceof is already false for null.
	 */
	public void changeOpenActionEnablment() {
		if (openResultAction != null) {
			Object element = getSelection();
			if ((element != null && element instanceof LeafElement)) {
				openResultAction.setEnabled(true);
			} else if ((element != null && element instanceof FileElement)) {
				openResultAction.setEnabled(true);
			} else
				openResultAction.setEnabled(false);
		}
	}

	/**
	 * Same rule as the open action: only leaf and file elements can be opened locally.
	 */
	public void changeOpenLocalFileActionEnablment() {
		if (openLocalFileAction != null) {
			Object element = getSelection();
			if ((element != null && element instanceof LeafElement)) {
				openLocalFileAction.setEnabled(true);
			} else if ((element != null && element instanceof FileElement)) {
				openLocalFileAction.setEnabled(true);
			} else
				openLocalFileAction.setEnabled(false);
		}
	}

	/**
	 * Acts only in tree layout. With score navigation on, a selected non-leaf element disables
	 * next/previous, while a leaf or an empty selection enables them; with it off, both are always
	 * enabled.
	 */
	public void changeNextPrevActionEnablment() {
		if (getViewer() instanceof TreeViewer) {
			if (switchNavigateMethodAction.isChecked()) {
				if ((nextAction == null) || (prevAction == null))
					return;

				Object element = getSelection();
				if ((element != null)
						&& (!(element instanceof LeafElement))) {

					nextAction.setEnabled(false);
					prevAction.setEnabled(false);
				} else {
					nextAction.setEnabled(true);
					prevAction.setEnabled(true);
				}
			} else {
				if ((nextAction == null) || (prevAction == null))
					return;
				nextAction.setEnabled(true);
				prevAction.setEnabled(true);
			}
		}
	}

	/**
	 * Stores the new toggle state for the next toolbar rebuild; unchecking re-enables
	 * next/previous, and checking recomputes them from the tree selection.
	 */
	public void navigateByScoreSelectionChanged(boolean checked) {
		currentNavigateByScoreCheckState = checked;
		if ((nextAction == null) || (prevAction == null))
			return;
		if (!checked) {
			nextAction.setEnabled(true);
			prevAction.setEnabled(true);
		} else {
			if (getViewer() instanceof TreeViewer) {
				changeNextPrevActionEnablment();
			}
		}

	}

	/**
	 * Adds the path (tree) and score (flat) layout buttons and then the base items; the score
	 * toggle is added only in tree layout, inserted after the "group.show" group; finally the base
	 * next/previous actions are located.
	 */
	@SuppressWarnings({ "restriction" })
	protected void fillToolbar(IToolBarManager tbm) {
		tbm.add(new ShowViewAction(SearchMessages.PathViewAction_tooltip,
				Activator.getImageDescriptor("icons/path_view.gif"), this,
				FLAG_LAYOUT_TREE));
		tbm.add(new ShowViewAction(SearchMessages.ScoreViewAction_tooltip,
				Activator.getImageDescriptor("icons/score_view.gif"), this, //$NON-NLS-1$
				FLAG_LAYOUT_FLAT));

		super.fillToolbar(tbm);

		// we need to check the current layout and not add the toggle button
		// for
		// the scored result or the table view
		if (getLayout() == FLAG_LAYOUT_TREE) {
			switchNavigateMethodAction = new NavigateByScoreAction(
					SearchMessages.CtxSearchResultPage_NAVIGATE_BY_SCORE_ACTION_TOOLTIP,
					Activator.getImageDescriptor("icons/cycle_by_score_enabled.gif"), //$NON-NLS-1$
					this);
			switchNavigateMethodAction
					.setChecked(currentNavigateByScoreCheckState);
			tbm.insertAfter("group.show", switchNavigateMethodAction);//$NON-NLS-1$
			tbm.add(new Separator());
		}

		// grab the next and previous actions
		IContributionItem[] allItems = tbm.getItems();
		// Matches the standard navigate command IDs; if several items share an ID, the last one
		// found wins.
		for (IContributionItem curItem : allItems) {
			if ((curItem instanceof ActionContributionItem)
					&& ((ActionContributionItem) curItem).getAction()
							.getActionDefinitionId() != null) {
				if (((ActionContributionItem) curItem).getAction()
						.getActionDefinitionId()
						.equals("org.eclipse.ui.navigate.next"))//$NON-NLS-1$
					nextAction = ((ActionContributionItem) curItem).getAction();
				if (((ActionContributionItem) curItem).getAction()
						.getActionDefinitionId()
						.equals("org.eclipse.ui.navigate.previous"))//$NON-NLS-1$
					prevAction = ((ActionContributionItem) curItem).getAction();
			}
		}
	}

	/**
	 * In tree layout with the toggle checked, moves by score through the score action; otherwise
	 * the base implementation steps through matches in viewer order.
	 */
	public void gotoNextMatch() {
		if (getViewer() instanceof TreeViewer) {
			if (switchNavigateMethodAction.isChecked())
				nextResultByScoreAction.perform();
			else
				super.gotoNextMatch();
		} else {
			super.gotoNextMatch();
		}
	}

	/**
	 * Mirror of gotoNextMatch for the previous direction.
	 */
	public void gotoPreviousMatch() {
		if (getViewer() instanceof TreeViewer) {
			if (switchNavigateMethodAction.isChecked())
				prevResultByScoreAction.perform();
			else
				super.gotoPreviousMatch();
		} else {
			super.gotoPreviousMatch();
		}
	}

	/**
	 * The open actions are created after super.init so the page has a site; fillContextMenu adds
	 * them and the selection listeners set their enablement.
	 */
	public void init(IPageSite pageSite) {
		super.init(pageSite);

		openResultAction = new OpenResultAction(
				SearchMessages.CtxSearchResultPage_OPEN_FILE_ACTION_LABEL, this);

		openLocalFileAction = new CtxOpenLocalFileAction(
				SearchMessages.CtxSearchResultPage_OPEN_LOCAL_FILE_ACTION_LABEL, this);
	}

	@SuppressWarnings({ "restriction" })
	protected void fillContextMenu(IMenuManager mgr) {
		super.fillContextMenu(mgr);
		// Both actions go into the "group.open" group, after whatever the base menu put there.
		mgr.appendToGroup("group.open", openResultAction);//$NON-NLS-1$
		mgr.appendToGroup("group.open", openLocalFileAction);//$NON-NLS-1$
	}

	@Override
	public Object getAdapter(Class adapter) {
		// Always answers null, so the page exposes no adapters.
		return null;
	}

	/**
	 * @return Returns the treeViewer.
	 */
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	/**
	 * @return Returns the tableViewer.
	 */
	public TableViewer getTableViewer() {
		return tableViewer;
	}

	/**
	 * Opens the whole file with no line span (-1, -1) and without activating the editor, using the
	 * remote identifiers stored on the file element.
	 */
	protected void showMatch(FileElement fileElement) throws PartInitException {
		executeShowMatchJob(fileElement.getRemoteFileIdentifier().repository,
				fileElement.getRemoteFileIdentifier().associateWorkspaceUUIDValue,
				fileElement.getRemoteFileIdentifier().fileItemId,
				fileElement.getRemoteFileIdentifier().fileStateId,
				fileElement.getFile(), -1, -1, false);
	}

	/**
	 * Only CtxMatch carries the repository and item identifiers; span elements pass their start
	 * and end lines so the editor selects those lines, while other leaves open at the file start.
	 */
	protected void showMatch(Match match, int currentOffset, int currentLength,
			boolean activate) throws PartInitException {
		LeafElement element = (LeafElement) match.getElement();
		if (!(match instanceof CtxMatch))
			return;

		CtxMatch curMatch = (CtxMatch) match;
		if (element instanceof SpanElement) {
			SpanElement spanElement = (SpanElement) element;
			int startLine = spanElement.getStartLine();
			int endLine = spanElement.getEndLine();
			executeShowMatchJob(curMatch.getRepository(),
					curMatch.getAssociateWorkspace(),
					curMatch.getFileItemId(), curMatch.getFileStateId(),
					element.getFile(), startLine, endLine, activate);
		} else {
			executeShowMatchJob(curMatch.getRepository(),
					curMatch.getAssociateWorkspace(),
					curMatch.getFileItemId(), curMatch.getFileStateId(),
					element.getFile(), -1, -1, activate);
		}

	}

	/**
	 * Collects everything the job needs on the calling thread (path, versionable manager,
	 * workbench page); run then fetches the workspace name and file state, builds a remote editor
	 * input and calls openEditor, which posts the UI work; a done listener reports failures.
	 */
	@SuppressWarnings({ "unused", "restriction" })
	private void executeShowMatchJob(final ITeamRepository repository,
			final String associateWorkspaceUUIDValue,
			final String fileItemId, final String fileStateId,
			final IFile file, final int startLine, final int endLine, final boolean activate) {
		// The path is used only to take the file name from its last "/" segment for the alert
		// shown when no handle can be created.
		final String path = file.getProjectRelativePath().toString();

		final IVersionableManager versionableManager = SCMPlatform
				.getWorkspaceManager(repository).versionableManager();
		final IWorkbenchPage page = this.getSite().getPage();
		Job job = new ExtendedJob(SearchMessages.CtxSearchResultPage_Job_Opening_remote_file) {
			// Picks an editor id from the registry by name and content type, allowing the system
			// external editor only when allowExternal is true, and falls back to the default text
			// editor when no descriptor is found or an external one is not allowed; it then
			// computes the span and posts the opening to the UI thread.
			public void openEditor(IWorkbenchPage page,
					IStorageEditorInput input, String realName,
					IContentType content, boolean activate, boolean allowExternal)
					throws PartInitException {
				if (!PlatformUI.isWorkbenchRunning())
					throw new RuntimeException(SearchMessages.CtxSearchResultPage_WORKBENCH_IS_NOT_RUNNING);

				IWorkbench workbench = page.getWorkbenchWindow().getWorkbench();
				IEditorRegistry registry = workbench.getEditorRegistry();
				// The real file name is preferred over the input's name, so editor choice follows
				// the file's extension.
				String name = realName == null ? input.getName() : realName;
				IEditorDescriptor descriptor = registry.getDefaultEditor(name,
						content);
				if (descriptor == null && allowExternal
						&& registry.isSystemExternalEditorAvailable(name)) {
					descriptor = registry
							.findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
					if (descriptor != null
							&& (input instanceof RemoteFileEditorInput)) {
						// materialize the file to disk
						RemoteFileEditorInput rfei = (RemoteFileEditorInput) input;
						try {
							input = rfei.asPathEditorInput(null);
						} catch (IOException e) {
							throw new RuntimeException(e);
						}
					}
				}

				// For example, an external descriptor with allowExternal false, as run passes,
				// ends up with the default text editor.
				String id;
				if (descriptor == null
						|| (!allowExternal && !descriptor.isInternal()))
					id = "org.eclipse.ui.DefaultTextEditor";//$NON-NLS-1$
				else
					id = descriptor.getId();

				final String finalId = id;
				final IStorageEditorInput finalInput = input;
				int offSetInFile = -1;
				int spanLength = -1;
				// Tracker lines are zero-based while startLine is one-based, hence startLine - 1;
				// the offset of line endLine is the start of the line after the span, so whole
				// lines are covered. With 10-character lines, startLine 3 and endLine 4 give
				// offset 20 and span 40 - 20 = 20.
				if (input instanceof RemoteFileEditorInput) {
					if ((startLine != -1) && (endLine != -1)) {
						RemoteFileEditorInput rfei = (RemoteFileEditorInput) input;
						try {
							InputStream currentInputStream = rfei
									.getInputStreamProvider().getInputStream(
											null);
							DefaultLineTracker lineTracker = createLineTracker(currentInputStream);
							offSetInFile = lineTracker
									.getLineOffset(startLine - 1);
							spanLength = lineTracker.getLineOffset(endLine)
									- offSetInFile;
							currentInputStream.close();
						} catch (Exception e) {
							// ignored; the editor then reveals the start of the file
						}
					}
				}

				// A local class holding its own copies of offset and length, because the method's
				// locals are reassigned and cannot be captured; inside run those names refer to
				// these fields.
				class OpenEditor implements Runnable {
					IEditorPart editorPart = null;

					public void run() {
						try {
							editorPart = editorOpener.open(page,
									finalInput, finalId, activate);
							// A computed span selects the matched lines; without one,
							// selectAndReveal(1, 0) places the caret near the top with no
							// selection.
							if ((offSetInFile != -1) && (spanLength != -1)) {
								if (editorPart instanceof ITextEditor) {
									ITextEditor textEditor = (ITextEditor) editorPart;
									textEditor.selectAndReveal(offSetInFile,
											spanLength);
								}
							} else {
								if (editorPart instanceof ITextEditor) {
									ITextEditor textEditor = (ITextEditor) editorPart;
									textEditor.selectAndReveal(1, 0); // reveal the start of the file
								}
							}
						} catch (PartInitException e) {
							// If the chosen editor fails, the default text editor is tried once;
							// when that editor itself fails, the error is rethrown on the UI
							// thread, after the job has already returned OK, so the done listener
							// never sees it.
							if (finalId
									.equals("org.eclipse.ui.DefaultTextEditor"))//$NON-NLS-1$
								throw new RuntimeException(e);
							else {
								// try opening the default text editor instead
								try {
									editorPart = editorOpener
											.open(
													page,
													finalInput,
													"org.eclipse.ui.DefaultTextEditor", activate); //$NON-NLS-1$
									if ((offSetInFile != -1)
											&& (spanLength != -1)) {
										if (editorPart instanceof ITextEditor) {
											ITextEditor textEditor = (ITextEditor) editorPart;
											textEditor.selectAndReveal(
													offSetInFile, spanLength);
										}
									} else {
										if (editorPart instanceof ITextEditor) {
											ITextEditor textEditor = (ITextEditor) editorPart;
											textEditor.selectAndReveal(1, 0); // reveal the start of the file
										}
									}
								} catch (PartInitException ex) {
									throw new RuntimeException(ex);
								}
							}
						}
					}

					public void setOffSetInFile(int offSetInFile) {
						this.offSetInFile = offSetInFile;

					}

					public void setSpanLength(int spanLength) {
						this.spanLength = spanLength;
					}

					private int offSetInFile = -1;
					private int spanLength = -1;

				}
				// The values are copied in and the runnable is posted asynchronously, so
				// openEditor and the job return before the editor is actually open.
				OpenEditor openEditor = new OpenEditor();
				openEditor.setOffSetInFile(offSetInFile);
				openEditor.setSpanLength(spanLength);
				Display.getDefault().asyncExec(openEditor);
			}

			// Reads the whole stream into memory in 4096-byte chunks, closes it in finally,
			// decodes it with the platform default charset and returns a tracker over that text,
			// so offsets are character positions in that decoding.
			private DefaultLineTracker createLineTracker(InputStream in)
					throws CoreException, IOException {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				try {
					for (int n; (n = in.read(b)) != -1;) {
						out.write(b, 0, n);
					}
				} finally {
					in.close();
				}
				String fileText = new String(out.toByteArray());
				DefaultLineTracker lineTracker = new DefaultLineTracker();
				lineTracker.set(fileText);
				return lineTracker;
			}

			// Runs off the UI thread. Only the workspace's name and owner are fetched; the name
			// labels the editor input.
			protected IStatus run(IProgressMonitor monitor) {
				try {
					IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE
							.createItemHandle(UUID
									.valueOf(associateWorkspaceUUIDValue), null);

					IWorkspace workspace = (IWorkspace) repository
							.itemManager().fetchPartialItem(
									workspaceHandle,
									0,
									Arrays.asList(new String[] {
											IWorkspace.NAME_PROPERTY,
											IWorkspace.OWNER_PROPERTY }), null);

					final String workspaceName = workspace.getName();

					IVersionable file = null;
					try {
						final String[] pathArr = path.split("/");//$NON-NLS-1$

						IFileItemHandle fileHandle = 
							(IFileItemHandle)IFileItem.ITEM_TYPE.createItemHandle(
									UUID.valueOf(fileItemId), UUID.valueOf(fileStateId));
						// When no handle can be built, an information dialog naming the file is
						// shown synchronously on the UI thread, and the job is cancelled with the
						// no-error flag so the done listener stays quiet.
						if (fileHandle == null) {
							final String fileName = pathArr[pathArr.length - 1];
							Display.getDefault().syncExec(new Runnable() {
								public void run() {
									MessageDialog
											.openInformation(
													CtxSearchResultPage.this.getSite()
															.getShell(),
															SearchMessages.CtxSearchResultPage_AlertMsg_Title,
															SearchMessages.CtxSearchResultPage_AlertMsg_Could_not_open_remote_file+ " (" + fileName + ") " + SearchMessages.CtxSearchResultPage_AlertMsg_It_may_have_been_removed); //$NON-NLS-1$
								}
							});
							monitor.done();
							super.setCancelStatusWithNoError(true); // mark cancelled with no error message
							return Status.CANCEL_STATUS;
						}

						// The handle carries both item and state UUIDs, so this loads the exact
						// file state that was indexed, not the latest one.
						file = versionableManager.fetchCompleteState(
								fileHandle, null);

						RemoteFileEditorInput editorInput;

						editorInput = RemoteFileEditorInput.createInput(
								repository, new StateId(file), workspaceName,
								null);

						final String realName = file.getName();

						// Content type is sniffed from the file contents plus the real name or
						// input name; a CoreException cancels without the no-error flag, so the
						// listener shows the generic error dialog.
						IContentType contentType = null;
						try {
							contentType = ResourceUtil.getContentTypeFor(
									editorInput.getStorage().getContents(),
									realName != null ? realName : editorInput
											.getName());
						} catch (CoreException e1) {
							monitor.done();
							return Status.CANCEL_STATUS;
						}
						// allowExternal is false: only internal editors are used.
						openEditor(page, editorInput, realName, contentType,
								activate, false);
					} catch (Throwable e1) {
						// fail silently
						monitor.done();
						return Status.CANCEL_STATUS;
					}
				} catch (Throwable e1) {
					/* fail silently */
					monitor.done();
					return Status.CANCEL_STATUS;
				}
				monitor.done();
				return Status.OK_STATUS;
			}
		};

		// Shows the error dialog for any result that is not OK, unless the job was flagged as
		// cancelled with no error; syncExec holds the listener until the dialog closes.
		job.addJobChangeListener(new JobChangeAdapter() {
			public void done(IJobChangeEvent event) {
				boolean cancelWithNoErrorMsg = false;
				Job eventJob = event.getJob();
				if(eventJob instanceof ExtendedJob) {
					cancelWithNoErrorMsg = ((ExtendedJob) eventJob).isCancelStatusWithNoError();
				}
				if (!event.getResult().isOK() && !cancelWithNoErrorMsg) {

					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog
									.openError(
											CtxSearchResultPage.this.getSite().getShell(),
											SearchMessages.CtxSearchResultPage_ErrorMsg_Title,
											SearchMessages.CtxSearchResultPage_ErrorMsg_Could_not_open_remote_file);
						}
					});
				}
			}
		});

		// Runs as a user-visible job at interactive priority and is scheduled right away.
		job.setUser(true);
		job.setPriority(Job.INTERACTIVE);
		job.schedule();

	}

	protected void elementsChanged(Object[] objects) {
		// Forwards to the provider recorded by the last configure call.
		contentProvider.elementsChanged(objects);
	}

	protected void clear() {
		// The guard covers calls made before any viewer has been configured.
		if (contentProvider != null)
			contentProvider.clear();
	}

	public String getLabel() {

		// Without a result or query, shows the searching label; otherwise, for example, result
		// label "foo" with 3 matches gives "foo - 3" followed by the matches suffix.
		AbstractTextSearchResult result = getInput();
		if ((result == null) || (result.getQuery() == null)) {
			return SearchMessages.CtxSearchResultPage_Searching_Label;
		}
		int matchCount = result.getMatchCount();
		String resultLabel = result.getLabel();
		return resultLabel + " - " + Integer.valueOf(matchCount).toString() + SearchMessages.CtxSearchResultPage_Matchs_Label; //$NON-NLS-1$
	}

	public int getDisplayedMatchCount(Object element) {
		// A leaf counts its own matches against the current input; other elements use the base
		// count.
		if (element instanceof LeafElement) {
			LeafElement leafElement = (LeafElement) element;
			return leafElement.getNumberOfMatches(getInput());
		}
		return super.getDisplayedMatchCount(element);
	}

	public Match[] getDisplayedMatches(Object element) {
		// Only leaf elements have displayed matches; every other element gets an empty array.
		if (element instanceof LeafElement) {
			LeafElement leafElement = (LeafElement) element;
			return leafElement.getMatches(getInput());
		}
		return new Match[0];
	}

	/**
	 * Answers UNKNOWN when there is no input; otherwise the query is cast to CtxSearchQuery and
	 * asked for its type.
	 */
	private CtxSearchQuery.SearchType getSearchType() {
		AbstractTextSearchResult input = getInput();
		if (input == null)
			return CtxSearchQuery.SearchType.UNKNOWN;
		return ((CtxSearchQuery) input.getQuery()).getSearchType();
	}

	/**
	 * Answers false without input; otherwise it asks the CtxSearchQuery.
	 */
	private boolean showSearchType() {
		AbstractTextSearchResult input = getInput();
		if (input == null)
			return false;
		return ((CtxSearchQuery) input.getQuery()).showSearchType();
	}

	public void setElementLimit(Integer elementLimit) {
		// Besides applying the limit, it stores the value in the dialog settings under KEY_LIMIT
		// so restoreState can read it back.
		super.setElementLimit(elementLimit);
		int limit = elementLimit.intValue();
		getSettings().put(KEY_LIMIT, limit);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.search.ui.text.AbstractTextSearchViewPage#saveState(org.eclipse
	 * .ui.IMemento)
	 */
	public void saveState(IMemento memento) {
		super.saveState(memento);
		// Also records the current limit in the memento under the same key.
		memento.putInteger(KEY_LIMIT, getElementLimit().intValue());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.search.ui.text.AbstractTextSearchViewPage#restoreState(org
	 * .eclipse.ui.IMemento)
	 */
	public void restoreState(IMemento memento) {
		// Precedence is default 1000, then the settings value if it parses, then the memento value
		// if present; with settings 500 and memento 200 the limit becomes 200, and setElementLimit
		// writes it back to settings.
		super.restoreState(memento);
		int elementLimit = DEFAULT_ELEMENT_LIMIT;
		try {
			elementLimit = getSettings().getInt(KEY_LIMIT);
		} catch (NumberFormatException ex) {
			// ignore, use default
		}
		if (memento != null) {
			Integer value = memento.getInteger(KEY_LIMIT);
			if (value != null) {
				elementLimit = value.intValue();
			}
		}
		setElementLimit(new Integer(elementLimit));
	}
}
