/*
 * Abstract SWT composite that a metadata property page fills from an IMetadata and later reads
 * back as Properties.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.teamz.metadata.api.IMetadata;

import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

abstract class MetadataPropertiesComposite extends Composite {
    
    public MetadataPropertiesComposite(Composite parent) {
        super(parent,SWT.NONE);
    }
    
    /**
     * The page reads this on OK and writes the result into the resource's metadata.
     */
    abstract Properties getProperties();
    
    public abstract void initialize(IMetadata metadata);

}
