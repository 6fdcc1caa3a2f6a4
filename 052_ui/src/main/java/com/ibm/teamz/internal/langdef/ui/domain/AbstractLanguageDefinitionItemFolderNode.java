/*
 * Base for folder nodes in the language definition subtree. Subclasses supply the label and image,
 * while the shared code derives the project area and repository from the subtree root.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.swt.graphics.Image;

public abstract class AbstractLanguageDefinitionItemFolderNode {
    
    private DomainSubtreeRoot fParent;

    public AbstractLanguageDefinitionItemFolderNode(DomainSubtreeRoot parent) {
        fParent = parent;
    }

    public abstract String getLabel();

    public ITeamRepository getTeamRepository() {
        return (ITeamRepository) getProjectArea().getOrigin();
    }

    /**
     * A team area category is replaced by its project area; any other category is cast directly to
     * a project area handle, whose origin is the repository.
     */
    public IProjectAreaHandle getProjectArea() {
        Object category = fParent.getCategoryElement();
        if (category instanceof ITeamArea) {
            category = ((ITeamArea) category).getProjectArea();
        }
        return (IProjectAreaHandle) category;
    }

    public abstract Image getImage();
}
