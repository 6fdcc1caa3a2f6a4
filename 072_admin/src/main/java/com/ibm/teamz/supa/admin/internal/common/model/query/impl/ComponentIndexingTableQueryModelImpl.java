/*
 * Implements the single and many ComponentIndexingTable query models in one class over the
 * simple-item base. The constructor tags the query path with its item type and namespace.
 * initProperties creates and registers the id field, which id() returns and which is null until
 * initProperties runs.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseComponentIndexingTableQueryModel;

import java.util.List;
import java.util.Map;

public class ComponentIndexingTableQueryModelImpl extends SimpleItemQueryModelImpl implements
      BaseComponentIndexingTableQueryModel.ManyComponentIndexingTableQueryModel,
      BaseComponentIndexingTableQueryModel.ComponentIndexingTableQueryModel
     {

    private StringField id;

    public ComponentIndexingTableQueryModelImpl(IQueryPath anExtent, String aField) {
        super(anExtent, aField);
        // Runs after super(...), so _implementation already exists. ROOT in the interface is built
        // through this constructor too.
        _implementation.setItemType("ComponentIndexingTable", "com.ibm.teamz.supa.admin");
    }



    public StringField id() {
        return id;
    }

    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
        super.initProperties(allFieldNames, allReferenceNames, allFields);

        id = new StringField(_implementation, "id");
        allFieldNames.add("id");
        allFields.put("id", id);

    }
}
