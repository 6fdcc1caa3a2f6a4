/*
 * Serves as the client-side admin library for component configurations: the listing, lookup,
 * create, update and remove calls each forward their arguments unchanged to the object returned by
 * the inherited getService(). They return its result as is and let its TeamRepositoryException
 * propagate. No caching or extra checks happen here, so behaviour on null, empty or unknown
 * identifiers is whatever the service does.
 */
package com.ibm.teamz.supa.internal.client.admin;

import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.admin.ISUPAClientAdminLibrary;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.internal.client.SUPAServerClientLibrary;

import java.util.List;

/**
 * Library for administrative service
 */
public class SUPAClientAdminLibrary extends SUPAServerClientLibrary implements ISUPAClientAdminLibrary {
	
	/**
	 * public constructor
	 * @param context
	 */
	public SUPAClientAdminLibrary(IClientLibraryContext context) {
		// The context goes to the superclass unchanged; this class adds no fields, so all state
		// lives there.
		super(context);
	}
	
	/**
	 * @see ISUPAClientAdminLibrary#getAllConfigurations()
	 */
	@Override
	public List<IConfiguration> getAllConfigurations() throws com.ibm.team.repository.common.TeamRepositoryException {
		return getService().getAllConfigurations();
	}
	
	/**
	 * @see ISUPAClientAdminLibrary#removeComponentConfiguration(String, String, String)
	 */
	@Override
	public BlockingRequestResult removeComponentConfiguration(String jbeUUIDIdentifier, String workspaceUUIDValue, String componentUUIDValue)
			throws com.ibm.team.repository.common.TeamRepositoryException {
		// Arguments keep their order; swapping the workspace and component values would target a
		// different configuration without any error raised here.
		return getService().removeComponentConfiguration(jbeUUIDIdentifier, workspaceUUIDValue, componentUUIDValue);
	}
	
	/**
	 * @see ISUPAClientAdminLibrary#updateComponentConfiguration(IConfiguration)
	 */
	@Override
	public BlockingRequestResult updateComponentConfiguration(IConfiguration config) throws com.ibm.team.repository.common.TeamRepositoryException {
		return getService().updateComponentConfiguration(config);
	}
	
	/**
	 * @see ISUPAClientAdminLibrary#createComponentConfiguration(String, String, String)
	 */
	@Override
	public BlockingRequestResult createComponentConfiguration(String jbeUUIDIdentifier, String workspaceUUIDValue, String componentUUIDValue)
			throws com.ibm.team.repository.common.TeamRepositoryException {
		return getService().createComponentConfiguration(jbeUUIDIdentifier, workspaceUUIDValue, componentUUIDValue);
	}
	
	/**
	 * @see ISUPAClientAdminLibrary#getComponentConfiguration(String, String)
	 */
	@Override
	public IConfiguration getComponentConfiguration(String jbeUUIDIdentifier, String componentUUIDValue)
			throws com.ibm.team.repository.common.TeamRepositoryException {	
		// Unlike create and remove, lookup needs no workspace value, only the identifier and
		// component value.
		return getService().getComponentConfiguration(jbeUUIDIdentifier, componentUUIDValue);
	}
}
