/*
 * Implements the single and many ComponentIndexingTableRecord query models over the helper base,
 * so no item type is set. initProperties builds the type string field on _implementation and
 * registers it by name in both allFieldNames and allFields. type() returns null until that has
 * happened.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.HelperQueryModelImpl;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseComponentIndexingTableRecordQueryModel;

import java.util.List;
import java.util.Map;

public class ComponentIndexingTableRecordQueryModelImpl extends HelperQueryModelImpl implements
      BaseComponentIndexingTableRecordQueryModel.ManyComponentIndexingTableRecordQueryModel,
      BaseComponentIndexingTableRecordQueryModel.ComponentIndexingTableRecordQueryModel
     {

    private StringField type;

    public ComponentIndexingTableRecordQueryModelImpl(IQueryPath anExtent, String aField) {
        super(anExtent, aField);
    }



    public StringField type() {
        return type;
    }

    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
        super.initProperties(allFieldNames, allReferenceNames, allFields);

        // Keep the three "type" strings identical so that the field's own name, the name list and
        // the map key agree.
        type = new StringField(_implementation, "type");
        allFieldNames.add("type");
        allFields.put("type", type);

    }
}
