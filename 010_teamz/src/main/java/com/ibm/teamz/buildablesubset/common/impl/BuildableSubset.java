/*
 * Holds a buildable subset's workspace UUID, label, description and file descriptors, and turns
 * them into a slug and an RDF/XML storage document. The slug joins the workspace UUID and the
 * URL-encoded label behind fixed markers. getStorageRepresentation embeds that slug in the
 * rdf:about URI and writes each field as an escaped ns1 element, in the form BuildableSubsetParser
 * reads back. Fields start null and change only through the setters, so callers set the workspace
 * UUID and label before asking for a slug.
 */
package com.ibm.teamz.buildablesubset.common.impl;

import com.ibm.teamz.buildablesubset.common.IBuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.buildablesubset.common.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BuildableSubset implements IBuildableSubset {


    private String fWorkspaceUUID = null;
    private String fLabel = null;
    private String fDescription = null;
    private List<IBuildableFileDesc> fFileDescs = null;
    
    /**
     * Get the slug representation.
     */
    public  String getSlug() {
        
        // Example: workspace W1 and label "a b" give "_workspaceUUID=W1_buildableSubsetLabel=a+b";
        // only the label is encoded, and the UUID goes in as is.
        StringBuffer slugBuffer = new StringBuffer(Constants.SLUG_WORKSPACE_UUID);
        slugBuffer.append(fWorkspaceUUID);
        slugBuffer.append(Constants.SLUG_BUILDABLE_SUBSET_LABEL);
        slugBuffer.append(createURLEncodedName(fLabel));
        
        return slugBuffer.toString();
        
    }
    
    /**
     * Uses form-style URL encoding under UTF-8, so spaces become '+' and other reserved characters
     * become %XX escapes; if the encoding lookup throws, the raw name is returned unchanged.
     */
    public static String createURLEncodedName(String name)
    {
        String encodedName = name;
        try
        {
            encodedName = URLEncoder.encode (name, "UTF-8"); //$NON-NLS-1$
        }
        catch (UnsupportedEncodingException e1)
        {
            // should not happen
        }
        return encodedName;
    }

    
    /**
     * Create a storage representation
     */
    @Override
    public String getStorageRepresentation(String repoAddress)
    {

        StringBuffer buf = new StringBuffer();
        buf.append(Constants.BUIDABLESUBSET_CONTENT_START);
        // The address gets a trailing '/' only when it lacks one, so "R" and "R/" both give
        // "R/storage/teamz_buildablesubset/<slug>"; the whole URI is escaped and quoted to
        // complete the rdf:about attribute left open by the start constant.
        buf.append("\"" + escapeXml((repoAddress.endsWith("/") ? repoAddress : (repoAddress + '/')) + Constants.JFS_STORAGE + '/' //$NON-NLS-1$ //$NON-NLS-2$
                + Constants.BUILDABLESUBSET_NAMESPACE + '/' + getSlug()) + "\">\n" ); //$NON-NLS-1$
        buf.append("  <ns1:" + Constants.LABEL_TAG + ">" + escapeXml(fLabel) + "</ns1:" + Constants.LABEL_TAG + ">\n" );
        // A null description is written as an empty element, so the parser reads it back as an
        // empty string rather than null.
        buf.append("  <ns1:" + Constants.DESCRIPTION_TAG + ">" + (fDescription == null ? "" : escapeXml(fDescription)) + "</ns1:" + Constants.DESCRIPTION_TAG + ">\n" );
        buf.append("  <ns1:" + Constants.WORKSPACE_TAG + ">" + escapeXml(fWorkspaceUUID) + "</ns1:" + Constants.WORKSPACE_TAG + ">\n" );
        
        if (fFileDescs != null) {
            for (IBuildableFileDesc fileDesc : fFileDescs) {
                // Each descriptor is written as marker, component id, marker, file item id, with
                // no separator between them; the parser's createBuildableFileDesc splits the text
                // on the two markers in this order.
                buf.append("  <ns1:" + Constants.FILE_DESC_TAG + ">" + COMPONENT_ID + escapeXml(fileDesc.getComponentId()) + FILE_ITEM_ID + escapeXml(fileDesc.getFileItemId())  + "</ns1:" + Constants.FILE_DESC_TAG + ">\n" );
            }
        }
        
        buf.append(Constants.BUIDABLESUBSET_CONTENT_END);
        
        return buf.toString();
        
    }
    
    /**
     * Replaces the five XML special characters with entity references, so "a<b" becomes "a&lt;b";
     * null passes through as null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break; //$NON-NLS-1$
                case '<': sb.append("&lt;"); break; //$NON-NLS-1$
                case '>': sb.append("&gt;"); break; //$NON-NLS-1$
                case '"': sb.append("&quot;"); break; //$NON-NLS-1$
                case '\'': sb.append("&apos;"); break; //$NON-NLS-1$
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    @Override
    public String getLabel() {
        return fLabel;
    }

    @Override
    public String getWorkspaceUUID() {
        return fWorkspaceUUID;
    }

    @Override
    public void setLabel(String label) {
        fLabel = label;     
    }

    @Override
    public void setWorkspaceUUID(String workspaceUUID) {
        fWorkspaceUUID = workspaceUUID;
    }

    @Override
    public List<IBuildableFileDesc> getBuildableFileDescs() {
        return fFileDescs;
    }

    @Override
    public void setBuildableFileDescs(List<IBuildableFileDesc> fileDescList) {
        fFileDescs = fileDescList;
    }

    @Override
    public String getDescription() {
        return fDescription;
    }

    @Override
    public void setDescription(String description) {
        fDescription = description;
    }
    
}
