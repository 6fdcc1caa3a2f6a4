package com.ibm.teamz.supa.server.internal.common.model;

/**
 * Message about a change of a search engine item.
 */
public interface SUPASearchEngineItemChangeMessage extends SUPAMessage {

    /**
     * Returns the value of the 'Is Creation' attribute.
     * True for a creation event.
     * @return the value of the 'Is Creation' attribute
     * @see #isSetIsCreation
     * @see #unsetIsCreation
     * @see #setIsCreation
     */
    boolean isIsCreation();

    /**
     * The flag alone cannot show absence; check isSetIsCreation before reading false as a
     * non-creation event.
     */
    void setIsCreation(boolean value);

    void unsetIsCreation();

    boolean isSetIsCreation();

} // SUPASearchEngineItemChangeMessage
