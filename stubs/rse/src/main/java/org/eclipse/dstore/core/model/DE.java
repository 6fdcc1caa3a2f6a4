// Stand-in for the remote-system framework (dstore): the attribute indexes of data elements.
package org.eclipse.dstore.core.model;

public final class DE {

	/** The type of the element. */
	public static final int A_TYPE = 0;

	/** The name of the element. */
	public static final int A_NAME = 2;

	/** The value of the element. */
	public static final int A_VALUE = 3;

	/** The source of the element; upload status elements keep their outcome here. */
	public static final int A_SOURCE = 4;

	/** The number of attributes an element has. */
	static final int A_SIZE = 5;

	private DE() {
	}
}
