/*
 * Builds compile settings for a source resource from its team build configuration. The inputs are
 * the language definition chosen for the resource, the syntax-check translator inside that
 * definition, and the build request attached to the resource. getCompileOptions and
 * getDDStatements follow the same path. Each resolves the language definition, checks that its
 * language code matches the requested language, and picks the first translator the repository
 * marks as syntax check. That translator's default options or concatenations then become a
 * comma-separated option string or an array of DD statements. Build request and build definition
 * properties resolve ${name} substitutions and data set name prefixes, and subclasses supply the
 * workspace resource, its shareable and its display name.
 */
package com.ibm.teamz.zide.core.proxy;

import com.ibm.ftt.common.team.integration.DDElement;
import com.ibm.ftt.common.team.integration.DDStatement;
import com.ibm.ftt.common.team.integration.DefaultTeamResourceInfo;
import com.ibm.ftt.common.team.integration.IResourceInfo;
import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.common.client.util.ZComponentUtils;
import com.ibm.team.enterprise.common.common.IMetadata;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IConcatenation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.client.RTCzMetadataFactory;
import com.ibm.teamz.internal.zide.core.nls.Messages;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.build.BuildRequestDataElement;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.operations.GetBuildDefinitionOperation;
import com.ibm.teamz.zide.core.operations.GetDataSetDefinitionOperation;
import com.ibm.teamz.zide.core.operations.GetTranslatorOperation;
import com.ibm.teamz.zide.core.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Most lookups here go through getShareable(getResource()), so a subclass's getShareable decides
 * which repository, metadata and build request every method sees.
 */
public abstract class TeamResourceInfo extends DefaultTeamResourceInfo
{
   public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
   public TeamResourceInfo( Object aResource)
   {
      super(aResource);
   }

   /**
    * Looks up the build request attached to the shareable of getResource() without a progress
    * monitor. Returns that request's property list, or null when no request is attached.
    */
   private List<BuildRequestDataElement> getBuildOptions(IResource resource) throws FileSystemException {		
		BuildRequestElement build = Util.lookupBuildRequest(getShareable(getResource()),null);

		return build == null ? null : build.getBuildProperties();		
	}	
   
   /**
    * Returns the syntax-check translator's default options, each with its variables resolved,
    * joined by commas. For example, two parsed options "X" and "Y" that resolve to themselves give
    * "X,Y". Returns null when there is no system definition client, no matching language
    * definition, no syntax-check translator, no build request or no build definition.
    */
   public String getCompileOptions(IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws TeamRepositoryException, FileSystemException 
   {
	   IProgressMonitor monitor = new NullProgressMonitor();
	   ISystemDefinitionClient client = getLangdefClient();
	   // Read before the client check because the build definition lookup and the variable
	   // replacement below both need it.
	   ITeamRepository repo = ZComponentUtils.getTeamRepository(getShareable(getResource()));
	   
	   if (client != null) {
		   
		   ILanguageDefinition langdef = getLanguageDefinition(getShareable(getResource()), client);
		   if (langdef == null || !languageTypeMatches(languageType, langdef.getLanguageCode()))
			   return null;
		   	
		   // The build request properties passed here let ${name} translator entries be resolved
		   // to a translator id.
		   ITranslator newVersionTrans = getSyntaxCheckTranslator(langdef, client, getBuildOptions(getIResource()));
		   // no syntax check translator designated
		   if (newVersionTrans == null)
			   return null;
		   String options = "";
		   // The cast requires the syntax-check translator to be an IZosTranslator; any other
		   // translator type raises ClassCastException here.
		   List<String> list = TeamUtil.parseOptions(((IZosTranslator)newVersionTrans).getDefaultOptions());	
		   // These three values stay empty when no prefix property exists or the resource is not a
		   // remote data set member.
		   String pdsPrefix = "";
		   String remoteSystemName = "";
		   String mainPDSName = "";
		   
		   
		   // get build request 
		   BuildRequestElement request = Util.lookupBuildRequest(getShareable(getResource()),monitor);
			
		   // if no build request found return null
		   if (request == null)
			   return null;

		   // find build definition
		   IBuildDefinition buildDefn = ClientFactory.getTeamBuildClient(repo).getBuildDefinition(
				   Util.getBuildDefinitionID(repo, request.getBuildDefinitionUUID(), monitor), monitor);
		   
		   // if build definition not found return null
		   if (buildDefn == null)
			   return null;
		   
		   // Every property is scanned, so the last one named team.enterprise.scm.resourcePrefix
		   // (compared ignoring case) wins. Its value is upper-cased, so "user.src" becomes
		   // "USER.SRC".
		   List<BuildRequestDataElement> requestDataElements = request.getBuildProperties();
		   for (BuildRequestDataElement bde : requestDataElements)  
			{
				if ("team.enterprise.scm.resourcePrefix".equalsIgnoreCase(bde.getBuildRequestProperty())) {
					pdsPrefix = bde.getBuildRequestValue().toUpperCase();
				}
			}	
		   
		   // Only a remote data set member supplies a system name and a data set name; other
		   // resources leave both empty for the variable replacement.
		   if (resource instanceof IZOSDataSetMember) 
		   {
			   remoteSystemName = ((IZOSDataSetMember)resource).getSystem().getName();
			   mainPDSName = ((IZOSDataSetMember)resource).getDataset().getName();
		   }
		   // The cast requires getIResource() to return an IFile; other resource types raise
		   // ClassCastException.
		   BuildConfig config = new BuildConfig( buildDefn, remoteSystemName, pdsPrefix, TeamUtil.getLanguageDefinition((org.eclipse.core.resources.IFile)getIResource(), repo, monitor)); 
			   
		   Iterator<String> it = list.iterator();  
		   while ( it.hasNext() )
		   {
			   String opt = it.next();
			   // The accumulated string decides whether a comma is needed. Options that resolve to
			   // empty strings before the first non-empty one therefore add no leading commas.
			   if ( options.equals(""))
				   options = TeamUtil.replaceAnyVariables(opt, config, repo, (IZosTranslator)newVersionTrans, (IFile)getIResource(), mainPDSName, true, monitor );
			   else
				   options = options + "," + TeamUtil.replaceAnyVariables(opt, config, repo, (IZosTranslator)newVersionTrans, (IFile)getIResource(), mainPDSName, true, monitor );
		  	
		   }
		   return options;
	   }
	   
	   // Reached when the repository, and therefore the system definition client, could not be
	   // found.
	   return null;
   }
   
   

   /* Return the ITeamRepository associated with the resource */
	private ITeamRepository getRepository()
	{ 
		// guard against not finding the repository 
		return (resource == null) ? null : ZComponentUtils.getTeamRepository(getShareable(resource));
	}
	
	/**
	 * Return the ISystemDefinitionClient
	 */
	protected ISystemDefinitionClient getLangdefClient()
	{
		// A null repository yields a null client, and both getCompileOptions and getDDStatements
		// then return null.
		ITeamRepository repo = getRepository();
		// guard against not finding the repository 
		return (repo == null) ? null : com.ibm.team.enterprise.systemdefinition.client.ClientFactory.getSystemDefinitionClient(repo);	
	}
	
	/**
	 * Maps each supported language enum to one language definition code: COBOL to "COB", PLI to
	 * "PLI", CPP to "CPP" and C to "C". For example, COBOL with "COB" matches, but COBOL with
	 * "PLI" does not. Any other enum value, or a null code, gives false.
	 */
	private boolean languageTypeMatches(IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION specifiedLanguageType, String langdefLanguageType)
	{
		if (((specifiedLanguageType == IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.COBOL) && ("COB".equals(langdefLanguageType)))
				||
			((specifiedLanguageType == IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.PLI) && ("PLI".equals(langdefLanguageType)))
				||
			((specifiedLanguageType == IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.CPP) && ("CPP".equals(langdefLanguageType)))
				||
			((specifiedLanguageType == IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.C) && ("C".equals(langdefLanguageType))))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns one DD statement per concatenation of the syntax-check translator, in the
	 * translator's order, or an empty array when it has none. Returns null when no client,
	 * matching language definition or syntax-check translator is found.
	 */
	public DDStatement[] getDDStatements(IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws TeamRepositoryException, FileSystemException
	{
		DDStatement[] stmts = null;
		ISystemDefinitionClient langdefClient = getLangdefClient();
		
		if (langdefClient != null)
		{
			ILanguageDefinition langdef = getLanguageDefinition(getShareable(getResource()), langdefClient);
			if (langdef != null && languageTypeMatches(languageType, langdef.getLanguageCode()))
			{
				IZosTranslator trans = (IZosTranslator) getSyntaxCheckTranslator(langdef, langdefClient, getBuildOptions(getIResource()));
				if (trans != null)
				{
					List<IConcatenation> allConcats = trans.getConcatenations();
					// A null concatenation list is treated as empty, so the result is then a
					// zero-length array rather than null.
					int numConcats = allConcats == null ? 0 : allConcats.size();
					
					stmts = new DDStatement[numConcats];
					
					// The build request is looked up once here and its properties are shared by
					// every statement built in the loop.
					BuildRequestElement buildRequest = Util.lookupBuildRequest(getShareable(resource),null);					
					List<BuildRequestDataElement> buildProps = buildRequest == null ? null : buildRequest.getBuildProperties();
					
					for (int i=0 ; i<numConcats ; i++)
					{
						stmts[i] = createDDStatement(allConcats.get(i), buildProps);
					}
				}
			}
		}
		
		return stmts;
	}
	
	
	/**
	 * Turns one data definition entry into a data set element. The entry is either a direct data
	 * set definition id or a ${name} reference resolved through the build request properties.
	 * Returns null when the entry cannot be resolved, the definition is not found, or its usage
	 * type is neither 0 nor 3.
	 */
	private DDElement createDDElement(IDataDefinitionEntry ddEntry, List<BuildRequestDataElement> buildProps) throws TeamRepositoryException
	{
		DDElement elem = null;
		String kind = ddEntry.getKind();
		String uuidVal = null;
		
		if ("com.ibm.teamz.langdef.entry.data_definition".equals(kind))
		{
			uuidVal = ddEntry.getValue();
		}
		else if ("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable".equals(kind))
		{
			String val = ddEntry.getValue();
			// Follows chains of references until the value is no longer wrapped in ${}. For
			// example, "${a}" with property a = "${b}" and b holding an id resolves in two passes.
			// A name with no matching property leaves uuidVal null, and a value that was never
			// wrapped also leaves it null.
			while (val != null && buildProps != null && val.startsWith("${") && val.endsWith("}"))
			{
				uuidVal = null;
				// Strips the delimiters, so "${lib}" becomes "lib".
				val = val.substring(2, val.length()-1);
				Iterator<BuildRequestDataElement> optionIt = buildProps.iterator();
				// The first property whose name matches exactly supplies the value.
				while (optionIt.hasNext() && uuidVal == null)
				{
					BuildRequestDataElement thisOption = optionIt.next();
					if (val.equals(thisOption.getBuildRequestProperty()))
					{
						uuidVal = thisOption.getBuildRequestValue();
					}
				}
				val = uuidVal;
			}
		}
		
		// Blank or unresolved ids produce no element; the id is trimmed before it is parsed.
		if (uuidVal != null && uuidVal.trim().length() > 0)
		{
			IDataSetDefinition dsdef = null;

			GetDataSetDefinitionOperation dataSetDefOp = new GetDataSetDefinitionOperation(getRepository(), UUID.valueOf(uuidVal.trim()));
	        dataSetDefOp.runOperation();
			dsdef = dataSetDefOp.getDataSetDefinition();

			
			if (dsdef != null)
			{
				// Usage types other than 0 and 3 fall through, leaving elem null.
				switch (dsdef.getUsageType())
				{
					case 0:
					case 3:
					{
						elem = new DDElement();
						// Every element built here uses disposition MOD.
						elem.setDISP("MOD");
						String dsName = dsdef.getDsName();

						if (dsdef.isPrefixDSN())
						{
							// Source read prefix from the build request:
							String prefix = null;
							int numProps = buildProps == null ? 0 : buildProps.size();
							// The first property named team.enterprise.scm.resourcePrefix or
							// teamz.scm.dataset.prefix (compared with exact case) supplies the
							// prefix.
							for (int i=0 ; i<numProps && prefix == null ; i++)
							{
								BuildRequestDataElement thisProp = buildProps.get(i);
								if ("team.enterprise.scm.resourcePrefix".equals(thisProp.getBuildRequestProperty()) ||
									"teamz.scm.dataset.prefix".equals(thisProp.getBuildRequestProperty()))
								{
									prefix = thisProp.getBuildRequestValue();
								}
							}
															
							if (prefix != null)
							{
								// For example, prefix "USER" and name "COBOL.COPY" give
								// "USER.COBOL.COPY"; with no prefix property the plain name is
								// used.
								dsName = prefix + "." + dsName;
							}
						}
						elem.setDSN(dsName);
					}
					break;
				}
			}
		}
		
		return elem;
	}	

	/**
	 * Resolves the entry exactly as createDDElement does. It yields an element only for a prefixed
	 * data set definition with usage type 0 or 3, and takes the prefix from the build definition's
	 * properties instead of the build request's. Non-prefixed definitions return null here.
	 */
	private DDElement createTeamDDElement(IDataDefinitionEntry ddEntry, List<BuildRequestDataElement> buildProps) throws TeamRepositoryException
	{
		IProgressMonitor monitor = new NullProgressMonitor();
		DDElement elem = null;
		String kind = ddEntry.getKind();
		String uuidVal = null;
		
		if ("com.ibm.teamz.langdef.entry.data_definition".equals(kind))
		{
			uuidVal = ddEntry.getValue();
		}
		else if ("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable".equals(kind))
		{
			String val = ddEntry.getValue();
			while (val != null && buildProps != null && val.startsWith("${") && val.endsWith("}"))
			{
				uuidVal = null;
				val = val.substring(2, val.length()-1);
				Iterator<BuildRequestDataElement> optionIt = buildProps.iterator();
				while (optionIt.hasNext() && uuidVal == null)
				{
					BuildRequestDataElement thisOption = optionIt.next();
					if (val.equals(thisOption.getBuildRequestProperty()))
					{
						uuidVal = thisOption.getBuildRequestValue();
					}
				}
				val = uuidVal;
			}
		}
		
		if (uuidVal != null && uuidVal.trim().length() > 0)
		{
			IDataSetDefinition dsdef = null;

			GetDataSetDefinitionOperation dataSetDefOp = new GetDataSetDefinitionOperation(getRepository(), UUID.valueOf(uuidVal.trim()));
	        // Unlike createDDElement, this runs the operation with the local progress monitor.
	        dataSetDefOp.runOperation(monitor);
			dsdef = dataSetDefOp.getDataSetDefinition();

			if (dsdef != null)
			{
				switch (dsdef.getUsageType())
				{
					case 0:
					case 3:
					{
						String dsName = dsdef.getDsName();

						if (dsdef.isPrefixDSN())
						{
							elem = new DDElement();
							elem.setDISP("MOD");
							// Read prefix from the build definition of the build request:
		                    IShareable shareable = getShareable(resource);
		                    ITeamRepository repo = ZComponentUtils.getTeamRepository(shareable);
		                    IBuildDefinition buildDefn = null;
		                    
		                    BuildRequestElement request = null;
							// A FileSystemException is treated the same as having no build
							// request, leaving the name unprefixed.
							try {
								request = Util.lookupBuildRequest(shareable,monitor);
							} catch (FileSystemException e) {
								request=null;
							}
		                    
		                    if (request != null)
		                    {
		                    	try
		                    	{
									// A failure to load the build definition is logged with the
									// definition id and resource name, and the name stays
									// unprefixed.
									GetBuildDefinitionOperation buildDefOp = new GetBuildDefinitionOperation(repo, request.getBuildDefinitionUUID());
									buildDefOp.runOperation();
									buildDefn = buildDefOp.getBuildDefinition();
		               			}
		     				   	catch(Exception ex)
		     				   	{
		     						TeamzCorePlugin.log(new Status(IStatus.ERROR, 
		     									                 "com.ibm.teamz.zide.core",
		     										             NLS.bind( Messages.TeamProxy_PROBLEM_GETTING_DD_STATEMENTS, new String[]{request.getBuildDefinitionUUID(), getName(resource)}),
		     										             ex));
		     				   }
		                    }
		                    if (buildDefn != null)
		                    {                     
				                String prefix = null;
				                
		                    	// team.enterprise.scm.resourcePrefix takes precedence;
		                    	// teamz.scm.dataset.prefix is read only when the first property is
		                    	// absent.
		                    	IBuildProperty property = buildDefn.getProperty("team.enterprise.scm.resourcePrefix");
								if (property == null)
									property = buildDefn.getProperty("teamz.scm.dataset.prefix");
								if (property != null)
								{
									prefix = property.getValue();
									dsName = prefix + "." + dsName;
								}
		                    }
							// Without a build definition or prefix property, the element still
							// carries the plain data set name.
							elem.setDSN(dsName);
						}						
					}
					break;
				}
			}
		}
		
		return elem;
	}	
	
	
	/**
	 * Builds a DD statement named after the concatenation, with one element per resolvable entry
	 * from the build request. For SYSLIB, each entry is also resolved through the build
	 * definition, and that element is placed right after the entry's own. For example, entries E1
	 * and E2 give E1, E1-team, E2, E2-team, minus any that resolve to null.
	 */
	private DDStatement createDDStatement(IConcatenation concat, List<BuildRequestDataElement> buildProps) throws TeamRepositoryException
	{
		DDStatement stmt = new DDStatement();
		stmt.setDDName(concat.getName());
		List<IDataDefinitionEntry> ddEntries = concat.getDataDefinitionEntries();
		int numDDEntries = ddEntries == null ? 0 : ddEntries.size();
		List<DDElement> ddElements = new ArrayList<DDElement>(numDDEntries);
		for (int i=0 ; i<numDDEntries ; i++)
		{
			DDElement element = createDDElement(ddEntries.get(i), buildProps);
			if (element != null)
			{
				ddElements.add(element);
			}
			// Only the SYSLIB concatenation gets the extra build-definition-prefixed elements.
			if (concat.getName().equals("SYSLIB"))
			{
					DDElement teamElement = createTeamDDElement(ddEntries.get(i), buildProps);
					if (teamElement != null)
					{
						ddElements.add(teamElement);
					}
			}
		}
		
		stmt.setDatasets(ddElements.toArray(new DDElement[0]));
		
		return stmt;
	}

	
	
	/**
	 * Returns the identifier associated with the resource.
	 * @return the identifier associated with the resource.
	 */
	public String getIdentifier()
	{
		// The identifier is whatever toString returns for this object.
		return toString();
	}
	
	
	/**
	 * Returns the workspace resource associated with this resource info.
	 * @return The workspace resource.
	 */
	public abstract IResource getIResource();
	
	
    /**
     * Returns the shareable associated with the given resource.
     * @param resource The resource for which the shareable is being retrieved.
     * @return The shareable associated with the given resource.
     */
    public abstract IShareable getShareable(Object resource);
    
    /**
     * Returns a user interface name for the given resource.
     * @param resourceOrShareable The resource for which a user interface name is being requested.
     * @return The user interface name for the given resource.
     */
    protected abstract String getName(Object resourceOrShareable);
	
   
    
    /**
     * Tries three sources in order: the language definition id in the shareable's metadata
     * properties, then the id in the resource's stored build metadata, then the default definition
     * for the resource's location. The shareable is dereferenced, so it must not be null.
     */
    private ILanguageDefinition getLanguageDefinition(final IShareable shareable, final ISystemDefinitionClient langdefClient) throws TeamRepositoryException
	{
    	IProgressMonitor monitor = new NullProgressMonitor();
		//
		// Consult the properties associated with the resource first.
		//		
		ILanguageDefinition langdef = null;
		if (langdefClient != null)
		{
			IMetadataProperties metadata = shareable.getMetadataProperties(monitor);
			String langDefUUID = (String) metadata.getCurrentProperties().get("team.enterprise.language.definition");
			// not a language definition id: looked for below as if none were set
			UUID uuid = Util.languageDefinitionId(langDefUUID);
			langdef = uuid == null ? null : langdefClient.getLanguageDefinition(uuid, monitor);
		
			if (langdef == null)
			{
				//
				// There is no language definition set on the resource.  Dig in to the resource contents and check the file
				// extension.
				//
				IResource resource = getIResource();
				
				langdef = getLanguageDefinitionFromResource(resource, langdefClient, monitor);
			}
		}
		
		return langdef;
	}

	/**
	 * Gets a language definition based on the language definition uuid from resource properties or the file extension.
	 * 
	 * @param resource
	 * @param langdefClient
	 * @param monitor
	 * 
	 * @throws TeamRepositoryException
	 */
	private ILanguageDefinition getLanguageDefinitionFromResource(IResource resource, ISystemDefinitionClient langdefClient, IProgressMonitor monitor) throws TeamRepositoryException
	{
		// Returns null when the stored build metadata is missing; in that case the location-based
		// default is not tried.
		if (langdefClient != null && resource != null)
		{
			ILanguageDefinition langdef = null;
			//
			// First check to see if the language definition uuid is set as a property for the resource.
			// 
			IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(resource);
			if (metadata != null) {
				String uuidVal = metadata.getProperty("team.enterprise.language.definition");				
				// A non-blank value that is not a language definition id gives null without
				// falling back to the location-based default.
				if (uuidVal != null && !uuidVal.trim().equals(""))
				{
					// not a language definition id: no definition
					UUID uuid = Util.languageDefinitionId(uuidVal);
					langdef = uuid == null ? null : langdefClient.getLanguageDefinition(uuid, monitor);
				}
				else	
				{
					langdef = getLanguageDefinitionFromResourceFileExtension(resource, langdefClient, monitor);
				}
			}
			return langdef; 
		}
		return null;
	}
	
	/**
	 * Gets the default language definition based on the location of the resource.
	 * 
	 * @param resource
	 * @param langdefClient
	 * @param monitor
	 * 
	 * @throws TeamRepositoryException
	 */
	private ILanguageDefinition getLanguageDefinitionFromResourceFileExtension(IResource resource, ISystemDefinitionClient langdefClient, IProgressMonitor monitor) throws TeamRepositoryException
	{
				
		
		// Asks the client for its default language definition for the resource's full location
		// string, as the method's own comment notes, by its file extension.
		if (langdefClient != null && resource != null)
		{
			ILanguageDefinition langdef = null;		
			
			//
			// Try to determine language type based on the file extension.
			//			
			langdef = langdefClient.getDefaultLanguageDefinition(resource.getLocation().toString(), monitor);
			
			return langdef; 
		}
		return null;
	}
	
	/**
	 * Given a language definition, returns the translator designated for syntax checking.  Note that if no syntax check translator is designated then null is 
	 * returned. 
	 * @param langdef
	 * @return Given a language definition, returns the translator designated for syntax checking.
	 * @throws TeamRepositoryException 
	 */
	private ITranslator getSyntaxCheckTranslator(ILanguageDefinition langdef, ISystemDefinitionClient langdefClient, List<BuildRequestDataElement> buildOptions) throws TeamRepositoryException
	{
		// Walks the translator entries in order. Each entry is either a direct translator id or a
		// ${name} chain resolved through the build options, as in createDDElement. Each id found
		// is loaded, and the first translator that loads and that the repository marks as syntax
		// check is returned.
		ITranslator translator = null;
		if (langdef != null)
		{
			List<ITranslatorEntry> translatorEntries = langdef.getTranslators();
			if (translatorEntries != null)
			{
				Iterator<ITranslatorEntry> translatorEntryIt = translatorEntries.iterator();
				while (translatorEntryIt.hasNext())
				{
					ITranslatorEntry thisTranslatorEntry = translatorEntryIt.next();
					String kind = thisTranslatorEntry.getKind();
					
					String uuidVal = null;
					
					if ("com.ibm.team.enterprise.systemdefinition.entry.translator".equals(kind))
					{
						uuidVal = thisTranslatorEntry.getValue();
					}
					else if ("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable".equals(kind))
					{					
						
						//
						// If the translator is a substitution variable, then it must reference a build request property option.
						//
						String propName = thisTranslatorEntry.getValue();
						while (propName != null && buildOptions != null && propName.startsWith("${") && propName.endsWith("}"))
						{
							uuidVal = null;
							propName = propName.substring(2, propName.length()-1);
							Iterator<BuildRequestDataElement> optionIt = buildOptions.iterator();
							while (optionIt.hasNext() && uuidVal == null)
							{
								BuildRequestDataElement thisOption = optionIt.next();
								if (propName.equals(thisOption.getBuildRequestProperty()))
								{
									uuidVal = thisOption.getBuildRequestValue();
								}
							}
							propName = uuidVal;
						}
					}					
					// Entries of other kinds, or references that do not resolve, are skipped.
					if (uuidVal != null)
					{						
						GetTranslatorOperation translatorOp = new GetTranslatorOperation(langdefClient, uuidVal);
						translatorOp.runOperation();
	
						translator = translatorOp.getTranslator();
	
						// A translator that loads but is not marked as syntax check does not stop
						// the search.
						if (translator != null && TeamUtil.isSyntaxCheckTranslator(getRepository(), uuidVal))
						{
							return translator;
						}
					}
				}
			}
		}
		
		// Reached when no entry yields a syntax-check translator.
		return null;
	}
	
	
	
	
	/**
	 * Returns the transfer mode (text or binary) for the file associated with the resource.
	 * @return The transfer mode (text or binary) for the file associated with the resource.
	 */
	public IResourceInfo.TRANSFER_MODE getTransferMode()
	{
		// Every resource is reported as text.
		return IResourceInfo.TRANSFER_MODE.TEXT;
	}
	
	
	/**
	 * Get the local code page for this resource info.
	 * @return The local code page if applicable.
	 * @throws UnsupportedOperationException
	 */
	public String getLocalCodePage() throws UnsupportedOperationException
	{
		// Only IFile resources have a code page; any other resource type raises
		// UnsupportedOperationException.
		if (resource instanceof IFile)
		{
			return "UTF-8";
		}
		else
		{
			throw new UnsupportedOperationException ("Code page not supported for non-file types.");
		}
	}
	
	/**
	 * Get the remote code page for this resource info.
	 * @return The local code page if applicable.
	 * @throws UnsupportedOperationException
	 */
	public String getRemoteCodePage() throws UnsupportedOperationException
	{
		// The remote code page is the local one, so it is also "UTF-8" for files and also throws
		// for any other resource type.
		return getLocalCodePage();
	}
}
