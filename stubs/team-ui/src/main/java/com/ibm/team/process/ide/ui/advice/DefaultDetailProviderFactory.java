// Stand-in for the team platform's UI: makes the detail providers of the problems the Team Advisor view shows.
package com.ibm.team.process.ide.ui.advice;

import com.ibm.team.process.common.advice.IReportInfo;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;

/**
 * Factories are registered at {@value #FACTORIES} (element {@code factory}, attribute
 * {@code class}); the view asks them in turn ({@link #findDetailProvider}) and falls back to the
 * default provider, which shows the problem's summary and description.
 */
public class DefaultDetailProviderFactory {

	public static final String FACTORIES = "com.ibm.team.process.ide.ui.detailProviderFactories"; //$NON-NLS-1$

	/** The provider of the detail of the advisee (a problem, IReportInfo). */
	public AdviceElementDetailProvider getDetailProvider(Object advisee) {
		return new Default(advisee);
	}

	/** The provider the first registered factory that knows the advisee makes, else the default one. */
	public static AdviceElementDetailProvider findDetailProvider(Object advisee) throws CoreException {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(FACTORIES)) {
			DefaultDetailProviderFactory factory = (DefaultDetailProviderFactory) element.createExecutableExtension("class"); //$NON-NLS-1$
			AdviceElementDetailProvider provider = factory.getDetailProvider(advisee);
			if (provider != null && !(provider instanceof Default)) {
				return provider;
			}
		}
		return new Default(advisee);
	}

	/** The summary and description of the problem. */
	private static final class Default extends AdviceElementDetailProvider {

		private final Object fAdvisee;

		Default(Object advisee) {
			fAdvisee = advisee;
		}

		@Override
		public String getDetail(IProgressMonitor monitor) {
			if (!(fAdvisee instanceof IReportInfo)) {
				return String.valueOf(fAdvisee);
			}
			IReportInfo info = (IReportInfo) fAdvisee;
			return info.getDescription() != null ? info.getSummary() + "<br>" + info.getDescription() : info.getSummary(); //$NON-NLS-1$
		}
	}
}
