/*
 * Wraps the translator that a TranslatorEditor opens, together with its project area, the
 * repository taken from that area, and whether the translator is new. With no translator given, it
 * builds a new one in the public context and assigns it to the project area. Two inputs are equal
 * when their translators have the same item ID, so opening the same translator again matches the
 * input of an editor already open.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContext;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.ITranslator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class TranslatorEditorInput implements IEditorInput {

	private ITranslator fTranslator;
	private boolean fNewTranslator;
	private ITeamRepository fTeamRepository;
	private IProjectAreaHandle fProjectArea;

	/**
	 * @param translator
	 *            The translator being opened, or null to create a new one.
	 * @param projectArea
	 *            The project area of the translator; its origin supplies the
	 *            team repository.
	 */
	public TranslatorEditorInput(ITranslator translator, IProjectAreaHandle projectArea) {
		// With a null project area no repository is set, and getTeamRepository returns null.
		if (projectArea != null) {
			fTeamRepository = (ITeamRepository) projectArea.getOrigin();
		}
		fProjectArea = projectArea;
		if (translator == null) {
			fNewTranslator = true;
			fTranslator = LanguageDefinitionFactory.createTranslator();
			// A new translator is created in the public context and assigned to the given project
			// area before the editor sees it.
			fTranslator.setContextId(IContext.PUBLIC);
			fTranslator.setProjectArea(fProjectArea);
		} else {
			fNewTranslator = false;
			fTranslator = translator;
		}
	}

	public boolean isNewTranslator() {
		return fNewTranslator;
	}

	public ITranslator getTranslator() {
		return fTranslator;
	}

	public ITeamRepository getTeamRepository() {
		return fTeamRepository;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	public boolean exists() {
		// Always reports that the input exists, even for a translator not yet saved.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
	public String getName() {
		return fTranslator.getName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IEditorInput#getToolTipText()
	 */
	public String getToolTipText() {
		return fTranslator.getName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 */
	public IPersistableElement getPersistable() {
		return null; // not persisted
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IEditorInput#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof TranslatorEditorInput)) {
			return false;
		}
		TranslatorEditorInput input = (TranslatorEditorInput) obj;
		// Items are compared only by item ID. Two inputs for the same stored translator are equal
		// even if they hold different copies of it.
		return getTranslator().getItemId().equals(input.getTranslator().getItemId());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Derived from the same item ID as equals, so inputs that are equal share a hash code.
		return getTranslator().getItemId().hashCode();
	}

}
