package com.ibm.teamz.internal.build.ui.utils;

import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * Reusable dialog for selection of a Language Definition.
 * 
 */

public class LanguageDefinitionSelectionDialog extends ElementTreeSelectionDialog  {
	
    /**
     * Optional extra filter; null means every element from the content provider is shown. It is
     * kept here and added in createDialogArea, not in the constructor.
     */
    private final ViewerFilter fFilter;
	
	/**
	 * Constructor.
	 * 
	 * @param parentShell parent shell.
	 * @param teamRepository team repository.
	 * @param projectArea project area.
	 * 
	 * @throws TeamRepositoryException repository exception.
	 */
	public LanguageDefinitionSelectionDialog(Shell parentShell, ITeamRepository teamRepository,
			IProjectArea projectArea) throws TeamRepositoryException {
		this(parentShell, teamRepository, projectArea, null, false);
	}

	/**
	 * Constructor.
	 * 
	 * @param parentShell parent shell.
	 * @param teamRepository team repository.
	 * @param projectArea project area.
	 * @param allowMultipleSelection whether multiple selections are allowed.
	 * 
	 * @throws TeamRepositoryException repository exception.
	 */
	public LanguageDefinitionSelectionDialog(Shell parentShell,   
			ITeamRepository teamRepository, IProjectArea projectArea, boolean allowMultipleSelection) throws TeamRepositoryException {
	    this(parentShell, teamRepository, projectArea, null, allowMultipleSelection);
	}

    /**
     * Constructor.
     * 
     * @param parentShell parent shell.
     * @param teamRepository team repository.
     * @param projectArea project area.
     * @param filter ViewerFilter applied to the elements shown in the dialog.
     * 
     * @throws TeamRepositoryException repository exception.
     */
    public LanguageDefinitionSelectionDialog(Shell parentShell, ITeamRepository teamRepository, IProjectArea projectArea, ViewerFilter filter) throws TeamRepositoryException {
        this(parentShell, teamRepository, projectArea, filter, false);
    }

    /**
     * Constructor.
     * 
     * @param parentShell parent shell.
     * @param teamRepository team repository.
     * @param projectArea project area.
     * @param filter ViewerFilter applied to the elements shown in the dialog.
     * @param allowMultipleSelection whether multiple selections are allowed.
     * 
     * @throws TeamRepositoryException repository exception.
     */
    public LanguageDefinitionSelectionDialog(Shell parentShell, ITeamRepository teamRepository, IProjectArea projectArea, ViewerFilter filter, boolean allowMultipleSelection) throws TeamRepositoryException {
        // The label and content providers are created for each dialog. The content provider gets
        // the repository even when a project area is the input.
        super(parentShell, new LanguageDefinitionLabelProvider(),
                new LanguageDefinitionContentProvider(teamRepository));
        setTitle(Messages.LanguageDefinitionSelectionDialog_TITLE);
        setMessage(Messages.LanguageDefinitionSelectionDialog_DESCRIPTION);
        setAllowMultiple(allowMultipleSelection);
        setValidator(getSelectionValidator());

        // The input is the root of the tree. A given project area limits browsing to that area;
        // otherwise the tree starts at the repository.
        if (projectArea != null) {
            setInput(projectArea);
        } else {
            setInput(teamRepository);
        }  
        fFilter = filter;
    }
	
	private ISelectionStatusValidator getSelectionValidator() {
		return new ISelectionStatusValidator() {
            public IStatus validate(Object[] selection) {
				// Every selected element is checked. An empty selection, or any
				// element that is not a language definition, gives an ERROR status that keeps OK
				// disabled.
				if (selection.length >= 1) {
					//A language definition has been selected.
					boolean allDefinitions = true;
					for (Object element : selection) {
						allDefinitions &= element instanceof ILanguageDefinition;
					}
					if (allDefinitions) {
						return new Status(IStatus.OK, "com.ibm.teamz.build.ui", ""); //$NON-NLS-1$ //$NON-NLS-2$
					}	
				} else if (selection.length == 0) {
					//Nothing has been selected
					return new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", ""); //$NON-NLS-1$ //$NON-NLS-2$
				} 
				//Something other than a language definition has been selected
				return new Status(IStatus.ERROR, "com.ibm.teamz.build.ui", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		};
	}
	
	protected Control createDialogArea(Composite parent) {
        if (fFilter != null) {
            // Must run before super.createDialogArea, which builds the tree viewer and applies the
            // filters registered so far.
            addFilter(fFilter);
        }
		return (Composite) super.createDialogArea(parent);
	}
	
	/**
	 * Returns the selected Language Definition.
	 * 
	 * @return Language Definition return value.
	 */
	public ILanguageDefinition getSelectedLanguageDefinition() {
		return (ILanguageDefinition) getFirstResult();
	}

	/**
	 * Returns the selected Language Definitions.
	 * 
	 * @return Language Definitions return value.
	 */
	public ILanguageDefinition[] getSelectedLanguageDefinitions() {
		Object[] rawResults = getResult();
		// Every result must be an ILanguageDefinition, or toArray throws ArrayStoreException. A
		// single result fills the supplied one-slot array; more results get a new array of the
		// right length.
		return Arrays.asList(rawResults).toArray(new ILanguageDefinition[1]);
	}

}
