/*
 * Editor input that carries the language definition to edit, its project area, and the repository
 * taken from that area's origin. When no definition is given, a new one is built with the public
 * context and the project area, and, when a repository is available, the default metadata scanner
 * is added as its source scanner with one all-translators dependency type for each type that
 * scanner reports. LanguageDefinitionEditor.init reads the new flag, repository and definition
 * from it. Two inputs are equal when their definitions share an item ID, which lets the workbench
 * find an editor already open on the same item.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.common.helper.StringHelperUtil;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.metadata.scanner.client.IMetadataScannerClientLibrary;
import com.ibm.teamz.metadata.scanner.client.MetadataScannerUtil;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Language Definition editor input.
 */

public class LanguageDefinitionEditorInput implements IEditorInput {
	private ILanguageDefinition fLanguageDefinition;
	private boolean fNewLanguageDefinition;
	private ITeamRepository fTeamRepository;
	private IProjectAreaHandle fProjectArea;

	public LanguageDefinitionEditorInput(ILanguageDefinition languageDefinition, IProjectAreaHandle projectArea) {
		// A null project area leaves the repository null, so a new definition gets no scanner
		// defaults.
		if (projectArea != null)
			fTeamRepository = (ITeamRepository)projectArea.getOrigin();
		fProjectArea = projectArea;
		if (languageDefinition == null) {
			fNewLanguageDefinition = true;
			
			fLanguageDefinition = LanguageDefinitionFactory.createLanguageDefinition();
			fLanguageDefinition.setContextId(IContext.PUBLIC);
			fLanguageDefinition.setProjectArea(fProjectArea);
			
			if (fTeamRepository != null) {
				try {
					IMetadataScannerClientLibrary metadataScannerClientLibrary = (IMetadataScannerClientLibrary) fTeamRepository.getClientLibrary(IMetadataScannerClientLibrary.class);
                    IFileMetadataScanner defaultMetadataScanner = metadataScannerClientLibrary.getDefaultMetadataScanner();
					// The default scanner's name is stored as the definition's source scanner,
					// wrapped by StringHelperUtil.
					fLanguageDefinition.getSourceCodeDataScanners().add(StringHelperUtil.toStringHelper(defaultMetadataScanner.getName()));
										
					List<String> dependencyTypes = MetadataScannerUtil.getDependencyTypes(defaultMetadataScanner);
					
					List<IDependencyType> defTypes = fLanguageDefinition.getDependencyTypes();
					for (String dt : dependencyTypes) {
						IDependencyType dependencyType = LanguageDefinitionFactory.createDependencyType();
						// Each type the scanner reports becomes one dependency type applied to all
						// translators; for example, a scanner reporting two types gives two
						// entries.
						dependencyType.setLevel(IDependencyType.TRANSLATORS_LEVEL_ALL);
						dependencyType.setName(dt);
						defTypes.add(dependencyType);
					}
					
				} catch (TeamRepositoryException e) {
					// The failure is only printed, leaving whatever defaults were added before it,
					// and the input is still created.
					e.printStackTrace();
				}
			}
		} else {
			fNewLanguageDefinition = false;
			fLanguageDefinition = languageDefinition;
		}
	}

	public boolean isNewLanguageDefinition() {
		return fNewLanguageDefinition;
	}

	public ILanguageDefinition getLanguageDefinition() {
		return fLanguageDefinition;
	}

	public ITeamRepository getTeamRepository() {
		return fTeamRepository;
	}

	public boolean exists() {
		// Always reports existing, and with getPersistable returning null the editor is not
		// restored in a later session.
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return fLanguageDefinition.getName();
	}

	public String getToolTipText() {
		return fLanguageDefinition.getName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}
	
	public boolean equals(Object obj) {
        if (!(obj instanceof LanguageDefinitionEditorInput))
            return false;
        LanguageDefinitionEditorInput input = (LanguageDefinitionEditorInput) obj;
        // Compares item IDs only, so a different working copy of the same item is still equal.
        return getLanguageDefinition().getItemId().equals(input.getLanguageDefinition().getItemId());
    }

    public int hashCode() {
        // Hashes the same item ID as equals, keeping the two consistent.
        return getLanguageDefinition().getItemId().hashCode();
    }
}
