/*
 * Runs an XML-driven load by passing the server URI, user, password argument and XML file path
 * straight to the file agent's executeXMLFileCapacity. File agent failures print their message and
 * exit with status 2. Any other exception passes to the caller, which also exits with status 2.
 * The success message naming the XML file prints only if the call returns.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.teamz.fileagent.ExecuteXMLFileCapacity;
import com.ibm.teamz.fileagent.FileAgentException;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

import org.eclipse.osgi.util.NLS;

public class LoadzXmlCmd {
		
	public LoadzXmlCmd() {
	}	
    public void run(String  jazzServerUri,
  		            String  userId,
	 		        String  password,
		            String  xmlSelector
  		          ) throws Exception
		{
		System.out.println("CRHTC0362I Starting loadzXml cmd");
		// ***********************************************************************
				
		try
			{		

			ExecuteXMLFileCapacity.executeXMLFileCapacity(
					         jazzServerUri,
					         userId,
					         password,
					         xmlSelector
					         );		
			}
		catch (FileAgentRepositoryException re) 
			{
			  System.out.println(re.getMessage());
			  System.exit(2);
			}
		catch (FileAgentException fe)
		  	{
			  System.out.println(fe.getMessage());
			  System.exit(2);
			}
    	    System.out.println(NLS.bind(Messages.LoadzXml_out1, xmlSelector));

	}

}
