/*
 * Runs each scanner, named by its class, through MetadataScannerRegistry.scan on sample text
 * encoded in a chosen charset, then flattens the result into strings. file() yields "logical-name
 * language file-type", and deps() yields one "name reference-type file-type path" string per
 * dependency, in the order the scanner reported them. The expected strings show names upper-cased
 * with extensions and folders dropped, commented-out references skipped, and a default library
 * filled in when the source names none.
 */
package com.ibm.teamz.metadata.scanner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.team.enterprise.metadata.scanner.common.MetadataScannerRegistry;
import com.ibm.team.enterprise.metadata.scanner.common.ScanFileDesc;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.IScopedProperty;
import com.ibm.team.enterprise.systemdefinition.common.SystemDefinitionFactory;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.internal.impl.FileContentImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The scanners as the host runs them: created from plugin.xml with their property providers. */
class DependencyScannersTest {

	static final String DEFAULT = "com.ibm.teamz.metadata.scanner.impl.DefaultDependencyScanner";
	static final String PREVIOUS = "com.ibm.teamz.metadata.previous.scanner.impl.DefaultDependencyScanner";
	static final String DTL = "com.ibm.teamz.metadata.scanner.dtl.DtlScanner";

	/**
	 * Each line tests one rule: the "*" comment line and the quoted 'COPY LITERAL' must yield
	 * nothing, lower-case "copy custrec" is upper-cased, "OF COMMONLIB" supplies the library, and
	 * the EXEC SQL INCLUDE and CALL lines give SQLINC and CALL references.
	 */
	static final String COBOL = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. PAYMOD.",
			"      * COPY NOTME.",
			"       DATA DIVISION.",
			"           copy custrec.",
			"           COPY DATEREC OF COMMONLIB.",
			"           EXEC SQL INCLUDE EMPTAB END-EXEC.",
			"       PROCEDURE DIVISION.",
			"           CALL 'TAXCALC' USING X.",
			"           DISPLAY 'COPY LITERAL'.");

	/** Scans the text, stored in the given encoding, as the file name with the language hint (or none). */
	static IScannerData scan(String scanner, String name, String text, String encoding, String hint) throws Exception {
		// The encoding is stored on the file content and also used to encode the bytes below, so
		// the two always agree; a null encoding leaves the content unset, and the bytes then use
		// the platform default charset.
		FileContentImpl content = new FileContentImpl();
		content.setCharacterEncoding(encoding);
		IFileItem item = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		item.setContent(content);
		ILanguageDefinition languageDefinition = SystemDefinitionFactory.createLanguageDefinition();
		// The languageHint scoped property is added only for a non-null hint; otherwise the
		// language definition stays empty and the language has to come from the content.
		if (hint != null) {
			IScopedProperty property = SystemDefinitionFactory.createScopedProperty();
			property.setName("team.enterprise.build.language.definition.languageHint");
			property.setValue(hint);
			languageDefinition.getScopedProperties().add(property);
		}
		ScanFileDesc file = new ScanFileDesc(name, "zOSsrc/" + name, item, languageDefinition);
		byte[] bytes = text.getBytes(encoding == null ? Charset.defaultCharset() : Charset.forName(encoding));
		return MetadataScannerRegistry.scan(scanner, file, new ByteArrayInputStream(bytes));
	}

	/**
	 * Null parts print as "null" through string concatenation, so a missing path or type shows up
	 * in the string instead of throwing.
	 */
	static List<String> deps(IScannerData data) {
		List<String> result = new ArrayList<String>();
		for (IDependencyProperty p : data.getDependencyData().getDependencies()) {
			result.add(p.getDependencyLogicalName() + " " + p.getDependencyReferenceType() + " " + p.getDependencyFileType() + " " + p.getDependencyPath());
		}
		return result;
	}

	static String file(IScannerData data) {
		return data.getDependencyData().getLogicalName() + " " + data.getDependencyData().getLanguage() + " " + data.getDependencyData().getFileType();
	}

	/** A COBOL program stored in EBCDIC; names are normalized and libraries defaulted. */
	@Test
	void scansZosCobolSource() throws Exception {
		// IBM-1047 makes the bytes EBCDIC. The expected list keeps source order: DATEREC takes
		// COMMONLIB from its OF clause, and the others default to SYSLIB.
		IScannerData data = scan(DEFAULT, "paymod.cbl", COBOL, "IBM-1047", null);
		assertEquals("PAYMOD COB MAIN", file(data));
		assertEquals(List.of("CUSTREC COPY INCL SYSLIB", "DATEREC COPY INCL COMMONLIB", "TAXCALC CALL MAIN SYSLIB", "EMPTAB SQLINC INCL SYSLIB"), deps(data));
	}

	/** The language hint picks the language; user headers default to USERLIB, system headers to SYSLIB. */
	@Test
	void cIncludesFollowTheLanguageHint() throws Exception {
		IScannerData data = scan(DEFAULT, "defs.h", "#include <stdio.h>\n/* #include \"notme.h\" */\n#include \"sub/mydefs.h\"\n", "UTF-8", "C");
		assertEquals("DEFS C INCL", file(data));
		assertEquals(List.of("STDIO #include INCL SYSLIB", "MYDEFS #include INCL USERLIB"), deps(data));
	}

	/** Without a hint the language is found from the content: PL/I and Assembler includes. */
	@Test
	void pliAndAssemblerIncludes() throws Exception {
		// MYLIB(CUSTREC) splits into member CUSTREC in library MYLIB, while the lower-case
		// %include that names no library becomes DATEINC in SYSLIB.
		IScannerData pli = scan(DEFAULT, "pay.pli", " PAY: PROC OPTIONS(MAIN);\n   %INCLUDE MYLIB(CUSTREC);\n   %include dateinc;\n END PAY;\n", "UTF-8", null);
		assertEquals("PAY PLI MAIN", file(pli));
		assertEquals(List.of("CUSTREC INCLUDE INCL MYLIB", "DATEINC INCLUDE INCL SYSLIB"), deps(pli));

		IScannerData asm = scan(DEFAULT, "regs.asm", "* register equates\nREGS     DSECT\n         COPY  REGEQU\n", "UTF-8", null);
		assertEquals("REGS ASM INCL", file(asm));
		assertEquals(List.of("REGEQU COPY INCL SYSLIB"), deps(asm));
	}


	/** A DTL panel's entity and include references. */
	@Test
	void scansDtlPanel() throws Exception {
		IScannerData data = scan(DTL, "mypanel.dtl", String.join("\n",
				"<!doctype dm system(",
				"  <!ENTITY hdr SYSTEM>",
				"  <!entity % common system>",
				")>",
				"<panel name=mypanel>",
				"<?copyrt>",
				"</panel>"), "UTF-8", null);
		assertEquals("MYPANEL DTL DTL", file(data));
		assertEquals(List.of("HDR DTLINC DTL DTLGML", "COMMON DTLINC DTL DTLGML", "COPYRT DTLINC DTL DTLGML"), deps(data));
	}

	/** Every include on a line is a dependency, not only the first. */
	@Test
	void dtlIncludesSharingALine() throws Exception {
		IScannerData data = scan(DTL, "two.dtl", "<?hdr> <?ftr>", "UTF-8", null);
		assertEquals(List.of("HDR DTLINC DTL DTLGML", "FTR DTLINC DTL DTLGML"), deps(data));
	}
}
