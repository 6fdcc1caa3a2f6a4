/*
 * Supplies EMF adapters for objects of the DTO model package. createAdapter passes the target to a
 * DtoSwitch whose cases each call one matching create...Adapter hook, with createEObjectAdapter as
 * the fallback. isFactoryForType decides which objects this factory answers for. The first
 * constructor call fills in the shared static package reference. Every hook shown here returns
 * null.
 */
package com.ibm.teamz.supa.admin.internal.common.model.dto.util;

import com.ibm.team.repository.common.IHelper;
import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class DtoAdapterFactory extends AdapterFactoryImpl {

	/**
	 * Static, so it is shared by all instances; the first constructor call sets it and later
	 * constructions leave it as it is.
	 */
	protected static DtoPackage modelPackage;

	public DtoAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = DtoPackage.eINSTANCE;
		}
	}

	/**
	 * Answers true for the package object itself, or for an EObject whose EClass belongs to that
	 * same package instance; anything else, including null, gives false.
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Each case returns whatever its create hook returns, so the adapter type depends only on
	 * which case the switch picks for the target.
	 */
	protected DtoSwitch modelSwitch = new DtoSwitch() {
		public Object caseSearchConfigurationStatusRecord(
				SearchConfigurationStatusRecord object) {
			return createSearchConfigurationStatusRecordAdapter();
		}
		public Object caseSearchConfigurationStatusRecordFacade(
				ISearchConfigurationStatusRecord object) {
			return createSearchConfigurationStatusRecordFacadeAdapter();
		}
		public Object caseSearchEngineStatusRecord(SearchEngineStatusRecord object) {
			return createSearchEngineStatusRecordAdapter();
		}
		public Object caseSearchEngineStatusRecordFacade(
				ISearchEngineStatusRecord object) {
			return createSearchEngineStatusRecordFacadeAdapter();
		}
		public Object caseHelperFacade(IHelper object) {
			return createHelperFacadeAdapter();
		}
		public Object caseHelper(Helper object) {
			return createHelperAdapter();
		}
		public Object defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * The target is cast to EObject without a check, so a Notifier that is not an EObject raises
	 * ClassCastException here.
	 */
	public Adapter createAdapter(Notifier target) {
		return (Adapter)modelSwitch.doSwitch((EObject)target);
	}

	public Adapter createSearchConfigurationStatusRecordAdapter() {
		return null;
	}

	public Adapter createSearchConfigurationStatusRecordFacadeAdapter() {
		return null;
	}

	public Adapter createSearchEngineStatusRecordAdapter() {
		return null;
	}

	public Adapter createSearchEngineStatusRecordFacadeAdapter() {
		return null;
	}

	public Adapter createHelperFacadeAdapter() {
		return null;
	}

	public Adapter createHelperAdapter() {
		return null;
	}

	public Adapter createEObjectAdapter() {
		return null;
	}

}
