/*
 * Property page for USS folders that reuses the file metadata page but builds a
 * USSFolderMetadataPropertiesComposite for the selected resource, kept in the inherited
 * pageComposite.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseMetadataPropertiesComposite;

import org.eclipse.swt.widgets.Composite;

public class USSFolderMetadataPropertiesPage  extends FileMetadataPropertiesPage {
    
    @Override
    protected EnterpriseMetadataPropertiesComposite createComposite(Composite parent)
    {
        pageComposite = new USSFolderMetadataPropertiesComposite(parent, getSelectedResource());
        return pageComposite;
    }

	
}
