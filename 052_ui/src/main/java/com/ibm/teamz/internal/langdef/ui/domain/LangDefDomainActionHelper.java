/*
 * Builds the team navigator context menu for the language definition domain from the current
 * selection. contributeActions examines the selection once and picks a path. A single definitions
 * or translators folder gets a New action in the open group. A selection made only of definition
 * nodes, or only of translator nodes, gets Duplicate, registry-contributed actions, Archive and
 * Restore in the refactoring group. The archive and restore flags computed there are fields read
 * by the node contribution methods, so those methods depend on contributeActions running first.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.teamz.internal.langdef.ui.ActionsContributionsRegistry;
import com.ibm.teamz.internal.langdef.ui.ILangDefUIConstants;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.actions.ArchiveLanguageDefinitionAction;
import com.ibm.teamz.internal.langdef.ui.actions.ArchiveTranslatorAction;
import com.ibm.teamz.internal.langdef.ui.actions.DuplicateLanguageDefinitionAction;
import com.ibm.teamz.internal.langdef.ui.actions.DuplicateTranslatorAction;
import com.ibm.teamz.internal.langdef.ui.actions.UnArchiveLanguageDefinitionAction;
import com.ibm.teamz.internal.langdef.ui.actions.UnArchiveTranslatorAction;
import com.ibm.teamz.internal.langdef.ui.editors.LanguageDefinitionEditorInput;
import com.ibm.teamz.internal.langdef.ui.editors.TranslatorEditorInput;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;

public class LangDefDomainActionHelper {

    private IMenuManager fMenuManager;
    private IStructuredSelection fSelection;
    /**
     * Package-visible and read later, inside run(), by the anonymous New actions.
     */
    IWorkbenchPartSite fPartSite;

    /**
     * Set by contributeActions from the archive and unarchive isActive checks and read afterwards
     * by the node contribution methods; they stay false for folder selections.
     */
    private boolean archiveIsActive = false;
    private boolean restoreIsActive = false;

    public LangDefDomainActionHelper(IMenuManager menuManager, IStructuredSelection selection, IWorkbenchPartSite partSite) {
        fMenuManager = menuManager;
        fSelection = selection;
        fPartSite = partSite;
    }

    /**
     * Folder nodes count only as the sole selection. Item nodes must be all definitions or all
     * translators. Mixing the two kinds, or combining a folder with anything else, adds nothing.
     */
    public void contributeActions() {

        if (fSelection.isEmpty()) {
            return;
        }
        Object selectedObject = fSelection.getFirstElement();

        if (fSelection.size() == 1 && selectedObject instanceof LanguageDefinitionsNodeEE) {
            contributeLanguageDefinitionsNodeActions((LanguageDefinitionsNodeEE) selectedObject);
        } else if (fSelection.size() == 1 && selectedObject instanceof TranslatorsNodeEE) {
            contributeTranslatorsNodeActions((TranslatorsNodeEE) selectedObject);
        } else if (isSelectionOfLanguageDefinitions(fSelection)) {
        	boolean sizeSelected = false;
			archiveIsActive = ArchiveLanguageDefinitionAction.isActive(fSelection);
			restoreIsActive = UnArchiveLanguageDefinitionAction.isActive(fSelection);
			// A multi-selection gets the actions only when archiving or restoring applies. For
			// example, two definitions where neither action is active add nothing, while a single
			// definition always gets Duplicate.
			sizeSelected = archiveIsActive || restoreIsActive || fSelection.size() == 1;
			if (sizeSelected) {
				
				contributeLangDefNodeActions();
			}
		}
        else if (isSelectionOfTranslators(fSelection)) {
        	boolean sizeSelected = false;
			archiveIsActive = ArchiveTranslatorAction.isActive(fSelection);
			restoreIsActive = UnArchiveTranslatorAction.isActive(fSelection);
			sizeSelected = archiveIsActive || restoreIsActive || fSelection.size() == 1;
			if (sizeSelected) {
				
				contributeTranslatorNodeActions();
			}
		}
    }

    /**
     * True only when the selection is non-empty and every element is a definition node; the loop
     * stops at the first other element.
     */
    private boolean isSelectionOfLanguageDefinitions(IStructuredSelection selection) {
        boolean isLangDefSelection = false;
        if (selection.size() > 0) {
            Iterator iter = selection.iterator();
            isLangDefSelection = true;
            while (iter.hasNext()) {
                Object o = iter.next();
                if (!(o instanceof LanguageDefinitionNodeEE)) {
                    isLangDefSelection = false;
                    break;
                }
            }
        }
        return isLangDefSelection;
    }

    /**
     * Same rule as the definition check, applied to translator nodes.
     */
    private boolean isSelectionOfTranslators(IStructuredSelection selection) {
        boolean isTranslatorSelection = false;
        if (selection.size() > 0) {
            Iterator iter = selection.iterator();
            isTranslatorSelection = true;
            while (iter.hasNext()) {
                Object o = iter.next();
                if (!(o instanceof TranslatorNodeEE)) {
                    isTranslatorSelection = false;
                    break;
                }
            }
        }
        return isTranslatorSelection;
    }

    /**
     * Duplicate and the registry contributions need one concrete definition, so they are offered
     * only for a single selection. Archive and restore act on the whole selection and depend on
     * the flags set beforehand.
     */
    private void contributeLangDefNodeActions() {
        if (fSelection.size() == 1) {
            fMenuManager.appendToGroup("jazz.refactoring.group",
                    new DuplicateLanguageDefinitionAction(fPartSite, ((LanguageDefinitionNodeEE) fSelection.getFirstElement()).getLanguageDefinition()));
            ActionsContributionsRegistry registry = ActionsContributionsRegistry.singleton;
            // Each contribution registered under this category is turned into an action by the
            // registry. Only actions implementing the definition interface are given the selected
            // definition and part site and appended; the others are skipped.
            List<IConfigurationElement> list = registry.getContributionsFor("Language Definition");
            Iterator<IConfigurationElement> iter = list.iterator();
            while (iter.hasNext()) {
                IConfigurationElement element = iter.next();
                IMenuAction menuAction = registry.getAction(element);
                if (menuAction instanceof ILanguageDefinitionMenuAction) {
                	((ILanguageDefinitionMenuAction) menuAction).setLanguageDefinition(((LanguageDefinitionNodeEE) fSelection.getFirstElement()).getLanguageDefinition());
                    menuAction.setPartSite(fPartSite);
                    fMenuManager.appendToGroup("jazz.refactoring.group", menuAction);
                }
            }
        }
        if (archiveIsActive) {
        	fMenuManager.appendToGroup("jazz.refactoring.group", new ArchiveLanguageDefinitionAction(fPartSite, fSelection));
        }
        if (restoreIsActive) {
        	fMenuManager.appendToGroup("jazz.refactoring.group", new UnArchiveLanguageDefinitionAction(fPartSite, fSelection));
        }
    }

    /**
     * A team area category is mapped to its project area, so the New action is always created for
     * a project area handle.
     */
    private void contributeLanguageDefinitionsNodeActions(LanguageDefinitionsNodeEE node) {
        Object category = node.getDomainSubtreeRoot().getCategoryElement();
        if (category instanceof ITeamArea) {
            category = ((ITeamArea) category).getProjectArea();
        }
        IProjectAreaHandle handle = (IProjectAreaHandle) category;
        fMenuManager.appendToGroup("jazz.open.group", getNewLanguageDefinitionAction(handle));
    }

    /**
     * Unlike the definitions folder, the translators folder node supplies the project area handle
     * itself.
     */
    private void contributeTranslatorsNodeActions(TranslatorsNodeEE node) {
        IProjectAreaHandle handle = node.getProjectAreaHandle();
        fMenuManager.appendToGroup("jazz.open.group", getNewTranslatorAction(handle));
    }

    /**
     * Mirrors the definition path for translators, using contributions registered under the
     * translator category.
     */
    private void contributeTranslatorNodeActions() {
        if (fSelection.size() == 1) {
            fMenuManager.appendToGroup("jazz.refactoring.group",
                    new DuplicateTranslatorAction(fPartSite, ((TranslatorNodeEE) fSelection.getFirstElement()).getTranslator()));
            ActionsContributionsRegistry registry = ActionsContributionsRegistry.singleton;
            List<IConfigurationElement> list = registry.getContributionsFor("Translator");
            Iterator<IConfigurationElement> iter = list.iterator();
            while (iter.hasNext()) {
                IConfigurationElement element = iter.next();
                IMenuAction menuAction = registry.getAction(element);
                if (menuAction instanceof ITranslatorMenuAction) {
                	((ITranslatorMenuAction) menuAction).setTranslator(((TranslatorNodeEE) fSelection.getFirstElement()).getTranslator());
                    menuAction.setPartSite(fPartSite);
                    fMenuManager.appendToGroup("jazz.refactoring.group", menuAction);
                }
            }
        }
        if (archiveIsActive) {
        	fMenuManager.appendToGroup("jazz.refactoring.group", new ArchiveTranslatorAction(fPartSite, fSelection));
        }
        if (restoreIsActive) {
        	fMenuManager.appendToGroup("jazz.refactoring.group", new UnArchiveTranslatorAction(fPartSite, fSelection));
        }
    }

    /**
     * Create an Action for the given ProjectAreaHandle to open a new language
     * definition editor
     */
    protected Action getNewLanguageDefinitionAction(final IProjectAreaHandle projectAreaHandle) {
        return new Action(Messages.LangDefDomainActionHelper_NEW_LANGUAGE_DEFINITION) {
            public String getId() { return Messages.LangDefDomainActionHelper_NEW_LANGUAGE_DEFINITION_ID; }
            public void run() {
                // The page is looked up when the action runs, not when the menu is built, and with
                // no page nothing opens. The editor input gets a null first argument and the
                // target project area. A failure to open the editor is logged rather than thrown.
                IWorkbenchPage page = fPartSite.getPage();
                if (page != null) {
                    try {
                        LanguageDefinitionEditorInput input = new LanguageDefinitionEditorInput(null, projectAreaHandle);
                        page.openEditor(input, "com.ibm.teamz.langdef.ui.editors.languageDefinitionEditor");
                    } catch (PartInitException e) {
                        LangDefUIPlugin.log(e);
                    }
                }
            }
        };
    }
    
    protected Action getNewTranslatorAction(final IProjectAreaHandle projectAreaHandle) {
        return new Action(Messages.LangDefDomainActionHelper_NEW_TRANSLATOR) {
            public String getId() { return Messages.LangDefDomainActionHelper_NEW_TRANSLATOR_ID; }
            public void run() {
                // Same flow as the New Language Definition action, opening the translator editor
                // by its constant ID.
                IWorkbenchPage page = fPartSite.getPage();
                if (page != null) {
                    try {
                        TranslatorEditorInput input = new TranslatorEditorInput(null, projectAreaHandle);
                        page.openEditor(input, ILangDefUIConstants.ID_TRANSLATOR_EDITOR);
                    } catch (PartInitException e) {
                        LangDefUIPlugin.log(e);
                    }
                }
            }
        };
    }
}
