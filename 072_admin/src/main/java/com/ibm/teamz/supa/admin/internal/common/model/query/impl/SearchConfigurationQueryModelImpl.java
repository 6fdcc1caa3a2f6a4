/*
 * Implements the SearchConfiguration query model in one class over the simple-item base: single
 * and many, internal and public interfaces. initProperties builds the id field eagerly but only
 * lists projectArea by name; that reference's model is built on first request. getReference maps
 * "projectArea" to the lazy getter, so lookups by name and direct calls reach the same instance.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query.impl;

import com.ibm.team.process.internal.common.query.impl.ProjectAreaQueryModelImpl;
import com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl;
import com.ibm.teamz.supa.admin.common.model.query.IBaseSearchConfigurationQueryModel;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseSearchConfigurationQueryModel;

import java.util.List;
import java.util.Map;

public class SearchConfigurationQueryModelImpl extends SimpleItemQueryModelImpl implements
      BaseSearchConfigurationQueryModel.ManySearchConfigurationQueryModel,
      BaseSearchConfigurationQueryModel.SearchConfigurationQueryModel,
      IBaseSearchConfigurationQueryModel.IManySearchConfigurationQueryModel,
      IBaseSearchConfigurationQueryModel.ISearchConfigurationQueryModel
     {

    private StringField id;
    private ProjectAreaQueryModelImpl projectArea;

    public SearchConfigurationQueryModelImpl(IQueryPath anExtent, String aField) {
        super(anExtent, aField);
        // Tags the query path with the item type and its namespace. ROOT in the base interface
        // passes through here too.
        _implementation.setItemType("SearchConfiguration", "com.ibm.teamz.supa.admin");
    }



    public StringField id() {
        return id;
    }

    public ProjectAreaQueryModelImpl projectArea() {
        // Locking on this makes the null check and the creation one step, so concurrent callers
        // share a single ProjectAreaQueryModelImpl instead of each getting a new one.
        synchronized (this) {
            if (projectArea == null) {
                projectArea = new ProjectAreaQueryModelImpl(_implementation, "projectArea");
            }
            return projectArea;
        }
    }

    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
        super.initProperties(allFieldNames, allReferenceNames, allFields);

        id = new StringField(_implementation, "id");
        allFieldNames.add("id");
        allFields.put("id", id);

        // Only the name is recorded here. No model object exists until projectArea() is first
        // called.
        allReferenceNames.add("projectArea");
    }

    protected AbstractQueryPathModel getReference(String name) {
        if ("projectArea".equals(name)) {
            return projectArea();
        }

        return super.getReference(name);
    }

}
