/*
 * Ant data type holding a dependency type's name and its translators, both kept exactly as the
 * string given to the setter.
 */
package com.ibm.teamz.build.ant.langdef.types;

import org.apache.tools.ant.types.DataType;

public class DependencyType extends DataType {

	private String name;
	private String translators;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTranslators() {
		return translators;
	}
	public void setTranslators(String translators) {
		this.translators = translators;
	}
}
