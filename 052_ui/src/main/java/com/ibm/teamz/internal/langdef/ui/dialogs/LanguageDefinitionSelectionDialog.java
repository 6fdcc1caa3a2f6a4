/*
 * Builds a tree-selection dialog for picking one language definition that is not archived. The
 * Content provider reads everything from the repository once, while the dialog is constructed,
 * into a map from each parent to its children. With a project area, that area's definitions form
 * the top level. Without one, the repository's project areas form the top level and each area
 * holds its own definitions. The dialog input is the map key for the top level, and the validator
 * accepts only a single language definition, so a project area node can never be confirmed.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

/**
 * Lets the user pick one language definition that is not archived: from the given project area,
 * or, without one, from any project area of the repository (shown as the first tree level).
 */
public class LanguageDefinitionSelectionDialog extends ElementTreeSelectionDialog {

	/**
	 * Same as the four-argument constructor, with no filter.
	 */
	public LanguageDefinitionSelectionDialog(Shell parentShell, ITeamRepository teamRepository, IProjectArea projectArea)
			throws TeamRepositoryException {
		this(parentShell, teamRepository, projectArea, null);
	}

	/**
	 * @param filter hides definitions from the choice; can be null
	 * @throws TeamRepositoryException when the project areas or definitions cannot be read
	 */
	public LanguageDefinitionSelectionDialog(Shell parentShell, ITeamRepository teamRepository, IProjectArea projectArea,
			ViewerFilter filter) throws TeamRepositoryException {
		// Content reads the repository here, on the caller's thread and before the dialog opens. A
		// failed read throws out of the constructor, so no dialog is created.
		super(parentShell, new Labels(), new Content(teamRepository, projectArea));
		setTitle(Messages.LanguageDefinitionSelectionDialog_TITLE);
		setMessage(Messages.LanguageDefinitionSelectionDialog_DESCRIPTION);
		setAllowMultiple(false);
		// The status is OK only when exactly one element is selected and it is a definition.
		// Selecting a project area gives an ERROR status, which keeps the dialog from being
		// confirmed. Both statuses carry an empty message.
		setValidator(selection -> selection.length == 1 && selection[0] instanceof ILanguageDefinition
				? new Status(IStatus.OK, LangDefUIPlugin.getUniqueIdentifier(), "") //$NON-NLS-1$
				: new Status(IStatus.ERROR, LangDefUIPlugin.getUniqueIdentifier(), "")); //$NON-NLS-1$
		if (filter != null) {
			addFilter(filter);
		}
		// The input must be the same object that Content used as its top-level key: the project
		// area when one is given, otherwise the repository. Otherwise getElements finds nothing
		// and the tree is empty.
		setInput(projectArea != null ? projectArea : teamRepository);
	}

	/**
	 * @return the chosen definition, or null when the dialog was cancelled
	 */
	public ILanguageDefinition getSelectedLanguageDefinition() {
		// getFirstResult is null after a cancel, and casting null is harmless. The validator
		// guarantees that any confirmed result is a definition.
		return (ILanguageDefinition) getFirstResult();
	}

	/** The tree, read when the dialog is made: the repository's project areas and their definitions. */
	private static final class Content implements ITreeContentProvider {

		/**
		 * Keys are the dialog input and, without a given area, each project area. Values are the
		 * arrays the viewer shows. Lookups use the same objects that were stored here.
		 */
		private final Map<Object, Object[]> fChildren = new HashMap<Object, Object[]>();

		Content(ITeamRepository repository, IProjectArea projectArea) throws TeamRepositoryException {
			ILanguageDefinitionClient client = ClientFactory.getLanguageDefinitionClient(repository);
			// Only one key is stored here, so the project area itself never appears as a node.
			if (projectArea != null) {
				fChildren.put(projectArea, definitions(client, projectArea));
				return;
			}
			IProcessItemService processItems = (IProcessItemService) repository.getClientLibrary(IProcessItemService.class);
			// Fetches every project area of the repository, with no progress reporting.
			List<?> projectAreas = processItems.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, new NullProgressMonitor());
			fChildren.put(repository, projectAreas.toArray());
			for (Object area : projectAreas) {
				// One client call is made per area, one area after another. An exception from any
				// area aborts the whole construction.
				fChildren.put(area, definitions(client, (IProjectAreaHandle) area));
			}
		}

		private static Object[] definitions(ILanguageDefinitionClient client, IProjectAreaHandle projectArea) throws TeamRepositoryException {
			List<ILanguageDefinition> active = new ArrayList<ILanguageDefinition>();
			for (ILanguageDefinition definition : client.getLanguageDefinitions(projectArea, new NullProgressMonitor())) {
				// Archived definitions are dropped. An area whose definitions are all archived
				// gets an empty array, so it shows as a leaf.
				if (!definition.isArchived()) {
					active.add(definition);
				}
			}
			return active.toArray();
		}

		public Object[] getElements(Object input) {
			// The top level is simply the input's children from the map.
			return getChildren(input);
		}

		public Object[] getChildren(Object parent) {
			Object[] children = fChildren.get(parent);
			// Elements with no entry, such as definitions, get an empty array and so appear as
			// leaves.
			return children != null ? children : new Object[0];
		}

		public Object getParent(Object element) {
			// The map only links downward, so no parent is reported.
			return null;
		}

		public boolean hasChildren(Object element) {
			// Answers from the map, so expanding a node makes no repository call.
			return getChildren(element).length > 0;
		}

		/**
		 * The map is filled once in the constructor and is not rebuilt when the input changes.
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		public void dispose() {
		}
	}

	private static final class Labels extends LabelProvider {

		@Override
		public String getText(Object element) {
			if (element instanceof ILanguageDefinition) {
				return ((ILanguageDefinition) element).getName();
			}
			if (element instanceof IProjectArea) {
				return ((IProjectArea) element).getName();
			}
			// Any other element falls back to the default LabelProvider text.
			return super.getText(element);
		}

		@Override
		public Image getImage(Object element) {
			if (element instanceof ILanguageDefinition) {
				// Icons come from the plug-in's shared image registry, so they must not be
				// disposed here.
				return LangDefUIPlugin.getImage("icons/obj16/langdef_obj.gif"); //$NON-NLS-1$
			}
			return element instanceof IProjectArea ? LangDefUIPlugin.getImage("icons/obj16/projectarea_obj.gif") : null; //$NON-NLS-1$
		}
	}
}
