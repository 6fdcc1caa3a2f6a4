/*
 * Supplies the text and icons for the elements of the translator selection tree, whose children
 * arrive in background fetches. Repositories, project areas and translators show their own names,
 * the pending placeholder shows a waiting message, and only project areas and translators get an
 * icon.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.langdef.ui.LangDefUIMessages;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.langdef.common.model.ITranslator;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.progress.PendingUpdateAdapter;

/**
 * Provides labels for Translator.
 */
public class TranslatorLabelProvider extends LabelProvider {

	/**
	 * Default constructor for this class.
	 */
	public TranslatorLabelProvider() {
		super();
	}
	
	/**
	 * {@link ILabelProvider} API implementation.
	 */
	public String getText(Object element) {
		if (element instanceof ITeamRepository) {
			return ((ITeamRepository)element).getName();
		} 
		
		if (element instanceof IProjectArea) {
			return ((IProjectArea)element).getName();
		} 
		
		if (element instanceof ITranslator) {
			return ((ITranslator)element).getName();
		} 
		
		// The deferred tree content manager shows this placeholder under a node while the
		// background fetch of its children is still running.
		if (element instanceof PendingUpdateAdapter) {
			return LangDefUIMessages.PendingUpdateAdapter_PENDING;
		}
		
		return "FIX IT";
	}
	
	/**
	 * {@link ILabelProvider} API implementation.
	 */
	public Image getImage(Object element){
		
		if (element instanceof IProjectArea) {
			return LangDefUIPlugin.getImage("icons/obj16/projectarea_obj.gif");		
		} 
		
		if (element instanceof ITranslator) {
			return LangDefUIPlugin.getImage("icons/obj16/translator_obj.gif");		
		}
		
		// Repositories and any other element are shown without an icon.
		return null;
	}
}
