/*
 * Supplies the cell text and icons for a four-column results table whose rows are SpanElement or
 * DocLevelElement items. getColumnText picks a helper by row type. The helper reads the row's
 * resource, summary and score by column index, taking names from a WorkbenchLabelProvider and
 * paths from the resource's full path. Only column 0 has an icon: resources whose string form ends
 * in ".java" get a plugin icon, and others get the workbench icon. Span rows get that icon with a
 * marker drawn on it, cached per base icon. createColumns must build the columns in the order the
 * indexes assume, and dispose releases every image this provider created.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.output;

import com.ibm.teamz.supa.client.contextualsearch.ide.CtxPlugin;
import com.ibm.teamz.supa.client.contextualsearch.ide.text.DocLevelElement;
import com.ibm.teamz.supa.client.contextualsearch.ide.text.SpanElement;

import java.util.HashMap;
import java.util.Map;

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

public class CtxTableLabelProvider  extends  LabelProvider implements ITableLabelProvider{

    /**
     * Delegate for resource names, icons, label-property checks and listener registration; it is
     * disposed together with this provider.
     */
    private WorkbenchLabelProvider labelProvider = new WorkbenchLabelProvider();
    
    private final Image smallSpanMatchImage;
    private final Image javaImage;
    /**
     * Keys are base icons owned elsewhere (javaImage or the workbench provider); the values are
     * composite images created and owned here, so only the values are disposed.
     */
    private final Map<Image, Image> overlayImages = new HashMap<Image, Image>();
   
    public CtxTableLabelProvider()
    {
        javaImage = CtxPlugin.getImageDescriptor("icons/java_file.gif").createImage(); //$NON-NLS-1$
        smallSpanMatchImage = CtxPlugin.getImageDescriptor("icons/small_span_match.gif").createImage(); //$NON-NLS-1$
    }

    /**
     * Column indexes are 0 name, 1 parent path, 2 summary and 3 score, and any other index yields
     * null; the order must match the titles array in createColumns.
     */
    private String getSpanElementLabel(SpanElement spanElement, int column)
    {
        IResource resource = spanElement.getParent(); 

        if(column == 0 ){ // filename col
            return getFileName(resource);
        } else if(column == 1 ){ // path column
            return getPath(resource);
        } else if(column == 2 ){ // summary col
            return spanElement.getSummary();
        } else if(column == 3){ // score col
            // A score of 0.5 is rendered as "0.5" by Double.toString.
            return new Double(spanElement.getScore()).toString();
        } else return null;
    }
 
    private String getDocLevelElementLabel(DocLevelElement docLevelElement, int column)
    {
        IResource resource = docLevelElement.getFile();
        
        if(column == 0 ){ // filename col
            return getFileName(resource);
        } else if(column == 1 ){ // path column
            return getPath(resource);
        } else if(column == 2 ){ // summary col
            return docLevelElement.getSummary();
        } else if(column == 3){ // score col
            return new Double(docLevelElement.getScore()).toString();
        } else return null;
    }
     
    /**
     * Gets the name of a file (or project etc.)
     * @param resource The file object you want the name of
     * @return The name
     */
    private String getFileName(IResource resource){
        IPath path= resource.getFullPath().removeLastSegments(1);
        if (path.getDevice() == null)
            path= path.makeRelative();
        
        // The name returned is the workbench label provider's text for the resource, not a segment
        // of the path computed above.
        String fileName = labelProvider.getText(resource);
        return fileName;
    }
    
    /**
     * Gets the path of a resource without the file/project name
     * @param resource The file/project object you want the path of
     * @return The path
     */
    private String getPath(IResource resource){
        // Dropping the last segment leaves only the parent path: /Proj/src/A.java becomes
        // /Proj/src, and makeRelative then strips the leading slash to give "Proj/src"; a project
        // such as /Proj yields an empty string.
        IPath path= resource.getFullPath().removeLastSegments(1);
        if (path.getDevice() == null)
            path= path.makeRelative();
        String pathStr = "";   //$NON-NLS-1$
        if(path != null){
            pathStr = path.toString();
            return pathStr;
        }
        
        return "";   //$NON-NLS-1$
    }
    
    /**
     * Overlays are disposed and the map is cleared, so a later getColumnImage builds fresh
     * composites instead of returning disposed ones.
     */
    public void dispose()
    {
        super.dispose();
        javaImage.dispose();
        smallSpanMatchImage.dispose(); 
        for (Image overlay : overlayImages.values()) {
            overlay.dispose();
        }
        overlayImages.clear();
        labelProvider.dispose();    
    }
    
    public boolean isLabelProperty(Object element, String property)
    {
        return labelProvider.isLabelProperty(element, property);
    }

    /**
     * Listeners are removed from both this provider and the delegate, mirroring addListener.
     */
    public void removeListener(ILabelProviderListener listener)
    {
        super.removeListener(listener);
        labelProvider.removeListener(listener);
    }

    /**
     * Registering on both means change events fired by either provider reach the viewer.
     */
    public void addListener(ILabelProviderListener listener)
    {
        super.addListener(listener);
        labelProvider.addListener(listener);
    }

    public Image getColumnImage(Object element, int column)
    {
        // Only the filename column carries an icon; all other columns get null.
        if(column == 0){
            if (element instanceof SpanElement) {
                SpanElement spanElement = (SpanElement)element ;
                Image image = null;
     
                // A span counts as Java only when its parent is an IFile and the parent's string
                // form ends in ".java"; any other parent falls back to the workbench icon.
                if((spanElement.getParent() instanceof IFile) && (spanElement.getParent().toString().endsWith(".java"))){ //$NON-NLS-1$
                    image = javaImage;
                }else{
                    image = labelProvider.getImage(spanElement.getParent());
                }
    
                // Span rows show the file icon with the small span marker in its bottom-right
                // corner. The composed Image is kept per file icon and released in dispose().
                Image overlay = overlayImages.get(image);
                // One composite is built per distinct base icon, so many span rows from Java files
                // share a single image rather than allocating one per repaint.
                if (overlay == null) {
                    overlay = new OverlayImageDescriptor(image, smallSpanMatchImage).createImage();
                    overlayImages.put(image, overlay);
                }
                return overlay;
            }
            else if (element instanceof DocLevelElement) {
                DocLevelElement docLevelElement = (DocLevelElement)element ;
                Image image = null;          
                if((docLevelElement.getFile()).toString().endsWith(".java")){ //$NON-NLS-1$
                    image = javaImage;
                }else{
                    image = labelProvider.getImage(docLevelElement.getFile());
                }  
                return image;
            }
        }
        return null;
    }

    public String getColumnText(Object element, int column)
    {      
        if (element instanceof SpanElement) {
            return  getSpanElementLabel((SpanElement)element, column);
        }
        else if (element instanceof DocLevelElement) {
            return  getDocLevelElementLabel((DocLevelElement)element, column);
        }
         
        return null;
    }
    
    public void createColumns(TableViewer viewer){
        Table table = viewer.getTable();
        String [] titles = { SearchMessages.CtxTableLabelProviderColumn_Filename, SearchMessages.CtxTableLabelProviderColumn_Path, SearchMessages.CtxTableLabelProviderColumn_Summary, SearchMessages.CtxTableLabelProviderColumn_Score };
        // The localized titles double as column property names.
        viewer.setColumnProperties(titles);
       
        // Pixel widths, indexed in step with titles; both arrays have four entries.
        int colLengths[] = new int[] {200, 400, 400, 50};
        
        for(int i =0; i< titles.length; i++)
        {
            TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
            column.getColumn().setText(titles[i]);
            column.getColumn().setWidth(colLengths[i]);
            column.getColumn().setResizable(true);
        }
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        
    }

}
