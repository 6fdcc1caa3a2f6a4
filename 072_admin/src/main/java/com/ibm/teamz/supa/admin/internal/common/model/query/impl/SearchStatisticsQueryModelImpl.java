/*
 * Implements the single and many SearchStatistics query models over the simple-item base. The
 * constructor tags the path with the SearchStatistics item type. initProperties creates the id
 * string field and registers it under "id" in the field-name list and the field map. id() returns
 * null until then.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.SimpleItemQueryModelImpl;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseSearchStatisticsQueryModel;

import java.util.List;
import java.util.Map;

public class SearchStatisticsQueryModelImpl extends SimpleItemQueryModelImpl implements
      BaseSearchStatisticsQueryModel.ManySearchStatisticsQueryModel,
      BaseSearchStatisticsQueryModel.SearchStatisticsQueryModel
     {

    private StringField id;

    public SearchStatisticsQueryModelImpl(IQueryPath anExtent, String aField) {
        super(anExtent, aField);
        _implementation.setItemType("SearchStatistics", "com.ibm.teamz.supa.admin");
    }



    public StringField id() {
        return id;
    }

    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
        super.initProperties(allFieldNames, allReferenceNames, allFields);

        // Created after super.initProperties, so inherited properties are registered first.
        id = new StringField(_implementation, "id");
        allFieldNames.add("id");
        allFields.put("id", id);

    }
}
