/*
 * Builds IConnection instances from either connection details or a repository handle; each call
 * returns a new Connection, and nothing is cached or shared between calls.
 */
package com.ibm.teamz.fileagent;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.fileagent.internal.Connection;
import com.ibm.teamz.fileagent.operations.ConnectionInfo;

public class ConnectionFactory {
       static {
    	   new ConnectionFactory();
       }
       public static IConnection getConnection(ConnectionInfo info) {
    	   return new Connection(info);
       }
       public static IConnection getConnection(ITeamRepository fiTeamRepository)
      {
    	  IConnection conn =new Connection(fiTeamRepository);
    	  return conn;
      }
       private ConnectionFactory() {
       }
}
