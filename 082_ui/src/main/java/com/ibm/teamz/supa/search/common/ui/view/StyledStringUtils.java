/*
 * Turns a search summary marked up with SPAN tags into a StyledString of at most 100 characters,
 * plus a trailing " ..." when the text is cut. supaSummaryAsStyledString walks the tags found by
 * the pattern and keeps a stack of open spans. It appends the text between tags with a blue styler
 * when a recognized highlight span encloses that text. Each piece of text is cleaned by parse and
 * checked against the limit by amountOfCharsTillMaxSize before it is appended.
 */
package com.ibm.teamz.supa.search.common.ui.view;

import com.ibm.teamz.supa.search.common.ui.common.StringEscapeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.widgets.Display;

public class StyledStringUtils
{	
	/**
	 * Kinds of opening span pushed onto the tag stack. Only the three highlight kinds choose a
	 * style; UNKNOWNSPAN holds a place so that its closing tag pops it and not an enclosing
	 * highlight.
	 */
	private enum SpnaTagType { 
		CLOSINGSPAN   ,
		UNKNOWNSPAN   ,
		SUPAHIGHLIGHT ,
		SUPASECHIGHLIGHT,
		DOCHIGHLIGHT  };	
	
	/**
	 * Character limit for the visible summary. The " ..." marker is added beyond it.
	 */
	private static int summaryMaxSize = 100;
	
	/**
	 * Only this exact uppercase form closes a span, because the tag is compared with equals.
	 */
	private static final String spanEndTag = "</SPAN>";
	
	/**
	 * Both stylers set a blue foreground with no underline, so primary and secondary highlights
	 * look the same.
	 */
	public static class SupaHighlight extends StyledString.Styler {
		@Override
		public void applyStyles(TextStyle textStyle){
			textStyle.underline = false;
			textStyle.foreground = Display.getDefault().getSystemColor(SWT.COLOR_BLUE);
		}
	}
	
	public static class SupaSecHighlight extends StyledString.Styler {
		@Override
		public void applyStyles(TextStyle textStyle){
			textStyle.underline = false;
			textStyle.foreground = Display.getDefault().getSystemColor(SWT.COLOR_BLUE);
		}
	}
	
	private static SupaHighlight supaHighlightStyler = new SupaHighlight();
	private static SupaSecHighlight supaSecHighlightStyler = new SupaSecHighlight();
	
	//matches a single markup tag
	private static Pattern p = Pattern.compile("(?i)(?s)(?m)(\\<.*?\\>)");  //$NON-NLS-1$
	
	/**
	 * Example: with the input <SPAN class="supaHighlight">foo</SPAN> bar, the first tag spans 0 to
	 * 28, so an empty piece is appended and SUPAHIGHLIGHT is pushed. "foo" is appended in blue,
	 * the closing tag at 31 pops the stack, and " bar" is appended unstyled, giving 7 characters.
	 */
	public static StyledString supaSummaryAsStyledString(String supaSummary) {		
		StyledString styledString = new StyledString();
		final Matcher m =	p.matcher(supaSummary);

		//<SPAN class="highlight"> tags are within effect from <SPAN tag to </SPAN tag	
		List<SpnaTagType> tagsStack = new ArrayList<SpnaTagType>();

		int lastTagEnd = 0;
		// Only the first piece of text that precedes a tag is left-trimmed. After that piece,
		// firstSequenace stays false and no later piece is trimmed.
		boolean doAleftTrim = false;
		boolean firstSequenace = true;
		String currentParsedString = null;
		// This is the room left after appending a piece: positive means space remains, zero means
		// the limit is exactly reached, and negative means the piece overflows by that many
		// characters.
		int amountOfCharsTillMaxSize = 0;
		while (m.find()) {
			doAleftTrim = false;
			int tagStart = m.start(1);
			int tagEnd = m.end(1);	
			if(firstSequenace){
				if(tagStart-lastTagEnd>0){
					doAleftTrim = true;
					firstSequenace = false;
				}
			}

			SpnaTagType lastKnownTag = getLastKnownElement(tagsStack);
			//case where we don't have highlights around our text
			if(lastKnownTag == null){
				currentParsedString = parse(doAleftTrim,supaSummary.substring(lastTagEnd, tagStart));
				amountOfCharsTillMaxSize = amountOfCharsTillMaxSize(styledString,currentParsedString);
				if ( amountOfCharsTillMaxSize > 0 ) {
					styledString.append(currentParsedString);
				} else if ( amountOfCharsTillMaxSize < 0 ) {
					// Example: with 95 characters already present and a 10-character piece, the
					// room is -5, so 10-5=5 characters are kept to reach 100, followed by " ...".
					styledString.append(currentParsedString.substring(0, currentParsedString.length()+amountOfCharsTillMaxSize ));
					styledString.append(" ...");   //$NON-NLS-1$
					return styledString;
				} else if ( amountOfCharsTillMaxSize == 0 ){
					styledString.append(currentParsedString);
					return styledString;
				}
			}


			// DOCHIGHLIGHT text uses the primary styler, the same as SUPAHIGHLIGHT.
			if(lastKnownTag == SpnaTagType.SUPAHIGHLIGHT || lastKnownTag == SpnaTagType.DOCHIGHLIGHT){
				currentParsedString = parse(doAleftTrim,supaSummary.substring(lastTagEnd, tagStart));
				amountOfCharsTillMaxSize = amountOfCharsTillMaxSize(styledString,currentParsedString);
				if ( amountOfCharsTillMaxSize > 0 ) {
					styledString.append(currentParsedString,supaHighlightStyler);
				} else if ( amountOfCharsTillMaxSize < 0 ) {
					styledString.append(currentParsedString.substring(0, currentParsedString.length()+amountOfCharsTillMaxSize),supaHighlightStyler);
					styledString.append(" ...");   //$NON-NLS-1$
					return styledString;
				} else if ( amountOfCharsTillMaxSize == 0 ){
					styledString.append(currentParsedString,supaHighlightStyler);
					return styledString;
				}
			}else if(lastKnownTag == SpnaTagType.SUPASECHIGHLIGHT){
				currentParsedString = parse(doAleftTrim,supaSummary.substring(lastTagEnd, tagStart));
				amountOfCharsTillMaxSize = amountOfCharsTillMaxSize(styledString,currentParsedString);
				if ( amountOfCharsTillMaxSize > 0 ) {
					styledString.append(currentParsedString,supaSecHighlightStyler);
				} else if ( amountOfCharsTillMaxSize < 0 ) {
					styledString.append(currentParsedString.substring(0, currentParsedString.length()+amountOfCharsTillMaxSize),supaSecHighlightStyler);
					styledString.append(" ...");   //$NON-NLS-1$
					return styledString;
				} else if ( amountOfCharsTillMaxSize == 0 ){
					styledString.append(currentParsedString,supaSecHighlightStyler);
					return styledString;
				}
			}
			
			// Moving past this tag means the next piece starts after it, so the tag text itself is
			// never appended.
			lastTagEnd = tagEnd;

			// Class attributes are matched with contains, and the quote before each class name
			// keeps "highlight" from matching inside the "supaHighlight" attribute. Tags without
			// SPAN, such as <B>, leave the stack unchanged.
			String tagContent = supaSummary.substring(tagStart, tagEnd); 
			//Check which SPAN is here.
			if( tagContent.contains("class=\"supaHighlight\"")) {   //$NON-NLS-1$
				tagsStack.add(SpnaTagType.SUPAHIGHLIGHT); 
			} else if ( tagContent.contains("class=\"supaSecHighlight\"")) {		   //$NON-NLS-1$
				tagsStack.add(SpnaTagType.SUPASECHIGHLIGHT); 
			} else if ( tagContent.contains("class=\"highlight\"")) {   //$NON-NLS-1$
				tagsStack.add(SpnaTagType.DOCHIGHLIGHT); 
			} else if(tagContent.equals(spanEndTag)){
				// A closing tag when the stack is empty is ignored.
				if(tagsStack.size()>0){
					tagsStack.remove(tagsStack.size()-1);
				}
			} else if (tagContent.contains("SPAN")) { //$NON-NLS-1$
				tagsStack.add(SpnaTagType.UNKNOWNSPAN);
			} 		
		}

		// Text after the last tag, or the whole summary when no tag matched, is appended without a
		// styler and without a left trim, even if a highlight span is still open.
		currentParsedString = parse(false,supaSummary.substring(lastTagEnd));
		amountOfCharsTillMaxSize = amountOfCharsTillMaxSize(styledString,currentParsedString);
		// Here a room of zero appends the whole piece, and no return is needed because this is the
		// last piece.
		if ( amountOfCharsTillMaxSize >= 0 ) {
			styledString.append(currentParsedString);
		} else {
			styledString.append(currentParsedString.substring(0, currentParsedString.length()+amountOfCharsTillMaxSize));
			styledString.append(" ...");   //$NON-NLS-1$
		}

		return styledString;		
	}
	
	
	
	/**
	 * Example: with 60 characters present and a 50-character addition, this gives 100-110, which
	 * is -10.
	 */
	private static int amountOfCharsTillMaxSize(StyledString current,String addition) {
		return summaryMaxSize - (current.length() + addition.length() );
	}
	
	private static boolean isKnownType(SpnaTagType type) {
		if(type == SpnaTagType.SUPAHIGHLIGHT){
			return true;
		} else if ( type == SpnaTagType.SUPASECHIGHLIGHT ) {
			return true;
		}else if(type==SpnaTagType.DOCHIGHLIGHT){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Scans the stack from the top and skips UNKNOWNSPAN entries, so text inside an unknown span
	 * nested in a highlight still gets the highlight style. Returns null when the stack is empty
	 * or holds only unknown spans.
	 */
	private static SpnaTagType getLastKnownElement(List<SpnaTagType> tagsStack) {

		if (tagsStack == null || tagsStack.size() == 0) {
			return null;
		}

		for (int lastIndex = tagsStack.size() - 1; lastIndex >= 0; lastIndex--) {
			SpnaTagType lastType = tagsStack.get(lastIndex);
			if (isKnownType(lastType)) {
				return lastType;
			}
		}

		return null;

	}
	
	/**
	 * Strips only leading whitespace; trailing whitespace is kept.
	 */
	private static String leftTrim(String content){
		return content.replaceAll("^\\s+", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * This wrapper always turns line breaks into spaces and never collapses runs of whitespace.
	 */
	private static String parse(boolean doAleftTrim, String content){
		if(doAleftTrim){
			return parse(leftTrim(content), false,true);
		}else{
			return parse(content,false,true);
		}
	}
	
	/**
	 * The two-character line-break pairs are replaced before single CR and LF, so each pair
	 * becomes one space and not two. HTML entities are unescaped only after line breaks are
	 * removed. When eliminateWS is set, runs of whitespace collapse to one space.
	 */
	private static String parse(String content, boolean eliminateWS, boolean eliminateNL){
		
		if(eliminateNL){
		    content = content.replaceAll("\r\n", " ");  //$NON-NLS-1$//$NON-NLS-2$
		    content = content.replaceAll("\n\r", " ");  //$NON-NLS-1$//$NON-NLS-2$
		    content = content.replaceAll("\n", " ");  //$NON-NLS-1$//$NON-NLS-2$
		    content = content.replaceAll("\r", " ");  //$NON-NLS-1$//$NON-NLS-2$
		}
	    content = StringEscapeUtils.unescapeHtml(content);  
	    if(eliminateWS){
	    	content = content.replaceAll("\\s+", " "); //$NON-NLS-1$ //$NON-NLS-2$
	    }
		return content;
		
	}
}
