/*
 * Shows search results in an Eclipse view as one table per executor, switching between an
 * introductory page with a link to the search dialog and a main page that holds the tables.
 * Callers first rebuild the main page with refreshMainPage (or setAndRefreshNewOutputs with
 * refreshSearchViewPage true), which sorts executors by display name and creates one titled
 * section and table per executor id. Later result batches go through setAndRefreshNewOutput, which
 * replaces that executor's shared synchronized list and posts a table refresh to the display
 * thread. The main page's isDispose flag lets refreshes and double-clicks that arrive after a page
 * swap do nothing, and the toolbar actions start disabled until the enablement setters turn them
 * on.
 */
package com.ibm.teamz.supa.finder.ui.internal.search.view;

import com.ibm.teamz.supa.finder.ui.internal.FinderActivator;
import com.ibm.teamz.supa.finder.ui.internal.ImagePool;
import com.ibm.teamz.supa.finder.ui.internal.search.view.model.FinderSearchResult;
import com.ibm.teamz.supa.search.common.ui.CtxSearchPageConnector;
import com.ibm.teamz.supa.search.common.ui.SearchTypeManager;
import com.ibm.teamz.supa.search.common.ui.view.CtxOpenLocalFileAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.PageSite;
import org.eclipse.ui.part.ViewPart;

public class ContextualSearchView extends ViewPart {

	public static final String VIEW_ID = "com.ibm.teamz.supa.quick.search.view"; //$NON-NLS-1$
	// pages
	private PageBook pageBook;
	/**
	 * The page currently holding the result tables; refreshMainPage builds a replacement and
	 * disposes this one, so this reference changes on each rebuild.
	 */
	private MainPage mainPage;
	private Page initialPage;
	/**
	 * Whichever of the two pages the page book shows; setActivePage sets it, and the activate
	 * methods compare against it so a page that is already showing is not shown again.
	 */
	private Page activePage;

	/**
	 * Creates the form, section, composite and table widgets for every main page, and is disposed
	 * last in dispose.
	 */
	private FormToolkit toolkit;

	// actions
	private ComponentSelectionAction componentSelectionAction;
	private CancelSearchAction cancelSearchAction;
	private HistorySelectionAction historySelectionAction;

	/**
	 * One site shared by both pages and by every rebuilt main page, so all pages see the same view
	 * site.
	 */
	private PageSite pageSite;
	/**
	 * Kept so the layout can be redone after a new main page replaces the old one.
	 */
	private Composite viewParent;

	private class SearchContentProvider implements IStructuredContentProvider {

		private final Object[] EMPTY_OBJ_ARR = new Object[] {};

		/**
		 * Turns a List input into an array for the viewer; any other input, including null, gives
		 * an empty array so the table shows no rows.
		 */
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List) {
				return ((List<?>) inputElement).toArray();
			}
			return EMPTY_OBJ_ARR;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}

	}

	private ResultOpener resultOpener = new ResultOpener();

	private class InitialPage extends Page {

		private Control fControl;

		public void createControl(Composite parent) {
			Composite viewerArea = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.marginHeight = 5;
			layout.marginWidth = 5;
			viewerArea.setLayout(layout);
			viewerArea.setBackground(viewerArea.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));

			Link link = new Link(viewerArea, SWT.NONE);
			link.setText(Messages.ContextualSearchView_INITIAL_PAGE_MSG);
			link.setBackground(viewerArea.getBackground());
			// Setting the quick-search flag before opening the dialog lets the search page
			// identified by CtxSearchPageConnector.pageId know it was opened from this view.
			link.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					CtxSearchPageConnector.lastOpenCallerIsQuickSearch = true;
					NewSearchUI.openSearchDialog(getSite().getWorkbenchWindow(), CtxSearchPageConnector.pageId);
				}
			});

			GridDataFactory.fillDefaults().grab(true, false).applyTo(link);
			fControl = viewerArea;
		}

		public Control getControl() {
			return fControl;
		}

		public void setFocus() {
			// do nothing
		}

		@Override
		public void dispose() {
			if (fControl != null) {
				fControl.dispose();
			}

			super.dispose();
		}
	}

	private class MainPage extends Page {

		/**
		 * The number shown in each section title as the top-N count and used to size each table's
		 * height; the default page uses 50.
		 */
		private final int amountOfResultsPerTable;
		private final String[] executorsIds;
		private final String[] executorsNames;
		private final String searchId;

		private class ResultInfo {
			private List<FinderSearchResult> input;

			public ResultInfo() {
			}

			public List<FinderSearchResult> getInput() {
				return input;
			}

			public void setInput(List<FinderSearchResult> input) {
				this.input = input;
			}

		}

		/**
		 * All three maps are keyed by executor id and stay null for a page built without a search
		 * id, executors or names; setAndRefreshNewOutput and dispose check for that.
		 */
		private Map<String, ResultInfo> executorToResults;
		private Map<String, Section> executorToSections;
		private Map<String, TableViewer> executorToViewers;
		/**
		 * Volatile because refreshes run later on the display thread and must see a dispose that
		 * happened in between.
		 */
		private volatile boolean isDispose;

		public MainPage(String searchId, int amountOfResultsPerTable, String[] executorsIds, String[] executorsNames) {
			super();
			this.searchId = searchId;
			this.isDispose = false;
			this.amountOfResultsPerTable = amountOfResultsPerTable;
			this.executorsIds = executorsIds;
			this.executorsNames = executorsNames;

			this.executorToResults = null;
			this.executorToSections = null;
			this.executorToViewers = null;
		}

		private static final int minimumTableWidth = 180;
		private Control fControl;

		public void createControl(Composite parent) {
			// A page built with any of these null, as createPartControl does, gets an empty
			// one-column form and no tables.
			if (searchId != null && executorsIds != null && executorsNames != null) {
				int amountOfExecutors = executorsIds.length;
				// sort according to the executor names
				String temp = null;
				for (int i = 0; i < amountOfExecutors; i++) {
					for (int j = amountOfExecutors - 1; j > i; j--) {
						if (executorsNames[j - 1].compareTo(executorsNames[j]) > 0) {
							temp = executorsNames[j - 1];
							executorsNames[j - 1] = executorsNames[j];
							executorsNames[j] = temp;

							temp = executorsIds[j - 1];
							executorsIds[j - 1] = executorsIds[j];
							executorsIds[j] = temp;
						}
					}
				}

				ScrolledForm form = toolkit.createScrolledForm(parent);
				// One equal-width grid column per executor puts the sections side by side in
				// sorted name order.
				form.getBody().setLayout(new GridLayout(amountOfExecutors, true));
				this.executorToResults = new ConcurrentHashMap<String, ResultInfo>();
				this.executorToSections = new ConcurrentHashMap<String, Section>();
				this.executorToViewers = new ConcurrentHashMap<String, TableViewer>();
				for (int i = 0; i < amountOfExecutors; i++) {
					ResultInfo resultInfo = createResulTypeSection(executorsIds[i], form.getBody(), executorsNames[i]);
					executorToResults.put(executorsIds[i], resultInfo);
				}

				fControl = form;
			} else {
				ScrolledForm form = toolkit.createScrolledForm(parent);
				form.getBody().setLayout(new GridLayout(1, true));
				fControl = form;
			}
		}

		/**
		 * Builds one titled section with its table for an executor and registers the section and
		 * viewer by id. The returned ResultInfo owns the synchronized list that is also the
		 * table's input, so later changes to that list appear on the next refresh.
		 */
		private ResultInfo createResulTypeSection(String curExecutorId, Composite parent, String sectionLabel) {
			ResultInfo resultInfo = new ResultInfo();
			Section section = toolkit.createSection(parent, ExpandableComposite.TITLE_BAR);
			executorToSections.put(curExecutorId, section);
			section.setText(sectionLabel + " (" + Messages.ContextualSearchView_SECTION_TOP_LABEL + " " + //$NON-NLS-1$ //$NON-NLS-2$
					amountOfResultsPerTable + ")"); //$NON-NLS-1$
			section.setLayout(new GridLayout(1, true));
			section.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			Composite fileComposite = toolkit.createComposite(section);
			fileComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			fileComposite.setLayout(new GridLayout(1, false));
			resultInfo.setInput(Collections.synchronizedList(new ArrayList<FinderSearchResult>()));
			MenuManager tableMenuManager = new MenuManager();
			TableViewer tableViewer = createTable(curExecutorId, fileComposite, resultInfo.getInput(), tableMenuManager);
			executorToViewers.put(curExecutorId, tableViewer);
			tableViewer.addDoubleClickListener(getDoubleClickListener());
			section.setClient(fileComposite);
			return resultInfo;
		}

		private class OpenLocalFileAction extends Action {
			private TableViewer viewer;

			public OpenLocalFileAction(TableViewer viewer) {
				this.viewer = viewer;
			}

			@Override
			public String getText() {
				return Messages.ContextualSearchView_OPEN_LOCAL_FILE_ACTION_LABEL;
			}

			@Override
			public void run() {
				IStructuredSelection currentSelction = (IStructuredSelection) this.viewer.getSelection();
				Object element = currentSelction.getFirstElement();
				if (element instanceof FinderSearchResult) {
					FinderSearchResult searchResult = (FinderSearchResult) element;
					// Opens the local copy using the file item, file state and component ids of
					// the selected result; only the first selected element is used.
					CtxOpenLocalFileAction.launchOpenLocalFileJob(Display.getCurrent(), getSite().getShell(), getSite()
							.getPage(), searchResult.getCtxResult().getFileItemId(), searchResult.getCtxResult()
							.getFileStateId(), searchResult.getCtxResult().getAssociateComponentUUID());
				}
			}
		}

		private class OpenResultAction extends Action {
			private TableViewer viewer;

			public OpenResultAction(TableViewer viewer) {
				this.viewer = viewer;
			}

			@Override
			public String getText() {

				return Messages.ContextualSearchView_OPEN_RESULT_ACTION_LABEL;
			}

			@Override
			public void run() {
				IStructuredSelection currentSelction = (IStructuredSelection) this.viewer.getSelection();
				Object element = currentSelction.getFirstElement();
				if (element instanceof FinderSearchResult) {
					FinderSearchResult searchResult = (FinderSearchResult) element;
					openResult(searchResult);
				}
			}
		}

		/**
		 * Each table gets its own listener; once the page is disposed a double-click does nothing.
		 */
		private IDoubleClickListener getDoubleClickListener() {
			IDoubleClickListener listener = new IDoubleClickListener() {

				public void doubleClick(DoubleClickEvent event) {
					if (isDispose) {
						return;
					}
					IStructuredSelection currentSelction = (IStructuredSelection) event.getSelection();
					Object element = currentSelction.getFirstElement();
					if (element instanceof FinderSearchResult) {
						FinderSearchResult searchResult = (FinderSearchResult) element;
						openResult(searchResult);
					}
				}
			};
			return listener;
		}

		private TableViewer createTable(String curExecutorId, Composite composite, List<FinderSearchResult> input,
				MenuManager tableMenuManager) {
			final Table table = toolkit.createTable(composite, SWT.FULL_SELECTION);
			int itemHeight = table.getItemHeight();
			GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
			gridData.verticalAlignment = SWT.TOP;
			// Leaves room for five rows beyond the top-N count; with an item height of 18 pixels
			// and 50 results the hint is 18 * 55 = 990 pixels.
			gridData.heightHint = itemHeight * (amountOfResultsPerTable + 5);
			table.setLayoutData(gridData);
			final TableColumn column = new TableColumn(table, SWT.NONE);
			column.setWidth(minimumTableWidth);
			table.setHeaderVisible(false);
			table.setLinesVisible(false);

			table.addControlListener(new ControlListener() {

				// Keeps the single column as wide as the table minus 10 pixels, but never under
				// minimumTableWidth; a 300-pixel table gives 290, a 150-pixel table gives 140,
				// which is raised to 180.
				public void controlResized(ControlEvent event) {
					Table curTable = (Table) event.widget;
					TableColumn curColumn = curTable.getColumn(0);
					int desirableWidth = curTable.getSize().x - 10;
					if (desirableWidth < minimumTableWidth) {
						desirableWidth = minimumTableWidth;
					}
					curColumn.setWidth(desirableWidth);
				}

				public void controlMoved(ControlEvent event) {

				}
			});
			addItemToolTipSupport(table);

			TableViewer viewer = new TableViewer(table);
			viewer.setContentProvider(new SearchContentProvider());
			viewer.setLabelProvider(new SearchLabelProvider());
			// Orders results by descending score, so a result scored 0.9 comes before one scored
			// 0.4; equal scores, or elements that are not FinderSearchResult, fall back to
			// ViewerSorter's default label-based ordering.
			viewer.setSorter(new ViewerSorter() {
				@Override
				public int compare(Viewer viewer, Object e1, Object e2) {
					if (e1 instanceof FinderSearchResult && e2 instanceof FinderSearchResult) {
						FinderSearchResult f1 = (FinderSearchResult) e1;
						FinderSearchResult f2 = (FinderSearchResult) e2;
						if (f1.getScore() < f2.getScore()) {
							return 1;
						} else if (f1.getScore() > f2.getScore()) {
							return -1;
						} else {
							// the scores are equal
							return super.compare(viewer, e1, e2);

						}
					}
					return super.compare(viewer, e1, e2);

				}
			});

			// The viewer reads this exact list, so setAndRefreshNewOutput only has to change the
			// list and refresh.
			viewer.setInput(input);
			table.setMenu(tableMenuManager.createContextMenu(table));
			OpenResultAction openResultAction = new OpenResultAction(viewer);
			tableMenuManager.add(openResultAction);
			// Every table can open a result; only executors that SearchTypeManager reports as Supa
			// context types also get the open-local-file entry.
			if (SearchTypeManager.isSupaCtxType(curExecutorId)) {
				OpenLocalFileAction openLocalFileAction = new OpenLocalFileAction(viewer);
				tableMenuManager.add(openLocalFileAction);
			}

			// Registering with the view site lets other plug-ins contribute to each table's
			// context menu.
			ContextualSearchView.this.getSite().registerContextMenu(tableMenuManager, viewer);

			return viewer;
		}

		/**
		 * Replaces one executor's results and then schedules a table refresh. It returns early if
		 * the page is disposed, if the search id is not this page's search id, if the page has no
		 * tables, or if the executor id is unknown.
		 */
		public void setAndRefreshNewOutput(final String searchId, final String executorId,
				List<FinderSearchResult> newResults) {
			if (isDispose) {
				return;
			}
			// Compares by reference, so only the same String object this page was built with
			// counts as the current search; other ids are treated as stale.
			if (searchId != this.searchId) {
				// stale event
				return;
			}

			if (executorToResults == null || executorToSections == null || executorToViewers == null) {
				return;
			}
			ResultInfo result = executorToResults.get(executorId);
			if (result == null || result.getInput() == null) {
				return;
			}
			// The clear and addAll happen under the list's own lock, so anything else
			// synchronizing on that list never sees it half-filled.
			synchronized (result.getInput()) {
				result.getInput().clear();
				if (newResults != null) {
					result.getInput().addAll(newResults);
				}
			}
			// The refresh is posted to the display thread; by the time it runs the page may be
			// disposed or the table gone, hence the checks, and any exception thrown there is
			// swallowed.
			Display.getDefault().asyncExec(new Runnable() {

				public void run() {
					try {
						final TableViewer viewer = executorToViewers.get(executorId);
						if (isDispose || viewer.getTable().isDisposed()) {
							return;
						}
						viewer.refresh();
					} catch (Throwable e) {
						// ignore
						return;
					}
				}
			});

		}

		public Control getControl() {
			return fControl;
		}

		public void setFocus() {
			// do nothing

		}

		@Override
		public void dispose() {
			// Set first so that queued refreshes and later double-clicks see the page as gone
			// before the maps and widgets are cleared.
			this.isDispose = true;
			try {
				if (executorToResults != null) {
					for (ResultInfo result : executorToResults.values()) {
						result.getInput().clear();
					}
					executorToResults.clear();
				}
				if (executorToViewers != null) {
					executorToViewers.clear();
				}
				if (executorToSections != null) {
					executorToSections.clear();
				}
			} catch (Throwable e) {
				// ignore
				return;
			} finally {
				// Runs even when clearing throws and the catch returns, so the form control and
				// the base page are always disposed.
				if (fControl != null && !fControl.isDisposed()) {
					fControl.dispose();
				}
				super.dispose();
			}
		}
	}

	/**
	 * Creates both pages in the shared page book, the first one as an empty main page without
	 * tables, shows the introductory page and then registers this view with FinderActivator so
	 * result producers can reach it.
	 */
	public void createPartControl(Composite parent) {
		this.viewParent = parent;
		pageBook = new PageBook(parent, SWT.NONE);
		pageSite = new PageSite(getViewSite());

		toolkit = new FormToolkit(parent.getDisplay());

		initialPage = new InitialPage();
		initialPage.init(pageSite);
		initialPage.createControl(pageBook);
		mainPage = new MainPage(null, 50, null, null);
		mainPage.init(pageSite);
		mainPage.createControl(pageBook);
		initToolbarActions();
		setActivePage(initialPage);
		parent.layout(true);
		FinderActivator.getDefault().setContextualSearchView(this);
	}

	/**
	 * Rebuilds the main page for a new search with empty tables, using FinderActivator.runInUI.
	 * The new page is created before the old one is disposed, so the page book always has a
	 * control for the swap, and the main page is shown afterwards.
	 */
	public synchronized void refreshMainPage(final String searchId, final int amountOfResultsPerTable,
			final String[] executorsIds, final String[] executorsNames) {
		FinderActivator.runInUI("", //$NON-NLS-1$
				new IRunnableWithProgress() {

					public void run(IProgressMonitor monitor) {
						if (mainPage != null) {
							MainPage newMainPage = new MainPage(searchId, amountOfResultsPerTable, executorsIds,
									executorsNames);
							newMainPage.init(pageSite);
							newMainPage.createControl(pageBook);
							mainPage.dispose();
							mainPage = newMainPage;
							viewParent.layout(true);

							if (getActivePage() != mainPage) {
								setActivePage(mainPage);
							}
						}
					}
				}, new NullProgressMonitor());
	}

	/**
	 * Same rebuild as the other refreshMainPage, but it fills the new page's tables before
	 * replacing the old page. It passes the same searchId object, so the page's identity check
	 * accepts each batch.
	 */
	public synchronized void refreshMainPage(final String searchId,
			final Map<String, List<FinderSearchResult>> resultsPerExecutor, final int amountOfResultsPerTable,
			final String[] executorsIds, final String[] executorsNames) {
		FinderActivator.runInUI("", //$NON-NLS-1$
				new IRunnableWithProgress() {

					public void run(IProgressMonitor monitor) {
						if (mainPage != null) {
							MainPage newMainPage = new MainPage(searchId, amountOfResultsPerTable, executorsIds,
									executorsNames);
							newMainPage.init(pageSite);
							newMainPage.createControl(pageBook);
							for (Entry<String, List<FinderSearchResult>> curExecutorResults : resultsPerExecutor
									.entrySet()) {
								newMainPage.setAndRefreshNewOutput(searchId, curExecutorResults.getKey(),
										curExecutorResults.getValue());
							}
							mainPage.dispose();
							mainPage = newMainPage;
							viewParent.layout(true);

							if (getActivePage() != mainPage) {
								setActivePage(mainPage);
							}
						}
					}
				}, new NullProgressMonitor());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite)
	 */
	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	private Page getActivePage() {
		return activePage;
	}

	/**
	 * A null page means the main page. The page book shows the control only when that control is
	 * not disposed, and choosing the introductory page also sets the no-results description. Any
	 * exception is ignored, leaving activePage set even if the page was not shown.
	 */
	private void setActivePage(Page page) {
		try {
			activePage = page != null ? page : mainPage;

			if (!activePage.getControl().isDisposed()) {
				pageBook.showPage(activePage.getControl());

			}
			if (activePage == initialPage) {
				showMsg(Messages.ContextualSearchView_NO_RESULTS_DESCRIPTION);
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Does nothing when the main page is already active; the switch is handed to
	 * FinderActivator.runInUI.
	 */
	public void activateMainPage() {
		FinderActivator.runInUI("", //$NON-NLS-1$
				new IRunnableWithProgress() {

					public void run(IProgressMonitor monitor) {
						if (getActivePage() != mainPage) {
							setActivePage(mainPage);
						}
					}
				}, new NullProgressMonitor());
	}

	public void activateInitialPage() {
		FinderActivator.runInUI("", //$NON-NLS-1$
				new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor) {
						if (getActivePage() != initialPage) {
							setActivePage(initialPage);
						}
					}
				}, new NullProgressMonitor());
	}

	/**
	 * Adds tool tip support to the items of the given table.
	 * 
	 * @param table
	 *            The table whose items get tool tips.
	 */
	private void addItemToolTipSupport(final Table table) {
		// Replaces the table's own tip with a custom hover shell that the two listeners below
		// create and remove.
		table.setToolTipText(""); //$NON-NLS-1$

		final Listener labelListener = new Listener() {
			// Listens on the tip label: a click on the tip selects the item under it, sends a
			// Selection event carrying that item, closes the tip and gives focus back to the
			// table; leaving the tip just closes it.
			public void handleEvent(Event event) {
				Label label = (Label) event.widget;
				Shell shell = label.getShell();
				switch (event.type) {
				case SWT.MouseDown:
					Event e = new Event();
					e.item = (TableItem) label.getData("_TABLEITEM"); //$NON-NLS-1$
					table.setSelection(new TableItem[] { (TableItem) e.item });
					table.notifyListeners(SWT.Selection, e);
					shell.dispose();
					table.setFocus();
					break;
				case SWT.MouseExit:
					shell.dispose();
					break;
				default:
					break;
				}
			}
		};
		// Holds at most one tip shell at a time in its fields; hovering over an item replaces any
		// open tip, and moving the mouse, pressing a key or disposing the table closes it.
		Listener tableListener = new Listener() {
			Display display = table.getDisplay();
			Shell shell = table.getShell();
			Shell tip = null;
			Label label = null;

			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.Dispose:
				case SWT.KeyDown:
				case SWT.MouseMove: {
					if (tip == null)
						break;
					tip.dispose();
					tip = null;
					label = null;
					break;
				}
				case SWT.MouseHover: {
					// Hovering over an empty part of the table finds no item and creates no tip.
					TableItem item = table.getItem(new Point(event.x, event.y));
					if (item != null) {
						if (tip != null && !tip.isDisposed())
							tip.dispose();
						tip = new Shell(shell, SWT.ON_TOP | SWT.TOOL | SWT.NO_FOCUS);
						tip.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
						FillLayout layout = new FillLayout();
						layout.marginWidth = 2;
						tip.setLayout(layout);
						label = new Label(tip, SWT.NONE);
						label.setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
						label.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
						// The item is stored on the label so a click on the tip can select the row
						// it covers.
						label.setData("_TABLEITEM", item); //$NON-NLS-1$

						if (item.getData() instanceof FinderSearchResult) {
							FinderSearchResult searchResult = (FinderSearchResult) item.getData();
							if (searchResult.getToolTip() != null) {
								// use the result's own tooltip when it has one
								label.setText(searchResult.getToolTip());
							} else {
								label.setText(item.getText());
							}
						} else {
							label.setText(item.getText());
						}
						label.addListener(SWT.MouseExit, labelListener);
						label.addListener(SWT.MouseDown, labelListener);
						// The tip is sized to its text and placed at the item's first-column
						// position, converted to screen coordinates, so it covers the row.
						Point size = tip.computeSize(SWT.DEFAULT, SWT.DEFAULT);
						Rectangle rect = item.getBounds(0);
						Point pt = table.toDisplay(rect.x, rect.y);
						tip.setBounds(pt.x, pt.y, size.x, size.y);
						tip.setVisible(true);
					}
				}
				}
			}
		};
		table.addListener(SWT.Dispose, tableListener);
		table.addListener(SWT.KeyDown, tableListener);
		table.addListener(SWT.MouseMove, tableListener);
		table.addListener(SWT.MouseHover, tableListener);
	}

	private void initToolbarActions() {

		IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
		// Clearing the toolbar first keeps a second createPartControl from adding the actions
		// twice. All three actions start disabled until the enablement setters below turn them on.
		toolBarManager.removeAll();
		cancelSearchAction = new CancelSearchAction(this);
		cancelSearchAction.setEnabled(false);
		toolBarManager.add(cancelSearchAction);
		componentSelectionAction = new ComponentSelectionAction("", ImagePool.COMPONENT_ICON); //$NON-NLS-1$
		componentSelectionAction.setEnabled(false);
		toolBarManager.add(componentSelectionAction);
		historySelectionAction = new HistorySelectionAction("", ImagePool.QUERY_ICON); //$NON-NLS-1$
		historySelectionAction.setEnabled(false);
		toolBarManager.add(historySelectionAction);
		getViewSite().getActionBars().updateActionBars();
	}

	/**
	 * Posted to the display thread so it can be called from any thread; unlike the two setters
	 * below, it does not check the main page's control.
	 */
	public void setComponentSelectionEnablement(final boolean enabled) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					if (componentSelectionAction != null) {
						componentSelectionAction.setEnabled(enabled);
					}
				} catch (Exception e) {
					// ignore
				}
			}
		});
	}

	public void setHistorySelectionEnablement(final boolean enabled) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					// The history action changes only while the current main page has a live
					// control; otherwise the request is dropped.
					if (mainPage != null && mainPage.getControl() != null && !mainPage.getControl().isDisposed()) {
						if (historySelectionAction != null) {
							historySelectionAction.setEnabled(enabled);
						}
					}
				} catch (Exception e) {
					// ignore
				}
			}
		});
	}

	public void setCancelSearchEnablement(final boolean enabled) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					if (mainPage != null && mainPage.getControl() != null && !mainPage.getControl().isDisposed()) {
						if (cancelSearchAction != null) {
							cancelSearchAction.setEnabled(enabled);
						}
					}
				} catch (Exception e) {
					// ignore
				}
			}
		});
	}

	/**
	 * Either pushes each executor's batch into the current main page or, when
	 * refreshSearchViewPage is true, rebuilds the page with these executors and fills it. Any
	 * exception is swallowed, including one from a null map.
	 */
	public synchronized void setAndRefreshNewOutputs(String searchId,
			Map<String, List<FinderSearchResult>> resultsPerExecutor, int amountOfResultsPerTable,
			String[] executorsIds, String[] executorsNames, boolean refreshSearchViewPage) {
		try {
			if (!refreshSearchViewPage) {
				for (Entry<String, List<FinderSearchResult>> curExecutorResults : resultsPerExecutor.entrySet()) {
					mainPage.setAndRefreshNewOutput(searchId, curExecutorResults.getKey(),
							curExecutorResults.getValue());
				}

			} else {
				refreshMainPage(searchId, resultsPerExecutor, amountOfResultsPerTable, executorsIds, executorsNames);
			}
		} catch (Exception e) {
			// ignore
		}

	}

	/**
	 * Forwards one executor's batch to whichever main page is current; a batch for an older search
	 * is dropped by that page's search id check.
	 */
	public synchronized void setAndRefreshNewOutput(String searchId, String executorId, List<FinderSearchResult> newResults) {
		try {
			if (mainPage != null) {
				mainPage.setAndRefreshNewOutput(searchId, executorId, newResults);
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Shared by the double-click listener and the open action; a PartInitException while opening
	 * is ignored.
	 */
	private void openResult(FinderSearchResult searchResult) {
		try {
			resultOpener.showMatch(searchResult, getSite());
		} catch (PartInitException e) {
			// can be safely ignored.
			// this exception means there was an issue opening the file.
		}
	}

	public void setFocus() {

	}

	public void showMsg(final String description) {
		FinderActivator.runInUI("", //$NON-NLS-1$
				new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor) {
						setContentDescription(description);
					}
				}, new NullProgressMonitor());
	}

	@Override
	public void dispose() {
		// The parent view is disposed first, then both pages, the page book and finally the
		// toolkit that created their widgets.
		super.dispose();
		if (mainPage != null) {
			mainPage.dispose();
		}
		if (initialPage != null) {
			initialPage.dispose();
		}
		if (pageBook != null) {
			pageBook.dispose();
		}
		if (toolkit != null) {
			toolkit.dispose();
		}
	}
}
