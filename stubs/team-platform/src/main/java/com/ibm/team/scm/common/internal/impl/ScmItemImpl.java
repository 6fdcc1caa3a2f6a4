// Stand-in for the team platform: base of source control items, whose own properties are dynamic EMF features.
package com.ibm.team.scm.common.internal.impl;

import com.ibm.team.repository.common.model.impl.AuditableImpl;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The platform's items are generated EMF classes with typed accessors. This stub instead looks its
 * features up by name at run time, so a misspelt property name fails only when it is read or
 * written, with IllegalArgumentException.
 */
public abstract class ScmItemImpl extends AuditableImpl {

	protected ScmItemImpl(EClass eClass) {
		super();
		eSetClass(eClass);
	}

	private EStructuralFeature feature(String name) {
		EStructuralFeature feature = eClass().getEStructuralFeature(name);
		if (feature == null) {
			throw new IllegalArgumentException("No property " + name + " in " + eClass().getName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return feature;
	}

	protected Object get(String name) {
		return eGet(feature(name));
	}

	protected String getString(String name) {
		return (String) get(name);
	}

	protected boolean getBoolean(String name) {
		Object value = get(name);
		return value != null && ((Boolean) value).booleanValue();
	}

	protected void set(String name, Object value) {
		if (isImmutable()) {
			throw new IllegalStateException("The item is not a working copy: " + this); //$NON-NLS-1$
		}
		if (value == null) {
			eUnset(feature(name));
		} else {
			eSet(feature(name), value);
		}
	}

	@SuppressWarnings("unchecked")
	protected List<String> getList(String name) {
		return (List<String>) get(name);
	}
}
