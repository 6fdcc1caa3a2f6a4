// Stand-in for the team platform's UI: the dialog that lets the user pick a system definition of one type.
package com.ibm.team.enterprise.systemdefinition.ui.dialogs;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.ui.nls.Messages;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Lists the definitions of the type that the repository holds (those of one project area when one
 * is given, archived ones only when asked), as the filter lets them through, by name. An empty
 * list is shown when there is no repository.
 */
public class SystemDefinitionSelectionDialog extends ElementListSelectionDialog {

	private final ITeamRepository fRepository;
	private final IItemType fType;
	private final IProjectAreaHandle fProjectArea;
	private final ViewerFilter fFilter;
	private final boolean fIncludeArchived;
	private List<String> fProperties = Arrays.asList(ISystemDefinition.SMALL_PROFILE);

	public SystemDefinitionSelectionDialog(Shell shell, ITeamRepository repository, IItemType type) {
		this(shell, repository, type, null, null, false);
	}

	protected SystemDefinitionSelectionDialog(Shell shell, ITeamRepository repository, IItemType type, IProjectAreaHandle projectArea,
			ViewerFilter filter, boolean includeArchived) {
		super(shell, new LabelProvider() {
			@Override
			public String getText(Object element) {
				ISystemDefinition definition = (ISystemDefinition) element;
				return definition.isArchived() ? definition.getName() + Messages.SystemDefinition_ARCHIVED_SUFFIX : definition.getName();
			}
		});
		fRepository = repository;
		fType = type;
		fProjectArea = projectArea;
		fFilter = filter;
		fIncludeArchived = includeArchived;
		String title = "Select a " + words(type.getName()); //$NON-NLS-1$
		setTitle(title);
		setMessage(title + ":"); //$NON-NLS-1$
		setMultipleSelection(false);
	}

	/** The properties to fetch for the listed definitions. */
	public void setFetchingProperties(String[] properties) {
		fProperties = Arrays.asList(properties);
	}

	/** "ZosLanguageDefinition" gives "Language Definition". */
	private static String words(String typeName) {
		String name = typeName.startsWith("Zos") ? typeName.substring(3) : typeName; //$NON-NLS-1$
		return name.replaceAll("([a-z])([A-Z])", "$1 $2"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public int open() {
		List<ISystemDefinition> shown = new ArrayList<ISystemDefinition>();
		if (fRepository != null) {
			try {
				ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) fRepository.getClientLibrary(ISystemDefinitionModelClient.class);
				for (ISystemDefinition definition : client.findSystemDefinitions(fType, fProjectArea, -1, fIncludeArchived, fProperties,
						new NullProgressMonitor())) {
					if (fFilter == null || fFilter.select(null, null, definition)) {
						shown.add(definition);
					}
				}
			} catch (TeamRepositoryException e) {
				setMessage(e.getMessage());
			}
		}
		setElements(shown.toArray());
		return super.open();
	}

	/** The definition the user picked, or null. */
	public ISystemDefinition getSelectedSystemDefinition() {
		Object[] result = getResult();
		return result != null && result.length > 0 ? (ISystemDefinition) result[0] : null;
	}
}
