package com.ibm.teamz.internal.dsdef.common.model.impl;

import com.ibm.teamz.internal.dsdef.common.model.DataSetDefinition;
import com.ibm.teamz.internal.dsdef.common.model.DataSetDefinitionHandle;
import com.ibm.teamz.internal.dsdef.common.model.DsdefFactory;
import com.ibm.teamz.internal.dsdef.common.model.DsdefPackage;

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
public class DsdefFactoryImpl extends EFactoryImpl implements DsdefFactory {
	/**
	 * Creates the default factory implementation.
	 *
	 * @generated
	 */
	public static DsdefFactory init() {
		try {
			DsdefFactory theDsdefFactory = (DsdefFactory)EPackage.Registry.INSTANCE.getEFactory("com.ibm.teamz.dsdef"); //$NON-NLS-1$
			if (theDsdefFactory != null) {
				return theDsdefFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new DsdefFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * @generated
	 */
	public DsdefFactoryImpl() {
		super();
	}

	/**
	 * Only the item and its handle can be created; the facades are abstract interfaces.
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case DsdefPackage.DATA_SET_DEFINITION: return (EObject)createDataSetDefinition();
			case DsdefPackage.DATA_SET_DEFINITION_HANDLE: return (EObject)createDataSetDefinitionHandle();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * @generated
	 */
	@Override
	public DataSetDefinition createDataSetDefinition() {
		DataSetDefinitionImpl dataSetDefinition = new DataSetDefinitionImpl();
		return dataSetDefinition;
	}

	/**
	 * @generated
	 */
	@Override
	public DataSetDefinitionHandle createDataSetDefinitionHandle() {
		DataSetDefinitionHandleImpl dataSetDefinitionHandle = new DataSetDefinitionHandleImpl();
		return dataSetDefinitionHandle;
	}

	/**
	 * @generated
	 */
	@Override
	public DsdefPackage getDsdefPackage() {
		return (DsdefPackage)getEPackage();
	}

	/**
	 * @generated
	 */
	public static DsdefPackage getPackage() {
		return DsdefPackage.eINSTANCE;
	}

} //DsdefFactoryImpl
