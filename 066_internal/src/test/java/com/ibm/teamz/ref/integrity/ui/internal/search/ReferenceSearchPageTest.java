/*
 * Tests the reference search in two ways: through the Search dialog's page and through the
 * language definition query run directly. FileReferences.FILES supplies the file paths expected
 * under each definition name. The first test stores the repository and project area as last used,
 * fills the page and searches, then checks the roots and children in the search view. The second
 * runs one query twice and removes the references between the two runs.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.ref.integrity.ui.internal.Activator;
import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.langdefs.LanguageDefinitionSearchQuery;

import java.util.Arrays;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

/** The Search dialog's reference page finds the definitions matching a name with a wildcard and their references. */
class ReferenceSearchPageTest {

	@Test
	void findsTheReferencesOfTheMatchingDefinitions() throws Exception {
		IProjectArea area = projectArea("SearchPage");
		languageDefinition(area, "SPCOBOL", false);
		languageDefinition(area, "SPCOBOL2", false);
		languageDefinition(area, "SPPLI", false);
		// Only SPCOBOL2 gets a referencing file, so of the matching roots only it has a child to
		// expand.
		FileReferences.FILES.put("SPCOBOL2", Arrays.asList("payroll/c.cbl"));
		// the repository and project area the user searched in last time
		Activator.getDefault().getPreferenceStore().setValue("ref_integ_repository_uuid", REPOSITORY.getId().getUuidValue());
		Activator.getDefault().getPreferenceStore().setValue("ref_integ_project_area_uuid", area.getItemId().getUuidValue());

		answer("Search", dialog -> {
			java.util.List<CCombo> combos = all(dialog, CCombo.class);
			// The first combo takes the name pattern and the last one takes the item type;
			// SPCOBOL* matches SPCOBOL and SPCOBOL2 but not SPPLI.
			combos.get(0).setText("SPCOBOL*");
			combos.get(combos.size() - 1).setText("Language Definition");
			choose(dialog, "Active");
			try {
				// snapshot throws a checked exception, which cannot leave the lambda, so it is
				// rethrown unchecked.
				snapshot(dialog, "search-page");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, "Search");
		NewSearchUI.openSearchDialog(HOST.getWindow(), "com.ibm.teamz.ref.integrity.ui.search.ReferenceSearchPage");
		HOST.settle();
		Tree results = find(HOST.getPage().findView(NewSearchUI.SEARCH_VIEW_ID).getSite().getShell(), Tree.class, null);
		// The roots come in this order, so item 1 is SPCOBOL2, the one expanded next.
		assertEquals(Arrays.asList("SPCOBOL", "SPCOBOL2"), texts(results.getItems()));
		Event expand = new Event();
		expand.item = results.getItem(1);
		results.notifyListeners(SWT.Expand, expand);
		assertEquals("payroll/c.cbl", results.getItem(1).getItem(0).getText());
		snapshot(results.getShell(), "search-results");
	}

	/** A rerun after the references went away says none were found, naming a definition searched without a label as unspecified. */
	@Test
	void aRerunThatFindsNoReferencesSaysSo() throws Exception {
		ILanguageDefinition definition = languageDefinition(projectArea("Rerun"), "RRCOBOL", false);
		FileReferences.FILES.put("RRCOBOL", Arrays.asList("payroll/r.cbl"));
		LanguageDefinitionSearchQuery query = new LanguageDefinitionSearchQuery();
		// The query is set up by hand with target and repository parameters and no label, and its
		// result is fetched before the first run.
		query.getSearchParameters().put("target", definition);
		query.getSearchParameters().put("repository", REPOSITORY);
		query.getSearchResult();
		query.run(new NullProgressMonitor());
		// With the entry removed, the second run finds nothing, and the result's label must say
		// so.
		FileReferences.FILES.remove("RRCOBOL");
		query.run(new NullProgressMonitor());
		// No label was given, so the no-reference message is bound with the unspecified label in
		// place of a definition name.
		assertEquals(NLS.bind(Messages.results_message_no_ref_lang_def_label, Messages.message_unspecified_label), query.getSearchResult().getLabel());
	}
}
