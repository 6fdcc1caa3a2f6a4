/*
 * Supplies the text and icons for a four-column results table that holds span matches and
 * whole-document matches, and builds those columns. getColumnText dispatches on the element type
 * to a helper for that type, where columns 0 to 3 give the file name, parent path, summary and
 * score. getColumnImage returns an icon only for column 0. The Java and span-badge icons are
 * created once in the constructor, and badged composites are cached per base icon. All of these
 * are released in dispose, so dispose must run once the viewer no longer needs the images. A
 * wrapped WorkbenchLabelProvider supplies the default names and icons and shares this provider's
 * listeners.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results.view;

import com.ibm.teamz.supa.advisor.ide.ui.Activator;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.DocLevelElement;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.SpanElement;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.model.WorkbenchLabelProvider;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("restriction")
public class CtxTableLabelProvider extends LabelProvider implements ITableLabelProvider {
	/**
	 * The workbench provider supplies resource names and fallback icons, and it is disposed
	 * together with this provider.
	 */
	private WorkbenchLabelProvider labelProvider = new WorkbenchLabelProvider();
	private final Image javaImage;
	private final Image smallSpanMatchImage;
	/**
	 * Maps a base file icon to a copy with the span badge in its lower-right corner, so each
	 * distinct base icon is composited once rather than once per row.
	 */
	private final Map<Image, Image> overlayImages = new HashMap<Image, Image>();

	public CtxTableLabelProvider() {
		javaImage = Activator.getImageDescriptor("icons/java_file.gif").createImage();
		smallSpanMatchImage = Activator.getImageDescriptor("icons/small_span_match.gif").createImage();
	}
	
	/**
	 * The column index must follow the title order set in createColumns. An index outside 0 to 3
	 * gives null, which leaves the cell empty. The resource shown is the span's parent.
	 */
	private String getSpanElementLabel(SpanElement spanElement, int column) {
		IResource resource = spanElement.getParent();
		if(column == 0){
			return getFileName(resource);
		} else if(column == 1){
			return getPath(resource);
		} else if(column == 2){
			return spanElement.getSummary();
		} else if(column == 3){
			// The score is printed with Double.toString, so 0.85 shows as "0.85" and 1 shows as
			// "1.0".
			return new Double(spanElement.getScore()).toString();
		}
		return null;
	}

	/**
	 * Uses the same column layout as span rows, but the resource is the element's own file.
	 */
	private String getDocLevelElementLabel(DocLevelElement docLevelElement, int column) {
		IResource resource = docLevelElement.getFile();
		if(column == 0){
			return getFileName(resource);
		} else if(column == 1){
			return getPath(resource);
		} else if(column == 2){
			return docLevelElement.getSummary();
		} else if(column == 3){
			return new Double(docLevelElement.getScore()).toString();
		}
		return null;
	}

	
	
	private String getFileName(IResource resource) {
		IPath path= resource.getFullPath().removeLastSegments(1);
		if (path.getDevice() == null)
			path= path.makeRelative();
		return labelProvider.getText(resource);
	}

	/**
	 * Returns the parent folder path, without the leading slash when the path has no device. For
	 * example, /proj/src/A.java is trimmed to /proj/src, and makeRelative turns that into
	 * "proj/src".
	 */
	private String getPath(IResource resource) {
		IPath path= resource.getFullPath().removeLastSegments(1);
		if (path.getDevice() == null)
			path= path.makeRelative();
		if(path != null){
			return path.toString();
		}
		return "";
	}

	/**
	 * Frees the two constructor icons and every cached overlay. The cache is then cleared so that
	 * no disposed image can be returned later. The workbench provider is disposed last.
	 */
	public void dispose() {
		super.dispose();
		javaImage.dispose();
		smallSpanMatchImage.dispose();
		for (Image overlay : overlayImages.values()) {
			overlay.dispose();
		}
		overlayImages.clear();
		labelProvider.dispose();
	}

	public boolean isLabelProperty(Object element, String property) {
		return labelProvider.isLabelProperty(element, property);
	}

	/**
	 * Must stay symmetric with addListener so a listener is removed from both providers.
	 */
	public void removeListener(ILabelProviderListener listener) {
		super.removeListener(listener);
		labelProvider.removeListener(listener);
	}

	/**
	 * Each listener is registered with this provider and with the wrapped one, so it hears change
	 * events fired by either.
	 */
	public void addListener(ILabelProviderListener listener) {
		super.addListener(listener);
		labelProvider.addListener(listener);
	}

	public Image getColumnImage(Object element, int columnIndex) {
		if (columnIndex == 0) {
			if (element instanceof SpanElement) {

				SpanElement spanElement = (SpanElement) element;
				Image image = null;
				// The ".java" test is made on the resource's string form. Other parents fall back
				// to the workbench icon.
				if (spanElement.getParent() instanceof IFile && spanElement.getParent().toString().endsWith(".java")) {
					image = javaImage;
				} else {
					image = labelProvider.getImage(spanElement.getParent());
				}
				// Looks up the cache by base image. On a miss the overlay is built and stored, so
				// later rows with the same base reuse it and dispose frees it.
				Image overlay = overlayImages.get(image);
				if (overlay == null) {
					overlay = new OverlayImageDescriptor(image, smallSpanMatchImage).createImage();
					overlayImages.put(image, overlay);
				}
				return overlay;
			} else if (element instanceof DocLevelElement) {

				DocLevelElement docLevelElement = (DocLevelElement) element;

				Image image = null;
				// Document-level rows get the plain file icon with no span badge.
				if (docLevelElement.getFile().toString().endsWith(".java")) {
					image = javaImage;
				} else {
					image = labelProvider.getImage(docLevelElement.getFile());
				}
				return image;
			}
		}
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof SpanElement) {
			return getSpanElementLabel((SpanElement) element, columnIndex);
		} else if (element instanceof DocLevelElement) {
			return getDocLevelElementLabel((DocLevelElement) element, columnIndex);
		}
		return null;
	}

	public void createColumns(TableViewer tableViewer) {
		Table table = tableViewer.getTable();
		// The titles also serve as column properties. Their order fixes the column indices 0 to 3
		// that the label helpers switch on.
		String[] titles = { Messages.CtxTableLabelProviderColumn_Filename,
				Messages.CtxTableLabelProviderColumn_Path, Messages.CtxTableLabelProviderColumn_Summary,
				Messages.CtxTableLabelProviderColumn_Score };
		tableViewer.setColumnProperties(titles);
		// Column widths in pixels, matched to the titles by index. Both arrays must keep the same
		// length.
		int colLengths[] = { 200, 400, 400, 50 };

		for (int i = 0; i < titles.length; i++) {
			TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			viewerColumn.getColumn().setText(titles[i]);
			viewerColumn.getColumn().setWidth(colLengths[i]);
			viewerColumn.getColumn().setResizable(true);
		}

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
	}
}
