/*
 * Renders search results as rows of a five-column table: an icon, the score, the file name, the
 * component-qualified folder path and a highlighted summary. The viewer calls update for each
 * cell, which asks getColumnText and getColumnImage. These dispatch on whether the row is a span
 * match or a document-level match and pick the value by column index, so createColumns and the
 * label methods must agree on the column order. The measure, erase and paint overrides remember
 * the last measured cell so drawing does not use a measurement taken for another cell. A wrapped
 * workbench label provider supplies file names and non-Java icons, and it shares this provider's
 * listeners and lifetime.
 */
package com.ibm.teamz.supa.search.common.ui.view;

import com.ibm.teamz.supa.search.common.ui.PluginImages;
import com.ibm.teamz.supa.search.common.ui.common.CtxSearchResult;
import com.ibm.teamz.supa.search.common.ui.model.DocLevelElement;
import com.ibm.teamz.supa.search.common.ui.model.SpanElement;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class CtxTableLabelProvider extends StyledCellLabelProvider implements ILabelProvider {

	/**
	 * Column index and element hash code of the last cell passed to measure, with -1 meaning none
	 * yet; erase and paint compare against them to detect a cell that has not been measured.
	 */
	private int prevMeasureIndex = -1;
	private int prevMeasureElementId = -1;
    private WorkbenchLabelProvider labelProvider;
	private final Image javaImage;
	
	private CtxSearchResultPage page;
    public CtxTableLabelProvider(CtxSearchResultPage page) {
        this.page = page;
        labelProvider = new WorkbenchLabelProvider();
        javaImage = PluginImages.JAVA_IMAGE();
    }
    
    /**
     * Owner-draw erase can reach a cell whose last measure was for a different cell, so this
     * re-measures first and the superclass gets layout for this cell. Elements are told apart only
     * by hashCode, so two elements with equal hashes in the same column count as the same cell.
     */
    @Override
    protected void erase(Event event, Object element) {
    	
        if (event.index != prevMeasureIndex || prevMeasureElementId != element.hashCode() ) {
            /* make sure measure has been called for this cell
             */
            measure(event, element);
        }
        super.erase(event, element);
    }
    
    @Override
    protected void measure(Event event, Object element) {
        // Records which cell was measured, after the superclass has measured it, so that the
        // checks in erase and paint can skip a repeat.
        super.measure(event, element);        
        prevMeasureIndex = event.index;
        prevMeasureElementId = element.hashCode();
    }

    @Override
    protected void paint(Event event, Object element) {
        // Same guard as in erase, applied before drawing.
        if (event.index != prevMeasureIndex || prevMeasureElementId != element.hashCode() ) {
            /* make sure measure has been called for this cell
             */
            measure(event, element);
        }
        super.paint(event, element);                
    }    
    
    /**
     * Plain text and style ranges come from one StyledString, so the highlighted ranges line up
     * with the text. getColumnImage gives null outside column 0, so only the icon column gets an
     * image.
     */
    public void update(ViewerCell cell){
    	Object element = cell.getElement();
        int column = cell.getColumnIndex();
        StyledString styledString=getColumnText(element, column);
        cell.setText(styledString.toString());
        cell.setStyleRanges(styledString.getStyleRanges());
        cell.setImage(getColumnImage(element, column));
        super.update(cell);
    }
    
    @Override
    public void dispose() {
        // The wrapped workbench provider is disposed together with this one.
        if (labelProvider != null)
        	labelProvider.dispose();
    	super.dispose();        
    }
    
    public boolean isLabelProperty(Object element, String property) {
    	return labelProvider.isLabelProperty(element, property);
    }    
    @Override
    public void removeListener(ILabelProviderListener listener) {
    	// Listeners are kept on both this provider and the wrapped workbench provider, so changes
    	// reported by either reach the viewer; addListener mirrors this.
    	super.removeListener(listener);
    	labelProvider.removeListener(listener);
    }
    
    @Override
    public void addListener(ILabelProviderListener listener) {
    	super.addListener(listener);
    	labelProvider.addListener(listener);
    }
    
    /**
     * Column 0 is empty because its icon comes from getColumnImage, 1 is the score, 2 the file
     * name, 3 the component-prefixed folder path and 4 the styled summary with its highlight
     * ranges; any other index gives null.
     */
    private StyledString getSpanElementLabel(SpanElement spanElement, int column) {
    	String match;
    	IFile file = (IFile) spanElement.getParent();
    	if (column == 0){
    		match = "";
    		return new StyledString(match);//handled by getcolumnimage
    	}else if (column == 1){
    		// Example: a score of 0.85 becomes the text "0.85".
    		match = Double.valueOf(spanElement.getReadablescore()).toString();
    	}else if (column == 2){
    		match = getFileName(file);
    	}else if (column == 3){
    		match = getPath(file);
    	}else if (column == 4){
    		return spanElement.getStyledSummary();
    	}else{
    		return null;
    	}
    	return new StyledString(match);
    }
    
    /**
     * Same column layout as getSpanElementLabel, but the file comes directly from the
     * document-level element instead of from a parent.
     */
    private StyledString getDocLevelElementLabel(DocLevelElement docLevelElement, int column) {
    	String match;
    	IFile file = docLevelElement.getFile();
    	if (column == 0){
    		match = "";
    		return new StyledString(match);//handled by getcolumnimage
    	}else if (column == 1){
    		match = Double.valueOf(docLevelElement.getReadablescore()).toString();
    	}else if (column == 2){
    		match = getFileName(file);
    	}else if (column == 3){
    		match = getPath(file);
    	}else if (column == 4){
    		return docLevelElement.getStyledSummary();
    	}else{
    		return null;
    	}
    	return new StyledString(match);
    }
    
    private String getFileName(IResource res){
        IPath path = res.getFullPath().removeLastSegments(1);
        if (path.getDevice() == null) {
        	path = path.makeRelative();
        }
        // The file name shown is whatever text the workbench label provider gives for the
        // resource.
        final String fileName= labelProvider.getText(res);
        return fileName;
    }
    
    /**
     * Builds the Path column as the component name, a slash, and then the file's project-relative
     * folder.
     */
    private String getPath(IFile file){
    	
    	try {
        	String componentName = "";
            try {
            	// The component name is looked up by project name in the result's collection map.
            	// A missing entry, an input that is not a CtxSearchResult or any other failure
            	// leaves the prefix empty, which gives a path such as "/src/com".
            	Map<String,String> collectionsIdNameMap = ((CtxSearchResult)page.getInput()).getCollectionsIdNameMap();
            	componentName =collectionsIdNameMap.get(file.getProject().getName());
            	if (componentName == null) {
            		componentName = "";
            	}
            	
            }catch (Exception e){
            	componentName = "";
            }
    		String path = file.getProjectRelativePath().toString();
            //strip off the fileName 
            int lastSegmentIndex = path.lastIndexOf("/");
            // Example: "src/com/Foo.java" has its last slash at index 7, which leaves "src/com"
            // and becomes "CompA/src/com" for component CompA. A file directly under the project
            // has no slash, so substring(0, -1) throws and the outer catch returns an empty path.
            path = path.substring(0, lastSegmentIndex);
            path = componentName + "/" + path;
            return path;
		} catch (Exception e) {
			return "";
		}
    }

	/**
	 * Only column 0 carries an icon. A file whose string form ends in .java, ignoring case, gets
	 * the plugin's Java image, and other files get their workbench image. Rows of any other type
	 * get no image.
	 */
	private Image getColumnImage (Object element, int column){
    	if (column == 0){//icon
    		if (element instanceof SpanElement) {
                SpanElement spanElement = ((SpanElement) element);                        
                Image image = null;
				if (spanElement.getParent() instanceof IFile && spanElement.getParent().toString().toLowerCase().endsWith(".java")) {
					image = javaImage;
				} else {
					image = labelProvider.getImage(spanElement.getParent());
				}
				return image;
    		}else if (element instanceof DocLevelElement) {
    			DocLevelElement docLevelElement = ((DocLevelElement) element);  
    			Image image = null;
    			if (docLevelElement.getFile().toString().toLowerCase().endsWith(".java")) {
					image = javaImage;
				} else {
					image = labelProvider.getImage(docLevelElement.getFile());
				}
                return image;
    		}
    	}
    	return null;
    }
    
    /**
     * Dispatches by row type to the matching column-label method; any other object yields null.
     */
    private StyledString getColumnText (Object element, int column){
    	if (element instanceof SpanElement) {
    		return getSpanElementLabel((SpanElement)element, column);
    	}else if (element instanceof DocLevelElement) {
    		return getDocLevelElementLabel((DocLevelElement)element, column);
    	}
    	return null;
    }
   
    /**
     * Creates the five columns in the order the label methods index them: icon, score, file name,
     * path and summary. The titles also serve as column properties, and the widths are in pixels
     * per index, so titles and colLengths must keep the same length.
     */
    public void createColumns(TableViewer viewer) {
    	// first create the columns; there are 5 of them, so they are
    	// hard coded.
    	Table table = viewer.getTable();
    	String[] titles = { "", SearchMessages.CtxTableLabelProviderColumn_Score, SearchMessages.CtxTableLabelProviderColumn_Filename, SearchMessages.CtxTableLabelProviderColumn_Path, SearchMessages.CtxTableLabelProviderColumn_Summary};
    	viewer.setColumnProperties(titles);
    	int[] colLengths = { 28,50,170,360,1000};
    	// create the columns.  JFace helps you by creating the columns
    	// this way
    	for (int i = 0; i < titles.length; i++) {
    		TableViewerColumn column =
    		new TableViewerColumn(viewer, SWT.NONE);
    		TableColumn tableColumn = column.getColumn();
    		tableColumn.setText(titles[i]);
    		tableColumn.setWidth(colLengths[i]);
    		tableColumn.setResizable(true);
    	}
    	// set up the table for data ...
    	table.setHeaderVisible(true);
    	table.setLinesVisible(true);
    }

	/**
	 * The table draws its icons through update and getColumnImage, so the plain ILabelProvider
	 * image is always null.
	 */
	@Override
	public Image getImage(Object element) {
		return null;
	}

	@Override
	public String getText(Object element) {
		// Joins columns 1 to 4 with single spaces, for example "0.85 Foo.java CompA/src/com
		// summary text"; any other element type gives an empty string.
		StringBuilder sb = new StringBuilder();
        if (element instanceof SpanElement) {
            SpanElement spanElement = (SpanElement)element; 
            sb.append(getSpanElementLabel(spanElement, 1)).append(" ");//readablescore
            sb.append(getSpanElementLabel(spanElement, 2)).append(" ");//filename
            sb.append(getSpanElementLabel(spanElement, 3)).append(" ");//path
            sb.append(getSpanElementLabel(spanElement, 4));//summary                    
            return sb.toString();
        } else if(element instanceof DocLevelElement) {
            DocLevelElement docLevelElement = (DocLevelElement)element; 
            sb.append(getDocLevelElementLabel(docLevelElement, 1)).append(" ");//readablescore
            sb.append(getDocLevelElementLabel(docLevelElement, 2)).append(" ");//filename
            sb.append(getDocLevelElementLabel(docLevelElement, 3)).append(" ");//path
            sb.append(getDocLevelElementLabel(docLevelElement, 4));//summary                    
            return sb.toString();
        } else {
        	return "";
        }		
	}
}
