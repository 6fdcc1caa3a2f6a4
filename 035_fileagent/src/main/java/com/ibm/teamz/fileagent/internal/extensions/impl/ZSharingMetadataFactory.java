package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.enterprise.scmee.common.SCMEEMetadataFactory;

/**
 * Sharing metadata handling for datasets.
 * 
 */
public class ZSharingMetadataFactory extends SCMEEMetadataFactory {
}
