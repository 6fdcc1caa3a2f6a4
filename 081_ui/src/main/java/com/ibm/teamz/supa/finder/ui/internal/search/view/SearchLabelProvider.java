/*
 * Supplies icons and text for the finder's result table. Context results get labels only in column
 * 0: a Java icon for names ending in ".java" (checked without regard to case) and otherwise the
 * workbench icon. Their text is the workbench name, or for function or class searches plain text
 * pulled from the highlighted HTML summary. Work item results are labelled in every column by a
 * standard label provider. The provider owns a workbench label provider, a Java icon image and
 * that standard provider, releases all three in dispose, and also registers listeners with the
 * workbench provider.
 */
package com.ibm.teamz.supa.finder.ui.internal.search.view;

import com.ibm.team.jface.labelProviders.ElementRemovedNotifierImpl;
import com.ibm.team.jface.labelProviders.StandardLabelProvider;
import com.ibm.teamz.supa.finder.ui.internal.ImagePool;
import com.ibm.teamz.supa.finder.ui.internal.search.view.model.FinderSearchResult;
import com.ibm.teamz.supa.search.common.ui.SearchTypeManager;
import com.ibm.teamz.supa.search.common.ui.common.StringEscapeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class SearchLabelProvider extends LabelProvider implements ITableLabelProvider {

	private static final String spanEndTag = "</SPAN>";
	private WorkbenchLabelProvider labelProvider;
	private final Image javaImage;
	StandardLabelProvider fStandardLabelProvider;

	private enum SpnaTagType {
		CLOSINGSPAN, UNKNOWNSPAN, SUPAHIGHLIGHT, SUPASECHIGHLIGHT, DOCHIGHLIGHT
	};

	public SearchLabelProvider() {
		labelProvider = new WorkbenchLabelProvider();
		javaImage = ImagePool.JAVA_FILE_ICON.createImage();
		fStandardLabelProvider = new StandardLabelProvider(new ElementRemovedNotifierImpl());
	}

	public Image getColumnImage(Object element, int columnIndex) {
		if (element instanceof FinderSearchResult) {
			FinderSearchResult result = (FinderSearchResult) element;

			if (SearchTypeManager.isSupaCtxType(result.getExecutorId())) {
				if (columnIndex == 0) {
					if (result.getFile().toString().toLowerCase().endsWith(".java")) {
						return javaImage;
					}
					return labelProvider.getImage(result.getFile());
				}
			} else if (SearchTypeManager.isWorkItemType(result.getExecutorId())) {
				// Work item results get their image whatever the column index, unlike context
				// results.
				return fStandardLabelProvider.getImage(result.getWorkitem());
			}

		}
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {

		if (element instanceof FinderSearchResult) {
			FinderSearchResult result = (FinderSearchResult) element;

			if (SearchTypeManager.isSupaCtxType(result.getExecutorId())) {
				if (columnIndex == 0) {
					if (SearchTypeManager.isFunctionOrClassType(result.getExecutorId())) {
						String supaSummary = result.getCtxResult().getSummary();
						return summaryToSpan(supaSummary);
					} else {
						return getFileName(result.getFile());
					}
				}
			} else if (SearchTypeManager.isWorkItemType(result.getExecutorId())) {
				return fStandardLabelProvider.getText(result.getWorkitem());
			}
		}
		return null;
	}

	/**
	 * Keeps only the text whose innermost known highlight span is supaHighlight. Unknown spans
	 * inside it do not hide their text, and text after the last tag is always dropped. Example: "a
	 * <SPAN class="supaHighlight">b&amp;<SPAN>c</SPAN></SPAN> d" yields "b&c".
	 */
	private String summaryToSpan(String supaSummary) {
		StringBuilder sb = new StringBuilder();
		// The lazy match ends each tag at its first '>', and DOTALL lets a tag span line breaks.
		Pattern p = Pattern.compile("(?i)(?s)(?m)(\\<.*?\\>)");
		Matcher m = p.matcher(supaSummary);
		int lastTagEnd = 0;
		List<SpnaTagType> tagsStack = new ArrayList<SpnaTagType>();

		boolean doAleftTrim = false;
		boolean firstSequenace = true;

		// The text before the current tag belongs to the stack state left by earlier tags, so the
		// lookup runs before this tag is pushed or popped.
		while (m.find()) {
			doAleftTrim = false;

			int tagStart = m.start(1);
			int tagEnd = m.end(1);

			// Only the first non-empty text run is left-trimmed, and only if it falls in a
			// supaHighlight span; no later run is trimmed.
			if (firstSequenace && (tagStart - lastTagEnd) > 0) {
				doAleftTrim = true;
				firstSequenace = false;
			}
			SpnaTagType lastKnownTag = getLastKnownElement(tagsStack);

			if (lastKnownTag == SpnaTagType.SUPAHIGHLIGHT) {
				sb.append(parse(doAleftTrim, supaSummary.substring(lastTagEnd, tagStart)));
			}

			lastTagEnd = tagEnd;

			String tagContent = supaSummary.substring(tagStart, tagEnd);

			// Class checks come before the generic "SPAN" check, so highlight tags are classified
			// by class even though they contain SPAN.
			if (tagContent.contains("class=\"supaHighlight\"")) {
				tagsStack.add(SpnaTagType.SUPAHIGHLIGHT);
				continue;
			}
			if (tagContent.contains("class=\"supaSecHighlight\"")) {
				tagsStack.add(SpnaTagType.SUPASECHIGHLIGHT);
				continue;
			}
			if (tagContent.contains("class=\"highlight\"")) {
				tagsStack.add(SpnaTagType.DOCHIGHLIGHT);
				continue;
			}
			// The closing tag must match exactly in upper case; extra closings on an empty stack
			// are ignored.
			if (tagContent.equals(spanEndTag)) {
				if (tagsStack.size() > 0) {
					tagsStack.remove(tagsStack.size() - 1);
				}
				continue;
			}
			// Tags that contain no "SPAN", such as a bold tag, neither push nor pop, so their
			// inner text follows the enclosing span.
			if (tagContent.contains("SPAN")) {
				tagsStack.add(SpnaTagType.UNKNOWNSPAN);
				continue;
			}

		}
		return sb.toString();
	}

	/**
	 * Scans from the top of the stack, skipping unknown spans, and returns null when no known
	 * highlight is open.
	 */
	private static SpnaTagType getLastKnownElement(final List<SpnaTagType> tagsStack) {

		if (tagsStack == null)
			return null;
		if (tagsStack.size() == 0)
			return null;

		for (int lastIndex = tagsStack.size() - 1; lastIndex >= 0; lastIndex--) {
			SpnaTagType lastType = tagsStack.get(lastIndex);
			if (isKnownType(lastType)) {
				return lastType;
			}

		}

		return null;
	}

	private static boolean isKnownType(final SpnaTagType type) {
		if (type == SpnaTagType.SUPAHIGHLIGHT) {
			return true;
		}
		if (type == SpnaTagType.SUPASECHIGHLIGHT) {
			return true;
		}
		if (type == SpnaTagType.DOCHIGHLIGHT) {
			return true;
		}
		return false;
	}

	private static String leftTrim(String value) {
		return value.replaceAll("^\\s+", "");
	}

	private static String parse(boolean doAleftTrim, String content) {
		if (doAleftTrim) {
			return parse(leftTrim(content), false, true);
		}
		return parse(content, false, true);
	}

	/**
	 * Line breaks become single spaces; the two-character pairs are replaced first so each pair
	 * gives one space, not two. Entities are unescaped after that.
	 */
	private static String parse(final String content, boolean eliminateWS, boolean eliminateNL) {
		String parsedString;
		if (eliminateNL) {
			parsedString = content.replaceAll("\r\n", " ");
			parsedString = parsedString.replaceAll("\n\r", " ");
			parsedString = parsedString.replaceAll("\n", " ");
			parsedString = parsedString.replaceAll("\r", " ");
		} else {
			parsedString = content;
		}
		parsedString = StringEscapeUtils.unescapeHtml(parsedString);
		if (eliminateWS) {
			parsedString = parsedString.replaceAll("\\s+", " ");

		}
		return parsedString;

	}

	private String getFileName(IResource resource) {
		IPath path = resource.getFullPath();
		path = path.removeLastSegments(1); // trim the name
		if (path.getDevice() == null) {
			path = path.makeRelative();
		}

		// The returned text is just the workbench label of the resource.
		String fileName = labelProvider.getText(resource);

		String text = fileName;

		return text;
	}

	@Override
	public void dispose() {
		// The Java icon was created in the constructor and holds an operating system resource, so
		// it is released here with both providers.
		if (labelProvider != null)
			labelProvider.dispose();
		if (javaImage != null)
			javaImage.dispose();
		if (fStandardLabelProvider != null)
			fStandardLabelProvider.dispose();
		super.dispose();
	}

	/**
	 * Only the workbench provider decides which property changes need a relabel.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return labelProvider.isLabelProperty(element, property);
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
		super.removeListener(listener);
		labelProvider.removeListener(listener);
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
		super.addListener(listener);
		labelProvider.addListener(listener);

	}

}
