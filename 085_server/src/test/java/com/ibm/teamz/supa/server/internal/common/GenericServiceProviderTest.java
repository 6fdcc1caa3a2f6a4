/*
 * Round-trips values through GenericServiceProvider.encodeObject and decodeObject and checks what
 * comes back. A Configuration with one language pattern mapping and a double array both decode to
 * equal content, while an encoded java.io.File must be refused on decoding.
 */
package com.ibm.teamz.supa.server.internal.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration.ILanguagePatternMapping;
import com.ibm.teamz.supa.server.internal.common.v1.dto.Configuration;

import java.io.File;
import java.io.InvalidClassException;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class GenericServiceProviderTest {

	/** What the calls carry decodes as before; a class they never carry is refused. */
	@Test
	void decodesOnlyWhatTheCallsCarry() throws Exception {
		Configuration configuration = new Configuration("c+w");
		// The explicit type witness makes the singleton a List<ILanguagePatternMapping> rather
		// than a list of the concrete LanguageWildCardMapping class.
		configuration.setLanguagePatternMap(Collections.<ILanguagePatternMapping> singletonList(new Configuration.LanguageWildCardMapping("COBOL", "*.cbl")));
		Configuration decoded = (Configuration) GenericServiceProvider.decodeObject(GenericServiceProvider.encodeObject(configuration));
		assertEquals("*.cbl", decoded.getLanguagePatternMap().get(0).getPattern());
		assertArrayEquals(new double[] { 0.5 }, (double[]) GenericServiceProvider.decodeObject(GenericServiceProvider.encodeObject(new double[] { 0.5 })));
		// The File encodes without complaint; only decoding is expected to throw
		// InvalidClassException.
		assertThrows(InvalidClassException.class, () -> GenericServiceProvider.decodeObject(GenericServiceProvider.encodeObject(new File("payroll.cbl"))));
	}
}
