/*
 * Declares a helper describing one hit: start and end lines, file item and state IDs, a relative
 * path, a summary, a double score, a document-level flag, workspace and component UUIDs as
 * strings, and a component ID. Each attribute has get, set, unset and isSet accessors.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

/**
 * A single SUPA search result.
 */
public interface SUPASearchResult extends Helper {

    /**
     * Line numbers are ints, and this interface declares no rule tying the start line to the end
     * line.
     */
    int getStartLine();

    void setStartLine(int value);

    void unsetStartLine();

    boolean isSetStartLine();

    int getEndLine();

    void setEndLine(int value);

    void unsetEndLine();

    boolean isSetEndLine();

    String getFileItemId();

    void setFileItemId(String value);

    void unsetFileItemId();

    boolean isSetFileItemId();

    String getFileStateId();

    void setFileStateId(String value);

    void unsetFileStateId();

    boolean isSetFileStateId();

    String getRelativePath();

    void setRelativePath(String value);

    void unsetRelativePath();

    boolean isSetRelativePath();

    String getSummary();

    void setSummary(String value);

    void unsetSummary();

    boolean isSetSummary();

    double getScore();

    void setScore(double value);

    void unsetScore();

    boolean isSetScore();

    boolean isDocLevelResult();

    void setDocLevelResult(boolean value);

    void unsetDocLevelResult();

    boolean isSetDocLevelResult();

    /**
     * These UUIDs are held as String rather than the repository UUID type that
     * SUPADeliveryEnvelope uses.
     */
    String getAssociatedWorkspaceUUID();

    void setAssociatedWorkspaceUUID(String value);

    void unsetAssociatedWorkspaceUUID();

    boolean isSetAssociatedWorkspaceUUID();

    String getAssociatedComponentUUID();

    void setAssociatedComponentUUID(String value);

    void unsetAssociatedComponentUUID();

    boolean isSetAssociatedComponentUUID();

    String getComponentID();

    void setComponentID(String value);

    void unsetComponentID();

    boolean isSetComponentID();

}
