/*
 * Builds a synonym document in memory, writes it to a temporary file with SynonymParser, and
 * parses it back from that path. The second group must come back with its words in their written
 * order. The first group, turned into an entry and back into a group, must then be found in a hash
 * set by a group with the same words in another order, and not by a group with different words.
 */
package com.ibm.teamz.supa.admin.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Synonyms exported to and imported from a file; an imported group already listed (in any word order) is found. */
class SynonymFileTest {

	@Test
	void exportedGroupsImportAgainAndRepeatsAreFound(@TempDir Path dir) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// The layout is a synonymgroups root holding synonymgroup elements, each holding one
		// synonym element per word; the parser reads the file in this shape.
		Element groups = (Element) document.appendChild(document.createElement("synonymgroups"));
		for (String[] words : new String[][] { { "car", "automobile" }, { "program", "module", "member" } }) {
			Element group = (Element) groups.appendChild(document.createElement("synonymgroup"));
			for (String word : words) {
				group.appendChild(document.createElement("synonym")).setTextContent(word);
			}
		}
		File file = dir.resolve("synonyms.xml").toFile();
		SynonymParser.saveSynonymFile(document, file);

		// Groups come back in document order, so index 1 is the program/module/member group.
		List<SynonymGroup> imported = SynonymParser.parseSynonymLocalDiskFile(file.getPath());
		assertEquals(Arrays.asList("program", "module", "member"), imported.get(1).getSynonyms());
		Set<SynonymGroup> listed = new HashSet<SynonymGroup>();
		// Lookup in a HashSet goes through SynonymGroup's hashCode and equals, so the two checks
		// below depend on both ignoring word order.
		listed.add(SynonymGroup.createGroup(SynonymGroup.createSynonymEntry(imported.get(0))));
		assertTrue(listed.contains(new SynonymGroup(Arrays.asList("automobile", "car"))));
		assertFalse(listed.contains(new SynonymGroup(Arrays.asList("car", "truck"))));
	}
}
