package com.ibm.teamz.dependencyset.service;

import com.ibm.teamz.jfs.commons.Config;
import com.ibm.team.enterprise.rdf.query.common.IDependencyQueryService;
import com.ibm.team.enterprise.services.common.utils.ConfigurationUtility;
import com.ibm.team.enterprise.services.common.utils.IConfigurationUtility;
import com.ibm.team.enterprise.services.common.utils.VersionableCacheUtility;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.json.JSONObject;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.service.IServerSideVersionedContentService;
import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.dependencyset.common.DependencySetException;
import com.ibm.teamz.dependencyset.common.IDependencySet;
import com.ibm.teamz.dependencyset.common.IDependencySetService;
import com.ibm.teamz.dependencyset.common.ILogicalDependency;
import com.ibm.teamz.dependencyset.common.IPhysicalDependency;
import com.ibm.teamz.dependencyset.common.impl.DependencySet;
import com.ibm.teamz.dependencyset.common.util.DependencySetUtil;
import com.ibm.teamz.dependencyset.service.nls.Messages;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.internal.dependencyset.common.helper.ValidationHelper;
import com.ibm.teamz.internal.dependencyset.service.utils.LogicalDependencyUtils;
import com.ibm.teamz.internal.dependencyset.service.utils.LogicalDependencyUtils.DependencyMatch;
import com.ibm.teamz.internal.dependencyset.service.utils.PhysicalDependencyUtils;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds dependency sets for a versionable by resolving logical dependencies through translator DD
 * allocations and concatenations into physical files.
 */
public class DependencySetService extends AbstractService implements IDependencySetService {

	private IRepositoryItemService fRepositoryItemService;
	
	private Map<String, ArrayList<String>> cachedDDDataSetDefs;
	private Map<String, ITranslator> cachedTranslators;
	
	public static Log logger = LogFactory.getLog(DependencySetService.class);
	
	/**
	 * Build a dependency set for the given versionable file.
	 * @param versionable the versionable file item for which to build a dependency set.
	 * @param languageDefinitionHandle the language definition handle.
	 * @param componentHandle the configuration component that contains the versionable.
	 * @param workspaceHandle the configuration workspace that contains the component.
	 * @param buildProperties the build properties collected for the build.
	 * @param versionableCache containing previously loaded versionables. Versionables loaded during the buildDependencySet execution are added to this cache.
	 * @return list of dependencies for the versionable.
	 * @throws IllegalArgumentException if the versionable or the language definition handle is null
	 * @throws DependencySetException if unable to construct a comprehensive list of concrete dependencies 
	 */
	public IDependencySet buildDependencySet(IVersionable versionable, ILanguageDefinitionHandle languageDefinitionHandle, IComponentHandle componentHandle, IWorkspaceHandle workspaceHandle, Map<String, String> buildProperties, Map<String, Map<String, IVersionable>> versionableCache) throws IllegalArgumentException, TeamRepositoryException {
		// No build log is passed on this path.
		return buildDependencySetWithLogging(versionable, languageDefinitionHandle, componentHandle, workspaceHandle, buildProperties, versionableCache, null);
	}

	/**
	 * Builds the list in this order: SELF entry first, then resolved and unresolved logical
	 * dependencies, then parser outputs.
	 */
	private synchronized IDependencySet doBuildDependencySet(IVersionable versionable, ILanguageDefinitionHandle languageDefinitionHandle, IComponentHandle componentHandle, IWorkspaceHandle workspaceHandle, Map<String, String> buildProperties, Map<String, Map<String, IVersionable>> versionableCache, boolean selfOnly, PrintWriter buildLog) throws TeamRepositoryException, DependencySetException {
		logger.debug(new StringBuilder("DependencySetService.doBuildDependencySet versionable[")
		.append(versionable.getItemId()).append(", ").append(versionable.getName())
		.append("] languageDefinitionHandle[")
		.append(languageDefinitionHandle)
		.append("]")
		.toString());
		
		String repoURLString = getPublicRepositoryURL();
		
		// Both caches are replaced at the start of every build, so cached translator and DD
		// lookups never carry over between calls.
		cachedDDDataSetDefs = new HashMap<String,ArrayList<String>>();
		cachedTranslators = new HashMap<String,ITranslator>();
		
		VersionableCacheUtility vcu = new VersionableCacheUtility(versionableCache);
		
		// instantiate the Config for JFS
		Config.setRespositoryLocation(repoURLString);
		
		fRepositoryItemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
		// The full workspace item is fetched because ConfigurationUtility resolves items against
		// it.
		IWorkspace workspace = (IWorkspace) fRepositoryItemService.fetchItem(workspaceHandle, IRepositoryItemService.COMPLETE);
		IConfigurationUtility configurationUtility = new ConfigurationUtility(
				componentHandle,
				(IScmService) getService(IScmService.class),
				(IServerSideVersionedContentService) getService(IServerSideVersionedContentService.class),
				workspace);
		
		PhysicalDependencyUtils physicalDependencyUtil = new PhysicalDependencyUtils((IDataSetDefinitionService) getService(IDataSetDefinitionService.class), (IRepositoryItemService) getService(IRepositoryItemService.class),buildLog);
		
		ArrayList<IBuildFile> physicalDependencies = new ArrayList<IBuildFile>();
		
		// add a self dependency (with a dependency type of SELF)
		String memberName = versionable.getName();
		// The extension is stripped only when a dot appears after the first character. "HELLO.cbl"
		// becomes "HELLO", "A.B.cbl" becomes "A.B", and ".profile" keeps its full name.
		if (memberName.lastIndexOf('.')>0) {
			memberName = memberName.substring(0, versionable.getName().lastIndexOf('.'));
		}
		// The SELF entry is always the first element of the result. The versionable must be a file
		// item for this cast to succeed.
		physicalDependencies.add(physicalDependencyUtil.getPhysicalDependencyForzFile(memberName, (IFileItem)versionable, "SELF", configurationUtility, vcu));
		
		// In self-only mode the language definition is never loaded, and the result holds just the
		// SELF entry.
		if (!selfOnly) {
			
			// get the language definition in preparation for dependency calculation
			ILanguageDefinition languageDefinition = null;
			if (languageDefinitionHandle != null) {
				languageDefinition = ((ILanguageDefinitionService) getService(ILanguageDefinitionService.class)).getLanguageDefinition(languageDefinitionHandle.getItemId());
				if (languageDefinition == null) {
					throw new DependencySetException(
							NLS.bind(Messages.getString("DependencySetService_LD_NOT_RETRIEVED"),
									versionable.getName()));
				}
			}
	
			// recursively calculate logical dependencies to complete dependency set for the file
			getAllPhysicalDependencies(versionable, languageDefinition, physicalDependencies, configurationUtility, physicalDependencyUtil, buildProperties, vcu);
		
			// add parser output dependencies
			addParserOutputDependencies(versionable, physicalDependencies, buildProperties);
		}		
		// format the response, returning list of dependencies to caller
		return new DependencySet(physicalDependencies);
	}

	public IDependencySet buildSelfDependencySet(IVersionable versionable, IComponentHandle componentHandle, IWorkspaceHandle workspaceHandle, Map<String, String> buildProperties, Map<String, Map<String, IVersionable>> versionableCache) 
			throws IllegalArgumentException, TeamRepositoryException {
		
		ValidationHelper.validateNotNull("versionable", versionable);
		
		// Self-only mode accepts a null language definition handle, because that handle is never
		// used when selfOnly is true.
		return doBuildDependencySet(versionable, null, componentHandle, workspaceHandle, buildProperties, versionableCache, true, null);
	}
	
	/**
	 * Recursive method to retrieve all of the dependencies for a versionable file.
	 * @param versionable
	 * @param languageDefinition
	 * @param physicalDependencies output parameter. May contain an initial list of physical dependencies and receive a complete list on method exit.
	 * @param configurationUtility
	 * @param physicalDependencyUtil
	 * @param buildProperties
	 * @throws TeamRepositoryException
	 */
	private void getAllPhysicalDependencies(IVersionable versionable, ILanguageDefinition languageDefinition, ArrayList<IBuildFile> physicalDependencies, IConfigurationUtility configurationUtility, PhysicalDependencyUtils physicalDependencyUtil, Map<String, String> buildProperties, VersionableCacheUtility versionableCacheUtility) 
			throws TeamRepositoryException {
		// Adds to physicalDependencies the winning file for each logical dependency of the
		// versionable, then recurses into each newly added winner.
		logger.debug(new StringBuilder("DependencySetService.getAllPhysicalDependencies versionable[")
		.append(versionable.getItemId()).append(", ").append(versionable.getName())
		.append("]")
		.toString());
		
		LogicalDependencyUtils ldUtils = new LogicalDependencyUtils(
				(IDependencyQueryService) getService(IDependencyQueryService.class),
				(IRepositoryItemService) getService(IRepositoryItemService.class),
				(IScmService) getService(IScmService.class),
				(IServerSideVersionedContentService) getService(IServerSideVersionedContentService.class),
				buildProperties);
		
		// get the logical dependencies for this versionable file
		Map<ILogicalDependency, List<DependencyMatch>> dependencies = ldUtils.getDependencies(versionable, configurationUtility, languageDefinition, versionable.getName(), versionableCacheUtility);
		// A null map ends this level of the recursion with nothing added.
		if (dependencies == null) {
			// no dependencies to process
			logger.debug("LogicalDependencyUtils.getDependencies returned no logical dependencies");
			return;
		}
		logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies returned ").append(dependencies.size()).append(" logical dependencies").toString());
		
		// iterate over the list of dependencies 
		Iterator<Map.Entry<ILogicalDependency, List<DependencyMatch>>> mapEntries = dependencies.entrySet().iterator();
		while (mapEntries.hasNext()) {
			Map.Entry<ILogicalDependency, List<DependencyMatch>> mapEntry = mapEntries.next();
			ILogicalDependency logicalDependency = mapEntry.getKey();
			List<DependencyMatch> matches = mapEntry.getValue(); 
			String logicalDependencyDD = logicalDependency.getDDName();
			// Every logical dependency must name a DD, because the DD decides which data set
			// definitions a match must belong to.
			if (logicalDependencyDD == null) {
				throw new DependencySetException(
						NLS.bind(
								Messages.getString("DependencySetService_NO_DD_SPECIFIED"),
								logicalDependency.getName()));
			}
			List<IDependencyType> dependencyTypes = languageDefinition.getDependencyTypes();
			IDependencyType type = null;
			// The dependency type is matched by exact name, and the first one with that name wins.
			for (IDependencyType t : dependencyTypes) {
				if (t.getName().equals(logicalDependency.getType())) {
					type = t;
					break ;
				}
			}
			List<ITranslatorEntry> translators = null;
			if (type != null) {
				// Level 0 types use the language definition's translators and level 2 types use
				// their own. Any other level, or an unknown type, only logs a warning. No entry,
				// not even an unresolved one, is then added for this logical dependency.
				if (type.getLevel()==IDependencyType.TRANSLATORS_LEVEL_ALL) {
					translators = languageDefinition.getTranslators();						
				} else if (type.getLevel()==IDependencyType.TRANSLATORS_LEVEL_PARTIAL) {
					translators = type.getTranslators();
				} else {
					logger.warn(
							NLS.bind(
									Messages.getString("DependencySetService_NO_TRANSLATOR_SUPPORT"),
									logicalDependency.getName()));
				}
			} else {
				logger.warn(
						NLS.bind(
								Messages.getString("DependencySetService_NO_DEPENDENCY_TYPE_DEFINED"),
								logicalDependency.getName()));
			}
			if (translators != null) {
				for (ITranslatorEntry translatorEntry : translators) {
					String translatorUUID = null;
					// Only the translator kind carries a UUID directly. Every other kind is read
					// as a ${property} reference and resolved from the build properties, and a
					// missing property is an error.
					if (translatorEntry.getKind().equals("com.ibm.teamz.langdef.entry.translator")) {
						translatorUUID = translatorEntry.getValue();
					} else {
						String property = getPropertyName(translatorEntry.getValue());
						translatorUUID = buildProperties.get(property);
						if (translatorUUID == null) {
							throw new DependencySetException(NLS.bind(Messages.getString("DependencySetService_NO_BUILD_PROPERTY"),
									property));
						}
					}
					ArrayList<String> dsDefUUIDs = new ArrayList<String>();
					boolean ddFound = false;
					// The cache key joins the translator UUID and the DD name, for example
					// "1234_SYSLIB". String.valueOf turns a null UUID into "null" instead of
					// failing.
					String cacheHash = new StringBuilder(String.valueOf(translatorUUID)).append("_").append(logicalDependencyDD).toString();
					if (!cachedDDDataSetDefs.containsKey(cacheHash)) {
						ITranslator translator = null;
						// A null translator is also cached, so later lookups with the same UUID
						// fail again without another service call.
						if (cachedTranslators.containsKey(translatorUUID)) {
							translator = cachedTranslators.get(translatorUUID);
						} else {
							translator = ((ILanguageDefinitionService) getService(ILanguageDefinitionService.class)).getTranslator(UUID.valueOf(translatorUUID));
							cachedTranslators.put(translatorUUID, translator);
						}
						if (translator == null) {
							throw new DependencySetException(
									NLS.bind(
											Messages.getString("DependencySetService_TRANSLATOR_NOT_RETRIEVED"),
											versionable.getName()));
						}
						List<IDDAllocation> allocations = translator.getDDAllocations();
						// A DD allocation with the same name takes precedence over any
						// concatenation. Only the first matching allocation is used. An entry of
						// any other kind still counts as found and contributes nothing, which
						// leaves dsDefUUIDs empty.
						for (IDDAllocation allocation : allocations) {
							if (allocation.getName().equals(logicalDependencyDD)) {
								IDataDefinitionEntry dataDefinitionEntry = allocation.getDataDefinitionEntry();
								if (dataDefinitionEntry.getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) {
									dsDefUUIDs.add(dataDefinitionEntry.getValue());
									
								} else if (dataDefinitionEntry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")
									|| dataDefinitionEntry.getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) {
									String property = getPropertyName(dataDefinitionEntry.getValue());
									String value = buildProperties.get(property);
									if (value == null) {
										throw new DependencySetException(NLS.bind(Messages.getString("DependencySetService_NO_BUILD_PROPERTY"),
												property));
									}
									dsDefUUIDs.add(value);
								}
								ddFound = true;
								break ;
							}						
						}
						// In a concatenation, every entry that is not a data_definition is treated
						// as a property reference. All entries are added in order, and that order
						// sets the preference used when choosing a winner.
						if (!ddFound) {
							List<IConcatenation> concatenations = translator.getConcatenations();
							for (IConcatenation concatenation : concatenations) {
								if (concatenation.getName().equals(logicalDependencyDD)) {
									List<IDataDefinitionEntry> entries = concatenation.getDataDefinitionEntries();
									for (IDataDefinitionEntry dataDefinitionEntry : entries) {
										if (dataDefinitionEntry.getKind().equals("com.ibm.teamz.langdef.entry.data_definition")) {
											dsDefUUIDs.add(dataDefinitionEntry.getValue());
											
										} else {
											String property = getPropertyName(dataDefinitionEntry.getValue());
											String value = buildProperties.get(property);
											if (value == null) {
												throw new DependencySetException(NLS.bind(Messages.getString("DependencySetService_NO_BUILD_PROPERTY"),
														property));
											}
											dsDefUUIDs.add(value);
										}
									}
									ddFound = true;
									break ;
								}
							}
						}
						// A DD name found in neither the allocations nor the concatenations of the
						// translator is an error.
						if (!ddFound) {
							throw new DependencySetException(
									NLS.bind(
											Messages.getString("DependencySetService_DD_NOT_DEFINED"),
											logicalDependencyDD, logicalDependency.getName(), translator.getName()));
						}
						// The resolved data set definition list is cached only after a successful
						// lookup. Failures throw before this point and are retried on the next
						// call.
						cachedDDDataSetDefs.put(cacheHash, dsDefUUIDs);
					} else {
						dsDefUUIDs = cachedDDDataSetDefs.get(cacheHash);
						ddFound = true;
					}
					// A null match list yields an unresolved marker that carries the DD's data set
					// definitions.
					if (matches == null) {
						logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies found no matches for ").append(logicalDependency.getName()).toString());
					} else {
						logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies found ").append(matches.size()).append(" matches for ").append(logicalDependency.getName()).toString());
					}
					if (matches != null) {					
						// if there are any matches then iterate over them to see if they match the file data set 
						// prefer the match whose data set definition comes first in the DD's list
						IFileItem winner = null;
						String winnerDSDUUID = null;
						IPhysicalDependency winnerPhysicalDependency = null;
						// The preferred match is the one whose data set definition comes earliest
						// in dsDefUUIDs. With dsDefUUIDs [A, B], a match in B becomes the winner
						// first, and a later match in A replaces it because A is reached before B
						// in the scan. A later match in B while A is winning is rejected, because
						// the scan reaches A first and stops. Among matches in the same
						// definition, the first one is kept. Matches in a definition that is not
						// in the list are ignored.
						for (int j = 0; j < matches.size(); j++) {
							IFileItem fileItem = null;
							if ((matches.get(j).getVersionable()) instanceof IFileItemHandle) {
								fileItem = (IFileItem) matches.get(j).getVersionable();
								IPhysicalDependency physDep = physicalDependencyUtil.getPhysicalDependencyForzFile(logicalDependency.getName(), fileItem, logicalDependency.getType(), matches.get(j).getConfigurationUtility(), versionableCacheUtility);
								if (physDep != null) {
									String dataSetDefUUID = physDep.getDataSetDefinitionUUID();
									if (dsDefUUIDs.contains(dataSetDefUUID)) {
										if (winner==null) {						
											winner = fileItem;
											winnerDSDUUID = dataSetDefUUID;
											winnerPhysicalDependency = physDep;
										} else {
											for (int k=0; k < dsDefUUIDs.size(); k++) {
												if (dsDefUUIDs.get(k).equals(winnerDSDUUID)) {
													break;
												}
												if (dsDefUUIDs.get(k).equals(dataSetDefUUID)) {
													winner = fileItem;
													winnerDSDUUID = dataSetDefUUID;
													winnerPhysicalDependency = physDep;
													break;
												}
											}
										}
									}
								}
							}
						}
						if (winner != null) {
							// A dependency equal to one already in the list is neither added again
							// nor walked again. This is what bounds the recursion when files are
							// reached through several paths.
							if (!isDuplicateDependency(winnerPhysicalDependency, physicalDependencies)) {
								// add the file found to the list of physical dependencies (may contain earlier results from previous dependencies found for the logical dependency
								physicalDependencies.add(winnerPhysicalDependency);
								logger.debug(new StringBuilder("Added [")
								.append(winnerPhysicalDependency.getMemberName()).append(",")
								.append(winnerPhysicalDependency.getPathName()).append(",")
								.append(winnerPhysicalDependency.getProjectName()).append(",")
								.append(winnerPhysicalDependency.getComponentName())
								.append("] to dependency set for ").append(versionable.getName()).toString());
								
								// now continue to recursively process this dependent to look for its dependents
								getAllPhysicalDependencies(winner, languageDefinition, physicalDependencies, configurationUtility, physicalDependencyUtil, buildProperties,versionableCacheUtility);
							}
						} else {
							// no winner so add as unresolved
							IPhysicalDependency unresolvedDependency = physicalDependencyUtil.createUnresolvedDependency(logicalDependency.getName(),logicalDependency.getType(),dsDefUUIDs);
							// An unresolved marker is added only if an equal marker is not already
							// present.
							if (!isDuplicateDependency(unresolvedDependency, physicalDependencies)) {
								physicalDependencies.add(unresolvedDependency);
							}
							logger.debug(new StringBuilder("Added unresolved dependency [")
							.append(unresolvedDependency.getMemberName()).append("] to dependency set for ")
							.append(versionable.getName()).toString());
						}
									
					} else {
						// if there are no matches then add a marker (IBuildFile containing the name and Data Set Definition UUID
							IPhysicalDependency unresolvedDependency = physicalDependencyUtil.createUnresolvedDependency(logicalDependency.getName(),logicalDependency.getType(),dsDefUUIDs);
							if (!isDuplicateDependency(unresolvedDependency, physicalDependencies)) {
								physicalDependencies.add(unresolvedDependency);
							}
							logger.debug(new StringBuilder("Added unresolved dependency [").append(logicalDependency.getName()).append("] to dependency set for ").append(versionable.getName()).toString());
					}
				}
			}
		}
	}

	/**
	 * Check if the current list of dependencies contains an item that is equal to the given one.
	 * @param winnerPhysicalDependency the dependency item.
	 * @param physicalDependencies the list of dependencies.
	 * @return true if the physial dependency exists as specifid, false otherwise.
	 */
	private boolean isDuplicateDependency(IPhysicalDependency winnerPhysicalDependency, ArrayList<IBuildFile> physicalDependencies) {
		// Linear scan using IBuildFile.equals, so the cost grows with the size of the dependency
		// set.
		boolean duplicate = false;
		for (IBuildFile physicalDependency : physicalDependencies) {
			if (physicalDependency.equals(winnerPhysicalDependency)) {
				duplicate = true;
				break;
			}
		}
		return duplicate;
	}

	/**
	 * Add in any unhandled parser output dependencies for the given versionable item to the list of physical dependencies.
	 * @param versionable containing parser output dependencies to add to the list of dependencies.
	 * @param physicalDependencies list of physical dependencies to which to add the parser outputs.
	 * @param buildProperties used during the build for the buildDefinitionUUID information.
	 */
	private void addParserOutputDependencies(IVersionable versionable, ArrayList<IBuildFile> physicalDependencies, Map<String, String> buildProperties) {
		IBuildMapService fBuildMapService = (IBuildMapService) getService(IBuildMapService.class);
		// Parser outputs are looked up by the versionable UUID and the "teamz.buildDefinitionUUID"
		// build property. Any result that is not a Set is ignored.
		Object parserOutputs = fBuildMapService.getBuildMapParserOutputs(versionable.getItemId().getUuidValue(), buildProperties.get("teamz.buildDefinitionUUID"));
		if (parserOutputs instanceof Set<?>) {
			// Parser outputs are appended without the duplicate check used for resolved
			// dependencies.
			Set<IBuildFile> files = (Set<IBuildFile>) parserOutputs;
			if (files.size()>0) {
				for (IBuildFile file: files) {
					physicalDependencies.add(file);
				}
			}
		}
	}
	
	/**
	 * Strips surrounding whitespace and an optional "${" prefix and "}" suffix, each
	 * independently. "  ${team.tr}  " becomes "team.tr", "${x" becomes "x", and null is returned
	 * as null.
	 */
	private String getPropertyName(String s) {
		if (s==null) {
			return s ;
		}
		s = s.trim();
		if (s.startsWith("${")) {
			s = s.substring(2);
		}
		if (s.endsWith("}")) {
			s = s.substring(0,s.length()-1);
		}
		return s;
	}

	/**
	 * Using the TeamRepository UUIDs and component name:
	 *  1. Determine the configuration components. match the given component name to correctly resolve ambiguities.
	 *  2. Construct a request for a dependency set, invoking that method.
	 *  3. Construct and return XML document containing dependency set.
	 * @param versionableItemUUID the TeamRepository UUID for a versionable for which to build the dependency set. 
	 * @param languageDefinitionUUID the TeamRepository UUID for the language definition being used to build the versionable.
	 * @param componentName the component in which the versionable is located.
	 * @param workspaceUUID the TeamRepository UUID for a workspace that contains the configuration components.
	 * @param buildPropertiesJSON a JSON string containing the build properties.
	 * @return an XML representation of the dependency set.
	 * @throws DependencySetException if problems occur
	 */
	public String buildDependencySet2(String versionableItemUUID, String languageDefinitionUUID, String componentName,	String workspaceUUID, String buildPropertiesJSON) throws IllegalArgumentException, TeamRepositoryException {

		ValidationHelper.validateNotNull("versionableItemUUID", versionableItemUUID);
		ValidationHelper.validateNotNull("languageDefinitionUUID", languageDefinitionUUID);
		ValidationHelper.validateNotNull("componentName", componentName);
		ValidationHelper.validateNotNull("workspaceUUID", workspaceUUID);

		// The first component whose name equals componentName is used. If none matches,
		// componentHandle stays null and is passed on as is.
		IWorkspaceHandle workspaceHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(workspaceUUID), null);
		IComponentHandle[] componentHandles = ((IScmService) getService(IScmService.class)).getComponentsForWorkspace(workspaceHandle, null);
		IComponentHandle componentHandle = null;
		fRepositoryItemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
		for (IComponentHandle ch : componentHandles) {
			// Only the name property is fetched, which is all the comparison needs.
			IComponent comp = (IComponent) fRepositoryItemService.fetchItem(ch, new String[] {IComponent.NAME_PROPERTY});
			if (componentName.equals(comp.getName())) {
				componentHandle = ch;
				break;
			}	
		}
		
		ILanguageDefinitionHandle languageDefinitionHandle = (ILanguageDefinitionHandle)ILanguageDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(languageDefinitionUUID), null);
		IFileItemHandle versionableHandle = (IFileItemHandle)IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(versionableItemUUID), null);
		
		IWorkspace workspace = (IWorkspace) fRepositoryItemService.fetchItem(workspaceHandle, IRepositoryItemService.COMPLETE);
		IConfigurationUtility configurationUtility = new ConfigurationUtility(
				componentHandle,
				(IScmService) getService(IScmService.class),
				(IServerSideVersionedContentService) getService(IServerSideVersionedContentService.class),
				workspace);
		IVersionable versionable = configurationUtility.fetchCompleteItem(versionableHandle);
		JSONObject propertiesJSON = null;
		try {
			// The parsed JSON object is passed on as the Map<String, String> of build properties.
			propertiesJSON = JSONObject.parse(new StringReader(buildPropertiesJSON));
		} catch (IOException e) {
			throw new DependencySetException(e);
		}

		// Each call starts with an empty versionable cache.
		IDependencySet dependencySet = buildDependencySet(versionable, languageDefinitionHandle, componentHandle, workspaceHandle, propertiesJSON,  new HashMap<String, Map<String, IVersionable>>());
		
		// Any failure while building or serializing the XML is wrapped in a
		// DependencySetException.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc =  builder.newDocument();
			Element dependencySetElement = DependencySetUtil.getDependencySetElement(dependencySet, doc);
			doc.appendChild(dependencySetElement);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			Source source = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			transformer.transform(source, new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new DependencySetException(e);
		}
	}

	public IDependencySet buildDependencySetWithLogging(
			IVersionable versionable,
			ILanguageDefinitionHandle languageDefinitionHandle,
			IComponentHandle componentHandle, IWorkspaceHandle workspaceHandle,
			Map<String, String> buildProperties,
			Map<String, Map<String, IVersionable>> versionableCache,
			PrintWriter fBuildLog) throws IllegalArgumentException,
			TeamRepositoryException {
		ValidationHelper.validateNotNull("versionable", versionable);

		// yes, this is really used to validate that the field is not null
		ValidationHelper.validateNotNull("languageDefinition", languageDefinitionHandle);
		
		return doBuildDependencySet(versionable, languageDefinitionHandle, componentHandle, workspaceHandle, buildProperties, versionableCache, false, fBuildLog);
	}
}
