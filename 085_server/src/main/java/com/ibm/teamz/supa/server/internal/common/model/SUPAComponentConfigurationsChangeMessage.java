/*
 * Declares a SUPAMessage that carries configuration changes as three ID lists, together with a
 * remove-all flag and a search configuration UUID; each scalar attribute has get, set, unset and
 * isSet accessors.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import java.util.List;

/**
 * Message describing new, removed and updated component configurations.
 */
public interface SUPAComponentConfigurationsChangeMessage extends SUPAMessage {

    boolean isDoRemoveAll();

    void setDoRemoveAll(boolean value);

    void unsetDoRemoveAll();

    boolean isSetDoRemoveAll();

    String getSearchConfigurationUUID();

    void setSearchConfigurationUUID(String value);

    void unsetSearchConfigurationUUID();

    boolean isSetSearchConfigurationUUID();

    /**
     * The three ID lists are raw List types with no setter declared, so this interface does not
     * fix their element type.
     */
    List getNewComponentConfigurationIDs();

    void unsetNewComponentConfigurationIDs();

    boolean isSetNewComponentConfigurationIDs();

    List getRemovedComponentConfigurationIDs();

    void unsetRemovedComponentConfigurationIDs();

    boolean isSetRemovedComponentConfigurationIDs();

    List getUpdatedComponentConfigurationIDs();

    void unsetUpdatedComponentConfigurationIDs();

    boolean isSetUpdatedComponentConfigurationIDs();

}
