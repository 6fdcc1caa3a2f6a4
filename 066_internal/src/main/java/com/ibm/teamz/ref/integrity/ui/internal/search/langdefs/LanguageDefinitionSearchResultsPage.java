/*
 * Search results page for language definition searches that adds nothing to
 * ReferenceSearchResultsPage.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.langdefs;

import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceSearchResultsPage;

public class LanguageDefinitionSearchResultsPage extends
		ReferenceSearchResultsPage {

}
