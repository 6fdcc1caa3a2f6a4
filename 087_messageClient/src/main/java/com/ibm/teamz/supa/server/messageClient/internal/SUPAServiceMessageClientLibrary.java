/*
 * Client-side message service that forwards each call to the server's ISUPAService. The service is
 * looked up from the client library context on first use and wrapped in a dynamic proxy; every
 * public method then just delegates through getService(). The proxy turns each call into a method
 * name, parameter class names and one encoded argument string, sends them through the service's
 * generic call method, and decodes the returned string into the result.
 */
package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;
import com.ibm.teamz.supa.server.common.v1.dto.IExtendedExecutorMetaInf;
import com.ibm.teamz.supa.server.internal.common.GenericServiceProvider;
import com.ibm.teamz.supa.server.messageClient.ISUPAServiceMessageClientLibrary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/**
 * Handles sending messages to SUPA, and handling the response.
 */
public class SUPAServiceMessageClientLibrary implements ISUPAServiceMessageClientLibrary {
    
    /**
     * Source of the remote service interface, held for the whole life of this library.
     */
    private final IClientLibraryContext context;
    /**
     * Null until the first call; volatile so the unlocked read in getService sees a fully built
     * proxy.
     */
    private volatile ISUPAService service;
    public SUPAServiceMessageClientLibrary(IClientLibraryContext context) {
        this.context = context;
    }

    protected IClientLibraryContext getContext() {
        return context;
    }
    
    /**
     * @return the actual service.  Creates this once, if necessary.
     * @throws TeamRepositoryException
     */
    protected ISUPAService getService() throws TeamRepositoryException {
    	// Double-checked locking: this first check skips the lock once the proxy exists, and the
    	// second check inside the lock stops two racing threads from each building one.
    	if(service != null)	return service;
    	synchronized(this) {
    		if(service != null)	return service;
    		
    		final ISUPAService supaService = (ISUPAService) context.getServiceInterface(ISUPAService.class);
            // A failed lookup makes this call throw a localized error; nothing is cached, so the
            // next call tries the lookup again.
            if (supaService == null) {
                throw new TeamRepositoryException(Messages.getString("SUPAServiceMessageClientLibrary.UNABLE_TO_GET_ISUPAServerService")); //$NON-NLS-1$
            }
            // every call is encoded and routed through the generic call() method
            this.service = (ISUPAService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ISUPAService.class}, new InvocationHandler() {
    			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    				String[] classNames = GenericServiceProvider.getClassNames(method);
    				String stringArgs = GenericServiceProvider.encodeArgs(args);
    				String encResult = supaService.call(method.getName(), classNames, stringArgs);
    				return GenericServiceProvider.decodeObject(encResult);
    				
    			}
            });
    	}
        return service;
    }

    /**
     * Deprecated variants take no engine UUID; each V4 counterpart passes one through to the
     * service.
     */
    @Deprecated
    public void extendedLogin(int maxVersionSupported, String identifier, Map<String, IExtendedExecutorMetaInf> supportedExecutors) throws TeamRepositoryException {
        getService().extendedLogin(maxVersionSupported, identifier, supportedExecutors);
    }
    /**
     * Returns a UUID; the V4 fetch and response calls each take an engine UUID.
     */
    public UUID extendedLoginV4(int maxVersionSupported, String identifier, Map<String, IExtendedExecutorMetaInf> supportedExecutors) throws TeamRepositoryException {
    	return getService().extendedLoginV4(maxVersionSupported, identifier, supportedExecutors);
    }

    @Deprecated
    public void login(int maxVersionSupported, String identifier) throws TeamRepositoryException {
        getService().login(maxVersionSupported, identifier);
    }

    @Deprecated
    public void logout() throws TeamRepositoryException {
        getService().logout();
    }

	public void logoutV4(UUID engineUUID) throws TeamRepositoryException {
		getService().logoutV4(engineUUID);
		
	}
	
    @Deprecated
    public List<? extends IMessage> fetchAllAvailable() throws TeamRepositoryException {
        return getService().fetchAllAvailable();
    }
	public List<? extends IMessage> fetchAllAvailableV4(UUID engineUUID)
			throws TeamRepositoryException {
		return getService().fetchAllAvailableV4(engineUUID);
	}

    @Deprecated
    public IMessage fetchNext() throws TeamRepositoryException {
        return getService().fetchNext();
    }
	/**
	 * MessageLoop calls this once per pass when batch fetch is off, and fetchAllAvailableV4 when
	 * it is on.
	 */
	public IMessage fetchNextV4(UUID engineUUID) throws TeamRepositoryException {
		return getService().fetchNextV4(engineUUID);
	}
	
	public boolean isAvailable() throws TeamRepositoryException {
		return getService().isAvailable();		
	}

    @Deprecated
    public void responseCompleted(long msgId, boolean processedOk) throws TeamRepositoryException {
        getService().responseCompleted(msgId, processedOk);
    }
	/**
	 * MessageRouter calls this after a worker has handled a message, only when auto-respond is on,
	 * passing the handler's success flag.
	 */
	public void responseCompletedV4(UUID engineUUID, long msgId,
			boolean processedOk) throws TeamRepositoryException {
		getService().responseCompletedV4(engineUUID, msgId, processedOk);
	}
}
