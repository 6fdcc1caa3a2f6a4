/*
 * Produces the text and icons for a tree of search results whose nodes are span elements,
 * document-level elements or plain workbench resources. getText picks a format by node type. Spans
 * show summary and score, document elements add the file name, and resources show their name plus
 * a match count from the page's current search result when it is above one. getImage uses plugin
 * icons for spans and ".java" files, and for other resources it picks an icon from the depth of
 * their path. The four plugin images are created in the constructor and released with the delegate
 * in dispose.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.output;

import com.ibm.teamz.supa.client.contextualsearch.ide.CtxPlugin;
import com.ibm.teamz.supa.client.contextualsearch.ide.text.DocLevelElement;
import com.ibm.teamz.supa.client.contextualsearch.ide.text.SpanElement;

import java.text.MessageFormat;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class CtxTreeLabelProvider extends LabelProvider {   
    private WorkbenchLabelProvider labelProvider = new WorkbenchLabelProvider();
    /**
     * The page's input is read on every getText call, so resource match counts follow whichever
     * search result the page currently shows.
     */
    private AbstractTextSearchViewPage page; //Need to preserve the input data model
    
    private final Image javaImage;
    private final Image spanMatchImage;
    private final Image projectImage;
    private final Image componentImage;
    
    public CtxTreeLabelProvider(AbstractTextSearchViewPage page)
    {
        this.page = page;      
        javaImage = CtxPlugin.getImageDescriptor("icons/java_file.gif").createImage();  //$NON-NLS-1$
        spanMatchImage = CtxPlugin.getImageDescriptor("icons/span_match.gif").createImage(); //$NON-NLS-1$
        projectImage = CtxPlugin.getImageDescriptor("icons/project_closed.gif").createImage(); //$NON-NLS-1$
        componentImage = CtxPlugin.getImageDescriptor("icons/compont_obj.gif").createImage(); //$NON-NLS-1$
    }
    
    /**
     * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
     */
    public String getText(Object element) {
        if (element instanceof SpanElement)
            return getSpanElementLabel((SpanElement)element);
        else if (element instanceof DocLevelElement) {
            return getDocLevelElementLabel((DocLevelElement)element);
        }
        else if (!(element instanceof IResource))
            return null;
       
        
        IResource resource= (IResource)element;
        String text= createFileNamePathLabel(resource, false);
        int matchCount= 0;
        // With no input the count stays 0 and the bare name is returned.
        AbstractTextSearchResult result= page.getInput();
        if (result != null)
            matchCount= result.getMatchCount(element);
        // Counts of 0 or 1 show the plain name; with 3 matches the count format is filled with
        // {name, 3}.
        if (matchCount <= 1)
            return text;
        String format= SearchMessages.CtxTreeLabelProvider_count_format; 
        return MessageFormat.format(format, new Object[] {text, new Integer(matchCount) });
    }
    
    private String getSpanElementLabel(SpanElement spanElement)
    {
        // A summary "foo" with score 0.75 becomes "foo (0.75)".
        return new String (spanElement.getSummary() + " (" + spanElement.getScore() + ")");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    
    private String getDocLevelElementLabel(DocLevelElement docLevelElement)
    {      
        IResource resource= docLevelElement.getFile();
        
        // A file A.java with summary "bar" and score 0.5 becomes "A.java - bar (0.5)".
        return new String(createFileNamePathLabel(resource, false) + " - " + docLevelElement.getSummary() + " (" + docLevelElement.getScore() + ")");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    
    /**
     * Both callers here pass showPath false, so only the workbench name is returned; true would
     * append " - " and the parent path without a leading slash.
     */
    private String createFileNamePathLabel(IResource resource, boolean showPath)
    {
        IPath path= resource.getFullPath().removeLastSegments(1);
        if (path.getDevice() == null)
            path= path.makeRelative();
        
        String fileName = labelProvider.getText(resource);
        String text = null;
        if(showPath) {
            String pathStr = ""; //$NON-NLS-1$
            if(path != null){
                pathStr = path.toString();
            }
            text = new String(fileName + " - " + pathStr); //$NON-NLS-1$
        } else {
            text = fileName;
        }
      
        return text;
    }
    

    

    /**
     * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
     */
    public Image getImage(Object element) {
        if (element instanceof SpanElement){
            return spanMatchImage;
        } else if (element instanceof DocLevelElement) {
            DocLevelElement docLevelElement = (DocLevelElement)element ;
            Image image = null;
            IFile file = docLevelElement.getFile();
            // Only the file's string form decides the Java icon here; span rows always use
            // spanMatchImage.
            if((file.toString().endsWith(".java"))){ //$NON-NLS-1$
                image = javaImage;
            }else{
                image = labelProvider.getImage(file);
            }
            
            return image;
        } else if (element instanceof IResource) {
            IResource resource = (IResource) element ;
            // Depth is the number of segments in the full path: "/A" has 1 and gets
            // componentImage, "/A/B" has 2 and gets projectImage, and deeper resources use the
            // workbench icon.
            int amountOfPathSegments = resource.getFullPath().segmentCount();
            Image image = null;
            // A ".java" file takes the Java icon before the depth check is made.
            if((resource instanceof IFile) && (resource.toString().endsWith(".java"))){ //$NON-NLS-1$
                image = javaImage;
            }else{
                if(amountOfPathSegments == 1){
                    image = componentImage;
                } else if(amountOfPathSegments == 2){
                    image = projectImage;
                } else{
                    image = labelProvider.getImage(resource);
                }
            }
            return image;
        }
        
        return null;
   }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
     */
    public void dispose() {
        // All four plugin images were created by this provider and must be disposed here; the
        // delegate is disposed too.
        super.dispose();
        javaImage.dispose();
        spanMatchImage.dispose();
        projectImage.dispose();
        componentImage.dispose(); 
        labelProvider.dispose();
        }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
     */
    public boolean isLabelProperty(Object element, String property) {
        return labelProvider.isLabelProperty(element, property);
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void removeListener(ILabelProviderListener listener) {
        // Listeners are removed from both this provider and the delegate, matching addListener.
        super.removeListener(listener);
        labelProvider.removeListener(listener);
}

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void addListener(ILabelProviderListener listener) {
        // Registering on both lets change events from either provider reach the viewer.
        super.addListener(listener);
        labelProvider.addListener(listener);
        }
    
}
