/*
 * Builds one query string from a set of terms: each term's trimmed original text is grouped by
 * type into five fields, each field is escaped, and each non-empty field is written as /name:
 * content/ in a fixed order of summary, description, discussion, tags and user addition.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.query;

import java.util.Set;

public class PrepareAdviseQuery {

	private Set<Term> terms;

	public PrepareAdviseQuery(Set<Term> terms) {
		this.terms = terms;
	}

	/**
	 * Get the final query
	 * 
	 * @return query string
	 */
	public String getQueryStr() {
		return prepareQueryStr();
	}

	private String prepareQueryStr() {
		StringBuffer workItemSummary = new StringBuffer();
		StringBuffer workItemDescription = new StringBuffer();
		StringBuffer workItemDiscussion = new StringBuffer();
		StringBuffer workItemTags = new StringBuffer();
		StringBuffer workItemUserAddition = new StringBuffer();
		
		// Words within a field follow the Set's iteration order; a null set, or a term whose
		// original text is null, throws NullPointerException.
		for (Term curTerm : terms) {

			TermType type = curTerm.getType();
			String text = curTerm.getOriginalTerm();
			
			text = text.trim();
			if(type == TermType.SUMMARY)
				workItemSummary.append(text).append(" ");
			
			if(type == TermType.DESCRIPTION)
				workItemDescription.append(text).append(" ");
			if(type == TermType.DISCUSSION)
				workItemDiscussion.append(text).append(" ");
			if(type == TermType.TAGS)
				workItemTags.append(text).append(" ");
			if(type == TermType.USER)
				workItemUserAddition.append(text).append(" ");
		}
		
		StringBuffer queryStr = new StringBuffer();
		String content = null;
		
		//Append summary
		content = preTransferProcess(workItemSummary.toString()).trim();
		// An empty field is left out entirely, so a set with no terms yields an empty string.
		if(!content.equals("")){
			queryStr.append("/").append("summary").append(": ").append(content).append("/ ");
		}
		
		//Append description
		content = preTransferProcess(workItemDescription.toString()).trim();
		if(!content.equals("")){
			queryStr.append("/").append("description").append(": ").append(content).append("/ ");
		}
		
		//Append discussion
		content = preTransferProcess(workItemDiscussion.toString()).trim();
		if(!content.equals("")){
			queryStr.append("/").append("discussion").append(": ").append(content).append("/ ");
		}
		
		//Append tags
		content = preTransferProcess(workItemTags.toString()).trim();
		if(!content.equals("")){
			queryStr.append("/").append("tags").append(": ").append(content).append("/ ");
		}
		
		//Append user addition
		content = preTransferProcess(workItemUserAddition.toString()).trim();
		if(!content.equals("")){
			queryStr.append("/").append("userAddition").append(": ").append(content).append("/ ");
		}

		// Trimming drops the space after the last field, e.g. a summary term "a b" and a tags term
		// "x" give "/summary: a b/ /tags: x/".
		return queryStr.toString().trim();
	}

	// Escapes backslashes and slashes so the field can be embedded between '/' delimiters
	private String preTransferProcess(String field) {
		field = field.trim();
		// Backslashes are doubled before slashes are escaped, so the backslashes added on the next
		// line are not doubled again, e.g. a\b/c becomes a\\b\/c.
		field = field.replaceAll("\\\\", "\\\\\\\\");
		field = field.replaceAll("/", "\\\\/");

		return field;
	}

}
