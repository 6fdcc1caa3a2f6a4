// Stand-in for the team platform's metadata scanning framework: the value type of a general metadata property.
package com.ibm.team.enterprise.metadata.scanner;

/** The type a scanner declares for one of its general metadata properties. */
public interface IMetadataValueType {

	/** A whole number, such as a count of lines or statements. */
	IMetadataValueType NUMBER = new IMetadataValueType() {
		public String getName() {
			return "NUMBER"; //$NON-NLS-1$
		}
	};

	String getName();
}
