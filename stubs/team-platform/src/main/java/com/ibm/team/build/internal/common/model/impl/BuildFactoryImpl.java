// Stand-in for the team build toolkit: creates build results, their handles and contributions.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.internal.common.model.BuildPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Build results and contributions keep their own features as dynamic EMF settings: the object is
 * made of the base class and then given its real class.
 */
public class BuildFactoryImpl extends EFactoryImpl {

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		case BuildPackage.BUILD_RESULT_HANDLE:
			return new BuildResultHandleImpl();
		case BuildPackage.BUILD_RESULT: {
			BuildResultImpl result = new BuildResultImpl();
			result.eSetClass(eClass);
			return result;
		}
		case BuildPackage.BUILD_RESULT_CONTRIBUTION: {
			BuildResultContributionImpl contribution = new BuildResultContributionImpl();
			contribution.eSetClass(eClass);
			return contribution;
		}
		case BuildPackage.BUILD_DEFINITION_HANDLE:
			return new BuildDefinitionHandleImpl();
		case BuildPackage.BUILD_DEFINITION: {
			BuildDefinitionImpl definition = new BuildDefinitionImpl();
			definition.eSetClass(eClass);
			return definition;
		}
		case BuildPackage.BUILD_PROPERTY: {
			BuildPropertyImpl property = new BuildPropertyImpl();
			property.eSetClass(eClass);
			return property;
		}
		case BuildPackage.BUILD_REQUEST_HANDLE:
			return new BuildRequestHandleImpl();
		case BuildPackage.BUILD_REQUEST: {
			BuildRequestImpl request = new BuildRequestImpl();
			request.eSetClass(eClass);
			return request;
		}
		case BuildPackage.BUILD_CONFIGURATION_ELEMENT: {
			BuildConfigurationElementImpl element = new BuildConfigurationElementImpl();
			element.eSetClass(eClass);
			return element;
		}
		case BuildPackage.CONFIGURATION_PROPERTY: {
			ConfigurationPropertyImpl property = new ConfigurationPropertyImpl();
			property.eSetClass(eClass);
			return property;
		}
		case BuildPackage.BUILD_DEFINITION_INSTANCE: {
			BuildDefinitionInstanceImpl instance = new BuildDefinitionInstanceImpl();
			instance.eSetClass(eClass);
			return instance;
		}
		case BuildPackage.BUILD_ENGINE_HANDLE:
			return new BuildEngineHandleImpl();
		case BuildPackage.BUILD_ENGINE: {
			BuildEngineImpl engine = new BuildEngineImpl();
			engine.eSetClass(eClass);
			return engine;
		}
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** A new contribution, not yet added to a result. */
	public static BuildResultContributionImpl createContribution() {
		return (BuildResultContributionImpl) BuildPackage.eINSTANCE.getEFactoryInstance().create(BuildPackage.eINSTANCE.getBuildResultContribution());
	}
}
