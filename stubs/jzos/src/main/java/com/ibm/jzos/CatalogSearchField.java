// Stand-in for z/OS data set access: one field of a catalog search entry.
package com.ibm.jzos;

/**
 * A field of a {@link CatalogSearch.Entry}.
 */
public class CatalogSearchField {

	private final String value;

	CatalogSearchField(String value) {
		this.value = value;
	}

	/** The field value as a string (ENTNAME is blank padded to 44 characters). */
	public String getFString() {
		return value;
	}
}
