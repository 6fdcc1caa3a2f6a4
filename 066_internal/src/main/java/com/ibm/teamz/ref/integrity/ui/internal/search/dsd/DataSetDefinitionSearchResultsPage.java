/*
 * Gives data set definition results their own page class; all behaviour is inherited.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.dsd;

import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceSearchResultsPage;

public class DataSetDefinitionSearchResultsPage extends ReferenceSearchResultsPage {

}
