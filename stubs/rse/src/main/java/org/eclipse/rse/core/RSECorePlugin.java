// Stand-in for the remote-system framework: its core entry point (system registry, init completion, system types).
package org.eclipse.rse.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.internal.core.RSEInitJob;
import org.eclipse.rse.internal.core.model.SystemRegistry;

public final class RSECorePlugin {

	/** The system type of z/OS connections. */
	public static final String SYSTEMTYPE_ZSERIES_ID = "org.eclipse.rse.systemtype.zseries"; //$NON-NLS-1$

	private RSECorePlugin() {
	}

	/** Runs the initialization (the registered model initializers) when it has not run yet and waits for it. */
	public static IStatus waitForInitCompletion() throws InterruptedException {
		return RSEInitJob.getInstance().waitForCompletion();
	}

	/** The registry, initialized (the registered model initializers run) on the first call. */
	public static ISystemRegistry getTheSystemRegistry() {
		RSEInitJob.getInstance().ensureInitialized();
		return SystemRegistry.getInstance();
	}

	/** The system type with this id (each id stands for one type). */
	public static IRSESystemType getSystemType(final String id) {
		return new IRSESystemType() {
			public String getId() {
				return id;
			}

			public String getLabel() {
				return id.substring(id.lastIndexOf('.') + 1);
			}

			public boolean equals(Object other) {
				return other instanceof IRSESystemType && id.equals(((IRSESystemType) other).getId());
			}

			public int hashCode() {
				return id.hashCode();
			}
		};
	}
}
