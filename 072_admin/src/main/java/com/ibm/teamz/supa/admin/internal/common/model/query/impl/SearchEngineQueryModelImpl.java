/*
 * Implements the SearchEngine query model over the simple-item base: single and many, internal and
 * public interfaces. initProperties builds the id and availability string fields eagerly. It only
 * lists the projectArea and supportedSearchConfigurations references by name; their getters build
 * them lazily under a lock on this. getReference routes each reference name to its getter, so
 * lookups by name and direct calls share one instance, and unknown names go to the superclass.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query.impl;

import com.ibm.team.process.internal.common.query.impl.ProjectAreaQueryModelImpl;
import com.ibm.team.repository.common.internal.querypath.AbstractQueryPathModel;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl;
import com.ibm.teamz.supa.admin.common.model.query.IBaseSearchEngineQueryModel;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseSearchEngineQueryModel;

import java.util.List;
import java.util.Map;

public class SearchEngineQueryModelImpl extends SimpleItemQueryModelImpl implements
      BaseSearchEngineQueryModel.ManySearchEngineQueryModel,
      BaseSearchEngineQueryModel.SearchEngineQueryModel,
      IBaseSearchEngineQueryModel.IManySearchEngineQueryModel,
      IBaseSearchEngineQueryModel.ISearchEngineQueryModel
     {

    private StringField id;
    private StringField availability;
    private ProjectAreaQueryModelImpl projectArea;
    private SearchConfigurationQueryModelImpl supportedSearchConfigurations;

    public SearchEngineQueryModelImpl(IQueryPath anExtent, String aField) {
        super(anExtent, aField);
        _implementation.setItemType("SearchEngine", "com.ibm.teamz.supa.admin");
    }



    public StringField id() {
        return id;
    }

    public StringField availability() {
        return availability;
    }

    public ProjectAreaQueryModelImpl projectArea() {
        // The lock makes the check and the creation atomic, so only one project area model is ever
        // created for each instance.
        synchronized (this) {
            if (projectArea == null) {
                projectArea = new ProjectAreaQueryModelImpl(_implementation, "projectArea");
            }
            return projectArea;
        }
    }

    public SearchConfigurationQueryModelImpl supportedSearchConfigurations() {
        synchronized (this) {
            if (supportedSearchConfigurations == null) {
                // The many-valued reference reuses SearchConfigurationQueryModelImpl, which
                // implements both the single and the many interfaces. Its constructor also sets
                // its item type to SearchConfiguration.
                supportedSearchConfigurations = new SearchConfigurationQueryModelImpl(_implementation, "supportedSearchConfigurations");
        			// Marks this reference as not single-valued, which matches the Many return
        			// type declared in the interface. projectArea() makes no such call.
        			getImplementation(supportedSearchConfigurations).setSingleValueRef(false);
            }
            return supportedSearchConfigurations;
        }
    }

    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
        super.initProperties(allFieldNames, allReferenceNames, allFields);

        id = new StringField(_implementation, "id");
        allFieldNames.add("id");
        allFields.put("id", id);

        availability = new StringField(_implementation, "availability");
        allFieldNames.add("availability");
        allFields.put("availability", availability);

        // These are reference names only. Their models are created by projectArea() and
        // supportedSearchConfigurations() on first use.
        allReferenceNames.add("projectArea");
        allReferenceNames.add("supportedSearchConfigurations");
    }

    protected AbstractQueryPathModel getReference(String name) {
        if ("projectArea".equals(name)) {
            return projectArea();
        }

        if ("supportedSearchConfigurations".equals(name)) {
            return supportedSearchConfigurations();
        }

        return super.getReference(name);
    }

}
