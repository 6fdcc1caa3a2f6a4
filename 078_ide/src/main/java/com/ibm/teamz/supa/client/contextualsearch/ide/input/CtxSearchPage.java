/*
 * Provides an Eclipse search dialog page where the user types a query, picks a repository, one
 * executor and either all or chosen collections, and then runs the search as a background job.
 * When the page is shown, on Synchronize, or after a login, a ServerInfoCollectorTask fetches the
 * repository's collections and executors. Its result is posted to the UI thread, stored in
 * repositoryConfigMap under a "userId@name" key, and used to rebuild the executor radios and the
 * collection text. isSearchable checks this state in a fixed order, and updateSearchStatus turns
 * the verdict into the Search button's enablement and a message. Login and logout notifications
 * arrive through the connections-change notifier interface and become UI-thread updates.
 * Per-repository configuration, the last repository, the all-collections flag and query history
 * are read in createControl and written back in dispose.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.input;

import com.ibm.team.jface.labelProviders.ElementRemovedNotifierImpl;
import com.ibm.team.jface.labelProviders.StandardLabelProvider;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.ServerInfoCollectorTask;
import com.ibm.teamz.supa.client.contextualsearch.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.ISupaServiceConnectionsChangeNotifier;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.client.contextualsearch.ide.CtxPlugin;
import com.ibm.teamz.supa.client.contextualsearch.ide.input.CollectionsSelection.CollectionSelectionInfo;
import com.ibm.teamz.supa.client.contextualsearch.ide.text.CtxSearchQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Widget work is done on the display thread: updateSearchStatus, handleLogin, handleLogout and the
 * server callback post Runnables through Display.asyncExec, and most of those Runnables first
 * check that ctxSearchDialog exists and is not disposed, since the page may have closed before
 * they run.
 */
public class CtxSearchPage extends DialogPage implements ISearchPage, ISupaServiceConnectionsChangeNotifier {

	/**
	 * Root composite of the page; null before createControl and disposed in dispose, which is why
	 * posted Runnables test it before touching widgets.
	 */
	private Composite ctxSearchDialog;
	private Group executorsGroup;
	private Group collectionsGroup;
	private Group repositoryConnectionGroup;
	private Combo cmbQuery;

	/**
	 * Executor radio buttons in sorted order, rebuilt by fillExecutorGroup; stays null until that
	 * first runs, and setVisible treats null as a reason to fetch server info.
	 */
	private List<Button> bExecutors;

	private Label lblMsg;
	private Label lblRepositoryConectionsMsg;
	private Text textCollections;
	private Button radioButtonCollections;
	private Button radioButtonAll;
	private Button buttonChoose;
	private Button btnSynchronize;

	/**
	 * Animated by updateInfoFromServer while a fetch runs and stopped with done when the result
	 * for the shown repository arrives.
	 */
	private ProgressIndicator progressIndicator;

	/**
	 * Set by setContainer; used to switch the dialog's Search button on and off.
	 */
	private ISearchPageContainer fContainer;

	public static final String EXTENSION_POINT_ID = "com.ibm.search.ui.input.CtxSearchPage"; //$NON-NLS-1$
	private static final String PAGE_NAME = "CtxSearchPage"; //$NON-NLS-1$
	/**
	 * Upper bound on the in-memory query history and on the entries persisted; the oldest entry is
	 * dropped first.
	 */
	private static final int HISTORY_SIZE = 12;
	/**
	 * Keys inside this page's dialog settings section. HISTORY is a section-name prefix followed
	 * by an index (HISTORY0, HISTORY1, ...), each section holding one QUERY value, and
	 * HISTORY_SIZE stores how many were written.
	 */
	private static final String STORE_HISTORY_SIZE = "HISTORY_SIZE"; //$NON-NLS-1$
	private static final String STORE_HISTORY = "HISTORY"; //$NON-NLS-1$
	private static final String STORE_EXECUTOR = "EXECUTOR"; //$NON-NLS-1$
	private static final String STORE_COLLECTIONS = "COLLECTIONS"; //$NON-NLS-1$
	private static final String STORE_SEARCH_ALL = "SEARCH_ALL"; //$NON-NLS-1$
	private static final String STORE_GUI_EXECUTORS = "GUI_EXECUTORS"; //$NON-NLS-1$
	private static final String STORE_GUI_EXECUTORS_DESC = "GUI_EXECUTORS_DESC"; //$NON-NLS-1$
	private static final String STORE_GUI_COLLECTIONS = "GUI_COLLECTIONS"; //$NON-NLS-1$
	private static final String STORE_QUERY = "QUERY"; //$NON-NLS-1$
	/**
	 * Prefix of the per-repository sections BASE_URL0, BASE_URL1, ...; BASE_URL_CONFIG_SIZE holds
	 * their count, and RELEVANT_BASE_URL inside each holds the repositoryConfigMap key the section
	 * belongs to.
	 */
	private static final String STORE_BASE_URL_PRE_SECTION = "BASE_URL";  //$NON-NLS-1$
	private static final String STORE_BASE_URL_CONFIG_SIZE = "BASE_URL_CONFIG_SIZE"; //$NON-NLS-1$
	private static final String STORE_RELEVANT_BASE_URL = "RELEVANT_BASE_URL"; //$NON-NLS-1$
	/**
	 * Holds the repository UUID, not the userId@name key, and is matched against the active
	 * repositories' UUIDs in createControl.
	 */
	private static final String STORE_LAST_SELECTED_REPO_ID = "LAST_SELECTED_REPO_ID"; //$NON-NLS-1$

	/**
	 * Fetched lazily by getDialogSettings and reused afterwards.
	 */
	private IDialogSettings fDialogSettings;

	/**
	 * Chooses the label colour in setMsg: ERROR shows red, INFO shows blue.
	 */
	public enum MsgStatus {
		ERROR, INFO
	}

	/**
	 * A message to show on the GUI
	 */
	public static class Msg {
		private final String msg;
		private final MsgStatus status;

		public Msg(String msg, MsgStatus status) {
			this.msg = msg;
			this.status = status;
		}

		public String getMsg() {
			return msg;
		}

		public MsgStatus getStatus() {
			return status;
		}
	}

	/**
	 * Verdict of isSearchable: whether Search may be enabled and the text for the message label. A
	 * new instance starts as not searchable with an empty reason.
	 */
	private class SearchStatus {
		private boolean searchable;
		private String reason;

		public SearchStatus() {
			searchable = false;
			reason = ""; //$NON-NLS-1$
		}

		public boolean isSearchable() {
			return searchable;
		}

		public String getReason() {
			return reason;
		}

		public void setSearchable(boolean searchable) {
			this.searchable = searchable;
		}

		/**
		 * Null is stored as an empty string, so getReason never returns null and
		 * updateSearchStatus can pass it straight to setMsg, where an empty text clears the label.
		 */
		public void setReason(String reason) {
			if (reason == null) {
				this.reason = ""; //$NON-NLS-1$
			} else {
				this.reason = reason;
			}
		}
	};

	/**
	 * The configuration of the components on the GUI
	 *
	 */
	private class RepositoryConfig {
		/**
		 * Per-repository state kept in repositoryConfigMap. selectedCollections is kept a subset
		 * of collections by validateSelectedCollections; selectedExecutor is null until chosen and
		 * an empty string after a fill with no executors.
		 */
		private List<String> selectedCollections;
		private String selectedExecutor;
		private List<String> collections;
		private Map<String, String> allExecutorsDesc;

		/**
		 * Keeps the given list and map objects themselves rather than copies, so later setter
		 * calls clear and refill those same objects.
		 */
		public RepositoryConfig(List<String> selectedCollections, String selectedExecutor, List<String> collections, Map<String, String> allExecutorsDesc) {
			super();
			this.selectedCollections = selectedCollections;
			this.selectedExecutor = selectedExecutor;
			this.collections = collections;
			this.allExecutorsDesc = allExecutorsDesc;
		}

		/**
		 * Empty but mutable state, created when a fetch completes for a repository that has no
		 * entry yet.
		 */
		public RepositoryConfig() {
			selectedCollections = new ArrayList<String>();
			selectedExecutor = null;
			collections = new ArrayList<String>();
			allExecutorsDesc = new HashMap<String, String>();
		}

		public List<String> getSelectedCollections() {
			return selectedCollections;
		}

		/**
		 * Copies into the existing list instead of replacing it, so anyone holding the list from
		 * getSelectedCollections sees the new contents; the caller's list is kept only when no
		 * list existed.
		 */
		public void setSelectedCollections(List<String> selectedCollections) {
			if (this.selectedCollections != null) {
				this.selectedCollections.clear();
				this.selectedCollections.addAll(selectedCollections);
			} else {
				this.selectedCollections = selectedCollections;
			}
		}

		public String getSelectedExecutor() {
			return selectedExecutor;
		}

		public void setSelectedExecutor(String selectedExecutor) {
			this.selectedExecutor = selectedExecutor;
		}

		public List<String> getCollections() {
			return collections;
		}

		/**
		 * Same copy-in-place behaviour as setSelectedCollections: the existing list is cleared and
		 * refilled.
		 */
		public void setCollections(List<String> collections) {
			if (this.collections != null) {
				this.collections.clear();
				this.collections.addAll(collections);
			} else {
				this.collections = collections;
			}
		}

		public Map<String, String> getExecutorsDesc() {
			return allExecutorsDesc;
		}

		/**
		 * Clears the existing map and copies every entry into it, so the caller's map is kept only
		 * when no map existed.
		 */
		public void setExecutors(Map<String, String> allExecutorsDesc) {
			if (this.allExecutorsDesc != null) {
				this.allExecutorsDesc.clear();
				for (Map.Entry<String, String> entry : allExecutorsDesc.entrySet()) {
					this.allExecutorsDesc.put(entry.getKey(), entry.getValue());
				}
			} else {
				this.allExecutorsDesc = allExecutorsDesc;
			}
		}

		/**
		 * Drops selected collections the server no longer lists. Example: collections [A, B] and
		 * selection [A, X] leave the selection [A]. Removals are gathered first because removing
		 * from the list while iterating it would throw ConcurrentModificationException.
		 */
		public void validateSelectedCollections() {
			List<String> unSupportedCollections = new ArrayList<String>();

			for (String curCollection : selectedCollections) {
				if (!collections.contains(curCollection)) {
					unSupportedCollections.add(curCollection);
				}
			}

			selectedCollections.removeAll(unSupportedCollections);
		}
	}

	// The query
	private boolean allSearch = true;
	/**
	 * Trimmed query text captured in performNewSearch and read by getSearchQuery.
	 */
	private String queryStr = null;

	// Latest queries we searched
	private List<String> queriesHistory = null;

	// The latest repository the user used
	private String lastSelectedRepoId;

	// Current team repository
	private ITeamRepository fSelectedRepository;

	// The latest repository the information was collected from
	private ITeamRepository lastUpdateRepository;

	// The UI icon to choose repository
	private ToolItem fSelectRepositoryItem;

	// The repository label provider
	private StandardLabelProvider fStandardLabelProvider;

	// The logged-out repository icon, created once and disposed with the page
	private Image loggedOutImage;

	// The configuration not only of the current repository but also of old known repositories
	private Map<String, RepositoryConfig> repositoryConfigMap;

	/**
	 * Held by createControl and by loggedIn/loggedOut, so a login or logout notification that
	 * arrives while the controls are being built waits until construction finishes.
	 */
	Lock uiCreationLock = new ReentrantLock();

	/**
	 * lastUpdateRepository starts null, so the first updateInfoFromServer call starts a fetch even
	 * with mustUpdate false.
	 */
	public CtxSearchPage() {
		queriesHistory = new ArrayList<String>();
		repositoryConfigMap = new HashMap<String, RepositoryConfig>();
		lastUpdateRepository = null;
	}

	/**
	 * Called when the user clicked 'Search'
	 */
	@Override
	public boolean performAction() {
		// Returning false keeps the dialog open; true lets it close while the query runs.
		return performNewSearch();
	}

	/**
	 * Search for the query
	 * @return True if succeeded to prepare and run the search action
	 */
	private boolean performNewSearch() {

		// Connection status is refreshed first; a failure is ignored and the search goes on with
		// whatever status is known.
		try {
			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
		} catch (TeamRepositoryException e) {
			// do nothing
		}

		// Blank queries are rejected before anything is recorded.
		queryStr = cmbQuery.getText();
		queryStr = queryStr.trim();

		if (queryStr.trim().equals("")) { //$NON-NLS-1$
			return false;
		}

		if (queriesHistory == null) {
			queriesHistory = new ArrayList<String>();
		}

		// Keeps the history at HISTORY_SIZE entries: with 12 stored, the oldest at index 0 is
		// removed before the new one is appended. Duplicates stay here and are removed only in
		// writeConfiguration.
		if (queriesHistory.size() >= HISTORY_SIZE) {
			queriesHistory.remove(0);
		}

		queriesHistory.add(queryStr);

		// The query is already in the history at this point, even when no repository is selected.
		if (fSelectedRepository == null) {
			return false;
		}

		// Runs the query as a background job and returns at once; results appear in the search
		// view.
		NewSearchUI.runQueryInBackground(getSearchQuery());
		return true;
	}

	/**
	 * Create the query specification and create the query object
	 * @return The created query object
	 */
	private ISearchQuery getSearchQuery() {
		// Searches every known collection or only the chosen ones, depending on allSearch. The
		// config entry for the selected repository must exist here; isSearchable enables Search
		// only after a fetch or stored settings have created it.
		List<String> collectionsToSearch = new ArrayList<String>();
		if (allSearch) {
			collectionsToSearch = repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getCollections();
		} else {
			collectionsToSearch = repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedCollections();
		}

		// The query string is passed twice, and the executor comes from the same config entry.
		CtxQuerySpec query = new CtxQuerySpec(queryStr, queryStr, collectionsToSearch, repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).selectedExecutor, fSelectedRepository);
		// The result cap grows with the number of collections: 3 collections allow 3000 results,
		// and an empty collection list gives 0.
		int maximumResults = query.getCollections().size() * 1000;
		return new CtxSearchQuery(CtxPlugin.getSearchServiceManager(), query, false, false, maximumResults);
	}

	@Override
	public void setContainer(ISearchPageContainer container) {
		this.fContainer = container;

		// Defaults to the first active repository; createControl may later replace it with the one
		// the user chose last time.
		List<ITeamRepository> teamRepositories = CtxPlugin.getSearchServiceManager().getAllActiveRepositories();
		if (null != teamRepositories && teamRepositories.size() > 0) {
			fSelectedRepository = teamRepositories.get(0);
		}
	}

	/**
	 * @return The search page container
	 */
	private ISearchPageContainer getContainer() {
		return fContainer;
	}

	/**
	 * Called when the dialog is about to show or hide
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// The status Runnable is posted before the initial-message Runnable, so a set initial
			// message replaces the status text, while a null one clears the label.
			updateSearchStatus();
			// Update the GUI with the initial message AFTER the UI was created and displayed
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
						setMsg(CtxPlugin.searchPageInitialMessage);
					}
				}
			});
		}

		// Evaluates as (visible && first showing) || bExecutors == null: the first showing forces
		// a fetch, and so does any call, even a hide, while executors were never filled. The flag
		// lives on CtxPlugin and so outlives this page; re-showing a page whose executors are
		// filled does not refetch.
		if (visible && !CtxPlugin.searchPageWasVisibleBefore || bExecutors == null) {
			CtxPlugin.searchPageWasVisibleBefore = true;
			updateInfoFromServer(true);
		}

		// Enable the perform search button when the page is hidden
		if (!visible) {
			getContainer().setPerformActionEnabled(true);
		}

	}

	/**
	 * Show an message using the GUI
	 * @param msg The message to show
	 */
	private void setMsg(Msg msg) {

		// Messages sent before createGroupMsg has built the label are dropped.
		if (lblMsg == null)
			return;

		if (msg == null) {
			lblMsg.setText(""); //$NON-NLS-1$
			return;
		}

		// Display.getCurrent is non-null only on the UI thread, so setMsg must run there; each
		// caller here invokes it from a posted Runnable.
		if (msg.getStatus() == MsgStatus.ERROR)
			lblMsg.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));

		if (msg.getStatus() == MsgStatus.INFO)
			lblMsg.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));

		lblMsg.setText(msg.getMsg());

		// Lays the page out again so a longer wrapped message gets room.
		ctxSearchDialog.layout();
	}

	/**
	 * Enable all the components, excluding the Cancel and Search (these buttons are enabled according to the available info)
	 * @param enabled enable - true / disable - false
	 */
	private void enableComponents(boolean enabled) {
		// The dialog's Search button is left to the container; bExecutors may still be null before
		// the first fill, while the other widgets are expected to exist.
		cmbQuery.setEnabled(enabled);
		btnSynchronize.setEnabled(enabled);

		if (bExecutors != null) {
			for (Button curButton : bExecutors) {
				curButton.setEnabled(enabled);
			}
		}

		textCollections.setEnabled(enabled);
		radioButtonCollections.setEnabled(enabled);
		radioButtonAll.setEnabled(enabled);
		buttonChoose.setEnabled(enabled);
	}

	/**
	 * Enable the collection components if searchable
	 * @param isThereSearchableComponents
	 */
	private void noComponentsEnablement(boolean isThereSearchableComponents) {

		// Only the All radio and the Choose button follow the flag; the collections radio and text
		// keep the state set by enableComponents.
		if (isThereSearchableComponents) {
			// enable collection components and text box
			radioButtonAll.setEnabled(true);
			buttonChoose.setEnabled(true);

		} else {
			// disable collection components and text box
			radioButtonAll.setEnabled(false);
			buttonChoose.setEnabled(false);
		}
	}

	/**
	 * Enable the components according to the logged in status
	 * @param logged True for logged in, false for logged out
	 */
	private void loggedInEnablement(boolean logged) {

		// Each widget is null-checked, so this may run before any of them has been created.
		if (logged) {
			if (radioButtonAll != null) {
				radioButtonAll.setEnabled(true);
			}
			if (radioButtonCollections != null) {
				radioButtonCollections.setEnabled(true);
			}
			if (buttonChoose != null) {
				buttonChoose.setEnabled(true);
			}
			if (btnSynchronize != null) {
				btnSynchronize.setEnabled(true);
			}
		} else {

			if (radioButtonAll != null) {
				radioButtonAll.setEnabled(false);
			}
			if (radioButtonCollections != null) {
				radioButtonCollections.setEnabled(false);
			}
			if (buttonChoose != null) {
				buttonChoose.setEnabled(false);
			}
			if (btnSynchronize != null) {
				btnSynchronize.setEnabled(false);
			}
		}
	}

	/**
	 * Get the newest information about the collections and executors from the server.
	 * @param mustUpdate If false, we will not update the information if we previously updated information from the current repository.
	 * If true, do synchronized even if we did it before for this repository
	 */
	private void updateInfoFromServer(final boolean mustUpdate) {

		// Three cases: with no connected service only the status is refreshed; with mustUpdate
		// false and the same repository UUID as the last fetch nothing happens; otherwise a fetch
		// starts.
		if (fSelectedRepository != null) {
			SupaClientService service = CtxPlugin.getSearchServiceManager().getSearchService(fSelectedRepository);

			if (service == null) {
				updateSearchStatus();
				return;
			} else if (!mustUpdate && lastUpdateRepository != null && fSelectedRepository != null && lastUpdateRepository.getId().getUuidValue().equals(fSelectedRepository.getId().getUuidValue())) {
				return;
			} else {
				// Locks the page for the fetch: Search is disabled, inputs are greyed and the
				// progress indicator animates until the completion callback restores them.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
							// Disable continuing the search / canceling or refreshing information while info is downloaded from the server
							getContainer().setPerformActionEnabled(false);
							enableComponents(false);
							progressIndicator.beginAnimatedTask();
							setMsg(new Msg(
									SearchMessages.MainPageMessageGroup_Msg_Collecting_Info_From_Server,
									MsgStatus.INFO));
						}
					}
				});

				// Captured now so the result is filed under the repository selected when the fetch
				// began, even if the user switches repositories before it returns.
				final String selectedRepositoryUserId = (fSelectedRepository == null ? null : repostioryAndUserUniqueId(fSelectedRepository));

				// Run the server info collector task
				ServerInfoCollectorTask serverInfoCollector = new ServerInfoCollectorTask(CtxPlugin.getSearchServiceManager(), fSelectedRepository);
				// The task is marked daemon and given its completion listener before start is
				// called.
				serverInfoCollector.setDaemon(true);
				serverInfoCollector.addTerminatedListener(new ServerInfoCollectorTask.TaskCompleted() {
					@Override
					public void completed(final List<String> allCollections, final Map<String, String> allExecutorsDesc) {
						// The config map is updated on the UI thread before the UI work below, so
						// the UI work reads the new data.
						Display.getDefault().asyncExec(new Runnable() {
							@Override
							public void run() {
								// A null list or map means the fetch produced no data; the
								// controls are restored and the stored config is left as it was.
								if (allCollections == null || allExecutorsDesc == null) {
									if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
										progressIndicator.done();
										enableComponents(true);
										updateSearchStatus();
									}
									return;
								}

								if (repositoryConfigMap.get(selectedRepositoryUserId) == null) {
									repositoryConfigMap.put(selectedRepositoryUserId, new RepositoryConfig());
								}

								repositoryConfigMap.get(selectedRepositoryUserId).setCollections(allCollections);

								// If there are no collections, do not present executors.
								if (allCollections.size() == 0) {
									// An empty collection list also empties the stored executors,
									// so writeConfiguration persists none for that repository.
									repositoryConfigMap.get(selectedRepositoryUserId).setExecutors(new HashMap<String, String>());
								} else {
									repositoryConfigMap.get(selectedRepositoryUserId).setExecutors(allExecutorsDesc);
								}
								// Drops selections that the new collection list no longer
								// contains.
								repositoryConfigMap.get(selectedRepositoryUserId).validateSelectedCollections();

								if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
									// Data for a repository no longer selected is only stored. A newer fetch restores the controls itself.
									if (fSelectedRepository == null || !selectedRepositoryUserId.equals(repostioryAndUserUniqueId(fSelectedRepository))) {
										// Controls are restored only when this result belongs to
										// the most recently started fetch. Example: fetch R1,
										// switch to R2 and fetch, then R1 returns:
										// lastUpdateRepository is R2, so R2's busy state is left
										// alone.
										if (lastUpdateRepository != null && selectedRepositoryUserId.equals(repostioryAndUserUniqueId(lastUpdateRepository))) {
											progressIndicator.done();
											enableComponents(true);
											updateSearchStatus();
										}
										return;
									}

									// If there are no collections, do not present executors.
									if (allCollections.size() == 0) {
										// fillExecutorGroup reads the selected executor from the
										// config entry updated above and stores back whichever
										// button ends up selected.
										fillExecutorGroup(new HashMap<String, String>());
									} else {
										fillExecutorGroup(allExecutorsDesc);
									}

									// Runs after fillExecutorGroup so the config matches the
									// rebuilt buttons; the text field then shows the validated
									// selection.
									refreshSelectedExecutor();
									refreshSelectedCollections();

									executorsGroup.layout();
									ctxSearchDialog.layout();

									// Enable back can continue the search / canceling or refreshing information while info is downloaded from the server
									getContainer().setPerformActionEnabled(true);
									updateSearchStatus();

									progressIndicator.done();
									// enableComponents(true) turns the All radio and Choose button
									// on; the next step turns them off again when there is nothing
									// to choose from.
									enableComponents(true);

									if (allCollections != null && allCollections.size() != 0) {
										// enable the collections action is there is something to collect
										noComponentsEnablement(true);
									} else {
										// disable the collections action there is nothing to collect
										noComponentsEnablement(false);
									}

								}
							}
						});
					}
				});

				serverInfoCollector.start();
			}

			// Recorded only when a fetch was started, since the two early returns above skip it.
			// It drives both the skip test for mustUpdate false and the restore test in the
			// callback.
			this.lastUpdateRepository = fSelectedRepository;
		} else {
			updateSearchStatus();
		}
	}

	/**
	 * Set the current executor according to the GUI
	 */
	private void refreshSelectedExecutor() {
		// Copies the label of the first selected radio into the config, or null when no radio is
		// selected or none exist.
		if (fSelectedRepository == null) {
			return;
		}
		if (bExecutors != null) {
			for (int i = 0; i < bExecutors.size(); i++) {
				if (bExecutors.get(i).getSelection()) {
					repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).setSelectedExecutor(bExecutors.get(i).getText());
					return;
				}
			}
		}

		repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).setSelectedExecutor(null);
	}

	/**
	 * Refresh the collections GUI components since the server has sent updates
	 */
	private void refreshSelectedCollections() {
		// Joins the validated selection with " , ": [A, B, C] shows as "A , B , C", and an empty
		// selection shows an empty field.
		if (fSelectedRepository == null) {
			return;
		}
		repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).validateSelectedCollections();
		List<String> selectedCollections = repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedCollections();

		StringBuffer allSelectedCollections = new StringBuffer();
		for (int i = 0; i < selectedCollections.size(); i++) {
			String curCollection = selectedCollections.get(i);

			if (i < selectedCollections.size() - 1) {
				allSelectedCollections.append(curCollection).append(" , "); //$NON-NLS-1$
			} else {
				allSelectedCollections.append(curCollection);
			}

		}

		textCollections.setText(allSelectedCollections.toString());
	}

	/**
	 * Status update of the enablement of things GUI and the info message
	 */
	private void updateSearchStatus() {
		// The check runs in a posted Runnable, so it sees state set later in the current UI event,
		// and it is skipped when the page is gone.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (ctxSearchDialog != null && !ctxSearchDialog.isDisposed()) {
					SearchStatus searchStatus = isSearchable();
					getContainer().setPerformActionEnabled(searchStatus.isSearchable());

					// Every verdict is shown as an ERROR message; a searchable or merely
					// incomplete state has an empty reason, which clears the label.
					setMsg(new Msg(searchStatus.getReason(), MsgStatus.ERROR));
				}
			}
		});
	}

	/**
	 * Updates the searchable status according to the state of the program
	 * @return The search status
	 */
	private SearchStatus isSearchable() {
		// Checks run in a fixed order and the first failing one decides the reason. Example: a
		// repository with a fetched config, executors and All selected but an empty query is not
		// searchable and shows no message.
		SearchStatus searchStatus = new SearchStatus();

		// Check if we have a repository
		if (fSelectedRepository == null) {
			searchStatus.setSearchable(false);
			searchStatus.setReason(SearchMessages.MainPageMessageGroup_Msg_Not_Logged_To_Any_Repoistory);
			return searchStatus;
		}

		// Check if we are not logged in - shouldn't get here
		SupaClientService service = CtxPlugin.getSearchServiceManager().getSearchService(fSelectedRepository);
		if (service == null) {
			searchStatus.setSearchable(false);
			searchStatus.setReason(SearchMessages.MainPageMessageGroup_Msg_Not_Logged_To_Any_Repoistory);
			return searchStatus;
		}

		// Check if the collections information hasn't updated from the server yet
		RepositoryConfig rc = repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository));
		if (rc == null) {
			searchStatus.setSearchable(false);
			// Empty reason while the first fetch for this repository is still pending.
			searchStatus.setReason(""); //$NON-NLS-1$
			return searchStatus;
		}

		List<String> selectedCollections = rc.getSelectedCollections();
		List<String> collections = rc.getCollections();

		if (collections == null || collections.size() == 0) {
			searchStatus.setSearchable(false);
			searchStatus.setReason(SearchMessages.CtxSearchPage_Lbl_No_searchable_components);
			return searchStatus;
		}

		// Check if no executor
		if (bExecutors == null || bExecutors.size() == 0) {
			searchStatus.setSearchable(false);
			searchStatus.setReason(SearchMessages.CtxSearchPage_Lbl_No_executors);
			return searchStatus;
		}

		// Check if no collection is selected while not searching all of them
		if (!allSearch && (selectedCollections == null || selectedCollections.size() == 0)) {
			searchStatus.setSearchable(false);
			searchStatus.setReason(SearchMessages.CtxSearchPage_Lbl_Did_not_selected_any_components);
			return searchStatus;
		}

		// Check if no executor is selected
		if (repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedExecutor() == null || repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedExecutor().trim().equals("")) { //$NON-NLS-1$
			searchStatus.setSearchable(false);
			searchStatus.setReason(null);
			return searchStatus;
		}

		// Check if no string to search
		if (cmbQuery.getText().trim().equals("")) { //$NON-NLS-1$
			searchStatus.setSearchable(false);
			searchStatus.setReason(null);
			return searchStatus;
		}

		searchStatus.setSearchable(true);
		searchStatus.setReason(null);
		return searchStatus;
	}

	@Override
	public void createControl(Composite parent) {
		
		try {
			// Registration happens under the lock, so any notification arriving during
			// construction is handled only after the controls exist.
			uiCreationLock.lock();
			CtxPlugin.getSearchServiceManager().addSupaServiceConnectionsChangeNotifier(this);
			
			try {
				RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
			} catch (TeamRepositoryException e1) {
				// do nothing
			}
	
			initializeDialogUnits(parent);
	
			// Read the stored configuration
			readConfiguration();
	
			// Find the last used repository in order to select it as the default
			List<ITeamRepository> teamRepositories = CtxPlugin.getSearchServiceManager().getAllActiveRepositories();
			// Labelled block: breaks out of both the loop and the if once the stored UUID matches
			// an active repository; with no match the repository chosen by setContainer stays
			// selected.
			findLastSelected: if (lastSelectedRepoId != null) {
				for (ITeamRepository curRepo : teamRepositories) {
					if (lastSelectedRepoId.equals(curRepo.getId().getUuidValue())) {
						fSelectedRepository = curRepo;
						break findLastSelected;
					}
				}
			}
	
			// Create the GUI
			ctxSearchDialog = new Composite(parent, SWT.NONE);
	
			// One column: each group sits in its own row, with invisible separators between them.
			GridLayout gridLayout = new GridLayout();
			gridLayout.horizontalSpacing = 10;
			gridLayout.numColumns = 1;
	
			Label lblQuery = new Label(ctxSearchDialog, SWT.NONE);
			lblQuery.setText(SearchMessages.QueryLbl_label);
	
			ctxSearchDialog.setLayout(gridLayout);
			createCmbQuery(ctxSearchDialog);
			addSeparator(ctxSearchDialog);
	
			// The repository label provider
			fStandardLabelProvider = new StandardLabelProvider(new ElementRemovedNotifierImpl());
	
			// Created before the executors are filled, since fillExecutorGroup disposes the
			// group's children and adds radio buttons to it.
			createGroupQueryExecutors(ctxSearchDialog);
			addSeparator(ctxSearchDialog);
			createGroupCollections(ctxSearchDialog);
	
			executorsGroup.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));
			collectionsGroup.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));
	
			// Shows executors saved from an earlier session right away; a server fetch replaces
			// them later.
			if (fSelectedRepository != null && repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)) != null) {
				fillExecutorGroup(repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getExecutorsDesc());
			}
	
			addSeparator(ctxSearchDialog);
			// Must follow the creation of fStandardLabelProvider, which
			// updateRepositoryGroupStatus uses; it also creates btnSynchronize, which the listener
			// below needs.
			createGroupRepositoryConnection(ctxSearchDialog);
			addSeparator(ctxSearchDialog);
			createGroupMsg(ctxSearchDialog);
			// Synchronize always refetches, even for the repository fetched last.
			btnSynchronize.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					try {
						RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
					} catch (TeamRepositoryException e1) {
						// do nothing
					}
	
					updateInfoFromServer(true);
				}
			});
	
			// Hands the root composite to the dialog as this page's control.
			setControl(ctxSearchDialog);
			Dialog.applyDialogFont(ctxSearchDialog);
		} finally {
			uiCreationLock.unlock();
		}

	}

	/**
	 * Open the collections selection page
	 */
	private void showCollectionSelectionPage(Composite parent) {
		// Does nothing without a selected repository.
		if (fSelectedRepository == null) {
			return;
		}
		// Each collection is paired with its current selected flag; after OK the flags are read
		// back from these same objects to form the new selection.
		List<CollectionSelectionInfo> collectionsSelectionInfo = new ArrayList<CollectionSelectionInfo>();

		for (String curCollection : repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getCollections()) {
			collectionsSelectionInfo.add(new CollectionSelectionInfo(curCollection, repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedCollections().contains(curCollection)));
		}

		CollectionsSelection CollectionsSelectionDialog = new CollectionsSelection(getShell(), collectionsSelectionInfo);
		if (CollectionsSelectionDialog.open() == Dialog.OK) {
			List<String> newSelectedCollections = new ArrayList<String>();

			for (CollectionSelectionInfo curCollection : collectionsSelectionInfo) {
				if (curCollection.isSelected()) {
					newSelectedCollections.add(curCollection.getCollectionId());
				}
			}
			// The new selection replaces the old one in place, as setSelectedCollections copies
			// into the existing list.
			repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).setSelectedCollections(newSelectedCollections);

			StringBuffer allSelectedCollections = new StringBuffer();
			for (int i = 0; i < newSelectedCollections.size(); i++) {
				String curCollection = newSelectedCollections.get(i);

				if (i < newSelectedCollections.size() - 1) {
					allSelectedCollections.append(curCollection).append(" , "); //$NON-NLS-1$
				} else {
					allSelectedCollections.append(curCollection);
				}

			}

			repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).validateSelectedCollections();

			textCollections.setText(allSelectedCollections.toString());
			// Search enablement is rechecked, since the selection may now be empty.
			updateSearchStatus();
		}
	}

	private void createRepositorySelector(Composite parent) {
		// The drop-down tool item shows the selected repository; its pop-up menu is rebuilt from
		// the active repositories each time it opens.
		final ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fSelectRepositoryItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		
		final Menu menu = new Menu(toolBar);
		// A pop-up Menu belongs to the shell rather than the tool bar, so it is disposed
		// explicitly together with the tool bar.
		toolBar.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				menu.dispose();
			}
		});
		
		menu.addMenuListener(new MenuAdapter() {
			@Override
			public void menuShown(MenuEvent e) {
				// Old items are disposed first so repositories connected or disconnected since the
				// last opening are reflected.
				for (MenuItem item : menu.getItems()) {
					item.dispose();
				}

				List<ITeamRepository> teamRepositories = CtxPlugin.getSearchServiceManager().getAllActiveRepositories();
				
				for (final ITeamRepository repository : teamRepositories) {
					MenuItem item = new MenuItem(menu, SWT.RADIO);
					item.setText(fStandardLabelProvider.getText(repository));
					item.setImage(fStandardLabelProvider.getImage(repository));
					item.setEnabled(true);
					// Radio items; only the entry equal to the selected repository is checked.
					item.setSelection(fSelectedRepository.equals(repository));
					
					item.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							try {
								RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
							} catch (TeamRepositoryException e1) {
								// do nothing
							}

							// Get the selected repository and log in to it
							if (fSelectedRepository.equals(repository)) {

								return;
							}
							fSelectedRepository = repository;

							// Switching repositories goes through handleLogin or handleLogout,
							// chosen by whether the new repository has a connected search service.
							SupaClientService service = CtxPlugin.getSearchServiceManager().getSearchService(fSelectedRepository);
							if (service == null) {
								handleLogout();
							} else {
								handleLogin();
							}
						}
					});
				}
			}
		});
		
		fSelectRepositoryItem.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Opens the menu just below the tool item, converting its bottom-left corner from
				// tool bar to display coordinates.
				Rectangle rect = fSelectRepositoryItem.getBounds();
				Point pt = new Point(rect.x, rect.y + rect.height);
				pt = toolBar.toDisplay(pt);
				menu.setLocation(pt.x, pt.y);
				menu.setVisible(true);

			}
		});
	}

	/**
	 * Update the repository GUI status according to the login status
	 */
	private synchronized void updateRepositoryGroupStatus() {
		// Does nothing before the tool item exists. A selected repository that is logged out shows
		// the logged-out icon and keeps the drop-down enabled, and the collection and synchronize
		// controls stay enabled.
		if (fSelectRepositoryItem != null) {
			if (fSelectedRepository != null) {
				SupaClientService service = CtxPlugin.getSearchServiceManager().getSearchService(fSelectedRepository);
				if (service == null) {
					fSelectRepositoryItem.setImage(getLoggedOutImage());
					fSelectRepositoryItem.setText(fStandardLabelProvider.getText(fSelectedRepository));
					fSelectRepositoryItem.setEnabled(true);
				} else {
					fSelectRepositoryItem.setImage(fStandardLabelProvider.getImage(fSelectedRepository));
					fSelectRepositoryItem.setText(fStandardLabelProvider.getText(fSelectedRepository));
					fSelectRepositoryItem.setEnabled(true);
				}

				loggedInEnablement(true);
			} else {
				fSelectRepositoryItem.setImage(getLoggedOutImage());
				fSelectRepositoryItem.setText(SearchMessages.CtxSearchPage_Lbl_Not_logged_in);
				fSelectRepositoryItem.setEnabled(false);
				loggedInEnablement(false);
			}
		}
	}

	/**
	 * Created once and reused; recreated only if it was disposed. dispose releases it.
	 */
	private Image getLoggedOutImage() {
		if (loggedOutImage == null || loggedOutImage.isDisposed()) {
			loggedOutImage = CtxPlugin.getImageDescriptor("icons/repo_loggedout.gif").createImage(); //$NON-NLS-1$
		}
		return loggedOutImage;
	}

	/**
	 * Add separator control to the parent composite
	 * @param parent
	 */
	private void addSeparator(Composite parent) {
		// An invisible label with a zero height hint, used as a spacer row between groups.
		Label separator = new Label(parent, SWT.NONE);
		separator.setVisible(false);
		GridData data = new GridData(GridData.FILL, GridData.FILL, false, false, 2, 1);
		data.heightHint = 0;
		separator.setLayoutData(data);
	}

	/**
	 * Create query combo-box.
	 *
	 * @param parent
	 *            the parent composite
	 */
	private void createCmbQuery(Composite parent) {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;

		cmbQuery = new Combo(parent, SWT.NONE);

		cmbQuery.setLayoutData(gridData);

		if (queriesHistory != null) {
			String[] queriesHistoryArr = queriesHistory.toArray(new String[0]);
			cmbQuery.setItems(queriesHistoryArr);
			if (queriesHistory.size() > 0) {
				// History is ordered oldest first, so the last entry is the most recent query and
				// becomes the initial text.
				cmbQuery.setText(queriesHistory.get(queriesHistory.size() - 1));
			} else {
				cmbQuery.setText(""); //$NON-NLS-1$
			}
		}

		// Every keystroke rechecks whether Search may be enabled.
		cmbQuery.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				updateSearchStatus();
			}
		});

	}

	/**
	 * Create repository group
	 *
	 * @param parent
	 *            the parent composite
	 */
	private void createGroupRepositoryConnection(Composite parent) {

		GridData gridData1;
		gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;

		GridLayout layout = new GridLayout();
		// Three columns: repository drop-down, red connections label, Synchronize button.
		layout.numColumns = 3;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.CENTER;

		repositoryConnectionGroup = new Group(parent, SWT.NONE);
		repositoryConnectionGroup.setText(SearchMessages.RepositoryGroup_label);
		repositoryConnectionGroup.setLayout(layout);
		repositoryConnectionGroup.setLayoutData(gridData);

		createRepositorySelector(repositoryConnectionGroup);

		lblRepositoryConectionsMsg = new Label(repositoryConnectionGroup, SWT.NONE);
		lblRepositoryConectionsMsg.setText(""); //$NON-NLS-1$
		lblRepositoryConectionsMsg.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		lblRepositoryConectionsMsg.setLayoutData(gridData1);

		btnSynchronize = new Button(repositoryConnectionGroup, SWT.NONE);
		// Fixed size hint of 150 by 30 pixels.
		btnSynchronize.setLayoutData(new GridData(150, 30));
		btnSynchronize.setText(SearchMessages.SynchronizeBtn_label);

		// Called once the drop-down exists, to show the current repository and set the
		// connection-dependent controls.
		updateRepositoryGroupStatus();

	}

	/**
	 * Create query processors group
	 *
	 * @param parent
	 *            the parent composite
	 */
	private void createGroupQueryExecutors(Composite parent) {
		executorsGroup = new Group(parent, SWT.NONE);
		executorsGroup.setText(SearchMessages.ExecutorsGroup_label);
		
		// Seven columns of unequal width, so executor radios wrap onto a new row after every
		// seventh button.
		GridLayout layout = new GridLayout(7, true);
		layout.makeColumnsEqualWidth = false;
		executorsGroup.setLayout(layout);

		// Add an invisible filler label
		Label filler = new Label(executorsGroup, SWT.NONE);
		// fillExecutorGroup disposes this filler together with any other children of the group.
		filler.setVisible(false);
		filler.setLayoutData(new GridData(GridData.FILL, GridData.FILL, false, false, 1, 1));

		executorsGroup.setRedraw(true);
	}

	/**
	 * Create collection group.
	 *
	 * @param parent
	 *            the parent composite
	 */
	private void createGroupCollections(Composite parent) {
		GridData gridData1;
		gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;

		GridLayout layout = new GridLayout();
		// Three columns: first row the All radio plus two empty labels, second row the collections
		// radio, the read-only text and the Choose button.
		layout.numColumns = 3;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;

		collectionsGroup = new Group(parent, SWT.NONE);
		collectionsGroup.setText(SearchMessages.CollectionsGroup_label);
		collectionsGroup.setLayout(layout);
		collectionsGroup.setLayoutData(gridData);

		radioButtonAll = new Button(collectionsGroup, SWT.RADIO);
		radioButtonAll.setText(SearchMessages.AllBtn_label);
		
		// Fill the remaining cells of the first row
		new Label(collectionsGroup, SWT.NONE);
		new Label(collectionsGroup, SWT.NONE);

		radioButtonCollections = new Button(collectionsGroup, SWT.RADIO);
		radioButtonCollections.setText(SearchMessages.ProjectsBtn_label);

		textCollections = new Text(collectionsGroup, SWT.BORDER);
		textCollections.setLayoutData(gridData1);
		// Read-only; the selection changes only through the Choose dialog.
		textCollections.setEditable(false);

		// Shows the selection stored for the current repository, joined with " , " in the same way
		// as refreshSelectedCollections.
		StringBuffer allSelectedCollections = new StringBuffer();
		if (fSelectedRepository != null && repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)) != null) {
			for (int i = 0; i < repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedCollections().size(); i++) {

				String curCollection = repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedCollections().get(i);

				if (i < repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedCollections().size() - 1) {
					allSelectedCollections.append(curCollection).append(" , "); //$NON-NLS-1$
				} else {
					allSelectedCollections.append(curCollection);
				}

			}
		}

		textCollections.setText(allSelectedCollections.toString());

		buttonChoose = new Button(collectionsGroup, SWT.NONE);
		buttonChoose.setText(SearchMessages.ChooseBtn_label);

		buttonChoose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				showCollectionSelectionPage(ctxSearchDialog);
			}
		});

		radioButtonAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The radios only flip allSearch; getSearchQuery reads it when the search runs.
				allSearch = true;
				updateSearchStatus();
			}
		});
		radioButtonCollections.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				allSearch = false;
				updateSearchStatus();
			}
		});

		// Initial radio state comes from allSearch as loaded by readConfiguration.
		if (allSearch) {
			radioButtonAll.setSelection(true);
		} else {
			radioButtonCollections.setSelection(true);
		}
	}

	/**
	 * Create message and progress indicator group.
	 *
	 * @param parent
	 *            the parent composite
	 */
	private void createGroupMsg(Composite parent) {
		GridData gridData5;
		gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalSpan = 2;
		gridData5.horizontalAlignment = GridData.FILL;

		GridLayout layout = new GridLayout();
		// Four columns: the message label spans three and the progress indicator, 150 pixels wide,
		// takes the last.
		layout.numColumns = 4;

		GridData gridLayoutMsg = new GridData();
		gridLayoutMsg.horizontalSpan = 3;
		gridLayoutMsg.verticalAlignment = GridData.CENTER;
		gridLayoutMsg.grabExcessHorizontalSpace = true;
		gridLayoutMsg.horizontalAlignment = GridData.FILL;

		GridData gridLayoutProgress = new GridData();
		gridLayoutProgress.widthHint = 150;

		Group groupMsg = new Group(parent, SWT.NONE);
		groupMsg.setText(SearchMessages.MessageGroup_label);
		groupMsg.setLayout(layout);
		groupMsg.setLayoutData(gridData5);

		// Wraps long messages; setMsg sets its colour for each message.
		lblMsg = new Label(groupMsg, SWT.WRAP);
		lblMsg.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		lblMsg.setLayoutData(gridLayoutMsg);

		progressIndicator = new ProgressIndicator(groupMsg);
		progressIndicator.setLayoutData(gridLayoutProgress);

	}

	/**
	 * Create an executors group
	 *
	 * @param allExecutorsDesc
	 *            The executors to show, with their descriptions
	 */
	private void fillExecutorGroup(Map<String, String> allExecutorsDesc) {

		// Remove all children from group
		for (Control c : executorsGroup.getChildren()) {
			c.dispose();
		}
		// A fresh list, so the listener and checks see only the buttons built now.
		bExecutors = new ArrayList<Button>();

		// Make sure we have executors to present
		if (allExecutorsDesc != null && allExecutorsDesc.keySet().size() != 0) {
			int index = 0;
			Set<String> executors = allExecutorsDesc.keySet();
			List<String> executorsList = new ArrayList<String>();
			for (String curExecutor : executors) {
				executorsList.add(curExecutor);
			}
			// Sort the executors by name
			Collections.sort(executorsList);
			// Create the buttons
			for (String curExecutor : executorsList) {
				// Worked example: executors b, a, c with c stored: sorted a, b, c; a is selected
				// as index 0, then c matches, so a is deselected and c created selected. If the
				// stored executor is absent, a stays selected.
				boolean isSelected = false;
	
				// The config entry for fSelectedRepository must exist here; each caller fills the
				// group only after that entry is present.
				if (repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedExecutor() != null && curExecutor.equals(repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).getSelectedExecutor())) {
					isSelected = true;
				}
	
				if (index == 0) {
					// Set the first as selected (current selected executor will be picked again later in this loop if found)
					isSelected = true;
				} else if (isSelected) {
					// Deselect the first
					bExecutors.get(0).setSelection(false);
				}
				Button b = createButton(executorsGroup, SWT.RADIO, curExecutor, 1, isSelected);
				b.setToolTipText(allExecutorsDesc.get(curExecutor));
				bExecutors.add(b);
				index++;
			}
	
			// Set the selected executor
			for (Button curButton : bExecutors) {
				if (curButton.getSelection()) {
					repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).setSelectedExecutor(curButton.getText());
				}
	
			}
	
			SelectionAdapter executorAdapter = new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
	
					// SWT fires selection events for both the radio turned off and the one turned
					// on, so the handler scans all buttons rather than relying on the event
					// source.
					for (int i = 0; i < bExecutors.size(); i++) {
						boolean selection = bExecutors.get(i).getSelection();
	
						if (selection) {
							repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).setSelectedExecutor(bExecutors.get(i).getText());
						}
					}
	
					updateSearchStatus();
				}
			};
	
			for (int i = 0; i < bExecutors.size(); i++) {
				bExecutors.get(i).addSelectionListener(executorAdapter);
			}
	
			Dialog.applyDialogFont(executorsGroup);
			executorsGroup.layout();
	
			return;
		}
		// No executors to present, clear the selected executor
		repositoryConfigMap.get(repostioryAndUserUniqueId(fSelectedRepository)).setSelectedExecutor(""); //$NON-NLS-1$

	}

	/*
	 * Create a button .
	 * @param parent
	 *            the parent composite
	 * @param style
	 *            button style
	 * @param text
	 *            the button text
	 *
	 * @return the Create button
	 */
	private Button createButton(Composite parent, int style, String text, int data, boolean isSelected) {
		Button button = new Button(parent, style);

		button.setText(text);
		button.setData(new Integer(data));
		button.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		button.setSelection(isSelected);

		return button;
	}

	/**
	 * Create the repository search configuration UID
	 * @param repository The repository
	 * @return The new UID
	 */
	private String repostioryAndUserUniqueId(ITeamRepository repository) {
		// Key for repositoryConfigMap and the persisted sections: user id and repository name
		// joined by "@", e.g. user u1 on repository R gives "u1@R". String.valueOf turns a null
		// user id into "null". Unlike lastSelectedRepoId, it does not use the UUID.
		return new StringBuilder(String.valueOf(repository.getUserId())).append("@").append(repository.getName()).toString(); //$NON-NLS-1$
	}

	/**
	 * Cleanup on destroyed GUI components
	 */
	@Override
	public void dispose() {
		// Unregistered first so no further login or logout notification reaches this page.
		CtxPlugin.getSearchServiceManager().removeSupaServiceConnectionsChangeNotifier(this);
		
		// Clears the one-time message shown by setVisible, so a later page does not show it again.
		CtxPlugin.searchPageInitialMessage = null;
		
		// Settings are written before any widget is disposed, because writeConfiguration reads the
		// query combo's text.
		writeConfiguration();

		lblMsg.dispose();
		lblRepositoryConectionsMsg.dispose();
		textCollections.dispose();
		cmbQuery.dispose();
		radioButtonCollections.dispose();
		radioButtonAll.dispose();
		buttonChoose.dispose();
		btnSynchronize.dispose();
		progressIndicator.dispose();

		executorsGroup.dispose();
		collectionsGroup.dispose();
		repositoryConnectionGroup.dispose();

		ctxSearchDialog.dispose();

		// The logged-out icon was created by this page, so it is released here.
		if (loggedOutImage != null) {
			loggedOutImage.dispose();
			loggedOutImage = null;
		}

		super.dispose();
	}

	/**
	 * Return the dialog store from which widget settings will be initialized.
	 *
	 * @return the dialog settings
	 */
	private IDialogSettings getDialogSettings() {
		if (fDialogSettings == null) {
			// Looked up once; every key read or written below lives in this section.
			fDialogSettings = CtxPlugin.getDefault().getDialogSettingsSection(PAGE_NAME);
		}
		return fDialogSettings;
	}

	/**
	 * Read configuration.
	 */
	private void readConfiguration() {

		IDialogSettings settings = getDialogSettings();
		int amountOfBaseUrls = 0;

		try {
			// A missing or non-numeric count makes getInt throw; it is treated as zero sections.
			amountOfBaseUrls = settings.getInt(STORE_BASE_URL_CONFIG_SIZE);
		} catch (Exception e) {
			amountOfBaseUrls = 0;
		}

		for (int i = 0; i < amountOfBaseUrls; i++) {
			IDialogSettings curBaseSettings = settings.getSection(new StringBuilder(STORE_BASE_URL_PRE_SECTION).append(i).toString());

			// Sections missing despite the count are skipped.
			if (curBaseSettings != null) {

				String[] executorsArr = curBaseSettings.getArray(STORE_GUI_EXECUTORS);
				String[] executorsDescArr = curBaseSettings.getArray(STORE_GUI_EXECUTORS_DESC);
				String[] collectionArr = curBaseSettings.getArray(STORE_GUI_COLLECTIONS);
				String[] selectedCollectionsArr = curBaseSettings.getArray(STORE_COLLECTIONS);
				String selectedExecutor = curBaseSettings.get(STORE_EXECUTOR);
				String curBaseUrl = curBaseSettings.get(STORE_RELEVANT_BASE_URL);

				Map<String, String> executors = new HashMap<String, String>();

				// Executor names and descriptions are paired by index; if either array is missing
				// or their lengths differ, no executors are restored.
				if (executorsArr != null && executorsDescArr != null && executorsArr.length == executorsDescArr.length) {

					int executorsAmount = executorsArr.length;

					for (int j = 0; j < executorsAmount; j++) {
						executors.put(executorsArr[j], executorsDescArr[j]);
					}
				}

				// Arrays.asList results are copied into ArrayLists because the RepositoryConfig
				// setters later clear and refill these lists, which a fixed-size list would
				// reject.
				RepositoryConfig repositoryConfig = new RepositoryConfig(new ArrayList<String>(Arrays.asList(selectedCollectionsArr)), selectedExecutor, new ArrayList<String>(Arrays.asList(collectionArr)), executors);

				// Keyed by the stored userId@name string, so the config is found again when
				// repostioryAndUserUniqueId yields the same key.
				repositoryConfigMap.put(curBaseUrl, repositoryConfig);
			}
		}

		lastSelectedRepoId = settings.get(STORE_LAST_SELECTED_REPO_ID);
		allSearch = settings.getBoolean(STORE_SEARCH_ALL);

		int historySize = 0;
		try {
			historySize = settings.getInt(STORE_HISTORY_SIZE);
		} catch (Exception e) {
			historySize = 0;
		}

		// Queries are read back in stored order, oldest first; blank ones are skipped.
		for (int i = 0; i < historySize; i++) {
			IDialogSettings histSettings = settings.getSection(new StringBuilder(STORE_HISTORY).append(i).toString());

			if (histSettings != null) {
				String query = histSettings.get(STORE_QUERY);

				if (query != null && !query.trim().equals("")) { //$NON-NLS-1$
					if (queriesHistory == null) {
						queriesHistory = new ArrayList<String>();
					}

					queriesHistory.add(query);
				}
			}
		}
	}

	/**
	 * Write configuration.
	 */
	private void writeConfiguration() {

		IDialogSettings settings = getDialogSettings();

		// Sections are numbered in the map's iteration order; an existing section with the same
		// name is reused and overwritten.
		Set<String> baseUrls = repositoryConfigMap.keySet();
		int index = 0;

		for (String curBaseUrl : baseUrls) {
			IDialogSettings curBaseSettings = settings.getSection(new StringBuilder(STORE_BASE_URL_PRE_SECTION).append(index).toString());

			if (curBaseSettings == null) {
				curBaseSettings = settings.addNewSection(new StringBuilder(STORE_BASE_URL_PRE_SECTION).append(index).toString());
			}

			RepositoryConfig repositoryConfig = repositoryConfigMap.get(curBaseUrl);
			// keySet and values of the same unchanged HashMap iterate in matching order, so the
			// two arrays pair names with descriptions by index, as readConfiguration expects.
			String[] executorsArr = repositoryConfig.getExecutorsDesc().keySet().toArray(new String[0]);
			String[] executorsDescArr = repositoryConfig.getExecutorsDesc().values().toArray(new String[0]);
			String[] collectionsArr = repositoryConfig.getCollections().toArray(new String[0]);
			String[] selectedCollectionsArr = repositoryConfig.getSelectedCollections().toArray(new String[0]);
			String selectedExecutor = repositoryConfig.getSelectedExecutor();

			curBaseSettings.put(STORE_GUI_EXECUTORS, executorsArr);
			curBaseSettings.put(STORE_GUI_EXECUTORS_DESC, executorsDescArr);
			curBaseSettings.put(STORE_GUI_COLLECTIONS, collectionsArr);
			curBaseSettings.put(STORE_COLLECTIONS, selectedCollectionsArr);
			curBaseSettings.put(STORE_EXECUTOR, selectedExecutor);
			curBaseSettings.put(STORE_RELEVANT_BASE_URL, curBaseUrl);
			index++;
		}

		// The count bounds what readConfiguration reads, so higher-numbered sections left from an
		// earlier, larger map are ignored.
		settings.put(STORE_BASE_URL_CONFIG_SIZE, index);

		// Without a selected repository the previously stored id is kept.
		if (fSelectedRepository != null) {
			settings.put(STORE_LAST_SELECTED_REPO_ID, fSelectedRepository.getId().getUuidValue());
		}

		settings.put(STORE_SEARCH_ALL, allSearch);

		if (queriesHistory != null && queriesHistory.size() > 0) {

			// Duplicates keep their first position, then the current combo text moves to the end
			// so it comes back as the initial query. Example: [a, b, a, c] with combo text a
			// becomes [b, c, a].
			List<String> newQueriesHistory = new ArrayList<String>();
			String lastQuery = cmbQuery.getText();

			for (String curQuery : queriesHistory) {

				if (!newQueriesHistory.contains(curQuery)) {
					newQueriesHistory.add(curQuery);
				}
			}

			if (newQueriesHistory.contains(lastQuery)) {
				newQueriesHistory.remove(lastQuery);
				newQueriesHistory.add(lastQuery);
			}

			// At most HISTORY_SIZE entries are written, taken from the start of the cleaned list.
			int historySize = Math.min(newQueriesHistory.size(), HISTORY_SIZE);
			settings.put(STORE_HISTORY_SIZE, historySize);

			for (int i = 0; i < historySize; i++) {
				IDialogSettings histSettings = settings.addNewSection(new StringBuilder(STORE_HISTORY).append(i).toString());
				String query = newQueriesHistory.get(i);
				histSettings.put(STORE_QUERY, query);
			}
		}

	}

	/**
	 * Handle user login
	 */
	void handleLogin() {
		// The work is posted to the UI thread, so callers such as loggedIn return at once.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				// With nothing selected the first active repository is taken;
				// updateInfoFromServer(false) then skips the fetch if that repository was the last
				// one fetched.
				if (fSelectedRepository == null) {
					fSelectedRepository = getDefaultRepository();
				}

				if (fSelectedRepository != null) {
					updateInfoFromServer(false);
					updateSearchStatus();
					updateRepositoryGroupStatus();
				}
			}
		});
	}

	/**
	 * Handle user logout
	 */
	void handleLogout() {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {

				// The selection is cleared only when no repository is active; otherwise it stays,
				// and updateRepositoryGroupStatus shows it with the logged-out icon if its service
				// is gone.
				List<ITeamRepository> teamRepositories = CtxPlugin.getSearchServiceManager().getAllActiveRepositories();

				if (teamRepositories == null || teamRepositories.size() == 0) {
					fSelectedRepository = null;
				}
				updateSearchStatus();
				updateRepositoryGroupStatus();
			}
		});
	}

	/**
	 * Get a default repository - the first active one
	 * @return The default repository or null if no repository
	 */
	private ITeamRepository getDefaultRepository() {
		// The list is taken before the status refresh, whose failure is ignored.
		List<ITeamRepository> teamRepositories = CtxPlugin.getSearchServiceManager().getAllActiveRepositories();
		try {
			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
		} catch (TeamRepositoryException e) {
			// do nothing
		}

		if (teamRepositories != null && teamRepositories.size() > 0) {
			return teamRepositories.get(0);
		}

		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.teamz.supa.client.contextualsearch.core.service.actions.ISupaServiceConnectionsChangeNotifier#loggedIn(com.ibm.team.repository.client.ITeamRepository)
	 */
	@Override
	public void loggedIn(ITeamRepository teamRepository) throws TeamRepositoryException {
		
		// The lock is held only while the Runnable is posted; the login handling runs later on the
		// UI thread and acts on the current selection, not on the repository passed in.
		try {
			uiCreationLock.lock();
			handleLogin();
		} finally {
			uiCreationLock.unlock();
		}
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.teamz.supa.client.contextualsearch.core.service.actions.ISupaServiceConnectionsChangeNotifier#loggedOut(com.ibm.team.repository.client.ITeamRepository)
	 */
	@Override
	public void loggedOut(ITeamRepository teamRepository) throws TeamRepositoryException {
		
		// Same pattern as loggedIn: the lock waits out control creation, then the logout handling
		// is posted.
		try {
			uiCreationLock.lock();
			handleLogout();
		} finally {
			uiCreationLock.unlock();
		}
	}

}
