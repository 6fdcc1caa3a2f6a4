/*
 * Implements the single and many PerformanceProfile query models over the helper base, with one
 * string field whose query name is sJXId. initProperties creates the field after the superclass
 * has registered its own properties, then adds it to the name list and the name-to-field map.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.HelperQueryModelImpl;
import com.ibm.teamz.supa.admin.internal.common.model.query.BasePerformanceProfileQueryModel;

import java.util.List;
import java.util.Map;

public class PerformanceProfileQueryModelImpl extends HelperQueryModelImpl implements
      BasePerformanceProfileQueryModel.ManyPerformanceProfileQueryModel,
      BasePerformanceProfileQueryModel.PerformanceProfileQueryModel
     {

    private StringField sJXId;

    public PerformanceProfileQueryModelImpl(IQueryPath anExtent, String aField) {
        super(anExtent, aField);
    }



    public StringField sJXId() {
        return sJXId;
    }

    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
        // Calling super first puts the inherited fields in the lists ahead of this class's own.
        super.initProperties(allFieldNames, allReferenceNames, allFields);

        sJXId = new StringField(_implementation, "sJXId");
        allFieldNames.add("sJXId");
        allFields.put("sJXId", sJXId);

    }
}
