/*
 * Editor input that carries a search configuration (which may be null), the team repository and
 * project area it belongs to, and a flag marking the configuration as new. The editor's name and
 * tooltip are both built from the project area name. Two inputs are equal when both hold a
 * configuration with the same item id; if either holds none, only the same instance counts as
 * equal.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input for the search configuration editor.
 */
public class SearchConfigurationEditorInput implements IEditorInput {

    /**
     * Not checked for null in the constructor, yet getName and getToolTipText call getName on it,
     * so callers must pass a non-null project area.
     */
    private final IProjectArea fProjectArea;
    private ISearchConfiguration fSearchConfiguration;
    private boolean fNewSearchConfiguration;
    private ITeamRepository fTeamRepository;

    /**
     * Constructor.
     * 
     * @param newSearchConfiguration
     * @param searchConfiguration
     *            may be <code>null</code>
     * @param teamRepository
     * @param projectArea
     */
    public SearchConfigurationEditorInput(boolean newSearchConfiguration, ISearchConfiguration searchConfiguration, ITeamRepository teamRepository, IProjectArea projectArea) {
        // Only the repository is validated here; the configuration may be null and the project
        // area is stored unchecked.
        ValidationHelper.validateNotNull("teamRepository", teamRepository);
        fSearchConfiguration = searchConfiguration;
        fTeamRepository = teamRepository;
        fProjectArea = projectArea;
        fNewSearchConfiguration = newSearchConfiguration;
    }

    @Override
    public boolean exists() {

        return true;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {

        return SearchAdminUIPlugin.getImageDescriptor("icons/search_engine.gif");
    }

    @Override
    public String getName() {

        // The project area name fills the message's placeholder, and the empty array supplies no
        // further arguments.
        String name = NLS.bind(Messages.SearchConfigurationEditorInput_SEARCH_CONFIGURATION_NAME, fProjectArea.getName(), new Object[0]);
        return name;
    }

    @Override
    public IPersistableElement getPersistable() {

        // Returning null means the workbench cannot save this input and restore it after a
        // restart.
        return null;
    }

    @Override
    public String getToolTipText() {

        String description = NLS.bind(Messages.SearchConfigurationEditorInput_SEARCH_CONFIGURATION_TOOLTIP, fProjectArea.getName(), new Object[0]);
        return description;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object getAdapter(Class adapter) {

        return null;
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof SearchConfigurationEditorInput)) {
            return false;
        }
        SearchConfigurationEditorInput input = (SearchConfigurationEditorInput) obj;
        // Without a configuration there is no item id to compare, so two separate inputs that both
        // lack a configuration never match each other.
        if (getSearchConfiguration() == null || input.getSearchConfiguration() == null) {
            return this == input;
        }
        return getSearchConfiguration().getItemId().equals(input.getSearchConfiguration().getItemId());
    }

    @Override
    public int hashCode() {
        // Mirrors equals: a null configuration falls back to the identity hash, otherwise the item
        // id's hash is used, so equal inputs share a hash.
        if (getSearchConfiguration() == null) {
            return super.hashCode();
        }
        return getSearchConfiguration().getItemId().hashCode();
    }

    /**
     * @return the project area this input is bound to
     */
    public IProjectArea getProjectArea() {
        return fProjectArea;
    }

    /**
     * @return the search configuration or <code>null</code>
     */
    public ISearchConfiguration getSearchConfiguration() {
        return fSearchConfiguration;
    }

    /**
     * @return true if this represents a new search configuration
     */
    public boolean isNewSearchConfiguration() {
        return fNewSearchConfiguration;
    }

    /**
     * @return the team repository this input is bound to
     */
    public ITeamRepository getTeamRepository() {
        return fTeamRepository;
    }
}
