package com.ibm.teamz.supa.search.common.ui.view;

import org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.ui.PlatformUI;

/**
 * The tree layout's labels: the styled text and images of the tree label provider, decorated by
 * the workbench's label decorators. As an ILabelProvider it answers the plain text, which the
 * search view uses for sorting and its title.
 */
public class DecoratingTreeLabelProvider extends DecoratingStyledCellLabelProvider implements ILabelProvider {

	private final CtxTreeLabelProvider provider;

	public DecoratingTreeLabelProvider(CtxTreeLabelProvider provider) {
		super(provider, PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator(), null);
		this.provider = provider;
	}

	public String getText(Object element) {
		return provider.getText(element);
	}
}
