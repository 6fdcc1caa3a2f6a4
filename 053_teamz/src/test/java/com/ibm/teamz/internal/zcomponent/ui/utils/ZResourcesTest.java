/*
 * Checks that the z property tests registered under the com.ibm.teamz.zcomponent.ui namespace, and
 * the zComponent label provider, tell the resources of a zComponent project apart. The test builds
 * a project with a zFolder, a zFile, a .zOSbin folder with a LOAD subfolder, a plain scripts
 * folder and a folder nested in the zFolder. It then compares each resource's set of true
 * properties and whether it gets an image.
 */
package com.ibm.teamz.internal.zcomponent.ui.utils;

import static com.ibm.teamz.internal.zcomponent.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.teamz.client.ZComponentFactory;
import com.ibm.teamz.internal.zcomponent.ui.packageexplorer.ZComponentLabelProvider;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.TestExpression;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Z resources are told apart by the registered property tests and get their icons in the navigator. */
class ZResourcesTest {

	@BeforeAll
	static void start() {
		settle();
	}

	@Test
	void propertyTestsAndLabelsTellTheKindsApart() throws Exception {
		IProject project = ZComponentFactory.createZComponentProject("Kinds", null, false, null);
		IFolder zFolder = ZComponentFactory.createZFolder("Kinds", "COBOL", null, null);
		IFile zFile = ZComponentFactory.createZFile("Kinds", "COBOL", "PROG.cbl", null);
		IFolder zBin = project.getFolder(".zOSbin");
		zBin.create(true, true, null);
		IFolder zBinFolder = zBin.getFolder("LOAD");
		zBinFolder.create(true, true, null);
		IFolder uss = project.getFolder("scripts");
		uss.create(true, true, null);
		IFolder deep = zFolder.getFolder("sub");
		deep.create(true, true, null);

		assertEquals("isZFile", kinds(zFile));
		assertEquals("isZFolder", kinds(zFolder));
		assertEquals("isZBinFolder", kinds(zBinFolder));
		assertEquals("isUSSFolder", kinds(uss));
		// The .zOSbin folder itself counts as a USS folder; only its LOAD subfolder is a zBin
		// folder.
		assertEquals("isUSSFolder", kinds(zBin));
		// Neither a folder nested inside a zFolder nor a plain file at the project root matches
		// any of the four properties, so kinds gives an empty string for both.
		assertEquals("", kinds(deep));
		assertEquals("", kinds(project.getFile("build.xml")));

		ZComponentLabelProvider labels = new ZComponentLabelProvider();
		for (Object z : new Object[] { project, project.getFolder("zOSsrc"), zFolder, zFile }) {
			assertNotNull(labels.getImage(z), z.toString());
		}
		// Unlike the project, its zOSsrc folder, the zFolder and the zFile, the nested folder gets
		// no image at all.
		assertNull(labels.getImage(deep));
		assertEquals("PROG.cbl", labels.getText(zFile));
	}

	/** The z properties the registered tester finds true for the resource. */
	private static String kinds(Object resource) throws Exception {
		StringBuilder kinds = new StringBuilder();
		// Each property is evaluated with no arguments and no expected value, forcing plug-in
		// activation, on a context whose default variable is the resource. The true ones are
		// joined by single spaces in this array's order, so a resource with none yields an empty
		// string.
		for (String property : new String[] { "isZFile", "isZFolder", "isZBinFolder", "isUSSFolder" }) {
			TestExpression test = new TestExpression("com.ibm.teamz.zcomponent.ui", property, null, null, true);
			if (test.evaluate(new EvaluationContext(null, resource)) == EvaluationResult.TRUE) {
				kinds.append(kinds.length() > 0 ? " " : "").append(property);
			}
		}
		return kinds.toString();
	}
}
