/*
 * Ant data type for one data set allocation. It holds five boolean flags (keep, member, output,
 * input, publish) and three strings (name, data set definition, property name). Each is read and
 * written only through its own final getter and setter pair.
 */
package com.ibm.teamz.build.ant.langdef.types;

import com.ibm.teamz.langdef.common.model.IDDAllocation;

import org.apache.tools.ant.types.DataType;

public class Allocation extends DataType {

	/**
	 * Each flag stays false until Ant calls its setter; Ant maps a build file attribute such as
	 * keep to the setter setKeep.
	 */
	private boolean fKeep;
	private boolean fMember;
	private boolean fOutput;
	private boolean fInput;
	private boolean fPublish;
	private String fName;
	private String fDataSetDefinition;
	private String fPropertyName;

	IDDAllocation ddAllocation;
	
	
	public final boolean isKeep() {
		return fKeep;
	}

	public final void setKeep(boolean keep) {
		fKeep = keep;
	}

	public final boolean isMember() {
		return fMember;
	}

	public final void setMember(boolean member) {
		fMember = member;
	}

	public final boolean isOutput() {
		return fOutput;
	}

	public final void setOutput(boolean output) {
		fOutput = output;
	}

	public final boolean isPublish() {
		return fPublish;
	}

	public final void setPublish(boolean publish) {
		fPublish = publish;
	}

	public final String getName() {
		return fName;
	}

	public final void setName(String name) {
		fName = name;
	}

	public final String getDataSetDefinition() {
		return fDataSetDefinition;
	}

	public final void setDataSetDefinition(String dataSetDefinition) {
		fDataSetDefinition= dataSetDefinition;
	}

	public final boolean isInput() {
		return fInput;
	}

	public final void setInput(boolean input) {
		this.fInput = input;
	}

	public final String getPropertyName() {
		return fPropertyName;
	}

	public final void setPropertyName(String propertyName) {
		this.fPropertyName = propertyName;
	}
	

}
