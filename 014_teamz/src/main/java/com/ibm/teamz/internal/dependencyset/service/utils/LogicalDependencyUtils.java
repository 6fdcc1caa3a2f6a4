/*
 * Finds the logical dependencies that a source file declares and resolves each one to zero or more
 * files in SCM. getDependencies requires the configuration's workspace to be a stream, or to flow
 * by default into one, which it checks through getWorkspaceStream. It then runs the SELECT query
 * built by getPhysicalDependenciesQuery against the dependency query service, using baseline
 * values taken from the build properties. A result row is kept only when isSupportedType finds its
 * reference type in the language definition. Rows that name a file item are fetched through the
 * versionable cache, and matches are grouped under equal LogicalDependency keys.
 */
package com.ibm.teamz.internal.dependencyset.service.utils;

import com.ibm.teamz.jfs.commons.ResourceUtil;
import com.ibm.team.enterprise.rdf.query.common.IDependencyQueryService;
import com.ibm.teamz.rdf.query.common.select.result.Binding;
import com.ibm.teamz.rdf.query.common.select.result.SelectResult;
import com.ibm.teamz.rdf.query.common.select.result.SelectResultFeedParser;
import com.ibm.team.enterprise.services.common.utils.ConfigurationUtility;
import com.ibm.team.enterprise.services.common.utils.IConfigurationUtility;
import com.ibm.team.enterprise.services.common.utils.VersionableCacheUtility;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.ComponentNotInWorkspaceException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.CurrentFlows;
import com.ibm.team.scm.common.internal.Workspace;
import com.ibm.team.scm.service.IServerSideVersionedContentService;
import com.ibm.teamz.dependencyset.common.DependencySetException;
import com.ibm.teamz.dependencyset.common.ILogicalDependency;
import com.ibm.teamz.dependencyset.service.nls.Messages;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogicalDependencyUtils {

	/**
	 * Pairs a resolved dependency file with the configuration it was fetched through, which can
	 * belong to a different component than the depending file.
	 */
	public class DependencyMatch {
		private IVersionable fVersionable;

		private IConfigurationUtility fConfig;

		public DependencyMatch(IVersionable versionable, IConfigurationUtility config) {
			this.fVersionable = versionable;
			this.fConfig = config;
		}

		public IVersionable getVersionable() {
			return fVersionable;
		}

		public IConfigurationUtility getConfigurationUtility() {
			return fConfig;
		}

	}

	private IDependencyQueryService fDependencyQueryService;
	private IRepositoryItemService fRepositoryItemService;
	private IScmService fSCMService;
	private IServerSideVersionedContentService fServerSideVersionedContentService;
	/**
	 * Read only for the two baseline keys in getDependencies, so the map must be non-null.
	 */
	private Map<String, String> fBuildProperties;

	public static Log logger = LogFactory.getLog(LogicalDependencyUtils.class);

	public LogicalDependencyUtils(IDependencyQueryService dependencyQueryService, IRepositoryItemService repositoryItemService, IScmService scmService,
			IServerSideVersionedContentService serverSideVersionedContentService, Map<String, String> buildProperties) {

		this.fDependencyQueryService = dependencyQueryService;
		this.fRepositoryItemService = repositoryItemService;
		this.fSCMService = scmService;
		this.fServerSideVersionedContentService = serverSideVersionedContentService;
		fBuildProperties = buildProperties;

	}

	/**
	 * Returns null, not an empty map, when there is no stream, when the query returns null, or
	 * when it parses to no rows. Otherwise the map's lists can be empty for dependencies the index
	 * could not locate. Throws DependencySetException when a located file has an empty name or
	 * lies in a component that is not in the workspace.
	 */
	public Map<ILogicalDependency, List<DependencyMatch>> getDependencies(IVersionable versionable, IConfigurationUtility configurationUtility, ILanguageDefinition languageDefinition,
			String dependingFileName, VersionableCacheUtility versionableCacheUtility) throws TeamRepositoryException {

		Map<ILogicalDependency, List<DependencyMatch>> dependencies = new HashMap<ILogicalDependency, List<DependencyMatch>>();

		// Fetched only for its item id, which forms the query subject; this fetch happens before
		// the stream check.
		IFileItem fileItem = (IFileItem) versionableCacheUtility.fetchVersionable(configurationUtility, versionable);

		// The stream found here is not used afterwards; it only decides whether any lookup is
		// done.
		IWorkspace stream = this.getWorkspaceStream(configurationUtility.getWorkspace());
		if (stream == null) {
			logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies - No logical dependencies for ").append(versionable.getName())
					.append(". Workspace does not flow to a stream.").toString());
			return null;
		}

		// The file's item UUID becomes a slug appended to the fixed file resource prefix, giving
		// the subject URI the query starts from.
		String fileSlug = ResourceUtil.getSCDSlug(fileItem.getItemId().getUuidValue(), null, null);
		String fileResourceURI = new StringBuilder("http://www.ibm.com/xmlns/prod/rational/rtc/scd/file/").append(fileSlug).toString();

		String baselineURL = fBuildProperties.get("teamz.dependencyBaselineURL");
		String baselineLastModified = fBuildProperties.get("teamz.dependencyBaselineLastModified");

		logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies - BaselineURI: ").append(baselineURL).toString());
		logger.debug(new StringBuilder("                                         Baseline Last Modified: ").append(baselineLastModified).toString());

		// Either baseline value is null when its property is absent, and is passed on unchanged.
		String results = fDependencyQueryService.runSELECTQueryWithModifiedSince(getPhysicalDependenciesQuery(fileResourceURI), baselineURL, baselineLastModified);
		if (results == null) {
			logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies(1) - No results returned for ").append(versionable.getName()).append(".").toString());
			return null;
		}

		List<SelectResult> selectResults = null;
		try {
			SelectResultFeedParser parser = new SelectResultFeedParser();

			// Any parse or encoding failure is rethrown as TeamRepositoryException that carries
			// only the original message.
			selectResults = parser.parse(new ByteArrayInputStream(results.getBytes("UTF-8")));

			if (selectResults.size() == 0) {
				logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies(2) - No results returned for ").append(versionable.getName()).append(".").toString());
				return null;
			}
		} catch (Exception e) {
			throw new TeamRepositoryException(e.getMessage());
		}

		// Each row gives one dependency and at most one candidate file. The same dependency
		// repeats over several rows when the index holds several files with its logical name and
		// file type.
		for (SelectResult selectResult : selectResults) {
			List<Binding> bindings = selectResult.getBindings();

			String logicalName = null;
			String fileType = null;
			String referenceType = null;
			String ddName = null;

			String fileItemId = null;
			String componentId = null;
			String filePath = null;

			// Bindings are matched by the query's variable names. Variables from the OPTIONAL part
			// stay null when it did not match, so a null fileItemId means no file was found for
			// the row.
			for (Binding binding : bindings) {
				if (binding.getName().equals("dependencyLogicalName")) {
					logicalName = binding.getValue();
				} else if (binding.getName().equals("dependencyFileType")) {
					fileType = binding.getValue();
				} else if (binding.getName().equals("dependencyReferenceType")) {
					referenceType = binding.getValue();
				} else if (binding.getName().equals("dependencyPath")) {
					// The dependencyPath binding is stored as the DD name.
					ddName = binding.getValue();
				} else if (binding.getName().equals("fileItemId")) {
					fileItemId = binding.getValue();
				} else if (binding.getName().equals("componentId")) {
					componentId = binding.getValue();
				} else if (binding.getName().equals("filePath")) {
					filePath = binding.getValue();
				}
			}

			// A null or unknown reference type skips the row and only logs it.
			if (isSupportedType(referenceType, languageDefinition)) {
				logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies - Added ").append(logicalName).append(" to logical dependencies found.").toString());

				// The constructor order is name, type, file type code, DD name, so the reference
				// type becomes the type.
				LogicalDependency logicalDependency = new LogicalDependency(logicalName, referenceType, fileType, ddName);

				DependencyMatch dependencyMatch = null;
				if (fileItemId != null) {
					IFileItemHandle fileItemHandle = (IFileItemHandle) IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(fileItemId), null);

					IVersionable dependencyFile = null;

					// Defaults to the depending file's configuration. A new ConfigurationUtility
					// is built against the same workspace only when the row's componentId differs
					// from that configuration's component.
					IConfigurationUtility config = configurationUtility;

					if (!configurationUtility.getComponentHandle().getItemId().getUuidValue().equals(componentId)) {
						IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(componentId), null);
						config = new ConfigurationUtility(componentHandle, fSCMService, fServerSideVersionedContentService, configurationUtility.getWorkspace());
					}

					try {
						// A null fetch result leaves dependencyMatch null, so the dependency is
						// still recorded but without this candidate.
						dependencyFile = versionableCacheUtility.fetchVersionable(config, fileItemHandle);
						if (dependencyFile != null) {
							// An empty name is reported as the index being out of sync with SCM,
							// and the message includes the raw query results.
							if (dependencyFile.getName().equals("")) {
								throw new DependencySetException(new StringBuilder(String.valueOf(Messages.getString("LogicalDependencyUtils.OUT_OF_SYNC"))).append(results).toString());
							}
							logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies - Added ").append(dependencyFile.getName()).append(",")
									.append(dependencyFile.getItemId().getUuidValue()).append(" to match list.").toString());
							dependencyMatch = new DependencyMatch(dependencyFile, config);
						}
					} catch (ComponentNotInWorkspaceException e) {
						// Raised when the component recorded in the index is not part of the
						// workspace; the message names the dependency file path and the depending
						// file.
						throw new DependencySetException(NLS.bind(Messages.getString("LogicalDependencyUtils.INVALID_COMPONENT"), filePath, new Object[] { dependingFileName }));
					}
				}

				// Rows with equal trimmed name, type, file type and DD name merge under one key.
				// For example, two rows that differ only in file item ids A and B produce one key
				// mapped to [A, B].
				if (dependencies.containsKey(logicalDependency)) {
					if (dependencyMatch != null) {
						dependencies.get(logicalDependency).add(dependencyMatch);
					}
				} else {
					// The key is inserted even without a match, so an unresolved dependency
					// appears with an empty list.
					ArrayList<DependencyMatch> matches = new ArrayList<DependencyMatch>();
					dependencies.put(logicalDependency, matches);
					if (dependencyMatch != null) {
						matches.add(dependencyMatch);
					}
				}
			} else {
				logger.debug(new StringBuilder("LogicalDependencyUtils.getDependencies - Did not add ").append(logicalName).append(" to logical dependencies found.")
						.append(" The type ").append(referenceType).append(" is not supported in the language definition ").append(languageDefinition.getName()).toString());
			}

		}

		return dependencies;

	}

	/**
	 * Returns the workspace if it is a stream, otherwise the workspace's
	 * DefaultAcceptFlow if available, otherwise returns null. So null can
	 * returned if there isn't a stream.
	 */
	public IWorkspace getWorkspaceStream(IWorkspace iWorkspace) throws TeamRepositoryException {
		if (iWorkspace.isStream()) {
			return iWorkspace;
		}
		IWorkspace stream = null;
		// Reading current flows needs the internal Workspace type, so the passed workspace must be
		// that implementation.
		Workspace workspace = (Workspace) iWorkspace;
		/*
		 * Try to resolve the stream of the workspace, if there is a default
		 * accept flow.
		 */
		CurrentFlows flows = workspace.getCurrentFlows();
		if (flows != null) {
			UUID defaultFlow = flows.getDefaultAcceptFlow();
			if (defaultFlow != null) {
				/*
				 * Get the workspace handle for the default accept flow target
				 */
				IWorkspaceHandle flowTargetHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(defaultFlow, null);
				if (flowTargetHandle != null) {
					/*
					 * Fetch the flow target, but prefetch the stream property
					 * just in case this is a workspace.
					 */
					IWorkspace flowTarget = (IWorkspace) fRepositoryItemService.fetchItem(flowTargetHandle, new String[] { IWorkspace.STREAM_PROPERTY });
					/*
					 * Check if the flow target is a stream, and if so, use it
					 * as the stream.
					 */
					if (flowTarget.isStream()) {
						stream = flowTarget;
					}
				}
			}
		}
		return stream;
	}

	/**
	 * Search for the reference type in the language definition.
	 * 
	 * @param type
	 * @param langDef
	 * @return true if and only if the reference type is defined by the language
	 *         definition, false if not.
	 */
	private boolean isSupportedType(String type, ILanguageDefinition langDef) {
		// The match is an exact, case-sensitive comparison with each dependency type name. A null
		// type or an empty type list gives false.
		List<IDependencyType> types = langDef.getDependencyTypes();

		for (IDependencyType dependencyType : types) {
			if (dependencyType.getName().equals(type)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The required part of the query reads every dependency of the given file with its logical
	 * name, reference type, file type and path. The OPTIONAL part joins index entries with the
	 * same logical name and file type to supply the file item id, component id and file path,
	 * which stay unbound when nothing matches. DISTINCT removes repeated rows, and fileResourceURI
	 * is inserted verbatim between angle brackets.
	 */
	private String getPhysicalDependenciesQuery(String fileResourceURI) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("PREFIX dep: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/dependency/> \n");
		buffer.append("PREFIX scm: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/> \n");
		buffer.append("SELECT DISTINCT ?dependencyLogicalName ?dependencyReferenceType ?dependencyFileType ?dependencyPath ?fileItemId ?componentId ?filePath\n");
		buffer.append("WHERE { \n  ");
		buffer.append(new StringBuilder("     <").append(fileResourceURI).append("> dep:dependency ?dependency.\n").toString());
		buffer.append("     ?dependency dep:dependencyLogicalName ?dependencyLogicalName.\n");
		buffer.append("     ?dependency dep:dependencyReferenceType ?dependencyReferenceType.\n");
		buffer.append("     ?dependency dep:dependencyFileType ?dependencyFileType.\n");
		buffer.append("     ?dependency dep:dependencyPath ?dependencyPath.\n");
		buffer.append("   OPTIONAL \n");
		buffer.append("   {\n");
		buffer.append("       ?zindex dep:logicalName ?dependencyLogicalName. \n");
		buffer.append("       ?zindex dep:fileType ?dependencyFileType. \n");
		buffer.append("       ?zindex scm:fileItemId ?fileItemId. \n");
		buffer.append("       ?zindex scm:componentId ?componentId. \n");
		buffer.append("       ?zindex scm:filePath ?filePath. \n");
		buffer.append("   }\n");
		buffer.append("}\n");

		// Logs the whole query text at debug level.
		logger.debug(new StringBuilder("query:").append(buffer).toString());

		return buffer.toString();
	}
}
