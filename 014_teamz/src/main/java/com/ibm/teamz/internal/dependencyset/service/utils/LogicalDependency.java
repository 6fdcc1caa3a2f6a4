/*
 * Holds the four strings that identify one logical dependency (name, reference type, file type
 * code and DD name) and lets instances act as map keys. Equality and hashing compare trimmed
 * values, so two dependencies whose values differ only in leading or trailing whitespace count as
 * the same one.
 */
package com.ibm.teamz.internal.dependencyset.service.utils;

import com.ibm.teamz.dependencyset.common.ILogicalDependency;

public class LogicalDependency implements ILogicalDependency {
	private String fFileTypeCD;
	private String fName;
	private String fType;
	private String fDDName;

	public LogicalDependency() {
	}

	public LogicalDependency(String name, String type, String fileTypeCd, String ddName) {
		this.fName = name;
		this.fType = type;
		this.fFileTypeCD = fileTypeCd;
		this.fDDName = ddName;
	}

	public void setFileTypeCD(String fileTypeCD) {
		this.fFileTypeCD = fileTypeCD;
	}

	public void setName(String name) {
		this.fName = name;
	}

	public void setType(String type) {
		this.fType = type;
	}

	public void setDDName(String ddName) {
		this.fDDName = ddName;
	}

	@Override
	public String getFileTypeCD() {
		return this.fFileTypeCD;
	}

	@Override
	public String getName() {
		return this.fName;
	}

	@Override
	public String getType() {
		return this.fType;
	}

	@Override
	public String getDDName() {
		return this.fDDName;
	}

	/**
	 * All four fields must be non-null here. The trimmed values are joined in the order name, file
	 * type code, type, DD name, so a name of " A" and a name of "A " hash alike.
	 */
	@Override
	public int hashCode() {
		String hashString = new StringBuilder(fName.trim()).append(fFileTypeCD.trim()).append(fType.trim()).append(fDDName.trim()).toString();

		return new String(hashString).hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ILogicalDependency) {
			if (((ILogicalDependency) obj).getName().trim().equals(this.fName.trim()) && ((ILogicalDependency) obj).getType().trim().equals(this.fType.trim())
					&& ((ILogicalDependency) obj).getFileTypeCD().trim().equals(this.fFileTypeCD.trim()) && ((ILogicalDependency) obj).getDDName().trim().equals(this.fDDName.trim()))
				return true;
			else
				return false;
		} else
			return false;
	}

}
