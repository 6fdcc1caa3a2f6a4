package com.ibm.teamz.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class UtilsTest {

	private static ByteArrayInputStream project(String... natures) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<projectDescription><name>P</name><natures>");
		for (String nature : natures) {
			sb.append("<nature>").append(nature).append("</nature>");
		}
		sb.append("</natures></projectDescription>");
		return new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void recognisesZComponentNatureAmongOthers() throws Exception {
		assertTrue(Utils.hasZComponentProjectNature(project("org.eclipse.jdt.core.javanature", TeamZConstants.ZCOMPONENT_NATURE)));
		assertFalse(Utils.hasZComponentProjectNature(project("org.eclipse.jdt.core.javanature")));
	}
}
