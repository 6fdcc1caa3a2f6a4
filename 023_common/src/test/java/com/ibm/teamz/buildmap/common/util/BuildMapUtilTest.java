package com.ibm.teamz.buildmap.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.IInput;
import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.impl.BuildFile;
import com.ibm.teamz.buildmap.common.impl.BuildMap;
import com.ibm.teamz.buildmap.common.impl.Input;
import com.ibm.teamz.buildmap.common.impl.Output;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class BuildMapUtilTest {

	private static BuildFile file(String type, String dsn, String member, long timestamp) {
		BuildFile f = new BuildFile();
		f.setType(type);
		f.setDataSetName(dsn);
		f.setMemberName(member);
		f.setTimestamp(timestamp);
		return f;
	}

	private static BuildMap sampleMap() {
		BuildMap map = new BuildMap();
		map.setBuildableFile("F1");
		map.setBuildDefinitionUUID("D1");
		map.setBuildResultUUID("R1");
		map.setPersonalBuild(true);
		map.setWorkItems(new String[] { "12", "34" });
		BuildFile source = file(IBuildFile.TYPE_SELF, "PFX.COBOL", "PROG1", 0);
		source.setFileUUID("U1");
		source.setFileStateUUID("S1");
		map.getInputs().add(new Input(source));
		BuildFile load = file("", "PFX.LOAD", "PROG1", 1700000000000L);
		load.setDataSetDefinitionUUID("DS1");
		map.getOutputs().add(new Output(load));
		Set<IBuildFile> parserOutputs = new HashSet<IBuildFile>();
		parserOutputs.add(file("", "PFX.COPY", "BOOK1", 5));
		map.setParserOutputs(parserOutputs);
		return map;
	}

	/** The Ant build map task sends the full form; the service reads it back to get slug and sets. */
	@Test
	void fullFormRoundTripKeepsSlugAndFiles() throws Exception {
		BuildMap map = sampleMap();

		IBuildMap read = BuildMapUtil.createBuildMapFromRDFXML(BuildMapUtil.getXmlString(map));

		assertEquals(map.getSlug(), read.getSlug());
		assertEquals("_buildableFileUUID=F1_buildDefinitionUUID=D1_personalBuild=true", read.getSlug());
		assertEquals(map.getSlug(), read.getUri());
		assertEquals("R1", read.getBuildResultUUID());
		assertEquals(2, read.getWorkItems().length);
		IBuildFile input = (IBuildFile) read.getInputs().iterator().next().getArtifact();
		assertTrue(input.equals((IBuildFile) map.getInputs().iterator().next().getArtifact(), true));
		IBuildFile output = (IBuildFile) read.getOutputs().iterator().next().getArtifact();
		assertEquals(1700000000000L, output.getTimestamp());
		assertEquals("DS1", output.getDataSetDefinitionUUID());
		assertEquals("BOOK1", ((IBuildFile) ((Set<?>) read.getParserOutputs()).iterator().next()).getMemberName());
	}

	/** The stored form: the build part only links its sets; each set comes back from its own part. */
	@Test
	void storedPartsLinkTheirSets() throws Exception {
		BuildMap map = sampleMap();

		IBuildMap build = BuildMapUtil.createBuildMapBuildFromRDFXML(map.getStorageRepresentation(IBuildMap.XmlType.BUILD));
		assertEquals(1, build.getInputs().size());
		assertNull(build.getInputs().iterator().next().getArtifact());
		assertTrue(((Set<?>) build.getParserOutputs()).isEmpty());

		Set<IInput> inputs = BuildMapUtil.createBuildMapInputsFromRDFXML(map.getStorageRepresentation(IBuildMap.XmlType.INPUTS));
		assertEquals("PROG1", ((IBuildFile) inputs.iterator().next().getArtifact()).getMemberName());
		Set<IOutput> outputs = BuildMapUtil.createBuildMapOutputsFromRDFXML(map.getStorageRepresentation(IBuildMap.XmlType.OUTPUTS));
		assertEquals("PFX.LOAD", ((IBuildFile) outputs.iterator().next().getArtifact()).getDataSetName());

		BuildMap empty = new BuildMap();
		IBuildMap emptyBuild = BuildMapUtil.createBuildMapBuildFromRDFXML(empty.getStorageRepresentation(IBuildMap.XmlType.BUILD));
		assertTrue(emptyBuild.getInputs().isEmpty());
		assertNull(emptyBuild.getParserOutputs());
	}

	/** File elements written into another document (the buildable files list) read back alone. */
	@Test
	void fileElementReadsBackFromForeignDocument() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().newDocument();
		Element outputs = doc.createElementNS("http://www.ibm.com/teamz/build/buildablefiles", "bf:outputs");
		doc.appendChild(outputs);
		outputs.appendChild(BuildMapUtil.getFileElement(file("", "PFX.OBJ", "PROG2", 7), doc, IBuildMap.FileType.OUTPUTS));

		IBuildFile read = BuildMapUtil.readOutputsFile(outputs.getFirstChild());
		assertEquals("PROG2", read.getMemberName());
		assertEquals(7, read.getTimestamp());
		assertFalse(read.getDataSetName().isEmpty());
		assertNull(BuildMapUtil.readInputsFile(doc.createTextNode("x")));
	}
}
