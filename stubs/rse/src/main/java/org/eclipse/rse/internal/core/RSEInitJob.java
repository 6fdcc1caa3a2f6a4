// Stand-in for the remote-system framework: the start job; runs the registered model initializers once.
package org.eclipse.rse.internal.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.IRSEModelInitializer;

public final class RSEInitJob extends Job {

	/** Extension point of the model initializers: element modelInitializer, attribute class (IRSEModelInitializer). */
	public static final String MODEL_INITIALIZERS = "org.eclipse.rse.core.modelInitializers"; //$NON-NLS-1$

	private static final RSEInitJob INSTANCE = new RSEInitJob();

	private volatile IStatus result;

	private volatile boolean running;

	private RSEInitJob() {
		super("Remote system initialization"); //$NON-NLS-1$
		setSystem(true);
	}

	public static RSEInitJob getInstance() {
		return INSTANCE;
	}

	/** True once the initialization has run (the phase is not told apart). */
	public boolean isComplete(int phase) {
		return result != null;
	}

	public IStatus waitForCompletion() throws InterruptedException {
		if (result == null) {
			if (getState() == Job.NONE) {
				schedule();
			}
			join();
		}
		return result;
	}

	/** Runs the initialization on the calling thread when it has not run yet (as the framework's start does). */
	public void ensureInitialized() {
		if (result == null && !running) {
			run(null);
		}
	}

	@Override
	protected synchronized IStatus run(IProgressMonitor monitor) {
		if (result != null || running) {
			return result;
		}
		running = true;
		MultiStatus status = new MultiStatus("org.eclipse.rse.core", 0, "", null); //$NON-NLS-1$ //$NON-NLS-2$
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry != null) {
			for (IConfigurationElement element : registry.getConfigurationElementsFor(MODEL_INITIALIZERS)) {
				try {
					status.merge(((IRSEModelInitializer) element.createExecutableExtension("class")).run(monitor)); //$NON-NLS-1$
				} catch (CoreException e) {
					status.merge(e.getStatus());
				}
			}
		}
		result = status.isOK() ? Status.OK_STATUS : status;
		running = false;
		return result;
	}
}
