/*
 * Supplies the icon and cell text for each row of the configuration table, reading the identifier,
 * component and workspace from an IConfiguration. It owns a single shared icon for the lifetime of
 * the provider.
 */
package com.ibm.teamz.supa.conf.ui.views;

import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * LabelProvider for icons and text in SupaConfigurationView's table viewer.
 */
public class SupaConfigurationLabelProvider extends LabelProvider implements ITableLabelProvider {

	Image confImg = null;

	public SupaConfigurationLabelProvider() {
		super();
		// Created once and shared by every row. The provider owns it and must release it in
		// dispose.
		confImg = Activator.getImageDescriptor("icons/new_conf.gif").createImage(); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		if (element instanceof IConfiguration) {
			// Column 0 is the narrow image-only column, so only it gets the icon. Other columns,
			// and elements that are not configurations, get no image.
			if (columnIndex == 0) {
				return confImg;
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof IConfiguration) {
			IConfiguration config = (IConfiguration) element;
			// Columns 1 to 3 match the JBE, Component and Workspace headings. Column 0 and any
			// other index return null, so those cells show no text.
			if (columnIndex == 1) {
				return config.getSJXIdentifier();
			} else if (columnIndex == 2) {
				return config.getComponentName();
				
			}
			else if (columnIndex == 3) {
				return config.getWorkspaceName();
			} 

		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
	 */
	public void dispose() {
		// Releases the OS image handle created in the constructor before the base provider is
		// disposed.
		confImg.dispose();
		super.dispose();
	}

}
