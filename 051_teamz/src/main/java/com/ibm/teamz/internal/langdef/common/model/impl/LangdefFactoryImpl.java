package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.teamz.internal.langdef.common.model.Concatenation;
import com.ibm.teamz.internal.langdef.common.model.DDAllocation;
import com.ibm.teamz.internal.langdef.common.model.DataDefinitionEntry;
import com.ibm.teamz.internal.langdef.common.model.DependencyType;
import com.ibm.teamz.internal.langdef.common.model.LangdefFactory;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.LanguageDefinition;
import com.ibm.teamz.internal.langdef.common.model.LanguageDefinitionHandle;
import com.ibm.teamz.internal.langdef.common.model.MetadataScanner;
import com.ibm.teamz.internal.langdef.common.model.MetadataScannerEntry;
import com.ibm.teamz.internal.langdef.common.model.MetadataScannerHandle;
import com.ibm.teamz.internal.langdef.common.model.StringHelper;
import com.ibm.teamz.internal.langdef.common.model.Translator;
import com.ibm.teamz.internal.langdef.common.model.TranslatorEntry;
import com.ibm.teamz.internal.langdef.common.model.TranslatorHandle;

import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 *
 * @generated
 */
public class LangdefFactoryImpl extends EFactoryImpl implements LangdefFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public static LangdefFactory init() {
		try {
			LangdefFactory theLangdefFactory = (LangdefFactory)EPackage.Registry.INSTANCE.getEFactory("com.ibm.teamz.langdef"); 
			if (theLangdefFactory != null) {
				return theLangdefFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new LangdefFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public LangdefFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case 0: return (EObject)createStringHelper();
			case 2: return (EObject)createLanguageDefinition();
			case 3: return (EObject)createLanguageDefinitionHandle();
			case 6: return (EObject)createConcatenation();
			case 8: return (EObject)createDDAllocation();
			case 12: return (EObject)createTranslator();
			case 13: return (EObject)createTranslatorHandle();
			case 16: return (EObject)createDataDefinitionEntry();
			case 18: return (EObject)createTranslatorEntry();
			case 20: return (EObject)createMetadataScannerEntry();
			case 22: return (EObject)createMetadataScanner();
			case 23: return (EObject)createMetadataScannerHandle();
			case 26: return (EObject)createDependencyType();
			case 28: return (EObject)createProperty();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public StringHelper createStringHelper() {
		StringHelperImpl stringHelper = new StringHelperImpl();
		return stringHelper;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public LanguageDefinition createLanguageDefinition() {
		LanguageDefinitionImpl languageDefinition = new LanguageDefinitionImpl();
		return languageDefinition;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public LanguageDefinitionHandle createLanguageDefinitionHandle() {
		LanguageDefinitionHandleImpl languageDefinitionHandle = new LanguageDefinitionHandleImpl();
		return languageDefinitionHandle;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Concatenation createConcatenation() {
		ConcatenationImpl concatenation = new ConcatenationImpl();
		return concatenation;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DDAllocation createDDAllocation() {
		DDAllocationImpl ddAllocation = new DDAllocationImpl();
		return ddAllocation;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Translator createTranslator() {
		TranslatorImpl translator = new TranslatorImpl();
		return translator;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public TranslatorHandle createTranslatorHandle() {
		TranslatorHandleImpl translatorHandle = new TranslatorHandleImpl();
		return translatorHandle;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DataDefinitionEntry createDataDefinitionEntry() {
		DataDefinitionEntryImpl dataDefinitionEntry = new DataDefinitionEntryImpl();
		return dataDefinitionEntry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public TranslatorEntry createTranslatorEntry() {
		TranslatorEntryImpl translatorEntry = new TranslatorEntryImpl();
		return translatorEntry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public MetadataScannerEntry createMetadataScannerEntry() {
		MetadataScannerEntryImpl metadataScannerEntry = new MetadataScannerEntryImpl();
		return metadataScannerEntry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public MetadataScanner createMetadataScanner() {
		MetadataScannerImpl metadataScanner = new MetadataScannerImpl();
		return metadataScanner;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public MetadataScannerHandle createMetadataScannerHandle() {
		MetadataScannerHandleImpl metadataScannerHandle = new MetadataScannerHandleImpl();
		return metadataScannerHandle;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public DependencyType createDependencyType() {
		DependencyTypeImpl dependencyType = new DependencyTypeImpl();
		return dependencyType;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
  	public Map.Entry createProperty() {
		PropertyImpl property = new PropertyImpl();
		return property;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public LangdefPackage getLangdefPackage() {
		return (LangdefPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static LangdefPackage getPackage() {
		return LangdefPackage.eINSTANCE;
	}

} //LangdefFactoryImpl
