// Stand-in for the team platform: the host that runs the registered scheduled server tasks.
package com.ibm.team.repository.service.async;

import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.service.internal.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IConfigurationElement;

public final class AsynchronousTasks {

	/** The extension point of scheduled tasks: elements "task" with "class" and "fixedDelay" (seconds). */
	public static final String POINT = "com.ibm.team.repository.service.asynchronousTasks"; //$NON-NLS-1$

	private static ScheduledExecutorService executor;

	private AsynchronousTasks() {
	}

	/** Starts every registered task; answers the tasks started. */
	public static synchronized List<AbstractAutoScheduledTask> start() {
		List<AbstractAutoScheduledTask> tasks = new ArrayList<AbstractAutoScheduledTask>();
		if (executor != null) {
			return tasks;
		}
		executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, "team-server-tasks"); //$NON-NLS-1$
				thread.setDaemon(true);
				return thread;
			}
		});
		for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor(POINT)) {
			final AbstractAutoScheduledTask task = (AbstractAutoScheduledTask) Registrations.create(element, "class"); //$NON-NLS-1$
			Server.activate(task);
			String delay = element.getAttribute("fixedDelay"); //$NON-NLS-1$
			long seconds = delay == null ? 60 : Long.parseLong(delay.trim());
			final ScheduledFuture<?>[] future = new ScheduledFuture<?>[1];
			future[0] = executor.scheduleWithFixedDelay(new Runnable() {
				public void run() {
					if (!task.runOnce() && future[0] != null) {
						future[0].cancel(false);
					}
				}
			}, seconds, seconds, TimeUnit.SECONDS);
			tasks.add(task);
		}
		return tasks;
	}

	/** Stops every task. */
	public static synchronized void stop() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
