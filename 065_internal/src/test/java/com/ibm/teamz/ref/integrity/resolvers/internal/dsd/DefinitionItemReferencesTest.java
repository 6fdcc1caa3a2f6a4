/*
 * Tests the two resolvers of references between definitions against a repository. Each test saves
 * definitions that point at one item by the UUID string of its item id, then asks a resolver for
 * references to that item. The answer is a tree with one root per item searched for, whose
 * children are the definitions that use it. Where a test re-references, it reads the definitions
 * back from the project area to check they now hold the new item's UUID. Each test works in its
 * own project area, so reading index 0 back relies on that area holding only the test's own
 * definition.
 */
package com.ibm.teamz.ref.integrity.resolvers.internal.dsd;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.ref.integrity.resolvers.internal.translators.SystemZTranslatorReferenceResolver;
import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The resolvers of references between definitions: language definitions using a translator, translators using a data set definition. */
class DefinitionItemReferencesTest {

	/**
	 * One language definition client serves every test and helper, both to save translators and
	 * language definitions and to read them back per project area.
	 */
	private static final ILanguageDefinitionClient LANGDEF = client();

	@Test
	void reTargetsTheTranslatorEntriesOfLanguageDefinitions() throws Exception {
		IProjectArea area = projectArea("TranslatorRefs");
		// A null third argument gives translators with no allocations or concatenations, because
		// only their item ids matter to this test.
		ITranslator oldTranslator = translator(area, "OldCompile", null);
		ITranslator newTranslator = translator(area, "NewCompile", null);
		ILanguageDefinition cobol = LanguageDefinitionFactory.createLanguageDefinition();
		cobol.setProjectArea(area);
		cobol.setName("TRCOBOL");
		cobol.setLanguageCode("COB");
		// The entry names the translator by its UUID string under the translator entry kind; the
		// resolver matches this value and rewrites it.
		ITranslatorEntry entry = LanguageDefinitionFactory.createTranslatorEntry();
		entry.setKind("com.ibm.teamz.langdef.entry.translator");
		entry.setValue(oldTranslator.getItemId().getUuidValue());
		cobol.getTranslators().add(entry);
		LANGDEF.save(cobol, null);

		SystemZTranslatorReferenceResolver resolver = new SystemZTranslatorReferenceResolver();
		// The single root stands for oldTranslator, and its children are the language definitions
		// that use it, labelled by name, so child 0 is TRCOBOL.
		List<ReferenceTreeNode> found = resolver.referencesTo(Collections.<Object>singletonList(oldTranslator), REPOSITORY);
		assertEquals("TRCOBOL", ((ReferenceTreeNode) found.get(0).getChildren()[0]).getLabel());
		// The arguments are the referencing definition nodes, then the new target, then the old
		// one; the answer holds one log line per change, and here only one definition changed.
		List<String> log = resolver.reReference(children(found.get(0)), newTranslator, oldTranslator);
		assertEquals(1, log.size());
		// The definition is read back from the repository, so the check covers the saved state.
		ILanguageDefinition saved = LANGDEF.getLanguageDefinitions(area, null)[0];
		assertEquals(newTranslator.getItemId().getUuidValue(), ((ITranslatorEntry) saved.getTranslators().get(0)).getValue());
	}

	@Test
	void reTargetsTheAllocationsAndConcatenationsOfTranslators() throws Exception {
		IProjectArea area = projectArea("DataSetRefs");
		IDataSetDefinition oldLibrary = dataSetDefinition(area, "OLDLIB");
		IDataSetDefinition newLibrary = dataSetDefinition(area, "NEWLIB");
		// Both the SYSLIN allocation and the SYSLIB concatenation of LinkEdit name OLDLIB, so one
		// re-reference must rewrite two entries in one translator.
		translator(area, "LinkEdit", oldLibrary.getItemId().getUuidValue());

		SystemZDSDReferenceResolver resolver = new SystemZDSDReferenceResolver();
		List<ReferenceTreeNode> found = resolver.referencesTo(Collections.<Object>singletonList(oldLibrary), REPOSITORY);
		// Exactly one child is expected, although the translator names OLDLIB twice.
		assertEquals(Arrays.asList("LinkEdit"), labels(children(found.get(0))));
		resolver.reReference(children(found.get(0)), newLibrary, oldLibrary);
		ITranslator saved = LANGDEF.getTranslators(area, null)[0];
		// The allocation's entry and the first entry of the concatenation must both carry NEWLIB's
		// UUID, because checking only one would miss a resolver that rewrites only one kind of
		// use.
		assertEquals(newLibrary.getItemId().getUuidValue(), ((IDDAllocation) saved.getDDAllocations().get(0)).getDataDefinitionEntry().getValue());
		assertEquals(newLibrary.getItemId().getUuidValue(), ((IConcatenation) saved.getConcatenations().get(0)).getDataDefinitionEntries().get(0).getValue());
	}

	/** A translator that runs the definition's program and also allocates the definition is listed once. */
	@Test
	void listsATranslatorOnceForAllItsUses() throws Exception {
		IProjectArea area = projectArea("ProgramRefs");
		IDataSetDefinition library = dataSetDefinition(area, "PROGLIB");
		ITranslator translator = LanguageDefinitionFactory.createTranslator();
		translator.setProjectArea(area);
		translator.setName("Compile");
		// The translator uses PROGLIB directly as its data definition, besides the STEPLIB
		// allocation below, so it has two different kinds of use.
		translator.setDataDefinition(library);
		IDDAllocation allocation = LanguageDefinitionFactory.createDDAllocation();
		allocation.setName("STEPLIB");
		allocation.setDataDefinitionEntry(entry(library.getItemId().getUuidValue()));
		translator.getDDAllocations().add(allocation);
		LANGDEF.save(translator, null);

		List<ReferenceTreeNode> found = new SystemZDSDReferenceResolver().referencesTo(Collections.<Object>singletonList(library), REPOSITORY);
		// Both uses of PROGLIB fold into the single Compile child.
		assertEquals(Arrays.asList("Compile"), labels(children(found.get(0))));
	}

	/** A translator; with a data set definition UUID it allocates it to SYSLIN and concatenates it in SYSLIB. */
	private static ITranslator translator(IProjectArea area, String name, String library) throws Exception {
		ITranslator translator = LanguageDefinitionFactory.createTranslator();
		translator.setProjectArea(area);
		translator.setName(name);
		// With a UUID, each of the two uses gets its own entry from entry(), so the allocation and
		// the concatenation never share an entry object.
		if (library != null) {
			IDDAllocation allocation = LanguageDefinitionFactory.createDDAllocation();
			allocation.setName("SYSLIN");
			allocation.setDataDefinitionEntry(entry(library));
			translator.getDDAllocations().add(allocation);
			IConcatenation concatenation = LanguageDefinitionFactory.createConcatenation();
			concatenation.setName("SYSLIB");
			concatenation.getDataDefinitionEntries().add(entry(library));
			translator.getConcatenations().add(concatenation);
		}
		// The saved copy returned by save is what the caller gets, because it has the item id that
		// other definitions reference.
		return (ITranslator) LANGDEF.save(translator, null);
	}

	/**
	 * Every reference to a data set definition in these tests goes through this helper: an entry
	 * of the data definition kind whose value is the definition's UUID string.
	 */
	private static IDataDefinitionEntry entry(String uuid) {
		IDataDefinitionEntry entry = LanguageDefinitionFactory.createDataDefinitionEntry();
		entry.setKind("com.ibm.teamz.langdef.entry.data_definition");
		entry.setValue(uuid);
		return entry;
	}

	private static IDataSetDefinition dataSetDefinition(IProjectArea area, String name) throws Exception {
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		// The data set name is derived from the definition name; for example, OLDLIB gives
		// TEST.OLDLIB.
		definition.setDsName("TEST." + name);
		return ClientFactory.getDataSetDefinitionClient(REPOSITORY).save(definition, null);
	}

	/**
	 * Copies the node's children into the ArrayList type that reReference takes, casting each one,
	 * so a child that is not a ReferenceTreeNode throws ClassCastException.
	 */
	private static ArrayList<ReferenceTreeNode> children(ReferenceTreeNode node) {
		ArrayList<ReferenceTreeNode> children = new ArrayList<ReferenceTreeNode>();
		for (Object child : node.getChildren()) {
			children.add((ReferenceTreeNode) child);
		}
		return children;
	}

	/**
	 * The labels keep the order of the children, so comparing lists also checks both count and
	 * order.
	 */
	private static List<String> labels(List<ReferenceTreeNode> nodes) {
		List<String> labels = new ArrayList<String>();
		for (ReferenceTreeNode node : nodes) {
			labels.add(node.getLabel());
		}
		return labels;
	}
}
