package com.ibm.teamz.daemon.client.internal;

import com.ibm.jzos.PdsDirectory;
import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.client.ITeamBuildRequestClient;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.common.model.query.IBaseBuildDefinitionQueryModel;
import com.ibm.team.build.common.model.query.IBaseBuildEngineQueryModel;
import com.ibm.team.build.common.model.query.IBaseBuildResultQueryModel;
import com.ibm.team.build.internal.common.helper.PropertyHelper;
import com.ibm.team.build.internal.common.model.query.BaseBuildDefinitionQueryModel;
import com.ibm.team.enterprise.build.client.buildablesubset.IBuildableSubsetClient;
import com.ibm.team.enterprise.buildablesubset.common.IWorkItemBuildSubsetRule;
import com.ibm.team.enterprise.buildablesubset.common.impl.WorkItemBuildSubsetRule;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.Visibility;
import com.ibm.team.enterprise.buildablesubset.common.model.ICriteriaWorkItem;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubset;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetCriteria;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetFileDesc;
import com.ibm.team.enterprise.buildablesubset.common.util.BuildableSubsetUtil;
import com.ibm.team.enterprise.common.common.LocalPropertyTable;
import com.ibm.team.enterprise.common.common.ZComponentException;
import com.ibm.team.enterprise.scmee.common.IThreadOwner;
import com.ibm.teamz.fileagent.internal.extensions.impl.DataSetLocation;
import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.client.util.DataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.model.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.model.IVariable;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ModelFactory;
import com.ibm.team.enterprise.systemdefinition.common.util.Constants;
import com.ibm.team.enterprise.systemdefinition.common.validation.SystemDefinitionValidationException;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.IApplyAcceptedOperation;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IMarkAsMergedOperation;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.era.DeliveryInfo;
import com.ibm.team.filesystem.client.internal.era.EraDescriptor;
import com.ibm.team.filesystem.client.internal.load.LoadFilter;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.internal.namespace.WorkspaceNamespace;
import com.ibm.team.filesystem.client.internal.utils.FlowTableUtil;
import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.client.operations.ICheckinOperation;
import com.ibm.team.filesystem.client.operations.IDeliverOperation;
import com.ibm.team.filesystem.client.operations.IDiscardOperation;
import com.ibm.team.filesystem.client.operations.IEncodingUploadFailure;
import com.ibm.team.filesystem.client.operations.IFileSystemOperation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.operations.ILockOperation;
import com.ibm.team.filesystem.client.operations.IMetadataRepairOperation;
import com.ibm.team.filesystem.client.operations.IMoveFoldersOperation;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.IUnlockOperation;
import com.ibm.team.filesystem.client.operations.IUnshareOperation;
import com.ibm.team.filesystem.client.operations.IVerifyInSyncOperation;
import com.ibm.team.filesystem.client.operations.IWorkspaceUpdateOperation;
import com.ibm.team.filesystem.client.operations.MarkAsMergedDilemmaHandler;
import com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler;
import com.ibm.team.filesystem.client.workitems.IFileSystemWorkItemManager;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.ILogicalChange;
import com.ibm.team.filesystem.common.ILogicalConflictReport;
import com.ibm.team.filesystem.common.ISymbolicLink;
import com.ibm.team.foundation.common.text.XMLString;
import com.ibm.team.links.common.IItemReference;
import com.ibm.team.links.common.ILink;
import com.ibm.team.links.common.IReference;
import com.ibm.team.process.client.IClientProcess;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IIteration;
import com.ibm.team.process.common.IIterationHandle;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamAreaHandle;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.IParticipantReport;
import com.ibm.team.process.common.advice.IReportInfo;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.process.internal.client.ProcessClientService;
import com.ibm.team.process.internal.common.advice.impl.ParticipantReportImpl;
import com.ibm.team.repository.client.IContributorManager;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataQuery;
import com.ibm.team.repository.common.query.IDataQueryPage;
import com.ibm.team.repository.common.query.IDataRow;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.query.ast.IItemHandleInputArg;
import com.ibm.team.repository.common.query.ast.IPredicate;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.common.util.ObfuscationHelper;
import com.ibm.team.scm.client.IChangeHistory;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IFlowNodeConnection.IComponentOp;
import com.ibm.team.scm.client.IFlowNodeConnection;
import com.ibm.team.scm.client.IVersionableManager;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.internal.ConnectionDescriptor;
import com.ibm.team.scm.client.internal.FlowNodeConnection;
import com.ibm.team.scm.client.internal.RepoFetcher;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeHistoryEntryChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.ICurrentComponentInfo;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IFlowNodeHandle;
import com.ibm.team.scm.common.IFlowTable;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.VersionablePermissionDeniedException;
import com.ibm.team.scm.common.changenodes.ChangeSetStatesUtil;
import com.ibm.team.scm.common.changenodes.IChangeNode;
import com.ibm.team.scm.common.dto.IAccessGroupScope;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IChangeSetLinkSummary;
import com.ibm.team.scm.common.dto.IComponentLockReport;
import com.ibm.team.scm.common.dto.IContributorDeferringScope;
import com.ibm.team.scm.common.dto.IItemConflictReport;
import com.ibm.team.scm.common.dto.ILockSearchCriteria;
import com.ibm.team.scm.common.dto.INameItemPair;
import com.ibm.team.scm.common.dto.IPrivateScope;
import com.ibm.team.scm.common.dto.IProcessAreaScope;
import com.ibm.team.scm.common.dto.IPublicScope;
import com.ibm.team.scm.common.dto.IReadScope;
import com.ibm.team.scm.common.dto.IStreamLockReport;
import com.ibm.team.scm.common.dto.ITeamAreaPrivateScope;
import com.ibm.team.scm.common.dto.IVersionableIdentifier;
import com.ibm.team.scm.common.dto.IVersionableLock;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.team.scm.common.internal.util.ItemId;
import com.ibm.team.scm.common.links.ChangeSetLinks;
import com.ibm.team.scm.common.providers.ProviderFactory;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.client.IDetailedStatus;
import com.ibm.team.workitem.client.IQueryClient;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.client.IWorkItemWorkingCopyManager;
import com.ibm.team.workitem.client.WorkItemWorkingCopy;
import com.ibm.team.workitem.common.IAuditableCommon;
import com.ibm.team.workitem.common.expression.AttributeExpression;
import com.ibm.team.workitem.common.expression.Expression;
import com.ibm.team.workitem.common.expression.IQueryableAttributeFactory;
import com.ibm.team.workitem.common.expression.QueryableAttributes;
import com.ibm.team.workitem.common.expression.SelectClause;
import com.ibm.team.workitem.common.expression.SortCriteria;
import com.ibm.team.workitem.common.expression.Statement;
import com.ibm.team.workitem.common.expression.Term;
import com.ibm.team.workitem.common.expression.VariableAttributeExpression;
import com.ibm.team.workitem.common.expression.variables.StatusVariable;
import com.ibm.team.workitem.common.internal.model.Severity;
import com.ibm.team.workitem.common.internal.model.WorkItemType;
import com.ibm.team.workitem.common.internal.util.IterationsHelper;
import com.ibm.team.workitem.common.model.AttributeOperation;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.ICategoryHandle;
import com.ibm.team.workitem.common.model.IDeliverable;
import com.ibm.team.workitem.common.model.IDeliverableHandle;
import com.ibm.team.workitem.common.model.IEnumeration;
import com.ibm.team.workitem.common.model.ISeverity;
import com.ibm.team.workitem.common.model.IState;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.model.ItemProfile;
import com.ibm.team.workitem.common.model.TagsAttributeType;
import com.ibm.team.workitem.common.query.IQueryResult;
import com.ibm.team.workitem.common.query.IResolvedResult;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;
import com.ibm.teamz.daemon.client.internal.handlers.IChangeChangesetHistoryDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.UssLoadDilemmahandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZCommitDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZDeliverDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZDiscardDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZLoadDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZMoveFoldersDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZShareDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZUnshareDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZWorkspaceUpdateDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAccept;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAddContentBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAllAssociatedWI;
import com.ibm.teamz.daemon.client.internal.parms.ParmsArtefact;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAssociateWI;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeChangeset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeFlow;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeProperties;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangesetDetails;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCollaboration;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCompleteChangeSet;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateBuildableSubsetWorkItem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateComponent;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateRepositoryWorkspace;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateStream;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateWorkItem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDeleteRepositoryWorkspace;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDeliver;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDiscard;
import com.ibm.teamz.daemon.client.internal.parms.ParmsEditRepositoryWorkspace;
import com.ibm.teamz.daemon.client.internal.parms.ParmsEnvVariable;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetActiveChangesets;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBaselines;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildDefinitions;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildProperties;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildResults;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildableSubsets;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetChangeSetCheckinHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponentHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponentScope;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponents;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetConflicts;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetCurrentStream;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetFileExtension;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetFlows;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetLoadedConfigurations;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingDSDefs;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingZFolders;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberMetadata;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberStatus;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetPendingChanges;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetPropertiesVisibilities;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetRepositoryWorkspaces;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetUnsharedMembers;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetWorkspaceDetails;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetZArtefacts;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetZComponentProject;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadz;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzFromChangeset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzFromCheckinHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzUuid;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLock;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLogLoad;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLogin;
import com.ibm.teamz.daemon.client.internal.parms.ParmsMemberChanged;
import com.ibm.teamz.daemon.client.internal.parms.ParmsOwnerBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRemoveBuildableSubsetWorkitem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRename;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRepairMetadata;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRequestBuild;
import com.ibm.teamz.daemon.client.internal.parms.ParmsResolveConflict;
import com.ibm.teamz.daemon.client.internal.parms.ParmsSetComponentScope;
import com.ibm.teamz.daemon.client.internal.parms.ParmsSetProjectArea;
import com.ibm.teamz.daemon.client.internal.parms.ParmsShare;
import com.ibm.teamz.daemon.client.internal.parms.ParmsShareLike;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUndo;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUnload;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUpdateContentBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsWorkitem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsZFolderShare;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.client.internal.util.ZosScmUtils;
import com.ibm.teamz.daemon.client.internal.zcomponents.IspfZComponentFactory;
import com.ibm.teamz.daemon.common.model.workspace.AdvisorReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.BuildDefinitionDTO;
import com.ibm.teamz.daemon.common.model.workspace.BuildPropertiesDTO;
import com.ibm.teamz.daemon.common.model.workspace.BuildResultDTO;
import com.ibm.teamz.daemon.common.model.workspace.ChangeDTO;
import com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO;
import com.ibm.teamz.daemon.common.model.workspace.ChangesetHistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.ComponentHistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.ComponentScopeDTO;
import com.ibm.teamz.daemon.common.model.workspace.ConflictDTO;
import com.ibm.teamz.daemon.common.model.workspace.ContributionLogsDTO;
import com.ibm.teamz.daemon.common.model.workspace.DeliverResultDTO;
import com.ibm.teamz.daemon.common.model.workspace.GetActiveChangesetsDTO;
import com.ibm.teamz.daemon.common.model.workspace.GetUsersWorkspacesDTO;
import com.ibm.teamz.daemon.common.model.workspace.HistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.LoginResponseDTO;
import com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO;
import com.ibm.teamz.daemon.common.model.workspace.MemberStatusDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.PendingChangeDTO;
import com.ibm.teamz.daemon.common.model.workspace.PropertyDTO;
import com.ibm.teamz.daemon.common.model.workspace.SandboxesReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetCriteriaDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetDTO;
import com.ibm.teamz.daemon.common.model.workspace.UnresolvedDTO;
import com.ibm.teamz.daemon.common.model.workspace.UserDTO;
import com.ibm.teamz.daemon.common.model.workspace.WarningDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.PDSUtility;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import com.ibm.teamz.fileagent.internal.extensions.impl.ThreadOwner;
import com.ibm.teamz.fileagent.internal.extensions.impl.ZFileInterface;
import com.ibm.teamz.impersonation.CoreJNI;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.logging.LogManager;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

@SuppressWarnings("restriction")
public class ZFilesystemRestClient implements IZFilesystemRestClient {

	private static final String DEFAULT_USER_VARIABLE_PREFIX = "team.enterprise.default.var."; //$NON-NLS-1$
	// Tracks sandboxes whose metadata has been reported as corrupt.
	private static final CorruptionListener corruptionListener;
	private static String APPL_ID;
	private static final String SPECIAL_CHARACTERS = "[]{}\""; //$NON-NLS-1$
	 /**
     * Logging support.
     */
	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);
	private static boolean ispfLoad;
	private static final String NO_LOAD_OPTIMIZATION_PROPERTY = "team.entreprise.noISPFloadOptimisation"; //$NON-NLS-1$

	/**
	 * Checks whether the logged in user holds the JazzAdmins permission.
	 * Any failure is treated as "not an admin".
	 */
	private boolean isUserJazzAdmin(ITeamRepository repository,
			IProgressMonitor monitor) {
		boolean result = false;
		try {
			ProcessClientService processClient = (ProcessClientService) repository
					.getClientLibrary(IProcessItemService.class);
			result = processClient.assertPermission("JazzAdmins", monitor); //$NON-NLS-1$
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Returns the ISPF session for the given client key.
	 * 
	 * @throws NotLoggedInException
	 *             if no session exists for the key
	 */
	protected static ISPFSession getSession(String clientKey)
			throws NotLoggedInException {
		ISPFSession session = ISPFSession.getSession(clientKey);
		if (session != null) {
			return session;
		}
		throw new NotLoggedInException();
	}

	protected static final IWorkspaceConnection getWorkspaceConnection(
			ITeamRepository repo, String wsUUID, IProgressMonitor monitor)
			throws TeamRepositoryException {
		return getWorkspaceConnection(repo,
				(IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(
						UUID.valueOf(wsUUID), null), monitor);
	}

	/**
	 * Returns a refreshed connection to the given workspace.
	 */
	protected static final IWorkspaceConnection getWorkspaceConnection(
			ITeamRepository repo, IWorkspaceHandle handle,
			IProgressMonitor monitor) throws TeamRepositoryException {
		IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo)
				.getWorkspaceConnection(handle, monitor);
		wsConn.refresh(monitor);
		return wsConn;
	}

	/**
	 * Given a userID and passticket, assign the RACF identity associated with
	 * this pthread.
	 * 
	 * @param userID
	 * @param passTicket
	 * @throws Exception
	 */
	protected void switchAuth(final String userID, final String passTicket)
			throws Exception {
		switchAuth(userID, passTicket, null);
	}

	/**
	 * Given a userID and passticket, assign the RACF identity associated
	 * with this pthread. If a clientKey is given, the build properties of
	 * that session are loaded as well.
	 * 
	 * @param userID
	 * @param passTicket
	 * @param clientKey
	 * @throws Exception
	 */
	protected void switchAuth(String userID, final String passTicket,
			final String clientKey) throws Exception {
		// The user ID is upper-cased before the call, and the properties file is read only after
		// the thread identity has been switched, so it is opened under that identity.
		userID = userID.toUpperCase();
		if (LOG.isDebugEnabled()) {
			LOG.debug("switchAuth: userID=" + userID + ",APPL_ID=" + APPL_ID);
		}
		// A nonzero return code from the native call is turned into an exception; the identity
		// must not be assumed switched in that case.
		int secrc = CoreJNI.pThreadSecurity(userID, passTicket, APPL_ID,
				true);
		if (secrc != 0) {
			throw new Exception("ThreadSecurity error: rc=" + secrc);
		}
		if (clientKey != null)
			setBuildProperties(clientKey);
	}

	/**
	 * Given a userID and passticket, undo the RACF identity associated with
	 * this pthread.
	 * 
	 * @param userID
	 * @param passTicket
	 * @throws Exception
	 */

	protected void unSwitchAuth(String userID, final String passTicket)
			throws Exception {
		unSwitchAuth(userID, passTicket, null);
	}

	/**
	 * Given a userID and passticket, undo the RACF identity associated with
	 * this pthread. If a clientKey is given, the build properties of that
	 * session are cleared first.
	 * 
	 * @param userID
	 * @param passTicket
	 * @param clientKey
	 * @throws Exception
	 */
	protected void unSwitchAuth(String userID, final String passTicket,
			final String clientKey) throws Exception {
		if (clientKey != null)
			clearBuildProperties(clientKey);
		userID = userID.toUpperCase();
		if (LOG.isDebugEnabled()) {
			LOG.debug("unSwitchAuth: userID=" + userID + ",APPL_ID=" + APPL_ID);
		}
		int secrc = CoreJNI.pThreadSecurity(userID, passTicket, APPL_ID,
				false);
		if (secrc != 0) {
			throw new Exception("ThreadSecurity error: rc=" + secrc);
		}
	}

	/**
	 * Opens and reads the build.properties file used for this session and
	 * populates the local thread property table.
	 * 
	 * @param clientKey
	 */
	protected void setBuildProperties(String clientKey) {
		String propertiesFile = ISPFSession.getSession(clientKey)
				.getPropertiesFile();
		if (propertiesFile == null || propertiesFile.length() == 0)
			return;
		File propertiesFileFile = new File(propertiesFile);
		InputStream buildPropertiesStream = null;
		Properties properties = new Properties();
		try {
			buildPropertiesStream = new FileInputStream(propertiesFileFile);
			properties.load(buildPropertiesStream);
			// The same Properties object goes both to the property table and to the session.
			LocalPropertyTable.get().set(properties);
			ISPFSession.getSession(clientKey).setProperties(properties);
		} catch (IOException e) {
			LOG.error(NLS.bind(Messages.ZFilesystemRestClient_FILE_READ_ERROR,
					propertiesFile));
		} finally {
			if (buildPropertiesStream != null) {
				try {
					buildPropertiesStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Removes the thread properties associated with this thread and also
	 * removes the build property table from the session
	 * 
	 * @param clientKey
	 */
	protected void clearBuildProperties(String clientKey) {
		LocalPropertyTable.get().remove();
		ISPFSession.getSession(clientKey).setProperties(null);
	}

	/**
	 * Sets the Project Area on the ISPF session object
	 * 
	 * @param parms
	 * @param monitor
	 * @throws TeamRepositoryException
	 */
	@Override
	public String postSetProjectArea(ParmsSetProjectArea parms,
			IProgressMonitor monitor) throws TeamRepositoryException {

		ISPFSession session = getSession(parms.clientKey);
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		// catch the "project area not found" exception
		IProjectArea pa;
		try {
			pa = (IProjectArea) session
					.getLoggedInRepository()
					.itemManager()
					.fetchPartialItem(
							IProjectArea.ITEM_TYPE.createItemHandle(
									UUID.valueOf(parms.projectAreaUUID), null),
							IItemManager.DEFAULT, Collections.singletonList("name"), //$NON-NLS-1$
							monitor);
		} catch (ItemNotFoundException ex) {
			pa = null;
		}
		if (pa == null) {
			return null; // project area not found
		}

		session.setProjectArea(pa);
		return pa.getName();
	}		

	/**
	 * Joins the names with a leading slash and skips pairs without a name, so pairs (null, "proj",
	 * "zOSsrc") give "/proj/zOSsrc".
	 */
	private final String makePath(List<INameItemPair> niPairs) {
		StringBuilder buf = new StringBuilder();
		for (INameItemPair niPair : niPairs) {
			String name = niPair.getName();
			if (name != null) {
				buf.append("/" + name);
			}
		}
		return buf.toString();
	}	

	@Override
	public String getComponentIdChangesetDetails(ParmsChangesetDetails parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ITeamRepository repo = getSession(parms.clientKey)
				.getLoggedInRepository();
		IChangeSet cs = (IChangeSet) repo
				.itemManager()
				.fetchPartialItem(
						IChangeSet.ITEM_TYPE.createItemHandle(
								UUID.valueOf(parms.changesetID), null),
						IItemManager.DEFAULT,
						Arrays.asList(new String[] { IChangeSet.COMPONENT_PROPERTY }),
						monitor);

		return cs.getComponent().getItemId().getUuidValue();
	}	

	/**
	 * One-letter type codes that getChangesetDetails puts into each ChangeDTO.
	 */
	private final String TYPE_FILE = "F"; //$NON-NLS-1$
	private final String TYPE_SYMBOL_LINK = "S"; //$NON-NLS-1$
	private final String TYPE_FOLDER = "D"; //$NON-NLS-1$


	// Application ID from the java system property, else the default
	static {
		String applID = System.getProperty("com.ibm.teamz.daemon.appl.id"); //$NON-NLS-1$

		if (applID != null) {
			APPL_ID = applID;
		} else {
			APPL_ID = "BLZAPPL"; //$NON-NLS-1$
		}

		String filePath = System.getProperty("java.util.logging.config.file"); //$NON-NLS-1$
		if (filePath != null && filePath.length() > 0) {
			// A logging configuration that cannot be read is ignored, and the daemon starts with
			// the current logging setup.
			try {
				LogManager.getLogManager().readConfiguration(new FileInputStream(filePath));
			} catch (FileNotFoundException e) {
				// ignore
			} catch (IOException e) {
				// ignore
			}
			
		}

		if(LOG.isInfoEnabled()){
			LOG.info("Daemon starting with application ID: " + APPL_ID); //$NON-NLS-1$
		}

		corruptionListener = new CorruptionListener();
		((SharingManager) FileSystemCore.getSharingManager())
				.addListener(corruptionListener);

		// The property only has to be present, whatever its value, to set the content threads to
		// 0.
		if (System.getProperty("rtcz.no.optimize") != null) { //$NON-NLS-1$
			SCMPlatform.setMaxContentThreads(0);
			if (LOG.isInfoEnabled()) {
				LOG.info("Running single-threaded."); //$NON-NLS-1$
			}
		} else {
			if (LOG.isInfoEnabled()) {
				LOG.info("Running multi-threaded."); //$NON-NLS-1$
			}
		}

		// Load optimization is on unless the property is present, whatever its value.
		ispfLoad = true;
		if (System.getProperty(NO_LOAD_OPTIMIZATION_PROPERTY) != null) {
			ispfLoad = false;
		}
	}

	@Override
	public void postChangeChangesetComment(ParmsChangeChangeset parms,
			IProgressMonitor monitor) throws TeamRepositoryException {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ITeamRepository repo = getSession(parms.clientKey)
				.getLoggedInRepository();
		IChangeSetHandle csHandle = (IChangeSetHandle) IChangeSet.ITEM_TYPE
				.createItemHandle(UUID.valueOf(parms.changesetID), null);
		// A null comment is sent as an empty string.
		SCMPlatform
				.getWorkspaceManager(repo)
				.setComment(csHandle,
						parms.comment == null ? "" : parms.comment, monitor); //$NON-NLS-1$

	}

	/**
	 * Anything that is not a file or a symbolic link is reported as a folder.
	 */
	private String getType(IVersionable before) {
		if (before instanceof IFileItem) {
			return TYPE_FILE;
		} else if (before instanceof ISymbolicLink) {
			return TYPE_SYMBOL_LINK;
		} else {
			return TYPE_FOLDER;
		}
	}

	@Override
	public ChangeDTO[] getChangesetDetails(ParmsChangesetDetails parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ITeamRepository repo = getSession(parms.clientKey)
				.getLoggedInRepository();
		IVersionableManager vManager = SCMPlatform.getWorkspaceManager(repo)
				.versionableManager();
		IChangeSet cs = (IChangeSet) repo
				.itemManager()
				.fetchPartialItem(
						IChangeSet.ITEM_TYPE.createItemHandle(
								UUID.valueOf(parms.changesetID), null),
						IItemManager.DEFAULT,
						Arrays.asList(new String[] {
								IChangeSet.CHANGES_PROPERTY,
								IChangeSet.COMPONENT_PROPERTY }), monitor);

		// conf is needed for determining paths of folders and their children
		IWorkspaceConnection conn = getWorkspaceConnection(repo,
				parms.workspaceID, monitor);
		conn.refresh(monitor);
		IConfiguration config = conn.configuration(cs.getComponent());

		// gathers up all the affected items for the change set
		List<IVersionableHandle> affectedVersionables = new ArrayList<IVersionableHandle>();
		List<IChange> changes = cs.changes();
		int numChanges = changes == null ? 0 : changes.size();
		
		// One entry per change, in the same order as the change set; a null or empty change list
		// gives an empty array.
		ChangeDTO[] result = new ChangeDTO[numChanges]; 
		
		for (int i = 0; i < numChanges; i++) {
			IChange thisChange = changes.get(i);
			int kind = thisChange.kind();
			
			result[i] = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createChangeDTO();
			result[i].setKind(kind);
			affectedVersionables.add(thisChange.item());
			ZosScmPaths lrp = ZosScmUtils.getFullPaths(repo, thisChange.item(), config, monitor);
			
			result[i].setFileItemId(thisChange.item().getItemId().getUuidValue());
			
			// Deletes carry only "before" paths and adds only "after" paths; the before or after
			// state is fetched with just the parent and name, which is all the path lookup needs.
			if (kind == 16) { // delete
				IVersionable before = (IVersionable) vManager.fetchPartialState(
						thisChange.beforeState(),
						Arrays.asList(new String[] {
								IVersionable.PARENT_PROPERTY,
								IVersionable.NAME_PROPERTY }), monitor);
				ZosScmPaths beforeLpr = ZosScmUtils.getFullPaths(repo, before, config, monitor);
				String sBefore = beforeLpr.getScmPath();
				result[i].setBeforeScmPath(sBefore);
				result[i].setBeforeZosPath(beforeLpr.getZosPath());
				result[i].setDescription(sBefore);
				result[i].setType(getType(before));
			} else if (kind == 1) { // add
				IVersionable after = (IVersionable) vManager.fetchPartialState(
						thisChange.afterState(),
						Arrays.asList(new String[] {
								IVersionable.PARENT_PROPERTY,
								IVersionable.NAME_PROPERTY }), monitor);
				ZosScmPaths afterLpr = ZosScmUtils.getFullPaths(repo, after, config, monitor);
				String afterScmPath = afterLpr.getScmPath();
				result[i].setAfterScmPath(afterScmPath);
				result[i].setAfterZosPath(afterLpr.getZosPath());
				result[i].setDescription(afterScmPath);
				result[i].setType(getType(after));
			} else {
				String afterScmPath = lrp.getScmPath();
				result[i].setAfterScmPath(afterScmPath);
				result[i].setAfterZosPath(lrp.getZosPath());
				result[i].setDescription(afterScmPath);
				// Any kind other than 16 (delete) or 1 (add) is read as bit flags: 8 means
				// reparented and 4 means renamed, so kind 12 is both, and the rename text wins
				// because it is checked first.
				boolean reparented = (kind & 8) != 0;
				boolean renamed = (kind & 4) != 0;
				IVersionable before = (IVersionable) vManager.fetchPartialState(
						thisChange.beforeState(),
						Arrays.asList(new String[] {
								IVersionable.PARENT_PROPERTY,
								IVersionable.NAME_PROPERTY }), monitor);

				result[i].setType(getType(before));
				if (reparented || renamed) {
					ZosScmPaths beforeLpr = ZosScmUtils.getFullPaths(repo, before, config, monitor);
					IVersionable after = (IVersionable) vManager
							.fetchPartialState(
									thisChange.afterState(),
									Arrays.asList(new String[] {
											IVersionable.PARENT_PROPERTY,
											IVersionable.NAME_PROPERTY }),
									monitor);
					ZosScmPaths afterLpr = ZosScmUtils.getFullPaths(repo, after, config, monitor);
					afterScmPath = afterLpr.getScmPath();
					result[i].setAfterScmPath(afterScmPath);
					result[i].setAfterZosPath(afterLpr.getZosPath());
					result[i].setType(getType(before));
					result[i].setBeforeScmPath(beforeLpr.getScmPath());
					result[i].setBeforeZosPath(beforeLpr.getZosPath());
					// determine path information
					if (afterScmPath == null) {
						List<IAncestorReport> rept = config
								.determineAncestorsInHistory(
										Collections.singletonList(before
												.getParent()), monitor);
						afterScmPath = makePath(rept.get(0).getNameItemPairs());
						result[i].setAfterScmPath(afterScmPath);
					}
					String descr;
					if (renamed) {
						descr = afterScmPath
								+ " " //$NON-NLS-1$
								+ NLS.bind(
										Messages.ZFilesystemRestClient_VERSIONABLE_RENAMED,
										before.getName());
					} else {
						descr = afterScmPath
								+ " " //$NON-NLS-1$
								+ NLS.bind(
										Messages.ZFilesystemRestClient_VERSIONABLE_MOVED,
										result[i].getBeforeScmPath());
					}
					result[i].setDescription(descr);
				}
			}

		}

		
		return result;
	}	

	@Override
	public String[] getMatchingZFolders(
			ParmsGetMatchingZFolders parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if(LOG.isDebugEnabled()){
			LOG.debug(parms);
		}
			ISPFSession session= getSession(parms.clientKey);
			ITeamRepository repo = session.getLoggedInRepository();
			List<String> result = new ArrayList<String>();
			String shareRoot = ZFilesystemRestClient.findShareRoot(parms.dsName, session);
			// The data set name must begin with the share root; one dot after the root is dropped,
			// so root "A.B" and name "A.B.COBOL" give "COBOL". With no match on the root the
			// result is empty.
			if(shareRoot!=null && parms.dsName.startsWith(shareRoot)){
				String relativeName = parms.dsName.substring(shareRoot.length());
				if(relativeName.length()>0 && relativeName.charAt(0) == '.'){
					relativeName = relativeName.substring(1);
				} 

				IConfiguration config = getWorkspaceConnection(repo,parms.rwsUUID, monitor).configuration(
					(IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(
                   UUID.valueOf(parms.compUUID), null));

				// Folders are looked up under <projName>/zOSsrc at the component root; if that
				// path is not a folder, nothing is returned.
				IVersionableHandle zOSSrcHandle = config.resolvePath(config.rootFolderHandle(monitor),
				                                                     new String[] {parms.projName, "zOSsrc"}, //$NON-NLS-1$
				                                                     monitor);
				if(zOSSrcHandle instanceof IFolderHandle){
					Map<String, IVersionableHandle> zFoldersMap = config.childEntries((IFolderHandle)zOSSrcHandle, monitor);
					Iterator<Map.Entry<String, IVersionableHandle>> zFolderIt = zFoldersMap.entrySet().iterator();
					while (zFolderIt.hasNext()) {
						Map.Entry<String, IVersionableHandle> thisZFld = zFolderIt.next();
						// Only direct child folders that carry a non-empty data set definition
						// property are compared, and the folder name is returned when the
						// definition's data set name equals the relative name.
						if(thisZFld.getValue() instanceof IFolderHandle) {
						
							IFolder zFld = (IFolder)config.fetchCompleteItem(thisZFld.getValue(),monitor);
							Map<String,String> fldrProps = zFld.getUserProperties();
							String dsDefUUID = fldrProps==null?null:fldrProps.get("team.enterprise.resource.definition"); //$NON-NLS-1$
							if (dsDefUUID != null && dsDefUUID.length()>0) {
                			    IDataSetDefinition dsdef = DataSetDefinition.get(repo, dsDefUUID, monitor);
				
                			    if (relativeName.equals(dsdef.getDsName())) {
                    			    result.add(thisZFld.getKey());
                			    }
                			}
            			}
        		}
    		}
		}
		return result.toArray(new String[result.size()]);
	}

	private boolean isBuildableFile(IVersionable v, ITeamRepository repo) throws IllegalArgumentException, TeamRepositoryException, IOException {
		String langDefUUID = (String)v.getUserProperties().get("team.enterprise.language.definition");
		return isBuildableFileWork( langDefUUID,v.getName(),repo);
	}
	
	/**
	 * An explicit language definition wins. Without one, or with a blank one, the default
	 * definition for the file name is used, and an empty file name is never buildable. A file
	 * counts as buildable only if its definition has at least one translator.
	 */
	private boolean isBuildableFileWork(String langDefUUID,String fileName,ITeamRepository repo) throws TeamRepositoryException, IOException  {
		ILanguageDefinition ld = null;
		
		ISystemDefinitionModelClient sysDefClient = ClientFactory.getSystemDefinitionModelClient(repo);
		if (langDefUUID != null && !langDefUUID.trim().equals("")) {
			ld = (ILanguageDefinition)sysDefClient.findSystemDefinition(langDefUUID, null, ILanguageDefinition.ITEM_TYPE, new NullProgressMonitor());
		} else {
			if (!fileName.equals("")) {
				ld = sysDefClient.getDefaultLanguageDefinition(fileName, null);
			}
		}
		if (ld == null) {
			return false;
		}
		if (ld.getTranslators() != null && ld.getTranslators().size() > 0) {
			return true;
		}
		return false;

	}
	

/**
 * Serves file, project and flow queries against the repository that the session for the client key
 * is logged in to.
 */

	/**
	 * Collects DTOs for the buildable files below parent whose folder names match the split
	 * pattern. Each result carries its path prefixed by the top-level project name, together with
	 * the component id.
	 */
	private List<SubsetContentDTO> getAllFilesFromBuild(ISPFSession session,
			ITeamRepository repo, String compUUID, IConfiguration configuration,
			IFolderHandle parent, String prefix, String[] folders, int indent,
			IProgressMonitor monitor) throws TeamRepositoryException,
			IllegalArgumentException,IOException {
		List<SubsetContentDTO> listResult = new ArrayList<>();
		Map<String, IVersionableHandle> children;
		if (parent == null)
			children = configuration.childEntriesForRoot(null);
		else
			children = configuration.childEntries(parent, null);

		if (children!=null) {
			Iterator i = children.keySet().iterator();
			while (i.hasNext()) {
				String name = (String) i.next();
				// Indent is the index into folders for the names at this level. A negative indent
				// lets every name through. An indent past the last segment also lets every name
				// through, so folders below the final pattern level are searched without
				// filtering.
				if (indent<0 || indent>=folders.length || name.matches(folders[indent])) {	
					IVersionableHandle item = children.get(name);
					if (item instanceof IFolderHandle) {
						if (indent < 0)
							listResult.addAll(getAllFilesFromBuild(session, repo, compUUID, configuration,
									(IFolderHandle) item, prefix + "/" + name, folders, -1, monitor));
						else
							listResult.addAll(getAllFilesFromBuild(session, repo, compUUID, configuration,
									(IFolderHandle) item, prefix + "/" + name, folders, indent+1, monitor));
					} else {
						// Files are collected only at the last pattern segment or deeper. With
						// folders ["^SRC", ".*.cbl$"], "SRC/A.cbl" is taken at indent 1, but a
						// file directly under "SRC" that fails ".*.cbl$" is never reached here.
						if (indent >= folders.length -1){
							// Each candidate file costs a full item fetch, and only items that
							// isBuildableFile accepts are returned.
							IVersionable thisVer = configuration.fetchCompleteItem(item, null);
							if (isBuildableFile(thisVer, repo)) {
								SubsetContentDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSubsetContentDTO();
								result.setItemId(thisVer.getItemId().getUuidValue());
								String fullPath = prefix + "/" + name;
								result.setPath(fullPath);
								result.setCompId(compUUID);
								listResult.add(result);
							}
						}
					} 
				} // end indent
			}
		return listResult;
		}
		return listResult;
	}	

	//	Collects the paths of the files below parent; a negative indent matches every folder level
	private List<String> getAllFiles(ITeamRepository repo, IConfiguration configuration,
			IFolderHandle parent, String prefix, String[] folders, int indent)
					throws TeamRepositoryException, IllegalArgumentException,IOException {
		List<String> listResult = new ArrayList<>();
		Map<String, IVersionableHandle> children;
		if (parent == null)
			children = configuration.childEntriesForRoot(null);
		else
			children = configuration.childEntries(parent, null);	

		if (children!=null) {
			Iterator i = children.keySet().iterator();
			while (i.hasNext()) {
				String name = (String) i.next();
				if (indent<0 || indent>=folders.length || name.matches(folders[indent])) {				
					IVersionableHandle item = children.get(name);
					if (item instanceof IFolderHandle) {
						if (indent < 0)
							listResult.addAll(getAllFiles(repo, configuration,
									(IFolderHandle) item, prefix + "/" + name, folders, -1));
						else
							listResult.addAll(getAllFiles(repo, configuration,
									(IFolderHandle) item, prefix + "/" + name, folders, indent+1));
					} else {
						// Same depth rule as in getAllFilesFromBuild: only files at or below the
						// last pattern segment are listed.
						if (indent >= folders.length -1){
							String fullPath = prefix + "/" + name;
							listResult.add(fullPath);
						}
					} 
				} // end indent
			}
		return listResult;
		}
		return listResult;
	}

	private String ispf2Regexp(String input) {
		String result = "^";
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			switch (c) {
			case '*':
				result += ('.' + "*");
				break;
			case '%':
				result += ('.');
				break;
			default:
				result += (c);
			}
		}
		result += ('$');
		return result;
	}

	@Override
	public SubsetContentDTO[] getZArtefactsFromBuild(ParmsGetZArtefacts parms,
	        IProgressMonitor monitor) throws IOException, FileSystemException,
	        TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		String globpath = parms.pattern;
		String path = ispf2Regexp(globpath);
		String folders[] = path.split("/");
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<SubsetContentDTO> result = new ArrayList<>();
		// Unlike getZArtefacts, the workspace id is resolved through getWorkspaceIdFromBuild
		// rather than taken from parms.rwsUUID as it stands.
		String rwsUUID = getWorkspaceIdFromBuild(repo, parms.rwsUUID, monitor);
		IWorkspaceHandle wsHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(rwsUUID), null);
		IComponentHandle compHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		IWorkspaceConnection wsConnection = getWorkspaceConnection(repo, wsHandle, monitor);
		IConfiguration config = wsConnection.configuration(compHandle);	
		Map<String, IVersionableHandle> rootKidsMap = config.childEntries(config.rootFolderHandle(monitor), monitor);
		Iterator<Map.Entry<String, IVersionableHandle>> kidsIterator = rootKidsMap.entrySet().iterator();
		// Root entries are matched against folders[0], and their children start at indent 1, so
		// the first pattern segment always names a top-level project folder.
		while (kidsIterator.hasNext()) {
			Map.Entry<String, IVersionableHandle> thisKid = kidsIterator.next();
			IVersionableHandle childVerHandle = thisKid.getValue();
			if (path==null || path.length()==0 || folders.length==0)
				result.addAll(getAllFilesFromBuild(session, repo, parms.compUUID, 
								config, (IFolderHandle) childVerHandle, 
								thisKid.getKey(), folders, -1, monitor));
			else if (thisKid.getKey().matches(folders[0]))
				result.addAll(getAllFilesFromBuild(session, repo, parms.compUUID, 
							config, (IFolderHandle) childVerHandle, 
							thisKid.getKey(), folders, 1, monitor));
		} 
		return result.toArray(new SubsetContentDTO[result.size()]);
	}

	@Override
	public String[] getZArtefacts(ParmsGetZArtefacts parms, IProgressMonitor monitor) 
	 		throws IOException, FileSystemException, TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		String globpath = parms.pattern;
		String path = ispf2Regexp(globpath);
		String folders[] = path.split("/");
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<String> result = new ArrayList<>();
		String rwsUUID = parms.rwsUUID;
		IWorkspaceHandle wsHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(rwsUUID), null);
		IComponentHandle compHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		IWorkspaceConnection wsConnection = getWorkspaceConnection(repo, wsHandle, monitor);
		IConfiguration config = wsConnection.configuration(compHandle);	
		Map<String, IVersionableHandle> rootKidsMap = config.childEntries(config.rootFolderHandle(monitor), monitor);
		Iterator<Map.Entry<String, IVersionableHandle>> kidsIterator = rootKidsMap.entrySet().iterator();
		while (kidsIterator.hasNext()) {
			Map.Entry<String, IVersionableHandle> thisKid = kidsIterator.next();
			IVersionableHandle childVerHandle = thisKid.getValue();
			if (path==null || path.length()==0 || folders.length==0)
				result.addAll(getAllFiles(repo, config, (IFolderHandle) childVerHandle, 
								thisKid.getKey(), folders, -1));
			else if (thisKid.getKey().matches(folders[0]))
				result.addAll(getAllFiles(repo, config, (IFolderHandle) childVerHandle, 
							thisKid.getKey(), folders, 1));
		} 
		return result.toArray(new String[result.size()]);
	}
	
	@Override
	public String[] getZComponentProjects(ParmsGetZComponentProject parms, IProgressMonitor monitor) 
		 		throws IOException, FileSystemException, TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<String> result = new ArrayList<>();
		IWorkspaceHandle wsHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.rwsUUID), null);
		IComponentHandle compHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		IWorkspaceConnection wsConnection = getWorkspaceConnection(repo, wsHandle, monitor);
		IConfiguration config = wsConnection.configuration(compHandle);	
		Map<String, IVersionableHandle> rootKidsMap = config.childEntries(config.rootFolderHandle(monitor), monitor);
		Iterator<Map.Entry<String, IVersionableHandle>> kidsIterator = rootKidsMap.entrySet().iterator();
		while (kidsIterator.hasNext()) {
			Map.Entry<String, IVersionableHandle> thisKid = kidsIterator.next();
			// Every top-level entry name of the component is returned, without checking whether it
			// is a folder.
			result.add(thisKid.getKey());
		} 
		return result.toArray(new String[result.size()]);
	}

	@Override
	public NamedItemDTO[] getProjectAreas(ParmsBlank parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
        IProcessItemService processItemService = (IProcessItemService) repo
                .getClientLibrary(IProcessItemService.class);
        List<?> projectAreas = processItemService.findAllProjectAreas(
                new ArrayList<String>(), monitor);
        // Only the name and archived flag are fetched, which is all the DTOs below need.
        projectAreas = repo.itemManager().fetchPartialItems(projectAreas, IItemManager.REFRESH,
				Arrays.asList(new String[] {"name", "archived"}), monitor);
        // A null fetch result is counted as zero project areas.
        int numPAs = (projectAreas == null ? 0 : projectAreas.size());
        List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		for (int i = 0; i < numPAs; i++) {
			IProjectArea thisPA = (IProjectArea) projectAreas.get(i);
			// Archived project areas are left out of the result.
			if (!thisPA.isArchived()) {
				NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				thisDTO.setItemId(thisPA.getItemId().getUuidValue());
				thisDTO.setName(thisPA.getName());
				result.add(thisDTO);
			}
		}	
        return result.toArray(new NamedItemDTO[result.size()]);	
	}
	
	/**
	 * Creates a data set definition from the characteristics of the given
	 * data set and saves it to the repository for the given projectArea.
	 * 
	 * @param repo             The repository for saving the IDatasetDefinition
	 * @param fullDSName       full name of the data set whose characteristics are used
	 * @param relativeName     name of the IDatasetDefinition 
	 * @param projectArea      required attribute of IDatasetDefinition 
	 * @param monitor          an IProgressMonitor
	 * @return the saved IDataSetDefinition 
	 * @throws TeamRepositoryException
	 * @throws PDSManagerException 
	 */
	private IDataSetDefinition createDataSetDefinition (
			ITeamRepository repo, String fullDSName,String relativeName, IProjectAreaHandle projectArea, IProgressMonitor monitor) 
			throws TeamRepositoryException, PDSManagerException
	{
		// Reads the characteristics of the existing data set named fullDSName, then builds and
		// saves the definition from them.
		PDSInfo pdsInfo = PDSUtility.getPDSCharacteristics(fullDSName);
		return doCreateDSDef(repo, relativeName, projectArea, pdsInfo);
	}

	/*
	 * Creates and saves a data set definition described by pdsInfo.
	 */
	protected static IDataSetDefinition doCreateDSDef (
			ITeamRepository repo, String relativeName, IProjectAreaHandle projectArea, PDSInfo pdsInfo) 
			throws TeamRepositoryException { 
		ISystemDefinitionModelClient client = ClientFactory.getSystemDefinitionModelClient(repo);
		IDataSetDefinition dsdef = ModelFactory.eINSTANCE.createDataSetDefinition();
		dsdef.setUsageType(0);
		dsdef.setProjectArea(projectArea);
		dsdef.setDsName(relativeName);
		dsdef.setRecordLength(Integer.toString(pdsInfo.getLrecl()));
		dsdef.setBlockSize(Integer.toString(pdsInfo.getBlksize()));
		dsdef.setRecordFormat(pdsInfo.getRecfm());
		dsdef.setPrimaryQuantity(Integer.toString(pdsInfo.getPrimary()));
		dsdef.setSecondaryQuantity(Integer.toString(pdsInfo.getSecondary()));
		dsdef.setSpaceUnits(pdsInfo.getSpaceUnit());
		// Directory blocks are always set to "0", whatever the source data set reports.
		dsdef.setDirectoryBlocks("0"); //$NON-NLS-1$
		dsdef.setStorageClass(pdsInfo.getStorageClass());
		dsdef.setDsType(0);
		// The description records the source data set as HLQ.DSName, taken from pdsInfo.
		dsdef.setDescription(NLS.bind(Messages.ZFilesystemRestClient_DATASET_DEFINITION_DESCRIPTION, 
				new StringBuilder(String.valueOf(pdsInfo.getHLQ())).append('.').append(pdsInfo.getDSName()).toString()));
		dsdef.setPrefixDSN(true);
		
		String name = relativeName;
		// There might be a name clash with another Data Set Definition  
		// Try alternate names: our name (2), (3), ... up to (9998)
		int suffix  = 2;
		IDataSetDefinition savedDSDef = null;
		// The first attempt uses relativeName. Each validation failure retries with "name(2)",
		// "name(3)" and so on. After "name(9998)" fails, suffix is 9999 and the exception is
		// rethrown, so at most 9998 saves are tried. Any validation failure triggers a retry, not
		// only a name clash. Other repository exceptions propagate on the first attempt.
		while (savedDSDef == null)
		{
			try
			{
				dsdef.setName(name);
				// VALIDATION and SAVE here:
				client.saveSystemDefinition(dsdef, null);
				savedDSDef = dsdef;
			}
			catch (SystemDefinitionValidationException ex)
			{
				if (suffix < 9999)
				{ 
					name = new StringBuilder(String.valueOf(relativeName)).append("(").append(suffix).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
					suffix++;
				}
				else
				{ // we give up
					throw ex;
				}
			}
		}
		return (IDataSetDefinition) dsdef.getAdapter(IDataSetDefinition.class);			
	}	
	
	private static List<ChangesetDTO> convertChangeSets(
			ISPFSession session, List<IChangeSetHandle> csHandles, Set<String> potentialConflictUUIDs,
			boolean reverseOrder, IVersionableHandle versionable, IProgressMonitor monitor) throws TeamRepositoryException
	{
		ITeamRepository repo = session.getLoggedInRepository();
		// first fetch the change set properties needed for the DTOs
		List<IChangeSet> changesets = repo.itemManager().fetchPartialItems(csHandles, 
				IItemManager.DEFAULT, 
				Arrays.asList(new String[]{IChangeSet.CONTEXT_ID_PROPERTY, IChangeSet.COMPONENT_PROPERTY, 
						IChangeSet.COMMENT_PROPERTY, IChangeSet.AUTHOR_PROPERTY, IChangeSet.LAST_CHANGED_DATE_PROPERTY,
						IChangeSet.CHANGES_PROPERTY, IChangeSet.ACTIVE_PROPERTY}), monitor);
		// A null result from the partial fetch is treated as no change sets, so an empty list is
		// returned.
		int numChangesets = (changesets == null ? 0 : changesets.size());
        List<ChangesetDTO> result = new ArrayList<>();
        Map<UUID, Summary> summaries = getSummaries(repo, changesets, monitor);
        
        for (int i = 0; i < numChangesets; i++) {
			ChangesetDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createChangesetDTO();
			// With reverseOrder the list is read back to front: for 3 change sets, i = 0 reads
			// index 2.
			int index = reverseOrder ? (numChangesets - 1 - i) : i;
			IChangeSet thisCS = changesets.get(index);
			thisDTO.setItemId(thisCS.getItemId().getUuidValue());
			// Author and component names take one extra partial fetch each per change set, so cost
			// grows with the number of change sets.
			thisDTO.setAuthor(((IContributor) repo.itemManager().fetchPartialItem(thisCS.getAuthor(), IItemManager.DEFAULT, 
					Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).
							getName());
			thisDTO.setCreationDate(session.getDateFormat().format(thisCS.getLastChangeDate()));
			thisDTO.setICreationDate(thisCS.getLastChangeDate().getTime());
			thisDTO.setHasConflicts(hasConflicts(thisCS, potentialConflictUUIDs));
			IComponent curComponent = (IComponent) repo.itemManager().fetchPartialItem(thisCS.getComponent(), 
				IItemManager.DEFAULT, Collections.singletonList(IComponent.NAME_PROPERTY), monitor);
			thisDTO.setComponentName(curComponent.getName());
			thisDTO.setComponentId(curComponent.getItemId().getUuidValue());
			Summary s = summaries.get(thisCS.getItemId());
			thisDTO.setIsActive(thisCS.isActive());
			// Without a summary entry for this change set, summary and comment stay unset on the
			// DTO.
			if (s != null) {
				thisDTO.setSummary(s.summary);
				thisDTO.setComment(s.comment);
			}
			// The version id comes from the after state of the first change that touches the given
			// versionable. If there is no such change, or no identifier is returned, the version
			// id stays unset.
			if (versionable != null) {
				List<IChange> changes = thisCS.changes();
				for (IChange change:changes) {
					if (change.item().getItemId().equals(versionable.getItemId())) {
						IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(repo);
						IVersionableIdentifier versionableIdentifier =wm.getVersionableIdentifiers(new IVersionableHandle[] {change.afterState()}, null)[0];
						if(versionableIdentifier!=null){
							thisDTO.setVersionId(versionableIdentifier.getShortVersionId());
						}
						break;
					}
				}

			}		
			result.add(thisDTO);
         }
		return result;
	}
	
	@Override
	public WorkspaceDetailsDTO[] getFlows(ParmsGetFlows parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
        List<IWorkspace> streams = new ArrayList<>();
        List<WorkspaceDetailsDTO> result = new ArrayList<>();
        // "BOTH" collects streams first and then appends workspaces. For "WORKSPACE" alone the
        // initial empty list receives the workspaces. Any other type value yields an empty array.
        if (parms.type.equals("STREAM") || parms.type.equals("BOTH"))
        	streams = Flow.findStreams(repo, null, parms.pattern, monitor);
        if (parms.type.equals("WORKSPACE") || parms.type.equals("BOTH"))
        	streams.addAll(Flow.findWorkspaces(repo, null, parms.pattern, monitor));
		int numStreams = (streams == null ? 0 : streams.size());
		for (int i = 0; i < numStreams; i++) {
			IWorkspace thisStream = streams.get(i);
			WorkspaceDetailsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
			thisDTO.setItemId(thisStream.getItemId().getUuidValue());
			thisDTO.setName(thisStream.getName());
			thisDTO.setStream(thisStream.isStream());
			result.add(thisDTO);
		}	
        return result.toArray(new WorkspaceDetailsDTO[result.size()]);	
		
	}

/**
 * Each call resolves the session from the client key in its parms and works in that session's
 * logged-in repository. Parms are logged only at debug level.
 */

	@Override
	public void postAddCollaboration(ParmsEditRepositoryWorkspace parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		// The local workspace comes from wsUUID and the collaborator from flowTargetUUID; the
		// flow-table edit is applied to the local workspace's connection.
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection local = getWorkspaceConnection(repo, parms.wsUUID, monitor); 
		IWorkspaceConnection remote = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		FlowTableUtil.addCollaboration(local, remote, monitor);
	}

	@Override
	public void postRemoveCollaboration(ParmsEditRepositoryWorkspace parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection local = getWorkspaceConnection(repo, parms.wsUUID, monitor); 
		IWorkspaceConnection remote = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		FlowTableUtil.removeCollaboration(local, remote, monitor);
	}

	@Override
	public WorkspaceDetailsDTO[] getCollaborations(ParmsEditRepositoryWorkspace parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<WorkspaceDetailsDTO> result = new ArrayList<WorkspaceDetailsDTO>();
		IWorkspaceConnection local = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		IFlowTable flowTable = local.getFlowTable();
		IWorkspaceHandle cFlow = Flow.getFlowTarget(repo, local);
		IWorkspaceHandle dFlow = Flow.getDefaultFlowTarget(repo, local);
		
		// Only accept sources are listed, not deliver targets.
		Iterator<IFlowEntry> i = flowTable.acceptSources().iterator();
		while (i.hasNext()) {
			IFlowEntry entry = i.next();
			IWorkspaceHandle flow = (IWorkspaceHandle)entry.getFlowNode();
			// Only the name, stream flag and item id are fetched, which are all the DTO reads.
			IWorkspace thisFlow = (IWorkspace)repo.itemManager().fetchPartialItem(
					flow, IItemManager.DEFAULT, Arrays.asList(new String[]{IWorkspace.NAME_PROPERTY,IWorkspace.STREAM_PROPERTY,IWorkspace.ITEM_ID_PROPERTY}), monitor);
			WorkspaceDetailsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
			thisDTO.setItemId(thisFlow.getItemId().getUuidValue());
			thisDTO.setName(thisFlow.getName());
			thisDTO.setStream(thisFlow.isStream());
			// Current and default are decided by comparing item ids with the flow targets resolved
			// above.
			thisDTO.setIsCurrent(thisFlow.sameItemId(cFlow));
			thisDTO.setIsDefault(thisFlow.sameItemId(dFlow));
			result.add(thisDTO);
		}
		return result.toArray(new WorkspaceDetailsDTO[result.size()]);
	}
	
	@Override
	public WorkspaceDetailsDTO[] getStreams(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<WorkspaceDetailsDTO> result = new ArrayList<WorkspaceDetailsDTO>();
		// "*" asks for every stream in the session's project area; a null list is treated as
		// empty.
		List<IWorkspace> streams = Flow.findStreams(repo, session.getProjectArea(), "*", monitor);
		int numStreams = (streams == null ? 0 : streams.size());
		
		for (int i=0; (i < numStreams); i++) {
			IWorkspace thisStream = streams.get(i);
			WorkspaceDetailsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
			thisDTO.setItemId(thisStream.getItemId().getUuidValue());
			thisDTO.setName(thisStream.getName());
			thisDTO.setStream(true);
			result.add(thisDTO);
		}
		
		return result.toArray(new WorkspaceDetailsDTO[result.size()]);
	}

	@Override
	public WorkspaceDetailsDTO getCurrentStream(ParmsGetCurrentStream parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		IWorkspaceHandle flowTarget = Flow.getFlowTarget(repo, wsConn, true);
		IWorkspaceConnection thisStream = getWorkspaceConnection(repo, flowTarget, monitor);
		WorkspaceDetailsDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
		result.setItemId(flowTarget.getItemId().getUuidValue());
		result.setName(thisStream.getName());
		// The DTO is always marked as a stream, whatever kind of item the flow target is.
		result.setStream(true);
		
		return result;
	}

	@Override
	public void postEditRepositoryWorkspace(ParmsEditRepositoryWorkspace parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection connection = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		IReadScope scope = null;
		// Visibility matches "private" and "public" exactly. Any other value, null included, makes
		// the logged-in contributor the owner with reading scoped to the session's project area.
		if ("private".equals(parms.visibility)) {
			scope = IReadScope.FACTORY.createPrivateScope();
			connection.setOwnerAndVisibility(IScmService.NOOP_OWNER, scope, monitor);
		}
		else {
			if ("public".equals(parms.visibility)) {
				scope = IReadScope.FACTORY.createPublicScope();
				connection.setOwnerAndVisibility(IScmService.NOOP_OWNER, scope, monitor);
			}
			else {
				IContributorDeferringScope cds = IReadScope.FACTORY.createContributorDeferringScope();
				cds.setScope(session.getProjectArea());
				connection.setOwnerAndVisibility(repo.loggedInContributor(), cds, null);
			}
		}
		
		// Name and description are set only after visibility has been changed.
		connection.setName(parms.name, monitor);
		connection.setDescription(parms.description, monitor);
	}
	
	@Override
	public String postCreateComponent(ParmsCreateComponent parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceManager wsMan = SCMPlatform.getWorkspaceManager(repo);
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);
		IComponent component = wsMan.createComponent(parms.name, repo.loggedInContributor(), monitor);
		
		// add component to our workspace
		IFlowNodeConnection.IComponentAdditionOp componentOps = wsConn.componentOpFactory().addComponent(component, false);
		wsConn.applyComponentOperations(Collections.singletonList(componentOps), monitor);
		
		// add component to our flow target, if we have one
		IWorkspaceHandle streamHandle = Flow.getFlowTarget(repo, wsConn);
		if (streamHandle != null) {
			IWorkspaceConnection thisStream = getWorkspaceConnection(repo, streamHandle, monitor);
			thisStream.applyComponentOperations(Collections.singletonList(componentOps), monitor);
		}
		
		return component.getItemId().getUuidValue();
	}
	
	@Override
	public void postRemoveComponent(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) 
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
		IComponentHandle componentHandle = (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		// The component is removed only from the given workspace; no flow target is touched.
		wsConn.applyComponentOperations(Collections.singletonList(wsConn.componentOpFactory().removeComponent(componentHandle, false)), false, null);
	}

	@Override
	public void postAddComponent(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) 
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
		IComponentHandle componentHandle = (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		// This handle refers to the same workspace as wsConn, built from the same rwsUUID, for the
		// service call below.
		IWorkspaceHandle workspace = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.rwsUUID), null);
		IScmService scmService = (IScmService)((IClientLibraryContext)repo).getServiceInterface(IScmService.class);
		IBaselineHandle baseline = null;
		
		// With a baseline id, the component is seeded from that baseline's configuration.
		// Otherwise it is added as configured in the workspace's current flow target.
		if (parms.baselineUUID != null) {
			baseline = (IBaselineHandle)IBaseline.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.baselineUUID), null);
			IConnection seed = SCMPlatform.getWorkspaceManager(repo).getBaselineConnection(baseline, monitor);
			wsConn.applyComponentOperations(Collections.singletonList(wsConn.componentOpFactory().addComponent(componentHandle, seed, false)), false, null);
		}
		else {
			IWorkspaceHandle streamHandle = Flow.getFlowTarget(repo, wsConn);
			scmService.addComponentFromWorkspace(workspace, componentHandle, streamHandle, false, null, null, null);
		}
	}

	@Override
	public String postCreateRepositoryWorkspace(ParmsCreateRepositoryWorkspace parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection stream;
		
		if (parms.flowTargetUUID != null) {
			stream = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		}
		else {
			stream = null;
		}
		
		// Without a flow target the workspace is created with no stream (null).
		IWorkspaceConnection newWS = SCMPlatform.getWorkspaceManager(repo).createWorkspace(
				repo.loggedInContributor(), parms.name, parms.description, stream, null, monitor);
		IReadScope scope = null;
		if ("private".equals(parms.visibility)) {
			scope = IReadScope.FACTORY.createPrivateScope();
			newWS.setOwnerAndVisibility(IScmService.NOOP_OWNER, scope, monitor);
		}
		else {
			if ("public".equals(parms.visibility)) {
				scope = IReadScope.FACTORY.createPublicScope();
				newWS.setOwnerAndVisibility(IScmService.NOOP_OWNER, scope, monitor);
			}
			else {
				IContributorDeferringScope cds = IReadScope.FACTORY.createContributorDeferringScope();
				cds.setScope(session.getProjectArea());
				newWS.setOwnerAndVisibility(repo.loggedInContributor(), cds, null);
			}
		}
		
		// add the components specified to this workspace...
		if (parms.flowTargetUUID != null) {
			IWorkspaceConnection streamConnection = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
			int numComponents = (parms.components == null ? 0 : parms.components.length);
			List<IComponentOp> addOps = new ArrayList<IComponentOp>();
			
			for (int i=0; (i < numComponents); i++) {
				addOps.add(newWS.componentOpFactory().addComponent(
						(IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.components[i]), null), streamConnection, false));
			}
			
			newWS.applyComponentOperations(addOps, monitor);
		}
		
		// The returned value is the new workspace's item id as a UUID string.
		return newWS.getResolvedWorkspace().getItemId().getUuidValue();
	}

	@Override
	public void postChangeFlowTarget(ParmsChangeFlow parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		// Edits go to a working copy of the flow table and take effect only when it is written
		// back at the end.
		IFlowTable flowTable = wsConn.getFlowTable().getWorkingCopy();
		
		// A null target clears both the current accept flow and the current deliver flow, leaving
		// the workspace with no current flow.
		if (parms.flowTargetUUID == null) {
			flowTable.unsetCurrentAcceptFlow();
			flowTable.unsetCurrentDeliverFlow();
		}
		else {
			IWorkspaceHandle target = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.flowTargetUUID), null);
			IFlowEntry acceptEntry = flowTable.getAcceptFlow(target);
			
			// With a component, the entries become current for that component only; without one,
			// for the whole workspace. A target with no accept or deliver entry is skipped rather
			// than treated as an error.
			if (parms.componentUUID != null) {
				IComponentHandle component = (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.componentUUID), null);
				if (acceptEntry != null) flowTable.setCurrent(acceptEntry, component);
				IFlowEntry deliverEntry = flowTable.getDeliverFlow(target);
				if (deliverEntry != null) flowTable.setCurrent(deliverEntry, component);
			}
			else {
				if (acceptEntry != null) flowTable.setCurrent(acceptEntry);
				IFlowEntry deliverEntry = flowTable.getDeliverFlow(target);
				if (deliverEntry != null) flowTable.setCurrent(deliverEntry);
			}
		}
		
		wsConn.setFlowTable(flowTable, null);
	}

	@Override
	public String postCreateStream(ParmsCreateStream parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		// Only the project area's name is fetched, enough to create the stream in it.
		IProjectArea ipa = (IProjectArea)repo.itemManager().fetchPartialItem(
				IProjectArea.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.projectAreaUUID), null), IItemManager.REFRESH, Collections.singletonList("name"), monitor);
		// The new stream is created with an empty description.
		IWorkspaceConnection newStream = SCMPlatform.getWorkspaceManager(repo).createStream(ipa, parms.name, "", null);
		
		return newStream.getResolvedWorkspace().getItemId().getUuidValue();
	}

	@Override
	public void postDeleteRepositoryWorkspace(ParmsDeleteRepositoryWorkspace parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		// unload it first
		postUnload(new ParmsUnload(parms.passTicket, parms.clientKey, parms.rwsUUID, false), monitor);
		SCMPlatform.getWorkspaceManager(repo).deleteWorkspace(
				(IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(repo, UUID.valueOf(parms.rwsUUID), null), monitor);
	}

	@Override
	public void postCancelDeliver(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		// Clearing the stored report leaves postReRunDeliver nothing to re-run.
		session.setPendingDeliver(null);
	}
	
	@Override
	public void postCompleteChangeSet(ParmsCompleteChangeSet parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) LOG.debug(parms);
		
		// Ensure closed the changeset(s) passed to us
		ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		// A null changeset id array yields an empty list, which is still passed to ensureClosed.
		int numCS = (parms.changesetID == null ? 0 : parms.changesetID.length);
		List<IChangeSetHandle> csHandles = new ArrayList<IChangeSetHandle>(numCS);
		
		for (int i=0; (i < numCS); i++) {
			csHandles.add((IChangeSetHandle)IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID[i]), null));
		}
		wsConn.ensureClosed(csHandles, monitor);
	}
	
	@Override
	public DeliverResultDTO postReRunDeliver(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) LOG.debug(parms);

		ISPFSession session = getSession(parms.clientKey);
		DeliverResultDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createDeliverResultDTO();
		IOperationReport oldReport = session.getPendingDeliver();
	
		// Check we have a deliver operation to re-run !
		if (oldReport != null) {
			session.setPendingDeliver(null);
			AdvisableOperation op = oldReport.getOperation();
			ITeamRepository repo = session.getLoggedInRepository();
			IProcessItemService service = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
			IClientProcess process = service.getClientProcess(op.getProcessArea(), monitor);
			
			try {
				process.reAdviseAndExecute(op, oldReport, monitor);
				
				result.setSuccess(true);
			}
			catch (TeamOperationCanceledException ex) {
				result.setSuccess(false);
				result.setMessage(ex.getMessage());
				IOperationReport newReport = ex.getReport();
				result.getReports().addAll(parseOperationReport(newReport));
				session.setPendingDeliver(newReport);
			}
		}
		
		// With no pending deliver, the result is returned without success, message or reports
		// being set.
		return result;
	}

/**
 * Each public call first resolves the caller's session from the client key and works against that
 * session's logged-in repository.
 */
	
	@Override
	public DeliverResultDTO postDeliver(ParmsDeliver parms, IProgressMonitor monitor) throws TeamRepositoryException
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		// A null ID array is treated as an empty list of change sets. The same applies to
		// baselines below.
		int numCS = parms.changesetID == null ? 0 : parms.changesetID.length;
		List<IChangeSetHandle> changeSets = new ArrayList<IChangeSetHandle>(numCS);
		for (int i = 0; i < numCS; i++)
		{
			changeSets.add((IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID[i]), null));
		}
		
		int numBL = parms.baselineID == null ? 0 : parms.baselineID.length;
		List<IBaselineHandle> baselines = new ArrayList<IBaselineHandle>(numBL);
		for (int i = 0; i < numBL; i++)
		{
			baselines.add((IBaselineHandle) IBaseline.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.baselineID[i]), null));
		}
		
		IWorkspaceConnection sourceConn = getWorkspaceConnection(repo, parms.sourceWSUUID, monitor);
		
		IDeliverOperation deliverOperation = IOperationFactory.instance.getDeliverOperation(ZDeliverDilemmaHandler.getInstance());
		// The deliver operation is told not to build an update report. The result carries only
		// success, message and advisor reports.
		deliverOperation.setPopulateUpdateReport(false);
		// The target is the flow target of the source workspace's connection. The advisor report
		// is built against the source's resolved workspace.
		deliverOperation.deliver(sourceConn, SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(Flow.getFlowTarget(repo, sourceConn), monitor), 
				getReport(repo, sourceConn.getResolvedWorkspace(), monitor), baselines, changeSets, new ArrayList<>());
		
		DeliverResultDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createDeliverResultDTO();
		
		try
		{	
			runOp(deliverOperation, monitor);
			
			result.setSuccess(true);
			
		}
		catch (TeamOperationCanceledException ex)
		{
			result.setSuccess(false);
			result.setMessage(ex.getMessage());
			
			IOperationReport report = ex.getReport();
			
			result.getReports().addAll(parseOperationReport(report));
			
			// Only the canceled outcome stores a report on the session. A successful deliver
			// leaves the session's pending deliver unchanged.
			session.setPendingDeliver(report);
		}
		
		return result;
	}
	
	/**
	 * Turns one participant report into at most one advisor DTO, and only when its severity is
	 * ERROR.
	 */
	private static List<AdvisorReportDTO> parseParticipantReport(IParticipantReport report)
	{
		List<AdvisorReportDTO> result = new ArrayList<AdvisorReportDTO>();
		
		if (report.getSeverity() == IStatus.ERROR)
		{
			AdvisorReportDTO dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createAdvisorReportDTO();
			
			boolean overrulable = report.isOverrulable();
			dto.setIsOverrulable(overrulable);
			
			// Overrule is requested on this report object itself. postDeliver keeps the canceled
			// operation's report on the session, so the request stays attached to what is stored.
			if (overrulable && report instanceof ParticipantReportImpl)
			{
				((ParticipantReportImpl)report).setRequestOverrule(true);
			}
			
			String desc = "";
			IReportInfo[] infos = report.getInfos();
			if (infos != null)
			{
				// Stops at the first description that is not blank. If none qualifies, the message
				// stays the empty string.
				for (int i = 0; i < infos.length && desc.length() == 0; i++)
				{
					String thisDesc = infos[i].getDescription();
					if (thisDesc != null  &&  thisDesc.trim().length() > 0)
					{
						desc = thisDesc;
					}
				}
			}
			
			dto.setMessage(desc);
			
			result.add(dto);
		}
		
		return result;
	}
	
	/**
	 * Flattens an operation report tree into advisor DTOs, taking participants first and then
	 * nested operation reports, in array order.
	 */
	private static List<AdvisorReportDTO> parseOperationReport(IOperationReport report)
	{
		List<AdvisorReportDTO> result = new ArrayList<AdvisorReportDTO>();
		
		// Only ERROR-severity reports are walked. A nested report is recursed into only when its
		// parent is also ERROR, so errors under a non-error parent are never collected.
		if (report.getSeverity() == IStatus.ERROR)
		{
			IParticipantReport[] participantReports = report.getParticipantReports();
			if (participantReports != null)
			{
				for (IParticipantReport pRept : participantReports)
				{
					result.addAll(parseParticipantReport(pRept));
				}
			}
			
			IOperationReport[] opReports = report.getOperationReports();
			if (opReports != null)
			{
				for (IOperationReport opRept : opReports)
				{
					result.addAll(parseOperationReport(opRept));
				}
			}
		}
		
		return result;
	}
	
	@Override
	public void postAssociateWI(ParmsAssociateWI parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();

		doWIAssociation(repo, parms.workItem, 
				(IChangeSetHandle)IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), 
				getWorkspaceConnection(repo, parms.wsUUID, monitor),
				monitor);
	}

	@Override
	public void postDissociateWI(ParmsAssociateWI parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();

		IChangeSetHandle changeSetHandle =
				(IChangeSetHandle)IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);
		
		IFileSystemWorkItemManager manager =
				(IFileSystemWorkItemManager) repo.getClientLibrary(IFileSystemWorkItemManager.class);
		
		ProviderFactory providerFactory = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
		List<ILink> links = ChangeSetLinks.findLinks(providerFactory, changeSetHandle, 
				new String[]{"com.ibm.team.filesystem.workitems.change_set"},
				monitor);
		
		ILink linkToRemove = null;

		// The work item ID must be a decimal integer string. Integer.parseInt throws
		// NumberFormatException otherwise.
		IWorkItemHandle workItemHandle = ((IWorkItemClient)repo.getClientLibrary(IWorkItemClient.class)).findWorkItemById(Integer.parseInt(parms.workItem), IWorkItem.SMALL_PROFILE, monitor);
		
		// The lookup is done before any link is touched, so an unknown work item ID fails without
		// deleting anything.
		if (workItemHandle == null)
		{
			throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, parms.workItem));
		}
		
		// Every link is scanned without breaking. If several links point at the same work item,
		// the last one found is the one deleted.
		for (ILink link : links)
		{
			IReference targetRef = link.getTargetRef();
			if (targetRef.isItemReference())
			{
				IItemReference ref = (IItemReference) targetRef;

				IItemHandle refHandle = ref.getReferencedItem();

				if (refHandle instanceof IWorkItemHandle)
				{
					if (refHandle.sameItemId(workItemHandle))
					{
						linkToRemove = link;
					}
				}
			}
		}
		
		if (linkToRemove != null)
		{
			manager.deleteLinks(Collections.singletonList(linkToRemove), monitor);
		}
	}

	@Override
	public WorkitemDTO[] getAllAssociatedWI(ParmsAllAssociatedWI parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		List<WorkitemDTO> result = new ArrayList<WorkitemDTO>();

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		IChangeSetHandle changeSetHandle =
				(IChangeSetHandle)IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);
		
		IProjectAreaHandle pa = session.getProjectArea();
		
		IWorkItemClient wiClient = (IWorkItemClient)repo.getClientLibrary(IWorkItemClient.class);
		
		ProviderFactory providerFactory = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
		List<ILink> links = ChangeSetLinks.findLinks(providerFactory, changeSetHandle, 
				new String[]{"com.ibm.team.filesystem.workitems.change_set"},
				monitor);
		
		for (ILink link : links)
		{
			IReference targetRef = link.getTargetRef();
			if (targetRef.isItemReference())
			{
				IItemReference ref = (IItemReference) targetRef;

				IItemHandle refHandle = ref.getReferencedItem();

				if (refHandle instanceof IWorkItemHandle)
				{
					// Only these four properties are fetched, and they are the only ones read
					// below.
					IWorkItem thisWI = 
							(IWorkItem) repo.itemManager().fetchPartialItem(refHandle, IItemManager.REFRESH, Arrays.asList(
									IWorkItem.ID_PROPERTY,
									IWorkItem.SUMMARY_PROPERTY,
									IWorkItem.STATE_PROPERTY,
									IWorkItem.TYPE_PROPERTY
									), null);
					
					WorkitemDTO workitemDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkitemDTO();
					
					workitemDTO.setItemId(Integer.toString(thisWI.getId()));
					
					workitemDTO.setSummary(thisWI.getHTMLSummary().getPlainText());
					workitemDTO.setType(thisWI.getWorkItemType());
					
					// If the workflow or state lookup throws, the status is reported as the empty
					// string rather than failing the whole listing.
					String stateName = "";
					try
					{
						Identifier<IState> state = null;
						state = thisWI.getState2();
						IWorkflowInfo workflowInfo = wiClient.getWorkflow(thisWI.getWorkItemType(), pa, monitor);
						stateName = workflowInfo.getStateName(state);
					}
					catch(Exception e){}
					
					workitemDTO.setStatus(stateName);
					
					result.add(workitemDTO);
				}
			}
		}
		
		return result.toArray(new WorkitemDTO[result.size()]);
	}

	@Override
	public void postDiscard(ParmsDiscard parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		// A null ID array means no change sets are passed to the discard.
		int numCS = parms.changesetID == null ? 0 : parms.changesetID.length;
		List<IChangeSetHandle> changeSets = new ArrayList<IChangeSetHandle>(numCS);
		for (int i = 0; i < numCS; i++)
		{
			changeSets.add((IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID[i]), null));
		}
		
		ZDiscardDilemmaHandler handler = new ZDiscardDilemmaHandler();
		
		ISPFSession session = getSession(parms.clientKey);
		IDiscardOperation op = IOperationFactory.instance.getDiscardOperation(handler);

		op.discard(getWorkspaceConnection(session.getLoggedInRepository(), parms.wsUUID, monitor), changeSets);
		
		// need to switch user to make this happen
		switchAuth(session.getMVSID(), parms.passTicket);
		try
		{	
			runChangeChangesetHistoryOp(op, handler, monitor);
		}
		catch (Exception e)
		{
			// Switch back before rethrowing so a failed run does not leave the switched identity
			// in place.
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
	}
	
	@Override
	public UnresolvedDTO[] getUnresolved(ParmsLoadz parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
	
		IWorkspaceHandle targetWSHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.
				createItemHandle(UUID.valueOf(parms.workspaceUUID), null);
		
		List<UnresolvedDTO> result = new ArrayList<UnresolvedDTO>();
		
		int numSandbox = 0;
		// A null prefix or destination simply means that sandbox is left out. getSandbox may also
		// yield null.
		ISandbox mvsSandbox = parms.mvsPrefix == null ? null : getSandbox(parms.mvsPrefix);
		if (mvsSandbox != null)
		{
			numSandbox++;
		}
		ISandbox hfsSandbox = parms.hfsDestination == null ? null : getSandbox(parms.hfsDestination);
		if (hfsSandbox != null)
		{
			numSandbox++;
		}
		
		// The array is sized to the number of sandboxes actually found: 0, 1 or 2. The MVS sandbox
		// always comes first when both are present.
		ISandbox[] sandboxes = new ISandbox[numSandbox];
		
		numSandbox = 0;
		if (mvsSandbox != null)
		{
			sandboxes[numSandbox++] = mvsSandbox;
		}
		
		if (hfsSandbox != null)
		{
			sandboxes[numSandbox] = hfsSandbox;
		}
		
		// Everything that touches the sandboxes runs under the switched identity. Every exit
		// through the try must be paired with unSwitchAuth.
		switchAuth(session.getMVSID(), parms.passTicket);
		
		try
		{
			IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);
			
			LocalChangeManager lcm = LocalChangeManager.getInstance();
			// Local changes are refreshed once for all sandboxes before any per-component sync
			// reads pending changes.
			lcm.refreshChanges(sandboxes, ILocalChangeManager.RefreshType.TRAVERSE_ALL_KNOWN, monitor);
			
			List<IComponent> components = repo.itemManager().fetchPartialItems(Flow.getIncludedComponents(repo, wsConn, monitor), IItemManager.REFRESH, 
					Collections.singletonList(IComponent.NAME_PROPERTY), monitor);
			
			ILocalChange[] mvsChanges = null;
			ILocalChange[] hfsChanges = null;
			
			// Changes are collected per component. Each sandbox is synced for that component
			// before its pending changes are read.
			for (IComponent comp : components)
			{
				if (mvsSandbox != null)
				{
					lcm.syncPendingChanges(targetWSHandle, comp, mvsSandbox, monitor);
					mvsChanges = lcm.getPendingChanges(targetWSHandle, comp, mvsSandbox);
					
					// MVS paths are built as root, a dot, the first segment, then the second
					// segment in parentheses. For example, root "A.B" with segments "SRC" and
					// "MEM" gives "A.B.SRC(MEM)".
					String root = mvsSandbox.getRoot().toOSString() + '.';
					
					for (ILocalChange change : mvsChanges)
					{
						UnresolvedDTO unresolvedDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createUnresolvedDTO();
						
						IRelativeLocation path = change.getPath();
						
						// data set name followed by the member in parentheses
						String sPath = root + path.segment(0) + '(' + path.segment(1) + ')';
						
						unresolvedDTO.setPath(sPath);
						unresolvedDTO.setType(change.getType());
						
						result.add(unresolvedDTO);
					}
				}
				
				if (hfsSandbox != null)
				{
					lcm.syncPendingChanges(targetWSHandle, comp, hfsSandbox, monitor);
					hfsChanges = lcm.getPendingChanges(targetWSHandle, comp, hfsSandbox);
					
					String root = hfsSandbox.getRoot().toOSString();
					
					for (ILocalChange change : hfsChanges)
					{
						UnresolvedDTO unresolvedDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createUnresolvedDTO();
						
						IRelativeLocation path = change.getPath();
						
						// No separator is inserted here, so the relative path's OS form is
						// appended directly to the root string.
						String sPath = root + path.toPath().toOSString();
						
						unresolvedDTO.setPath(sPath);
						unresolvedDTO.setType(change.getType());
						
						result.add(unresolvedDTO);
					}
				}
			}
		}
		catch (Exception e)
		{
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
		
		return result.toArray(new UnresolvedDTO[result.size()]);
	}

	/**
	 * Check in all pending MVS and HFS changes of the workspace's included components. The changes are checked into the changesetID if supplied. If both a
	 * changesetID and a workItem are supplied, that changeset is associated with the workItem.
	 */
	@Override
	public void postCheckinAll(ParmsLoadz parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		IWorkspaceHandle targetWSHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.workspaceUUID), null);

		// Count the sandboxes that are actually in use
		int numSandbox = 0;
		ISandbox mvsSandbox = parms.mvsPrefix == null ? null : getSandbox(parms.mvsPrefix);
		if (mvsSandbox != null) {
			numSandbox++;
		}
		ISandbox hfsSandbox = parms.hfsDestination == null ? null : getSandbox(parms.hfsDestination);
		if (hfsSandbox != null) {
			numSandbox++;
		}

		// The sandboxes are counted first so the array has no null slots. The MVS sandbox, when
		// present, always takes index 0.
		ISandbox[] sandboxes = new ISandbox[numSandbox];

		numSandbox = 0;
		if (mvsSandbox != null) {
			sandboxes[numSandbox++] = mvsSandbox;
		}
		if (hfsSandbox != null) {
			sandboxes[numSandbox] = hfsSandbox;
		}

		// Every path out of the try block calls unSwitchAuth exactly once: the catch does it
		// before rethrowing, and the success path does it at the end.
		switchAuth(session.getMVSID(), parms.passTicket);

		try {

			IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);

			LocalChangeManager lcm = LocalChangeManager.getInstance();

			// Local changes are refreshed before each component's pending changes are synced and
			// read.
			lcm.refreshChanges(sandboxes, ILocalChangeManager.RefreshType.TRAVERSE_ALL_KNOWN, monitor);

			// Only the component names are fetched.
			List<IComponent> components = repo.itemManager().fetchPartialItems(Flow.getIncludedComponents(repo, wsConn, monitor),
				IItemManager.REFRESH, Collections.singletonList(IComponent.NAME_PROPERTY), monitor);
			ILocalChange[] mvsChanges = null;
			ILocalChange[] hfsChanges = null;

			List<ILocalChange> allChanges = new ArrayList<>();

			for (IComponent comp : components) {
				// Gather for checkin all MVS file changes

				if (mvsSandbox != null) {
					lcm.syncPendingChanges(targetWSHandle, comp, mvsSandbox, monitor);
					mvsChanges = lcm.getPendingChanges(targetWSHandle, comp, mvsSandbox);
					for (ILocalChange change : mvsChanges) {
						allChanges.add(change);
					}
				}

				// Gather for checkin all HFS file changes

				if (hfsSandbox != null) {
					lcm.syncPendingChanges(targetWSHandle, comp, hfsSandbox, monitor);
					hfsChanges = lcm.getPendingChanges(targetWSHandle, comp, hfsSandbox);
					for (ILocalChange change : hfsChanges) {
						allChanges.add(change);
					}
				}
			}

			// With no pending changes, nothing is checked in and the work item is never looked up
			// or validated.
			if (allChanges.size() > 0) {

				ICheckinOperation checkinOperation = IOperationFactory.instance.getCheckinOperation(ZCommitDilemmaHandler.getDefault(),
					getRepositoryResolver(repo));

				ILocalChange[] changes = allChanges.toArray(new ILocalChange[allChanges.size()]);

				IChangeSetHandle csHandle = parms.changesetID == null ? null
						: (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);

				IWorkItem workItem = null;
				
				// Associate with work item.
				if (parms.workItem != null && csHandle != null) {
					workItem = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class)).findWorkItemById(Integer.parseInt(parms.workItem), IWorkItem.SMALL_PROFILE,
						monitor);
					if (workItem == null) {
						throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, parms.workItem));
					}
					doWIAssociation(repo, workItem, csHandle, wsConn, monitor);
				}
				
				// A null comment is sent as an empty string.
				checkinOperation.requestCheckin(changes, csHandle, parms.comment == null ? "" : parms.comment, monitor); //$NON-NLS-1$
				runCheckinOp(checkinOperation, ZCommitDilemmaHandler.getDefault(), monitor);
			}

		} catch (Exception e) {

			unSwitchAuth(session.getMVSID(), parms.passTicket);

			// If there is encoded failures from an upload display all their messages as one

			if (ZCommitDilemmaHandler.getDefault().getFailedEncoded().size() > 0) {

				StringBuilder error = new StringBuilder();
				Iterator<IEncodingUploadFailure> iterator = ZCommitDilemmaHandler.getDefault().getFailedEncoded().iterator();
				while (iterator.hasNext()) {
					IEncodingUploadFailure failure = iterator.next();

					error.append(failure.getStatus().getMessage());
					error.append("\n"); //$NON-NLS-1$

				}

				throw new Exception(error.toString());

			} else {
				throw e;
			}
		}

		unSwitchAuth(session.getMVSID(), parms.passTicket);

	}

	/**
	 * Accepts the given change sets and baselines into the destination workspace.
	 */
	@Override
	public WarningDTO postAccept(ParmsAccept parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		IWorkspaceUpdateOperation op = IOperationFactory.instance.getWorkspaceUpdateOperation(ZWorkspaceUpdateDilemmaHandler.getDefault());

		// The setting is stored on the shared default handler, so it applies to the run below.
		ZWorkspaceUpdateDilemmaHandler.getDefault().setPermitsUncheckedIn(parms.getPermitsUnchecked());

		// Get the destination workspace connection

		IWorkspaceHandle targetWSHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.wsUUID), null);

		IWorkspaceConnection targetWSConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(targetWSHandle, monitor);

		WarningDTO warning = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWarningDTO();

		// Gather all change sets specified

		int numCS = parms.changesetID == null ? 0 : parms.changesetID.length;

		List<IChangeSetHandle> changeSets = new ArrayList<>(numCS);

		for (int i = 0; i < numCS; i++) {
			changeSets.add((IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID[i]), null));
		}

		// Add change sets to operation

		op.acceptChangeSets(targetWSConn, repo, changeSets);

		// Gather baselines

		int numBL = parms.baselineID == null ? 0 : parms.baselineID.length;

		if (numBL > 0) {

			List<IBaselineHandle> baselines = new ArrayList<>(numBL);

			for (int i = 0; i < numBL; i++) {
				baselines.add((IBaselineHandle) IBaseline.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.baselineID[i]), null));
			}

			// Add baselines to operation

			op.accept(targetWSConn, SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(Flow.getFlowTarget(repo, targetWSConn), monitor), getReport(repo,
				targetWSHandle, monitor), baselines, new ArrayList<>(), new ArrayList<>());
		}

		// Only running the operation uses the switched credentials. Building it above uses the
		// session's own login.
		switchAuth(session.getMVSID(), parms.passTicket);

		try {
			runChangeChangesetHistoryOp(op, ZWorkspaceUpdateDilemmaHandler.getDefault(), monitor);
		} catch (AcceptException e) {
			// A failed accept is reported as a warning rather than an error
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			// A failed accept is returned with status -1 and the exception message instead of
			// being thrown.
			warning.setStatus(-1);
			warning.setMessage(e.getMessage());
			return warning;
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}

		unSwitchAuth(session.getMVSID(), parms.passTicket);
		// On success the status is the number of conflicts in the target workspace's report, so 0
		// means no conflicts.
		warning.setStatus(targetWSConn.conflictReport().conflicts().size());
		return warning;
	}

	private static void doWIAssociation(ITeamRepository repo, IWorkItem workItem, IChangeSetHandle csHandle, IWorkspaceConnection wsConn, IProgressMonitor monitor)
			throws TeamRepositoryException {
		IFileSystemWorkItemManager wiManager = (IFileSystemWorkItemManager) repo.getClientLibrary(IFileSystemWorkItemManager.class);
		wiManager.createLink(wsConn.getResolvedWorkspace(), csHandle, new IWorkItemHandle[] { workItem }, monitor);
	}

	/**
	 * Looks the work item up by its number and then links it. Throws ItemNotFoundException when no
	 * work item has that id.
	 */
	private static void doWIAssociation(ITeamRepository repo, String wiNumber, IChangeSetHandle csHandle, IWorkspaceConnection wsConn, IProgressMonitor monitor)
			throws TeamRepositoryException {
		IWorkItem workItem = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class)).findWorkItemById(Integer.parseInt(wiNumber), IWorkItem.SMALL_PROFILE,
			monitor);
		if (workItem == null) {
			throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, wiNumber));
		}

		IFileSystemWorkItemManager wiManager = (IFileSystemWorkItemManager) repo.getClientLibrary(IFileSystemWorkItemManager.class);
		wiManager.createLink(wsConn.getResolvedWorkspace(), csHandle, new IWorkItemHandle[] { workItem }, monitor);
	}

	/**
	 * Returns the pending local changes of the sandbox's loaded configurations that are deletions.
	 */
	private List<ILocalChange> getAllLocalDeletions(ISandbox sandbox, IProgressMonitor monitor) throws FileSystemException {

		List<ILocalChange> allLocalDeletions = new ArrayList<>();

		ILocalChangeManager lcm = FileSystemCore.getSharingManager().getLocalChangeManager();

		// Known changes are recomputed before each loaded configuration's pending changes are
		// synced and read.
		lcm.refreshChanges(new ISandbox[] { sandbox }, ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN, monitor);

		Collection<LoadedConfigurationDescriptor> configDescriptors = sandbox.allLoadedConfigurations(monitor);

		for (LoadedConfigurationDescriptor descriptor : configDescriptors) {
			lcm.syncPendingChanges(descriptor.connectionHandle, descriptor.componentHandle, sandbox, monitor);

			ILocalChange[] changes = lcm.getPendingChanges(descriptor.connectionHandle, descriptor.componentHandle, sandbox);
			for (ILocalChange thisChange : changes) {
				// change type 4: deletion
				if (thisChange.isType(4)) {
					allLocalDeletions.add(thisChange);
				}
			}
		}

		// The list is never null. It is empty when no deletions are pending.
		return allLocalDeletions;
	}

	/*
	 * Check in all passed in members. If newCS is set a new changeset is created, linked to the work item if one is supplied; otherwise the supplied changeset
	 * is used. Members that no longer exist are checked in as deletions where a matching local deletion is found.
	 */
	@Override
	public void postCheckin(ParmsCheckin parms, IProgressMonitor monitor) throws Exception {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		int numMembers = parms.members == null ? 0 : parms.members.length;

		// An empty or absent member list returns before the session is looked up or the
		// credentials are switched.
		if (numMembers == 0) {
			return;
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		if (parms.newCS) {
			IWorkItem workItem = null;
			
			// The work item is resolved before the change set is created. An unknown or
			// non-numeric number therefore fails before anything is created.
			if (parms.workItem != null) {
				workItem = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class)).findWorkItemById(Integer.parseInt(parms.workItem), IWorkItem.SMALL_PROFILE,
					monitor);
				if (workItem == null) {
					throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, parms.workItem));
				}
			}
			
			// The new change set is created in the component and workspace of the first member's
			// share. The other members are expected to belong to the same share.
			ISharingDescriptor descriptor = findShareable(parms.members[0], session).getShare(monitor).getSharingDescriptor();

			IWorkspaceConnection wsConn = getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor);

			IChangeSetHandle csHandle = wsConn.createChangeSet(descriptor.getComponent(), parms.comment == null ? "" : parms.comment, true, monitor); //$NON-NLS-1$

			if (parms.workItem != null) {
				doWIAssociation(repo, workItem, csHandle, wsConn, monitor);
			}
			
			// Overwriting changesetID makes the new change set the target of every request below.
			parms.changesetID = csHandle.getItemId().getUuidValue();
		}

		IChangeSetHandle csHandle = parms.changesetID == null ? null
				: (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);

		ICheckinOperation checkinOperation = IOperationFactory.instance.getCheckinOperation(ZCommitDilemmaHandler.getDefault(), getRepositoryResolver(repo));

		switchAuth(session.getMVSID(), parms.passTicket);

		try {
			List<IShareable> shareables = new ArrayList<>();
			List<String> possibleDeletions = new ArrayList<>();
			List<ILocalChange> deletions = new ArrayList<>();

			for (int i = 0; i < numMembers; i++) {
				// Members that findShareable cannot resolve are skipped without notice. Existing
				// ones are checked in directly. Missing ones are kept for deletion matching.
				IShareable thisShareable = findShareable(parms.members[i], session);
				if (thisShareable != null) {
					if (thisShareable.exists(monitor)) {
						shareables.add(thisShareable);
					} else {
						possibleDeletions.add(parms.members[i]);
					}
				}
			}

			checkinOperation.requestCheckin(shareables.toArray(new IShareable[shareables.size()]), csHandle, parms.comment, monitor);

			//If we have some deletions to commit then gather them and add them to the same checkin operation

			if (possibleDeletions.size() > 0) {
				// The sandbox comes only from the first missing member's share root. Missing
				// members under another sandbox find no match and are left out of the checkin
				// without an error.
				ISandbox sandbox = getSandbox(findShareRoot(possibleDeletions.get(0), session));
				ILocation root = sandbox.getRoot();

				List<ILocalChange> allLocalDeletions = getAllLocalDeletions(sandbox, monitor);

				for (String possibleDeletion : possibleDeletions) {
					ILocalChange matchingDel = null;
					int numLocalDels = allLocalDeletions == null ? 0 : allLocalDeletions.size();
					// The bound is re-read for each member because a matched entry is removed from
					// the list. Removing at i is safe because the loop ends as soon as matchingDel
					// is set. Each local deletion can match at most one member.
					for (int i = 0; i < numLocalDels && matchingDel == null; i++) {
						ILocalChange thisDel = allLocalDeletions.get(i);
						IRelativeLocation origPath = thisDel.getOriginalPath();
						// The last segment is replaced by getActualMemberName before comparing.
						// The result is joined to the sandbox root and must equal the member
						// string exactly as given.
						origPath = origPath.getParent().append(getActualMemberName(origPath));

						if (root.append(origPath).toOSString().equals(possibleDeletion)) {
							allLocalDeletions.remove(i);
							matchingDel = thisDel;
						}
					}

					if (matchingDel != null) {
						deletions.add(matchingDel);
					}
				}
			}

			if (deletions.size() > 0) {
				// Deletions go into the same operation as the existing members, so everything is
				// committed by the single run below.
				checkinOperation.requestCheckin(deletions.toArray(new ILocalChange[deletions.size()]), csHandle, parms.comment, monitor);
			}

			runCheckinOp(checkinOperation, ZCommitDilemmaHandler.getDefault(), monitor);

		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}

		unSwitchAuth(session.getMVSID(), parms.passTicket);
	}

	/**
	 * Takes locks on passed in members in their flow target workspaces.
	 */
	@Override
	public void postLock(ParmsLock parms, IProgressMonitor monitor) throws TeamRepositoryException {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		// Lock requests are collected for all members and executed together by one run at the end.
		// Members whose workspace has no flow target get no request.
		ILockOperation lockOperation = IOperationFactory.instance.getLockOperation(null);

		int numMembers = parms.members == null ? 0 : parms.members.length;

		for (int i = 0; i < numMembers; i++) {

			IShareable shareable = findShareable(parms.members[i], session);

			// The result of findShareable is used without a null check.
			ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();

			IWorkspaceHandle flowTarget = Flow.getFlowTarget(repo, getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor));

			if (flowTarget != null) {

				lockOperation.lock(SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(flowTarget, monitor), descriptor.getComponent(),
					shareable.getVersionable(monitor));
			}
		}

		lockOperation.run(monitor);

	}

	/**
	 * Releases the logged-in user's locks on passed in members in their flow target workspaces.
	 */
	@Override
	public void postUnlock(ParmsLock parms, IProgressMonitor monitor) throws TeamRepositoryException {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		// Requests are collected and run once at the end. Members whose workspace has no flow
		// target are skipped.
		IUnlockOperation unlockOperation = IOperationFactory.instance.getUnlockOperation(null);

		// Loop through all and unlock
		int numMembers = parms.members == null ? 0 : parms.members.length;

		for (int i = 0; i < numMembers; i++) {

			IShareable shareable = findShareable(parms.members[i], session);

			ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();

			IWorkspaceHandle flowTarget = Flow.getFlowTarget(repo, getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor));

			if (flowTarget != null) {
				// Passing the logged-in contributor limits the release to that user's locks.
				unlockOperation.unlock(SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(flowTarget, monitor), descriptor.getComponent(),
					shareable.getVersionable(monitor), repo.loggedInContributor());
			}
		}

		unlockOperation.run(monitor);
	}

/**
 * Shares MVS data set members or HFS files into a workspace component and returns the UUIDs of the
 * change sets that hold the shared content.
 */

  @Override
  public String[] postShare(ParmsShare parms, IProgressMonitor monitor) throws ZComponentException,
      FileAgentRepositoryException, TeamRepositoryException, PDSManagerException, Exception {
    if (LOG.isDebugEnabled()) {
      LOG.debug(parms);
    }

    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();
    final IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);
    final IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(repo,
        UUID.valueOf(parms.componentUUID), null);

    IChangeSetHandle csHandle = null;

    // An empty change set ID counts as absent.
    if (parms.changesetID != null && parms.changesetID.length() > 0) {
      csHandle = (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);
    }

    // From here on, work runs under the session's MVS ID with the pass ticket. Both the catch
    // block and the normal path call unSwitchAuth, so any new exit after this point must do the
    // same.
    switchAuth(session.getMVSID(), parms.passTicket);
    List<String> csUUIDs;
    try {
      // Change set choice: a z project share creates the project and comments the given or current
      // change set. An HFS project share or a plain share creates a new change set only when none
      // was passed in.
      if (parms.createProject) {
        if (!parms.hfs) {
          // create the zProj if we're not the hfs project share
          IspfZComponentFactory.createZComponentProject(repo, wsConn, componentHandle, parms.projectName, monitor);

          if (csHandle == null)
            csHandle = wsConn.getCurrentChangeSet(componentHandle);
          SCMPlatform.getWorkspaceManager(repo).setComment(
              csHandle,
              parms.comment == null ? Messages.ZFilesystemRestClient_SHARE_PROJECTS : parms.comment,
              monitor);
        } else if (csHandle == null)
          csHandle = wsConn.createChangeSet(componentHandle,
              parms.comment == null ? Messages.ZFilesystemRestClient_SHARE_PROJECTS : parms.comment, true, monitor);
      } else if (csHandle == null)
        csHandle = wsConn.createChangeSet(componentHandle, parms.comment == null ? "" : parms.comment, true, monitor); //$NON-NLS-1$

      if (parms.workItem != null && parms.workItem.length() > 0)
        doWIAssociation(repo, parms.workItem, csHandle, wsConn, monitor);

      final IShareOperation shareOp = IOperationFactory.instance
          .getShareOperation(ZShareDilemmaHandler.getInstance());
      final IConfiguration config = wsConn.configuration(componentHandle);

      List<ISandbox> sandboxesToRemove = new ArrayList<ISandbox>();

      // A null folder list queues nothing, but the share operation is still run below.
      final int numFolders = (parms.zFolders == null ? 0 : parms.zFolders.length);
      for (int i = 0; i < numFolders; i++) {
        final ParmsZFolderShare pzs = parms.zFolders[i];

        // HFS shares queue one share request per file, at the path "name/file".
        if (parms.hfs) {
          int numMembers = (pzs.getFiles() == null ? 0 : pzs.getFiles().length);
          for (int j = 0; j < numMembers; j++) {
            List<ILocation> toShare = new ArrayList<ILocation>();
            if (parms.createProject)
              createEclipseProject(pzs.getName(), pzs.getFiles()[j]);
            toShare.add(new PathLocation(pzs.getName() + '/' + pzs.getFiles()[j]));
            shareOp.share(wsConn, csHandle, componentHandle, toShare, false, monitor);
          }
        } else {
          // find the sandbox root
          String sandboxRoot = findShareRoot(pzs.getName(), session);

          // The z folder and its data set definition are created only when the folder is missing.
          // A data set definition is created only when the caller gave no dsdefUUID.
          if (!IspfZComponentFactory.isZfolderExist(wsConn, componentHandle, parms.projectName, pzs.getFolderName(),
              monitor)) {
            String dsdefUUID;

            if (pzs.dsdefUUID == null) {
              String relativeDSName = pzs.getName();
              // The data set name is made relative to the sandbox root, e.g. root "A.B" and name
              // "A.B.C" give ".C", then "C".
              if (sandboxRoot != null && relativeDSName.startsWith(sandboxRoot)) {
                relativeDSName = relativeDSName.substring(sandboxRoot.length());
                if (relativeDSName.length() > 0 && relativeDSName.charAt(0) == '.') {
                  relativeDSName = relativeDSName.substring(1);
                }
              }
              final IDataSetDefinition createdDSDef = createDataSetDefinition(repo, pzs.getName(), relativeDSName,
                  session.getProjectArea(), monitor);
              dsdefUUID = createdDSDef.getItemId().getUuidValue();
            } else {
              dsdefUUID = pzs.dsdefUUID;
            }

            IspfZComponentFactory.createZFolder(repo, wsConn, componentHandle, parms.projectName, dsdefUUID,
                pzs.getFolderName(), monitor);
          }

          int numMembers = (pzs.getFiles() == null ? 0 : pzs.getFiles().length);
          List<IRelativeLocation> locations = new ArrayList<IRelativeLocation>();

          // With no enclosing sandbox, the data set itself becomes the root. Such sandboxes are
          // registered for this call only and are deregistered after the share runs.
          boolean inExistingSandbox = sandboxRoot != null;
          if (!inExistingSandbox) {
            sandboxRoot = pzs.getName();

          }
          // need to register or get the sandbox
          ISandbox sandbox = getSandbox(sandboxRoot);
          if (!inExistingSandbox) {
            sandboxesToRemove.add(sandbox);
          }

          // The member paths are relative to the sandbox root, e.g. root "A.B" and name "A.B.SRC"
          // give {"SRC", member}. When the data set is the root, this is empty and only the member
          // name is used.
          String relativePath = pzs.getName().substring(sandboxRoot.length());

          if (relativePath.length() > 0 && relativePath.charAt(0) == '.') { // take the sep char if it's still there
            relativePath = relativePath.substring(1);
          }

          for (int j = 0; j < numMembers; j++) {
            if (relativePath.length() > 0) {
              locations.add(new RelativeLocation(new String[] { relativePath, pzs.getFiles()[j] }));
            } else {
              locations.add(new RelativeLocation(new String[] { pzs.getFiles()[j] }));
            }
          }

          IFolderHandle ifh = null;
          // Members go under projectName/zOSsrc/folderName, which exists at this point because it
          // was created above if missing.
          ifh = (IFolderHandle) config.resolvePath(config.rootFolderHandle(monitor), new String[] {
              parms.projectName, "zOSsrc", pzs.getFolderName() }, monitor); //$NON-NLS-1$

          shareOp.share(wsConn, csHandle, componentHandle, ifh, new String[0], sandbox, locations,
              pzs.getRemoteNames() == null ? null : Arrays.asList(pzs.getRemoteNames()), false/* allow overwrite */,
              null, monitor);

          // parms.binary must be non-null. Binary files get no line delimiter and
          // "application/unknown", while text files get the platform delimiter and "text/plain".
          for (IRelativeLocation relLoc : locations) {
            shareOp.assignFileProperties(sandbox.getRoot().append(relLoc),
                parms.binary.booleanValue() ? FileLineDelimiter.LINE_DELIMITER_NONE
                    : FileLineDelimiter.LINE_DELIMITER_PLATFORM, parms.binary.booleanValue() ? "application/unknown" //$NON-NLS-1$
                    : "text/plain", //$NON-NLS-1$
                monitor);
          }
        }
      }
      // All queued shares run in this one call. An exception is swallowed only when the dilemma
      // handler has recorded encoding upload failures, and those are thrown after auth is switched
      // back.
      try {
        runOp(shareOp, monitor);
      } catch (Exception e) {
        if (e instanceof FileSystemStatusException && ZShareDilemmaHandler.getInstance().getFailedEncoded() == null
            || ZShareDilemmaHandler.getInstance().getFailedEncoded().size() <= 0)
          throw e;
      }

      // Only sandboxes registered by this call are deregistered. Pre-existing sandboxes stay
      // registered.
      for (ISandbox sandbox : sandboxesToRemove) {
        FileSystemCore.getSharingManager().deregister(sandbox, monitor);
      }
      csUUIDs = new ArrayList<String>();

      Collection<IChangeSetHandle> commitedChangeSets = shareOp.getCommittedChangeSets();

      // A null collection yields an empty result. If nothing was committed, the working change set
      // is reported instead.
      if (commitedChangeSets != null) {
        if (commitedChangeSets.size() != 0) {
          Iterator<IChangeSetHandle> csIt = commitedChangeSets.iterator();
          while (csIt.hasNext()) {
            csUUIDs.add(csIt.next().getItemId().getUuidValue());
          }
        } else {
          csUUIDs.add(csHandle.getItemId().getUuidValue());
        }
      }

      if (!parms.hfs) {
        // For a new z project with an HFS sandbox, the project folder is loaded into that sandbox
        // through the HFS load filter.
        if (parms.createProject && parms.hfsSandbox != null) {

          String[] componentPath = new String[] { parms.projectName };
          IComponent component = (IComponent) repo.itemManager().fetchCompleteItem(componentHandle,
              IItemManager.REFRESH, monitor);
          IVersionableHandle remoteItem = config.resolvePath(component.getRootFolder(), componentPath, null);
          ISandbox hfsSandbox = getSandbox(parms.hfsSandbox);

          if (hfsSandbox != null) {
            IISPFLoadOperation hfsISPFLoadOp = null;
            ILoadOperation hfsLoadOp = null;

            if (ispfLoad) {
              hfsISPFLoadOp = new ISPFLoadOperation(UssLoadDilemmahandler.getInstance());
              hfsISPFLoadOp.setLoadFilter(getHFSLoadFilter());
              hfsISPFLoadOp.requestLoad(hfsSandbox, null, wsConn, componentHandle,
                  Collections.singletonList(remoteItem));
              runOp(hfsISPFLoadOp, monitor);
            } else {
              hfsLoadOp = IOperationFactory.instance.getLoadOperation(UssLoadDilemmahandler.getInstance());
              hfsLoadOp.setLoadFilter(getHFSLoadFilter());
              hfsLoadOp.requestLoad(hfsSandbox, null, wsConn, componentHandle, Collections.singletonList(remoteItem));
              runOp(hfsLoadOp, monitor);
            }
          }
        }
      }
    } catch (Exception e) {
      unSwitchAuth(session.getMVSID(), parms.passTicket);
      throw e;
    }
    unSwitchAuth(session.getMVSID(), parms.passTicket);

    // The failure list lives on a shared handler instance. It is cleared before throwing, so the
    // next call starts empty. The messages are joined one per line.
    if (ZShareDilemmaHandler.getInstance().getFailedEncoded() != null
        && ZShareDilemmaHandler.getInstance().getFailedEncoded().size() > 0) {
      StringBuilder error = new StringBuilder();
      Iterator<IEncodingUploadFailure> iterator = ZShareDilemmaHandler.getInstance().getFailedEncoded().iterator();
      while (iterator.hasNext()) {
        IEncodingUploadFailure failure = iterator.next();
        error.append(failure.getStatus().getMessage());
        error.append("\n"); //$NON-NLS-1$
      }
      ZShareDilemmaHandler.getInstance().getFailedEncoded().clear();
      throw new Exception(error.toString());
    }
    return csUUIDs.toArray(new String[csUUIDs.size()]);
  }

	@Override
	public String[] postShareLike(ParmsShareLike parms, IProgressMonitor monitor)
			throws ZComponentException, FileAgentRepositoryException,
			TeamRepositoryException, PDSManagerException, Exception {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		// The model member is required; its share supplies the workspace, component and properties
		// used below.
		IShareable modelShareable = findShareable(parms.modelName, session );
		if (modelShareable == null) {
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		}
		// parms.modelName, the first argument in Parameter Details, should be
		// sufficient to find both associated workspace and component....

		String pathModel = null;
		ISharingDescriptor descriptor =
				modelShareable.getShare(monitor).getSharingDescriptor();
		String workspaceUUID =descriptor.getConnectionHandle().getItemId().getUuidValue();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, workspaceUUID, monitor);

		// Get model attributes
		IComponentHandle componentHandle = descriptor.getComponent();
		// config is null when the connection or configuration cannot be obtained, which later
		// skips the share entirely.
		IConfiguration config;
		try {
			config = getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor).
				configuration(descriptor.getComponent());
      } catch (TeamRepositoryException ex ) {
      	config = null;
      }

		ISystemDefinitionModelClient isdc = (ISystemDefinitionModelClient) repo
				.getClientLibrary(ISystemDefinitionModelClient.class);
		FileLineDelimiter lineDelimiter = modelShareable.getLineDelimiter(monitor);
		String contentType = modelShareable.getContentType(monitor);
		// Binary only when both the content type is application/unknown and the model has no line
		// delimiter.
		Boolean binary = contentType.equalsIgnoreCase("application/unknown")
				&& lineDelimiter.equals(FileLineDelimiter.LINE_DELIMITER_NONE);
		Map<String, String> modelProperties = modelShareable.getMetadataProperties(monitor).getCurrentProperties();
		for (String key : modelProperties.keySet()) {
			if ((key.equals("team.enterprise.language.definition"))
					|| (key.equals("team.enterprise.build.changes.ignoreForDependencyBuild"))
					|| (key.equals("team.enterprise.build.alwaysload"))
					|| (key.startsWith("team.enterprise.build.var."))
					|| (key.equals("mvsCodePage"))) {
				// An absent or empty mvsCodePage is skipped.
				if ((key.equals("mvsCodePage")) && ((modelProperties.get("mvsCodePage") == null) || (modelProperties.get("mvsCodePage").length() <= 0))) {
					continue;
				}
				if ((key.equals("team.enterprise.language.definition")) && (repo != null)) {
					String uuidValue = modelProperties.get("team.enterprise.language.definition");					
					ILanguageDefinition langDef = (ILanguageDefinition) isdc.findSystemDefinition(uuidValue, null,
							ILanguageDefinition.ITEM_TYPE, monitor);
					List<ITranslatorEntry> translators = langDef.getTranslators();

					for (ITranslatorEntry entry : translators) {
						if (entry.getKind() == "com.ibm.team.enterprise.systemdefinition.entry.translator") {
							ITranslator translator = (ITranslator) isdc.findSystemDefinition(entry.getValue(), null,
									ITranslator.ITEM_TYPE, new NullProgressMonitor());
							if (translator != null) {
								List<IVariable> translatorVars = translator.getVariables();
								for (IVariable v : translatorVars) {
									if (!isReservedVariable(v)) {
										Properties props = new java.util.Properties();
										String defaultName = new StringBuilder("team.enterprise.default.var.")
												.append(v.getName()).toString();
										props.put(defaultName, v.getValue());
									}
								}
							}
						}
					}
				}
			}
		}

		String extension = null;
		IChangeSetHandle csHandle = null;
		// A supplied change set ID is reused; otherwise a new change set is created below with an
		// empty comment when none is given.
		if (parms.changesetID != null && parms.changesetID.length() > 0) {
			csHandle = (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);
		}

		switchAuth(session.getMVSID(), parms.passTicket);
		List<String> csUUIDs;
		try {
			if (csHandle == null) {
				csHandle = wsConn.createChangeSet(componentHandle, (parms.comment == null ? "" : parms.comment), true,
						monitor);
			}
			if (parms.workItem != null && parms.workItem.length() >0){
				doWIAssociation( repo,  parms.workItem,  csHandle,  wsConn,  monitor);
			}
			IShareOperation shareOp = IOperationFactory.instance.getShareOperation(ZShareDilemmaHandler.getInstance());
			List<ISandbox> sandboxesToRemove = new ArrayList<ISandbox>();
			String model = modelShareable.getFullPath().toOSString();
			// Without dsName the data set is the model path up to "(", so that path must contain
			// one.
			String dsName = (parms.dsName == null ? model.substring(0, model.indexOf("(")) : parms.dsName);
			String sandboxRoot = findShareRoot(dsName, session);
			if (config != null) {
				IVersionableManager vManager = SCMPlatform.getWorkspaceManager(repo).versionableManager();
				IVersionable versionable;
				try {
					versionable = vManager.fetchCompleteState(modelShareable.getVersionable(monitor), monitor);
				} catch (TeamRepositoryException ex) {
					versionable = null;
				}
				List<IAncestorReport> rept;
				if (versionable == null) {
					rept = null;
				} else {
					try {
						rept = config.determineAncestorsInHistory(Collections.singletonList(versionable), monitor);
					} catch (TeamRepositoryException ex) {
						rept = null;
					}
				}
				if (rept != null) {
					// Only one versionable was asked about, so the first report belongs to the
					// model.
					pathModel = makePath(rept.get(0).getNameItemPairs());
				}
			}
			// pathModel is null when config, the versionable or the ancestor report could not be
			// obtained. In that case nothing is shared, and only the change set from above is
			// returned.
			if (pathModel != null) {
				int lastDelimiter = pathModel.lastIndexOf('/');
				int lastIndexOfPeriod = pathModel.lastIndexOf('.');
				// The extension is taken only from the last path segment. A period in a folder
				// name or at index 0 yields none.
				if ((lastIndexOfPeriod > 0) && (lastIndexOfPeriod > lastDelimiter)) {
					extension = pathModel.substring(lastIndexOfPeriod + 1);
				}
				// For "/proj/zOSsrc/COBOL/PGM.cbl": the extension is "cbl" and subModel is
				// "proj/zOSsrc/COBOL". firstDelimiter is 5, so projectName is "proj" (indices 1 to
				// 5 of pathModel, offset by the leading slash), and folderName is "COBOL".
				String subModel = pathModel.substring(1, lastDelimiter);
				int firstDelimiter = subModel.indexOf('/') + 1;
				lastDelimiter = subModel.lastIndexOf('/');
				String projectName = pathModel.substring(1, firstDelimiter);
				String folderName = subModel.substring(lastDelimiter + 1);
				int numMembers = parms.memberNames == null ? 0 : parms.memberNames.length;
				List<IRelativeLocation> locations = new ArrayList<IRelativeLocation>();
				// modelName must contain "(". For example, "USER.PROJ.COBOL(MEM)" gives
				// "USER.PROJ.COBOL". With share root "USER.PROJ", relativePath becomes ".COBOL"
				// and then "COBOL" once the leading period is stripped.
				String modelDsName = parms.modelName.substring(0, parms.modelName.indexOf("("));
				String relativePath = sandboxRoot == null ? "" : modelDsName.substring(sandboxRoot.length());
				if (relativePath.length() > 0 && relativePath.charAt(0) == '.') {
					relativePath = relativePath.substring(1);
				}
				List<String> remoteNames = null;
				// Each member is located under relativePath inside the sandbox, or directly at the
				// sandbox root when relativePath is empty.
				for (int j = 0; j < numMembers; j++) {
					if (relativePath.length() > 0) {
						locations.add(new RelativeLocation(new String[]{relativePath, parms.memberNames[j]}));
					} else {
						locations.add(new RelativeLocation(new String[]{parms.memberNames[j]}));
					}
				}
				// Remote names carry the model's extension, so "MEM1" is stored as "MEM1.cbl".
				// Without an extension remoteNames stays null.
				if (extension != null) {
					extension = new StringBuilder(".").append(extension).toString();
					remoteNames = new ArrayList<String>();
					for (int j = 0; j < numMembers; j++) {
						remoteNames.add(new StringBuilder(String.valueOf(parms.memberNames[j])).append(extension).toString());
					}
				}
				IFolderHandle ifh = null;
				// Members go into the same <project>/zOSsrc/<folder> as the model in the
				// component's configuration.
				ifh = (IFolderHandle) config.resolvePath(config.rootFolderHandle(monitor),
						new String[] { projectName, "zOSsrc", folderName }, monitor);
				// Sandbox at the share root, else at the data set itself
				ISandbox sandbox = null;
				if (sandboxRoot != null) {
					sandbox = getSandbox(sandboxRoot);
				}else{
					sandbox = getSandbox( dsName );
				}
				
				shareOp.share(wsConn, csHandle, componentHandle, ifh, new String[0], sandbox, locations, remoteNames,
						false, null, monitor);

				// Every new member copies the model's metadata properties. It is typed binary (no
				// delimiter, application/unknown) only when the model was; otherwise it is
				// text/plain with the platform delimiter.
				for (IRelativeLocation relLoc : locations) {
					shareOp.assignProperties(sandbox.getRoot().append(relLoc), modelProperties, monitor);
					shareOp.assignFileProperties(sandbox.getRoot().append(relLoc),
							(binary) ? FileLineDelimiter.LINE_DELIMITER_NONE
									: FileLineDelimiter.LINE_DELIMITER_PLATFORM,
							(binary) ? "application/unknown" : "text/plain", monitor);
				}

				// runOp failures are rethrown unless the handler holds recorded encoding failures,
				// which are reported after auth is restored.
				try {
					runOp(shareOp, monitor);
				} catch (Exception e) {
					// A failure without recorded encoding failures is passed on
					if (ZShareDilemmaHandler.getInstance().getFailedEncoded() == null
							|| ZShareDilemmaHandler.getInstance().getFailedEncoded().size() <= 0) {
						throw e;
					}
				}

			}

			for (ISandbox sandbox : sandboxesToRemove) {
				FileSystemCore.getSharingManager().deregister(sandbox, monitor);
			}
			
			csUUIDs = new ArrayList<String>();
			Collection<IChangeSetHandle>commitedChangeSets =  shareOp.getCommittedChangeSets();

			// With no committed change sets the single target change set is returned. A null
			// collection yields an empty array.
			if (commitedChangeSets != null) {
				if (commitedChangeSets.size() == 0 ){
					csUUIDs.add(csHandle.getItemId().getUuidValue());
				}else{
					Iterator<IChangeSetHandle> csIt = commitedChangeSets.iterator();
					while (csIt.hasNext()) {
						csUUIDs.add(csIt.next().getItemId().getUuidValue());
					}
				}
			}
		} catch (Exception e) {
			// Every path after switchAuth must reach unSwitchAuth, so failures restore auth before
			// rethrowing.
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
			
		unSwitchAuth(session.getMVSID(), parms.passTicket);
			
		// Encoding failures accumulate in the shared ZShareDilemmaHandler instance. The list is
		// cleared before throwing so the next call starts empty.
		if ((ZShareDilemmaHandler.getInstance().getFailedEncoded() != null)
				&& ZShareDilemmaHandler.getInstance().getFailedEncoded().size() > 0) {
			StringBuilder error = new StringBuilder();
			Iterator<IEncodingUploadFailure> iterator = ZShareDilemmaHandler.getInstance().getFailedEncoded()
					.iterator();
			while (iterator.hasNext()) {
				IEncodingUploadFailure failure = iterator.next();
				error.append(failure.getStatus().getMessage());
				error.append("\n"); //$NON-NLS-1$
			}
			ZShareDilemmaHandler.getInstance().getFailedEncoded().clear();
			throw new Exception(error.toString());
		}

		return csUUIDs.toArray(new String[csUUIDs.size()]);

	}

	
	/**
	 * Writes a minimal UTF-8 .project file at <name>/<projectName>/.project. The directory must
	 * already exist; an I/O failure leaves no file and is not reported.
	 */
	private void createEclipseProject(String name, String projectName) {
		String contents = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
				"<projectDescription>\n" +
				"\t<name>")
							.append(projectName)
							.append("</name>\n")
							.append("\t<comment></comment>\n" +
				"\t<projects>\n" +
				"\t</projects>\n" +
				"\t<buildSpec>\n" +
				"\t</buildSpec>\n" +
				"\t<natures>\n" +
				"\t</natures>\n" +
				"</projectDescription>\n" +
				"").toString();
		
		
		try (BufferedWriter out = new BufferedWriter(
					new OutputStreamWriter(
							new FileOutputStream(new StringBuilder(String.valueOf(name)).append("/").append(projectName).append("/.project").toString()), "UTF8"))) {
			out.write(contents);
		} catch (IOException e) {
		}

	}
	
	@Override
	public void postLogout(ParmsBlank parms, IProgressMonitor monitor) throws  FileSystemException, Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		// A client key that is no longer logged in is tolerated. The logout after the try still runs
		// either way.
		try {
			ISPFSession session = ZFilesystemRestClient.getSession(parms.clientKey);
			switchAuth(session.getMVSID(), parms.passTicket);
			try {
				ISPFSession.logout(parms.clientKey, monitor);
			} finally {
				unSwitchAuth(session.getMVSID(), parms.passTicket);
			}
		} catch (com.ibm.team.repository.common.NotLoggedInException e) {
			// ignore on purpose
		}
		
		ISPFSession.logout(parms.clientKey, monitor);
	}

	@Override
	public LoginResponseDTO postLogin(ParmsLogin parms, IProgressMonitor monitor)
			throws TeamRepositoryException, Exception  {
			if (LOG.isDebugEnabled()) {
			LOG.debug("repositoryUrl="+parms.repositoryUrl+",userId="+parms.userId);			
			}
		
		// Log out first to clear any cached session for this client key
		ISPFSession.logout(parms.clientKey, monitor);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// An explicit timezone takes priority over one derived from currentDate. With neither, the
		// format keeps the server's default zone.
		if (parms.timezone != null && parms.timezone.length() > 0) {
			dateFormat.setTimeZone(TimeZone.getTimeZone(parms.timezone));
		} else if (parms.currentDate != null) {
			// if we have current date but not a timezone parameter then
			// derive a timezone from the client's current date
			try {
				Date clientDate = new SimpleDateFormat("yyyyMMddHH:mm:ss")
						.parse(parms.currentDate);
				TimeZone defaultTimeZone = TimeZone.getDefault();
				Date now = Calendar.getInstance(defaultTimeZone).getTime();
				// Positive when the server clock is ahead of the client's. The client date is
				// parsed in the server's default zone, so this difference stands for the zone gap
				// plus any clock drift.
				long offset = now.getTime() - clientDate.getTime();
				// round to nearest 15 minutes
				offset = Math.round(offset / (1000.0 * 60.0 * 15.0))
						* (1000 * 60 * 15);

				// The client zone is the server's current UTC offset minus the rounded gap. For
				// example, a server on UTC reading 13:07 and a client sending 10:00 gives 3h07m.
				// That rounds to 3h (12.47 quarter hours rounds to 12), so the zone is UTC-3h, or
				// -10,800,000 ms.
				dateFormat
						.setTimeZone(new SimpleTimeZone(defaultTimeZone.getOffset(now.getTime())-(int)offset,""));
			} catch (ParseException e) {
				// client gave wrong format, ignore timezone
			}
		}

		ISPFSession session = new ISPFSession(parms.userId, parms.password,parms.repositoryUrl, parms.mvsId, dateFormat, monitor);
		if (parms.propertiesFile != null && parms.propertiesFile.length() > 0) {
			session.setPropertiesFile(parms.propertiesFile);
		}
		
		switchAuth(session.getMVSID(), parms.passTicket);

		LoginResponseDTO response;
		try {

			// Register sandboxes
			Set<ISandbox> sandboxesToRegister = new HashSet<ISandbox>();
			// The set collapses duplicate sandboxes across the MVS and HFS lists. Only the first
			// registration of each is logged.
			int numMVSSandboxes = (parms.mvsSandboxes == null) ? 0
					: parms.mvsSandboxes.length;
			
			
			// A TeamRepositoryException stops collecting, but the sandboxes gathered so far are
			// still registered.
			try
			{
				for (int i = 0; i < numMVSSandboxes; i++) {
					if (sandboxesToRegister.add(getSandbox(parms.mvsSandboxes[i]))) {
						if (LOG.isInfoEnabled()) {
							LOG.info("User "+ parms.userId  + " registered "+ parms.mvsSandboxes[i]);
						}
					}
				}
	
				int numHFSSandboxes = (parms.hfsSandboxes == null) ? 0
						: parms.hfsSandboxes.length;
				for (int i = 0; i < numHFSSandboxes; i++) {
					if (sandboxesToRegister.add(getSandbox(parms.hfsSandboxes[i]))) {
						if (LOG.isInfoEnabled()) {
							LOG.info("User "+ parms.userId  + " registered "+ parms.hfsSandboxes[i]);
						}						
					}
				}
			} catch ( TeamRepositoryException ex) {
				//no sandboxes
			}
			
			try{
				session.registerSandboxes(sandboxesToRegister, monitor);
			}catch (FileSystemStatusException ex){
				// The status is dumped for diagnosis before the failure is passed on.
				dumpStatus( ex.getStatus());
				throw ex;
			}
	
			response = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
					.createLoginResponseDTO();
			response.setClientKey(session.getKey());
			response.setRepoVersion(((TeamRepository) session
					.getLoggedInRepository()).getRepositoryVersion());
			response.setRepoUid(session.getLoggedInRepository().getId()	.getUuidValue());

		} catch (Exception e) {
			// Auth is restored on both the failure and success paths.
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}

		unSwitchAuth(session.getMVSID(), parms.passTicket);
		return response;
	}

	/**
	 * This service will return true or false to indicate if the user in ParmsBlank parms
	 * is an administrator or not in the associated repository.
	 * 
	 * @param parms
	 * @param monitor
	 * @return
	 * @throws NotLoggedInException
	 */
    @Override
    public String getIsJazzAdmin(ParmsBlank parms, IProgressMonitor monitor) throws com.ibm.team.repository.common.NotLoggedInException    {
        
        ISPFSession session = ZFilesystemRestClient.getSession(parms.clientKey);
        // Returned as the text "true" or "false".
        Boolean isJazzAdmin = isUserJazzAdmin(session.getLoggedInRepository(), monitor);
        return isJazzAdmin.toString();
    }

	@Override
	public HistoryDTO getHistory(ParmsGetHistory parms, IProgressMonitor monitor)
			throws  TeamRepositoryException {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		
		ISPFSession session = ZFilesystemRestClient.getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		 HistoryDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
				 .createHistoryDTO();

		IShareable shareable = findShareable(parms.fullMemberName, session);
		ISharingDescriptor descriptor = shareable.getShare(monitor)
				.getSharingDescriptor();
		// Only the workspace name is fetched, which is all the DTO needs.
		IWorkspace workspace = (IWorkspace) repo.itemManager()
				.fetchPartialItem(descriptor.getConnectionHandle(), IItemManager.DEFAULT,
						Collections.singletonList(IWorkspace.NAME_PROPERTY),
						monitor);
		NamedItemDTO wsDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
				.createNamedItemDTO();
		wsDTO.setItemId(workspace.getItemId().getUuidValue());
		wsDTO.setName(workspace.getName());
		result.setWorkspace(wsDTO);
		IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo)
				.getWorkspaceConnection(workspace, monitor);
		IChangeHistory changeHistory = wsConn.changeHistory(descriptor
				.getComponent());
		IVersionableHandle versionable = shareable.getVersionable(monitor);
		// Integer.MAX_VALUE means no limit on the number of history entries.
		List<IChangeHistoryEntryChange> historyChanges = changeHistory
				.getHistoryFor(versionable, Integer.MAX_VALUE, null);
		// One change set handle per history entry, in the order returned.
		List<IChangeSetHandle> handles = new ArrayList<IChangeSetHandle>(
				historyChanges.size());
		for (IChangeHistoryEntryChange historyChange : historyChanges) {
			handles.add(historyChange.changeSet());
		}
		result.getChangesets().addAll(
				convertChangeSets(session, handles, null, false,
						versionable, monitor));
		return result;
	}

    public ComponentHistoryDTO[] getComponentHistory(ParmsGetComponentHistory parms, IProgressMonitor monitor) throws TeamRepositoryException {
        // The debug guard avoids building the parms text when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }

        ISPFSession session = getSession(parms.clientKey);
        final ITeamRepository repo = session.getLoggedInRepository();
        List<ComponentHistoryDTO> result = new ArrayList<ComponentHistoryDTO>();
        
        /* Workspace item */
        IWorkspaceHandle wsHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.wsUUID), null);
        // Only the name property is fetched, which is all that getWorkspaceConnection needs here.
        IWorkspace workspace =  (IWorkspace)repo.itemManager().fetchPartialItem(
            wsHandle,
            IItemManager.DEFAULT,
            Collections.singletonList(IWorkspace.NAME_PROPERTY),
            monitor);
        IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspace, monitor);
        
        /* Component item */ 
        IComponentHandle comp = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.componentUUID), null);
        WorkspaceNamespace namespace = (WorkspaceNamespace) (Object) WorkspaceNamespace.getNamespace(wsConn, comp);
        
        /* Changesets from history */
        EraDescriptor changeSets = EraDescriptor.createLiveHistory(namespace, true, monitor);
        // historyDepth arrives as a string. A non-numeric value throws NumberFormatException
        // before any history is read.
        int historyDepth = Integer.parseInt(parms.historyDepth);
        List<DeliveryInfo> deliveries = changeSets.getLastDeliveries(historyDepth, monitor);
        
        /* Address each changeset */
        Map<ItemId<IChangeSet>, IChangeSet> fetchedChangeSets = RepoFetcher.fetchCurrents(repo, DeliveryInfo.getChangeSetList(deliveries), monitor);
        List<DeliveryInfo> orderedDeliveries = new ArrayList<DeliveryInfo>();
        orderedDeliveries.addAll(deliveries);
        // The deliveries are copied before reversing, so the list returned by getLastDeliveries is
        // left untouched and the DTOs come out in the opposite order to that list.
        Collections.reverse(orderedDeliveries);
        Map<UUID, Summary> summaries = getSummaries(repo, new ArrayList<IChangeSet>(fetchedChangeSets.values()), monitor);
        for (DeliveryInfo next : orderedDeliveries) {
            ComponentHistoryDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createComponentHistoryDTO();
            ItemId<IChangeSet> changeSetId = next.getChangeSet();
            IChangeSet thisCS = fetchedChangeSets.get(changeSetId);
            thisDTO.setItemId(thisCS.getItemId().getUuidValue());
            // The author is fetched with a separate partial-item request for each change set, so
            // the number of round trips grows with historyDepth.
            thisDTO.setAuthor(((IContributor) repo.itemManager().fetchPartialItem(thisCS.getAuthor(), IItemManager.DEFAULT,
                Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).getName());
            // The change set's last change date is reported as the creation date. Both dates use
            // the session's date format, so they match the client's formatting.
            thisDTO.setCreationDate(session.getDateFormat().format(thisCS.getLastChangeDate()));
            thisDTO.setComment(thisCS.getComment());
            ZFilesystemRestClient.Summary s = summaries.get(thisCS.getItemId());
            thisDTO.setSummary(s.summary);
            IContributor contributor = (IContributor) RepoFetcher.fetchCurrent(repo, next.getDeliveredBy(), monitor);
            thisDTO.setAddedBy(contributor.getName());
            thisDTO.setAddedDate(session.getDateFormat().format(next.getDeliveryDate()));
            result.add(thisDTO);
        }

        return result.toArray(new ComponentHistoryDTO[result.size()]);
    }
    
    /**
     * This handler gives a fixed answer to every unmerged-changes prompt, so the mark-as-merged
     * run never waits for a decision.
     */
    private static class MyMarkAsMergedDilemmaHandler extends MarkAsMergedDilemmaHandler {

        @Override
        public int unmergedChanges(Collection<ILogicalChange> changes) {
            return 0; /* Use mine */
        }
    }

    public void postResolveConflict(ParmsResolveConflict parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        
        /* Workspace connection */
        IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
        // The conflict report and the change lookup below run before switchAuth, under the
        // logged-in repository session. Only the resolve operation itself runs under the switched
        // identity.
        ILogicalConflictReport conflictReport = FileSystemCore.getFileSystemManager(repo).getFileSystemView(wsConn).conflictReport(monitor);
        
        /* Change item: one component/file */
        Collection<ILogicalChange> changes = conflictReport.getChange(
                (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null),
                (IVersionableHandle)IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.versionableUUID), null));
        
        /* Actual function */
        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            // When resolveWithMine is false, the same changes are resolved by applying the
            // accepted changes instead of marking them as merged.
            if (parms.resolveWithMine) {
                IMarkAsMergedOperation op = IOperationFactory.instance.getMarkAsMergedOperation(new MyMarkAsMergedDilemmaHandler());
                op.setContext(wsConn, conflictReport);
                op.addChangesToResolve(changes);
                op.run(monitor);
            }
            else {
                IApplyAcceptedOperation op = IOperationFactory.instance.getApplyAcceptedOperation(null);
                op.setContext(wsConn, conflictReport);
                op.addChangesToResolve(changes);
                op.run(monitor);
            }
        }
        catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    public ConflictDTO[] getConflicts(ParmsGetConflicts parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }

        ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();
        
        IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(
                (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.rwsUUID), null),
                monitor);
        List<ConflictDTO> result = new ArrayList<ConflictDTO>();
        Collection<IItemConflictReport> conflictReports = wsConn.conflictReport().conflicts();
        for(IItemConflictReport thisCR : conflictReports) {
            ConflictDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createConflictDTO();
            // The item ID and the file item ID are both taken from the common ancestor state, so
            // the two fields always carry the same UUID.
            thisDTO.setItemId(thisCR.getCommonAncestorState().getItemId().getUuidValue());
            thisDTO.setComponentID(thisCR.getComponent().getItemId().getUuidValue());
            // Paths are resolved against this workspace's configuration of the conflict's
            // component, so the same item can give different paths in another workspace.
            ZosScmPaths lrp = ZosScmUtils.getFullPaths(repo, thisCR.getCommonAncestorState(), wsConn.configuration(thisCR.getComponent()), monitor);
            thisDTO.setScmPath(lrp.getScmPath());
            thisDTO.setZosPath(lrp.getZosPath());
            thisDTO.setFileItemId(thisCR.getCommonAncestorState().getItemId().getUuidValue());
            result.add(thisDTO);
        }

        return result.toArray(new ConflictDTO[result.size()]);
    }
    
    @SuppressWarnings("unchecked")
    private String getWorkspaceIdFromBuild(ITeamRepository repo, String rwsUUID, IProgressMonitor monitor) throws TeamRepositoryException {
        final String PROPERTY_WORKSPACE_UUID = "team.enterprise.scm.workspaceUUID";
        String wsUUID;
        IBuildDefinition buildDefn = (IBuildDefinition) repo.itemManager().fetchPartialItem(
                IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(rwsUUID), null),
                IItemManager.DEFAULT,
                Arrays.asList(
                        IBuildDefinition.PROPERTY_PROPERTIES,
                        IBuildDefinition.PROPERTY_CONFIGURATION_ELEMENTS,
                        IBuildDefinition.PROPERTY_PROCESS_AREA),
                monitor);
        
        /* Get mapping */
        if (buildDefn != null) {
            /* Check both teamz.* AND team.enterprise.* */
            IBuildProperty wsUUIDprop = buildDefn.getProperty("teamz.scm.workspaceUUID");
            // The teamz property wins when it is present and non-empty. A missing or empty value
            // falls back to the team.enterprise property. That fallback value is used as it is,
            // even if it is empty.
            if (wsUUIDprop == null || wsUUIDprop.getValue().length() <= 0) {
                wsUUIDprop = buildDefn.getProperty(PROPERTY_WORKSPACE_UUID);
            }
            if (wsUUIDprop != null) {
                wsUUID = wsUUIDprop.getValue();
                IWorkspaceConnection wsConn = getWorkspaceConnection(repo, wsUUID, monitor);
                IWorkspaceHandle flowTarget = Flow.getFlowTarget(repo, wsConn, true);
                // This returns the UUID of the workspace's flow target, not the UUID of the mapped
                // workspace itself.
                return flowTarget.getItemId().getUuidValue();
            }
        }
        // Null is returned when the build definition cannot be read or neither property is set.
        // Callers get no UUID in that case.
        return null;
    }
    
    @SuppressWarnings("unchecked")
    public NamedItemDTO[] getComponents(ParmsGetComponents parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }
        
        ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();
        // A null fromBuild counts as false, so parms.rwsUUID is used directly unless fromBuild is
        // explicitly true.
        final String rwsUUID = (parms.fromBuild != null && parms.fromBuild == true) ? getWorkspaceIdFromBuild(repo, parms.rwsUUID, monitor) : parms.rwsUUID;
        IWorkspaceConnection wsConn = getWorkspaceConnection(repo, rwsUUID, monitor);
        List<IComponent> components = (List<IComponent>) repo.itemManager().fetchPartialItems(
                wsConn.getComponents(),
                IItemManager.REFRESH,
                Collections.singletonList(IComponent.NAME_PROPERTY),
                monitor);
        List<NamedItemDTO> result = new ArrayList<NamedItemDTO>(components.size());
        for (IComponent comp : components) {
            NamedItemDTO dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
            dto.setItemId(comp.getItemId().getUuidValue());
            dto.setName(comp.getName());
            result.add(dto);
        }
        return result.toArray(new NamedItemDTO[result.size()]);    
    }
    
    
    @SuppressWarnings("unchecked")
    public WorkspaceDetailsDTO[] getWorkspaceDetails(ParmsGetWorkspaceDetails parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if(LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }
        ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();
        List<WorkspaceDetailsDTO> result = new ArrayList<WorkspaceDetailsDTO>();
        // A null wsUUIDs array yields an empty result rather than an error.
        int numWorkspaces = parms.wsUUIDs == null? 0 : parms.wsUUIDs.length;
        
        UUID loggedInContributorID = repo.loggedInContributor().getItemId();
        
        for(int i=0;i<numWorkspaces;i++) {
            IWorkspaceConnection wsConn = null;
            // A workspace that cannot be opened is skipped quietly. So is one owned by anyone
            // other than the logged-in contributor. The result can therefore be shorter than
            // wsUUIDs and does not line up with it by index.
            try {
                 wsConn = getWorkspaceConnection(repo, parms.wsUUIDs[i], monitor);
            }
            catch(Exception ex) {
               //ignore exception - will handle this as wsConn == null. 
            }
            
            if(wsConn != null && wsConn.getOwner().getItemId().equals(loggedInContributorID)) {
                WorkspaceDetailsDTO wsDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
                wsDTO.setItemId(parms.wsUUIDs[i]);
                wsDTO.setName(wsConn.getName());
                wsDTO.setDescription(wsConn.getDescription());
                wsDTO.setVisibility(getReadScope(wsConn));
                List<IComponent> components = (List<IComponent>)repo.itemManager().fetchPartialItems(
                        wsConn.getComponents(),
                        IItemManager.DEFAULT,
                        Collections.singletonList(IComponent.NAME_PROPERTY),
                        monitor);
                int numComponents = components == null? 0 : components.size();
                for(int j=0;j<numComponents;j++) {
                    IComponent thisComponent = components.get(j);
                    NamedItemDTO compDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
                    compDTO.setItemId(thisComponent.getItemId().getUuidValue());
                    compDTO.setName(thisComponent.getName()); 
                    wsDTO.getComponents().add(compDTO);
                }
                
                IWorkspaceHandle cFlow = Flow.getFlowTarget(repo, wsConn);
                IWorkspaceHandle dFlow = Flow.getDefaultFlowTarget(repo , wsConn);
                List<IFlowNodeHandle> flowsHandle = Flow.getFlowTargets(repo, wsConn);
                List<IWorkspace> flows = (List<IWorkspace>)repo.itemManager().fetchPartialItems(
                        flowsHandle,
                        IItemManager.DEFAULT,
                        Collections.singletonList(IWorkspace.NAME_PROPERTY),
                        monitor);
                int numFlows = flows == null? 0 : flows.size();
                for(int k=0;k<numFlows;k++) {
                    IWorkspace thisStream = flows.get(k);
                    IWorkspaceConnection wsConnFlow = null;
                    boolean isStream = false; 
                    // If the flow target cannot be opened, it is still listed, but with isStream
                    // left false.
                    try {
                        wsConnFlow = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(thisStream, monitor);
                        isStream = wsConnFlow.isStream();
                    }
                    catch(Exception ex) {
                        //ignore exception - the flow target is then reported as not a stream
                    }
                    WorkspaceDetailsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
                    thisDTO.setItemId(thisStream.getItemId().getUuidValue());
                    thisDTO.setName(thisStream.getName());
                    thisDTO.setStream(isStream); 
                    // isCurrent and isDefault are set independently, so a single flow target can
                    // be both current and default.
                    thisDTO.setIsCurrent(thisStream.sameItemId(cFlow));
                    thisDTO.setIsDefault(thisStream.sameItemId(dFlow));
                    wsDTO.getFlows().add(thisDTO);
                }
                result.add(wsDTO);
            }
        }
        return result.toArray(new WorkspaceDetailsDTO[result.size()]);
    }
    
    private String getReadScope(IWorkspaceConnection wsConn)    {
        // The checks run in a fixed order and the first matching interface wins. A scope
        // implementing more than one of these interfaces is reported by the earliest one.
        // Reordering the checks changes the returned string.
        IReadScope scope = wsConn.getReadScope();
        if(scope instanceof IContributorDeferringScope) {
            return "project";
        }
        
        if(scope instanceof IPrivateScope) {
            return "private";
        }
        
        if(scope instanceof IProcessAreaScope) {
            return "process_area_scope";
        }
        
        if(scope instanceof IPublicScope) {
            return "public";
        }
        
        if(scope instanceof ITeamAreaPrivateScope) {
            return "team_area_private_scope";
        }
        
        if(scope instanceof IAccessGroupScope) {
            return "access_group_scope";
        }
        
        // Any scope type not listed here, including null, is reported as "unknown_scope".
        return "unknown_scope";
    }

    public void postUnload(ParmsUnload parms, IProgressMonitor monitor) throws Exception {
        if(LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }
        ISPFSession session = getSession(parms.clientKey);
        final ITeamRepository repo = session.getLoggedInRepository();
        // The switch covers creating the unshare operation, opening the workspace connection and
        // running the unshare. The catch undoes it and rethrows, and the normal path undoes it
        // after the try, so there is exactly one unSwitchAuth either way.
        switchAuth(session.getMVSID(), parms.passTicket);
        
        try {
            IUnshareOperation unshareOperation;
            unshareOperation = IOperationFactory.instance.getUnshareOperation(
                    new ZUnshareDilemmaHandler(session),
                    getRepositoryResolver(repo));
            IWorkspaceConnection wsConn = getWorkspaceConnection(session.getLoggedInRepository(),parms.workspaceUUID,monitor);
            // Every component of the workspace is requested for unshare, not a chosen subset.
            // parms.delete then decides whether the loaded content is removed as well.
            unshareOperation.requestUnshare(wsConn, wsConn.getComponents());
            unshareOperation.setDeleteContent(parms.delete);
            runOp(unshareOperation, monitor);
        }
        catch(Exception ex) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw ex;
        }
        
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

	@Override
	public void postLoadz(ParmsLoadz parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		// CREATE A LOAD OPERATION
		IISPFLoadOperation ISPFmvsLoadOp = null;
		IISPFLoadOperation ISPFhfsLoadOp = null;
		ILoadOperation mvsLoadOp = null;
		ILoadOperation hfsLoadOp = null;
		// The ISPF operations and the file-system operations are alternatives; the unused pair
		// stays null for the whole call.
		if (ispfLoad) {
			ISPFmvsLoadOp = new ISPFLoadOperation(ZLoadDilemmaHandler.getInstance());
			ISPFhfsLoadOp = new ISPFLoadOperation(UssLoadDilemmahandler.getInstance());
			// The HFS filter excludes the same three folder names as the per-folder check below,
			// so a root-level load also skips them.
			ISPFhfsLoadOp.setLoadFilter(getHFSLoadFilter());
		} else {
			mvsLoadOp = IOperationFactory.instance.getLoadOperation(ZLoadDilemmaHandler.getInstance());
			hfsLoadOp = IOperationFactory.instance.getLoadOperation(UssLoadDilemmahandler.getInstance());
			hfsLoadOp.setLoadFilter(getHFSLoadFilter());
		}

		// FIGURE OUT WHERE TO LOAD TO AND FROM
		ISandbox mvsSandbox = parms.mvsPrefix==null ? null : getSandbox(parms.mvsPrefix);
		ISandbox hfsSandbox = parms.hfsDestination==null ? null : getSandbox(parms.hfsDestination);
		IWorkspaceConnection wsToLoad = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);

		if (!parms.reload) {
			// INITIAL LOAD
			
			// DETERMINE ALL ACTIVE COMPONENTS IN WORKSPACE
			int numComps = parms.artefactsToLoad.length;

			List<IComponentHandle> componentHandles = new ArrayList<IComponentHandle>(numComps);
			for (ParmsArtefact artefact : parms.artefactsToLoad) {
				componentHandles.add((IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(artefact.componentToLoad), null));
			}
			List<IComponent> components = repo.itemManager().fetchCompleteItems(componentHandles, IItemManager.REFRESH, monitor);

			// FOR EACH COMPONENT, DETERMINE THE FILES/FOLDERS TO BE LOADED
			for (IComponent component : components) {
				List<IVersionableHandle> versionablesToLoadDsn = new ArrayList<IVersionableHandle>();
				List<IVersionableHandle> versionablesToLoadUss = new ArrayList<IVersionableHandle>();
		
				// DETERMINE WHICH FILES/FOLDERS TO LOAD
				for (ParmsArtefact artefact : parms.artefactsToLoad) {
					// Every artefact naming this component adds to the same two lists, so several
					// artefacts for one component give one load request per destination.
					if (component.getItemId().equals(UUID.valueOf(artefact.componentToLoad))) {
						if (artefact.folders!=null && artefact.folders.length>0) {
							for (String folder : artefact.folders) {
								// Empty folder strings are skipped rather than resolved as the
								// root.
								if (folder.length()>0) {
									IPath ipathFolder = new Path(folder);
									IVersionableHandle remoteItem = (IVersionableHandle)
												wsToLoad.configuration(component).resolvePath(component.getRootFolder(), ipathFolder.segments(), null);
									// Only add to the HFS list if the path does not contain one of the restricted folders - zOSsrc, .zOSbin, zOSout
									String[] segments = ipathFolder.segments();
									// Folders under zOSsrc, .zOSbin or zOSout still go to the data
									// set load but are kept out of the USS load, matching the HFS
									// load filter.
									Boolean exclude=false;
									for(String segment:segments) {
										if(segment.equals("zOSsrc")||segment.equals(".zOSbin") || segment.equals("zOSout")) {
											exclude=true;
										}
									}
									if( exclude==false) {
										versionablesToLoadUss.add(remoteItem);
									}
									versionablesToLoadDsn.add(remoteItem);
								}
							}
						} else {
							// NO FOLDER (I.E. NO VERSIONABLES) SPECIFIED - MOVE ALL VERSIONABLES IN COMPONENT
							versionablesToLoadDsn.addAll(wsToLoad.configuration(component).childEntries(component.getRootFolder(), null).values());
							// With no folders given, every top-level entry of the component is
							// queued for both destinations.
							versionablesToLoadUss.addAll(wsToLoad.configuration(component).childEntries(component.getRootFolder(), null).values());							
						}
					}
				}


				// QUEUE UP THE LOADS
				if (!versionablesToLoadDsn.isEmpty() && mvsSandbox!=null) {
					if (ispfLoad)
						ISPFmvsLoadOp.requestLoad(mvsSandbox, null, wsToLoad , component, versionablesToLoadDsn);
					else 
						mvsLoadOp.requestLoad(mvsSandbox, null, wsToLoad , component, versionablesToLoadDsn);
				}
				if (!versionablesToLoadUss.isEmpty() && hfsSandbox!=null) {
					if (ispfLoad)
						ISPFhfsLoadOp.requestLoad(hfsSandbox, null, wsToLoad , component, versionablesToLoadUss);
					else 
						hfsLoadOp.requestLoad(hfsSandbox, null, wsToLoad , component, versionablesToLoadUss);
				}

			}
		} else {

			// RELOAD THE LOAD DIRECTORIES

			IRepositoryResolver resolver = getRepositoryResolver(repo);
			
			// RELOAD MVS FILES
			if (mvsSandbox!=null) {
				// A reload requeues every share already in the sandbox; artefactsToLoad is not
				// consulted.
				IShare[] allShares = mvsSandbox.allShares(monitor);
				if (ispfLoad)
					ISPFmvsLoadOp.requestReLoad(Arrays.asList(allShares), resolver, monitor);
				else 
					mvsLoadOp.requestReLoad(Arrays.asList(allShares), resolver, monitor);
			}

			// RELOAD HFS FILES			
			if (hfsSandbox!=null) {
				IShare[] allShares = hfsSandbox.allShares(monitor);
				if (ispfLoad)
					ISPFhfsLoadOp.requestReLoad(Arrays.asList(allShares), resolver, monitor);
				else 
					hfsLoadOp.requestReLoad(Arrays.asList(allShares), resolver, monitor);
			}
		}
		
		// NOW THE JAVA THREAD MUST SWITCH TO THE USER - RATHER THAN THE ZCM DAEMON	
		switchAuth(session.getMVSID(), parms.passTicket, parms.clientKey);

		try {
			// ADD THE THREAD OWNER SO THAT WE HAND OFF THE SFS SERVER REQUEST TO THE USER ID PROVIDED
			if (ispfLoad) {
				// Only the ISPF operations carry a thread owner, which hands the file-system
				// requests to the user's MVS id.
				IThreadOwner threadOwner = new ThreadOwner(session.getMVSID(), parms.passTicket, APPL_ID, ISPFSession.getSession(parms.clientKey).getProperties());
				ISPFmvsLoadOp.setThreadOwner(threadOwner);
				ISPFhfsLoadOp.setThreadOwner(threadOwner);
			}
			// Exactly one pair of operations is non-null, chosen by ispfLoad, and that pair is run
			// here. MVS runs before HFS, and both run under the user's identity.
			runOp(ispfLoad?ISPFmvsLoadOp:mvsLoadOp, monitor);
			runOp(ispfLoad?ISPFhfsLoadOp:hfsLoadOp, monitor);
		} finally {
			// Identity is restored even when a load fails, so the daemon thread never keeps the
			// user's authority.
			unSwitchAuth(session.getMVSID(), parms.passTicket, parms.clientKey);
		}
		
		// Sandboxes are registered only after identity is restored. The set keeps one entry if
		// both destinations resolve to the same sandbox.
		Set<ISandbox> toRegister = new HashSet<ISandbox>();
		if (mvsSandbox!=null) toRegister.add(mvsSandbox);
		if (hfsSandbox!=null) toRegister.add(hfsSandbox);
		session.registerSandboxes(toRegister, monitor);
	}
	
	private ILoadFilter getHFSLoadFilter() {
		ILoadFilter loadFilter = null;
		loadFilter = LoadFilter.exclude(new String[] { "zOSsrc" , ".zOSbin", "zOSout" });
		return loadFilter;
	}

	private static void runOp(
			IFileSystemOperation op,
			IProgressMonitor monitor) throws TeamRepositoryException {
		try {
			op.run(monitor);
		} catch (FileSystemStatusException ex) {
			IStatus currentStatus = ex.getStatus();
			String abendMessage = dumpStatus(currentStatus);
			// dumpStatus never returns null because it starts from an empty string. The original
			// exception is therefore always wrapped with the collected status text.
			if (abendMessage!=null) {
				//just wrap it with additional stuff
				throw new FileSystemStatusException(abendMessage, ex);
			} else {
				throw ex;
			}
		}
	}

	private static void runCheckinOp(
			IFileSystemOperation op,
			ZCommitDilemmaHandler handler,
			IProgressMonitor monitor) throws TeamRepositoryException {
		try {
			runOp(op, monitor);
		} catch (OperationCanceledException ex) {
			// Inaccessible shares take precedence over sibling shares. If neither list has
			// entries, the cancellation is rethrown unchanged.
			Collection<IShareable> inaccessibleShares = handler.getInaccessibleForUpdate();
			int num = (inaccessibleShares==null?0:inaccessibleShares.size());
			if (num > 0) {
				StringBuilder list = new StringBuilder();
				list.append(ex.getLocalizedMessage());
				for (IShareable inaccessibleShare : inaccessibleShares) {
					// Paths are appended straight after the message and each other, with no
					// separator.
					list.append(inaccessibleShare.getLocalPath());
				}
				throw new FileSystemException(NLS.bind(Messages.ZFilesystemRestClient_UNCHECKED_IN_CHANGES, list.toString()));
			} else {
				Collection<IShareable> siblingSharesToAdd = handler.getsiblingSharesToAdd();
				int numSiblings = (siblingSharesToAdd==null?0:siblingSharesToAdd.size());
				if (numSiblings > 0) {
					StringBuilder list = new StringBuilder();
					list.append(ex.getLocalizedMessage());
					for (IShareable sibling : siblingSharesToAdd) {
						list.append(sibling.getLocalPath());
					}
					throw new FileSystemException(NLS.bind(Messages.ZFilesystemRestClient_UNCHECKED_IN_CHANGES, list.toString()));
				}
			}
			throw ex;
		}
	}
	
	// ditto but for accept
	private static void runChangeChangesetHistoryOp(
			IFileSystemOperation op,
			IChangeChangesetHistoryDilemmaHandler handler,
			IProgressMonitor monitor) throws TeamRepositoryException, AcceptException {
		try {
			runOp(op, monitor);
		} catch (OperationCanceledException ex) {
			// A cancelled accept with local changes becomes an AcceptException listing the paths
			// comma-separated, for example "a,b".
			List<String> changed = handler.getLocalChangePaths();
			int numChanged = (changed==null?0:changed.size());
			if (numChanged > 0) {
				StringBuilder list = new StringBuilder();
				for (int i = 0; i < numChanged; i++) {
					if (i > 0) {
						list.append(",");
					}
					list.append(changed.get(i));
				}
				throw new AcceptException(NLS.bind(Messages.ZFilesystemRestClient_UNCHECKED_IN_CHANGES, list.toString()));
			} 
			throw ex;
		} catch (VersionablePermissionDeniedException ex) {
			// Permission failures pass through unchanged rather than being handled as a
			// cancellation.
			throw ex;
		}
	}


	@Override
	public void postUndo(ParmsUndo parms, IProgressMonitor monitor) throws Exception {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		// FIND SHAREABLE
		
		// NOW THE JAVA THREAD MUST SWITCH TO THE USER - RATHER THAN THE ZCM DAEMON
		switchAuth(session.getMVSID(), parms.passTicket);
		
		try {
			IShareable shareable = findShareable(parms.member, session);			
			if (shareable!=null) {
				// IF ITS THERE UNDO IT
				ILocalChange change = FileSystemCore.getSharingManager().getLocalChangeManager().getPendingChange (shareable, monitor);
				// Change type 0 is treated as no change on the member itself. Pending changes in
				// its component whose original path maps to this member are undone instead.
				if (change==null || change.getType()==0) {
					// NO CHANGE - MAYBE A CHANGE WITH ADDITION/DELETION OR RENAME IS RELEVANT
					ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();
					ILocalChange[] changes = FileSystemCore.getSharingManager().getLocalChangeManager().getPendingChanges(descriptor.getConnectionHandle(), descriptor.getComponent(), getSandbox(findShareRoot(parms.member, session)));
					List<ILocalChange> changeList = new ArrayList<ILocalChange>();
					for (ILocalChange potentialChange : changes) {
						if (potentialChange.getType()!=0) {
							IRelativeLocation changeLoc = potentialChange.getOriginalPath();			
							if (changeLoc !=null) {
								// The original path's member name is normalised the same way as
								// the shareable's, so "HELLO.cbl" compares as "HELLO" off
								// Windows/Linux.
								changeLoc = changeLoc.getParent().append(getActualMemberName(changeLoc));
								//TODO check the component match
								if (changeLoc.equals(shareable.getLocalPath())) {
									changeList.add(potentialChange);					
								}
							}
						}
					}
					FileSystemCore.getSharingManager().getLocalChangeManager().undoChanges(
							changeList.toArray(new ILocalChange[changeList.size()]), 
							getRepositoryResolver(session.getLoggedInRepository()), 
							null, monitor);
				} else { // change type!=NONE
					FileSystemCore.getSharingManager().getLocalChangeManager().undoChanges(
							new ILocalChange[]{change}, 
							getRepositoryResolver(session.getLoggedInRepository()), 
							null, monitor);
				}
			} // endif no resource found
		} catch (Exception e) {
			// Identity is restored on failure here and on success below, so each path unswitches
			// exactly once.
			unSwitchAuth(session.getMVSID(), parms.passTicket);			
			throw e;
		}
		// UNSWITCH AUTH
		unSwitchAuth(session.getMVSID(), parms.passTicket);			
	}

	/**
	 * Recurses through the child statuses, separating each child's text with a space. From
	 * attached exceptions, only messages naming abend codes b37, d37 or e37 are kept.
	 */
	private static String dumpStatus(IStatus status) {
		String msg = status.getMessage();
		String abendMessage = "";
		if (msg!=null) {
			if (LOG.isInfoEnabled()) {
				LOG.info(msg);
			}
			 abendMessage = msg;
		}
		Throwable t = status.getException();
		if (t!=null) {
			if (LOG.isInfoEnabled()) {
				LOG.info(t);
			}
			String message = t.getMessage();
			if (message != null && (message.contains("AbendCode=0xb37")  || message.contains("AbendCode=0xd37")  || message.contains("AbendCode=0xe37"))) { //$NON-NLS-1$
				abendMessage = abendMessage+message;
			}
		}
		IStatus[] kids = status.getChildren();
		if (kids!=null) {
			for (IStatus thisKid : kids) {
				abendMessage = abendMessage+" "+dumpStatus(thisKid); //$NON-NLS-1$
			}
		}
		return abendMessage;	
	}


	// the accessors throw as they know better
	protected List<String> getMembers(String dataset) throws IOException {
		if (isHierarchical(dataset)) {
			// Hierarchical paths are listed as plain directory entries, with no case filtering.
			return Arrays.asList(new File(dataset).list());
		} else {
			// PDS
			PdsDirectory dir = null;
			List<String> result = new ArrayList<String>();
			try {
				// The //'name' form makes the data set name fully qualified, so no user prefix is
				// added.
				dir = new PdsDirectory("//'"+dataset+"'");
				Iterator<PdsDirectory.MemberInfo> members = dir.iterator();
				while (members.hasNext()) {
					PdsDirectory.MemberInfo thisInfo = members.next();
					String thisName = thisInfo.getName();
					// ignore any lower case PDS members for now
					if (thisName.toUpperCase().equals(thisName)) {
						result.add(thisInfo.getName());
					}
				}
			} finally {
				// The directory is closed even when iteration fails.
				if (dir != null) {
					dir.close();
				}
			}
			return result;
		}
	}


	protected String createFullPath(String dirOrPDS, String memOrFile) {
		if (isHierarchical(dirOrPDS)) {
			return new File(dirOrPDS, memOrFile).getAbsolutePath();
		} else {
			// partitioned
			return dirOrPDS+"("+memOrFile+")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Maps each versionable's display name to the initials of its lock holder. Locks on
	 * versionables missing from versionableUUIDToNameMap are ignored. If two locks map to the same
	 * name, the later one wins.
	 */
	private Map<String,String> getLockStatus (ITeamRepository repo, Collection<IWorkspaceHandle> streamsToCheck, 
			Collection<IComponentHandle> componentsToCheck,
			Collection<IVersionableHandle> versionablesToCheck,
			Map<String,String> versionableUUIDToNameMap,
			IProgressMonitor monitor
	) throws TeamRepositoryException {
		
		
		Map<String,String>	versionableNameToLockInitialsMap = new HashMap<String,String>();
		
		// Query on Stream locks, with components and files
		ILockSearchCriteria criteria = ILockSearchCriteria.FACTORY.newInstance();
		criteria.getStreams().addAll(streamsToCheck);
		criteria.getComponents().addAll(componentsToCheck);
		criteria.getVersionables().addAll(versionablesToCheck);
		final Collection<IStreamLockReport> streamLockReports = SCMPlatform
				.getWorkspaceManager(repo)
				.findLocks(criteria, Integer.MAX_VALUE, monitor)
				.getReports();

		if (streamLockReports != null) {
			for (IStreamLockReport slr : streamLockReports) {
				Collection<IComponentLockReport> componentLockReports = slr.getComponentLocks();			
				for (IComponentLockReport clr : componentLockReports) {
					Collection<IVersionableLock> versionableLocks = clr.getLocks();
					for (IVersionableLock vl : versionableLocks) {
						String name = versionableUUIDToNameMap.get(vl.getVersionable().getItemId().getUuidValue());
						if (name != null) {
							versionableNameToLockInitialsMap.put(name, getInitials(repo, vl.getContributor(), monitor));
						}
					}
				}
			}
			return versionableNameToLockInitialsMap;
		} else {
			return versionableNameToLockInitialsMap;
		}
	}

	protected ILocation getLocation(String dataSet, String shareRoot) {
		if (isHierarchical(dataSet)) {
			return new PathLocation(dataSet);
		} else {
			// shareRoot must be a prefix of dataSet. For example, "USER." and "USER.SRC" give the
			// relative part "SRC".
			return new DataSetLocation(shareRoot, dataSet.substring(shareRoot.length()), null);
		}
	}

	public static boolean isOnWindows () {
		String osProp = System.getProperty("os.name");
		// Returns true when os.name contains "Windows" or "Linux". Callers use this to keep file
		// extensions.
		if (osProp != null && (osProp.contains("Windows") || osProp.contains("Linux"))) return true;
		else return false;
	}
	
	
	protected String getActualMemberName(String memberNameWithExtension) {
		// KEEP THE EXTENSION ON WINDOWS/LINUX, OTHERWISE STRIP IT TO GET THE PDS MEMBER NAME
		if (isOnWindows()) {
			return memberNameWithExtension;
		}
		// Everything from the first period is cut, so "HELLO.cbl" becomes "HELLO" and "A.B.C"
		// becomes "A". A name starting with a period is kept whole.
		int idxOfPeriod = memberNameWithExtension.indexOf('.');
		if (idxOfPeriod > 0) {
			memberNameWithExtension = memberNameWithExtension.substring(0, idxOfPeriod);
		}
		return memberNameWithExtension;
	}

	protected String getActualMemberName(IRelativeLocation relLoc) {
		String memberNameWithExtension = relLoc.getName();
		// Hierarchical locations keep their extension on every platform, since only PDS members
		// drop it.
		if (isHierarchical(relLoc.toPath().toOSString())) return memberNameWithExtension;
		if (isOnWindows()) { 
			return memberNameWithExtension;
		}
		int idxOfPeriod = memberNameWithExtension.indexOf('.');
		if (idxOfPeriod > 0) {
			memberNameWithExtension = memberNameWithExtension.substring(0, idxOfPeriod);
		}
		return memberNameWithExtension;
	}

/**
 * Serves member status, baseline and work item requests for a client session, mapping sandbox and
 * repository state onto DTOs.
 */

	/**
	 * Maps member name to a local change status for changes whose original path sits directly in
	 * the given data set. A later change for the same name overwrites an earlier one.
	 */
	private Map<String, Byte> getVersionablesWithLocalChanges(
			ITeamRepository repo, ISandbox sandbox, ILocation dataSetLocation,
			boolean refresh, IProgressMonitor monitor)
			throws FileSystemException {
		Map<String, Byte> versionablesWithLocalChanges = new HashMap<String, Byte>();
		ILocalChangeManager lcm = FileSystemCore.getSharingManager()
				.getLocalChangeManager();
		if (refresh) {
			IShare[] allSandboxShares = sandbox.allShares(monitor);
			List<IShareable> datasetShareables = new ArrayList<IShareable>();
			ILocation sandboxRoot = sandbox.getRoot();
			ILocation datasetContainingShare = null;
			for (IShare thisShare : allSandboxShares) {
				// A data set location holds members as shares directly beneath it, so the share's
				// parent must equal it; any other location is matched when a share contains it.
				if (dataSetLocation instanceof DataSetLocation) {
					datasetContainingShare = sandboxRoot.append(
							thisShare.getPath()).getParent();
					if (dataSetLocation.equals(datasetContainingShare)) {
						datasetShareables.add(thisShare.getShareable());
					}
				} else {
					datasetContainingShare = sandboxRoot.append(thisShare
							.getPath());
					if (datasetContainingShare.isPrefixOf(dataSetLocation)) {
						datasetShareables.add(thisShare.getShareable());
					}
				}
			}
			// Only the matching shares are recomputed, so an empty match refreshes nothing.
			FileSystemCore
					.getSharingManager()
					.getLocalChangeManager()
					.refreshChanges(
							datasetShareables,
							ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN,
							monitor);
		}
		Collection<LoadedConfigurationDescriptor> configDescriptors = sandbox
				.allLoadedConfigurations(monitor);
		for (LoadedConfigurationDescriptor descriptor : configDescriptors) {
			// Pending changes are synced before being read so that the list reflects the refresh
			// above.
			lcm.syncPendingChanges(descriptor.connectionHandle,
					descriptor.componentHandle, sandbox, monitor);
			ILocalChange[] changes = lcm.getPendingChanges(
					descriptor.connectionHandle, descriptor.componentHandle,
					sandbox);
			for (ILocalChange change : changes) {
				IRelativeLocation originalPath = change.getOriginalPath();
				if (originalPath != null) {
					IRelativeLocation ParentOforiginal = originalPath
							.removeLastSegments(1);
					ILocation computedLoc = sandbox.getRoot().append(
							ParentOforiginal);
					// Requires the member's parent to be exactly the data set, so changes in
					// nested folders are skipped.
					if (dataSetLocation.isPrefixOf(sandbox.getRoot().append(
							originalPath))
							&& computedLoc.sameLocation(dataSetLocation, true)) {
						// A deletion is final for this member; continue keeps the later checks
						// from marking it dirty.
						if (change.isType(4)) {
							versionablesWithLocalChanges.put(
									getActualMemberName(originalPath),
									ParmsGetMemberStatus.DELETED);
							continue;
						}

						// This change type is recorded under the resulting path's name, not the
						// original one, and only when a resulting path exists.
						if (change.isType(8)) {
							IRelativeLocation newPath = change
									.getResultingPath();
							if (newPath != null) {
								versionablesWithLocalChanges.put(
										getActualMemberName(newPath),
										ParmsGetMemberStatus.DIRTY);
							}
						} else if (change.isType(32)
								|| change.isType(1)) {
							versionablesWithLocalChanges.put(
									getActualMemberName(originalPath),
									ParmsGetMemberStatus.DIRTY);
						}

					}
				}
			}
		}
		return versionablesWithLocalChanges;
	}

	/**
	 * Assumes the shareable is the Shareable implementation; a missing or blank stored encoding is
	 * reported as UTF-8.
	 */
	private String getEncoding(IShareable shareable, IProgressMonitor monitor)
			throws FileSystemException {
		String encoding = null;
		FileItemInfo info = ((Shareable) shareable).getFileItemInfo(monitor);
		if (info != null) {
			encoding = info.getStoredEncoding();
		}
		// If null or blank, it must be UTF8. All non UTF8 files MUST have
		// Encoding stored!
		if (encoding == null || encoding.trim().length() < 1) {
			encoding = "UTF-8"; //$NON-NLS-1$
		}
		return encoding;
	}

	@Override
	public MemberStatusDTO[] getMemberStatus(ParmsGetMemberStatus parms,
			IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		final ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<MemberStatusDTO> result = new ArrayList<MemberStatusDTO>();

		String shareRoot = findShareRoot(parms.dataset, session);
		ISandbox sandbox = shareRoot != null ? getSandbox(shareRoot) : null;

		// Everything from here to the return must be followed by unSwitchAuth, on success and on
		// any exception alike.
		switchAuth(session.getMVSID(), parms.passTicket);
		try {

			List<IVersionableHandle> versionablesToCheck = new ArrayList<IVersionableHandle>();
			List<IComponentHandle> componentsToCheck = new ArrayList<IComponentHandle>();
			List<IWorkspaceHandle> streamsToCheck = new ArrayList<IWorkspaceHandle>();
			final Map<String, String> versionableUUIDToNameMap = new HashMap<String, String>();

			List<String> members;
			// A null or empty member list means every member of the data set is reported.
			if (parms.members == null || parms.members.length == 0) {
				members = getMembers(parms.dataset);
			} else {
				members = Arrays.asList(parms.members);
			}

			Map<String, IWorkspaceHandle> rwsUUIDToFlowTargetMap = new HashMap<String, IWorkspaceHandle>();
			final Map<String, MemberStatusDTO> versionableNameToDTOMap = new HashMap<String, MemberStatusDTO>();
			// The handler only runs inside inSyncOp.run, so both maps must be filled for all
			// members before that call.
			IVerifyInSyncOperation inSyncOp = IOperationFactory.instance.getVerifyInSyncOperation(new OutOfSyncDilemmaHandler() {
				@Override
				public int outOfSync(Collection<IShareOutOfSync> sharesOutOfSync) {
					for (IShareOutOfSync shareOOS : sharesOutOfSync) {
						IVersionableHandle verOOS = null;
						try {
							verOOS = shareOOS.getShare().getShareable().getRemote(monitor);
						} catch (FileSystemException e) {
							continue;
						}
						String verName = versionableUUIDToNameMap.get(verOOS.getItemId().getUuidValue());
						if (verName != null) {
							MemberStatusDTO dto = versionableNameToDTOMap.get(verName);
							if (dto != null) {
								dto.setStatus(ParmsGetMemberStatus.OUT_OF_SYNC);
							}
						}
					}
					return 0;
				}
			});
			for (String member : members) {
				MemberStatusDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
						.createMemberStatusDTO();
				result.add(thisDTO);
				thisDTO.setName(member);
				IShareable shareable = findShareable(
						createFullPath(parms.dataset, member), session);
				IShare share = (shareable == null ? null : shareable
						.getShare(monitor));
				// Members with no share are reported unmanaged and skipped, so they never enter
				// the lock or sync checks.
				if (share == null) {
					thisDTO.setStatus(ParmsGetMemberStatus.UNMANAGED);
					continue;
				}
				String encoding = getEncoding(shareable, monitor);
				thisDTO.setEncoding(encoding);
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				// A share loaded from another repository is reported offline rather than compared
				// against the logged-in one.
				if (!repo.getId().getUuidValue()
						.equals(descriptor.getRepositoryId().getUuidValue())) {
					thisDTO.setStatus(ParmsGetMemberStatus.OFFLINE);
					continue;
				}
				IVersionableHandle thisVersionable = shareable
						.getVersionable(monitor);
				// No state id means the member was never checked in, so it counts as dirty without
				// further checks.
				if ((thisVersionable == null)
						|| (thisVersionable.getStateId() == null)) {
					thisDTO.setStatus(ParmsGetMemberStatus.DIRTY);
				} else {
					// Check each file/member to see if it's out of sync with
					// the workspace.
					String versionableID = thisVersionable.getItemId()
							.getUuidValue();
					IContextHandle connectionHandle = descriptor
							.getConnectionHandle();
					IComponentHandle componentHandle = descriptor
							.getComponent();
					String rwsUUID = connectionHandle.getItemId()
							.getUuidValue();
					IWorkspaceConnection wsConn = getWorkspaceConnection(repo, rwsUUID, monitor);
					versionableNameToDTOMap.put(member, thisDTO);
					inSyncOp.addToVerify(wsConn, share);

					versionablesToCheck.add(thisVersionable);
					componentsToCheck.add(componentHandle);
					versionableUUIDToNameMap.put(versionableID, member);

					// Flow targets are cached per repository workspace to avoid one lookup per
					// member; a null target is not stored as a hit, so it is looked up again for
					// the next member of that connection.
					IWorkspaceHandle flowTarget = rwsUUIDToFlowTargetMap
							.get(rwsUUID);
					if (flowTarget == null) {
						flowTarget = Flow.getFlowTarget(repo, wsConn);
						rwsUUIDToFlowTargetMap.put(rwsUUID, flowTarget);
					}
					if (flowTarget != null) {
						IWorkspace wks = (IWorkspace) repo
								.itemManager()
								.fetchPartialItem(
										flowTarget,
										IItemManager.DEFAULT,
										Arrays.asList(IWorkspace.NAME_PROPERTY,
												IWorkspace.STREAM_PROPERTY,
												IWorkspace.ITEM_ID_PROPERTY),
										monitor);
						// Only stream flow targets are passed to the lock query.
						if (wks.isStream()) {
							streamsToCheck.add(flowTarget);
						}
					}
				}
			}
			// Must run before the local change merge below, which only overwrites UNCHANGED
			// statuses, so an OUT_OF_SYNC result survives.
			inSyncOp.run(monitor); // Calls the OutOfSyncDilemmaHandler for shares found out of sync

			int totalSize = versionablesToCheck.size();
			int index = 0;
			// Lock queries are sent in batches of at most 2048 versionables. For 5000 they cover
			// 0-2048, 2048-4096 and 4096-5000; the stream and component lists are passed whole
			// each time.
			int MAX_SIZE = 2048;
			int end = 0;
			while (index < totalSize) {
				Map<String, String> versionableUUIDToLockInitialsMap;
				if (totalSize > MAX_SIZE) {
					end = end + MAX_SIZE > totalSize ? totalSize : end
							+ MAX_SIZE;
					List<IVersionableHandle> subListversionablesToCheck = versionablesToCheck
							.subList(index, end);
					index = index + MAX_SIZE;
					versionableUUIDToLockInitialsMap = getLockStatus(repo, streamsToCheck,
							componentsToCheck, subListversionablesToCheck,
							versionableUUIDToNameMap, monitor);
				} else {
					index = index + MAX_SIZE;
					versionableUUIDToLockInitialsMap = getLockStatus(repo, streamsToCheck,
							componentsToCheck, versionablesToCheck,
							versionableUUIDToNameMap, monitor);
				}
				for (Iterator<Map.Entry<String, String>> it = versionableUUIDToLockInitialsMap
						.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					MemberStatusDTO dto = versionableNameToDTOMap.get(entry
							.getKey());
					// Entries with no matching DTO are ignored.
					if (dto != null) {
						dto.setLockInit(entry.getValue());
					}
				}
			}
			// Check the local sandbox to see if any changes are outstanding that
			// are outside the scope of the workspace.
			if (sandbox != null) {
				Map<String, Byte> dirtyVersionables = getVersionablesWithLocalChanges(
						repo, sandbox, getLocation(parms.dataset, shareRoot), parms.refresh,
						monitor);
				for (Iterator<Map.Entry<String, Byte>> versionableIterator = dirtyVersionables
						.entrySet().iterator(); versionableIterator.hasNext();) {
					Map.Entry<String, Byte> thisVersionableChange = versionableIterator
							.next();
					String name = thisVersionableChange.getKey();
					Byte status = thisVersionableChange.getValue();

					MemberStatusDTO dto = versionableNameToDTOMap.get(name);
					// A name not tracked above, including members marked unmanaged, offline or
					// dirty earlier, gets a new entry only when deleted; other changes for it are
					// dropped.
					if (dto == null) {
						if (status.byteValue() == ParmsGetMemberStatus.DELETED) {
							dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
									.createMemberStatusDTO();
							dto.setName(name);
							dto.setStatus(status);
							result.add(dto);
						}
					} else {
						// Sync and lock results take precedence; local changes only replace an
						// UNCHANGED status.
						if (dto.getStatus() == ParmsGetMemberStatus.UNCHANGED) {
							dto.setStatus(status);
						}
					}
				}
			} // End checking for dirty versionables
		}
		catch (Exception e) {
			// Restores the identity before rethrowing so a failure never leaves the switched
			// identity active.
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
		return result.toArray(new MemberStatusDTO[result.size()]);
	}

	/**
	 * Holds the link summary and change set comment for one change set.
	 */
	private static class Summary {
		String summary;
		String comment;
	}

	/**
	 * Keys summaries by change set id. A null or empty list returns an empty map without a server
	 * call.
	 */
	private static Map<UUID, Summary> getSummaries(ITeamRepository repo,
			List<IChangeSet> changesets, IProgressMonitor monitor)
			throws TeamRepositoryException {
		Map<UUID, Summary> csUUIDtoSummary = new HashMap<UUID, Summary>();
		int numChangesets = changesets == null ? 0 : changesets.size();
		if (numChangesets == 0) {
			return csUUIDtoSummary;
		}
		List<IChangeSetLinkSummary> summaries = SCMPlatform
				.getWorkspaceManager(repo).getChangeSetLinkSummary(changesets,
						monitor);
		int numSummaries = summaries == null ? 0 : summaries.size();
		for (int i = 0; i < numSummaries; i++) {
			IChangeSetLinkSummary thisSummary = summaries.get(i);
			UUID csid = thisSummary.getChangeSet().getItemId();
			IChangeSet thisCS = null;
			// Linear search of the given change sets; a summary with no match gets an empty
			// comment rather than being dropped.
			for (int j = 0; j < numChangesets && thisCS == null; j++) {
				IChangeSet acs = changesets.get(j);
				if (csid.equals(acs.getItemId())) {
					thisCS = acs;
				}
			}
			Summary s = new Summary();
			s.summary = thisSummary.getSummary();
			s.comment = thisCS == null ? "" : thisCS.getComment(); //$NON-NLS-1$
			csUUIDtoSummary.put(csid, s);
		}
		return csUUIDtoSummary;
	}

	@Override
	public NamedItemDTO[] getBaselines(ParmsGetBaselines parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ITeamRepository repo = getSession(parms.clientKey)
				.getLoggedInRepository();

		IWorkspaceConnection streamConnection = getWorkspaceConnection(repo, parms.streamUUID, monitor);

		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		// One entry per component in the stream, named from its current basis baseline.
		for (ICurrentComponentInfo compInfo : streamConnection
				.getComponentsInfo()) {
			IBaseline curBaseline = (IBaseline) repo
					.itemManager()
					.fetchPartialItem(
							compInfo.basis(),
							IItemManager.DEFAULT,
							Arrays.asList(IBaseline.NAME_PROPERTY,
									IBaseline.ID_PROPERTY,
									IBaseline.COMPONENT_PROPERTY), monitor);
			IComponent curComponent = (IComponent) repo
					.itemManager()
					.fetchPartialItem(
							curBaseline.getComponent(),
							IItemManager.DEFAULT,
							Collections
									.singletonList(IComponent.NAME_PROPERTY),
							monitor);
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
					.createNamedItemDTO();
			thisDTO.setItemId(curComponent.getItemId().getUuidValue());
			// Formats as "component (baselineId:baselineName)", for example a component Core with
			// baseline 12 named Release gives "Core (12:Release)". A null component name becomes
			// the text "null".
			thisDTO.setName(new StringBuilder(String.valueOf(curComponent.getName())).append(
					" (").append(curBaseline.getId()).append(":") //$NON-NLS-1$ //$NON-NLS-2$
					.append(curBaseline.getName()).append(")").toString()); //$NON-NLS-1$
			result.add(thisDTO);
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	@Override
	public String postCreateWorkItem(ParmsCreateWorkItem parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IProjectAreaHandle projectarea = session.getProjectArea();
		
		IWorkItem wi = createWorkItem(repo, projectarea, parms.typeId,
				parms.categoryUUID, parms.severityId, parms.plannedForUUID,
				parms.foundInUUID, parms.summary, parms.description, parms.tags,
				monitor);
		// The work item's numeric id is returned as a decimal string.
		return Integer.toString(wi.getId());
	}

	/**
	 * Builds, saves and returns a new work item in the given project area, owned and created by
	 * the logged-in contributor. A null argument leaves that attribute at its type default, except
	 * description, which is always set.
	 */
	private static IWorkItem createWorkItem(ITeamRepository repository, IProjectAreaHandle projectArea, String typeId,
			String categoryUUID, String severityId, String plannedForUUID, String foundInUUID, String summary,
			String description, String tags, IProgressMonitor progress) throws TeamRepositoryException {
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		IWorkItemWorkingCopyManager wordWorkingCopyManager = workItemClient.getWorkItemWorkingCopyManager();
		// The new working copy starts as the "defect" type of the project area; the requested type
		// is applied to it below, so this lookup has to succeed even when typeId names another
		// type.
		IWorkItemHandle workItemHandle = wordWorkingCopyManager
				.connectNew(workItemClient.findWorkItemType(projectArea, "defect", progress), null);
		WorkItemWorkingCopy workingCopy = wordWorkingCopyManager
				.getWorkingCopy(workItemHandle);
		IWorkItem iw = workingCopy.getWorkItem();

		// This switches the new item from "defect" to typeId before any other attribute is set, so
		// the values set below land on the final type.
		IWorkItemType workItemType = workItemClient.findWorkItemType(projectArea, typeId, progress);
		workItemClient.updateWorkItemType(iw, workItemType, null, progress);

		iw.setOwner(repository.loggedInContributor());
		iw.setCreator(repository.loggedInContributor());

		if (categoryUUID != null) {
			UUID category_uuid = UUID.valueOf(categoryUUID);
			// The category is set only when the text parses to a non-null UUID; planned-for and
			// found-in below have no such check.
			if (category_uuid != null) {
				ICategoryHandle categoryHandle = (ICategoryHandle) ICategory.ITEM_TYPE.createItemHandle(category_uuid,
						null);
				iw.setCategory(categoryHandle);
			}
		}

		if (severityId != null) {
			IEnumeration severityEnumeration = workItemClient.resolveEnumeration(
					workItemClient.findAttribute(projectArea, IWorkItem.SEVERITY_PROPERTY, progress), progress);
			List<ISeverity> severities = severityEnumeration.getEnumerationLiterals();
			ISeverity fSeverity = null;
			for (ISeverity severity : severities) {
				// The severity must match a literal's string identifier exactly, case included;
				// the display name is not compared.
				if (severity.getIdentifier2().getStringIdentifier().equals(severityId)) {
					fSeverity = severity;
					break;
				}
			}
			// An unknown severity aborts creation before anything is saved.
			if (fSeverity == null) {
				throw new TeamRepositoryException(
						NLS.bind(Messages.ZFilesystemRestClient_INVALID_SECURTITY_ATTRIBUTE, new String[] {
								// Bind this substitution argument to
								// the unknown severity ID.
								severityId }));
			}
			iw.setSeverity(fSeverity.getIdentifier2());
		}

		if (plannedForUUID != null) {
			UUID plannedFor_uuid = UUID.valueOf(plannedForUUID);
			IIterationHandle iterHandle = (IIterationHandle) IIteration.ITEM_TYPE.createItemHandle(plannedFor_uuid,
					null);
			iw.setTarget(iterHandle);
		}

		if (foundInUUID != null) {
			UUID foundIn_uuid = UUID.valueOf(foundInUUID);
			IAttribute Attribute_FoundIn = workItemClient.findAttribute(projectArea, IWorkItem.FOUND_IN_PROPERTY,
					null);
			IDeliverableHandle deliverableHandle = (IDeliverableHandle) IDeliverable.ITEM_TYPE
					.createItemHandle(foundIn_uuid, null);
			iw.setValue(Attribute_FoundIn, deliverableHandle);

		}

		if (summary != null) {
			iw.setHTMLSummary(XMLString.createFromPlainText(summary));
		}

		// A null description is stored as an empty description, while a null summary leaves the
		// summary untouched.
		if (description == null) {
			description = "";
		}
		iw.setHTMLDescription(XMLString.createFromPlainText(description));

		if (tags != null) {
			iw.setTags2(TagsAttributeType.parseTags(tags));
		}

		// A failed save raises the status exception, and the handle is then not disconnected. The
		// work item is returned only after a successful save and disconnect.
		IDetailedStatus status = workingCopy.save(progress);
		if (!status.isOK()) {
			throw new TeamRepositoryException(status.getException());
		}
		wordWorkingCopyManager.disconnect(workItemHandle);
		return workingCopy.getWorkItem();
	}

	/**
	 * Lists every work item type of the session's project area. Default types are moved to the
	 * front, so A, B(default), C becomes B, A, C; with two defaults, the later one ends up first.
	 */
	@Override
	public NamedItemDTO[] getWorkItemTypes(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		List<IWorkItemType> types = workItemClient.findWorkItemTypes(session.getProjectArea(), progress);
		for (IWorkItemType type : types) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId(type.getIdentifier());
			thisDTO.setName(type.getDisplayName());
			// The cast to the WorkItemType implementation is needed for isDefault and throws
			// ClassCastException for any other IWorkItemType.
			if (((WorkItemType) type).isDefault()) {
				result.add(0, thisDTO);
			} else {
				result.add(thisDTO);
			}
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	/**
	 * Returns the first type in the list without checking the default flag, or null when the
	 * project area has no types.
	 */
	@Override
	public NamedItemDTO getWorkItemDefaultType(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();

		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<IWorkItemType> types = workItemClient.findWorkItemTypes(session.getProjectArea(), progress);
		NamedItemDTO thisDTO = null;
		for (IWorkItemType type : types) {
			thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId(type.getIdentifier());
			thisDTO.setName(type.getDisplayName());
			break;
		}
		return thisDTO;
	}

	/**
	 * Same ordering as the type list: default severities go to index 0, the rest keep their order.
	 */
	@Override
	public NamedItemDTO[] getWorkItemSeverities(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		IEnumeration severityEnumeration = workItemClient.resolveEnumeration(
				workItemClient.findAttribute(session.getProjectArea(), IWorkItem.SEVERITY_PROPERTY, progress),
				progress);
		List<ISeverity> severities = severityEnumeration.getEnumerationLiterals();
		for (ISeverity severity : severities) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId(severity.getIdentifier2().getStringIdentifier());
			thisDTO.setName(severity.getName());
			// The cast to the Severity implementation is needed for isDefault and throws
			// ClassCastException for any other ISeverity.
			if (((Severity) severity).isDefault()) {
				result.add(0, thisDTO);
			} else {
				result.add(thisDTO);
			}
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	/**
	 * Returns the first severity flagged as default, or null when none is flagged.
	 */
	@Override
	public NamedItemDTO getWorkItemDefaultSeverity(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		IEnumeration severityEnumeration = workItemClient.resolveEnumeration(
				workItemClient.findAttribute(session.getProjectArea(), IWorkItem.SEVERITY_PROPERTY, progress),
				progress);
		List<ISeverity> severities = severityEnumeration.getEnumerationLiterals();
		NamedItemDTO thisDTO = null;
		for (ISeverity severity : severities) {
			if (((Severity) severity).isDefault()) {
				thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				thisDTO.setItemId(severity.getIdentifier2().getStringIdentifier());
				thisDTO.setName(severity.getName());
				break;
			}
		}
		return thisDTO;
	}

	@Override
	public NamedItemDTO[] getWorkItemCategories(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		List<ICategory> findCategories = workItemClient
				.findCategories(session.getProjectArea(), ICategory.FULL_PROFILE, progress);
		for (ICategory category : findCategories) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			// Categories, deliverables and iterations are all keyed by their item UUID text, which
			// createWorkItem parses back with UUID.valueOf.
			thisDTO.setItemId((category.getItemId()).getUuidValue());
			thisDTO.setName(category.getName());
			result.add(thisDTO);
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	@Override
	public NamedItemDTO[] getWorkItemFoundIn(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IWorkItemClient workItemClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		List<IDeliverable> deliverables = workItemClient.findDeliverablesByProjectArea(session.getProjectArea(), false,
				IDeliverable.DEFAULT_PROFILE, progress);
		for (IDeliverable deliverable : deliverables) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId((deliverable.getItemId()).getUuidValue());
			thisDTO.setName(deliverable.getName());
			result.add(thisDTO);
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	@Override
	public NamedItemDTO[] getWorkItemPlannedFor(ParmsBlank parms, IProgressMonitor progress)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IAuditableCommon client_IAuditableCommon = (IAuditableCommon) repository
				.getClientLibrary(IAuditableCommon.class);
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		List<IIteration> iterations = null;
		iterations = IterationsHelper.findIterations(client_IAuditableCommon, session.getProjectArea(),
				ItemProfile.ITERATION_DEFAULT, false, progress);
		for (IIteration iteration : iterations) {
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
			thisDTO.setItemId((iteration.getItemId()).getUuidValue());
			thisDTO.setName(iteration.getLabel());
			result.add(thisDTO);
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	/**
	 * Lists work items of the session's project area, sorted on the work item ID. The two flags
	 * select one of four queries.
	 */
	@Override
	public WorkitemDTO[] getWorkItems(ParmsWorkitem parms, IProgressMonitor progress) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repository = session.getLoggedInRepository();
		IAuditableClient auditableClient = (IAuditableClient) repository.getClientLibrary(IAuditableClient.class);
		IQueryClient queryingClient = (IQueryClient) repository.getClientLibrary(IQueryClient.class);

		IProjectAreaHandle pa = session.getProjectArea();

		IQueryableAttributeFactory factory = QueryableAttributes.getFactory(IWorkItem.ITEM_TYPE);

		IWorkItemClient wiClient = (IWorkItemClient) repository.getClientLibrary(IWorkItemClient.class);

		IQueryResult<IResolvedResult<IWorkItem>> queryResults = null;
		// A missing includeResolved counts as false, and a missing myAssignmentsOnly counts as
		// true. So a request with neither flag returns only the caller's own items, filtered on
		// state.
		Boolean includeResolved = (parms.includeResolved != null && parms.includeResolved);
		Boolean myAssignmentsOnly = (parms.myAssignmentsOnly == null || parms.myAssignmentsOnly);
		// Every one of the four queries includes this project area condition.
		AttributeExpression sameprojectArea = new AttributeExpression(
				factory.findAttribute(pa, IWorkItem.PROJECT_AREA_PROPERTY, auditableClient, progress),
				AttributeOperation.EQUALS, pa);
		if (includeResolved) {
			if (myAssignmentsOnly) {
				queryResults = queryingClient
						.getResolvedExpressionResults(pa,
								new Statement(new SelectClause(),
										new Term(0,
												new Expression[] { sameprojectArea,
														new AttributeExpression(
																factory.findAttribute(pa, IWorkItem.OWNER_PROPERTY,
																		auditableClient, progress),
																AttributeOperation.EQUALS,
																repository.loggedInContributor()) }),
										new SortCriteria[] { new SortCriteria(IWorkItem.ID_PROPERTY, false) }),
								IWorkItem.DEFAULT_PROFILE);
			} else {
				queryResults = queryingClient
						.getResolvedExpressionResults(pa,
								new Statement(new SelectClause(), sameprojectArea,
										new SortCriteria[] { new SortCriteria(IWorkItem.ID_PROPERTY, false) }),
								IWorkItem.DEFAULT_PROFILE);
			}
		} else {
			// Without includeResolved, both queries add a condition on the state attribute through
			// a status variable.
			if (myAssignmentsOnly) {
				queryResults = queryingClient.getResolvedExpressionResults(pa, new Statement(new SelectClause(),
						new Term(0,
								new Expression[] { sameprojectArea,
										new AttributeExpression(
												factory.findAttribute(pa, IWorkItem.OWNER_PROPERTY, auditableClient,
														progress),
												AttributeOperation.EQUALS, repository.loggedInContributor()),
										new VariableAttributeExpression(
												factory.findAttribute(pa, IWorkItem.STATE_PROPERTY,
														auditableClient, progress),
												AttributeOperation.EQUALS,
												new StatusVariable(5)) }),
						new SortCriteria[] { new SortCriteria(IWorkItem.ID_PROPERTY, false) }),
						IWorkItem.DEFAULT_PROFILE);
			} else {
				queryResults = queryingClient.getResolvedExpressionResults(pa,
						new Statement(new SelectClause(),
								new Term(0,
										new Expression[] { sameprojectArea,
												new VariableAttributeExpression(
														factory.findAttribute(pa,
																IWorkItem.STATE_PROPERTY, auditableClient,
																progress),
														AttributeOperation.EQUALS,
														new StatusVariable(5)) }),
								new SortCriteria[] { new SortCriteria(IWorkItem.ID_PROPERTY, false) }),
						IWorkItem.DEFAULT_PROFILE);
			}
		}

		List<WorkitemDTO> result = new ArrayList<WorkitemDTO>();
		while (queryResults.hasNext(progress)) {
			IResolvedResult<IWorkItem> thisResult = queryResults.next(progress);
			WorkitemDTO workitemDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkitemDTO();
			IWorkItem thisWI = (IWorkItem) thisResult.getItem();
			// Starting with an empty name means every DTO gets a non-null status, even when the
			// lookup below fails.
			String stateName = "";
			try {
				Identifier<IState> state = thisWI.getState2();
				IWorkflowInfo workflowInfo = wiClient.getWorkflow(thisWI.getWorkItemType(), pa, progress);
				stateName = workflowInfo.getStateName(state);
			} catch (Exception e) {
				// the state name stays empty when the workflow cannot be resolved
			}
			workitemDTO.setItemId(Integer.toString(thisWI.getId()));
			workitemDTO.setStatus(stateName);
			// The summary is sent as plain text taken from the stored HTML summary.
			workitemDTO.setSummary(thisWI.getHTMLSummary().getPlainText());
			workitemDTO.setType(thisWI.getWorkItemType());
			result.add(workitemDTO);
		}

		return result.toArray(new WorkitemDTO[result.size()]);

	}

	/**
	 * A name is reserved when it equals any reserved name or ends with any reserved suffix, both
	 * compared ignoring case.
	 */
	private boolean isReservedVariable(IVariable argVar) {
		for (String reservedVar : Constants.reservedVariableNames) {
			if (argVar.getName().equalsIgnoreCase(reservedVar)) {
				return true;
			}
		}
		for (String reservedSuffix : Constants.reservedVariableSuffixes) {
			if (argVar.getName().toUpperCase().endsWith(reservedSuffix.toUpperCase())) {
				return true;
			}
		}
		return false;
	}

/**
 * Serves member metadata, change sets, property edits and system definition lookups. Each public
 * method first resolves the session from the client key in its parameters.
 */

	@Override
	public MemberMetadataDTO getMemberMetadata(ParmsGetMemberMetadata parms, IProgressMonitor monitor)
		throws Exception
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		MemberMetadataDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createMemberMetadataDTO();
		IShareable shareable = findShareable(parms.memberName, session);
		if (shareable == null) {
			throw new TeamRepositoryException(Messages.ZFilesystemRestClient_NO_SANDBOX);
		}
		ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();
		result.setRepoUid(descriptor.getRepositoryId().getUuidValue());
		if (shareable != null)
		{
			com.ibm.team.filesystem.common.FileLineDelimiter lineDelimiter = shareable.getLineDelimiter(monitor);
			String contentType = shareable.getContentType(monitor);
			// A member counts as binary only when both its content type is application/unknown and
			// it has no line delimiter. postChangeProperties writes exactly this pair when binary
			// is requested, so the two must stay in step.
			result.setBinary(contentType.equalsIgnoreCase("application/unknown") && lineDelimiter.equals(com.ibm.team.filesystem.common.FileLineDelimiter.LINE_DELIMITER_NONE));
		}
		
		Map<String, String> curProps = shareable.getMetadataProperties(monitor).getCurrentProperties();
		
		ITeamRepository repo = session.getLoggedInRepository();
		
    	ISystemDefinitionModelClient isdc = (ISystemDefinitionModelClient) repo.getClientLibrary(ISystemDefinitionModelClient.class);
    	Boolean langdefProp = false;
    	// Only these keys are copied from the member's properties. All other current properties
    	// are left out of the result.
    	for(String key : curProps.keySet()){
    		if(    key.equals("team.enterprise.language.definition")
    			|| key.equals("team.enterprise.build.changes.ignoreForDependencyBuild")
    			|| key.equals("team.enterprise.build.alwaysload")
    			|| key.startsWith("team.enterprise.build.var.")
    			|| key.equals("mvsCodePage"))
    		{
    			// An mvsCodePage entry whose value is null or empty is dropped instead of being
    			// sent as a blank property.
    			if (key.equals("mvsCodePage")) { // exclude 'mvsCodePage' if empty/null
    			    String codepageVal = curProps.get("mvsCodePage");
    			    if (!(codepageVal != null && codepageVal.length() > 0))
    			        continue;
    			}
	    		// Each translator variable of the member's language definition is added as a
	    		// default. For example, a variable LIB with value X becomes
	    		// team.enterprise.default.var.LIB = X. These defaults come before the stored
	    		// property itself.
	    		if(key.equals("team.enterprise.language.definition") && repo != null)
	    		{
	    			String uuidValue = curProps.get("team.enterprise.language.definition");
	    			langdefProp = true;
	    			ILanguageDefinition langDef = (ILanguageDefinition)isdc.findSystemDefinition(uuidValue, null, ILanguageDefinition.ITEM_TYPE, monitor);
	    			result.setLangdefName(langDef.getName());
	    			List<ITranslatorEntry> translators = langDef.getTranslators();
	    			
    				for(ITranslatorEntry entry : translators)
    				{
	    				// Only entries of the translator kind are resolved. Other entry kinds
	    				// contribute no defaults.
	    				if("com.ibm.team.enterprise.systemdefinition.entry.translator".equals(entry.getKind()))
	    				{
	    					ITranslator translator = (ITranslator)isdc.findSystemDefinition(entry.getValue(), null, ITranslator.ITEM_TYPE, monitor);
	    					if(translator != null)
	    					{
	    						List <IVariable> translatorVars = translator.getVariables();
		    					for(IVariable v : translatorVars)
		    					{
		    						if (!isReservedVariable(v))
		    						{
			    						PropertyDTO prop = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPropertyDTO();
			    						String defaultName = new StringBuilder("team.enterprise.default.var.").append(v.getName()).toString();
			    						prop.setName(defaultName);
			    						prop.setValue(v.getValue());
			    						result.getProperties().add(prop);
		    						}
		    					}
	    					}
	    				}
    				}
	    		}

    			// The stored property is always added under its own key. This includes the
    			// language definition entry, which carries the definition's UUID as its value.
    			PropertyDTO prop = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPropertyDTO();
    			prop.setName(key);
    			prop.setValue(curProps.get(key));
    			result.getProperties().add(prop);
    		}
    	}
    	
        if(repo != null) {
    		// Names can be resolved only when the share belongs to the repository the session is
    		// logged in to. Otherwise the else branch reports UUIDs in the name fields.
    		if (repo.getId().getUuidValue().equals(descriptor.getRepositoryId().getUuidValue())) {
    			result.setComponentName(descriptor.getComponentName());
    			result.setCompUUID(descriptor.getComponent().getItemId().getUuidValue());
	            result.setWorkspaceName(descriptor.getConnectionName());
	            // the name fetched from the workspace item replaces the descriptor's connection name
	            IWorkspace workspace;
	            // Each lookup from here on degrades to null on failure. The fields already set
	            // stay as they are, and the path is simply left unset.
	            try {
	                workspace = (IWorkspace) repo.itemManager().fetchPartialItem(
	                    descriptor.getConnectionHandle(), IItemManager.DEFAULT,
	                    Collections.singletonList(IWorkspace.NAME_PROPERTY), monitor);
	            } catch (TeamRepositoryException e) {
	                workspace = null;
	            }
	            if (workspace != null) {
	                result.setWorkspaceName(workspace.getName());
	                result.setWorkspaceUUID(workspace.getItemId().getUuidValue());
		            IConfiguration config;
		            try {
		                config = getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor).configuration(descriptor.getComponent());
		            } catch (TeamRepositoryException e) {
		                config = null;
		            }
		            if (config != null) {
		                IVersionableManager vManager = SCMPlatform.getWorkspaceManager(repo).versionableManager();
		                IVersionable versionable;
		                try {
		                    versionable = vManager.fetchCompleteState(shareable.getVersionable(monitor), monitor);
		                } catch (TeamRepositoryException e) {
		                    versionable = null;
		                }
		                List<IAncestorReport> rept;
		                if (versionable == null) {
		                    rept = null;
		                } else {
		                    try {
		                        rept = config.determineAncestorsInHistory(Collections.singletonList(versionable), monitor);
		                    } catch (TeamRepositoryException e) {
		                        rept = null;
		                    }
		                }
		                // Only one versionable was passed in, so the first report holds its
		                // ancestry.
		                if (rept != null)
		                    result.setPath(makePath(rept.get(0).getNameItemPairs()));
		            }
	            }
    		} else {
    			result.setComponentName(descriptor.getComponent().getItemId().getUuidValue());
    			result.setCompUUID(descriptor.getComponent().getItemId().getUuidValue());
	            result.setWorkspaceName(descriptor.getConnectionHandle().getItemId().getUuidValue());
    		}
        }
    	// A default language definition is looked up only when the member has none assigned.
    	if (!langdefProp)
        {
        	String extension = null;
        	IVersionableHandle remoteHandle = shareable.getRemote(monitor);
       		if (remoteHandle != null)
       		{
	            IVersionableManager vManager = SCMPlatform.getWorkspaceManager(session.getLoggedInRepository()).versionableManager();
	            IVersionable remote = vManager.fetchPartialState(remoteHandle, Collections.singletonList(IVersionable.NAME_PROPERTY), monitor);
	           
	            String name = remote.getName();
            
	        	if (name != null){
                  int lastIndexOfPeriod = name.lastIndexOf('.');
                  // The name is split at its last period, so "hello.cbl" gives "cbl". A period at
                  // index 0 is not treated as an extension separator, so ".profile" gives none.
                  if (lastIndexOfPeriod > 0) extension = name.substring(lastIndexOfPeriod + 1);
	        	}
            }
            if (extension != null) {
                   ILanguageDefinition langDef = isdc.getDefaultLanguageDefinition(extension, new NullProgressMonitor());
                   if (langDef != null) {
                       result.setDefaultLangdef(true);
                     result.setLangdefName(langDef.getName());
                   }
             } else {
                 // The flag is set false only when there is no extension. If an extension has no
                 // default definition, the flag is not touched.
                 result.setDefaultLangdef(false);
             }
		}

		return result;
	}
	@Override
	public GetActiveChangesetsDTO getActiveChangesets(ParmsGetActiveChangesets parms, IProgressMonitor monitor)
		throws TeamRepositoryException
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		GetActiveChangesetsDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createGetActiveChangesetsDTO();
		
		IWorkspaceHandle wsHandle = null;
		IComponentHandle compHandle = null;
		// Change sets are reported only if every member lies in one workspace and one component.
		// The loop stops at the first mismatch.
		boolean allSameConfig = true;
		int numMembers = (parms.members==null) ? 0 : parms.members.length;
		for (int i = 0; i < numMembers && allSameConfig; i++)
		{
			IShareable shareable = findShareable(parms.members[i], session);
			com.ibm.team.filesystem.client.ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();
			IWorkspaceHandle thisWSHandle = (IWorkspaceHandle)descriptor.getConnectionHandle();
			if (wsHandle == null)
			{
				wsHandle = thisWSHandle;
			}
			else if (!wsHandle.getItemId().equals(thisWSHandle.getItemId()))
			{
				allSameConfig = false;
			}
			IComponentHandle thisCompHandle = descriptor.getComponent();
			if (compHandle == null)
			{
				compHandle = thisCompHandle;
			}
			else if (!compHandle.getItemId().equals(thisCompHandle.getItemId()))
			{
				allSameConfig = false;
			}
		}
		result.setAllSameConfig(allSameConfig);
		
		// With no members, both handles stay null, so nothing is fetched even though allSameConfig
		// is reported true.
		if(allSameConfig && wsHandle != null && compHandle != null)
		{
			IWorkspaceConnection wsConn = getWorkspaceConnection(repo, wsHandle, monitor);
			// force a refresh rather than relying on the cached state
			wsConn.refresh(monitor);
			List<IChangeSetHandle> handles = wsConn.activeChangeSets(compHandle);
			int numHandles = (handles == null) ? 0 : handles.size();
			// Returning here leaves the current change set ID unset.
			if(numHandles == 0)
			{
				return result;
			}
			
			IChangeSetHandle csHandle = wsConn.getCurrentChangeSet(compHandle);
			if(csHandle != null)
			{
				result.setCurrentChangesetID(csHandle.getItemId().getUuidValue());
			}
			List<IChangeSet> changesets = repo.itemManager().fetchPartialItems(handles, IItemManager.DEFAULT, Collections.singletonList(IChangeSet.COMMENT_PROPERTY), monitor);	
			Map<UUID, Summary> csUUIDtoSummary = getSummaries(repo, changesets, monitor);
			int numChangesets = (changesets == null) ? 0 : changesets.size();
			for (int i = 0; i < numChangesets; i++)
			{
				IChangeSet thisCS = changesets.get(i);
				ChangesetDTO csDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createChangesetDTO();
				csDTO.setItemId(thisCS.getItemId().getUuidValue());
				// A change set with no entry in the summary map keeps an empty summary and
				// comment.
				Summary s = csUUIDtoSummary.get(thisCS.getItemId());
				if (s != null) {
				    csDTO.setSummary(s.summary);
				    csDTO.setComment(s.comment);				    
				}
				result.getChangesets().add(csDTO);
			}
		}
		return result;
	}
	@Override
	public void postChangeProperties(ParmsChangeProperties parms, IProgressMonitor monitor)
			throws Exception 
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		IShareable shareable = findShareable(parms.member, session);
		
		IMetadataProperties userProperties = shareable.getMetadataProperties(monitor);
		// The current properties are copied so the edits below apply to the full set.
		// setProperties is then given every property, not just the changed ones.
		Map<String,String> properties = new HashMap<String,String>(userProperties.getCurrentProperties());
		
		IChangePropertiesOperation changePropertyOperation = IOperationFactory.instance.getChangePropertiesOperation(null);
		int numProps = (parms.properties==null) ? 0 : parms.properties.length;
		for(int i = 0; i < numProps; i++)
		{
			// A null value or the .deleteRTCproperty marker removes the property. Any other value
			// adds or overwrites it.
			if (parms.properties[i].value != null && !parms.properties[i].value.equals(".deleteRTCproperty"))
			{
				properties.put(parms.properties[i].name, parms.properties[i].value);
			}
			else
			{
				properties.remove(parms.properties[i].name);
			}
		}
		// A null binary flag is treated as text. Content type and delimiter are always rewritten,
		// as the pair that getMemberMetadata reads back.
		if(parms.binary != null && parms.binary) {
			changePropertyOperation.setContentType(shareable, "application/unknown");
			changePropertyOperation.setLineDelimiter(shareable, com.ibm.team.filesystem.common.FileLineDelimiter.LINE_DELIMITER_NONE); 
		} else {
			changePropertyOperation.setContentType(shareable, "text/plain");
			changePropertyOperation.setLineDelimiter(shareable, com.ibm.team.filesystem.common.FileLineDelimiter.LINE_DELIMITER_PLATFORM); 
		}

		// The authority switch covers only running the operation. Every path after this point must
		// call unSwitchAuth.
		switchAuth(session.getMVSID(), parms.passTicket);
	
		changePropertyOperation.setProperties(shareable, properties);
		// On failure the authority is switched back before the exception is rethrown unchanged.
		try{
			runOp(changePropertyOperation, monitor);
		}catch(Exception e)
		{
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
	}
	
	@Override
	public NamedItemDTO[] getMatchingDSDefs(ParmsGetMatchingDSDefs parms, IProgressMonitor monitor)
		throws TeamRepositoryException
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		ISystemDefinitionModelClient client = (ISystemDefinitionModelClient)repo.getClientLibrary(ISystemDefinitionModelClient.class);
		
		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		
		/* get the filesystem name (RTC project) of the best-matching share */
		String shareRoot = (parms.dsName == null)
				? null
				: findShareRoot(parms.dsName, session);
		
		/* if a project name was found, compute the portion of the path relative to the
		 * project root, for searching for a dsdef that matches the relative path, such that
		 * if the same project is mapped to multiple data set prefixes, the correct one can
		 * be detected    */
		String relativeName = null;
		if (shareRoot != null) {
			// The share root prefix and one joining period are stripped. For example,
			// PROJ.SRC.COBOL under root PROJ gives SRC.COBOL.
			relativeName = parms.dsName.substring(shareRoot.length());
			if (relativeName.length() > 0 && relativeName.charAt(0) == '.')
				relativeName = relativeName.substring(1);
		}
	
		List<IProjectArea> projectAreas = ((IProcessItemService)repo.getClientLibrary(IProcessItemService.class)).findAllProjectAreas(Collections.singletonList("name"), monitor);
		List<ISystemDefinition> itemList;
		
		int numProjectAreas = (projectAreas == null) ? 0 : projectAreas.size();
		// Data set definitions are gathered from every project area. When no share root was found,
		// no filter applies and all definitions are returned.
		for (int paIndex = 0; paIndex < numProjectAreas; paIndex++)
		{
			itemList = client.findSystemDefinitions(IDataSetDefinition.ITEM_TYPE, projectAreas.get(paIndex), 0, false, Arrays.asList(IDataSetDefinition.SMALL_PROFILE), monitor);
			for (ISystemDefinition item : itemList)
			{
				IDataSetDefinition dsdef = (IDataSetDefinition) item;
				
				/* if a relative path was computed for the data set, include only dataset
				 * definitions that match the relative path    */
				if (relativeName != null && !relativeName.equals(dsdef.getDsName()))
					continue;
				
				/* the dataset is a match - add it to the list */
				NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				thisDTO.setItemId(dsdef.getItemId().getUuidValue());
				thisDTO.setName(dsdef.getName());
				result.add(thisDTO);
			}
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}
	
	@Override
	public NamedItemDTO[] getListLangDefs(ParmsBlank parms, IProgressMonitor monitor)
		throws TeamRepositoryException
	{
		if(LOG.isDebugEnabled()) LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		ISystemDefinitionModelClient ldClient = ClientFactory.getSystemDefinitionModelClient(repo);

		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		
		List<IProjectArea> projectAreas = ((IProcessItemService)repo.getClientLibrary(IProcessItemService.class)).findAllProjectAreas(Collections.singletonList("name"), monitor);
		List<ISystemDefinition> langDefs;
		
		int numProjectAreas = (projectAreas == null) ? 0 : projectAreas.size();
		for (int i = 0; i < numProjectAreas; i++)
		{
			langDefs = ldClient.findSystemDefinitions(IZosLanguageDefinition.ITEM_TYPE, projectAreas.get(i), -1, false, Arrays.asList(ISystemDefinition.SMALL_PROFILE), monitor);
			if(langDefs != null && langDefs.size() > 0)
			{
				for(ISystemDefinition systemDefinition : langDefs)
				{
				   // Archived language definitions are left out of the list.
				   if(!systemDefinition.isArchived())
				   {
					NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
					thisDTO.setItemId(systemDefinition.getItemId().getUuidValue());
					thisDTO.setName(systemDefinition.getName());
					result.add(thisDTO);
				   }
				}
			}
		}
		
		return result.toArray(new NamedItemDTO[result.size()]);
	}
	
	/**
	 * Compares the workspace with its flow target. The result is null when the workspace has no
	 * flow target.
	 */
	private static IChangeHistorySyncReport getReport(ITeamRepository repo, IWorkspaceHandle sourceWorkspace, IProgressMonitor monitor) throws TeamRepositoryException
	{
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, sourceWorkspace, monitor);
		IWorkspaceHandle flowTargetHandle = Flow.getFlowTarget(repo, wsConn);

		IChangeHistorySyncReport syncReport;
		if(flowTargetHandle != null)
		{
		    List<IComponentHandle> excludedComponents = Flow.getExcludedComponents(repo, wsConn, monitor);
			// Components excluded from the flow are not part of the comparison.
			syncReport = wsConn.compareTo(
					getWorkspaceConnection(repo, flowTargetHandle, monitor),
					3, excludedComponents, monitor);
		}
		else
		{
			syncReport = null;
		}
		return syncReport;
	}
	private static List<PendingChangeDTO> convertBaselines(ISPFSession session, List<IBaselineHandle> blHandles, IProgressMonitor monitor) throws TeamRepositoryException
	{
		List<PendingChangeDTO> result = new ArrayList<PendingChangeDTO>();
		ITeamRepository repo = session.getLoggedInRepository();
		List<IBaseline> baselines = repo.itemManager().fetchCompleteItems(blHandles, IItemManager.DEFAULT, monitor);
		int numBaselines = (baselines == null) ? 0 : baselines.size(); 
		for (int i = 0; i < numBaselines; i++)
		{
			IBaseline thisBL = baselines.get(i);
			PendingChangeDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPendingChangeDTO();
			thisDTO.setIsBaseline(true);
			thisDTO.setItemId(thisBL.getItemId().getUuidValue());
			// Each baseline costs two extra partial fetches, one for the creator's name and one
			// for the component's name.
			thisDTO.setAuthor(((IContributor)repo.itemManager().fetchPartialItem(thisBL.getCreator(), IItemManager.DEFAULT, Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).getName());
			IComponent curComponent = (IComponent)repo.itemManager().fetchPartialItem(thisBL.getComponent(), IItemManager.DEFAULT, Collections.singletonList(IComponent.NAME_PROPERTY), monitor);
			thisDTO.setComponentName(curComponent.getName());

			// The summary joins the baseline ID and name. For example, ID 4 and name rel give "4:
			// rel".
			String summary = thisBL.getId() + ": " + thisBL.getName();
			String comment = thisBL.getComment();
			
			thisDTO.setSummary(summary);
			thisDTO.setComment(comment);
			thisDTO.setHasConflicts(false);
			// The date is sent twice: formatted with the session's date format, and as raw
			// milliseconds.
			thisDTO.setCreationDate(session.getDateFormat().format(thisBL.getCreationDate()));
			thisDTO.setICreationDate(thisBL.getCreationDate().getTime());
			result.add(thisDTO);
		}
		return result;
	}

  @Override
  public ChangesetDTO[] getPendingChanges(ParmsGetPendingChanges parms, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (LOG.isDebugEnabled())
      LOG.debug(parms);
    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();
    final IWorkspaceHandle sourceWorkspace = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(
        UUID.valueOf(parms.wsUUID), null);

    final IChangeHistorySyncReport syncReport = getReport(repo, sourceWorkspace, monitor);
    if (syncReport != null) {
      final List<IChangeSetHandle> outgoingCS = syncReport.outgoingChangeSets();

      // change sets on the opposite side, used to find the affected versionables
      final List<IChangeSetHandle> csHandles = parms.incoming.booleanValue()
          ? outgoingCS
          : syncReport.incomingChangeSets();

      // Change sets from the selected direction are listed, but the affected-item set comes from
      // the opposite direction, so incoming entries are compared with outgoing items and outgoing
      // entries with incoming items.
      final List<ChangesetDTO> result = convertChangeSets(session, (parms.incoming.booleanValue()) ? syncReport
          .incomingChangeSets() : outgoingCS, findAffectedVersionables(repo, csHandles, monitor), false, null,
          monitor);

      // Baselines are appended after the change sets; the sort below mixes both kinds into one
      // ordering.
      result.addAll(convertBaselines(session, (parms.incoming.booleanValue()) ? syncReport.incomingBaselines()
          : syncReport.outgoingBaselines(), monitor));

      /* sort. First by Component Name, then by Creation Date (newest first) */

      Collections.sort(result, new Comparator<ChangesetDTO>() {
        @Override
        public int compare(ChangesetDTO e1, ChangesetDTO e2) {
          // Component names sort ascending; within one component, the newer creation date sorts
          // first.
          int ret = e1.getComponentName().compareTo(e2.getComponentName());
          if (ret == 0) {
            // The explicit three-way comparison keeps the sign right without subtracting the
            // dates. For example, dates 5 and 9 give 1, so the entry dated 9 comes first.
            return (e1.getICreationDate() < e2.getICreationDate()) ? 1
                : ((e1.getICreationDate() > e2.getICreationDate()) ? -1 : 0);
          }
          return ret;
        }
      });
      return result.toArray(new ChangesetDTO[result.size()]);
    }
    else {
      // A missing sync report yields an empty array, never null.
      return new ChangesetDTO[0];
    }
  }

  /**
   * Reports whether any item changed by this change set is in the given UUID set. A null set or
   * null change list counts as no conflict, and the check stops at the first match.
   */
  private static boolean hasConflicts(IChangeSet changeSet, Set<String> conflictUUIDs) {
    if (conflictUUIDs != null) {
      final List<IChange> changes = changeSet.changes();
      int numChanges = (changes == null) ? 0 : changes.size();
      for (int j = 0; j < numChanges; j++) {
        if (conflictUUIDs.contains(changes.get(j).item().getItemId().getUuidValue()))
          return true;
      }
      return false;
    }
    else
      return false;
  }

  /**
   * Collects the item IDs of all versionables changed by the given change sets.
   *
   * @return A {@link Set} of the UUIDs of the changed items.
   * @throws TeamRepositoryException
   */
  private static Set<String> findAffectedVersionables(ITeamRepository repo, List<IChangeSetHandle> csHandles,
      IProgressMonitor monitor) throws TeamRepositoryException {
    // Only the changes property is fetched, which is all that is read below.
    final List<IChangeSet> changeSets = repo.itemManager().fetchPartialItems(csHandles, IItemManager.DEFAULT,
        Collections.singletonList(IChangeSet.CHANGES_PROPERTY), monitor);
    // As a set, an item touched by several change sets appears once. An empty handle list gives an
    // empty set.
    final Set<String> affectedUUIDs = new HashSet<String>();
    for (final IChangeSet thisCS : changeSets) {
      final List<IChange> changes = thisCS.changes();
      int numChanges = (changes == null) ? 0 : changes.size();
      for (int j = 0; j < numChanges; j++) {
        affectedUUIDs.add(changes.get(j).item().getItemId().getUuidValue());
      }
    }
    return affectedUUIDs;
  }

  /*
   * find out if there are conflicts between incoming and outgoing change sets
   */
  private static boolean findConflicts(ITeamRepository repo, List<IChangeSetHandle> incoming,
      List<IChangeSetHandle> outgoing, IProgressMonitor monitor) throws TeamRepositoryException {
    // With equal sizes, incoming counts as the smaller side. For example, 3 incoming and 10
    // outgoing builds the UUID set from the 3 incoming change sets and scans the 10 outgoing ones.
    // The answer is the same either way, because an overlap is symmetric.
    final boolean incomingBigger = (incoming.size() > outgoing.size());

    // The affected items are collected from the smaller set, the bigger set is checked against them

    final Set<String> affectedUUIDs = findAffectedVersionables(repo, (incomingBigger) ? outgoing : incoming, monitor);
    final List<IChangeSet> changeSets = repo.itemManager().fetchPartialItems((incomingBigger) ? incoming : outgoing,
        IItemManager.DEFAULT, Collections.singletonList(IChangeSet.CHANGES_PROPERTY), monitor);
    for (final IChangeSet thisCS : changeSets) {
      if (hasConflicts(thisCS, affectedUUIDs))
        return true;
    }
    return false;
  }

  @Override
  public GetUsersWorkspacesDTO[] getListUsersWorkspaces(ParmsGetRepositoryWorkspaces parms, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (LOG.isDebugEnabled())
      LOG.debug(parms);
    final List<GetUsersWorkspacesDTO> result = new ArrayList<GetUsersWorkspacesDTO>();
    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();

    List<String> detailUUIDs = null;
    if (parms.detailUUIDs != null && parms.detailUUIDs.length > 0) {
      detailUUIDs = Arrays.asList(parms.detailUUIDs);
    }
    else {
      // An empty list stands in for no detail request, so contains() below needs no null check.
      detailUUIDs = new ArrayList<String>();
    }

    final IContributorHandle contribHandle = repo.loggedInContributor();
    IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance();
    criteria.setKind(2);
    criteria.getFilterByOwnerOptional().add(contribHandle);

    // Integer.MAX_VALUE puts no cap on how many workspaces are returned.
    List<IWorkspaceHandle> handles = SCMPlatform.getWorkspaceManager(repo).findWorkspaces(criteria, Integer.MAX_VALUE,
        null);
    // Only names are fetched; item IDs come with the handles.
    List<IWorkspace> workspaces = repo.itemManager().fetchPartialItems(handles, IItemManager.DEFAULT,
        Collections.singletonList(IWorkspace.NAME_PROPERTY), monitor);
    for (final IWorkspace workspace : workspaces) {
      final GetUsersWorkspacesDTO details = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createGetUsersWorkspacesDTO();
      final NamedItemDTO wsDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
      String wsUUID = workspace.getItemId().getUuidValue();
      wsDTO.setName(workspace.getName());
      wsDTO.setItemId(wsUUID);
      details.setWorkspace(wsDTO);

      boolean incoming = false;
      boolean outgoing = false;
      boolean conflicts = false;
      boolean merges = false;
      // Only workspaces listed in detailUUIDs get the costly sync and conflict lookups. All others
      // report all four flags as false.
      if (detailUUIDs.contains(wsUUID)) {
        final IChangeHistorySyncReport syncReport = getReport(repo, workspace, monitor);

        if (syncReport != null) {
          final List<IChangeSetHandle> incomingCS = syncReport.incomingChangeSets();
          final List<IChangeSetHandle> outgoingCS = syncReport.outgoingChangeSets();

          incoming = ((incomingCS != null) && incomingCS.size() > 0);
          outgoing = ((outgoingCS != null) && outgoingCS.size() > 0);

          // Conflicts are checked only when both directions have change sets. This runs before
          // baselines are considered, so pending baselines alone never trigger the check.
          if (incoming && outgoing)
            conflicts = findConflicts(repo, incomingCS, outgoingCS, monitor);
          if (!incoming) {
            final List<?> incomingBL = syncReport.incomingBaselines();
            incoming = ((incomingBL != null) && incomingBL.size() > 0);
          }
          if (!outgoing) {
            final List<?> outgoingBL = syncReport.outgoingBaselines();
            outgoing = ((outgoingBL != null) && outgoingBL.size() > 0);
          }
        }

        // Merges come from the workspace connection's own conflict report. This is independent of
        // the sync report and is read even when that report is null.
        IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspace, monitor);
        if (wsConn.conflictReport().conflicts().size() > 0) {
          merges = true;
        }
      }
      details.setHasIncoming(incoming);
      details.setHasOutgoing(outgoing);
      details.setHasConflicts(conflicts);
      details.setHasMerges(merges);
      result.add(details);
    }
    return result.toArray(new GetUsersWorkspacesDTO[result.size()]);
  }

  /**
   * Sets various permissions based on the builds permitted for a
   * particular process area
   * @param repository
   * @param processArea
   * @param result
   * @throws TeamRepositoryException 
   */
  private void setAllPermissions(ITeamRepository repository, IProcessArea processArea, BuildPropertiesDTO result) throws TeamRepositoryException {
    IProcessClientService processService = (IProcessClientService) repository.getClientLibrary(IProcessClientService.class);
    IClientProcess clientProcess = processService.getClientProcess(processArea, null);
    
    final String PERSIONAL_GROUP_FULL_BUILD_ACTION = "requestFullBuildAction"; //$NON-NLS-1$
    final String PERSIONAL_GROUP_SIMULATION_BUILD_ACTION = "requestSimulationBuildAction"; //$NON-NLS-1$
    final String ADVANCED_PROPERTY_EDITING_ACTION_PERSONAL_BUILD = "overrideAdvancedPropertiesPersonalAction"; //$NON-NLS-1$
    final String ADVANCED_PROPERTY_EDITING_ACTION_TEAM_BUILD = "overrideAdvancedPropertiesTeamAction"; //$NON-NLS-1$
    final String PERSONAL_BUILD_GROUP = "com.ibm.team.enterprise.build.ui.requestFullBuildOperation"; //$NON-NLS-1$
    final String PERSONAL_SIMULATION_BUILD_GROUP = "com.ibm.team.enterprise.build.ui.requestSimulationBuildOperation"; //$NON-NLS-1$
    final String ADVANCED_PROPERTY_EDITING_GROUP = "com.ibm.team.enterprise.build.ui.overrideAdvancedPropertiesOperation"; //$NON-NLS-1$

    boolean[] permitted = clientProcess.getPermittedActions(processArea, PERSONAL_BUILD_GROUP, new String[] { PERSIONAL_GROUP_FULL_BUILD_ACTION }, null);
    result.setHasFullBuildPermission(permitted[0]);
   
    permitted = clientProcess.getPermittedActions(processArea, PERSONAL_SIMULATION_BUILD_GROUP, new String[] { PERSIONAL_GROUP_SIMULATION_BUILD_ACTION }, null);
    result.setHasSimulationBuildPermission(permitted[0]);

    permitted = clientProcess.getPermittedActions(processArea, ADVANCED_PROPERTY_EDITING_GROUP, new String[] { ADVANCED_PROPERTY_EDITING_ACTION_PERSONAL_BUILD }, null);
    result.setHasOverrideAdvancedPropertiesPersonalAction(permitted[0]);

    permitted = clientProcess.getPermittedActions(processArea, ADVANCED_PROPERTY_EDITING_GROUP, new String[] { ADVANCED_PROPERTY_EDITING_ACTION_TEAM_BUILD }, null);
    result.setHasOverrideAdvancedPropertiesTeamAction(permitted[0]);
    
  }

  @Override
  public BuildPropertiesDTO getBuildProperties(ParmsGetBuildProperties parms, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (LOG.isDebugEnabled())
      LOG.debug(parms);
    final String RATIONAL_BUILDAGENT_MARKER = "com.ibm.rational.buildforge.buildagent"; //$NON-NLS-1$
    final String PROPERTY_BUILD_FILE = "team.enterprise.build.ant.buildFile"; //$NON-NLS-1$
    final String PROPERTY_ANT_ARGS = "team.enterprise.build.ant.antArgs"; //$NON-NLS-1$
    final String PROPERTY_BUILD_TARGETS = "team.enterprise.build.ant.targets"; //$NON-NLS-1$
    final String PROPERTY_CONDITIONAL_BUILD = "team.enterprise.build.ant.conditionalBuild"; //$NON-NLS-1$
    final String PROPERTY_USE_GENERATED = "team.enterprise.build.ant.useGeneratedBuildFile"; //$NON-NLS-1$
    final BuildPropertiesDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createBuildPropertiesDTO();

    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();

    List<IBuildProperty> buildProps = null;

    // A build definition UUID takes precedence over a build result UUID. If both are null, the
    // result carries no properties and no flags are set.
    if (parms.buildDefnUUID != null) {
      // REFRESH fetches the definition from the server rather than from the local cache.
      final IBuildDefinition buildDefn = (IBuildDefinition)repo.itemManager().fetchPartialItem(
          IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID), null), IItemManager.REFRESH,
          Arrays.asList(new String[] { IBuildDefinition.PROPERTY_PROPERTIES,
              IBuildDefinition.PROPERTY_CONFIGURATION_ELEMENTS, IBuildDefinition.PROPERTY_PROCESS_AREA }), monitor);
      buildProps = buildDefn.getProperties();
      result.setIsPersonal(false);
	 
      // check permissions
      final IProcessAreaHandle processAreaHandle = buildDefn.getProcessArea();
      final IProcessArea processArea = (IProcessArea) repo.itemManager().fetchCompleteItem(processAreaHandle, IItemManager.REFRESH, monitor);
      // Permissions are filled in only for a build definition, never for a build result.
      setAllPermissions(repo, processArea, result);
      
      // buildable subset
      IBuildProperty subsetProperty = buildDefn.getProperty("teamz.build.ant.buildableSubset"); //$NON-NLS-1$
      // A missing property becomes "", so no subset is set.
      String subsetPropertyValue = subsetProperty != null ? subsetProperty.getValue() : ""; //$NON-NLS-1$
      if (!subsetPropertyValue.isEmpty()) {
        result.setSubset(BuildableSubsetUtil.getSlug(subsetPropertyValue, buildDefn.getItemId().getUuidValue()));
      }
      
      // mandatory subset
      final String PROPERTY_MANDATORY_SUBSET_SLUG = "team.enterprise.build.ant.mandatorySubset";
      IBuildProperty mandatorySubsetProperty = buildDefn.getProperty(PROPERTY_MANDATORY_SUBSET_SLUG );
      String mandatorySubsetSlug = mandatorySubsetProperty != null ? mandatorySubsetProperty.getValue() : null;
      String mandatorySubsetLabel = BuildableSubsetUtil.getLabelFromSlug(mandatorySubsetSlug);
      result.setMandatorySubset(mandatorySubsetLabel);

      // Rational Agent?
      result.setIsRationalBuildAgentBuild(buildDefn.getConfigurationElement(RATIONAL_BUILDAGENT_MARKER) != null);

      // Any native properties
      final String ELEMENT_ID = "com.ibm.team.enterprise.zos.build.common.IZosDependencyBuildConfigurationElement";
      final IBuildConfigurationElement element = buildDefn.getConfigurationElement(ELEMENT_ID);
      // These native properties are added before the definition's own properties below, so they
      // come first in the list.
      if (element != null) {
        // add the native properties
        addPropertyValue(element, result.getProperties(), PROPERTY_ANT_ARGS);
        addPropertyValue(element, result.getProperties(), PROPERTY_BUILD_FILE);
        addPropertyValue(element, result.getProperties(), PROPERTY_BUILD_TARGETS);
        addPropertyValue(element, result.getProperties(), PROPERTY_CONDITIONAL_BUILD);
        addPropertyValue(element, result.getProperties(), PROPERTY_USE_GENERATED);
      }
    }
    else if (parms.buildResultUUID != null) {
      final IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(
          IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), IItemManager.DEFAULT,
          Arrays.asList(new String[] { IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_PERSONAL_BUILD }),
          monitor);

      // Build results carry no process area or subset information here, so only the personal flag
      // and the agent marker are set.
      final IBuildRequest request = getBuildRequest(buildResult, repo, monitor);
      final IBuildDefinitionInstance buildDefnInstance = request
          .getBuildDefinitionInstance();

      buildProps = buildDefnInstance.getProperties();
      result.setIsPersonal(buildResult.isPersonalBuild());

      // Rational Agent?
      result.setIsRationalBuildAgentBuild(buildDefnInstance.getConfigurationElement(RATIONAL_BUILDAGENT_MARKER) != null);
    }

    final int numBuildProps = (buildProps == null) ? 0 : buildProps.size();

    for (int i = 0; i < numBuildProps; i++) {
      final IBuildProperty thisProp = buildProps.get(i);

      // The workspace property is both resolved to a name and copied as an ordinary property
      // below. If it appears more than once, the last name resolved wins.
      if ("teamz.scm.workspaceUUID".equals(thisProp.getName())) { //$NON-NLS-1$
        final String workspaceUUID = thisProp.getValue();
        if (workspaceUUID != null && workspaceUUID.length() > 0) {
          IWorkspaceConnection wsConn = null;
          try {
            wsConn = getWorkspaceConnection(repo, workspaceUUID, monitor);
          }
          catch (Exception ie) {
            wsConn = null;
          }
          if (wsConn != null) {
            result.setWorkspaceName(wsConn.getName());
          }
        }
      }
      final PropertyDTO thisPropDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPropertyDTO();
      thisPropDTO.setName(thisProp.getName());
      thisPropDTO.setValue(thisProp.getValue());
      thisPropDTO.setIsGenericEditAllowed(thisProp.isGenericEditAllowed());

      result.getProperties().add(thisPropDTO);
    }
    return result;
  }

  /**
   * Copies a configuration property only when it exists and has a non-empty value. Copied values
   * are never open to generic editing.
   */
  private void addPropertyValue(IBuildConfigurationElement element, List<? super PropertyDTO> properties, String propertyName) {
    final IConfigurationProperty confProp = element.getConfigurationProperty(propertyName);
    if (confProp != null) {
      final String value = confProp.getValue();
      if (value != null && value.length() > 0) {
        final PropertyDTO thisPropDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createPropertyDTO();
        thisPropDTO.setName(propertyName);
        thisPropDTO.setValue(value);
        thisPropDTO.setIsGenericEditAllowed(false);
        properties.add(thisPropDTO);
      }
    }
  }

  /* Returns the contributor's full name */
  protected static String getInitials(ITeamRepository repo, IContributorHandle contrib, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (contrib == null)
      return ""; //$NON-NLS-1$

    String fullName = ((IContributor)repo.itemManager().fetchPartialItem(contrib, IItemManager.DEFAULT,
        Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).getName();

    return fullName;
  }

  /**
   * Returns the contributor's user ID, not the item UUID, or "" for a null contributor.
   */
  protected static String getItemId(ITeamRepository repo, IContributorHandle contrib, IProgressMonitor monitor)
      throws TeamRepositoryException {
    if (contrib == null)
      return ""; //$NON-NLS-1$

    String fullName = ((IContributor)repo.itemManager().fetchPartialItem(contrib, IItemManager.DEFAULT,
        Collections.singletonList(IContributor.ITEM_ID_PROPERTY), monitor)).getUserId();

    return fullName;
  }

  @Override
  public NamedItemDTO[] getBuildableSubsets(ParmsGetBuildableSubsets parms, IProgressMonitor monitor) throws Exception {		
    if (LOG.isDebugEnabled())
      LOG.debug(parms);
    final ISPFSession session = getSession(parms.clientKey);
    final ITeamRepository repo = session.getLoggedInRepository();
    IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
    // Subsets are looked up for the logged-in contributor only, keyed by the contributor's item
    // UUID.
    String ownerId = repo.loggedInContributor().getItemId().getUuidValue();

    List<IBuildDefinitionHandle> buildDefinitionHandles;
    // A null or empty definition list means all build definitions are searched.
    if (parms.defnUUID == null || parms.defnUUID.length == 0) {
      buildDefinitionHandles = getAllBuildDefinitionsHandles(session, monitor);
    } else {
      buildDefinitionHandles = new ArrayList<IBuildDefinitionHandle>(parms.defnUUID.length);
      for (int i = 0; i < parms.defnUUID.length; i++) {
        final UUID uuid = UUID.valueOf(parms.defnUUID[i]);
        IBuildDefinitionHandle buildDefinitionHandle = (IBuildDefinitionHandle)IBuildDefinition.ITEM_TYPE.createItemHandle(uuid, null);
        buildDefinitionHandles.add(buildDefinitionHandle);
      }
    }

    List<ISubset> subsets = new ArrayList<ISubset>();
    // Subsets from every definition are concatenated in definition order; none are deduplicated.
    for (IBuildDefinitionHandle buildDefinitionHandle : buildDefinitionHandles) {
      List<ISubset> sub = client.getAllBuildableSubsets(buildDefinitionHandle, ownerId);
      subsets.addAll(sub);
    }

    final int numSubsets = (subsets == null) ? 0 : subsets.size();

    final NamedItemDTO[] result = new NamedItemDTO[numSubsets];

    for (int i = 0; i < numSubsets; i++) {
      result[i] = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
      // The DTO item ID is the subset's build definition UUID, not an ID of the subset itself.
      // Subsets from the same definition therefore share an item ID and differ only by label.
      result[i].setItemId(subsets.get(i).getBuildDefinition().getItemId().getUuidValue());
      result[i].setName(subsets.get(i).getLabel());
    }

    return result;
  }


    /**
     * Returns the build results of a build definition.
     * <p>
     * Only resulting state/status attributes are presented.
     */
    @Override
    public BuildResultDTO[] getBuildResults(ParmsGetBuildResults parms, IProgressMonitor monitor) throws TeamRepositoryException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(parms);
        }
        List<BuildResultDTO> result = new ArrayList<BuildResultDTO>();

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        
        // Fetch all build results of the definition, newest first

        IBuildDefinitionHandle buildDefinitionHandle = (IBuildDefinitionHandle)IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID), null);
        // With false, every result is returned, personal and non-personal, in any state.
        List<IBuildResult> results = queryBuildResults(repo, buildDefinitionHandle, false, monitor);

        // A null result list is treated as empty, so an empty array is returned.
        int numResults = (results == null) ? 0 : results.size();
        IBuildResult thisResult;
        IBuildRequest buildReq;
        BuildResultDTO thisDTO;
        String personalInit;
        for (int i = 0; i < numResults; i++)
        {
            thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createBuildResultDTO();
            thisResult = results.get(i);

            thisDTO.setItemId(thisResult.getItemId().getUuidValue());
            thisDTO.setLabel(thisResult.getLabel());
            long startTime = thisResult.getBuildStartTime();
            // Only a positive start time below Long.MAX_VALUE is formatted. Anything else leaves
            // the start time unset.
            if (startTime != Long.MAX_VALUE && startTime > 0) {
                thisDTO.setStartTime(session.getDateFormat().format(new Date(startTime)));
            }
            if (thisResult.isPersonalBuild())   // get personal build requester
            {
                // "*" marks a personal build whose request could not be fetched. Non-personal
                // builds get an empty string.
                personalInit = "*";
                buildReq = getBuildRequest(thisResult, repo, monitor);
                if (buildReq != null)
                {
                    personalInit = getInitials(repo, buildReq.getInitiatingContributor(), monitor);
                }
            }
            else
            {
                personalInit = "";
            }
            thisDTO.setPersonalInit(personalInit);

            // set to unknown state first; basically a fall thru condition
            byte stateByte = -1;
            // State codes are: 0 completed OK, 1 completed with error, 2 in progress, 3 not
            // started, 4 canceled, 5 incomplete. A completed build with any other status, or an
            // unlisted state, stays -1.
            BuildState state = thisResult.getState();
            if (state.equals(BuildState.IN_PROGRESS))
            {
                stateByte = 2;
            }
            else if (state.equals(BuildState.COMPLETED))
            {
                BuildStatus status = thisResult.getStatus();
                if (status.equals(BuildStatus.OK))
                {
                    stateByte = 0;
                }
                else if (status.equals(BuildStatus.ERROR))
                {
                    stateByte = 1;
                }
            }
            else if (state.equals(BuildState.NOT_STARTED))
            {
                stateByte = 3;
            }
            else if (state.equals(BuildState.CANCELED))
            {
                stateByte = 4;
            }
            else if (state.equals(BuildState.INCOMPLETE))
            {
                stateByte = 5;
            }
            thisDTO.setState(stateByte);

            if (BuildState.IN_PROGRESS.equals(state))
            {
                // A running build has no time taken yet, so its duration is measured from the
                // start time to now.
                thisDTO.setDuration(DaemonUtils.getDuration(new Date().getTime() - startTime));
            }
            else
            {
                thisDTO.setDuration(DaemonUtils.getDuration(thisResult.getBuildTimeTaken()));
            }
            result.add(thisDTO);
        }
        return result.toArray(new BuildResultDTO[result.size()]);
    }

    /**
     * Requests a build of a build definition with the given properties.
     */
    @Override
    public void postRequestBuild(ParmsRequestBuild parms, IProgressMonitor monitor) throws TeamRepositoryException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug(parms);
        }
        final String PROPERTY_BUILDAGENT_PASSWORD = "com.ibm.rational.buildforge.buildagent.password"; //$NON-NLS-1$
        final String PROPERTY_BUILDAGENT_USERID = "com.ibm.rational.buildforge.buildagent.userid"; //$NON-NLS-1$
        final String PROPERTY_WORKSPACE_UUID = "team.enterprise.scm.workspaceUUID";   //$NON-NLS-1$
        final String PROPERTY_TEAM_WORKSPACE_UUID = "team.enterprise.scm.teamWorkspaceUUID"; //$NON-NLS-1$
        final String PROPERTY_RESOURCE_PREFIX = "team.enterprise.scm.resourcePrefix"; //$NON-NLS-1$
        final String PROPERTY_RESOURCE_TEAMPREFIX = "team.enterprise.scm.resourceTeamPrefix"; //$NON-NLS-1$

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        ITeamBuildRequestClient client = (ITeamBuildRequestClient)com.ibm.team.build.client.ClientFactory.getTeamBuildRequestClient(repo);

        // Fetch the build definition with its properties, configuration elements and id so we can pass it to requestBuild
        IBuildDefinition buildDef = (IBuildDefinition)repo.itemManager().fetchPartialItem(IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID), null), IItemManager.DEFAULT, Arrays.asList(new String[] { IBuildDefinition.PROPERTY_PROPERTIES, IBuildDefinition.PROPERTY_CONFIGURATION_ELEMENTS, IBuildDefinition.PROPERTY_ID }), monitor);
        if (!isDefinitionSupported(repo, buildDef, monitor))
        {
            // The request is refused before any property is built when the definition has no
            // supporting engine.
            throw new TeamRepositoryException(NLS.bind(Messages.ZFilesystemRestClient_NO_SUPPORTING_ENGINES, buildDef.getId()));
        }

        List<IBuildProperty> newProps = new ArrayList<IBuildProperty>(); // holds new properties
        List<String> newPropNames = new ArrayList<String>();    // holds names of all new properties
        IBuildProperty newProp;
        int numProps = (parms.properties == null) ? 0 : parms.properties.length;
        for (int i = 0; i < numProps; i++)
        {
            // The buildable subset is set on the dependency configuration element, not as a build property
            if ("teamz.build.ant.buildableSubset".equals(parms.properties[i].name)) { //$NON-NLS-1$
                IBuildConfigurationElement element = buildDef.getConfigurationElement("com.ibm.teamz.build.dependency"); //$NON-NLS-1$
                if (element != null) {
                    IConfigurationProperty subsetProperty = element.getConfigurationProperty("teamz.build.ant.buildableSubset"); //$NON-NLS-1$
                    if (subsetProperty != null) {
                        subsetProperty.setValue(parms.properties[i].value);
                    }
                }            
            } else {
                newPropNames.add(parms.properties[i].name);
                if (PROPERTY_BUILDAGENT_PASSWORD.equals(parms.properties[i].name))
                {
                    try
                    {
                        parms.properties[i].value = new String(ObfuscationHelper.encrypt(parms.properties[i].value.getBytes("UTF-8")),"UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        //cannot obfuscate
                    }
                    catch (GeneralSecurityException e)
                    {
                        //cannot obfuscate
                    }
                }
                newProp = BuildItemFactory.createBuildProperty(parms.properties[i].name, parms.properties[i].value);
                if (PROPERTY_BUILDAGENT_PASSWORD.equals(parms.properties[i].name) || PROPERTY_BUILDAGENT_USERID.equals(parms.properties[i].name))
                {
                    // Password and user id properties are marked not generically editable.
                    newProp.setGenericEditAllowed(false);
                }
                newProps.add(newProp);
            }
        }

        // Implement property override rule: deleted properties should not be copied
        List<IBuildProperty> deletedProps = new ArrayList<IBuildProperty>(); // holds properties to delete or override
        List<IBuildProperty> origProperties = buildDef.getProperties();
        int numOrigProps = (origProperties == null) ? 0 : origProperties.size();

        IBuildProperty thisProp;
        boolean depBuildV3 = false;
        boolean depBuildV4 = false;
        for (int i = 0; i < numOrigProps; i++)
        {
            thisProp = origProperties.get(i);
            // Override the property 
            if (thisProp.isGenericEditAllowed() && (!newPropNames.remove(thisProp.getName())))
            {
                deletedProps.add(thisProp);
            }

            // Detect which dependency build template the definition uses
            if ("com.ibm.team.build.internal.template.id".equals(thisProp.getName())) //$NON-NLS-1$
            {
                // If the template property appears more than once, the last occurrence decides. At
                // most one of the two flags is true.
                depBuildV3 = "com.ibm.teamz.build.dependency.template".equals(thisProp.getValue()); //$NON-NLS-1$
                depBuildV4 = "com.ibm.team.enterprise.zos.build.dependency.template".equals(thisProp.getValue()); //$NON-NLS-1$
            }
        }

        // Build from the given workspace and keep the definition's original prefix values as team values
        if (parms.workspaceUUID != null) {
            // Version 4 dependency templates use the team.enterprise property names; all others
            // use the teamz.scm workspace name. The definition's original prefix and workspace are
            // copied to the team properties only when they are non-empty.
            if (depBuildV4) {
                newProps.add(BuildItemFactory.createBuildProperty(PROPERTY_WORKSPACE_UUID, parms.workspaceUUID));
                IBuildProperty originalDatasetPrefix = buildDef.getProperty(PROPERTY_RESOURCE_PREFIX);
                if (originalDatasetPrefix != null)
                {
                    String originalDatasetPrefixValue = originalDatasetPrefix.getValue();
                    if (!(originalDatasetPrefixValue.equals(""))) {
                        newProps.add(BuildItemFactory.createBuildProperty(PROPERTY_RESOURCE_TEAMPREFIX, originalDatasetPrefixValue));
                    }
                }
                IBuildProperty originalWorkspace = buildDef.getProperty(PROPERTY_WORKSPACE_UUID);
                if (originalWorkspace != null)
                {
                    String originalWorkspaceValue = originalWorkspace.getValue();
                    if (!(originalWorkspaceValue.equals(""))) {
                        newProps.add(BuildItemFactory.createBuildProperty(PROPERTY_TEAM_WORKSPACE_UUID, originalWorkspaceValue));
                    }
                }
            } else {
                newProps.add(BuildItemFactory.createBuildProperty("teamz.scm.workspaceUUID", parms.workspaceUUID)); //$NON-NLS-1$
                // Only version 3 dependency templates get a team dataset prefix. Other templates
                // receive just the workspace UUID.
                if (depBuildV3) {
                    IBuildProperty originalDatasetPrefix = buildDef.getProperty("teamz.scm.dataset.prefix"); //$NON-NLS-1$
                    if (originalDatasetPrefix != null)
                    {
                        String originalDatasetPrefixValue = originalDatasetPrefix.getValue();
                        if (!(originalDatasetPrefixValue.equals("")))
                            newProps.add(BuildItemFactory.createBuildProperty("teamz.scm.dataset.teamprefix", originalDatasetPrefixValue)); //$NON-NLS-1$
                    }
                }
            }
        }

		// The deleted list carries every editable original property not resent. The last flag is
		// true only when a workspace UUID was given, matching the workspace properties added
		// above.
		client.requestBuild(buildDef, newProps.toArray(new IBuildProperty[newProps.size()]), deletedProps.toArray(new IBuildProperty[deletedProps.size()]), true, parms.workspaceUUID != null, monitor); 
    }

    /**
     * Ant-style pattern matching using '.' delimited string, matched using java's regular expression matching class. 
     */
    protected static boolean matches(String rawExpr, String buildId)
    {
        // Order matters. Dots are escaped first, so the dots that "%" and "**" introduce stay
        // wildcards. "**" must be replaced before "*", or it would become two single-segment
        // patterns. For example, "dev.*" becomes "dev\..[^.]*", and "Dev%" becomes "dev.". Other
        // regex characters in the raw expression pass through unescaped.
        String temp = rawExpr.toLowerCase().replaceAll("\\.", "\\\\.").replaceAll("%", ".").replaceAll("\\*\\*", ".+").replaceAll("\\*", ".[^.]*"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        // The suffix lets any number of further dot-separated segments follow, and matches()
        // anchors the whole id. So "dev.*" matches "dev.app" and "dev.app.ci" but not "dev." or
        // "xdev.app". Case is ignored on both sides.
        Pattern pattern = Pattern.compile(temp + "(\\..*)*", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

        return pattern.matcher(buildId).matches();
    }

    /**
     * Returns the build definitions of the session's project area and its team areas.
     * <p>
     * Access to parameters must check for non-null if optional.
     */
    @Override
    @SuppressWarnings("nls")
    public BuildDefinitionDTO[] getBuildDefinitions(ParmsGetBuildDefinitions parms, IProgressMonitor monitor) throws TeamRepositoryException
    {    
        if (LOG.isDebugEnabled())
        {
            LOG.debug(parms);
        }
        List<BuildDefinitionDTO> result = new ArrayList<BuildDefinitionDTO>();

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        
        
        List<IBuildDefinition> allDefns = getAllBuildDefinitions(session,monitor);

        int numDefns = (allDefns == null) ? 0 : allDefns.size();
        IBuildDefinition thisDefn;
        String buildId;
        BuildDefinitionDTO thisDTO;
        for (int i = 0; i < numDefns; i++)
        {
            thisDefn = allDefns.get(i);

            // Check for non supported templates
            String templateId = thisDefn.getPropertyValue("com.ibm.team.build.internal.template.id", null);
            if (templateId != null) {
                // A null onlyDepBuild counts as false. Definitions with no template id are never
                // skipped here, even when only dependency builds are requested.
                if ((parms.onlyDepBuild != null) && parms.onlyDepBuild) {
                    if (!templateId.equalsIgnoreCase("com.ibm.team.enterprise.zos.build.dependency.template"))
                        continue;
                }
                // Promotion, packaging and deployment definitions are always left out, whatever
                // the pattern.
                if (templateId.startsWith("com.ibm.team.enterprise.promotion") ||
                        templateId.startsWith("com.ibm.team.enterprise.packaging") ||
                        templateId.startsWith("com.ibm.team.enterprise.deployment"))
                    continue;
            }

            // first filter with glob (ant) pattern matching, if specified
            buildId = thisDefn.getId();
            // A null pattern includes every remaining definition.
            if (parms.pattern == null || matches(parms.pattern, buildId))
            {
                // create definition DTO; set up include all fields
                thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createBuildDefinitionDTO();
                thisDTO.setItemId(thisDefn.getItemId().getUuidValue());
                thisDTO.setName(buildId);

                // With true, at most one result comes back: the newest completed non-personal
                // build. The DTO's last result reflects only that build.
                List<IBuildResult> results = queryBuildResults(repo, thisDefn, true, monitor);
                
                byte resultByte = -1;	// set to unknown result first; basically a fall thru condition
                // With no such result, or a status other than OK or ERROR, the last result stays
                // -1.
                if((results != null) && (results.size() > 0)){
                    IBuildResult lastResult = results.get(0);
                    BuildStatus status = lastResult.getStatus();
                    if (status.equals(BuildStatus.OK))
                    {
                        resultByte = 0;
                    }
                    else if (status.equals(BuildStatus.ERROR))
                    {
                        resultByte = 1;
                    }
                }

                thisDTO.setLastResult(resultByte);                
                result.add(thisDTO);
            }
        }

        // toArray() requires T to be explicit known type
        return result.toArray(new BuildDefinitionDTO[result.size()]);
    }

    
    private static List<IBuildDefinitionHandle> getAllBuildDefinitionsHandles(ISPFSession session, IProgressMonitor monitor) throws TeamRepositoryException {
    	ITeamRepository repo = session.getLoggedInRepository();
    	List<IBuildDefinitionHandle> handles = new ArrayList<IBuildDefinitionHandle>();
        // Don't constrain the commitable state, i.e. accepts both committed (i.e. shared) and uncommitted state.

        ITeamBuildClient buildClient = (ITeamBuildClient) com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel buildDefinitionQueryModel = IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel.ROOT;
        IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(buildDefinitionQueryModel);
        // Search the project area and its team areas
        IProjectArea projectArea = (IProjectArea)repo.itemManager().fetchCompleteItem(session.getProjectArea(), IItemManager.DEFAULT, monitor);
        List<ITeamAreaHandle> teamAreaHandles = projectArea.getTeamAreas();
        List<IProcessAreaHandle> processAreaHandles = new ArrayList<IProcessAreaHandle>(teamAreaHandles.size() + 1);
        processAreaHandles.add(projectArea);
        processAreaHandles.addAll(teamAreaHandles);
        // One input argument per process area. The area handles are passed positionally as the
        // query parameters, so both counts must stay equal.
        IItemHandleInputArg[] itemHandleArgs = new IItemHandleInputArg[processAreaHandles.size()];
        for (int i =0 ; i < processAreaHandles.size(); i++) {
            itemHandleArgs[i] = query.newItemHandleArg();
        }
        query.filter(((BaseBuildDefinitionQueryModel.BuildDefinitionQueryModel) buildDefinitionQueryModel).processArea()._in(itemHandleArgs));

        // Results come in pages of 512. Later pages are fetched by the token from the first page.
        IItemQueryPage queryPage = buildClient.uncommittedQueryItems(query, processAreaHandles.toArray(), 512, monitor);
        handles.addAll(queryPage.getItemHandles());
        UUID queryToken = queryPage.getToken();

        // -1 means no further pages
        while (queryPage.getNextStartPosition() != -1) {
        	queryPage = (IItemQueryPage) buildClient.fetchPage(queryToken, queryPage.getNextStartPosition(), 512, monitor);
        	handles.addAll(queryPage.getItemHandles());
        }
        
		return handles;
    }
    
    private static List<IBuildDefinition> getAllBuildDefinitions(ISPFSession session, IProgressMonitor monitor) throws TeamRepositoryException {
    	ITeamRepository repo = session.getLoggedInRepository();
    	List<IBuildDefinitionHandle> handles = new ArrayList<IBuildDefinitionHandle>();
        // Don't constrain the commitable state, i.e. accepts both committed (i.e. shared) and uncommitted state.

        ITeamBuildClient buildClient = (ITeamBuildClient) com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel buildDefinitionQueryModel = IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel.ROOT;
        IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(buildDefinitionQueryModel);
        // Search the project area and its team areas
        IProjectArea projectArea = (IProjectArea)repo.itemManager().fetchCompleteItem(session.getProjectArea(), IItemManager.DEFAULT, monitor);
        List<ITeamAreaHandle> teamAreaHandles = projectArea.getTeamAreas();
        List<IProcessAreaHandle> processAreaHandles = new ArrayList<IProcessAreaHandle>(teamAreaHandles.size() + 1);
        processAreaHandles.add(projectArea);
        processAreaHandles.addAll(teamAreaHandles);
        // One input argument per process area. The area handles are passed positionally as the
        // query parameters, so both counts must stay equal.
        IItemHandleInputArg[] itemHandleArgs = new IItemHandleInputArg[processAreaHandles.size()];
        for (int i =0 ; i < processAreaHandles.size(); i++) {
            itemHandleArgs[i] = query.newItemHandleArg();
        }
        query.filter(((BaseBuildDefinitionQueryModel.BuildDefinitionQueryModel) buildDefinitionQueryModel).processArea()._in(itemHandleArgs));

        IItemQueryPage queryPage = buildClient.uncommittedQueryItems(query, processAreaHandles.toArray(), 512, monitor);
        handles.addAll(queryPage.getItemHandles());
        UUID queryToken = queryPage.getToken();

        // -1 means no further pages
        while (queryPage.getNextStartPosition() != -1) {
        	queryPage = (IItemQueryPage) buildClient.fetchPage(queryToken, queryPage.getNextStartPosition(), 512, monitor);
        	handles.addAll(queryPage.getItemHandles());
        }
        
		// Only the id and properties are loaded. Callers read nothing else from these definitions.
		return repo.itemManager().fetchPartialItems(handles, IItemManager.DEFAULT, Arrays.asList(new String[] {IBuildDefinition.PROPERTY_ID, IBuildDefinition.PROPERTY_PROPERTIES}),monitor);
    }
    
    /**
     * @param repo - the repository to query
     * @param defnHandle - the build definition whose results are queried
     * @param onlyLastCompletedNonPersonalBuild - only the last completed non-personal build is returned
     * @param monitor - progress monitor
     * @return list of build result items, newest first
     * @throws TeamRepositoryException
     */
    protected static List<IBuildResult> queryBuildResults(ITeamRepository repo, IBuildDefinitionHandle defnHandle, boolean onlyLastCompletedNonPersonalBuild, IProgressMonitor monitor) 
    		throws TeamRepositoryException
    		{
    	List<IBuildResultHandle> handles = new ArrayList<IBuildResultHandle>();
        // Don't constrain the commitable state, i.e. accepts both committed (i.e. shared) and uncommitted state.

        ITeamBuildClient buildClient = (ITeamBuildClient) com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBaseBuildResultQueryModel.IBuildResultQueryModel buildResultQueryModel = IBaseBuildResultQueryModel.IBuildResultQueryModel.ROOT;
        IItemQuery query = (IItemQuery) IItemQuery.FACTORY.newInstance(buildResultQueryModel);
        IPredicate filter = buildResultQueryModel.buildDefinition()._eq(defnHandle);
        // The personal-build and state filters, together with the limit of one and the descending
        // start time order, yield the newest completed non-personal build.
        if (onlyLastCompletedNonPersonalBuild) {
            filter = filter._and(buildResultQueryModel.personalBuild()._eq(Boolean.valueOf(false)));
            filter = filter._and(buildResultQueryModel.buildState()._eq(BuildState.COMPLETED.toString()));
            query.setResultLimit(1);
        } 
        query.filter(filter);
        query.orderByDsc(buildResultQueryModel.buildStartTime());

        // The definition handle is embedded in the filter itself, so no query parameters are
        // passed.
        IItemQueryPage queryPage = buildClient.uncommittedQueryItems(query, IQueryService.EMPTY_PARAMETERS, 512, monitor);
        handles.addAll(queryPage.getItemHandles());
        UUID queryToken = queryPage.getToken();
        // -1 means no further pages
        while (queryPage.getNextStartPosition() != -1) {
        	queryPage = (IItemQueryPage) buildClient.fetchPage(queryToken, queryPage.getNextStartPosition(), 512, monitor);
        	handles.addAll(queryPage.getItemHandles());
        }
        // Fetch the needed build result properties
        return repo.itemManager().fetchPartialItems(handles, IItemManager.REFRESH, Arrays.asList(new String[] {IBuildResult.PROPERTY_LABEL, IBuildResult.PROPERTY_BUILD_START_TIME, IBuildResult.PROPERTY_BUILD_STATE, IBuildResult.PROPERTY_BUILD_STATUS, IBuildResult.PROPERTY_PERSONAL_BUILD, IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_BUILD_TIME_TAKEN}),monitor);
        
    }

	/**
	 * Obtains the request of the build result whose build action is a
	 * "request build" action; the last such request wins.
	 */
	private static IBuildRequest getBuildRequest(IBuildResult buildResult, ITeamRepository repo, IProgressMonitor monitor) throws TeamRepositoryException {
		// Only the action, definition instance and initiating contributor are fetched, so other
		// properties of the returned requests are not available.
		List<IBuildRequest> buildRequests = (List<IBuildRequest>)repo.itemManager().fetchPartialItems(buildResult.getBuildRequests(), IItemManager.DEFAULT, Arrays.asList(new String[]{IBuildRequest.PROPERTY_BUILD_ACTION, IBuildRequest.PROPERTY_BUILD_DEFINITION_INSTANCE, IBuildRequest.PROPERTY_INITIATING_CONTRIBUTOR}), monitor);
		IBuildRequest buildRequest = null;
		for (IBuildRequest request : buildRequests) {
			// Null entries are skipped. Because the loop does not stop at a match, a later
			// matching request replaces an earlier one, and null is returned when none matches.
			if (request != null && request.getBuildAction().getAction().equals("com.ibm.team.build.action.requestBuild")) { //$NON-NLS-1$
				buildRequest = request;
			}
		}
		return buildRequest;
	}

	/**
	 * Provides a repository resolver for use with the specified repository.
	 * @param repo ITeamRepository object
	 * @return IRepositoryResolver object for the repository.
	 * @throws TeamRepositoryException
	 */
	private static IRepositoryResolver getRepositoryResolver(final ITeamRepository repo) throws TeamRepositoryException {
		return new IRepositoryResolver() {
			@Override
			public ITeamRepository getRepoFor(String uri, UUID id)
					throws TeamRepositoryException {
				// Only the given repository's ID resolves, and the URI is not consulted. Any other
				// ID throws UNKNOWN_REPOSITORY.
				if (repo.getId().equals(id)) {
					return repo;
				}
				throw new TeamRepositoryException(Messages.ZFilesystemRestClient_UNKNOWN_REPOSITORY);
			}
			
		};
	}
	
	/**
	 * Returns the root of the first registered sandbox that contains the name, or null if none
	 * does, so callers treat null as "not in any sandbox".
	 */
	protected static String findShareRoot(String name, ISPFSession session) {
		Collection<ISandbox> sandboxes = session.getRegisteredSandboxes();
		for (ISandbox sandbox : sandboxes) {
			ILocation root = sandbox.getRoot();
			if (root instanceof DataSetLocation) {
				String dsPrefix = ((DataSetLocation)root).getDataSetPrefix();
				// Data set roots match only at a qualifier boundary: "A.B" matches "A.B.SRC(M1)"
				// but not "A.BC.SRC(M1)".
				if (name.startsWith(dsPrefix + '.')) {
					return dsPrefix;
				}
			} else {
				String rootName = ((PathLocation)root).toOSString();
				// Appending '/' to both sides makes "/u/a" match "/u/a" and "/u/a/x" but not
				// "/u/ab". Any root that is not a DataSetLocation is cast to PathLocation.
				String sName = name+'/';
				if (sName.startsWith(rootName+'/')) {
					return rootName;
				}
			}
		}
		return null;
	}
	
	protected static ILocation findLocation(String fullyQualifiedName, ISPFSession session) {
		String shareRoot = findShareRoot(fullyQualifiedName, session);
		if (shareRoot != null) {
			if (isHierarchical(fullyQualifiedName)) {
				return new PathLocation(fullyQualifiedName);
			} else {
				int leftParenIdx = fullyQualifiedName.indexOf("("); //$NON-NLS-1$
				// Non-hierarchical names must have the form prefix.dataset(member), and the last
				// character is dropped as the closing parenthesis. For example, "A.B.SRC(M1)" with
				// share root "A.B" gives data set substring(4, 7) = "SRC" and member substring(8,
				// 10) = "M1".
				return new DataSetLocation(shareRoot, fullyQualifiedName.substring(shareRoot.length()+1, leftParenIdx), fullyQualifiedName.substring(leftParenIdx + 1, fullyQualifiedName.length() - 1));
			}
		}
		return null;
	}
	
	protected static IShareable findShareable(String fullyQualifiedName, ISPFSession session) {
		String shareRoot = findShareRoot(fullyQualifiedName, session);
		if (shareRoot != null) {
			if (isHierarchical(fullyQualifiedName)) {
				return FileSystemCore.getSharingManager().findShareable(new PathLocation(fullyQualifiedName), ResourceType.FILE);
			} else {
				int leftParenIdx = fullyQualifiedName.indexOf("("); //$NON-NLS-1$
				// Same split as findLocation, so "A.B.SRC(M1)" under root "A.B" looks up data set
				// "SRC", member "M1". A name that is not shared yields null from the sharing
				// manager's lookup, not from here.
				DataSetLocation location = new DataSetLocation(shareRoot, fullyQualifiedName.substring(shareRoot.length()+1, leftParenIdx), fullyQualifiedName.substring(leftParenIdx + 1, fullyQualifiedName.length() - 1));
				return FileSystemCore.getSharingManager().findShareable(location, ResourceType.FILE);
			}
		}
		return null;
	}
	
	private static boolean isHierarchical(String name) {
		// A name holding either '/' or '\' is treated as an HFS path, and anything else as a data
		// set name.
		if (!(name.contains("/") ||name.contains("\\"))) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		return true;
	}

	protected ISandbox getSandbox(String root) throws TeamRepositoryException {
		ILocation rootLoc;
		if (isHierarchical(root)) {
			rootLoc = new PathLocation(root);
		} else {
			rootLoc = new DataSetLocation(root, null, null);
		}
		// The corruption check comes before the sandbox lookup, so a sandbox reported corrupt is
		// never handed out. postSandboxesStatus depends on this exception to flag corruption.
		if (corruptionListener.isCorrupt(rootLoc)) {
			if (LOG.isInfoEnabled()) {
				LOG.info("Corruption of sandbox at " + root + " reported."); //$NON-NLS-1$ //$NON-NLS-2$
			}
			throw new TeamRepositoryException(NLS.bind(Messages.ZFilesystemRestClient_CORRUPT_METADATA, root)); 
		}
		return FileSystemCore.getSharingManager().getSandbox(rootLoc, false);
	}

	/**
	 * Queries to determine if the build definition is supported by an active build engine.
	 * @return <code>true</code> if the build definition is supported by at least
	 *         one active build engine, <code>false</code> otherwise.
	 * @throws IllegalArgumentException
	 * @throws TeamRepositoryException
	 */
	private static boolean isDefinitionSupported(ITeamRepository teamRepository, IBuildDefinition buildDefinition, IProgressMonitor monitor) throws IllegalArgumentException, TeamRepositoryException {
		ITeamBuildClient client = (ITeamBuildClient)teamRepository.getClientLibrary(ITeamBuildClient.class);
		IBaseBuildEngineQueryModel.IBuildEngineQueryModel buildEngineQueryModel = IBaseBuildEngineQueryModel.IBuildEngineQueryModel.ROOT;
		// Counts active engines whose supported definitions contain the argument handle. The
		// single result row holds that count in column 0.
		IDataQuery query = (IDataQuery)IDataQuery.FACTORY.newInstance(buildEngineQueryModel); 
		query.filter(buildEngineQueryModel.active()._isTrue()
	            ._and(buildEngineQueryModel.supportedBuildDefinitions()._contains(query.newItemHandleArg())));	    
		query.select(query.count());    
		// A page size of 1 is enough because a count query returns one row.
		IDataQueryPage page = client.queryData(query, new Object[]{buildDefinition}, 1, monitor);
		IDataRow row = page.getRow(0);
		if (row.getInt(0) > 0) {
			return true;
		}
		return false;
	}

	@Override
	public String getFileExtension(ParmsGetFileExtension parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		// Stays "" when the member is not in a sandbox, has no remote version, or has no name.
		String extension = ""; //$NON-NLS-1$
		ISPFSession session = getSession(parms.clientKey);
		IShareable shareable = findShareable(parms.member, session);
		if (shareable != null) {
			IVersionableHandle remoteHandle = shareable.getRemote(monitor);
			if (remoteHandle != null) {
				IVersionableManager vManager = SCMPlatform.getWorkspaceManager(session.getLoggedInRepository()).versionableManager();
				IVersionable remote = vManager.fetchPartialState(remoteHandle, Collections.singletonList(IVersionable.NAME_PROPERTY), monitor);
				String name = remote.getName();
				if (name != null) {
					// Extract the extension...
					int lastIndexOfPeriod = name.lastIndexOf('.');
					// Requiring the period past index 0 makes a name like ".profile" yield ""
					// rather than "profile". "a.b.cbl" yields "cbl", and a trailing period yields
					// "".
					if (lastIndexOfPeriod > 0) {
						extension = name.substring(lastIndexOfPeriod+1);
					}
				}
			}
		}
		return extension;
	}

	@Override
	public void postRename(ParmsRename parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		IShareable toRenameShareable = findShareable(createFullPath(parms.dataSet, parms.oldName), session);
		if (toRenameShareable != null) {
			IShare share = toRenameShareable.getShare(monitor);
			if (share != null) {
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				ZMoveFoldersDilemmaHandler handler = new ZMoveFoldersDilemmaHandler();
				IMoveFoldersOperation moveOp = IOperationFactory.instance.getMoveFoldersOperation(handler);
				moveOp.addRenameRequest(getWorkspaceConnection(session.getLoggedInRepository(), (IWorkspaceHandle)descriptor.getConnectionHandle(), monitor), descriptor.getComponent(), new IVersionableHandle[] {toRenameShareable.getRemote(monitor)}, new String[] {parms.newName}, ""); //$NON-NLS-1$
				// Authentication is switched only around the operation and the refresh. Each exit
				// from the try block passes through exactly one unSwitchAuth, either in the catch
				// before rethrowing or after the block.
				switchAuth(session.getMVSID(), parms.passTicket);
				try {
					runChangeChangesetHistoryOp(moveOp, handler, monitor);
					// The old shareable no longer matches after the rename, so the refresh looks
					// the member up again under its new name. A full traversal with recompute is
					// used here, unlike the optimized one in postMemberChanged.
					IShareable newShareable = findShareable(createFullPath(parms.dataSet, getActualMemberName(parms.newName)), session);
					if (newShareable != null) {
						FileSystemCore.getSharingManager().getLocalChangeManager().refreshChanges(Collections.singletonList(newShareable), ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN, monitor);
					}
				} catch (Exception e) {
					unSwitchAuth(session.getMVSID(), parms.passTicket);
					throw e;
				}
				unSwitchAuth(session.getMVSID(), parms.passTicket);
			}
		}
	}

	@Override
	public void postMemberChanged(ParmsMemberChanged parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		IShareable shareable = findShareable(parms.member, session);
		// Members that are not shared are ignored, and authentication is not switched for them.
		if (shareable != null && shareable.getShare(monitor) != null) {
			switchAuth(session.getMVSID(), parms.passTicket);
			try {
				FileSystemCore.getSharingManager().getLocalChangeManager().refreshChanges(Collections.singletonList(shareable), ILocalChangeManager.RefreshType.OPTIMIZED_TRAVERSAL, monitor);
			} catch (Exception e) {
				unSwitchAuth(session.getMVSID(), parms.passTicket);
				throw e;
			}
			unSwitchAuth(session.getMVSID(), parms.passTicket);
		}
	}

	@Override
	public SandboxesReportDTO postSandboxesStatus(ParmsRepairMetadata parms, IProgressMonitor monitor) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		SandboxesReportDTO response = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSandboxesReportDTO();
		response.setCorrupted(false);
		try {
			if (parms.sandboxHfsRoot != null) {
				getSandbox(parms.sandboxHfsRoot);
			}
			if (parms.sandboxRoot != null) {
				getSandbox(parms.sandboxRoot);
			}
		} catch (TeamRepositoryException e) {
			response.setCorrupted(true);
		}
		return response;
	}

	@Override
	public void postRepairMetadata(ParmsRepairMetadata parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		IMetadataRepairOperation repairOp = null;
		ISPFSession session = getSession(parms.clientKey);
		switchAuth(session.getMVSID(), parms.passTicket);
		try {
			// The HFS root is repaired before the data set root. A failure in the first repair
			// skips the second and is rethrown after authentication is undone.
			if (parms.sandboxHfsRoot != null) {
				repairOp = IOperationFactory.instance.getMetadataRepairOperation(new PathLocation(parms.sandboxHfsRoot), null, getRepositoryResolver(getSession(parms.clientKey).getLoggedInRepository()));
				runOp(repairOp, monitor);
			}
			if (parms.sandboxRoot != null) {
				repairOp = IOperationFactory.instance.getMetadataRepairOperation(new DataSetLocation(parms.sandboxRoot, null, null), null, getRepositoryResolver(getSession(parms.clientKey).getLoggedInRepository()));
				runOp(repairOp, monitor);
			}
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
	}

	@Override
	public WorkspaceDetailsDTO[] getLoadedConfigurations(ParmsGetLoadedConfigurations parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		UUID repoUUID = repo.getId();
		String shareRoot = null;
		boolean failed = false;
	
		// All data sets must be in the same sandbox...
		int numDatasets = parms.datasets == null ? 0 : parms.datasets.length;
		if (numDatasets == 0) {
			return new WorkspaceDetailsDTO[0];
		}
		// The loop stops at the first data set outside every sandbox or in a different sandbox
		// than the first one. Either case ends in NO_SANDBOX.
		for (int i = 0; i < numDatasets && !failed; i++) {
			String thisShareRoot = findShareRoot(parms.datasets[i], session);
			if (thisShareRoot == null) {
				failed = true;
			} else if (shareRoot == null) {
				shareRoot = thisShareRoot;
			} else {
				if (!shareRoot.equals(thisShareRoot)) {
					failed = true;
				}
			}
		}
		if (failed) {
			throw new TeamRepositoryException(Messages.ZFilesystemRestClient_NO_SANDBOX);
		}
		ISandbox theSandbox = getSandbox(shareRoot);
		Map<String, WorkspaceDetailsDTO> rwsUUIDToDTOMap = new HashMap<String, WorkspaceDetailsDTO>();
		Collection<LoadedConfigurationDescriptor> loadedConfigs = theSandbox.allLoadedConfigurations(monitor);
		for (LoadedConfigurationDescriptor config : loadedConfigs) {
			// Only configurations loaded from the logged-in repository are reported. They are
			// grouped so each workspace yields one DTO listing all its loaded components.
			if (repoUUID.equals(config.id)) {
				String rwsUUID = config.connectionHandle.getItemId().getUuidValue();
				WorkspaceDetailsDTO dto = rwsUUIDToDTOMap.get(rwsUUID);
				if (dto == null) {
					dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
					dto.setName(config.connectionName);
					dto.setItemId(rwsUUID);
					rwsUUIDToDTOMap.put(rwsUUID, dto);
				}
				NamedItemDTO compDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				compDTO.setName(config.componentName);
				compDTO.setItemId(config.componentHandle.getItemId().getUuidValue());
				dto.getComponents().add(compDTO);
			}
		}
		Collection<WorkspaceDetailsDTO> dtos = rwsUUIDToDTOMap.values();
		// The array order follows the HashMap and is unspecified.
		return dtos.toArray(new WorkspaceDetailsDTO[dtos.size()]);
	}

	@Override
	public String[] getUnsharedMembers(ParmsGetUnsharedMembers parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		switchAuth(session.getMVSID(), parms.passTicket);
		List<String> unsharedMembers;
		try {
			unsharedMembers = new ArrayList<String>();
			List<String> allMembers = getMembers(parms.dsName);
			// A null member list yields an empty array.
			if (allMembers != null) {
				for (String member : allMembers) {
					IShareable shareable = findShareable(createFullPath(parms.dsName, member), session);
					// A member with no shareable counts as unshared, the same as one with no
					// share. getSharedMembers applies the opposite test, so the two results
					// partition the member list.
					IShare share = shareable == null ? null : shareable.getShare(monitor);
					if (share == null) {
						unsharedMembers.add(member);
					}
				}
			}
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
		return unsharedMembers.toArray(new String[unsharedMembers.size()]);
	}

	@Override
	public String[] getSharedMembers(ParmsGetUnsharedMembers parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		switchAuth(session.getMVSID(), parms.passTicket);
		List<String> sharedMembers;
		try {
			sharedMembers = new ArrayList<String>();
			List<String> allMembers = getMembers(parms.dsName);
			if (allMembers != null) {
				for (String member : allMembers) {
					IShareable shareable = findShareable(createFullPath(parms.dsName, member), session);
					IShare share = shareable == null ? null : shareable.getShare(monitor);
					if (share != null) {
						sharedMembers.add(member);
					}
				}
			}
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
		return sharedMembers.toArray(new String[sharedMembers.size()]);
	}

	@Override
	public void postSetComponentCurrentFlow(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection local = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
		IWorkspaceHandle flowTarget = null;
		// A null or empty flow target leaves flowTarget null, and that null is passed to
		// setCurrentCollaboration.
		if (parms.flowTargetUUID != null && parms.flowTargetUUID.length() > 0) {
			IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
			flowTarget = ((FlowNodeConnection)collaboration).getWorkspaceHandle();
		}
		boolean modified = false;
		// Changes go to a working copy, which is written back only when the component is found. An
		// unknown component UUID leaves the flow table untouched without error.
		IFlowTable flowTable = local.getFlowTable().getWorkingCopy();
		Iterator<IComponentHandle> i = local.getComponents().iterator();
		while (i.hasNext()) {
			IComponentHandle component = i.next();
			if (component.getItemId().getUuidValue().equals(parms.compUUID)) {
				FlowTableUtil.setCurrentCollaboration(flowTable, component, flowTarget);
				modified = true;
				break;
			}
		}
		if (modified) {
			local.setFlowTable(flowTable, monitor);
		}
	}

/**
 * Each operation resolves the caller's session from clientKey and works in that session's
 * logged-in repository. Operations that touch the file system or write a flow table switch
 * identity first, and undo it on both the success and the failure path.
 */

    @Override
    public void postSetCurrentStream(ParmsCollaboration parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IWorkspaceConnection local = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
        IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
        // The default flow target is read before the table is edited, so the table written at the
        // end keeps the original default.
        IWorkspaceHandle dFlow = Flow.getDefaultFlowTarget(repo, local);
        // The switch comes after both connections and the default flow target have been resolved.
        // If anything before here throws, there is nothing to undo.
        switchAuth(session.getMVSID(), parms.passTicket);
        try{
            IFlowTable flowTable= local.getFlowTable().getWorkingCopy();
            boolean modified= false;
            if(!FlowTableUtil.hasCollaboration(local, collaboration)) {
                FlowTableUtil.addCollaboration(flowTable, local, collaboration);
                modified= true;
            }
            //	If actual current collaboration is different, set the current collaboration to the new collaboration and set current flows to flow target for each configuration
            ConnectionDescriptor currentCollaboration= FlowTableUtil.getCurrentCollaborationDescriptor(local);
            // currentCollaboration is null when the workspace has no current collaboration. The
            // ternary keeps the dereference off it, and sameItemId gets null instead.
            if(!collaboration.getContextHandle().sameItemId(currentCollaboration == null? null : currentCollaboration.connectionHandle)) {
                FlowTableUtil.setCurrentCollaboration(flowTable, collaboration.getResolvedWorkspace());

                // After the current collaboration changes, each component's own current flow is
                // cleared, so every component follows the new target.
                Iterator<IComponentHandle> i= local.getComponents().iterator();
                while(i.hasNext()) {
                    IComponentHandle component= i.next();
                    //	Reset the current flow of every component to the current flow target
                    FlowTableUtil.setCurrentCollaboration(flowTable, component, null);
                }
                modified= true;
            }
            // This first write happens only when the collaboration was added or the current one
            // changed.
            if(modified) {
                local.setFlowTable(flowTable, monitor);
            }
            // The same working copy is then set again and always written. It makes the
            // collaboration present and current, and keeps the default captured earlier.
            FlowTableUtil.addCollaboration(flowTable, local, collaboration);
            FlowTableUtil.setCurrentCollaboration(flowTable, (IWorkspaceHandle)collaboration.getContextHandle());
            FlowTableUtil.setDefaultCollaboration(flowTable, dFlow);
            local.setFlowTable(flowTable, null);
        } catch (Exception e) {
            // The identity switch is undone before rethrowing, so a failure never leaves the
            // switched identity in place.
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    @Override
    public void postSetDefaultStream(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IWorkspaceConnection local = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
        IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
        // This writes the flow table without an identity switch, unlike the current-stream
        // operation.
        IFlowTable flowTable= local.getFlowTable().getWorkingCopy();
        FlowTableUtil.setDefaultCollaboration(flowTable, (IWorkspaceHandle)collaboration.getContextHandle());
        local.setFlowTable(flowTable, null);

    }

    @Override
    public void postLoadzFromUUID(ParmsLoadzUuid parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            // Only the changes and component properties are fetched. Other properties of the
            // change set are not read here.
            IChangeSet cs = (IChangeSet)repo.itemManager().fetchPartialItem(IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), IItemManager.DEFAULT, Arrays.asList(new String[]{IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY}), monitor);
            IFileItemHandle fileState = null;
            // The first change whose item id equals fileItemId and whose item is a file decides
            // the state to load. Later changes for the same item are ignored.
            for (Iterator iterator = cs.changes().iterator(); iterator.hasNext();) {
                IChange change = (IChange)iterator.next();
                String sUUID = change.item().getItemId().getUuidValue();
                if (sUUID.equals(parms.fileItemId)) {
                    if (change.item() instanceof IFileItemHandle) {
                        int kind = change.kind();
                        // When kind is 16 the before state is loaded. Any other kind loads the
                        // after state.
                        if (kind == 16) {
                            fileState = (IFileItemHandle)change.beforeState();
                            break;
                        } else {
                            fileState = (IFileItemHandle)change.afterState();
                            break;
                        }
                    }
                }
            }
            // If no change matched, fileState is still null when it reaches loadFile.
            IShareable shareable = findShareable(parms.destination, session);
            loadFile(repo, fileState, parms.destination, session, shareable);
        } catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    @Override
    public void postRegisterSandbox(ParmsLoadz parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            // A null prefix or destination means that side has no sandbox to register.
            ISandbox mvsSandbox = parms.mvsPrefix == null?null:getSandbox(parms.mvsPrefix);
            ISandbox hfsSandbox = parms.hfsDestination == null?null:getSandbox(parms.hfsDestination);
            // A set, so if both resolve to equal sandboxes it is registered once. If both inputs
            // are null, an empty set is registered.
            Set<ISandbox> toRegister = new HashSet<ISandbox>();
            if (mvsSandbox != null) {
                toRegister.add(mvsSandbox);
            }
            if (hfsSandbox != null) {
                toRegister.add(hfsSandbox);
            }
            session.registerSandboxes(toRegister, monitor);
        } catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    /* BUILD ENABLEMENTS
     *
     * From here onwards go several methods to deal with build enablements. They follow the same pattern: initialization needed
     * to work, then call their specific method.
     */

    /**
     * Send a cancelPendingRequest() to each build request of the given build result whose action is a build request.
     * @param parms
     * @param monitor
     * @throws TeamRepositoryException
     */
    @Override
    public void postCancelBuildRequest(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        // Only the build requests and the personal-build flag are fetched.
        IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), IItemManager.DEFAULT, Arrays.asList(new String[]{IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_PERSONAL_BUILD}), monitor);
        List<IBuildRequest> buildRequests = repo.itemManager().fetchPartialItems(buildResult.getBuildRequests(), IItemManager.DEFAULT, Arrays.asList(new String[]{IBuildRequest.PROPERTY_BUILD_ACTION, IBuildRequest.PROPERTY_BUILD_DEFINITION_INSTANCE, IBuildRequest.PROPERTY_INITIATING_CONTRIBUTOR}), monitor);
        for (IBuildRequest request : buildRequests) {
            // Entries in the fetched list may be null and are skipped.
            if (request != null) {
                // Only requests whose action is the build-request action are cancelled. Other
                // requests on the result are left as they are.
                if (request.getBuildAction().getAction().equals("com.ibm.team.build.action.requestBuild")) {
                    ITeamBuildRequestClient client = com.ibm.team.build.client.ClientFactory.getTeamBuildRequestClient(repo);
                    // The build result property is asked for along with the required request
                    // properties.
                    String[] properties = PropertyHelper.union(IBuildRequest.PROPERTIES_REQUIRED, new String[]{IBuildRequest.PROPERTY_BUILD_RESULT});
                    client.cancelPendingRequest(request, properties, null);
                }
            }
        }
    }

    @Override
    public void postAbandonBuildRequest(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        // No fetch happens here. A handle is built straight from the UUID, so an unknown id
        // surfaces only from makeBuildIncomplete.
        IBuildResultHandle buildResult = (IBuildResultHandle)IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null);
        ITeamBuildRequestClient client = com.ibm.team.build.client.ClientFactory.getTeamBuildRequestClient(repo);
        client.makeBuildIncomplete(buildResult, IBuildResult.PROPERTIES_REQUIRED, null);
    }

    @Override
    public void postDeleteBuildRequest(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), IItemManager.DEFAULT, Arrays.asList(new String[]{IBuildResult.PROPERTY_DELETE_ALLOWED, IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_BUILD_STATE}), monitor);
        // An in-progress result is left untouched and the call returns without an error. Deletion
        // is tried only once the build is no longer in progress.
        if (buildResult.getState() == BuildState.IN_PROGRESS) {
            return;
        }
        // A finished result that does not allow deletion is reported as an error, not skipped.
        if (buildResult.isDeleteAllowed()) {
            ITeamBuildRequestClient client = com.ibm.team.build.client.ClientFactory.getTeamBuildRequestClient(repo);
            client.delete(buildResult, monitor);
        } else {
            throw new TeamRepositoryException(Messages.ZFilesystemRestClient_DELETION_NOT_ALLOWED);
        }
    }

    @Override
    public ContributionLogsDTO[] getBuildResultContributionLogs(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), IItemManager.DEFAULT, Arrays.asList(new String[]{IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_BUILD_STATE}), monitor);
        ITeamBuildClient client= com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBuildResultContribution[] fetchedContributions = client.getBuildResultContributions(buildResult, IBuildResultContribution.LOG_EXTENDED_CONTRIBUTION_ID, null);

        List<ContributionLogsDTO> result = new ArrayList<ContributionLogsDTO>();

        // One DTO per log contribution, in the order the build client returns them. A result with
        // no logs gives an empty array.
        for (IBuildResultContribution contribution: fetchedContributions) {
            ContributionLogsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createContributionLogsDTO();
            String fileItem  = contribution.getExtendedContributionData().getContentId().getUuidValue();
            thisDTO.setFileItemId(fileItem);
            thisDTO.setFilename(contribution.getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME));
            thisDTO.setDescription(contribution.getLabel());
            // Size is the estimated converted length written as a decimal string, e.g. 2048
            // becomes "2048".
            thisDTO.setSize(Long.toString(contribution.getExtendedContributionData().getEstimatedConvertedLength()));

            result.add(thisDTO);
        }
        return result.toArray(new ContributionLogsDTO[result.size()]);
    }

    @Override
    public void postLogLoad(ParmsLogLoad parms, IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), IItemManager.DEFAULT, Arrays.asList(new String[]{IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_BUILD_STATE}), monitor);
        ITeamBuildClient client= com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBuildResultContribution[] fetchedContributions = client.getBuildResultContributions(buildResult, IBuildResultContribution.LOG_EXTENDED_CONTRIBUTION_ID, null);
        // The log is looked up by content id, and fileItemId is matched against it.
        IBuildResultContribution log = null;
        for (IBuildResultContribution contribution: fetchedContributions) {
            String currentId = contribution.getExtendedContributionData().getContentId().getUuidValue();
            if (currentId.equals(parms.fileItemId)) {
                log = contribution;
                break;
            }
        }

        // The lookup happens before the identity switch, so a missing log throws with nothing to
        // undo.
        if (log == null) {
            throw new TeamRepositoryException(NLS.bind(Messages.ZFilesystemRestClient_LOGFILE_NOTFOUND, parms.fileItemId));
        }

        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            IContent content = log.getExtendedContributionData();
            long sizeMax = content.getEstimatedConvertedLength();
            InputStream inputStream = repo.contentManager().retrieveContentStream(content, monitor);
            String serverEncoding = content.getCharacterEncoding();
            // A content with no recorded encoding is read as UTF-8.
            if (serverEncoding == null) {
                serverEncoding = "UTF-8";
            }
            // ZLANG, when set, gives the target code page. The log line below records the raw
            // value, which may be null.
            String codepage = System.getenv("ZLANG");
            if (LOG.isInfoEnabled()) { LOG.info(new StringBuilder("Loading ").append(parms.destination).append(" with serverEncoding=").append(serverEncoding).append(" codepage=").append(codepage).toString()); }
            // With ZLANG unset the target equals the source encoding, e.g. "UTF-8" to "UTF-8".
            if (codepage == null) {
                codepage = serverEncoding;
            }
            TextFileLoader fileLoader = new TextFileLoader(parms.destination);
            // The estimated length is passed along as the expected size of the stream.
            fileLoader.updateContents(inputStream, codepage, serverEncoding, parms.direction, parms.percent, sizeMax);

        } catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    /**
     * Loads the state of the given member recorded in the given changeset onto the given destination.
     * @param parms
     * @param monitor
     * @throws Exception
     */
    @Override
    public void postLoadzFromChangeset(ParmsLoadzFromChangeset parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        // First, obtain the changeset
        IChangeSet cs = (IChangeSet)repo.itemManager().fetchPartialItem(IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), IItemManager.DEFAULT, Arrays.asList(new String[]{IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY}), monitor);
        // The workspace is refreshed before the member is resolved, so findShareable and
        // getVersionable see its current contents.
        IWorkspaceConnection conn = getWorkspaceConnection(repo, parms.workspaceID, monitor);
        //Be sure the workspace has an up to date idea of what it has inside.
        conn.refresh(monitor);

        IShareable shareable = findShareable(parms.fullMemberName, session);
        // The member's versionable id is what selects the matching change in the change set.
        String sUUIDshareableItemId = shareable.getVersionable(monitor).getItemId().getUuidValue();
        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            // Only the first change for the member is loaded. If none matches, nothing is loaded
            // and no error is raised.
            for (Iterator<IChange> iterator1 = cs.changes().iterator(); iterator1.hasNext();) {
                IChange thisChange = iterator1.next();
                int kind = thisChange.kind();
                String sfileItemId = thisChange.item().getItemId().getUuidValue();
                // Do we need to handle this?
                if (sUUIDshareableItemId.equals(sfileItemId)) {
                    IFileItemHandle fileState;
                    // Same rule as the load by UUID: kind 16 loads the before state, any other
                    // kind the after state.
                    if (kind == 16) {
                        fileState = (IFileItemHandle)thisChange.beforeState();
                    } else {
                        fileState = (IFileItemHandle)thisChange.afterState();
                    }
                    loadFile(repo, fileState, parms.destination, session, shareable);
                    break;
                }
            }// For each change in the changeset
        } catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    @Override
    public ChangesetHistoryDTO[] getChangeSetCheckinHistory(ParmsGetChangeSetCheckinHistory parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        List<ChangesetHistoryDTO> result = new ArrayList<ChangesetHistoryDTO>();
        ISPFSession session = getSession(parms.clientKey);

        ITeamRepository repo = session.getLoggedInRepository();
        // First, obtain the changeset
        IChangeSet cs = (IChangeSet)repo.itemManager().fetchPartialItem(IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), IItemManager.DEFAULT, Arrays.asList(new String[]{IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY}), monitor);

        IShareable shareable = findShareable(parms.fullMemberName, session);
        IVersionableHandle ivh = shareable.getVersionable(monitor);
        ProviderFactory providerFactory  = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
        // Change nodes are computed for this member's versionable within the fetched change set
        // only.
        List<IChangeNode>changeNodes = ChangeSetStatesUtil.getChangeNodes(cs, ivh, providerFactory.getItemProvider(), monitor);
        IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(repo);
        for (IChangeNode node: changeNodes) {
            ChangesetHistoryDTO chd = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createChangesetHistoryDTO();
            chd.setItemId(node.getState().getStateId().getUuidValue());
            chd.setDate(node.getDate().toString());
            chd.setType(node.getType().toString());
            // Identifiers are looked up one node at a time. A null identifier leaves the version
            // id unset on that entry.
            IVersionableIdentifier versionableIdentifier = wm.getVersionableIdentifiers(new IVersionableHandle[]{node.getState()}, null)[0];
            if (versionableIdentifier != null) {
                chd.setVersionId(versionableIdentifier.getShortVersionId());

            }

            // Each entry is put at the front, so the array comes back in the reverse of the order
            // getChangeNodes returned.
            result.add(0, chd);
        }
        return result.toArray(new ChangesetHistoryDTO[result.size()]);
    }

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void postLoadzFromCheckinHistory(ParmsLoadzFromCheckinHistory parms, IProgressMonitor monitor)
			throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		IChangeSet cs = (IChangeSet) repo.itemManager().fetchPartialItem(
				IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), IItemManager.DEFAULT,
				Arrays.asList(new String[] { IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY }), monitor);

		// Find local shareable
		IShareable shareable = findShareable(parms.fullMemberName, session);
		IVersionableHandle ivh = shareable.getVersionable(monitor);
		IFileItemHandle fileState = null;

		ProviderFactory providerFactory = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
		List<IChangeNode> changeNodes = ChangeSetStatesUtil.getChangeNodes(cs, ivh, providerFactory.getItemProvider(),
				monitor);

		switchAuth(session.getMVSID(), parms.passTicket);
		try {
			for (IChangeNode node : changeNodes) {
				if (node.getState().getStateId().getUuidValue().equals(parms.stateId)) {
					fileState = (IFileItemHandle) node.getState();
					break;
				}
			}
			loadFile(repo, fileState, parms.destination, session, shareable);
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);

	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void postLoadzFromCheckinHistorySandbox(ParmsLoadzFromCheckinHistory parms, IProgressMonitor monitor)
			throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		IISPFLoadOperation ISPFloadOp = null;
		ILoadOperation loadOp = null;
		if (ispfLoad) {
			ISPFloadOp = new ISPFLoadOperation(ZLoadDilemmaHandler.getInstance());
		} else {
			loadOp = IOperationFactory.instance.getLoadOperation(ZLoadDilemmaHandler.getInstance());
		}

		// Find local sandbox
		ISandbox sandbox = parms.sandbox == null ? null : getSandbox(parms.sandbox);

		// Workspace attached to the sandbox to load
		IWorkspaceConnection wsToLoad = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);

		IChangeSet cs = (IChangeSet) repo.itemManager().fetchPartialItem(
				IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), IItemManager.DEFAULT,
				Arrays.asList(new String[] { IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY }), monitor);

		// Find local shareable
		IShareable shareable = findShareable(parms.fullMemberName, session);
		IVersionableHandle ivh = shareable.getVersionable(monitor);
		IVersionableHandle fileState = null;

		ProviderFactory providerFactory = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
		List<IChangeNode> changeNodes = ChangeSetStatesUtil.getChangeNodes(cs, ivh, providerFactory.getItemProvider(),
				monitor);

		IComponent component = (IComponent) repo.itemManager().fetchPartialItem(cs.getComponent(), IItemManager.DEFAULT,
				Collections.singletonList(IComponent.NAME_PROPERTY), monitor);

		List<IVersionableHandle> versionablesToLoad = new ArrayList<IVersionableHandle>();
		for (IChangeNode node : changeNodes) {
			if (node.getState().getStateId().getUuidValue().equals(parms.stateId)) {
				fileState = node.getState();
				versionablesToLoad.add(fileState);
				break;
			}
		}

		if (!versionablesToLoad.isEmpty()) {
			if (sandbox != null) {
				if (ispfLoad)
					ISPFloadOp.requestLoad(sandbox, null, wsToLoad, component, versionablesToLoad);
				else
					loadOp.requestLoad(sandbox, null, wsToLoad, component, versionablesToLoad);
			}
			switchAuth(session.getMVSID(), parms.passTicket);

			try {
				runOp(ispfLoad ? ISPFloadOp : loadOp, monitor);
			} catch (Exception e) {
				unSwitchAuth(session.getMVSID(), parms.passTicket);
				throw e;
			}
			unSwitchAuth(session.getMVSID(), parms.passTicket);
		}

	}

	// Read file contents from update stream and write to local member
	private void loadFile(ITeamRepository repo, IVersionableHandle fileState, String destination, ISPFSession session,
			IShareable shareable) throws TeamRepositoryException, IOException {
		if (fileState != null) {
			IVersionableManager versionableManager = SCMPlatform.getWorkspaceManager(repo).versionableManager();
			IFileItem fileItem = (IFileItem) versionableManager.fetchCompleteState(fileState, null);
			InputStream inputStream = FileSystemCore.getContentManager(repo).retrieveContentStream(
					(IFileItemHandle) fileState, fileItem.getContent(), null);
			/* Use the file's "mvsCodePage" if it is set; otherwise the ZLANG
			 * environment variable, and failing that the server encoding for
			 * hierarchical files or the JVM default encoding for data sets.
			 */
			String codepage = (String) fileItem.getUserProperties().get("mvsCodePage"); //$NON-NLS-1$
			String serverEncoding = fileItem.getContent().getCharacterEncoding();
			if (codepage == null || codepage.trim().length() < 1) {
				codepage = System.getenv("ZLANG"); //$NON-NLS-1$
				if (codepage == null) {
					if (isHierarchical(destination)) {
						codepage = serverEncoding;
					} else {
						codepage = System.getProperty("file.encoding");  //$NON-NLS-1$
					}
				}
			}
			TextFileLoader fileLoader = new TextFileLoader(destination);

			fileLoader.updateContents(inputStream, codepage, serverEncoding, null, null, 0L);

			ILocation location = findLocation(destination, session);
			IFileStorage storage = ((IShareableInternal) shareable).getFileStorage();
			if (location instanceof DataSetLocation) {
				ZFileInterface zfi = null;
				zfi = ZFileInterface.createZFileInterface((DataSetLocation) location, storage, null);
				try {
					zfi.setModificationStamp(fileItem.getFileTimestamp().getTime());
				} catch (Exception e) {}
			}
		}
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public String getSpecialCharacters(ParmsBlank parms, IProgressMonitor monitor) {
		// Special characters the caller has to protect
		return "[]{}\""; //$NON-NLS-1$
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public String getApplId(ParmsBlank parms, IProgressMonitor monitor) {
		return APPL_ID;
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public String getScmWork(ParmsBlank parms, IProgressMonitor monitor) {
		return System.getenv("SCM_WORK"); //$NON-NLS-1$
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public String getEnvVariable(ParmsEnvVariable parms, IProgressMonitor monitor) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		if (parms != null)
			return System.getenv(parms.name);
		else
			return ""; //$NON-NLS-1$
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	@SuppressWarnings("restriction")
	public WarningDTO postAcceptAll(ParmsGetPendingChanges parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		IWorkspaceUpdateOperation op = IOperationFactory.instance
				.getWorkspaceUpdateOperation(ZWorkspaceUpdateDilemmaHandler.getDefault());
		ZWorkspaceUpdateDilemmaHandler.getDefault().setPermitsUncheckedIn(parms.getPermitsUnchecked());
		IWorkspaceHandle sourceWorkspace = (IWorkspaceHandle) IWorkspace.ITEM_TYPE
				.createItemHandle(UUID.valueOf(parms.wsUUID), null);
		IWorkspaceConnection targetWSConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(
				sourceWorkspace, monitor);

		WarningDTO warning = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWarningDTO();

		IChangeHistorySyncReport syncReport = getReport(repo, sourceWorkspace, monitor);
		if (syncReport != null) {
			// Incoming change sets
			List<IChangeSetHandle> csHandles = syncReport.incomingChangeSets();

			// Incoming baselines
			List<IBaselineHandle> baselines = syncReport.incomingBaselines();

			op.accept(targetWSConn,
					SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(
							Flow.getFlowTarget(repo, targetWSConn), monitor), syncReport, baselines, csHandles,
					new ArrayList<>());

			switchAuth(session.getMVSID(), parms.passTicket);
			try {
				runChangeChangesetHistoryOp(op, ZWorkspaceUpdateDilemmaHandler.getDefault(), monitor);
			} catch (AcceptException e) {
				/* Catch and return without throwing to restore the authority
				 * and allow the rest client to finish successfully
				 */
				unSwitchAuth(session.getMVSID(), parms.passTicket);
				warning.setStatus(-1); // any non-zero value
				warning.setMessage(e.getMessage());
				return warning;
			} catch (Exception e) {
				unSwitchAuth(session.getMVSID(), parms.passTicket);
				throw e;
			}
			unSwitchAuth(session.getMVSID(), parms.passTicket);
		}
		warning.setStatus(targetWSConn.conflictReport().conflicts().size());
		return warning;
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public ComponentScopeDTO[] getComponentFlowTarget(ParmsGetComponentScope parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		List<ComponentScopeDTO> result = new ArrayList<ComponentScopeDTO>();

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);

		IFlowTable flowTable = wsConn.getFlowTable();

		// get currently flowed components
		IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		IFlowNodeHandle node = collaboration.getResolvedWorkspace();
		Collection<IComponentHandle> componentScopes = flowTable.getComponentScopes(node);
		Set<UUID> selectedItemIds = new HashSet<UUID>();
		for (IComponentHandle handle : componentScopes)
			selectedItemIds.add(handle.getItemId());

		// SHOW ALL COMPONENTS IN FLOW TARGET
		collaboration.getComponents();
		for (Iterator<IComponentHandle> i = collaboration.getComponents().iterator(); i.hasNext();) {
			IComponentHandle componentHandle = i.next();
			IComponent comp = (IComponent) repo.itemManager().fetchCompleteItem(componentHandle, IItemManager.REFRESH,
					monitor);
			ComponentScopeDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createComponentScopeDTO();
			thisDTO.setItemId(comp.getItemId().getUuidValue());
			thisDTO.setName(comp.getName());
			thisDTO.setIsFlowed(false);
			if (selectedItemIds.isEmpty() || selectedItemIds.contains(comp.getItemId())) {
				thisDTO.setIsFlowed(true);
			}
			result.add(thisDTO);
		}

		return result.toArray(new ComponentScopeDTO[result.size()]);
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public void postSetComponentScope(ParmsSetComponentScope parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);

		IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		IFlowTable flowTable = wsConn.getFlowTable().getWorkingCopy();

		// Reset the list of flow components to whatever the caller has defined
		List<IComponentHandle> componentHandles = new ArrayList<IComponentHandle>();
		for (String compUUID : parms.getComponents()) {
			IComponentHandle compHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(
					UUID.valueOf(compUUID), null);
			componentHandles.add(compHandle);
		}

		flowTable.setComponentScopes(collaboration.getResolvedWorkspace(), componentHandles);
		wsConn.setFlowTable(flowTable, null);

	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public NamedItemDTO[] getAllBuildableSubsets(ParmsBlank parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
		List<IBuildDefinitionHandle> buildDefinitionHandles;

		buildDefinitionHandles = getAllBuildDefinitionsHandles(session, monitor);
		List<NamedItemDTO> results = new ArrayList<NamedItemDTO>();
		String ownerId = repo.loggedInContributor().getUserId();

		// iterate over the list of build definitions
		for (IBuildDefinitionHandle buildDefinitionHandle : buildDefinitionHandles) {
			List<ISubset> subsets = client.getAllBuildableSubsets(buildDefinitionHandle, ownerId);

			int numSubsets = subsets == null ? 0 : subsets.size();
			for (int i = 0; i < numSubsets; i++) {
				NamedItemDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				result.setItemId(subsets.get(i).getBuildDefinition().getItemId().getUuidValue());
				result.setName(subsets.get(i).getLabel());
				results.add(result);
			}
		}
		return results.toArray(new NamedItemDTO[results.size()]);
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public void postCreateBuildableSubset(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
		ISubset workingSubset = (ISubset) client.createNewSubset().getWorkingCopy();

		workingSubset.setLabel(parms.subsetName);
		workingSubset.setBuildDefinition((IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(
				UUID.valueOf(parms.buildDefnUUID), null));
		workingSubset.setOwner(repo.loggedInContributor());
		workingSubset.setDescription(parms.description == null ? "" : parms.description); //$NON-NLS-1$
		Visibility visibility = (parms.privateVisibility != null && parms.privateVisibility.booleanValue() == true) ? Visibility.PRIVATE_LITERAL
				: Visibility.PUBLIC_LITERAL;
		workingSubset.setVisibility(visibility);
		int nbFiles = parms.fileDesc.length;
		if (nbFiles > 0) {
			List<ISubsetFileDesc> buildableFiles = workingSubset.getFileDescs();
			for (int i = 0; i < nbFiles; i++) {
				Boolean notFound = true;
				if (buildableFiles != null) {
					for (ISubsetFileDesc buildable : buildableFiles) {
						if (buildable.getFileItem().getItemId().getUuidValue().equals(parms.fileDesc[i].fileItemId)
								&& buildable.getComponent().getItemId().getUuidValue()
										.equals(parms.fileDesc[i].componentId)) {
							notFound = false;
						}
					}
				} else {
					buildableFiles = new ArrayList<ISubsetFileDesc>();
					workingSubset.getFileDescs().addAll(buildableFiles);
				}
				if (notFound) {
					ISubsetFileDesc fileDesc = BuildableSubsetUtil.createFileDesc(parms.fileDesc[i].componentId,
							parms.fileDesc[i].fileItemId);
					buildableFiles.add(fileDesc);
				}
			}
		}
		client.saveSubset(workingSubset, null);
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public void postUpdateOwnerBuildableSubset(ParmsOwnerBuildableSubset parms, IProgressMonitor monitor)
			throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		if (parms.subsetName == null || parms.subsetName.length() == 0) {
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
		ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
		ISubset subset = (ISubset) previousSubset.getWorkingCopy();
		if (subset != null) {
			if (parms.ownerID != null && parms.ownerID.length() > 0) {
				subset.setOwner(BuildableSubsetUtil.createContributorHandle(parms.ownerID));
			} else
				subset.setOwner(null);
			client.saveSubset(subset, previousSubset);
		}
	}
	
	
	/**
	 * Update an existing Buildable Subset
	 * @throws Exception 
	 */
	@Override
	public void postUpdateBuildableSubset(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		if(parms.subsetName==null || parms.subsetName.length()==0)
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
	
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
		
		// get the old subset name if it was yet given
		String oldsubsetName = parms.oldsubsetName!=null && parms.oldsubsetName.length()>0 ? parms.oldsubsetName : parms.subsetName;
		// Same fallback as the name: an empty or null old build definition UUID means the build
		// definition is not changing.
		String oldbuildDefnUUID = parms.oldbuildDefnUUID!=null && parms.oldbuildDefnUUID.length()>0 ? parms.oldbuildDefnUUID : parms.buildDefnUUID;
		
		// The subset is looked up under its old name and old build definition, so a rename or a
		// move to another build definition still finds it. The new values are used as the key when
		// no old ones are given.
		ISubset subset = client.getSubsetItem(BuildableSubsetUtil.convertToNewSlug(oldsubsetName,oldbuildDefnUUID));
		
		// Edits go to a working copy. saveSubset takes the working copy together with the fetched
		// original.
		ISubset workingSubset = (ISubset) subset.getWorkingCopy();
		if(workingSubset!=null)
		{
			workingSubset.setLabel(parms.subsetName);
			// A null or empty buildDefnUUID keeps the subset's current build definition.
			if(parms.buildDefnUUID!=null && parms.buildDefnUUID.length()>0)
			{
				final IBuildDefinitionHandle buildDefHandle = (IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID),null);
				workingSubset.setBuildDefinition(buildDefHandle);
			}
			// A null description leaves the stored one as it is. An empty string replaces it with
			// an empty description.
			if(parms.description!=null)
				workingSubset.setDescription(parms.description);
			if(parms.privateVisibility!=null)
			{
				// A null flag leaves visibility unchanged. true means private and false means
				// public.
				Visibility visibility = parms.privateVisibility.booleanValue() ? Visibility.PRIVATE_LITERAL : Visibility.PUBLIC_LITERAL;
				workingSubset.setVisibility(visibility);
			}
			client.saveSubset(workingSubset, subset);
		}
		
	}

	@Override
	public void postAddSubsetContent(ParmsAddContentBuildableSubset parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		// An empty file list makes the call a no-op. The name is not checked and no session is
		// used.
		int nbFiles = parms.fileDesc.length;
		if(nbFiles>0)
		{
			if(parms.subsetName==null || parms.subsetName.length()==0)
				throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
			ISPFSession session = getSession(parms.clientKey);
			ITeamRepository repo = session.getLoggedInRepository();
			
			IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
			
			ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,
					parms.buildDefnUUID));
			
			ISubset subset = (ISubset) previousSubset.getWorkingCopy();				
			if(subset!=null)
			{
				List<ISubsetFileDesc> buildableFiles=  subset.getFileDescs();
				
				// Each incoming descriptor is rebuilt from its component and file item ids before
				// it is compared with the current content.
				List<ISubsetFileDesc> toAdd = Stream.of(parms.fileDesc)
						.map(file -> BuildableSubsetUtil.createFileDesc(file.componentId, file.fileItemId))
						// Filter out any duplicates of what already exists in the subset
						.filter(file -> !BuildableSubsetUtil.containsFileWithRef(file, buildableFiles))
						.collect(Collectors.toList());
						
				subset.getFileDescs().addAll(toAdd);
				
				client.saveSubset(subset, previousSubset);
			}
		}
		
	}

	@Override
	public void postRemoveSubsetContent(ParmsUpdateContentBuildableSubset parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		// An empty UUID list returns without touching the subset.
		int nbFiles = parms.fileUUIDs.length;
		if(nbFiles>0)
		{
			if(parms.subsetName==null || parms.subsetName.length()==0)
				throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
			ISPFSession session = getSession(parms.clientKey);
			ITeamRepository repo = session.getLoggedInRepository();
			
			IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
			
			final ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
			
			final ISubset subset = (ISubset) previousSubset.getWorkingCopy();				
			if(subset!=null)
			{
				List<ISubsetFileDesc> buildableFiles=  subset.getFileDescs();
				
				Iterator<ISubsetFileDesc> iter =  buildableFiles.iterator();
				
				// Removal goes through the iterator so the list can shrink while it is walked. The
				// inner loop stops at the first match, so each subset file is removed at most
				// once.
				while(iter.hasNext())
				{
					ISubsetFileDesc buildableFile = iter.next();
					for(int i=0;i<nbFiles;i++)
					{
						// UUIDs are matched without regard to case. A UUID that matches no file in
						// the subset is ignored.
						if(parms.fileUUIDs[i].equalsIgnoreCase(buildableFile.getFileItem().getItemId().getUuidValue()))
						{
							iter.remove();
							break;
						}
					}
				}
			}
			client.saveSubset(subset, previousSubset);
		}
		
		
		
	}

	@Override
	public void postUpdateSubsetContent(ParmsUpdateContentBuildableSubset parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		int nbFiles = parms.fileUUIDs.length;
		if(nbFiles>0)
		{
			if(parms.subsetName==null || parms.subsetName.length()==0)
				throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
			ISPFSession session = getSession(parms.clientKey);
			ITeamRepository repo = session.getLoggedInRepository();
			
			IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
			
			final ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
			
			final ISubset subset = (ISubset) previousSubset.getWorkingCopy();				
			if(subset!=null)
			{
				List<ISubsetFileDesc> buildablFiles=  subset.getFileDescs();
				
				Iterator<ISubsetFileDesc> iter =  buildablFiles.iterator();
				
				while(iter.hasNext())
				{
					ISubsetFileDesc buildableFile = iter.next();
					for(int i=0;i<nbFiles;i++)
					{
						// Only matching files get the new alwaysBuild value. Every other file
						// keeps its current setting.
						if(parms.fileUUIDs[i].equalsIgnoreCase(buildableFile.getFileItem().getItemId().getUuidValue()))
						{
							buildableFile.setAlwaysBuild(parms.alwaysBuild);
							break;
						}
					}
				}
			}
			client.saveSubset(subset, previousSubset);
		}
	}

	/**
	 * Unlike the other content operations, this one needs no file list and always empties the
	 * subset.
	 */
	@Override
	public void postRemoveAllSubsetContent(ParmsUpdateContentBuildableSubset parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		if(parms.subsetName==null || parms.subsetName.length()==0)
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
		
		final ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
		
		final ISubset subset = (ISubset) previousSubset.getWorkingCopy();			
		if(subset!=null)
			subset.getFileDescs().clear();
		client.saveSubset(subset, previousSubset);
	}


	/**
	 * Resolves a contributor from the user id given as the subset owner.
	 */
	protected IContributorHandle getContributor(ITeamRepository repo, String userId) throws TeamRepositoryException 
    {
		IContributorManager contributorManager = repo.contributorManager();
		IContributorHandle contributorHandle = null;
		contributorHandle = contributorManager.fetchContributorByUserId(userId, null);
		return contributorHandle;
	}

	@Override
	public void postCreateBuildableSubsetFromWorkItem(ParmsCreateBuildableSubsetWorkItem parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		boolean includeWorkItemChildren = false;
		boolean includeImpacts = false;
		// Exactly one work item is ever used, so the rule below always gets a single handle.
		IWorkItemHandle[] workItemHandles = new IWorkItemHandle[1];

		
		includeWorkItemChildren = parms.includeWorkItemChildren!=null && parms.includeWorkItemChildren.booleanValue();
		includeImpacts = parms.includeImpacts!=null && parms.includeImpacts.booleanValue();
		
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
		
		// Nothing is created when neither a work item nor a dynamic work item is given.
		if(parms.workitem!=null || parms.dynamicWorkitem!=null)
		{
			// A static work item takes precedence over a dynamic one. The value must parse as an
			// integer, or parseInt throws NumberFormatException.
			String workItem = parms.workitem!=null ? parms.workitem : parms.dynamicWorkitem;
			workItemHandles[0] = 
					((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
					.findWorkItemById(Integer.parseInt(workItem),IWorkItem.SMALL_PROFILE,monitor);
			if(workItemHandles[0]==null)
				throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, workItem));
			
			final IBuildDefinitionHandle buildDefinitionHandle = (IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID),null);
			
			Visibility visibility = parms.privateVisibility!=null && parms.privateVisibility.booleanValue() ? Visibility.PRIVATE_LITERAL: Visibility.PUBLIC_LITERAL;
			IContributorHandle contributor = null;
			// Without an explicit owner id, the logged-in user becomes the owner.
			if(parms.ownerID!=null && parms.ownerID.length()>0)
				contributor = getContributor(repo, parms.ownerID);
			else
				contributor = (IContributorHandle)repo.loggedInContributor();

			ISubset subset = (ISubset) client.createNewSubset().getWorkingCopy();
			
			IWorkItemBuildSubsetRule rule = new WorkItemBuildSubsetRule();
			// The rule is dynamic whenever a dynamic work item is present, even if a static work
			// item was also given and used.
			rule.setDynamic(parms.dynamicWorkitem!=null);
			
			for (IWorkItemHandle wiHandle : workItemHandles) {
				rule.addWorkItem(wiHandle);
				}
			rule.setIncludeChildren(includeWorkItemChildren);
			
			// The build definition is set on the subset before the rule is processed.
			subset.setBuildDefinition(buildDefinitionHandle);
			
			subset = client.processRule (
					rule,
					buildDefinitionHandle,
					subset,
					includeImpacts
					);
			// processRule may hand back a subset that is not a working copy. The setters below
			// need one.
			subset = subset.isWorkingCopy() ? subset : (ISubset) subset.getWorkingCopy();
			subset.setVisibility(visibility);
			subset.setOwner(contributor);
			// A null name gives an empty label rather than no label.
			subset.setLabel(parms.subsetName!=null ? parms.subsetName : ""); //$NON-NLS-1$ 
			if(parms.description!=null && parms.description.length()>0)
				subset.setDescription(parms.description);
			else
				subset.setDescription(""); //$NON-NLS-1$
			
			// The subset is new, so there is no previous version to pass.
			client.saveSubset(subset, null);
		}
		
	}
	
	/**
	 * When no subset matches, an empty DTO is returned instead of an error.
	 */
	@Override
	public SubsetDTO getSubsetDetail(ParmsBuildableSubset parms, IProgressMonitor monitor) throws TeamRepositoryException 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);

		ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
		SubsetDTO dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSubsetDTO();
		if(subset!=null)
		{
			dto.setVisibility(subset.getVisibility().getLiteral());
			dto.setDescription(subset.getDescription());
			dto.setOwnerId(getInitials(repo, subset.getOwner(), monitor));
			// The build definition UUID is echoed from the request, not read from the subset.
			dto.setBuildDefnUUID(parms.buildDefnUUID);
			dto.setLabel(subset.getLabel());
			// Only the build definition's id property is fetched, because that is all the DTO
			// needs.
			IBuildDefinition buildDefn = (IBuildDefinition) repo.itemManager().fetchPartialItem(
					(IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID),null), 
					IItemManager.DEFAULT, 
					Arrays.asList(new String[]{IBuildDefinition.PROPERTY_ID}), 
					monitor);
			
			if(buildDefn!=null)
				dto.setBuildId(buildDefn.getId());
		}
		
		return dto;
	}

	/**
	 * Returns an empty array when the subset does not exist.
	 */
	@Override
	public SubsetContentDTO[] getSubsetContent(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception 
	{
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);

		ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
		// File content is resolved against the workspace tied to the build definition.
		String rwsUUID = getWorkspaceIdFromBuild(repo, parms.buildDefnUUID, monitor);
		List<SubsetContentDTO> results = new ArrayList<SubsetContentDTO>();
		if(subset!=null)
		{
			List<ISubsetFileDesc> buildablFiles=  subset.getFileDescs();					
			ZosScmUtils.populateSubsetContent(repo, rwsUUID, results, buildablFiles, monitor);
		}
		
		return results.toArray(new SubsetContentDTO[results.size()]);
	}

	@Override
	public void postDeleteBuildableSubset(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);

		if(parms.subsetName==null || parms.subsetName.length()==0)
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
	
		IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
		
		ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
		client.deleteBuildableSubset(subset);
	}

	/**
	 * Computes what a work item rule would put in a subset without saving anything. Returns an
	 * empty array when no static work item is given. A dynamic work item is not considered here.
	 */
	@Override
	public SubsetContentDTO[] getSubsetContentFromWorkItem(ParmsCreateBuildableSubsetWorkItem parms, IProgressMonitor monitor) throws Exception 
	{
		List<SubsetContentDTO> results = new ArrayList<SubsetContentDTO>();
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		IWorkItemHandle workItemHandle;

		if(parms.subsetName==null || parms.subsetName.length()==0)
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);

		List<IWorkItemHandle> workItemHandles = new ArrayList<IWorkItemHandle>();
		
		if(parms.workitem!=null )
		{
			workItemHandle = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
					.findWorkItemById(Integer.parseInt(parms.workitem),IWorkItem.SMALL_PROFILE,monitor);
			if(workItemHandle==null)
				throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, parms.workitem));
			workItemHandles.add(workItemHandle);
			IBuildableSubsetClient client = (IBuildableSubsetClient)repo.getClientLibrary(IBuildableSubsetClient.class);
			
			final IBuildDefinitionHandle buildDefinitionHandle = (IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildDefnUUID),null);
			// Null flags default to false.
			boolean includeWorkItemChildren = parms.includeWorkItemChildren!=null?parms.includeWorkItemChildren.booleanValue() : false;
			boolean includeImpacts = parms.includeImpacts!=null?parms.includeImpacts.booleanValue() : false;

            ISubset subset =  client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName,parms.buildDefnUUID));
            // An existing subset is reused as the base when one is found, otherwise a new one is
            // used. Either way, only the returned result is read.
            ISubset workingSubset = (ISubset) (subset!=null ? subset.getWorkingCopy() : client.createNewSubset().getWorkingCopy());
            workingSubset.setBuildDefinition(buildDefinitionHandle);
            // subsetName was already checked as non-empty, so the empty-label branch is never
            // taken here.
            workingSubset.setLabel(parms.subsetName!=null ? parms.subsetName : ""); //$NON-NLS-1$ 

            IWorkItemBuildSubsetRule subsetRule = new WorkItemBuildSubsetRule();
            // The preview always uses a static rule with this single work item.
            subsetRule.setDynamic(false);
            subsetRule.setIncludeChildren(includeWorkItemChildren);
            subsetRule.addWorkItem(workItemHandle);
			 
            ISubset fResultSubset =  client.processRule(subsetRule, buildDefinitionHandle, workingSubset, includeImpacts);
			List<ISubsetFileDesc> wiBuildableFiles = fResultSubset.getFileDescs();
			
			ZosScmUtils.populateSubsetContent(repo, results, wiBuildableFiles, null, monitor);
			
		}
		return results.toArray(new SubsetContentDTO[results.size()]);
	}

/**
 * Serves the daemon's buildable subset, user and property visibility requests. Each call resolves
 * the logged-in repository from the session identified by parms.clientKey.
 */

    /**
     * Add workitem to the subset criteria
     */
    @Override
    public void postAddSubsetContentFromWorkItem(ParmsCreateBuildableSubsetWorkItem parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        boolean includeWorkItemChildren = false;
        boolean includeImpacts = false;

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        // The subset name is required because the subset is looked up by a slug built from the
        // name and the build definition id.
        if (parms.subsetName == null || parms.subsetName.length() == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        // get build definition
        IBuildDefinitionHandle  buildDefinitionHandle = (IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE
                .createItemHandle(UUID.valueOf(parms.buildDefnUUID), null);

        // Get previous subset
        ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
        ISubset subset = (ISubset) previousSubset.getWorkingCopy();
        if (subset != null && parms.workitem != null) {

            // A null Boolean is treated as false, so unboxing a missing flag never throws.
            includeWorkItemChildren = parms.includeWorkItemChildren == null ? false : parms.includeWorkItemChildren;
            includeImpacts = parms.includeImpacts == null ? false : parms.includeImpacts;

            WorkItemBuildSubsetRule subsetRule = new WorkItemBuildSubsetRule();
            // Unlike postAddSubsetCriteria, this adds a non-dynamic rule built against the
            // definition named in parms. Such criteria are skipped by postRemoveSubsetCriteria and
            // postUpdateSubsetCriteria.
            subsetRule.setDynamic(false);
            subsetRule.setIncludeChildren(includeWorkItemChildren);

            // Prepare WI handle
            IWorkItemHandle workItemHandle = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
                    .findWorkItemById(Integer.parseInt(parms.workitem), IWorkItem.SMALL_PROFILE, monitor);
            // When the lookup returns no handle, the rule is still processed and saved, just with
            // no work item added.
            if (workItemHandle != null) {
                subsetRule.addWorkItem(workItemHandle);
            }

            subset = client.processRule(subsetRule, buildDefinitionHandle, subset, includeImpacts);
            // The edited working copy is saved along with the subset it was copied from.
            client.saveSubset(subset, previousSubset);
        }
    }

    @Override
    public String[] getPropertiesVisibilities(ParmsGetPropertiesVisibilities parms,
            IProgressMonitor monitor) throws TeamRepositoryException {
        String PROPERTY_UI_REQUEST_OPTION_VISIBILITY = "team.enterprise.build.ui.requestOptionVisibility"; //$NON-NLS-1$
        String ELEMENT_ID = "com.ibm.team.enterprise.zos.build.common.IZosDependencyBuildConfigurationElement"; //$NON-NLS-1$

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        List<String> visibilities = new ArrayList<>();

        // A build definition id takes precedence over a build result id. When both are null, an
        // empty array is returned.
        if (parms.buildDefnUUID != null){ // get personnal or team property visibilities from the build definition

            // Only these three properties are fetched, and the reads below use only these.
            IBuildDefinition buildDefn = ((IBuildDefinition) (repo.itemManager()).fetchPartialItem(IBuildDefinition.ITEM_TYPE
                    .createItemHandle(UUID.valueOf(parms.buildDefnUUID), null),
                    IItemManager.REFRESH, Arrays.asList(new String[] {
                            IBuildDefinition.PROPERTY_PROPERTIES, IBuildDefinition.PROPERTY_CONFIGURATION_ELEMENTS,
                            IBuildDefinition.PROPERTY_PROCESS_AREA }),
                    monitor));

            List<EnterpriseRequestDialogOption> options = EnterpriseRequestDialogOption.parseOptions(
                    buildDefn.getConfigurationPropertyValue(ELEMENT_ID, PROPERTY_UI_REQUEST_OPTION_VISIBILITY, null),
                    true);

            for (EnterpriseRequestDialogOption option : options) {
                // Personal visibility is used only when personnalVisibility is TRUE. Null or false
                // selects team visibility.
                if (parms.personnalVisibility != null && parms.personnalVisibility) {
                    if (option.getPersonalVisibility())
                        visibilities.add(option.getBuildPropertyName());
                } else if (option.getTeamVisibility())
                    visibilities.add(option.getBuildPropertyName());
            }
        } else if (parms.buildResultUUID != null){ // get personnal or team property visibilities from the build result

            // Only the build requests and the personal build flag are fetched, which is all
            // getBuildRequest and the lookups below need.
            IBuildResult buildResult = (IBuildResult ) (repo.itemManager()).fetchPartialItem(IBuildResult.ITEM_TYPE
                    .createItemHandle(UUID.valueOf(parms.buildResultUUID), null),
                    IItemManager.REFRESH, Arrays.asList(new String[] {
                            IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_PERSONAL_BUILD }),
                    monitor);

            IBuildRequest request = getBuildRequest(buildResult, repo, monitor);
            IBuildDefinitionInstance buildDefnInstance  = request.getBuildDefinitionInstance();

            List<EnterpriseRequestDialogOption> options = EnterpriseRequestDialogOption.parseOptions(
                    buildDefnInstance.getConfigurationElement(ELEMENT_ID).getConfigurationProperty( PROPERTY_UI_REQUEST_OPTION_VISIBILITY).getValue(),
                    true);

            for (EnterpriseRequestDialogOption option : options) {
                if (parms.personnalVisibility != null && parms.personnalVisibility) {
                    if (option.getPersonalVisibility())
                        visibilities.add(option.getBuildPropertyName());
                } else if (option.getTeamVisibility())
                    visibilities.add(option.getBuildPropertyName());
            }

        }


        return visibilities.toArray(new String[visibilities.size()]);

    }

    @Override
    public UserDTO[] getUsersProjectArea(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        IProjectAreaHandle projectArea = session.getProjectArea();
        IProcessArea processArea = (IProcessArea) repo.itemManager().fetchCompleteItem(projectArea, IItemManager.REFRESH, monitor);
        IContributorHandle[] membersHandle = processArea.getMembers();

        List<UserDTO> results = new ArrayList<>();
        // Issues one partial fetch per member, reading only the name and user id.
        for (IContributorHandle memberHandle: membersHandle) {
            IContributor member = (IContributor) repo.itemManager().fetchPartialItem(memberHandle, IItemManager.REFRESH, Arrays.asList(new String[] { IContributor.NAME_PROPERTY, IContributor.USERID_PROPERTY }), monitor);

            UserDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createUserDTO();
            result.setItemId(member.getItemId().getUuidValue());
            result.setName(member.getName());
            result.setUserId(member.getUserId());
            results.add(result);
        }

        return results.toArray(new UserDTO[results.size()]);
    }

    @Override
    public SubsetCriteriaDTO[] getSubsetCriteria(ParmsBuildableSubset parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
        ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));

        List<SubsetCriteriaDTO> results = new ArrayList<>();
        // Returns an empty array when no subset exists for the name and definition.
        if (subset != null) {
            List<ISubsetCriteria> criterias = subset.getCriteria().getReferences();

            ZosScmUtils.populateSubsetCriteria(repo, results, criterias, monitor);
        }
        return results.toArray(new SubsetCriteriaDTO[results.size()]);
    }

    /**
     * Returns null on any lookup failure instead of throwing.
     */
    private ISubset getSubset(ITeamRepository repo, String subsetName, String buildefId) {

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
        ISubset subset;
        try {
            subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(subsetName, buildefId));
        } catch (Exception e) {
            return null;
        }
        return subset;
    }

    /**
     * Add a work item to the subset criteria
     * @throws Exception
     */
    @Override
    public void postAddSubsetCriteria(ParmsCreateBuildableSubsetWorkItem parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);


        boolean includeWorkItemChildren = false;
        boolean includeImpacts = false;

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        if (parms.subsetName == null || parms.subsetName.length() == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        // Get previous subset
        ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
        ISubset subset = (ISubset) previousSubset.getWorkingCopy();
        if (subset != null && parms.workitem != null) {

            includeWorkItemChildren = parms.includeWorkItemChildren == null ? false : parms.includeWorkItemChildren;
            includeImpacts = parms.includeImpacts == null ? false : parms.includeImpacts;

            WorkItemBuildSubsetRule subsetRule = new WorkItemBuildSubsetRule();
            // This adds a dynamic rule, the only kind that postRemoveSubsetCriteria and
            // postUpdateSubsetCriteria can find. Rules are processed against the subset's own
            // build definition.
            subsetRule.setDynamic(true);
            subsetRule.setIncludeChildren(includeWorkItemChildren);

            // Prepare WI handle
            IWorkItemHandle workItemHandle = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
                    .findWorkItemById(Integer.parseInt(parms.workitem), IWorkItem.SMALL_PROFILE, monitor);

            if (workItemHandle != null) {
                subsetRule.addWorkItem(workItemHandle);
            }

            subset = client.processRule(subsetRule, subset.getBuildDefinition(), subset, includeImpacts);
            client.saveSubset(subset, previousSubset);
        }
    }

    /**
     * Remove a work item from the subset criteria
     */
    @Override
    public void postRemoveSubsetCriteria(ParmsRemoveBuildableSubsetWorkitem parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        int numWorkItems = (parms.workitems == null) ? 0 : parms.workitems.length;
        // A subset name and at least one work item are required. A null array counts as zero
        // items.
        if (parms.subsetName == null || parms.subsetName.length() == 0 || numWorkItems == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        // Get previous subset
        ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
        ISubset subset = (ISubset) previousSubset.getWorkingCopy();
        boolean found = false;
        if (subset != null) {


            // Prepare WI handle array
            List<IWorkItemHandle> workItemHandles = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
                    .findWorkItemsById(Arrays.asList(parms.workitems).stream().map(s -> Integer.parseInt(s)).collect(Collectors.toList()), monitor);

            List<ISubsetCriteria> criterias = subset.getCriteria().getReferences();
            List<ISubsetCriteria> toRemove = new ArrayList<>();
            // Only dynamic work item criteria are examined, so criteria added by
            // postAddSubsetContentFromWorkItem, which are not dynamic, can never be removed here.
            // The scan stops at the first criterion that references any of the given work items,
            // so at most one criterion is removed per call.
            for (int j = 0; j < criterias.size(); j++) {
                ISubsetCriteria criteria = criterias.get(j);
                if (criteria instanceof ICriteriaWorkItem) {
                    ICriteriaWorkItem wiCriteria = (ICriteriaWorkItem) criteria;
                    if (wiCriteria.isDynamic()) {
                        List<IWorkItemHandle> wis = wiCriteria.getWorkItems();
                        // Search for a match and remove from criteria if found
                        for (int i = 0; i < wis.size(); i++) {
                            IWorkItemHandle wi = (IWorkItemHandle) wiCriteria.getWorkItems().get(i);
                            // Handles are matched by position, so the looked-up list must hold at
                            // least one entry for each id in parms.workitems, in the same order.
                            for (int k=0; k<numWorkItems; k++) {
                                if (wi.getItemId().equals(workItemHandles.get(k).getItemId())) {
                                    toRemove.add(criteria);
                                    found = true;
                                    break;
                                }
                                if (found) {
                                    break;
                                }
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
            // Update subset now that work item(s) have been removed
            if (found) {
                // Matches are collected in toRemove first and removed after the scan, so the
                // criteria list is never changed while it is being iterated.
                subset.getCriteria().getReferences().removeAll(toRemove);
                client.saveSubset(subset, previousSubset);
            }
        }
    }

    @Override
    public SubsetContentDTO[] getSubsetPreview(ParmsRemoveBuildableSubsetWorkitem parms, IProgressMonitor monitor)
            throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        if (parms.subsetName == null || parms.subsetName.length() == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        List<SubsetContentDTO> results = new ArrayList<>();
        // The workspace id is resolved from the build definition before the subset is looked up,
        // so a failure there ends the call even when the subset does not exist.
        String rwsUUID = getWorkspaceIdFromBuild(repo, parms.buildDefnUUID, monitor);

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        ISubset subset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));

        ISubset resolvedSubset = null;
        if (subset != null) {
            boolean hasDynamic = false;
            for (ISubsetCriteria criterion : subset.getCriteria().getReferences()) {
                if (BuildableSubsetUtil.isDynamic(criterion)) {
                    hasDynamic = true;
                    break;
                }
            }
            // Dynamic criteria are resolved against current content by evaluating a working copy,
            // so the stored subset is not modified. Subsets with only static criteria use their
            // stored file list as is.
            if (hasDynamic) {
                // Dynamic criteria must be evaluated to get the current file list
                resolvedSubset = client.evaluateSubset((ISubset)subset.getWorkingCopy());
            } else {
                resolvedSubset = subset;
            }

            // Populate subset content
            if (resolvedSubset != null && resolvedSubset.getFileDescs() != null && !resolvedSubset.getFileDescs().isEmpty()) {
                List<ISubsetFileDesc> wiBuildableFiles = resolvedSubset.getFileDescs();
                ZosScmUtils.populateSubsetContent2(repo, rwsUUID, results, wiBuildableFiles, parms.workitems, monitor);
            }
        }
        return results.toArray(new SubsetContentDTO[results.size()]);

    }

    @Override
    public void postUpdateSubsetCriteria(ParmsCreateBuildableSubsetWorkItem parms,
            IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled())
            LOG.debug(parms);

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();

        if (parms.subsetName == null || parms.subsetName.length() == 0) {
            throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER); // parm subset name is required
        }

        IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);

        // Get previous subset
        ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
        ISubset subset = (ISubset) previousSubset.getWorkingCopy();
        boolean found = false;
        if (subset != null) {

            // Prepare WI handle
            IWorkItemHandle workItemHandle = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class))
                    .findWorkItemById(Integer.parseInt(parms.workitem), IWorkItem.SMALL_PROFILE, monitor);

            List<ISubsetCriteria> criterias = subset.getCriteria().getReferences();
            List<ISubsetCriteria> toRemove = new ArrayList<>();
            for (int j = 0; j < criterias.size(); j++) {
                ISubsetCriteria criteria = criterias.get(j);
                if (criteria instanceof ICriteriaWorkItem) {
                    ICriteriaWorkItem wiCriteria = (ICriteriaWorkItem) criteria;
                    // As with removal, only dynamic criteria can be updated. The scan stops at the
                    // first criterion that contains the work item.
                    if (wiCriteria.isDynamic()) {
                        List<IWorkItemHandle> wis = wiCriteria.getWorkItems();
                        // Search for a match and update its options if found
                        for (int i = 0; i < wis.size(); i++) {
                            IWorkItemHandle wi = (IWorkItemHandle) wiCriteria.getWorkItems().get(i);
                            if (wi.getItemId().equals(workItemHandle.getItemId())) {
                                boolean includeWorkItemChildren = parms.includeWorkItemChildren == null ? false : parms.includeWorkItemChildren;
                                boolean includeImpacts = parms.includeImpacts == null ? false : parms.includeImpacts;
                                // A null flag leaves the existing setting unchanged. This differs
                                // from the add methods, where a null flag means false.
                                if (parms.includeWorkItemChildren != null) {
                                    wiCriteria.setIncludeChildren(includeWorkItemChildren);
                                }
                                if (parms.includeImpacts != null) {
                                    wiCriteria.setIncludeImpacted(includeImpacts);
                                }
                                found = true;
                                break;
                            }
                            if (found) {
                                break;
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
            // Update subset now that the work item has been updated
            if (found) {
                // Options are changed in place on the working copy's criterion, so saving is all
                // that is left. Nothing is saved when no match is found.
                client.saveSubset(subset, previousSubset);
            }
        }
    }
}
