package com.ibm.teamz.internal.dsdef.ui;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

import zdevtools.workbench.WorkbenchHost;

/**
 * What the tests do as the user: the example workbench with the Team Artifacts view on a project
 * area of the stand-in repository, menus, dialogs answered by pressing their buttons.
 */
public final class Workbench {

	public static final WorkbenchHost HOST;
	public static final ITeamRepository REPOSITORY;

	static {
		try {
			System.setProperty("team.repository.dir", Files.createTempDirectory("dsdef-ui").toString());
			HOST = WorkbenchHost.start();
			REPOSITORY = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:dsdef-ui");
			REPOSITORY.registerLoginHandler((ILoginHandler2) repository -> new UsernameAndPasswordLoginInfo("builder", "secret"));
			REPOSITORY.login(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Workbench() {
	}

	/** A new project area, connected in the Team Artifacts view. */
	public static IProjectArea projectArea(String name) throws Exception {
		IProcessItemService service = (IProcessItemService) REPOSITORY.getClientLibrary(IProcessItemService.class);
		IProjectArea area = service.createProjectArea();
		area.setName(name);
		area = (IProjectArea) service.save(area, null);
		ConnectedProjectAreaRegistry.getDefault().connect(area);
		return area;
	}

	/** Saves a data set definition as another client would. */
	public static IDataSetDefinition save(IProjectArea area, String name, boolean archived) throws Exception {
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		definition.setDsName("TEST." + name.toUpperCase());
		definition.setArchived(archived);
		return ClientFactory.getDataSetDefinitionClient(REPOSITORY).save(definition, null);
	}

	public static IDataSetDefinition[] definitions(IProjectArea area) throws Exception {
		return ClientFactory.getDataSetDefinitionClient(REPOSITORY).getDataSetDefinitions(area, null);
	}

	public static TeamArtifactsNavigator navigator() throws Exception {
		return (TeamArtifactsNavigator) HOST.getPage().showView(TeamArtifactsNavigator.ID);
	}

	/** Expands the tree along the labels (as the user clicks the twisties) and answers the last item. */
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

	/** Selects the items' elements and answers the context-menu action with the label. */
	public static IAction menu(TeamArtifactsNavigator navigator, String label, TreeItem... items) {
		for (IAction action : menu(navigator, items)) {
			if (label.equals(action.getText())) {
				return action;
			}
		}
		throw new AssertionError("No " + label + " in the menu");
	}

	/** Selects the items' elements and answers the actions of the context menu, as the user sees it. */
	public static List<IAction> menu(TeamArtifactsNavigator navigator, TreeItem... items) {
		List<Object> elements = new ArrayList<Object>();
		for (TreeItem item : items) {
			elements.add(item.getData());
		}
		navigator.getViewer().setSelection(new StructuredSelection(elements));
		MenuManager menu = new MenuManager();
		navigator.fillContextMenu(menu);
		List<IAction> actions = new ArrayList<IAction>();
		for (IContributionItem item : menu.getItems()) {
			if (item instanceof ActionContributionItem) {
				actions.add(((ActionContributionItem) item).getAction());
			}
		}
		return actions;
	}

	public static List<String> labels(List<IAction> actions) {
		List<String> labels = new ArrayList<String>();
		for (IAction action : actions) {
			labels.add(action.getText());
		}
		return labels;
	}

	/**
	 * Answers the next dialog with the title the way the user would: the filler types into it,
	 * then the button with the label is pressed.
	 */
	public static void answer(final String title, final Consumer<Shell> filler, final String button) {
		HOST.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : HOST.getDisplay().getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						filler.accept(shell);
						press(shell, button);
						return;
					}
				}
				HOST.getDisplay().timerExec(50, this);
			}
		});
	}

	public static void press(Composite parent, String label) {
		Button button = find(parent, Button.class, label);
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The first control of the type in the tree of the parent, with the label when one is given. */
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

	/** Saves the shell as a PNG in the build's snapshots folder, to look at. */
	public static void snapshot(Shell shell, String name) {
		File dir = new File(new File(Workbench.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getParentFile(), "snapshots");
		dir.mkdirs();
		HOST.settle();
		WorkbenchHost.snapshot(shell, new File(dir, name + ".png"));
	}
}
