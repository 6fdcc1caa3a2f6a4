/*
 * Shared literals for buildable subsets: storage URI segments, slug markers, the fixed start and
 * end of the RDF/XML document, and the element names that BuildableSubset writes under the ns1
 * prefix and BuildableSubsetParser matches by local name.
 */
package com.ibm.teamz.buildablesubset.common.util;

public interface Constants {
    public static final String BUILDABLESUBSET_COMPONENT_ID = "com.ibm.teamz.buildablesubset"; //$NON-NLS-1$
    
    
    /**
     * Storage namespace of buildable subsets, used in their storage URIs.
     */
    public static final String BUILDABLESUBSET_NAMESPACE = "teamz_buildablesubset"; //$NON-NLS-1$

    /** 
     * Namespace of the new buildable subset item type.
     */
    public static final String BUILDABLESUBSET_NAMESPACE_NEW = "team_enterprise_buildablesubset"; //$NON-NLS-1$

    public static final String JFS_STORAGE = "storage"; //$NON-NLS-1$

    
    public static final String BUILDABLESUBSET_XML_NAMESPACE = null;
    public static final String DC_XML_NAMESPACE = null;
    /**
     * Slug markers, each followed directly by its value; BuildableSubset.getSlug places the
     * workspace marker first.
     */
    public static final String SLUG_WORKSPACE_UUID = "_workspaceUUID="; //$NON-NLS-1$
    public static final String SLUG_BUILDABLE_SUBSET_LABEL = "_buildableSubsetLabel="; //$NON-NLS-1$
    
    /**
     * Ends inside an open rdf:about attribute, so the writer must append a quoted URI and '>'
     * next.
     */
    public static final String BUIDABLESUBSET_CONTENT_START = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" " +
    		"xmlns:ns1=\"http://www.ibm.com/xmlns/prod/rational/rtc/buildablesubset/1.0/\">\n" +
    		"  <rdf:Description rdf:about="; //$NON-NLS-1$
    
    public static final String LABEL_TAG = "label";
    public static final String DESCRIPTION_TAG = "description";
    public static final String WORKSPACE_TAG = "workspaceUUID";
    public static final String FILE_DESC_TAG = "fileDesc";
    
    /**
     * Closes the Description and RDF elements opened by the start text.
     */
    public static final String BUIDABLESUBSET_CONTENT_END = "  </rdf:Description>\n </rdf:RDF>"; //$NON-NLS-1$
    
}
