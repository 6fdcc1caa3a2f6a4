package com.ibm.teamz.supa.advisor.ui.query;

/**
 * 
 * Term contains a pre-processed term, which used to trigger the query, the
 * type, which indicate which field had this term.
 * 
 */
public class Term {

	/**
	 * A term's identity is its type plus its pre-processed term. The original word is carried only
	 * for building the query.
	 */
	private final TermType type;

	// Pre-processed term, used to trigger the query.
	private final String term;

	// Original word as found in the work item content.
	private final String originalTerm;

	/**
	 * @param type
	 * @param term
	 * @param originalTerm
	 */
	public Term(TermType type, String term, String originalTerm) {
		super();
		this.type = type;
		this.term = term;
		this.originalTerm = originalTerm;
	}

	/**
	 * @return the type
	 */
	public TermType getType() {
		return type;
	}

	/**
	 * @return the term
	 */
	public String getTerm() {
		return term;
	}
	
	/**
	 * @return the originalTerm
	 */
	public String getOriginalTerm() {
		return originalTerm;
	}

	/**
	 * Returns 0 only when type and term both match, and 1 in every other case. The original word
	 * is not compared.
	 */
	public int compareTo(Term o) {
		if (type.equals(o.getType())) {
			if (term.equals(o.getTerm())) {
				return 0;
			} else {
				return 1;
			}
		}

		return 1;
	}

	/**
	 * Ignores originalTerm, so a set keeps one entry per field for words that share a
	 * pre-processed form.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (!(o instanceof Term)) {
			return false;
		} else {
			Term other = (Term) o;
			if (type.equals(other.getType()) && term.equals(other.getTerm())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Rotates the type hash by 16 bits, then adds the term hash. Like equals, it uses only
		// type and term.
		int hash = type.hashCode() << 16 | type.hashCode() >>> 16;
		hash += term.hashCode();
		return hash;
	}

}
