package com.ibm.teamz.supa.admin.internal.ui;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.teamz.supa.admin.client.ClientFactory;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.client.ISearchAdminRecordClient;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

import zdevtools.workbench.WorkbenchHost;

/**
 * What the search administration tests do as the user: the example workbench (with the Eclipse
 * workspace and the plug-ins started) on a logged-in repository of the team server stand-in, which
 * hosts the search admin service and broker; the Team Artifacts view (expanding nodes, context
 * menus); dialogs answered by pressing their buttons. Engines are saved as another client would.
 */
public final class AdminWorkbench {

	public static final WorkbenchHost HOST;
	public static final ITeamRepository REPOSITORY;

	static {
		try {
			Path dir = Files.createTempDirectory("search-admin-ui");
			System.setProperty("team.repository.dir", dir.resolve("repository").toString());
			System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString());
			WorkspaceHost.start();
			HOST = WorkbenchHost.start();
			REPOSITORY = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:search-admin-ui");
			REPOSITORY.registerLoginHandler((ILoginHandler2) repository -> new UsernameAndPasswordLoginInfo("ada", "secret"));
			REPOSITORY.login(null);
			HOST.settle();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private AdminWorkbench() {
	}

	/** A new project area of the user, connected as in the Team Artifacts view. */
	public static IProjectArea projectArea(String name) throws Exception {
		IProcessItemService service = (IProcessItemService) REPOSITORY.getClientLibrary(IProcessItemService.class);
		IProjectArea area = service.createProjectArea();
		area.setName(name);
		area.addMember(REPOSITORY.loggedInContributor());
		area = (IProjectArea) service.save(area, null);
		ConnectedProjectAreaRegistry.getDefault().connect(area);
		HOST.settle();
		return area;
	}

	/** Answers the next dialog with the title: the reader sees it, then the button with the label is pressed. */
	public static void answer(final String title, final Consumer<Shell> reader, final String button) {
		HOST.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : HOST.getDisplay().getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						reader.accept(shell);
						find(shell, Button.class, button).notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				HOST.getDisplay().timerExec(50, this);
			}
		});
	}

	/** The first control of the type under the parent, with the label (a button's text) when one is given. */
	public static <T extends Control> T find(Composite parent, Class<T> type, String label) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && (label == null || (child instanceof Button && label.equals(((Button) child).getText().replace("&", ""))))) {
				return type.cast(child);
			}
			if (child instanceof Composite) {
				T found = find((Composite) child, type, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text a message dialog shows (its first label with text). */
	public static String message(Composite parent) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Label && ((Label) child).getText().length() > 0) {
				return ((Label) child).getText();
			}
			if (child instanceof Composite) {
				String found = message((Composite) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static TeamArtifactsNavigator navigator() throws Exception {
		return (TeamArtifactsNavigator) HOST.getPage().showView(TeamArtifactsNavigator.ID);
	}

	/** Expands the tree along the labels and answers the last item. */
	public static TreeItem expand(TeamArtifactsNavigator navigator, String... labels) {
		HOST.settle();
		TreeItem[] level = navigator.getViewer().getTree().getItems();
		TreeItem found = null;
		for (String label : labels) {
			found = null;
			for (TreeItem item : level) {
				if (label.equals(item.getText())) {
					found = item;
				}
			}
			if (found == null) {
				throw new AssertionError("No " + label + " in " + texts(level));
			}
			navigator.getViewer().setExpandedState(found.getData(), true);
			HOST.settle();
			level = found.getItems();
		}
		return found;
	}

	public static List<String> texts(TreeItem[] items) {
		List<String> texts = new ArrayList<String>();
		for (TreeItem item : items) {
			texts.add(item.getText());
		}
		return texts;
	}

	/** Selects the items and answers the context-menu action with the label. */
	public static IAction menu(TeamArtifactsNavigator navigator, String label, TreeItem... items) {
		List<Object> elements = new ArrayList<Object>();
		for (TreeItem item : items) {
			elements.add(item.getData());
		}
		navigator.getViewer().setSelection(new StructuredSelection(elements));
		MenuManager menu = new MenuManager();
		navigator.fillContextMenu(menu);
		List<String> labels = new ArrayList<String>();
		for (IContributionItem item : menu.getItems()) {
			if (item instanceof ActionContributionItem) {
				IAction action = ((ActionContributionItem) item).getAction();
				if (label.equals(action.getText())) {
					return action;
				}
				labels.add(action.getText());
			}
		}
		throw new AssertionError("No " + label + " in " + labels);
	}

	/** Saves what the shell shows as a PNG in this part's build folder (snapshots), to look at. */
	public static void snapshot(Shell shell, String name) {
		File dir;
		try {
			dir = new File(new File(AdminWorkbench.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "snapshots");
		} catch (java.net.URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		dir.mkdirs();
		HOST.settle();
		WorkbenchHost.snapshot(shell, new File(dir, name + ".png"));
	}

	/** The ids of the project area's search engines, as the repository has them. */
	public static List<String> engineIds(IProjectArea area) throws Exception {
		List<String> ids = new ArrayList<String>();
		ISearchAdminRecordClient records = (ISearchAdminRecordClient) REPOSITORY.getClientLibrary(ISearchAdminRecordClient.class);
		for (ISearchEngineStatusRecord record : records.getSearchEngineStatusRecords(new IProjectAreaHandle[] { area }, null)) {
			ids.add(record.getSearchEngine().getId());
		}
		return ids;
	}

	public static ISearchEngine saveEngine(IProjectArea area, String id) throws Exception {
		ISearchEngine engine = SearchAdminItemFactory.createSearchEngine();
		engine.setId(id);
		engine.setAvailability(ISearchEngine.Availability.Normal.toString());
		engine.setProjectArea(area);
		return ClientFactory.getSearchAdminClient(REPOSITORY).save(engine, null);
	}
}
