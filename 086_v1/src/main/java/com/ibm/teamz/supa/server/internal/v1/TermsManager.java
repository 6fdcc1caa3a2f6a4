/*
 * Merges per-engine term statistics into one ranked keyword list. The constructor makes each fetch
 * wait for every engine or the timeout. combineTerms sums tf and idf of results sharing a term,
 * ranks by the product, and keeps terms whose lowercase Porter stem is new until numTerms is
 * reached.
 */
package com.ibm.teamz.supa.server.internal.v1;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.lucene.analysis.LowerCaseTokenizer;
import org.apache.lucene.analysis.PorterStemFilter;
import org.apache.lucene.analysis.Token;

/**Manages terms information from the engines and combines them into a list of the top terms*/
public class TermsManager extends DataManager<TermsManager.TermResult> {

	/**
	 * value is set only by combineTerms; until then it is 0.0, so instances compare equal.
	 */
	public static class TermResult implements Comparable<TermResult> {
		private String term;
		private double tf;
		private double idf;
		private double value;

		public TermResult(String term, double tf, double idf) {
			this.term = term;
			this.tf = tf;
			this.idf = idf;
		}

		public String getTerm() {
			return this.term;
		}

		public double getTf() {
			return this.tf;
		}

		public double getIdf() {
			return this.idf;
		}

		public void add(TermResult other) {
			this.tf += other.tf;
			this.idf += other.idf;
		}

		@Override
		public int compareTo(TermResult o) {
			// Ascending on value; since value is the negated tf*idf, larger products sort first.
			return Double.compare(this.value, o.value);
		}
	}
	
	/**
	 * setStr must run before read, because str starts null.
	 */
	private static class SingleStringReader extends Reader {

		String str;
		int pos;

		public void setStr(String str) {
			this.str = str;
			this.pos = 0;
		}

		@Override
		public void close() throws IOException {}

		@Override
		public int read(char[] cbuf, int off, int len) throws IOException {
			if (this.pos >= this.str.length()) {
				return -1;
			}
			// Copies at most the remaining characters; once all are read, read returns -1.
			len = Math.min(len, this.str.length() - this.pos);
			for (int i = 0; i < len; i++) {
				cbuf[off + i] = this.str.charAt(this.pos);
				this.pos++;
			}
			return len;
		}
	}

	public TermsManager() {
		super.setReturnOnlyWhenComplete(true);
	}

	public List<String> combineTerms(Collection<TermResult> termResults, int numTerms) {
		Map<String, TermResult> lookup = new HashMap<String, TermResult>();
		for (TermResult termResult : termResults) {
			// The first instance seen for a term absorbs the later ones, so that caller object is
			// changed in place.
			TermResult prev = lookup.get(termResult.term);
			if (prev == null) {
				lookup.put(termResult.term, termResult);
			} else {
				prev.add(termResult);
			}
		}
		for (TermResult termResult : lookup.values()) {
			// Example: tf 2, idf 3 gives -6, and tf 1, idf 1 gives -1, so the first ranks higher.
			termResult.value = -termResult.tf * termResult.idf;
		}
		ArrayList<TermResult> ordered = new ArrayList<TermResult>();
		ordered.addAll(lookup.values());
		Collections.sort(ordered);
		HashSet<String> stemmedForms = new HashSet<String>();
		ArrayList<String> resultList = new ArrayList<String>();
		for (TermResult termResult : ordered) {
			if (resultList.size() >= numTerms) {
				break;
			}
			// A null term is skipped and does not count toward numTerms.
			if(termResult.term == null) {
				continue;
			}
			
		
			//create stemmer - when one of the phrases is already contained we will return only one of the stemmed forms
			
			//create lowercase tokenizer for the single string we have (the keyword)
			SingleStringReader reader = new SingleStringReader();
			reader.setStr(termResult.term);
			PorterStemFilter filter = new PorterStemFilter(new LowerCaseTokenizer(reader));
			Token token;
			try {
				// Only the first token's stem is checked; a term with no letters yields null and
				// is dropped. If "running" and "runs" share one stem, only the higher-ranked term
				// is kept.
				token = filter.next();
				if (token != null) {
					if (stemmedForms.add(token.termText())) {
						resultList.add(termResult.term);
					}
				}	
			} catch (IOException e) {
				//the term is skipped
			}
		}
		return resultList;
	}

}
