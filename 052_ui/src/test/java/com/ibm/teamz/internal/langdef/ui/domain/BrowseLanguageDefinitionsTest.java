/*
 * Drives the Team Artifacts navigator and the language definition domain's content provider
 * against repository content built with the shared Workbench helpers. One test expands the real
 * tree and checks that a save made after expansion shows up once HOST.settle() has run. The other
 * two call fetchDeferredChildren directly with Collector instances: one overlaps two fetches
 * through a held latch, and one starts from a team area root. Each test uses its own project area
 * name.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** The Team Artifacts view lists a project area's language definitions and translators, and follows later saves. */
class BrowseLanguageDefinitionsTest {

	@Test
	void listsActiveDefinitionsAndTranslators() throws Exception {
		IProjectArea area = projectArea("Browse");
		languageDefinition(area, "BRCOBOL", false);
		// Created with true as the last argument, and the listing below expects only BRCOBOL, so a
		// definition made this way is not shown in the tree.
		languageDefinition(area, "BROLDASM", true);
		translator(area, "BrCompile", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Browse", "Enterprise Extensions", "Language Definitions");
		// The Translators folder is listed ahead of the definitions.
		assertEquals(Arrays.asList("Translators", "BRCOBOL"), texts(node.getItems()));
		TreeItem translators = expand(navigator, "Browse", "Enterprise Extensions", "Language Definitions", "Translators");
		assertEquals(Arrays.asList("BrCompile"), texts(translators.getItems()));

		// The save happens after the tree is already expanded, so the new row must come from the
		// view following the change and not from a fresh expansion.
		languageDefinition(area, "BRPLI", false);
		HOST.settle();
		// The same TreeItem is read again, so its children are updated in place, with BRPLI placed
		// after BRCOBOL.
		assertEquals(Arrays.asList("Translators", "BRCOBOL", "BRPLI"), texts(node.getItems()));
		snapshot(navigator.getViewer().getControl().getShell(), "browse");
	}

	@Test
	void secondExpansionWaitsForTheRunningFetch() throws Exception {
		IProjectArea first = projectArea("FetchFirst");
		IProjectArea second = projectArea("FetchSecond");
		languageDefinition(second, "FSCOBOL", false);
		LangDefDomain domain = new LangDefDomain();
		// The domain is initialised with a null first argument and the default registry, which is
		// enough for its content provider to fetch.
		domain.init(null, ConnectedProjectAreaRegistry.getDefault());
		LangDefDomainContentProvider provider = (LangDefDomainContentProvider) domain.getContentProvider();
		// held gets a latch count of 1 and waiting a count of 0, and overlap is handed held
		// between the two fetches, so the first fetch is the one that can be kept running while
		// the second starts.
		Collector held = new Collector(new CountDownLatch(1));
		Collector waiting = new Collector(new CountDownLatch(0));
		overlap(() -> provider.fetchDeferredChildren(new TreePath(new Object[] { new DomainSubtreeRoot(domain, first) }), held, new NullProgressMonitor()),
				held,
				() -> provider.fetchDeferredChildren(new TreePath(new Object[] { new DomainSubtreeRoot(domain, second) }), waiting, new NullProgressMonitor()));
		// The provider is disposed only after both fetches have returned.
		provider.dispose();
		// Two children are expected for the second area: its one definition plus the Translators
		// folder, the same pair the team area test checks.
		assertEquals(2, waiting.added.size());
		assertTrue(waiting.done);
	}

	@Test
	void teamAreaRootListsDefinitionsAndTranslatorsFolder() throws Exception {
		IProjectArea area = projectArea("TeamRoot");
		languageDefinition(area, "TRCOBOL", false);
		// The team area belongs to area, so a root built from it is expected to list that project
		// area's definitions.
		ITeamArea team = ((IProcessItemService) REPOSITORY.getClientLibrary(IProcessItemService.class)).createTeamArea();
		team.setProjectArea(area);
		LangDefDomain domain = new LangDefDomain();
		domain.init(null, ConnectedProjectAreaRegistry.getDefault());
		LangDefDomainContentProvider provider = (LangDefDomainContentProvider) domain.getContentProvider();
		Collector collector = new Collector(new CountDownLatch(0));
		provider.fetchDeferredChildren(new TreePath(new Object[] { new DomainSubtreeRoot(domain, team) }), collector, new NullProgressMonitor());
		provider.dispose();
		// In the collector the definition node comes first and the TranslatorsNode second.
		assertEquals("TRCOBOL", ((LanguageDefinitionNode) collector.added.get(0)).getLabel());
		assertTrue(collector.added.get(1) instanceof TranslatorsNode);
	}
}
