// Stand-in for the team platform: connects a client library to the services in this JVM.
package com.ibm.team.repository.client.internal;

import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.internal.Server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

public class ClientLibraryContext implements IClientLibraryContext {

	private final TeamRepository repository;

	public ClientLibraryContext(TeamRepository repository) {
		this.repository = repository;
	}

	public ITeamRepository teamRepository() {
		return repository;
	}

	public Object getServiceInterface(Class serviceInterface) {
		return serviceProxy(repository, serviceInterface);
	}

	public Object callCancelableService(IServiceRunnable runnable, IProgressMonitor monitor) throws TeamRepositoryException {
		// Cancellation is checked only once, before the call starts, so a monitor canceled while
		// the runnable runs does not stop it here, unlike the platform's cancelable service calls.
		if (monitor != null && monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
		return runnable.run(monitor);
	}

	/**
	 * A proxy of the service registered for the interface: each call checks the login, runs on
	 * behalf of the logged-in contributor and marks the items it answers as coming from the
	 * repository.
	 */
	static <T> T serviceProxy(final TeamRepository repository, final Class<T> serviceInterface) {
		final Object service = Server.getService(serviceInterface);
		return serviceInterface.cast(Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class[] { serviceInterface },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getDeclaringClass() == Object.class) {
							return method.invoke(service, args);
						}
						IContributorHandle caller = repository.requireContributor();
						IContributorHandle previous = Server.setCaller(caller);
						String previousSession = Server.setSessionId(repository.getSessionId());
						try {
							return markOrigin(method.invoke(service, args), repository);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						} finally {
							Server.setCaller(previous);
							Server.setSessionId(previousSession);
						}
					}
				}));
	}

	/** Sets the repository as origin of answered items and handles. */
	static Object markOrigin(Object value, ITeamRepository repository) {
		if (value instanceof IItemHandle) {
			ItemManager.setOrigins((IItemHandle) value, repository);
		} else if (value instanceof Object[]) {
			for (Object element : (Object[]) value) {
				markOrigin(element, repository);
			}
		} else if (value instanceof Collection) {
			for (Object element : (Collection<?>) value) {
				markOrigin(element, repository);
			}
		} else if (value instanceof IItemsResponse) {
			markOrigin(((IItemsResponse) value).getClientItems(), repository);
		}
		return value;
	}
}
