package com.ibm.teamz.ref.integrity.resolvers.internal.translators;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.common.model.impl.TranslatorEntryImpl;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.ref.integrity.resolvers.internal.Activator;
import com.ibm.teamz.ref.integrity.resolvers.internal.Utils;
import com.ibm.teamz.ref.integrity.resolvers.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceResolver;
import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;
import com.ibm.teamz.ref.integrity.ui.internal.search.langdefs.LanguageDefinitionTreeNode;
import com.ibm.teamz.ref.integrity.ui.internal.search.translators.TranslatorTreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.osgi.util.NLS;

/**
 * System Z Translator Reference Resolver.
 *
 * Finds the Language Definitions that reference a Translator, and
 * re-points them to another Translator.
 */
public class SystemZTranslatorReferenceResolver implements IReferenceResolver {

	/**
	 * @see com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceResolver#referencesTo(java.util.List,
	 *      com.ibm.team.repository.client.ITeamRepository)
	 */
	@Override
	public List<ReferenceTreeNode> referencesTo(List<Object> jazzObjects,
			ITeamRepository targetRepo) throws Exception {

		List<ReferenceTreeNode> results = new ArrayList<ReferenceTreeNode>();

		// For each of the given jazz objects ...
		for (Iterator<Object> iterator = jazzObjects.iterator(); iterator
				.hasNext();) {
			Object jazzObject = iterator.next();
			// Objects of other types are ignored without any log entry.
			if (!(jazzObject instanceof ITranslator)) {
				continue;
			}

			// **************************************************************
			//
			// Everything has to be done 'in terms of the UUID', which is
			// the only actual item that links the various items in our model.
			//
			// **************************************************************

			// The translator for which i'm looking for references ...
			//
			ITranslator targetTranslator = (ITranslator) jazzObject;
			// The UUID that identifies the translator being refactored.
			//
			String targetUUID = targetTranslator.getItemId().getUuidValue();
			// The tree node collecting the references to the target translator.
			//
			ReferenceTreeNode translatorTreeNode = new TranslatorTreeNode(targetTranslator);

			// Look up the Language Definitions of the translator's project area.
			//
			ILanguageDefinitionClient langdefClient = ClientFactory.getLanguageDefinitionClient(targetRepo);
			// Only definitions in the translator's own project area are searched; references from
			// other areas are not found.
			IProjectAreaHandle projectAreaHandle = targetTranslator.getProjectArea();

			// Array of Language Definitions in the targetTranslator's proj area
			//
			ILanguageDefinition[] languageDefinitions = langdefClient.getLanguageDefinitions(
					projectAreaHandle, new NullProgressMonitor());

			// For each Language Definition in the target translator's proj
			// area ...
			for (int i = 0; i < languageDefinitions.length; i++) {
				ILanguageDefinition languageDefinition = languageDefinitions[i];
				// The list of translator IDs in this Language Definition ...
				//
				List<TranslatorEntryImpl> translators = languageDefinition
						.getTranslators();
				
				// For the translator ...
				Iterator<TranslatorEntryImpl> translatorIterator = translators
						.iterator();
				while (translatorIterator.hasNext()) {
					TranslatorEntryImpl translator = translatorIterator.next();
					String translatorUUID = translator.getValue();
					// Entries without a value can never match a UUID, so they are skipped rather
					// than compared.
					if (translatorUUID == null) {
						continue;
					}

					// Does this Language Definition have a reference to this
					// language translator?
					//
					if (translatorUUID.equals(targetUUID)) {
						TreeNode languageDefinitionTreeNode = new LanguageDefinitionTreeNode(languageDefinition);
						// A new definition node is created for every matching entry, not once per
						// definition.
						Utils.addChildTreeNode(languageDefinitionTreeNode, translatorTreeNode);
					}
				}
			}

			// Do we have any associated References ? Must finish up ...
			//
			if (translatorTreeNode.hasChildren()){
				// Translators with no referencing definitions are left out, so an empty or
				// non-translator input gives an empty list.
				results.add(translatorTreeNode);
			}
		}

		// Return the list.
		//
		return results;
	}

	@Override
	public List<String> reReference(ArrayList<ReferenceTreeNode> currentReferences,
			Object newTarget, Object oldTarget) {

		List<String> log = new ArrayList<String>();

		// ========================================================================================
		// Check that the old and new targets are translators.
		// ========================================================================================
		if (!(oldTarget instanceof ITranslator)) {
			// The old target is checked first; if either check fails, nothing is changed and the
			// log holds one message.
			Status status = new Status(
					IStatus.ERROR,
					"com.ibm.teamz.ref.integrity.resolvers.internal",
					Messages.SystemZTranslatorReferenceResolver_0);
			Activator.log(status);
			log.add(Messages.SystemZTranslatorReferenceResolver_1);
			return log;
		}

		if (!(newTarget instanceof ITranslator)) {
			Status status = new Status(
					IStatus.ERROR,
					"com.ibm.teamz.ref.integrity.resolvers.internal",
					Messages.SystemZTranslatorReferenceResolver_2);
			Activator.log(status);
			log.add(Messages.SystemZTranslatorReferenceResolver_3);
			return log;
		}

		ITranslator oldTranslator = (ITranslator) oldTarget;
		ITranslator newTranslator = (ITranslator) newTarget;

		// The identifiers are the UUID's.
		//
		String oldTargetIdentifier = getIdentifier(oldTranslator);
		String newTargetIdentifier = getIdentifier(newTranslator);

		// Grab the team repo and the language definition client ...
		//
		ITeamRepository repository = (ITeamRepository) oldTranslator.getOrigin();
		ILanguageDefinitionClient client = (ILanguageDefinitionClient) repository.getClientLibrary(ILanguageDefinitionClient.class);

		// ===================================================================================
		// For each translator reference ...
		// ===================================================================================
		for (ReferenceTreeNode referenceTreeNode : currentReferences) {
			// for each language definition, replace the old translator ID, with the new Translator identifier ...
			//
			if (!(referenceTreeNode instanceof LanguageDefinitionTreeNode)) {
				// Only definition nodes are rewritten; the translator node at the root of each
				// result is skipped here.
				continue;
			}
			ILanguageDefinition languageDefinition = (ILanguageDefinition) ((LanguageDefinitionTreeNode) referenceTreeNode).getValue();

			// For the language definition which references the
			// old translator, grab a working copy.
			//
			ILanguageDefinition working_copy = (ILanguageDefinition) languageDefinition.getWorkingCopy();

			// Grab the list of translator IDs in the working copy ...
			//
			List<TranslatorEntryImpl> translators = working_copy.getTranslators();

			// For each Translator, replace occurrences of the old Translator,
			// with the new translator.
			//
			Iterator<TranslatorEntryImpl> translatorIterator = translators.iterator();
			while (translatorIterator.hasNext()) {
				TranslatorEntryImpl translator = translatorIterator.next();
				String translatorUUID = translator.getValue();
				if (translatorUUID == null) {
					continue;
				}

				// Does this Language Definition have a reference to this
				// language translator?
				//
				if (translatorUUID.equals(oldTargetIdentifier)) {
					// Each matching entry rewrites its value and then saves the whole working
					// copy, so a definition listing the old translator twice is saved twice and
					// logs two lines.
					translator.setValue(newTargetIdentifier);
					try {
						client.save(working_copy, new NullProgressMonitor());
						log.add(NLS.bind(Messages.SystemZTranslatorReferenceResolver_4, new String[]{languageDefinition.getName(), oldTranslator.getName(), newTranslator.getName()}));
						// Ensure the reference tree node points to the saved
						// working copy.
						//
						referenceTreeNode.setValue(working_copy);
					} catch (TeamRepositoryException e) {
						// On failure the entry stays changed in the working copy without being
						// saved; a later match in the same definition saves it again, including
						// this change.
						log.add(Messages.SystemZTranslatorReferenceResolver_5);
						Activator.log(Messages.SystemZTranslatorReferenceResolver_6, e);
						e.printStackTrace();
					}
				}
			}

		}

		return log;
	}

	/**
	 * Obtain the target translator item identifier (its UUID).
	 */
	private String getIdentifier(ITranslator translator) {
		// Definitions store translators by this UUID string, so it is the only value compared or
		// written when references are found or re-pointed.
		String uuid = translator.getItemId().getUuidValue();
		return uuid;
	}

	@Override
	public String getLoglabel() {
		return Messages.SystemZLangDefReferenceResolver_0;
	}
}
