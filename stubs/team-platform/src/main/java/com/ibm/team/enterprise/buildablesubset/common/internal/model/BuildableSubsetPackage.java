// Stand-in for the enterprise build extensions: the EMF package of buildable subsets (the newer model).
package com.ibm.team.enterprise.buildablesubset.common.internal.model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.BasicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.impl.SubsetImpl;
import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.team.scm.common.internal.ScmPackage;

/**
 * Subsets are auditable items; their files and criteria are helpers they contain. The classes'
 * own features are EMF dynamic features, named by the constants below.
 */
public final class BuildableSubsetPackage extends EPackageImpl {

	public static final String eNS_URI = "com.ibm.team.enterprise.buildablesubset"; //$NON-NLS-1$

	public static final BuildableSubsetPackage eINSTANCE = init();

	public static final String SLUG = "slug"; //$NON-NLS-1$
	public static final String LABEL = "label"; //$NON-NLS-1$
	public static final String BUILD_DEFINITION = "buildDefinition"; //$NON-NLS-1$
	public static final String OWNER = "owner"; //$NON-NLS-1$
	public static final String DESCRIPTION = "description"; //$NON-NLS-1$
	public static final String VISIBILITY = "visibility"; //$NON-NLS-1$
	public static final String FILE_DESCS = "fileDescs"; //$NON-NLS-1$
	public static final String CRITERIA = "criteria"; //$NON-NLS-1$
	public static final String COMPONENT = "component"; //$NON-NLS-1$
	public static final String FILE_ITEM = "fileItem"; //$NON-NLS-1$
	public static final String ALWAYS_BUILD = "alwaysBuild"; //$NON-NLS-1$
	public static final String CRITERIA_REFS = "criteriaRefs"; //$NON-NLS-1$
	public static final String VALUE = "value"; //$NON-NLS-1$
	public static final String REFERENCES = "references"; //$NON-NLS-1$
	public static final String WORK_ITEMS = "workItems"; //$NON-NLS-1$
	public static final String DYNAMIC = "dynamic"; //$NON-NLS-1$
	public static final String INCLUDE_CHILDREN = "includeChildren"; //$NON-NLS-1$
	public static final String INCLUDE_IMPACTED = "includeImpacted"; //$NON-NLS-1$

	private EClass subset;
	private EClass fileDesc;
	private EClass stringHelper;
	private EClass criteria;
	private EClass criteriaWorkItem;

	private BuildableSubsetPackage() {
		super(eNS_URI, new Factory());
	}

	private static synchronized BuildableSubsetPackage init() {
		Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
		if (registered instanceof BuildableSubsetPackage) {
			return (BuildableSubsetPackage) registered;
		}
		RepositoryPackage repository = RepositoryPackage.eINSTANCE;
		BuildPackage build = BuildPackage.eINSTANCE;
		BuildableSubsetPackage p = new BuildableSubsetPackage();
		p.setName("buildablesubset"); //$NON-NLS-1$
		p.setNsPrefix("buildablesubset"); //$NON-NLS-1$
		p.setNsURI(eNS_URI);
		EClass handle = p.addClass("SubsetHandle", com.ibm.team.enterprise.buildablesubset.common.model.ISubsetHandle.class, repository.getAuditableHandle()); //$NON-NLS-1$
		p.subset = p.addClass("Subset", com.ibm.team.enterprise.buildablesubset.common.model.ISubset.class, repository.getAuditable(), handle); //$NON-NLS-1$
		p.fileDesc = p.addClass("SubsetFileDesc", com.ibm.team.enterprise.buildablesubset.common.model.ISubsetFileDesc.class, repository.getHelper()); //$NON-NLS-1$
		p.stringHelper = p.addClass("StringHelper", StringHelper.class, repository.getHelper()); //$NON-NLS-1$
		p.criteria = p.addClass("Criteria", com.ibm.team.enterprise.buildablesubset.common.model.ICriteria.class, repository.getHelper()); //$NON-NLS-1$
		p.criteriaWorkItem = p.addClass("CriteriaWorkItem", com.ibm.team.enterprise.buildablesubset.common.model.ICriteriaWorkItem.class, //$NON-NLS-1$
				repository.getHelper());
		EcorePackage ecore = EcorePackage.eINSTANCE;
		attribute(p.subset, SLUG, ecore.getEString(), 1);
		attribute(p.subset, LABEL, ecore.getEString(), 1);
		reference(p.subset, BUILD_DEFINITION, build.getBuildDefinitionHandle(), false, 1);
		reference(p.subset, OWNER, repository.getContributorHandle(), false, 1);
		attribute(p.subset, DESCRIPTION, ecore.getEString(), 1);
		attribute(p.subset, VISIBILITY, ecore.getEString(), 1);
		reference(p.subset, FILE_DESCS, p.fileDesc, true, -1);
		reference(p.subset, CRITERIA, p.criteria, true, 1);
		reference(p.fileDesc, COMPONENT, ScmPackage.eINSTANCE.getComponentHandle(), false, 1);
		reference(p.fileDesc, FILE_ITEM, repository.getItemHandle(), false, 1);
		attribute(p.fileDesc, ALWAYS_BUILD, ecore.getEBoolean(), 1);
		reference(p.fileDesc, CRITERIA_REFS, p.stringHelper, true, -1);
		attribute(p.stringHelper, VALUE, ecore.getEString(), 1);
		reference(p.criteria, REFERENCES, p.criteriaWorkItem, true, -1);
		reference(p.criteriaWorkItem, WORK_ITEMS, repository.getItemHandle(), false, -1);
		attribute(p.criteriaWorkItem, DYNAMIC, ecore.getEBoolean(), 1);
		attribute(p.criteriaWorkItem, INCLUDE_CHILDREN, ecore.getEBoolean(), 1);
		attribute(p.criteriaWorkItem, INCLUDE_IMPACTED, ecore.getEBoolean(), 1);
		p.createResource(eNS_URI);
		p.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, p);
		return p;
	}

	private EClass addClass(String name, Class<?> instanceClass, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		for (EClass superType : superTypes) {
			eClass.getESuperTypes().add(superType);
		}
		getEClassifiers().add(eClass);
		return eClass;
	}

	private static void attribute(EClass owner, String name, EClassifier type, int upperBound) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		attribute.setUpperBound(upperBound);
		owner.getEStructuralFeatures().add(attribute);
	}

	private static void reference(EClass owner, String name, EClassifier type, boolean containment, int upperBound) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		reference.setResolveProxies(false);
		reference.setUpperBound(upperBound);
		owner.getEStructuralFeatures().add(reference);
	}

	public EClass getSubset() {
		return subset;
	}

	public EClass getSubsetFileDesc() {
		return fileDesc;
	}

	public EClass getStringHelper() {
		return stringHelper;
	}

	public EClass getCriteria() {
		return criteria;
	}

	public EClass getCriteriaWorkItem() {
		return criteriaWorkItem;
	}

	/** A new object of the class (a file, a criterion, a criteria reference). */
	public EObject create(EClass eClass) {
		return getEFactoryInstance().create(eClass);
	}

	/** Creates the Java object of each class and gives it its EMF class. */
	static final class Factory extends EFactoryImpl {
		@Override
		public EObject create(EClass eClass) {
			BasicEObjectImpl object;
			String name = eClass.getName();
			if ("Subset".equals(name)) { //$NON-NLS-1$
				object = new SubsetImpl();
			} else if ("SubsetHandle".equals(name)) { //$NON-NLS-1$
				object = new SubsetImpl.Handle();
			} else if ("SubsetFileDesc".equals(name)) { //$NON-NLS-1$
				object = new SubsetImpl.FileDesc();
			} else if ("StringHelper".equals(name)) { //$NON-NLS-1$
				object = new SubsetImpl.Text();
			} else if ("Criteria".equals(name)) { //$NON-NLS-1$
				object = new SubsetImpl.Criteria();
			} else if ("CriteriaWorkItem".equals(name)) { //$NON-NLS-1$
				object = new SubsetImpl.WorkItemCriterion();
			} else {
				throw new IllegalArgumentException("The class '" + name + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			object.eSetClass(eClass);
			return object;
		}
	}
}
