/*
 * Supplies the name and icon for each element in a repository tree: repositories, workspace
 * connections, components and versionable items, plus a placeholder shown while children are still
 * loading. The constructor creates two icons from the plugin's image files, and this provider owns
 * them, so dispose releases them. The folder and file icons are workbench shared images and are
 * left to the workbench.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionable;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.PendingUpdateAdapter;

/**
 * Provides labels, icons and text for the ITeamRepository, IWorkspaceConnection, IComponent
 * and IVersionable instances.
 * 
 * <p/>
 */
public class RepoWorkspaceLabelProvider extends LabelProvider
{

    /**
     * Image to be used for IWorkspaceConnection objects.
     */
    private final Image repoWSImage;

    /**
     * Image to be used for IComponent objects.
     */
    private final Image compImage;

    /**
     * Image to be used for folder objects.
     */
    private final Image folderImage;

    /**
     * Image to be used for file objects.
     */
    private final Image fileImage;

    /**
     * Default Constructor.
     */
    public RepoWorkspaceLabelProvider()
    {
        super();

        // Images created from descriptors hold operating-system resources that belong to this
        // provider, so they must be disposed in dispose().
        repoWSImage = AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.teamz.zide.ui", "icons/obj16/workspace_obj.gif").createImage(); //$NON-NLS-1$ //$NON-NLS-2$
        compImage = AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.teamz.zide.ui", "icons/obj16/compont_obj.gif").createImage(); //$NON-NLS-1$ //$NON-NLS-2$
        // Shared workbench images belong to the workbench, which is why dispose() does not release
        // them.
        folderImage = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
        fileImage = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
    }

    /**
     * {@inheritDoc}
     */
    public String getText(Object element)
    {
        // The checks run in order, so an element that implements more than one of these types gets
        // the label of the first match.
        if (element instanceof ITeamRepository)
        {
            return ((ITeamRepository) element).getName();
        }
        if (element instanceof IWorkspaceConnection)
        {
            return ((IWorkspaceConnection) element).getName();
        }
        if (element instanceof IComponent)
        {
            return ((IComponent) element).getName();
        }

        if (element instanceof IVersionable)
        {
            return ((IVersionable) element).getName();
        }

        // PendingUpdateAdapter is the placeholder a deferred tree shows while it fetches children,
        // so it gets a localized pending text.
        if (element instanceof PendingUpdateAdapter)
        {
            return Messages.PendingUpdateAdapter_PENDING;
        }

        return "FIX IT";
    }

    /**
     * {@inheritDoc}
     */
    public Image getImage(Object element)
    {

        // Repositories, pending placeholders and unknown elements all reach the final null, so
        // they show no icon.
        if (element instanceof IWorkspaceConnection)
        {
            return repoWSImage;
        }

        if (element instanceof IComponent)
        {
            return compImage;
        }

        if (element instanceof IVersionable)
        {
            // Only IFileItem versionables get the file icon, and every other versionable gets the
            // folder icon.
            if (element instanceof IFileItem)
            {
                return fileImage;
            }

            return folderImage;
        }

        return null;

    }

    /**
     * {@inheritDoc}
     */
    public void dispose()
    {
        // Only the two images created in the constructor are released here.
        repoWSImage.dispose();
        compImage.dispose();
        super.dispose();
    }

}
