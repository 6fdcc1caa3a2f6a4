// Stand-in for the team platform UI: base of the load wizards other plug-ins contribute (extension point com.ibm.team.filesystem.ide.ui.extraLoadWizards) for loads into other kinds of sandboxes.
package com.ibm.team.filesystem.ide.ui.internal.wizards.load;

import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.jface.wizard.Wizard;

/** The team's load wizard hands the contributed wizard its input before it opens. */
public abstract class AbstractExtraLoadWizard extends Wizard {

	protected LoadOperationInput input;

	protected AbstractExtraLoadWizard() {
		setNeedsProgressMonitor(true);
	}

	public void init(LoadOperationInput loadInput) {
		input = loadInput;
	}

	public LoadOperationInput getInput() {
		return input;
	}

	/** The repository of the workspace loaded from. */
	public ITeamRepository getRepository() {
		return input.getWorkspaceConnection().teamRepository();
	}
}
