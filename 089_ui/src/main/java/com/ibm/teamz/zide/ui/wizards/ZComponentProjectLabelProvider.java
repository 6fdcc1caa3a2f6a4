/*
 * Supplies icons and labels to viewers for project elements, handling IProject and ZProjectNode
 * only. A project whose shareable adapter leads to a team repository gets the project icon with a
 * version-controlled overlay, and the label of a shared project adds its component and connection
 * names taken from the share's sharing descriptor. Both images are created lazily, cached in
 * fields, reused for every element and freed in dispose. Any other element gets no image and an
 * empty label.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zide.ui.viewer.ZProjectNode;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.team.ui.TeamImages;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ZComponentProjectLabelProvider  extends LabelProvider  {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, " //$NON-NLS-1$
        + "Copyright Example Corp. 2013 All rights reserved.  " //$NON-NLS-1$
        + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
        + "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Only a descriptor; no image resource is allocated until getPlainImage first runs.
     */
    private final ImageDescriptor zCompProjectImage = AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.teamz.zide.ui", "icons/obj16/zcomp_nav.gif"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * One Image per provider, reused for every element and owned by this provider until dispose.
     */
    private Image plainImage;

    private Image sharedImage;

    public ZComponentProjectLabelProvider()
    {
        super();
    }
    
    
    public Image getImage(Object element) {
        if (element instanceof IProject) {
            IProject proj = (IProject)element;
            
            // A repository reachable through the shareable adapter marks the project as shared.
            // Such projects get the version-controlled overlay at bottom right. The images are
            // created once and released in dispose().
            if (Utils.getTeamRepository(proj.getAdapter(IShareable.class)) != null) {
                if (sharedImage == null) {
                    // The overlay is built from the plain image, so creating the shared icon also
                    // creates and caches the plain one.
                    sharedImage = new DecorationOverlayIcon(
                        getPlainImage(),
                        TeamImages.getImageDescriptor("ovr/version_controlled.gif"), //$NON-NLS-1$
                        IDecoration.BOTTOM_RIGHT).createImage();
                }
                return sharedImage;
            }
            else {
                return getPlainImage();
            }
        }
        else if (element instanceof ZProjectNode)
        {
            return getPlainImage();
        }
        return null;        
    }

    /**
     * Creates the image on first use and returns the cached instance after that.
     */
    private Image getPlainImage() {
        if (plainImage == null) {
            plainImage = zCompProjectImage.createImage();
        }
        return plainImage;
    }

    public void dispose() {
        // Fields are set back to null after disposal, so a later getImage call creates fresh
        // images instead of returning disposed ones.
        if (sharedImage != null) {
            sharedImage.dispose();
            sharedImage = null;
        }
        if (plainImage != null) {
            plainImage.dispose();
            plainImage = null;
        }
        super.dispose();
    }

    public String getText(Object element) {
        if (element instanceof IProject) {
            IProject proj = (IProject)element;
            String name = proj.getName();
            IShareable shareable = proj.getAdapter(IShareable.class);
            if (shareable != null) {
                IShare share = null;
                try {
                    // No progress monitor is passed; if the share lookup fails, share stays null
                    // and only the name is used.
                    share = shareable.getShare(null);
                }
                catch (FileSystemException e) {
                    // ignored; the plain project name is shown
                }
                if (share != null) {
                    ISharingDescriptor descriptor = share.getSharingDescriptor();
                    // For example, project "app" in component "Comp" through connection "Conn" is
                    // shown as "app (Comp - Conn)".
                    name += " (" + descriptor.getComponentName() + " - " + descriptor.getConnectionName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                }
            }
            return name;
        }
        else if (element instanceof ZProjectNode)
        {
            return ((ZProjectNode) element).getName();
        }
        // Elements of any other type get an empty label, not null.
        return ""; //$NON-NLS-1$
    }

}
