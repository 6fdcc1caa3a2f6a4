/*
 * Dispatches an EMF model object to a type-specific handler method, like a visitor whose handlers
 * return a value. doSwitch(EObject) takes the object's EClass. If that class belongs to the
 * package held in modelPackage, it branches on the classifier ID. Otherwise it climbs first
 * supertypes until it reaches such a class or runs out. Each branch casts the object and calls
 * case methods in a fixed order, keeps the first non-null result, and ends with defaultCase. Every
 * case method here returns null, so a subclass overrides only the ones it needs and the rest fall
 * through.
 */
package com.ibm.teamz.internal.langdef.common.model.util;

import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IHelper;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IManagedItem;
import com.ibm.team.repository.common.IManagedItemHandle;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.team.repository.common.model.AuditableHandle;
import com.ibm.team.repository.common.model.Helper;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.model.ItemHandle;
import com.ibm.team.repository.common.model.ManagedItem;
import com.ibm.team.repository.common.model.ManagedItemHandle;
import com.ibm.teamz.internal.langdef.common.model.Concatenation;
import com.ibm.teamz.internal.langdef.common.model.DDAllocation;
import com.ibm.teamz.internal.langdef.common.model.DataDefinitionEntry;
import com.ibm.teamz.internal.langdef.common.model.DependencyType;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.LanguageDefinition;
import com.ibm.teamz.internal.langdef.common.model.LanguageDefinitionHandle;
import com.ibm.teamz.internal.langdef.common.model.MetadataScanner;
import com.ibm.teamz.internal.langdef.common.model.MetadataScannerEntry;
import com.ibm.teamz.internal.langdef.common.model.MetadataScannerHandle;
import com.ibm.teamz.internal.langdef.common.model.StringHelper;
import com.ibm.teamz.internal.langdef.common.model.SubstitutableEntry;
import com.ibm.teamz.internal.langdef.common.model.Translator;
import com.ibm.teamz.internal.langdef.common.model.TranslatorEntry;
import com.ibm.teamz.internal.langdef.common.model.TranslatorHandle;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;
import com.ibm.teamz.langdef.common.model.IMetadataScanner;
import com.ibm.teamz.langdef.common.model.IMetadataScannerEntry;
import com.ibm.teamz.langdef.common.model.IMetadataScannerHandle;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ISubstitutableEntry;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.langdef.common.model.ITranslatorHandle;

import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Has no instance fields, so one instance can be reused for many objects. The result depends only
 * on which case methods a subclass overrides.
 */
public class LangdefSwitch {

    /**
     * Static and protected, so it is shared by every instance and visible to subclasses.
     * doSwitch(EClass, EObject) compares an EClass's container against it by reference, so only
     * classes whose container is this exact object are dispatched by ID.
     */
    protected static LangdefPackage modelPackage;

    /**
     * Assigns modelPackage only while it is still null, so later constructions keep the value
     * already stored.
     */
    public LangdefSwitch() {
        if (modelPackage == null) {
            modelPackage = LangdefPackage.eINSTANCE;
        }
    }

    /**
     * Entry point for callers. The argument must be non-null, because eClass() is called on it
     * directly. Returns whatever the first matching case method yields, or null when none of them,
     * defaultCase included, is overridden.
     */
    public Object doSwitch(EObject theEObject) {
        return doSwitch(theEObject.eClass(), theEObject);
    }

    /**
     * Resolves which classifier ID to use. Example: an object whose EClass lives in another
     * package and whose first supertype is Translator fails the container test. The method then
     * recurses with Translator's EClass, passes the test, and the object is handled as a
     * Translator. Only the first supertype at each level is followed, so later supertypes are
     * never tried.
     */
    protected Object doSwitch(EClass theEClass, EObject theEObject) {
        if (theEClass.eContainer() == modelPackage) {
            return doSwitch(theEClass.getClassifierID(), theEObject);
        }
        else {
            List<EClass> eSuperTypes = theEClass.getESuperTypes();
            // A class outside this package with no supertypes ends the climb at defaultCase,
            // without any type-specific handler being tried.
            return eSuperTypes.isEmpty() ? defaultCase(theEObject) : doSwitch(eSuperTypes.get(0), theEObject);
        }
    }

    /**
     * Maps a classifier ID of this package to a fall-through chain, and IDs without a branch go
     * straight to defaultCase. Each chain keeps the first non-null result, so a handler returning
     * null counts as not handling the object. When a subclass overrides several handlers, the
     * chain order decides which one wins.
     */
    protected Object doSwitch(int classifierID, EObject theEObject) {
        switch (classifierID) {
            // Class handlers alternate with facade handlers. caseHelper runs before
            // caseStringHelperFacade, so a caseHelper override that returns non-null hides
            // caseStringHelperFacade for string helpers.
            case 0: {
                StringHelper stringHelper = (StringHelper)theEObject;
                Object result = caseStringHelper(stringHelper);
                if (result == null) result = caseHelper(stringHelper);
                if (result == null) result = caseStringHelperFacade(stringHelper);
                if (result == null) result = caseHelperFacade(stringHelper);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Worked order for a full language definition: if a subclass overrides both
            // caseAuditable and caseLanguageDefinitionHandle with non-null results, caseAuditable
            // runs second and its result is returned. The handle override is then reached only for
            // plain handles in the next branch.
            case 2: {
                LanguageDefinition languageDefinition = (LanguageDefinition)theEObject;
                Object result = caseLanguageDefinition(languageDefinition);
                if (result == null) result = caseAuditable(languageDefinition);
                if (result == null) result = caseLanguageDefinitionHandle(languageDefinition);
                if (result == null) result = caseLanguageDefinitionFacade(languageDefinition);
                if (result == null) result = caseManagedItem(languageDefinition);
                if (result == null) result = caseAuditableHandle(languageDefinition);
                if (result == null) result = caseAuditableFacade(languageDefinition);
                if (result == null) result = caseLanguageDefinitionHandleFacade(languageDefinition);
                if (result == null) result = caseItem(languageDefinition);
                if (result == null) result = caseManagedItemHandle(languageDefinition);
                if (result == null) result = caseManagedItemFacade(languageDefinition);
                if (result == null) result = caseAuditableHandleFacade(languageDefinition);
                if (result == null) result = caseItemHandle(languageDefinition);
                if (result == null) result = caseItemFacade(languageDefinition);
                if (result == null) result = caseManagedItemHandleFacade(languageDefinition);
                if (result == null) result = caseItemHandleFacade(languageDefinition);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Handles get only the handle-side chain. None of the Auditable, ManagedItem or Item
            // handlers for full items are called here.
            case 3: {
                LanguageDefinitionHandle languageDefinitionHandle = (LanguageDefinitionHandle)theEObject;
                Object result = caseLanguageDefinitionHandle(languageDefinitionHandle);
                if (result == null) result = caseAuditableHandle(languageDefinitionHandle);
                if (result == null) result = caseLanguageDefinitionHandleFacade(languageDefinitionHandle);
                if (result == null) result = caseManagedItemHandle(languageDefinitionHandle);
                if (result == null) result = caseAuditableHandleFacade(languageDefinitionHandle);
                if (result == null) result = caseItemHandle(languageDefinitionHandle);
                if (result == null) result = caseManagedItemHandleFacade(languageDefinitionHandle);
                if (result == null) result = caseItemHandleFacade(languageDefinitionHandle);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Concatenation, DDAllocation and DependencyType follow the same four-step shape as
            // StringHelper: own class, Helper, own facade, Helper facade.
            case 6: {
                Concatenation concatenation = (Concatenation)theEObject;
                Object result = caseConcatenation(concatenation);
                if (result == null) result = caseHelper(concatenation);
                if (result == null) result = caseConcatenationFacade(concatenation);
                if (result == null) result = caseHelperFacade(concatenation);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 8: {
                DDAllocation ddAllocation = (DDAllocation)theEObject;
                Object result = caseDDAllocation(ddAllocation);
                if (result == null) result = caseHelper(ddAllocation);
                if (result == null) result = caseDDAllocationFacade(ddAllocation);
                if (result == null) result = caseHelperFacade(ddAllocation);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // SubstitutableEntry is also reached from the three entry branches further down, where
            // its handler is tried right after the entry's own handler.
            case 10: {
                SubstitutableEntry substitutableEntry = (SubstitutableEntry)theEObject;
                Object result = caseSubstitutableEntry(substitutableEntry);
                if (result == null) result = caseHelper(substitutableEntry);
                if (result == null) result = caseSubstitutableEntryFacade(substitutableEntry);
                if (result == null) result = caseHelperFacade(substitutableEntry);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Translator, and MetadataScanner below, repeat the language-definition chain step for
            // step. Their own class and handle handlers take the place of the language-definition
            // ones.
            case 12: {
                Translator translator = (Translator)theEObject;
                Object result = caseTranslator(translator);
                if (result == null) result = caseAuditable(translator);
                if (result == null) result = caseTranslatorHandle(translator);
                if (result == null) result = caseTranslatorFacade(translator);
                if (result == null) result = caseManagedItem(translator);
                if (result == null) result = caseAuditableHandle(translator);
                if (result == null) result = caseAuditableFacade(translator);
                if (result == null) result = caseTranslatorHandleFacade(translator);
                if (result == null) result = caseItem(translator);
                if (result == null) result = caseManagedItemHandle(translator);
                if (result == null) result = caseManagedItemFacade(translator);
                if (result == null) result = caseAuditableHandleFacade(translator);
                if (result == null) result = caseItemHandle(translator);
                if (result == null) result = caseItemFacade(translator);
                if (result == null) result = caseManagedItemHandleFacade(translator);
                if (result == null) result = caseItemHandleFacade(translator);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Same handle-only chain as the language-definition handle branch, led by
            // caseTranslatorHandle.
            case 13: {
                TranslatorHandle translatorHandle = (TranslatorHandle)theEObject;
                Object result = caseTranslatorHandle(translatorHandle);
                if (result == null) result = caseAuditableHandle(translatorHandle);
                if (result == null) result = caseTranslatorHandleFacade(translatorHandle);
                if (result == null) result = caseManagedItemHandle(translatorHandle);
                if (result == null) result = caseAuditableHandleFacade(translatorHandle);
                if (result == null) result = caseItemHandle(translatorHandle);
                if (result == null) result = caseManagedItemHandleFacade(translatorHandle);
                if (result == null) result = caseItemHandleFacade(translatorHandle);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Order here is DataDefinitionEntry, SubstitutableEntry, own facade, Helper,
            // SubstitutableEntry facade, Helper facade. At each level the class handler runs
            // before the facade of the level below it.
            case 16: {
                DataDefinitionEntry dataDefinitionEntry = (DataDefinitionEntry)theEObject;
                Object result = caseDataDefinitionEntry(dataDefinitionEntry);
                if (result == null) result = caseSubstitutableEntry(dataDefinitionEntry);
                if (result == null) result = caseDataDefinitionEntryFacade(dataDefinitionEntry);
                if (result == null) result = caseHelper(dataDefinitionEntry);
                if (result == null) result = caseSubstitutableEntryFacade(dataDefinitionEntry);
                if (result == null) result = caseHelperFacade(dataDefinitionEntry);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Same six-step shape as the data definition entry branch, led by caseTranslatorEntry.
            case 18: {
                TranslatorEntry translatorEntry = (TranslatorEntry)theEObject;
                Object result = caseTranslatorEntry(translatorEntry);
                if (result == null) result = caseSubstitutableEntry(translatorEntry);
                if (result == null) result = caseTranslatorEntryFacade(translatorEntry);
                if (result == null) result = caseHelper(translatorEntry);
                if (result == null) result = caseSubstitutableEntryFacade(translatorEntry);
                if (result == null) result = caseHelperFacade(translatorEntry);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Same six-step shape again, led by caseMetadataScannerEntry.
            case 20: {
                MetadataScannerEntry metadataScannerEntry = (MetadataScannerEntry)theEObject;
                Object result = caseMetadataScannerEntry(metadataScannerEntry);
                if (result == null) result = caseSubstitutableEntry(metadataScannerEntry);
                if (result == null) result = caseMetadataScannerEntryFacade(metadataScannerEntry);
                if (result == null) result = caseHelper(metadataScannerEntry);
                if (result == null) result = caseSubstitutableEntryFacade(metadataScannerEntry);
                if (result == null) result = caseHelperFacade(metadataScannerEntry);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 22: {
                MetadataScanner metadataScanner = (MetadataScanner)theEObject;
                Object result = caseMetadataScanner(metadataScanner);
                if (result == null) result = caseAuditable(metadataScanner);
                if (result == null) result = caseMetadataScannerHandle(metadataScanner);
                if (result == null) result = caseMetadataScannerFacade(metadataScanner);
                if (result == null) result = caseManagedItem(metadataScanner);
                if (result == null) result = caseAuditableHandle(metadataScanner);
                if (result == null) result = caseAuditableFacade(metadataScanner);
                if (result == null) result = caseMetadataScannerHandleFacade(metadataScanner);
                if (result == null) result = caseItem(metadataScanner);
                if (result == null) result = caseManagedItemHandle(metadataScanner);
                if (result == null) result = caseManagedItemFacade(metadataScanner);
                if (result == null) result = caseAuditableHandleFacade(metadataScanner);
                if (result == null) result = caseItemHandle(metadataScanner);
                if (result == null) result = caseItemFacade(metadataScanner);
                if (result == null) result = caseManagedItemHandleFacade(metadataScanner);
                if (result == null) result = caseItemHandleFacade(metadataScanner);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Same handle-only chain, led by caseMetadataScannerHandle.
            case 23: {
                MetadataScannerHandle metadataScannerHandle = (MetadataScannerHandle)theEObject;
                Object result = caseMetadataScannerHandle(metadataScannerHandle);
                if (result == null) result = caseAuditableHandle(metadataScannerHandle);
                if (result == null) result = caseMetadataScannerHandleFacade(metadataScannerHandle);
                if (result == null) result = caseManagedItemHandle(metadataScannerHandle);
                if (result == null) result = caseAuditableHandleFacade(metadataScannerHandle);
                if (result == null) result = caseItemHandle(metadataScannerHandle);
                if (result == null) result = caseManagedItemHandleFacade(metadataScannerHandle);
                if (result == null) result = caseItemHandleFacade(metadataScannerHandle);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 26: {
                DependencyType dependencyType = (DependencyType)theEObject;
                Object result = caseDependencyType(dependencyType);
                if (result == null) result = caseHelper(dependencyType);
                if (result == null) result = caseDependencyTypeFacade(dependencyType);
                if (result == null) result = caseHelperFacade(dependencyType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // The object is cast to Map.Entry for caseProperty, then cast again to Helper and
            // IHelper for the generic handlers. Those two calls succeed only when the same object
            // also implements those types, and the casts run only if caseProperty returned null.
            case 28: {
                Map.Entry property = (Map.Entry)theEObject;
                Object result = caseProperty(property);
                if (result == null) result = caseHelper((Helper)property);
                if (result == null) result = caseHelperFacade((IHelper)property);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // IDs with no branch skip every type handler.
            default:
                return defaultCase(theEObject);
        }
    }

    /**
     * Each handler from here on is a hook that returns null, meaning not handled, which lets the
     * chain in doSwitch(int, EObject) continue. Overriding one to return non-null ends the chain
     * in every branch that reaches it. This one is called only from the StringHelper branch,
     * before any other handler.
     */
    public Object caseStringHelper(StringHelper object) {
        return null;
    }

    public Object caseStringHelperFacade(IStringHelper object) {
        return null;
    }

    /**
     * Called only from the language-definition branch, as its first handler.
     */
    public Object caseLanguageDefinition(LanguageDefinition object) {
        return null;
    }

    /**
     * Called for both full language definitions and their handles, so an override sees both kinds.
     * It runs first for a handle but third for a full definition.
     */
    public Object caseLanguageDefinitionHandle(LanguageDefinitionHandle object) {
        return null;
    }

    public Object caseLanguageDefinitionHandleFacade(ILanguageDefinitionHandle object) {
        return null;
    }

    public Object caseLanguageDefinitionFacade(ILanguageDefinition object) {
        return null;
    }

    public Object caseConcatenation(Concatenation object) {
        return null;
    }

    public Object caseConcatenationFacade(IConcatenation object) {
        return null;
    }

    public Object caseDDAllocation(DDAllocation object) {
        return null;
    }

    public Object caseDDAllocationFacade(IDDAllocation object) {
        return null;
    }

    /**
     * Called by the SubstitutableEntry branch and by the three entry branches. An override here
     * therefore applies to data definition, translator and metadata scanner entries, unless their
     * own handler returned non-null first.
     */
    public Object caseSubstitutableEntry(SubstitutableEntry object) {
        return null;
    }

    public Object caseSubstitutableEntryFacade(ISubstitutableEntry object) {
        return null;
    }

    public Object caseTranslator(Translator object) {
        return null;
    }

    /**
     * Called from both the Translator and TranslatorHandle branches, so an override receives full
     * translators as well as handles.
     */
    public Object caseTranslatorHandle(TranslatorHandle object) {
        return null;
    }

    public Object caseTranslatorHandleFacade(ITranslatorHandle object) {
        return null;
    }

    public Object caseTranslatorFacade(ITranslator object) {
        return null;
    }

    public Object caseDataDefinitionEntry(DataDefinitionEntry object) {
        return null;
    }

    public Object caseDataDefinitionEntryFacade(IDataDefinitionEntry object) {
        return null;
    }

    public Object caseTranslatorEntry(TranslatorEntry object) {
        return null;
    }

    public Object caseTranslatorEntryFacade(ITranslatorEntry object) {
        return null;
    }

    public Object caseMetadataScannerEntry(MetadataScannerEntry object) {
        return null;
    }

    public Object caseMetadataScannerEntryFacade(IMetadataScannerEntry object) {
        return null;
    }

    public Object caseMetadataScanner(MetadataScanner object) {
        return null;
    }

    /**
     * Called from both the MetadataScanner and MetadataScannerHandle branches, so an override
     * receives both kinds.
     */
    public Object caseMetadataScannerHandle(MetadataScannerHandle object) {
        return null;
    }

    public Object caseMetadataScannerHandleFacade(IMetadataScannerHandle object) {
        return null;
    }

    public Object caseMetadataScannerFacade(IMetadataScanner object) {
        return null;
    }

    public Object caseDependencyType(DependencyType object) {
        return null;
    }

    public Object caseDependencyTypeFacade(IDependencyType object) {
        return null;
    }

    /**
     * Called only from the property branch, before any Helper handler, with the object typed as
     * Map.Entry.
     */
    public Object caseProperty(Map.Entry object) {
        return null;
    }

    /**
     * Last type handler in every helper-shaped branch: StringHelper, Concatenation, DDAllocation,
     * SubstitutableEntry and its three entries, DependencyType and property. It acts as their
     * catch-all just before defaultCase.
     */
    public Object caseHelperFacade(com.ibm.team.repository.common.IHelper object) {
        return null;
    }

    /**
     * Called from the same branches as caseHelperFacade but earlier, right after the most specific
     * class handler, or after the SubstitutableEntry handler in the entry branches.
     */
    public Object caseHelper(Helper object) {
        return null;
    }

    /**
     * Last type handler in all six item and handle branches, so an override here sees every
     * language definition, translator and metadata scanner that no earlier handler claimed.
     */
    public Object caseItemHandleFacade(IItemHandle object) {
        return null;
    }

    public Object caseItemHandle(ItemHandle object) {
        return null;
    }

    public Object caseItemFacade(IItem object) {
        return null;
    }

    /**
     * Called only for full items (language definitions, translators, metadata scanners), never
     * from the handle branches.
     */
    public Object caseItem(Item object) {
        return null;
    }

    public Object caseManagedItemHandleFacade(IManagedItemHandle object) {
        return null;
    }

    /**
     * Called for both full items and their handles. For full items it comes after caseItem, and
     * for handles after caseAuditableHandleFacade.
     */
    public Object caseManagedItemHandle(ManagedItemHandle object) {
        return null;
    }

    public Object caseManagedItemFacade(IManagedItem object) {
        return null;
    }

    /**
     * Called only for full items, right after the type's own facade handler.
     */
    public Object caseManagedItem(ManagedItem object) {
        return null;
    }

    public Object caseAuditableHandleFacade(IAuditableHandle object) {
        return null;
    }

    /**
     * Second in every handle branch and sixth for full items, so an override here claims handles
     * before their own facade handler runs.
     */
    public Object caseAuditableHandle(AuditableHandle object) {
        return null;
    }

    public Object caseAuditableFacade(IAuditable object) {
        return null;
    }

    /**
     * Second in the chain for full items, right after their own class handler. An override here
     * therefore takes precedence over every handle and facade handler for those items.
     */
    public Object caseAuditable(Auditable object) {
        return null;
    }

    /**
     * Reached when every earlier handler returned null, for IDs with no branch, and for classes
     * whose first-supertype chain ends outside this package. Returning null here makes doSwitch
     * return null.
     */
    public Object defaultCase(EObject object) {
        return null;
    }

}
