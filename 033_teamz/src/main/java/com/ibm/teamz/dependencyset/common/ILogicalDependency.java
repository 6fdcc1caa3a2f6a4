/*
 * Exposes a logical dependency's name, type and two further string attributes.
 */
package com.ibm.teamz.dependencyset.common;

public interface ILogicalDependency {
	String getName();
	String getType();
	String getFileTypeCD();
	String getDDName();
}
