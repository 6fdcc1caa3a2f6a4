/*
 * Changes the query-language preference through the real preference dialog and reads it back
 * through SelectedSearchLanguage.
 */
package com.ibm.teamz.supa.search.common.ui.preference;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.teamz.supa.search.common.ui.querylang.SelectedSearchLanguage;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Combo;
import org.junit.jupiter.api.Test;

/** The query language chosen on the preference page is the language searches are sent in. */
class CtxPreferencePageTest {

	@Test
	void chosenLanguageIsUsedByLaterSearches() throws Exception {
		HOST.settle();
		// Precondition: English is the language before the page is touched.
		assertEquals("en", SelectedSearchLanguage.getSelectedSearchLanguageCode());
		PreferenceDialog dialog = (PreferenceDialog) HOST.open(CtxPreferencePage.PAGE_ID);
		// The first combo found in the dialog is taken to be the language chooser.
		Combo languages = find(dialog.getShell(), Combo.class, null);
		assertEquals(Messages.CtxPreferencePage_SEARCH_LANGUAGE_English, languages.getText());
		languages.setText(Messages.CtxPreferencePage_SEARCH_LANGUAGE_German);
		snapshot(dialog.getShell(), "preference-query-language");
		// The button is pressed as a user would press it; settle then lets the dialog close before
		// the code is read again.
		press(dialog.getShell(), "Apply and Close");
		HOST.settle();
		assertEquals("de", SelectedSearchLanguage.getSelectedSearchLanguageCode());
	}
}
