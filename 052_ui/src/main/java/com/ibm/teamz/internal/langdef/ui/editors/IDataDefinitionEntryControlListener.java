/*
 * Callbacks an implementer receives when a data definition entry is added or edited, or when
 * entries are removed together.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

public interface IDataDefinitionEntryControlListener {
    
    void entryAdded(IDataDefinitionEntry entry);
    
    void entryEdited(IDataDefinitionEntry entry);
    
    void entriesRemoved(IDataDefinitionEntry[] entries);

}
