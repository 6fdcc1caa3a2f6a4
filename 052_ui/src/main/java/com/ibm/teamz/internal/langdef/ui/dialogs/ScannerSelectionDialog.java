package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;
import com.ibm.team.process.common.IProjectArea;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Selection dialog that allows the user to select one or more metadata scanners from a list.
 *
 */
public class ScannerSelectionDialog extends ElementListSelectionDialog {

	/**
	 * Creates a new dialog
	 * 
	 * @param parent The shell to which the dialog will be a child
	 * @param projectArea The project area (not used by the label provider)
	 */
	public ScannerSelectionDialog(Shell parent, IProjectArea projectArea) {
		// The label provider is created with null, and every element gets a helper whose
		// labelAvailable callback discards the label, so nothing is passed back to this dialog.
		super(parent, new MetadataScannerLabelProvider(null) {

			@Override
			protected MetadataScannerLabelProvider.ScannerLabelHelper getLabelHelper(Object element) {
				return new MetadataScannerLabelProvider.ScannerLabelHelper() {
					@Override
					public void labelAvailable(String label, String scannerName) {
						// no-op : no use for label
					}
				};
			}
		});
		
		setTitle(Messages.ScannerSelectionDialog_TITLE);
		setMessage(Messages.ScannerSelectionDialog_DESCRIPTION);
	}
	
	/**
	 * @return The collection of scanners selected by the user
	 */
	public IFileMetadataScanner[] getSelectedScanners() {
		// Call only after the dialog closed with OK; on cancel getResult is null. arraycopy checks
		// each element's type, so a result that is not an IFileMetadataScanner throws
		// ArrayStoreException.
		Object[] result = getResult();
		IFileMetadataScanner[] scanners = new IFileMetadataScanner[result.length];
		System.arraycopy(result, 0, scanners, 0, scanners.length);
		return scanners;
	}

}
