/*
 * Supplies a property namespace whose edit action lets the user pick a data set definition from
 * the repository behind the given shareable. The name and label come from fixed message strings.
 * Editing opens a selection dialog, and on OK the chosen definition's UUID becomes the value of a
 * new entry under the old entry's name. Any other dialog result, or a repository error (which is
 * logged), returns null.
 */
package com.ibm.teamz.internal.dsdef.ui.properties;

import com.ibm.team.enterprise.common.ui.util.Utils;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.rcp.ui.IPropertyEntry;
import com.ibm.team.filesystem.rcp.ui.PropertyNamespaceProvider;
import com.ibm.team.filesystem.rcp.ui.internal.properties.SCMPropertyEntry;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIMessages;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.dialogs.DataSetDefinitionSelectionDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;

public class DatasetDefinitionPropertyNamespaceProvider extends PropertyNamespaceProvider
{

    public String getName()
    {
        return DsDefUIMessages.DatasetDefinitionPropertyNamespaceProvider_Namespace;
    }

    /**
     * The same label is returned whatever propertyName is passed.
     */
    public String getDisplayLabel(String propertyName)
    {
        return DsDefUIMessages.DatasetDefinitionPropertyNamespaceProvider_DatasetDefinitionPropertyLabel;
    }

    public IPropertyEntry editProperty(Shell parentShell, IShareable shareable, IPropertyEntry entry)
    {
        ITeamRepository repo = Utils.getTeamRepository(shareable);
        String dsDefUUID = null;
        try
        {
            DataSetDefinitionSelectionDialog dialog = new DataSetDefinitionSelectionDialog(parentShell, repo, null);
            int result = dialog.open();
            if (result == IDialogConstants.OK_ID)
            {
                // The stored value is the UUID string, not the definition itself.
                dsDefUUID = dialog.getSelectedDataDefinition().getItemId().getUuidValue();

                return new SCMPropertyEntry(entry.getName(), dsDefUUID);
            }
            return null;
        }
        catch (TeamRepositoryException e)
        {
            // After logging, control falls through to return null.
            DsDefUIPlugin.log(e);
        }
        return null;
    }

}
