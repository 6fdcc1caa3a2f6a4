/*
 * Supplies labels and icons for the tree form of the search results, covering span matches,
 * document-level matches and the resources that group them. For a resource it asks the page's
 * current input for a match count and, when that input is a CtxSearchResult, for a per-file score.
 * Resource labels therefore depend on the page's state at the moment they are drawn. Four icons
 * are created in the constructor and released in dispose. A wrapped WorkbenchLabelProvider gives
 * names and fallback icons, and it shares this provider's listeners.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results.view;

import com.ibm.teamz.supa.advisor.ide.ui.Activator;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.CtxSearchResult;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.DocLevelElement;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.SpanElement;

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

@SuppressWarnings("restriction")
public class CtxTreeLabelProvider extends LabelProvider {
	private WorkbenchLabelProvider labelProvider = new WorkbenchLabelProvider();
	private AbstractTextSearchViewPage page;
	private final Image javaImage;
	private final Image spanMatchImage;
	private final Image projectImage;
	private final Image componentImage;

	public CtxTreeLabelProvider(AbstractTextSearchViewPage page) {
		this.page= page;
		javaImage = Activator.getImageDescriptor("icons/java_file.gif").createImage();
		spanMatchImage = Activator.getImageDescriptor("icons/span_match.gif").createImage();
		projectImage = Activator.getImageDescriptor("icons/project_closed.gif").createImage();
		componentImage = Activator.getImageDescriptor("icons/compont_obj.gif").createImage();
	}

	/**
	 * A resource with at most one match shows its name, plus its score when one is known, for
	 * example "A.java (0.85)". With more matches the name and count are passed to the count_format
	 * message as arguments 0 and 1. Elements of any other type get null.
	 */
	public String getText(Object element) {
		if (element instanceof SpanElement) {
			return getSpanElementLabel((SpanElement) element);
		} else if (element instanceof DocLevelElement) {
			return getDocLevelElementLabel((DocLevelElement) element);
		} else if (!(element instanceof IResource)) {
			return null;
		}
		IResource resource= (IResource) element;
		String text= createFileNamePathLabel(resource, false);
		int matchCount= 0;
		// The input can be null, in which case the count stays 0 and the score stays null, so only
		// the name is shown.
		AbstractTextSearchResult input = page.getInput();
		Double score = null;
		if(input instanceof CtxSearchResult){
			CtxSearchResult ctxResult = (CtxSearchResult)input;
			score = ctxResult.getFileToScore(resource);
		}
		if (input != null) {
			matchCount = input.getMatchCount(element);
		}
		if (matchCount <= 1) {
			if (score != null) {
				return text + " (" + score.toString() + ")";
			} else {
				return text;
			}
		} else {
			String format = Messages.CtxTreeLabelProvider_count_format;
			return MessageFormat.format(format, text, new Integer(matchCount));
		}
	}

	private String getSpanElementLabel(SpanElement spanElement) {
		// The label is the summary followed by the score in parentheses, for example "loop body
		// (0.5)".
		return spanElement.getSummary() + " (" + spanElement.getScore() + ")";
	}

	/**
	 * The label is the file name, then " - ", then the summary, then the score in parentheses.
	 */
	private String getDocLevelElementLabel(DocLevelElement docLevelElement) {
		IResource resource = docLevelElement.getFile();
		return createFileNamePathLabel(resource, false) + " - " + docLevelElement.getSummary()
				+ " (" + docLevelElement.getScore() + ")";
	}
	

	/**
	 * With showPath false only the workbench name is returned. With true the parent path is
	 * appended after " - ", for example "A.java - proj/src".
	 */
	private String createFileNamePathLabel(IResource resource, boolean showPath) {
		IPath path= resource.getFullPath().removeLastSegments(1);
		if (path.getDevice() == null)
			path= path.makeRelative();
		String fileName= labelProvider.getText(resource);
		String text = null;
		if(showPath){
			String pathStr = ""; //$NON-NLS-1$
			if(path != null){
				pathStr = path.toString();
			}
			text = fileName + " - " + pathStr; //$NON-NLS-1$
		}else{
			text = fileName;
		}
		return text;
	}

	public Image getImage(Object element) {
		// Every span match shares one icon, whatever its file.
		if (element instanceof SpanElement) {
			return spanMatchImage;
		} else if (element instanceof DocLevelElement) {
			DocLevelElement docLevelElement = (DocLevelElement) element;

			Image image = null;
			IFile file = docLevelElement.getFile();
			if (file.toString().endsWith(".java")) {
				image = javaImage;
			} else {
				image = labelProvider.getImage(file);
			}
			return image;
		} else if (element instanceof IResource) {
			IResource resource = (IResource) element;

			// The Java file test is checked first. After that, the segment count of the full path
			// picks the icon: /a has 1 segment and gets the component icon, /a/b has 2 and gets
			// the project icon, and anything deeper gets the workbench icon.
			int amountOfPathSegments = resource.getFullPath().segmentCount();

			Image image = null;
			if (resource instanceof IFile && resource.toString().endsWith(".java")) {
				image = javaImage;
			} else if (amountOfPathSegments == 1) {
				image = componentImage;

			} else if (amountOfPathSegments == 2) {
				image = projectImage;
			} else {
				image = labelProvider.getImage(resource);
			}

			return image;
		}

		return null;
	}

	/**
	 * Frees the four icons made in the constructor, then the workbench provider.
	 */
	public void dispose() {
		super.dispose();
		javaImage.dispose();
		spanMatchImage.dispose();
		projectImage.dispose();
		componentImage.dispose();
		labelProvider.dispose();
	}

	public boolean isLabelProperty(Object element, String property) {
		return labelProvider.isLabelProperty(element, property);
	}

	public void removeListener(ILabelProviderListener listener) {
		super.removeListener(listener);
		labelProvider.removeListener(listener);
	}

	/**
	 * Each listener is registered with both providers, so it receives change events fired by
	 * either.
	 */
	public void addListener(ILabelProviderListener listener) {
		super.addListener(listener);
		labelProvider.addListener(listener);
	}

}
