/*
 * Shows translator search results using the inherited ReferenceSearchResultsPage behaviour
 * unchanged.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.translators;

import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceSearchResultsPage;

public class TranslatorSearchResultsPage extends ReferenceSearchResultsPage {

	public TranslatorSearchResultsPage() {
		super();
	}
}
