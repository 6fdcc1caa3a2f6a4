/*
 * Gives the EMF model a concrete metadata scanner entry type, inheriting its substitutable entry
 * behaviour and reporting its own metaclass.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.MetadataScannerEntry;

import org.eclipse.emf.ecore.EClass;

public class MetadataScannerEntryImpl extends SubstitutableEntryImpl implements
		MetadataScannerEntry {

	protected MetadataScannerEntryImpl() {
		super();
	}

	/**
	 * EMF reflection calls this to learn the instance's metaclass, so it must return the generated
	 * package literal.
	 */
	protected EClass eStaticClass() {
		return LangdefPackage.Literals.METADATA_SCANNER_ENTRY;
	}

}
