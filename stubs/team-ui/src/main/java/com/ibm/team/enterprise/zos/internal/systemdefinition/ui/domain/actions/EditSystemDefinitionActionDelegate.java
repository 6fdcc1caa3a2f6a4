// Stand-in for the team platform's UI: opens a system definition in its editor, as the "Open" action of its menu does.
package com.ibm.team.enterprise.zos.internal.systemdefinition.ui.domain.actions;

import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.process.common.IProjectAreaHandle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;

/**
 * The editors of the definitions are contributed by the parts that own them: this runs the
 * "Open" action contributed (org.eclipse.ui.popupMenus) for the definition's type on the
 * definition.
 */
public final class EditSystemDefinitionActionDelegate {

	private EditSystemDefinitionActionDelegate() {
	}

	/**
	 * @return true when an Open action was found for the definition and run
	 */
	public static boolean run(ISystemDefinition definition, IProjectAreaHandle projectArea, IWorkbenchPage page, boolean activate,
			boolean editable) {
		for (IConfigurationElement contribution : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.popupMenus")) { //$NON-NLS-1$
			if (!"objectContribution".equals(contribution.getName()) || !isA(definition.getClass(), contribution.getAttribute("objectClass"))) { //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			for (IConfigurationElement element : contribution.getChildren("action")) { //$NON-NLS-1$
				if ("Open".equals(element.getAttribute("label"))) { //$NON-NLS-1$ //$NON-NLS-2$
					try {
						IObjectActionDelegate delegate = (IObjectActionDelegate) element.createExecutableExtension("class"); //$NON-NLS-1$
						IAction action = new Action(element.getAttribute("label")) { //$NON-NLS-1$
						};
						delegate.setActivePart(action, page.getActivePart());
						delegate.selectionChanged(action, new StructuredSelection(definition));
						delegate.run(action);
						return true;
					} catch (CoreException e) {
						return false;
					}
				}
			}
		}
		return false;
	}

	private static boolean isA(Class<?> type, String name) {
		if (type == null || name == null) {
			return false;
		}
		if (type.getName().equals(name)) {
			return true;
		}
		for (Class<?> implemented : type.getInterfaces()) {
			if (isA(implemented, name)) {
				return true;
			}
		}
		return isA(type.getSuperclass(), name);
	}
}
