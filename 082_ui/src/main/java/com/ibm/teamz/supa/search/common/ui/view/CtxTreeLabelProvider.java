/*
 * Supplies the text and icons for the search result tree. getStyledText and getImage first unwrap
 * a ResourceWrapper to its resource and then pick by kind. Span matches show their score and
 * summary, document-level matches show the file name, score and summary, and projects show their
 * component name when the search result maps one. Other resources show their name with a match
 * count or a score. A wrapped workbench label provider supplies file names and default icons and
 * shares this provider's listeners and lifetime.
 */
package com.ibm.teamz.supa.search.common.ui.view;

import com.ibm.teamz.supa.search.common.ui.PluginImages;
import com.ibm.teamz.supa.search.common.ui.common.CtxSearchResult;
import com.ibm.teamz.supa.search.common.ui.model.DocLevelElement;
import com.ibm.teamz.supa.search.common.ui.model.ResourceWrapper;
import com.ibm.teamz.supa.search.common.ui.model.SpanElement;

import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class CtxTreeLabelProvider extends LabelProvider implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {
	
    private WorkbenchLabelProvider labelProvider = new WorkbenchLabelProvider();
    private CtxSearchResultPage page;
	private final Image javaImage;
	private final Image spanMatchImage;
	private final Image projectImage;
	private final Image componentImage;

    public CtxTreeLabelProvider( CtxSearchResultPage page) {
        this.page =page;
        javaImage = PluginImages.JAVA_IMAGE();
        spanMatchImage = PluginImages.SPAN_MATCH_IMAGE();
        projectImage = PluginImages.PROJECT_IMAGE();
        componentImage = PluginImages.COMPONENT_IMAGE();
    }    
    
    /**
     *  {@inheritDoc}
     */
    @Override
    public String getText(Object object) {
        // Plain text is the styled label without its style ranges, so the two forms always carry
        // the same characters.
        return getStyledText(object).getString();
    }    
	
    private StyledString getSpanElementLabel(SpanElement spanElement) {
    	
        StyledString styledSummary=new StyledString();
        // Example: a score of 0.85 gives "(0.85) " in the counter style, followed by the summary
        // with its own style ranges.
        styledSummary.append("(" + spanElement.getReadablescore() + ") ", StyledString.COUNTER_STYLER);                //$NON-NLS-1$
        styledSummary.append(spanElement.getStyledSummary());
        return styledSummary;
    }
    
    private StyledString getDocLevelElementLabel(DocLevelElement docLevelElement) {
    	
        IResource resource = docLevelElement.getFile();
        StyledString styledSummary = new StyledString(createFileNamePathLabel(resource, false));
        // Example: Foo.java with a score of 0.85 gives "Foo.java (0.85) - " followed by the styled
        // summary, and only the score part uses the counter style.
        styledSummary.append(" (" + docLevelElement.getReadablescore() + ")", StyledString.COUNTER_STYLER).append(" - ").  //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
        append(docLevelElement.getStyledSummary());
        
        return styledSummary;
    }
    
    /**
     * Creates a match label with the file name and the file path. The name is
     * created using the workbench label provider.
     * 
     * @param res - the resource to display.
     * @param showPath - if true - file name + file path will be shown - else just the filename.
     * @return a label representing the resource. 
     */
    private String createFileNamePathLabel(IResource res, boolean showPath) {
        // Example: /proj/src/Foo.java has the parent path /proj/src, which becomes "proj/src" when
        // it has no device, so showPath gives "Foo.java - proj/src".
        IPath path = res.getFullPath().removeLastSegments(1);
        if (path.getDevice() == null) {
        	path = path.makeRelative();
        }
        final String fileName= labelProvider.getText(res);
        String text= null;
		if (showPath) {
			String pathStr = "";
			if(path != null) {
				pathStr = path.toString();
			}
			final StringBuffer bufName= new StringBuffer(fileName);
			bufName.append(" - ").append(pathStr); //$NON-NLS-1$
			text= bufName.toString();
		} else {
			text= fileName;
		}
		return text;
    }

    /**
     * Returns the image for a match, file, project or component.
     */
    public Image getImage(Object tempElement) {
    	Object element = null;
    	// Wrappers are unwrapped so that the checks below see the underlying resource or match
    	// element.
    	if( tempElement instanceof ResourceWrapper ) {
    		element = ((ResourceWrapper)tempElement).getResource();
    	} else {
    		element = tempElement;
    	}
        if (element instanceof SpanElement) {
            return spanMatchImage;
        }
        
        if (element instanceof DocLevelElement) {
            DocLevelElement docLevelElement = ((DocLevelElement)element);  
        	Image image = null;
        	IFile file = docLevelElement.getFile();
        	if (file.toString().toLowerCase().endsWith(".java")) {
				image = javaImage;
			} else {
				image = labelProvider.getImage(file);
			}
            return image;
		}
        
        // A resource that is not a Java file gets its icon by the segment count of its full path:
        // one segment gets the component image, two get the project image, and deeper ones get the
        // workbench icon.
        if(element instanceof IResource) {
        	IResource resource = (IResource)element;
        	int amountOfPathSegments =resource.getFullPath().segmentCount();

			Image image = null;
			if (resource instanceof IFile && resource.toString().toLowerCase().endsWith(".java")) {
				image = javaImage;
			} else {
				if (amountOfPathSegments == 1) { //represents a component
					image = componentImage;
				} else if(amountOfPathSegments == 2){
					image = projectImage;
				} else {
					image = labelProvider.getImage(resource);
				}
			}

            return image;
        }

		return null;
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
	 * Unwraps wrappers in the same way as getImage. An element that is neither a match element nor
	 * a resource gets null.
	 */
	public StyledString getStyledText(Object tempElement) {
    	Object element = null;
    	if( tempElement instanceof ResourceWrapper ) {
    		element = ((ResourceWrapper)tempElement).getResource();
    	} else {
    		element = tempElement;
    	}
        if (element instanceof SpanElement) {
            SpanElement spanElement = (SpanElement)element; 
            return getSpanElementLabel(spanElement);
        }
        if (element instanceof DocLevelElement) {
            DocLevelElement docLevelElement = (DocLevelElement)element; 
            return getDocLevelElementLabel(docLevelElement);
        }
        //Projects are labelled with their component name when one is known.
        if(element instanceof IProject) {
    		// Any failure, such as an input that is not a CtxSearchResult, or a missing or blank
    		// name, falls through to the ordinary resource label.
    		try{
	    		Map<String,String> collectionsIdNameMap = ((CtxSearchResult)page.getInput()).getCollectionsIdNameMap();
	    		String componentName = collectionsIdNameMap.get(((IProject)element).getName());
	    		if(componentName!=null && componentName.trim().length() > 0) return new StyledString(componentName); //$NON-NLS-1$
    		}catch(Exception e) {
    			//ignore and fall back to the resource label.
    		}
        }

        if( !(element instanceof IResource))
        	return null;
        IResource resource = (IResource)element;

        final String text= createFileNamePathLabel(resource, false);
        final StyledString styledString= new StyledString(text);
        int matchCount = 0;
        // Both the count and the score come from the page's current input; with no input the count
        // stays 0 and no score is found.
        AbstractTextSearchResult result = page.getInput();
        Double score = null;
        if( result instanceof CtxSearchResult) {
        	CtxSearchResult ctxSearchResult = (CtxSearchResult)result;
        	score = ctxSearchResult.getFileToScore(resource);
        }
        if( result != null ) {
        	matchCount = result.getMatchCount(element);
        }
        // With more than one match, the count message replaces the label and drops its styling and
        // score; for example, a file with 3 matches gets the format filled with its name and 3.
        // Otherwise the file's score, when the result has one, is appended in the counter style.
        if (matchCount > 1) {
            final String format= SearchMessages.CtxTreeLabelProvider_count_format;
            return new StyledString(MessageFormat.format(format, new Object[] { styledString.getString(),
                    new Integer(matchCount)}));
        } else {
            if(score != null) {
                styledString.append(" (" + score.toString() + ")", StyledString.COUNTER_STYLER);
            }
            return styledString;
        }

    }    
}
