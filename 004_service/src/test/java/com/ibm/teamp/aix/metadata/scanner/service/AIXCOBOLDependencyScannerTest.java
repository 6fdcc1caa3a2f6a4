/*
 * Tests COBOL classification in two ways: through the scanner registry by scanner class name, and
 * directly as COBOLClassifier output fed to AIXDependencyMetadataGenerator. The helpers build
 * fixed-format source and flatten the results into strings for comparison. The cases cover a
 * program, a copybook, a file with no code, a literal continued on the next line, and JSON the
 * generator can only partly read.
 */
package com.ibm.teamp.aix.metadata.scanner.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IGeneralProperty;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.team.enterprise.metadata.scanner.common.MetadataScannerRegistry;
import com.ibm.team.enterprise.metadata.scanner.common.ScanFileDesc;
import com.ibm.teamp.classify.cobol.COBOLClassifier;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AIXCOBOLDependencyScannerTest {

	/** Fixed-format COBOL: code from column 8, "*" in column 7 for a comment. */
	static ByteArrayInputStream cobol(String... lines) {
		StringBuilder sb = new StringBuilder();
		for (String line : lines) {
			// Lines starting with "*" or "-" get six spaces, so that character lands in column 7,
			// the indicator. Other lines get seven, so their code starts in column 8. For example,
			// "* COPY NOTME." becomes a comment line.
			sb.append(line.startsWith("*") || line.startsWith("-") ? "      " : "       ").append(line).append('\n');
		}
		return new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
	}

	static List<String> deps(IScannerData data) {
		List<String> result = new ArrayList<String>();
		for (IDependencyProperty p : data.getDependencyData().getDependencies()) {
			// The fields are joined with single spaces, so an empty path leaves a trailing space,
			// as in "TAXCALC CALL MAIN ".
			result.add(p.getDependencyLogicalName() + " " + p.getDependencyReferenceType() + " " + p.getDependencyFileType() + " " + p.getDependencyPath());
		}
		return result;
	}

	static Object general(IScannerData data, String name) {
		for (IGeneralProperty p : data.getGeneralData()) {
			if (p.getName().equals(name)) {
				return p.getValue();
			}
		}
		return null;
	}

	static IScannerData classify(ByteArrayInputStream source) throws Exception {
		// The classifier's JSON text is passed to the generator together with the file name.
		return new AIXDependencyMetadataGenerator().createDependencyMetadata(new COBOLClassifier().analyzeFilesMetadata("x.cbl", source), "x.cbl");
	}

	/** The host runs the registered scanner, with its property provider, on a COBOL program. */
	@Test
	void scansCobolProgramThroughRegisteredScanner() throws Exception {
		IScannerData data = MetadataScannerRegistry.scan("com.ibm.teamp.aix.metadata.scanner.service.AIXCOBOLDependencyScanner",
				new ScanFileDesc("payroll.cbl", "src/payroll.cbl"), cobol(
						"IDENTIFICATION DIVISION.",
						"PROGRAM-ID. PAYROLL.",
						"* COPY NOTME.",
						"DATA DIVISION.",
						"WORKING-STORAGE SECTION.",
						"    COPY CUSTREC.",
						"    COPY DATEREC OF COMMONLIB.",
						"    EXEC SQL INCLUDE SQLCA END-EXEC.",
						"    EXEC SQL INCLUDE EMPTAB END-EXEC.",
						"01  WS-PGM PIC X(8) VALUE 'DYNPGM'.",
						"PROCEDURE DIVISION.",
						"    CALL 'TAXCALC' USING WS-PGM.",
						"    CALL WS-PGM.",
						"    DISPLAY 'COPY LITERAL'.",
						"    GOBACK."));
		assertEquals("MAIN", data.getDependencyData().getFileType());
		assertEquals("COB", data.getDependencyData().getLanguage());
		// The list follows source order. The commented-out COPY, SQLCA, the CALL through a data
		// name and the COPY inside a DISPLAY literal are all absent. "OF COMMONLIB" replaces the
		// default library.
		assertEquals(List.of("CUSTREC COPY INCL SYSLIB", "DATEREC COPY INCL COMMONLIB", "EMPTAB SQLINC INCL SYSLIB", "TAXCALC CALL MAIN "), deps(data));
		// Both EXEC SQL blocks are counted, although only one of them yields a reference.
		assertEquals(2, general(data, "execSQL"));
		assertEquals(1, general(data, "commentLines"));
	}

	@Test
	void copybookAndEmptyFileAndContinuedLiteral() throws Exception {
		IScannerData copybook = classify(cobol("01  CUST-REC.", "    05 CUST-ID PIC X(8).", "    COPY ADDRREC."));
		assertEquals("INCL", copybook.getDependencyData().getFileType());
		assertEquals(List.of("ADDRREC COPY INCL SYSLIB"), deps(copybook));

		// Only a comment and a blank line means no tokens at all, so the type is UNKN rather than
		// a copybook.
		assertEquals("UNKN", classify(cobol("* only a comment", "")).getDependencyData().getFileType());

		IScannerData continued = classify(cobol("PROCEDURE DIVISION.", "    CALL 'TAX", "-    'CALC'.", "    CALL 'TAXCALC'."));
		// The two pieces of the continued literal join into TAXCALC, and the repeated CALL adds no
		// second entry.
		assertEquals(List.of("TAXCALC CALL MAIN "), deps(continued));
	}

	@Test
	void generatorKeepsWhatPrecedesBadOutput() {
		IScannerData data = new AIXDependencyMetadataGenerator().createDependencyMetadata(
				"{\"classify\":{\"fileTypeCd\":\"MAIN\",\"references\":[\"junk\",{\"name\":\"A\",\"type\":\"COPY\"}],"
				+ "\"attrs\":[{\"type\":\"one\",\"value\":1},{\"type\":\"half\",\"value\":1.5},{\"type\":\"two\",\"value\":2}]}}", "x.cbl");
		// The JSON has no languageCd, which reads back as "" rather than null.
		assertEquals("", data.getDependencyData().getLanguage());
		// The non-object "junk" entry is skipped; A is kept with an empty file type and an empty
		// path.
		assertEquals(List.of("A COPY  "), deps(data));
		// "one" comes before the non-integer 1.5 and is kept; "two" comes after it and is missing.
		assertEquals(1, general(data, "one"));
		assertNull(general(data, "two"));

		// Truncated JSON leaves the file type null.
		assertNull(new AIXDependencyMetadataGenerator().createDependencyMetadata("{\"classify\":", "x.cbl").getDependencyData().getFileType());
	}
}
