/*
 * Provides a build property editor that lets the user pick a system definition, filtered by
 * platform and a subclass-supplied type, and stores the chosen definition's UUID as the property
 * value while showing its name as the label. The platform and process area both come from the
 * build definition open in the active workbench editor. getPlatform and getProcessArea cache only
 * non-null results, so they look again on each call until one is found.
 */
package com.ibm.teamz.build.internal.ui.properties;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.internal.ui.editors.builddefinition.BuildDefinitionEditorInput;
import com.ibm.team.build.ui.properties.AbstractBuildPropertyEditor;
import com.ibm.team.build.ui.properties.IBuildPropertyEditorContext;
import com.ibm.team.enterprise.build.common.IBuildUtility;
import com.ibm.team.enterprise.internal.definitions.ui.dialogs.SystemDefinitionSelectionDialog2;
import com.ibm.team.enterprise.systemdefinition.client.SystemDefinitionHandleCache;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition.Platform;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinitionHandle;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractPlatformBuildPropertyEditor extends AbstractBuildPropertyEditor {
	
	private Platform platform;
	private IProcessAreaHandle processAreaHandle;
	
	/**
	 * Subclasses supply this type. It is used both to filter the selection dialog and to look up
	 * the label, so one editor shows only definitions of its own type.
	 */
	protected abstract String getType();

	public boolean editProperty(IBuildPropertyEditorContext context) {
		try {
            // This local shadows the field and is resolved again on every edit. If no build
            // definition editor is active, a null platform reaches the dialog.
            Platform platform = resolvePlatform();
			SystemDefinitionSelectionDialog2 dlg = new SystemDefinitionSelectionDialog2(context.getShell(),
					context.getTeamRepository(), platform, getType());
			
			if (dlg.open() == Window.OK) {
				ISystemDefinitionHandle systemDefinitionHandle = (ISystemDefinitionHandle)dlg.getFirstResult();
				// Pressing OK with nothing selected leaves the property unchanged and reports no
				// edit.
				if (systemDefinitionHandle == null)
					return false;

				context.getProperty().setValue(systemDefinitionHandle.getUuid().getUuidValue());
				return true;
			}
		} catch (Exception ex) {
			// Any failure, including building or opening the dialog, is printed and ends in the
			// false return below.
			ex.printStackTrace();
		}

		return false;
	}

	public String getPropertyValueLabel(IBuildPropertyEditorContext context, IProgressMonitor monitor) throws TeamRepositoryException {

		String uuid = context.getProperty().getValue();
		// An empty value skips the lookup. If no handle is found, the raw UUID is shown instead of
		// a name.
		if (uuid.length() > 0) 
		{
			ISystemDefinitionHandle systemDefinitionHandle = SystemDefinitionHandleCache.getInstance().getSystemDefinitionHandle(context.getTeamRepository(), uuid, getPlatform(), getType());
			if (systemDefinitionHandle != null)
				return systemDefinitionHandle.getName();
		}
		return uuid;
	}

	public Platform getPlatform() {
        // A null result is not stored, so later calls retry the lookup.
        if (platform == null) {
            platform = resolvePlatform();
        }
        return platform;
    }

    public IProcessAreaHandle getProcessArea() {
        if (processAreaHandle == null) {
            processAreaHandle = resolveProjectAreaFromBuildDefinitionEditor();
        }
        return processAreaHandle;
    }
	
    /**
     * Subclasses can override this hook; by default the platform comes from the active editor.
     */
    protected Platform resolvePlatform() {
        Platform platform = resolvePlatformFromBuildDefinitionEditor();
        return platform;
    }

	protected Platform resolvePlatformFromBuildDefinitionEditor() {
		try {
		IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		
		// An active editor that is not editing a build definition gives no platform.
		if (!(activeEditor.getEditorInput() instanceof BuildDefinitionEditorInput)) 
			return null;

		BuildDefinitionEditorInput input = (BuildDefinitionEditorInput) activeEditor.getEditorInput();
		IBuildDefinition buildDefinition = input.getBuildDefinition();
		// IBM i dependency builds map to ibmi, and any other build definition maps to zos.
		if (IBuildUtility.isIBMiDependencyBuild(buildDefinition)) {
			return Platform.ibmi;
		}
		else {
			return Platform.zos;
		}
		}
		catch(Exception e ) {
            // A missing active window, page or editor makes the chained calls throw, which ends
            // here as null.
            return null;
        }
	}
	
    protected IProcessAreaHandle resolveProjectAreaFromBuildDefinitionEditor() {
        try {
        		// These prints only trace which workbench objects exist and do not affect the
        		// result.
        		System.out.println("one: "+( PlatformUI.getWorkbench() == null ));
        		if (PlatformUI.getWorkbench() != null) {
        			System.out.println("two: ");
        			if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null) {
        				System.out.println("three: ");
        				if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage() != null ) {
        					System.out.println("four");
        				
        				}
        			}
        		}
        		IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();

        		if (!(activeEditor.getEditorInput() instanceof BuildDefinitionEditorInput)) 
        			return null;
        		BuildDefinitionEditorInput input = (BuildDefinitionEditorInput) activeEditor.getEditorInput();
        		IBuildDefinition buildDefinition = input.getBuildDefinition();
        		// The process area is taken from the build definition being edited.
        		return buildDefinition.getProcessArea();
        }
        catch(Exception e ) {
            return null;
        }
    }
}
