// Stand-in for the team platform UI: a wizard whose pages follow the order the subclass gives (it may leave pages out).
package com.ibm.team.repository.rcp.ui.wizards;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

public abstract class ChainedWizard extends Wizard {

	protected ChainedWizard() {
		setNeedsProgressMonitor(true);
	}

	/** The pages in the order they are shown (all added pages, in the order added, unless overridden). */
	public List<IWizardPage> getPageOrder() {
		return Arrays.asList(getPages());
	}

	@Override
	public IWizardPage getStartingPage() {
		List<IWizardPage> order = getPageOrder();
		return order.isEmpty() ? null : order.get(0);
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		List<IWizardPage> order = getPageOrder();
		int index = order.indexOf(page);
		return index < 0 || index + 1 >= order.size() ? null : order.get(index + 1);
	}

	@Override
	public IWizardPage getPreviousPage(IWizardPage page) {
		List<IWizardPage> order = getPageOrder();
		int index = order.indexOf(page);
		return index <= 0 ? null : order.get(index - 1);
	}
}
