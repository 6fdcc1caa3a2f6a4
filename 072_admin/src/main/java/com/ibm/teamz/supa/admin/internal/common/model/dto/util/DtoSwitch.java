package com.ibm.teamz.supa.admin.internal.common.model.dto.util;

import com.ibm.team.repository.common.IHelper;
import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.internal.common.model.dto.DtoPackage;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchEngineStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.common.model.dto.SearchEngineStatusRecord;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Dispatches an EObject of the DtoPackage model to a case method for its type and returns what
 * that method returns. Every case method here returns null, so a subclass overrides only the ones
 * it needs. Null means "not handled" and makes the dispatch try the next, more general case,
 * ending in defaultCase.
 */
public class DtoSwitch {

    protected static DtoPackage modelPackage;

    public DtoSwitch() {
        if (modelPackage == null) {
            modelPackage = DtoPackage.eINSTANCE;
        }
    }

    public Object doSwitch(EObject theEObject) {
        return doSwitch(theEObject.eClass(), theEObject);
    }

    /**
     * A class owned by modelPackage is switched on by its classifier ID; any other class is
     * replaced by its first supertype and the check repeats.
     */
    protected Object doSwitch(EClass theEClass, EObject theEObject) {
        if (theEClass.eContainer() == modelPackage) {
            return doSwitch(theEClass.getClassifierID(), theEObject);
        }
        else {
            List eSuperTypes = theEClass.getESuperTypes();
            return
                eSuperTypes.isEmpty() ?
                    defaultCase(theEObject) :
                    doSwitch((EClass)eSuperTypes.get(0), theEObject);
        }
    }

    // Both record classes are helpers: their own case, caseHelper, their own Facade case and
    // caseHelperFacade, in that order. The facade IDs have no case.
    protected Object doSwitch(int classifierID, EObject theEObject) {
        switch (classifierID) {
            case DtoPackage.SEARCH_CONFIGURATION_STATUS_RECORD: {
                SearchConfigurationStatusRecord searchConfigurationStatusRecord = (SearchConfigurationStatusRecord)theEObject;
                Object result = caseSearchConfigurationStatusRecord(searchConfigurationStatusRecord);
                if (result == null) result = caseHelper(searchConfigurationStatusRecord);
                if (result == null) result = caseSearchConfigurationStatusRecordFacade(searchConfigurationStatusRecord);
                if (result == null) result = caseHelperFacade(searchConfigurationStatusRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case DtoPackage.SEARCH_ENGINE_STATUS_RECORD: {
                SearchEngineStatusRecord searchEngineStatusRecord = (SearchEngineStatusRecord)theEObject;
                Object result = caseSearchEngineStatusRecord(searchEngineStatusRecord);
                if (result == null) result = caseHelper(searchEngineStatusRecord);
                if (result == null) result = caseSearchEngineStatusRecordFacade(searchEngineStatusRecord);
                if (result == null) result = caseHelperFacade(searchEngineStatusRecord);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            default: return defaultCase(theEObject);
        }
    }

    public Object caseSearchConfigurationStatusRecord(SearchConfigurationStatusRecord object) {
        return null;
    }
    public Object caseSearchConfigurationStatusRecordFacade(ISearchConfigurationStatusRecord object) {
        return null;
    }
    public Object caseSearchEngineStatusRecord(SearchEngineStatusRecord object) {
        return null;
    }
    public Object caseSearchEngineStatusRecordFacade(ISearchEngineStatusRecord object) {
        return null;
    }
    public Object caseHelperFacade(IHelper object) {
        return null;
    }
    public Object caseHelper(Helper object) {
        return null;
    }
    public Object defaultCase(EObject object) {
        return null;
    }
}
