/*
 * Represents one language definition as a leaf under a LanguageDefinitionsNodeEE in the team
 * navigator tree. It keeps the definition item it shows, uses the definition's name as its label
 * and picks its icon by the archived flag. It opens the definition in an editor when exactly one
 * such node is selected. Refreshing is delegated to the parent node, which refetches the item and
 * swaps it in through setLanguageDefinition.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.actions.EditLanguageDefinitionActionDelegate;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPartSite;

public class LanguageDefinitionNodeEE extends AbstractEnterpriseExtensionsNode {
   
   /**
    * Replaced after a refetch, so the label and icon follow the latest fetched state.
    */
   ILanguageDefinition langDef;
   
   public LanguageDefinitionNodeEE(IProjectAreaHandle projectAreaHandle, ILanguageDefinition langDef,
         DomainSubtreeRoot domainSubtreeRoot, LanguageDefinitionsNodeEE languageDefinitionsNodeEE) {
      setProjectAreaHandle(projectAreaHandle);
      setDomainSubtreeRoot(domainSubtreeRoot);
      // The parent must be a LanguageDefinitionsNodeEE, because refresh casts it back to that
      // type.
      setParent(languageDefinitionsNodeEE);
      this.langDef = langDef;
   }

   public String getLabel() {
      return langDef.getName();
   }
   
   public ILanguageDefinition getLanguageDefinition() {
      return langDef;
   }
   
   public void setLanguageDefinition(ILanguageDefinition def) {
      this.langDef = def;
   }
   
   /**
    * Opens the definition of the node that is in the selection, which need not be this node; a
    * selection of any size other than one returns false.
    */
   public boolean open(IWorkbenchPartSite site, IStructuredSelection selection) {
      if (selection.size() != 1) {
         return false;
      }
      Object element = selection.getFirstElement();
      if (element instanceof LanguageDefinitionNodeEE) {
          LanguageDefinitionNodeEE node = (LanguageDefinitionNodeEE) element; 
          EditLanguageDefinitionActionDelegate.run(node.getLanguageDefinition(), site.getPage());
          return true;
      }
      return false;
   }

   @Override
   public void contributeContextMenuActions(IMenuManager manager, IStructuredSelection selection) {
      // An empty selection contributes no actions at all, not even those of the super class.
      if (selection.isEmpty()) {
         return;
      }
      
      LangDefDomainActionHelper actionHelper = new LangDefDomainActionHelper(manager, selection, 
            getDomainSubtreeRoot().getDomain().getWorkbenchPart().getSite());
      actionHelper.contributeActions();
      
      // Always let the actions from the super class be processed last
      super.contributeContextMenuActions(manager, selection);
   } 
   
   public Image getIcon() {
      if (langDef.isArchived()) {
         return LangDefUIPlugin.getImage("icons/obj16/langdef_arch_obj.gif"); //$NON-NLS-1$
      }
      return LangDefUIPlugin.getImage("icons/obj16/langdef_obj.gif"); //$NON-NLS-1$
   }
   
   /**
    * Returns whatever the parent reports once the refresh job is scheduled, not when the refresh
    * finishes.
    */
   public boolean refresh() {
      return ((LanguageDefinitionsNodeEE) getParent()).fetchAndUpdate(this);
   }

   @Override
   public boolean hasChildren() {
      return false;
   }
}
