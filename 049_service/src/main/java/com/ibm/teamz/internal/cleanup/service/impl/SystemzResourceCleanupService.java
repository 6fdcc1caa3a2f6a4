/*
 * Runs four cleanup collectors, one after another, each time obsolete resources are cleaned up:
 * buildable subsets, source-code metadata, build maps, then build baselines. Every collector is
 * newly built on each call from services looked up through `getService`. The repository item
 * service is handed to all four, and some also get the query or metadata collection services.
 * Nothing here catches exceptions, so an exception thrown by one collector's `cleanup` stops the
 * collectors after it for that call.
 */
package com.ibm.teamz.internal.cleanup.service.impl;

import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.teamz.rdf.query.common.IDependencyQueryService;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.cleanup.common.ISystemzResourceCleanupService;
import com.ibm.teamz.internal.cleanup.service.collectors.BuildMapsGarbageCollector;
import com.ibm.teamz.internal.cleanup.service.collectors.BuildableSubsetsGarbageCollector;
import com.ibm.teamz.internal.cleanup.service.collectors.JFSBuildBaselineGarbageCollector;
import com.ibm.teamz.internal.cleanup.service.collectors.SourceCodeDataGarbageCollector;

/**
 * Extending `AbstractService` is what provides `getService`, which resolves each collector's
 * service dependencies by interface class.
 */
public class SystemzResourceCleanupService extends AbstractService
        implements ISystemzResourceCleanupService {

    /**
     * New collector instances are created per call, so no collector state carries over between
     * runs.
     */
    public void cleanupObsoleteResources() {
        
        BuildableSubsetsGarbageCollector buildableSubsetsGarbageCollector  = 
                                                                              new BuildableSubsetsGarbageCollector(
                                                                                                                   (IBuildableSubsetService) getService(IBuildableSubsetService.class),
                                                                                                                   (IRepositoryItemService)getService(IRepositoryItemService.class)); 
        buildableSubsetsGarbageCollector.cleanup();
        
        // for each stream used by resources in the EDR, check if it still exists
        SourceCodeDataGarbageCollector sourceCodeDataGarbageCollector = 
                                                                         new SourceCodeDataGarbageCollector(
                                                                                                            (IMetadataCollectionService) getService(IMetadataCollectionService.class), 
                                                                                                            (IDependencyQueryService) getService(IDependencyQueryService.class),
                                                                                                            (IRepositoryItemService)getService(IRepositoryItemService.class)); 
        // Runs after the buildable-subset cleanup and before the build-map cleanup, following the
        // fixed sequence of this method.
        sourceCodeDataGarbageCollector.cleanup();
        
        // Build maps are cleaned with only the build map service and the repository item service.
        BuildMapsGarbageCollector buildMapsGarbageCollector = new BuildMapsGarbageCollector((IBuildMapService) getService(IBuildMapService.class), 
                                                                                            (IRepositoryItemService)getService(IRepositoryItemService.class)); 
        buildMapsGarbageCollector.cleanup();
       
        // The last collector receives the dependency query, metadata collection and repository
        // item services, in that argument order.
        JFSBuildBaselineGarbageCollector jfsBuildBaselineGarbageCollector = 
                                                                             new JFSBuildBaselineGarbageCollector((IDependencyQueryService) getService(IDependencyQueryService.class),  
                                                                                                                   (IMetadataCollectionService) getService(IMetadataCollectionService.class), 
                                                                                                                   (IRepositoryItemService)getService(IRepositoryItemService.class)); 
        // Reached only if each earlier `cleanup` call returned normally.
        jfsBuildBaselineGarbageCollector.cleanup();

    }
}
