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

import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * @see com.ibm.teamz.internal.langdef.common.model.LangdefPackage
 */
public class LangdefAdapterFactory extends AdapterFactoryImpl
{
  /**
   * The cached model package.
   */
  protected static LangdefPackage modelPackage;

  /**
   * Creates an instance of the adapter factory.
   */
  public LangdefAdapterFactory()
  {
    // The field is static, so every factory instance shares one package reference, and only the
    // first construction assigns it. Two threads racing here would both store the same eINSTANCE,
    // so the unsynchronized check does no harm.
    if (modelPackage == null)
    {
      // Reading eINSTANCE here makes isFactoryForType compare against the one LangdefPackage
      // instance that all model objects of this package report through eClass().getEPackage().
      modelPackage = LangdefPackage.eINSTANCE;
    }
  }

  /**
   * Returns whether this factory is applicable for the type of the object.
   * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
   * @return whether this factory is applicable for the type of the object.
   */
  public boolean isFactoryForType(Object object)
  {
    // This is an identity check against the cached package. Callers that ask for an adapter keyed
    // by the package object itself are accepted here without looking at any instance.
    if (object == modelPackage)
    {
      return true;
    }
    // A null argument or any object that is not an EObject skips this branch and ends at the final
    // false.
    if (object instanceof EObject)
    {
      // The test is on the exact EPackage of the object's class, not on its supertypes. An
      // instance of a class declared in the repository model, such as a plain Item or Auditable,
      // is rejected even though the switch below has cases for those types. Through the usual
      // adapt path, those supertype cases are therefore reached only for Langdef classes that
      // extend them.
      if (((EObject)object).eClass().getEPackage() == modelPackage)
      {
        return true;
      }
      return false;
    }
    // Non-EObject values, including null, are never adapted by this factory.
    return false;
  }

  /**
   * The switch that delegates to the <code>createXXX</code> methods.
   */
  protected LangdefSwitch modelSwitch =
    new LangdefSwitch()
    {
      // Each case ignores its argument and only forwards to the matching create method. To supply
      // a real adapter, a subclass overrides that create method rather than the switch.
      // LangdefSwitch decides which case an object reaches first and what happens when a case
      // yields null. Because every create method here returns null, an instance of this class on
      // its own produces no adapters for any type.
      @Override
      public Object caseStringHelper(StringHelper object)
      {
        return createStringHelperAdapter();
      }
      @Override
      public Object caseStringHelperFacade(IStringHelper object)
      {
        return createStringHelperFacadeAdapter();
      }
      @Override
      public Object caseLanguageDefinition(LanguageDefinition object)
      {
        return createLanguageDefinitionAdapter();
      }
      @Override
      public Object caseLanguageDefinitionHandle(LanguageDefinitionHandle object)
      {
        return createLanguageDefinitionHandleAdapter();
      }
      @Override
      public Object caseLanguageDefinitionHandleFacade(ILanguageDefinitionHandle object)
      {
        return createLanguageDefinitionHandleFacadeAdapter();
      }
      @Override
      public Object caseLanguageDefinitionFacade(ILanguageDefinition object)
      {
        return createLanguageDefinitionFacadeAdapter();
      }
      @Override
      public Object caseConcatenation(Concatenation object)
      {
        return createConcatenationAdapter();
      }
      @Override
      public Object caseConcatenationFacade(IConcatenation object)
      {
        return createConcatenationFacadeAdapter();
      }
      @Override
      public Object caseDDAllocation(DDAllocation object)
      {
        return createDDAllocationAdapter();
      }
      @Override
      public Object caseDDAllocationFacade(IDDAllocation object)
      {
        return createDDAllocationFacadeAdapter();
      }
      @Override
      public Object caseSubstitutableEntry(SubstitutableEntry object)
      {
        return createSubstitutableEntryAdapter();
      }
      @Override
      public Object caseSubstitutableEntryFacade(ISubstitutableEntry object)
      {
        return createSubstitutableEntryFacadeAdapter();
      }
      @Override
      public Object caseTranslator(Translator object)
      {
        return createTranslatorAdapter();
      }
      @Override
      public Object caseTranslatorHandle(TranslatorHandle object)
      {
        return createTranslatorHandleAdapter();
      }
      @Override
      public Object caseTranslatorHandleFacade(ITranslatorHandle object)
      {
        return createTranslatorHandleFacadeAdapter();
      }
      @Override
      public Object caseTranslatorFacade(ITranslator object)
      {
        return createTranslatorFacadeAdapter();
      }
      @Override
      public Object caseDataDefinitionEntry(DataDefinitionEntry object)
      {
        return createDataDefinitionEntryAdapter();
      }
      @Override
      public Object caseDataDefinitionEntryFacade(IDataDefinitionEntry object)
      {
        return createDataDefinitionEntryFacadeAdapter();
      }
      @Override
      public Object caseTranslatorEntry(TranslatorEntry object)
      {
        return createTranslatorEntryAdapter();
      }
      @Override
      public Object caseTranslatorEntryFacade(ITranslatorEntry object)
      {
        return createTranslatorEntryFacadeAdapter();
      }
      @Override
      public Object caseMetadataScannerEntry(MetadataScannerEntry object)
      {
        return createMetadataScannerEntryAdapter();
      }
      @Override
      public Object caseMetadataScannerEntryFacade(IMetadataScannerEntry object)
      {
        return createMetadataScannerEntryFacadeAdapter();
      }
      @Override
      public Object caseMetadataScanner(MetadataScanner object)
      {
        return createMetadataScannerAdapter();
      }
      @Override
      public Object caseMetadataScannerHandle(MetadataScannerHandle object)
      {
        return createMetadataScannerHandleAdapter();
      }
      @Override
      public Object caseMetadataScannerHandleFacade(IMetadataScannerHandle object)
      {
        return createMetadataScannerHandleFacadeAdapter();
      }
      @Override
      public Object caseMetadataScannerFacade(IMetadataScanner object)
      {
        return createMetadataScannerFacadeAdapter();
      }
      @Override
      public Object caseDependencyType(DependencyType object)
      {
        return createDependencyTypeAdapter();
      }
      @Override
      public Object caseDependencyTypeFacade(IDependencyType object)
      {
        return createDependencyTypeFacadeAdapter();
      }
      // The Property class is modelled as a map entry, so its case receives a raw Map.Entry rather
      // than a generated model type. An override of createPropertyAdapter therefore cannot rely on
      // any Langdef-specific interface on the target.
      @Override
      public Object caseProperty(Map.Entry object)
      {
        return createPropertyAdapter();
      }
      // The cases from here down cover types from the repository model. These are the Helper,
      // Item, ManagedItem and Auditable families, each with a facade interface and an
      // implementation class. They let a subclass attach one adapter to every Langdef item that
      // shares such a supertype, without overriding each concrete case.
      @Override
      public Object caseHelperFacade(IHelper object)
      {
        return createHelperFacadeAdapter();
      }
      @Override
      public Object caseHelper(Helper object)
      {
        return createHelperAdapter();
      }
      @Override
      public Object caseItemHandleFacade(IItemHandle object)
      {
        return createItemHandleFacadeAdapter();
      }
      @Override
      public Object caseItemHandle(ItemHandle object)
      {
        return createItemHandleAdapter();
      }
      @Override
      public Object caseItemFacade(IItem object)
      {
        return createItemFacadeAdapter();
      }
      @Override
      public Object caseItem(Item object)
      {
        return createItemAdapter();
      }
      @Override
      public Object caseManagedItemHandleFacade(IManagedItemHandle object)
      {
        return createManagedItemHandleFacadeAdapter();
      }
      @Override
      public Object caseManagedItemHandle(ManagedItemHandle object)
      {
        return createManagedItemHandleAdapter();
      }
      @Override
      public Object caseManagedItemFacade(IManagedItem object)
      {
        return createManagedItemFacadeAdapter();
      }
      @Override
      public Object caseManagedItem(ManagedItem object)
      {
        return createManagedItemAdapter();
      }
      @Override
      public Object caseAuditableHandleFacade(IAuditableHandle object)
      {
        return createAuditableHandleFacadeAdapter();
      }
      @Override
      public Object caseAuditableHandle(AuditableHandle object)
      {
        return createAuditableHandleAdapter();
      }
      @Override
      public Object caseAuditableFacade(IAuditable object)
      {
        return createAuditableFacadeAdapter();
      }
      @Override
      public Object caseAuditable(Auditable object)
      {
        return createAuditableAdapter();
      }
      // This is the fallback for EObjects that no specific case answered. Overriding
      // createEObjectAdapter therefore gives a catch-all adapter for anything that reaches this
      // switch.
      @Override
      public Object defaultCase(EObject object)
      {
        return createEObjectAdapter();
      }
    };

  /**
   * Creates an adapter for the <code>target</code>.
   * @param target the object to adapt.
   * @return the adapter for the <code>target</code>.
   */
  public Adapter createAdapter(Notifier target)
  {
    // The target is cast to EObject without a check. A Notifier that is not an EObject throws
    // ClassCastException here instead of yielding null. The result is cast to Adapter, which holds
    // for the create methods in this class because they all return Adapter. A subclass case that
    // returned some other object would fail at this cast. A null result means the target gets no
    // adapter from this factory.
    return (Adapter)modelSwitch.doSwitch((EObject)target);
  }


  /**
   * Creates a new adapter for an object of class '{@link StringHelper <em>String Helper</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.StringHelper
   */
  public Adapter createStringHelperAdapter()
  {
    // Overriding this method, or any sibling below, is the intended way to attach behaviour to one
    // model type. Returning null leaves that type unadapted, unless the switch resolves it through
    // another case.
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IStringHelper <em>String Helper Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.IStringHelper
   */
  public Adapter createStringHelperFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link LanguageDefinition <em>Language Definition</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.LanguageDefinition
   */
  public Adapter createLanguageDefinitionAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link LanguageDefinitionHandle <em>Language Definition Handle</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.LanguageDefinitionHandle
   */
  public Adapter createLanguageDefinitionHandleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link ILanguageDefinitionHandle <em>Language Definition Handle Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle
   */
  public Adapter createLanguageDefinitionHandleFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link ILanguageDefinition <em>Language Definition Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.ILanguageDefinition
   */
  public Adapter createLanguageDefinitionFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link Concatenation <em>Concatenation</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.Concatenation
   */
  public Adapter createConcatenationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IConcatenation <em>Concatenation Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.IConcatenation
   */
  public Adapter createConcatenationFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link DDAllocation <em>DD Allocation</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.DDAllocation
   */
  public Adapter createDDAllocationAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IDDAllocation <em>DD Allocation Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.IDDAllocation
   */
  public Adapter createDDAllocationFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link SubstitutableEntry <em>Substitutable Entry</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.SubstitutableEntry
   */
  public Adapter createSubstitutableEntryAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link ISubstitutableEntry <em>Substitutable Entry Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.ISubstitutableEntry
   */
  public Adapter createSubstitutableEntryFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link Translator <em>Translator</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.Translator
   */
  public Adapter createTranslatorAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link TranslatorHandle <em>Translator Handle</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.TranslatorHandle
   */
  public Adapter createTranslatorHandleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link ITranslatorHandle <em>Translator Handle Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.ITranslatorHandle
   */
  public Adapter createTranslatorHandleFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link ITranslator <em>Translator Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.ITranslator
   */
  public Adapter createTranslatorFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link DataDefinitionEntry <em>Data Definition Entry</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.DataDefinitionEntry
   */
  public Adapter createDataDefinitionEntryAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IDataDefinitionEntry <em>Data Definition Entry Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.IDataDefinitionEntry
   */
  public Adapter createDataDefinitionEntryFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link TranslatorEntry <em>Translator Entry</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.TranslatorEntry
   */
  public Adapter createTranslatorEntryAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link ITranslatorEntry <em>Translator Entry Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.ITranslatorEntry
   */
  public Adapter createTranslatorEntryFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link MetadataScannerEntry <em>Metadata Scanner Entry</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.MetadataScannerEntry
   */
  public Adapter createMetadataScannerEntryAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IMetadataScannerEntry <em>Metadata Scanner Entry Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.IMetadataScannerEntry
   */
  public Adapter createMetadataScannerEntryFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link MetadataScanner <em>Metadata Scanner</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.MetadataScanner
   */
  public Adapter createMetadataScannerAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link MetadataScannerHandle <em>Metadata Scanner Handle</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.MetadataScannerHandle
   */
  public Adapter createMetadataScannerHandleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IMetadataScannerHandle <em>Metadata Scanner Handle Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.IMetadataScannerHandle
   */
  public Adapter createMetadataScannerHandleFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IMetadataScanner <em>Metadata Scanner Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.IMetadataScanner
   */
  public Adapter createMetadataScannerFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link DependencyType <em>Dependency Type</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.internal.langdef.common.model.DependencyType
   */
  public Adapter createDependencyTypeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IDependencyType <em>Dependency Type Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.teamz.langdef.common.model.IDependencyType
   */
  public Adapter createDependencyTypeFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link java.util.Map.Entry <em>Property</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see java.util.Map.Entry
   */
  public Adapter createPropertyAdapter()
  {
    // An override here receives no target, because the switch discards it. An adapter built here
    // learns its map entry only once it is attached to that entry.
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IHelper <em>Helper Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.IHelper
   */
  public Adapter createHelperFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link Helper <em>Helper</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.model.Helper
   */
  public Adapter createHelperAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IItemHandle <em>Item Handle Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.IItemHandle
   */
  public Adapter createItemHandleFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link ItemHandle <em>Item Handle</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.model.ItemHandle
   */
  public Adapter createItemHandleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IItem <em>Item Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.IItem
   */
  public Adapter createItemFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link Item <em>Item</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.model.Item
   */
  public Adapter createItemAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IManagedItemHandle <em>Managed Item Handle Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.IManagedItemHandle
   */
  public Adapter createManagedItemHandleFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link ManagedItemHandle <em>Managed Item Handle</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.model.ManagedItemHandle
   */
  public Adapter createManagedItemHandleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IManagedItem <em>Managed Item Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.IManagedItem
   */
  public Adapter createManagedItemFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link ManagedItem <em>Managed Item</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.model.ManagedItem
   */
  public Adapter createManagedItemAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IAuditableHandle <em>Auditable Handle Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.IAuditableHandle
   */
  public Adapter createAuditableHandleFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link AuditableHandle <em>Auditable Handle</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.model.AuditableHandle
   */
  public Adapter createAuditableHandleAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link IAuditable <em>Auditable Facade</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.IAuditable
   */
  public Adapter createAuditableFacadeAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for an object of class '{@link Auditable <em>Auditable</em>}'.
   * This default implementation returns null.
   * @return the new adapter.
   * @see com.ibm.team.repository.common.model.Auditable
   */
  public Adapter createAuditableAdapter()
  {
    return null;
  }

  /**
   * Creates a new adapter for the default case.
   * This default implementation returns null.
   * @return the new adapter.
   */
  public Adapter createEObjectAdapter()
  {
    // This is reached through defaultCase, so a non-null value here applies to every object that
    // received no adapter from a more specific case.
    return null;
  }

} //LangdefAdapterFactory
