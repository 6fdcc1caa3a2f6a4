package com.ibm.teamz.internal.build.common.dependency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The build order a dependency build reads from its build definition. */
class BuildOrderPropertyParserTest {

	@Test
	void decodesEnabledFlagsAndEncodesTheSameOrder() {
		BuildOrderPropertyParser parser = BuildOrderPropertyParser.getInstance();
		List<IBuildOrderProperty> order = parser.decodeString("cobol:Y;pli:n;asm");

		assertEquals("cobol", order.get(0).getPropertyUUID());
		assertTrue(order.get(0).isPropertyEnabled());
		assertFalse(order.get(1).isPropertyEnabled());
		// a token without a flag names no language definition and is not enabled
		assertNull(order.get(2).getPropertyUUID());
		assertFalse(order.get(2).isPropertyEnabled());
		assertEquals("cobol:Y;pli:n;asm", parser.encodeString(order));
	}
}
