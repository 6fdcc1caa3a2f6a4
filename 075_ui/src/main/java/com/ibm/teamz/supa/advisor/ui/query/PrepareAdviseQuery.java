package com.ibm.teamz.supa.advisor.ui.query;

import java.util.Set;

/**
 * Builds the query text by grouping terms into fields. Each non-empty field is written as "/name:
 * content/" in the fixed order summary, description, discussion, tags, userAddition.
 */
public class PrepareAdviseQuery {

	private Set<Term> terms;

	/**
	 * Creates a query preparer for the given terms.
	 * 
	 * @param terms
	 */
	public PrepareAdviseQuery(Set<Term> terms) {
		this.terms = terms;
	}

	public String getQueryStr() {
		return prepareQueryStr();
	}

	private String prepareQueryStr() {
		StringBuffer workItemSummary = new StringBuffer();
		StringBuffer workItemDescription = new StringBuffer();
		StringBuffer workItemDiscussion = new StringBuffer();
		StringBuffer workItemTags = new StringBuffer();
		StringBuffer workItemUserAddition = new StringBuffer();
		
		// Uses the original words, not the pre-processed terms. Each word is trimmed and followed
		// by one space, and word order within a field follows the set's iteration order.
		for (Term curTerm : terms) {
			TermType type = curTerm.getType();
			String text = curTerm.getOriginalTerm();
			text = text.trim();

			if (type == TermType.SUMMARY) {
				workItemSummary.append(text).append(" "); //$NON-NLS-1$
			}

			if (type == TermType.DESCRIPTION) {
				workItemDescription.append(text).append(" "); //$NON-NLS-1$
			}

			if (type == TermType.DISCUSSION) {
				workItemDiscussion.append(text).append(" "); //$NON-NLS-1$
			}

			if (type == TermType.TAGS) {
				workItemTags.append(text).append(" "); //$NON-NLS-1$
			}

			if (type == TermType.USER) {
				workItemUserAddition.append(text).append(" "); //$NON-NLS-1$
			}
		}

		StringBuffer queryStr = new StringBuffer();
		String content = null;
		// Escaping happens after grouping, and a field that ends up empty is left out entirely.
		content = preTransferProcess(workItemSummary.toString()).trim();
		if ((content.length() !=0) ) { // Shouldn't add an empty content.
			queryStr.append("/").append("summary") //$NON-NLS-1$ //$NON-NLS-2$
					.append(": ").append(content) //$NON-NLS-1$
					.append("/").append(" "); //$NON-NLS-1$ //$NON-NLS-2$
		}

		content = preTransferProcess(workItemDescription.toString()).trim();
		if ((content.length() !=0) ) { // Shouldn't add an empty content.
			queryStr.append("/").append("description") //$NON-NLS-1$ //$NON-NLS-2$
					.append(": ").append(content) //$NON-NLS-1$
					.append("/").append(" "); //$NON-NLS-1$ //$NON-NLS-2$
		}

		content = preTransferProcess(workItemDiscussion.toString()).trim();
		if ((content.length() !=0) ) { // Shouldn't add an empty content.
			queryStr.append("/").append("discussion") //$NON-NLS-1$ //$NON-NLS-2$
					.append(": ").append(content) //$NON-NLS-1$
					.append("/").append(" "); //$NON-NLS-1$ //$NON-NLS-2$
		}

		content = preTransferProcess(workItemTags.toString()).trim();
		if ((content.length() !=0) ) { // Shouldn't add an empty content.
			queryStr.append("/").append("tags") //$NON-NLS-1$ //$NON-NLS-2$
					.append(": ").append(content) //$NON-NLS-1$
					.append("/").append(" "); //$NON-NLS-1$ //$NON-NLS-2$
		}

		content = preTransferProcess(workItemUserAddition.toString()).trim();
		if ((content.length() !=0) ) { // Shouldn't add an empty content.
			queryStr.append("/") //$NON-NLS-1$
					.append("userAddition").append(": ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(content).append("/") //$NON-NLS-1$
					.append(" "); //$NON-NLS-1$
		}
		// Drops the trailing space. For example, summary words "disk" and "full" plus tag "io"
		// give "/summary: disk full/ /tags: io/". With no terms the result is "".
		return queryStr.toString().trim();
	}

	/**
	 * Backslashes are doubled first, then each slash gets a backslash, so a slash in content
	 * cannot end its field. Swapping the steps would double the backslashes added for slashes. For
	 * example, a/b\c becomes a\/b\\c.
	 */
	private String preTransferProcess(String field) {
		field = field.trim();
		field = field.replaceAll("\\\\", "\\\\\\\\"); //$NON-NLS-1$ //$NON-NLS-2$
		field = field.replaceAll("/","\\\\/"); //$NON-NLS-1$ //$NON-NLS-2$
		return field;
	}

}
