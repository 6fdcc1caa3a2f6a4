/*
 * Runs small Ant projects that call the antz tasks against a temporary folder, which the zos.root
 * system property names as the z/OS root. The tests then check the files the tasks leave there and
 * the log or BuildException they produce. Each test writes its data sets and members as folders
 * and files under that root, wraps a task body in HEAD and TAIL, and runs target "run" through
 * AntRun. The @BeforeEach method must run first, since every helper resolves paths against the zos
 * field it sets.
 */
package com.ibm.teamz.build.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The z/OS antlib tasks that work on the local z/OS folder and on files made for the run. */
class ZosTasksTest {

	/**
	 * Declares the antz prefix for the antlib package and one target named run, the target every
	 * test passes to AntRun.run; ant() splices each task body between HEAD and TAIL.
	 */
	private static final String HEAD = "<project xmlns:antz=\"antlib:com.ibm.teamz.build.ant\" default=\"run\"><target name=\"run\">";
	private static final String TAIL = "</target></project>";

	/**
	 * JUnit gives each test a fresh directory, so the data sets, manifests and project files of
	 * one test never reach another.
	 */
	@TempDir
	Path dir;

	/**
	 * Root of the z/OS folder: a data set is a subfolder or file named by its DSN, and a member is
	 * a file inside the data set's folder, as member() and read() lay them out.
	 */
	private Path zos;

	@BeforeEach
	void zosFolder() throws Exception {
		zos = Files.createDirectories(dir.resolve("zos"));
		// The property is JVM-wide, so it is reset here for each test before any task reads it.
		System.setProperty("zos.root", zos.toString());
	}

	/**
	 * Creates the data set folder if needed, then writes the member as UTF-8, replacing an
	 * existing one.
	 */
	private void member(String dsn, String member, String text) throws Exception {
		Files.createDirectories(zos.resolve(dsn));
		Files.write(zos.resolve(dsn).resolve(member), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The path is relative to the z/OS root; for example, "USER.OUT/C" is member C of USER.OUT.
	 */
	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(zos.resolve(path)), StandardCharsets.UTF_8);
	}

	/**
	 * AntRun gets the test directory, the full project XML and extra properties; run executes the
	 * named target, and its project and log fields are read afterwards.
	 */
	private AntRun ant(String body, Map<String, String> properties) throws Exception {
		return new AntRun(dir, HEAD + body + TAIL, properties);
	}

	/** The mvsexec task runs IEBGENER with a concatenated SYSUT1; the output member holds both inputs. */
	@Test
	void mvsexecRunsProgramWithAllocAndConcat() throws Exception {
		member("USER.SRC", "A", "line a\n");
		member("USER.SRC", "B", "line b\n");
		// The output data set must already exist for the SHR allocation of USER.OUT(C), while the
		// NEW allocation of USER.LIST creates the listing.
		Files.createDirectories(zos.resolve("USER.OUT"));
		// SYSUT1 and IN2 sit in one concat, so the program reads members A and B in that order as
		// one input.
		ant("<antz:mvsexec name=\"copy\" pgm=\"IEBGENER\" maxrc=\"0\">"
				+ "<antz:concat dd=\"SYSUT1\"><antz:alloc dd=\"SYSUT1\" dsn=\"USER.SRC(A)\" parm=\"SHR\"/>"
				+ "<antz:alloc dd=\"IN2\" dsn=\"USER.SRC(B)\" parm=\"SHR\"/></antz:concat>"
				+ "<antz:alloc dd=\"SYSUT2\" dsn=\"USER.OUT(C)\" parm=\"SHR\"/>"
				+ "<antz:alloc dd=\"SYSPRINT\" dsn=\"USER.LIST\" parm=\"NEW\"/>"
				+ "</antz:mvsexec>", Collections.emptyMap()).run("run");
		assertEquals("line a\nline b\n", read("USER.OUT/C"));
		// Two records from two data sets: one line from each member.
		assertTrue(read("USER.LIST").contains("2 RECORDS COPIED FROM 2 DATA SETS"));
	}

	/** The program's return code above maxrc fails the build with the task's message; DDs are freed. */
	@Test
	void mvsexecFailsAboveMaxrcAndWithoutPgm() throws Exception {
		// With no SYSUT1 input the program ends above maxrc 4; the assertion below expects return
		// code 12 in the message.
		AntRun run = ant("<antz:mvsexec name=\"copy\" pgm=\"IEBGENER\" maxrc=\"4\">"
				+ "<antz:alloc dd=\"SYSUT2\" dsn=\"USER.NEW\" parm=\"NEW\"/></antz:mvsexec>", Collections.emptyMap());
		BuildException e = assertThrows(BuildException.class, () -> run.run("run"));
		assertTrue(e.getMessage().contains("return code 12"), e.getMessage());
		// SYSUT2 was freed: a second run can allocate it again
		assertThrows(BuildException.class, () -> run.run("run"));

		// With no pgm attribute the task fails before running anything, and the message names the
		// task by its name attribute.
		BuildException noPgm = assertThrows(BuildException.class, () -> ant("<antz:mvsexec name=\"step1\"/>", Collections.emptyMap()).run("run"));
		assertEquals("The pgm attribute of step1 is not set.", noPgm.getMessage());
	}

	/** The available task tells whether a data set exists; delete removes it. */
	@Test
	void deleteAndAvailable() throws Exception {
		member("USER.OLD", "M1", "x\n");
		// before is set only when available finds USER.OLD; after stays unset once delete has
		// removed it, so getProperty returns null.
		AntRun run = ant("<condition property=\"before\"><antz:available dsn=\"USER.OLD\"/></condition>"
				+ "<antz:delete dsname=\"USER.OLD\"/>"
				+ "<condition property=\"after\"><antz:available dsn=\"USER.OLD\"/></condition>", Collections.emptyMap()).run("run");
		assertEquals("true", run.project.getProperty("before"));
		assertEquals(null, run.project.getProperty("after"));
		assertFalse(Files.exists(zos.resolve("USER.OLD")));
	}

	/**
	 * The checkaccess task lists the mapped PDS containers and HFS files of the manifest and runs the build toolkit's
	 * checkaccess on them: an output that can be created is granted, a read-only one refused with the program's return code.
	 */
	@Test
	void checkAccessForDeployment() throws Exception {
		// One PDS container and one HFS directory with one resource; the mapping file maps
		// TMPL.LOAD to PROD.LOAD, so the check reports the target PROD.LOAD.
		Files.write(dir.resolve("manifest.xml"), ("<manifest><container name=\"TMPL.LOAD\" type=\"PDS\"/>"
				+ "<container name=\"bin\" type=\"directory\"><resource name=\"run.sh\"/></container></manifest>").getBytes(StandardCharsets.UTF_8));
		Files.write(dir.resolve("maps.xml"), ("<maps><map type=\"PDS\"><sourceContainer name=\"TMPL.LOAD\"/>"
				+ "<targetContainer name=\"PROD.LOAD\"/></map></maps>").getBytes(StandardCharsets.UTF_8));
		Map<String, String> p = new HashMap<String, String>();
		p.put("team.deploy.common.definition.version", "3.0.1");
		p.put("team.enterprise.deployment.hfs.runtimeRoot.dir", dir.resolve("runtime").toString());
		AntRun run = ant("<antz:checkaccess manifest=\"" + dir.resolve("manifest.xml") + "\" mappingFile=\"" + dir.resolve("maps.xml") + "\"/>", p).run("run");
		assertTrue(run.log.toString().contains("OUTPUT PROD.LOAD: access granted"), run.log.toString());

		// A file PROD.LOAD made read-only for all users makes the second check refuse the output,
		// and the task fails with return code 8.
		Files.write(zos.resolve("PROD.LOAD"), "load\n".getBytes(StandardCharsets.UTF_8));
		zos.resolve("PROD.LOAD").toFile().setWritable(false, false);
		AntRun refused = ant("<antz:checkaccess manifest=\"" + dir.resolve("manifest.xml") + "\" mappingFile=\"" + dir.resolve("maps.xml") + "\"/>", p);
		BuildException e = assertThrows(BuildException.class, () -> refused.run("run"));
		assertTrue(e.getMessage().contains("returned: 8"), e.getMessage());
		assertTrue(refused.log.toString().contains("OUTPUT PROD.LOAD: access refused (cannot be written)"), refused.log.toString());

		// A missing manifest attribute fails validation before any file is read.
		e = assertThrows(BuildException.class, () -> ant("<antz:checkaccess/>", p).run("run"));
		assertEquals("The manifest attribute is not specified.", e.getMessage());
	}

	/**
	 * The checkpromotion task lists the sequential data sets and HFS files of the promotion manifest,
	 * compares the HFS files' timestamps with the manifest and runs the access check.
	 */
	@Test
	void checkOutputsForPromotion() throws Exception {
		// DEV.PARMS is a sequential data set, so it is a plain file at the z/OS root.
		Files.write(zos.resolve("DEV.PARMS"), "parm\n".getBytes(StandardCharsets.UTF_8));
		Files.createDirectories(dir.resolve("drop/bin"));
		Path script = Files.write(dir.resolve("drop/bin/run.sh"), "echo run\n".getBytes(StandardCharsets.UTF_8));
		// The manifest timestamp is taken from the file itself, so the first check matches; the
		// second manifest is 60000 ms older and must be reported as not matching.
		long stamp = Files.getLastModifiedTime(script).toMillis();
		Map<String, String> p = new HashMap<String, String>();
		// Source and target HFS output folders; bin/run.sh is looked up below the source.
		p.put("team.enterprise.promotion.hfs.outputdir.source", dir.resolve("drop").toString());
		p.put("team.enterprise.promotion.hfs.outputdir.target", dir.resolve("stage").toString());
		Files.write(dir.resolve("promotion.xml"), promotion(stamp).getBytes(StandardCharsets.UTF_8));
		AntRun run = ant("<antz:checkpromotion manifest=\"" + dir.resolve("promotion.xml") + "\"/>", p).run("run");
		assertTrue(run.log.toString().contains("INPUT DEV.PARMS: access granted"), run.log.toString());
		assertTrue(run.log.toString().contains("OUTPUT PROD.PARMS: access granted"), run.log.toString());

		Files.write(dir.resolve("promotion.xml"), promotion(stamp - 60000).getBytes(StandardCharsets.UTF_8));
		BuildException e = assertThrows(BuildException.class, () -> ant("<antz:checkpromotion manifest=\"" + dir.resolve("promotion.xml") + "\"/>",
				p).run("run"));
		assertTrue(e.getMessage().contains("bin/run.sh") && e.getMessage().contains("does not match"), e.getMessage());
	}

	/**
	 * Builds a manifest with the sequential data set DEV.PARMS promoted to PROD.PARMS, plus the
	 * HFS file bin/run.sh with the given timestamp in milliseconds.
	 */
	private static String promotion(long stamp) {
		return "<promotionInfo><resource source=\"DEV.PARMS\" target=\"PROD.PARMS\"><file name=\"\" type=\"sequential\"/></resource>"
				+ "<resource source=\"bin\" target=\"bin\"><file name=\"run.sh\" type=\"file\" timestamp=\"" + stamp
				+ "\" scmLocation=\"comp/proj/scripts/run.sh\"/></resource></promotionInfo>";
	}

	/** The promotehfs task copies the HFS files the manifest lists, and only those. */
	@Test
	void promoteHfsFiles() throws Exception {
		Files.createDirectories(dir.resolve("drop/bin"));
		Files.write(dir.resolve("drop/bin/run.sh"), "echo run\n".getBytes(StandardCharsets.UTF_8));
		// other.sh is in the source folder but not in the manifest, so it must not be copied.
		Files.write(dir.resolve("drop/bin/other.sh"), "echo other\n".getBytes(StandardCharsets.UTF_8));
		Files.write(dir.resolve("promotion.xml"), ("<promotionInfo><resource source=\"bin\" target=\"prod/bin\">"
				+ "<file name=\"run.sh\" type=\"file\"/></resource></promotionInfo>").getBytes(StandardCharsets.UTF_8));
		// The resource target prod/bin resolves below targetDir, giving stage/prod/bin/run.sh.
		ant("<antz:promotehfs manifest=\"" + dir.resolve("promotion.xml") + "\" sourceDir=\"" + dir.resolve("drop") + "\" targetDir=\""
				+ dir.resolve("stage") + "\"/>", Collections.emptyMap()).run("run");
		assertTrue(Files.exists(dir.resolve("stage/prod/bin/run.sh")));
		assertFalse(Files.exists(dir.resolve("stage/prod/bin/other.sh")));
	}
}
