// Stand-in for the team platform: the Ecore metadata of work items and categories.
package com.ibm.team.workitem.common.internal.model.impl;

import com.ibm.team.process.internal.common.ProcessPackage;
import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.team.workitem.common.internal.model.WorkItemPackage;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.ICategoryHandle;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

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

public class WorkItemPackageImpl extends EPackageImpl implements WorkItemPackage {

	private EClass workItemHandle;
	private EClass workItem;
	private EClass categoryHandle;
	private EClass category;
	private EClass deliverableHandle;
	private EClass deliverable;
	private EClass iterationHandle;
	private EClass iteration;
	private EClass link;

	private WorkItemPackageImpl() {
		super(eNS_URI, new Factory());
	}

	/** Builds and registers the package (and the packages it uses) on the first call. */
	public static synchronized WorkItemPackage init() {
		Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
		if (registered instanceof WorkItemPackage) {
			return (WorkItemPackage) registered;
		}
		RepositoryPackage repository = RepositoryPackage.eINSTANCE;
		ProcessPackage process = ProcessPackage.eINSTANCE;
		WorkItemPackageImpl p = new WorkItemPackageImpl();
		p.setName("workitem"); //$NON-NLS-1$
		p.setNsPrefix("workitem"); //$NON-NLS-1$
		p.setNsURI(eNS_URI);
		p.workItemHandle = p.addClass("WorkItemHandle", IWorkItemHandle.class, repository.getAuditableHandle()); //$NON-NLS-1$
		p.workItem = p.addClass("WorkItem", IWorkItem.class, repository.getAuditable(), p.workItemHandle); //$NON-NLS-1$
		p.categoryHandle = p.addClass("CategoryHandle", ICategoryHandle.class, repository.getAuditableHandle()); //$NON-NLS-1$
		p.category = p.addClass("Category", ICategory.class, repository.getAuditable(), p.categoryHandle); //$NON-NLS-1$
		addAttribute(p.workItem, WORK_ITEM__SUMMARY);
		addAttribute(p.workItem, WORK_ITEM__DESCRIPTION);
		addAttribute(p.workItem, WORK_ITEM__TYPE);
		addReference(p.workItem, WORK_ITEM__OWNER, repository.getContributorHandleFacade());
		addReference(p.workItem, WORK_ITEM__CATEGORY, p.categoryHandle);
		addReference(p.workItem, WORK_ITEM__PROJECT_AREA, process.getProjectAreaHandleFacade());
		addAttribute(p.workItem, WORK_ITEM__ID, EcorePackage.eINSTANCE.getEInt(), 1);
		addReference(p.workItem, WORK_ITEM__CREATOR, repository.getContributorHandleFacade());
		addAttribute(p.workItem, WORK_ITEM__STATE);
		addAttribute(p.workItem, WORK_ITEM__SEVERITY);
		addAttribute(p.workItem, WORK_ITEM__TAGS, EcorePackage.eINSTANCE.getEString(), -1);
		p.deliverableHandle = p.addClass("DeliverableHandle", com.ibm.team.workitem.common.model.IDeliverableHandle.class, repository.getAuditableHandle()); //$NON-NLS-1$
		p.deliverable = p.addClass("Deliverable", com.ibm.team.workitem.common.model.IDeliverable.class, repository.getAuditable(), p.deliverableHandle); //$NON-NLS-1$
		p.iterationHandle = p.addClass("IterationHandle", com.ibm.team.process.common.IIterationHandle.class, repository.getAuditableHandle()); //$NON-NLS-1$
		p.iteration = p.addClass("Iteration", com.ibm.team.process.common.IIteration.class, repository.getAuditable(), p.iterationHandle); //$NON-NLS-1$
		EClass linkHandle = p.addClass("LinkHandle", com.ibm.team.links.common.ILinkHandle.class, repository.getSimpleItemHandle()); //$NON-NLS-1$
		p.link = p.addClass("Link", com.ibm.team.links.common.ILink.class, repository.getSimpleItem(), linkHandle); //$NON-NLS-1$
		addReference(p.workItem, WORK_ITEM__TARGET, p.iterationHandle);
		addReference(p.workItem, WORK_ITEM__FOUND_IN, p.deliverableHandle);
		addAttribute(p.deliverable, DELIVERABLE__NAME);
		addReference(p.deliverable, PLANNING__PROJECT_AREA, process.getProjectAreaHandleFacade());
		addAttribute(p.deliverable, PLANNING__ARCHIVED, EcorePackage.eINSTANCE.getEBoolean(), 1);
		addAttribute(p.iteration, ITERATION__LABEL);
		addReference(p.iteration, PLANNING__PROJECT_AREA, process.getProjectAreaHandleFacade());
		addAttribute(p.iteration, PLANNING__ARCHIVED, EcorePackage.eINSTANCE.getEBoolean(), 1);
		addAttribute(p.link, LINK__TYPE);
		addReference(p.link, LINK__SOURCE, repository.getItemHandle());
		addReference(p.link, LINK__TARGET, repository.getItemHandle());
		addAttribute(p.category, CATEGORY__NAME);
		addReference(p.category, CATEGORY__PROJECT_AREA, process.getProjectAreaHandleFacade());
		p.createResource(eNS_URI);
		p.freeze();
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

	private static void addAttribute(EClass owner, String name) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(EcorePackage.eINSTANCE.getEString());
		owner.getEStructuralFeatures().add(attribute);
	}

	private static void addAttribute(EClass owner, String name, EClassifier type, int upperBound) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		attribute.setUpperBound(upperBound);
		owner.getEStructuralFeatures().add(attribute);
	}

	private static void addReference(EClass owner, String name, EClassifier type) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setResolveProxies(false);
		owner.getEStructuralFeatures().add(reference);
	}

	public EClass getWorkItemHandle() {
		return workItemHandle;
	}

	public EClass getWorkItem() {
		return workItem;
	}

	public EClass getCategoryHandle() {
		return categoryHandle;
	}

	public EClass getCategory() {
		return category;
	}

	public EClass getDeliverable() {
		return deliverable;
	}

	public EClass getIteration() {
		return iteration;
	}

	public EClass getLink() {
		return link;
	}

	/** Creates the Java object of each class and gives it its EMF class (whose own features are dynamic). */
	static final class Factory extends EFactoryImpl {
		@Override
		public EObject create(EClass eClass) {
			BasicEObjectImpl object;
			String name = eClass.getName();
			if ("WorkItem".equals(name)) { //$NON-NLS-1$
				object = new WorkItemImpl();
			} else if ("WorkItemHandle".equals(name)) { //$NON-NLS-1$
				object = new WorkItemHandleImpl();
			} else if ("Category".equals(name)) { //$NON-NLS-1$
				object = new CategoryImpl();
			} else if ("CategoryHandle".equals(name)) { //$NON-NLS-1$
				object = new CategoryHandleImpl();
			} else if ("Deliverable".equals(name)) { //$NON-NLS-1$
				object = new DeliverableImpl();
			} else if ("DeliverableHandle".equals(name)) { //$NON-NLS-1$
				object = new PlanningHandleImpl.Deliverable();
			} else if ("Iteration".equals(name)) { //$NON-NLS-1$
				object = new IterationImpl();
			} else if ("IterationHandle".equals(name)) { //$NON-NLS-1$
				object = new PlanningHandleImpl.Iteration();
			} else if ("LinkHandle".equals(name)) { //$NON-NLS-1$
				object = new PlanningHandleImpl.Link();
			} else if ("Link".equals(name)) { //$NON-NLS-1$
				object = new LinkImpl();
			} else {
				throw new IllegalArgumentException("The class '" + name + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			object.eSetClass(eClass);
			return object;
		}
	}
}
