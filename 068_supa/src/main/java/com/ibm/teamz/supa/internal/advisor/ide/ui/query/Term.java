package com.ibm.teamz.supa.internal.advisor.ide.ui.query;

/**
 * Orders terms by type and term text. The original text is not compared.
 */
public class Term implements Comparable<Term> {

	private final TermType type;
	private final String term;
	private final String originalTerm;

	/**
	 * The class that defines the term in the workitem
	 * @param type - there are various types of term
	 * @param term - the term string
	 * @param originalTerm - the term's string in the original text
	 */
	public Term(TermType type, String term, String originalTerm) {
		this.type = type;
		this.term = term;
		this.originalTerm = originalTerm;
	}
	
	/**
	 * Get the term type
	 * @return
	 */
	public TermType getType() {
		return type;
	}

	/**
	 * Get the term's string
	 * @return
	 */
	public String getTerm() {
		return term;
	}
	
	/**
	 * Get original term's string
	 * @return
	 */
	public String getOriginalTerm() {
		return originalTerm;
	}


	/**
	 * Term k is equal to term j if they have the same type and same content
	 * return 0: if k and j are equal
	 * return 1 otherwise
	 */
	@Override
	public int compareTo(Term o) {
		// Ties are broken only by type and term, so two terms differing only in original text
		// compare as 0.
		if (this.type.equals(o.getType())) {
			if (this.term.equals(o.getTerm()))
				return 0;
			return 1;
		}

		return 1;
	}

}
