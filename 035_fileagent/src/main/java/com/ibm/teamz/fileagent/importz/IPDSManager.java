package com.ibm.teamz.fileagent.importz;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;

import java.io.IOException;
import java.util.List;

/**
 * Lists partitioned data sets under a high-level qualifier, lists their members, and loads one
 * member's content into a component of a repository workspace.
 */
public interface IPDSManager {
	
	/**
	 * List all PDS's under specified HLQ
	 * @param hlq
	 * @return list of PDSInfo
	 * @throws PDSManagerException
	 */
	public List<PDSInfo> listDataSets(String hlq) throws PDSManagerException;
	
	/**
	 * list all PDS Members of specified PDS
	 * @param pdsInfo
	 * @return list of PDSMemberInfo
	 * @throws IOException
	 */
	public List<PDSMemberInfo> listMembers(PDSInfo pdsInfo) throws IOException;

	/**
	 * loads the content of a member into a repo component
	 * @param repo
	 * @param wksConnection
	 * @param cHandle component handle the which will be loaded with the source
	 * @param remotePath path (tooling path) that the component will load the source
	 * @param localPath the local path of the component
	 * @param memberInfo member that will be loaded
	 * @param encodingStyle the encoding that will be used while loading the source
	 * @throws IOException
	 * @throws TeamRepositoryException
	 */
	public void loadContent(ITeamRepository repo,
			IWorkspaceConnection wksConnection, IComponentHandle cHandle,
			String remotePath, String localPath, PDSMemberInfo memberInfo, String encodingStyle) throws IOException, TeamRepositoryException;

}
