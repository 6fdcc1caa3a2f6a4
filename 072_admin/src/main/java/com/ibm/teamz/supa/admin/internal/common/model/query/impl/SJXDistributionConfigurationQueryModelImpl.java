/*
 * Implements the single and many SJXDistributionConfiguration query models over the helper base,
 * so unlike the item models no item type is set in the constructor. initProperties creates the id
 * string field, bound to _implementation, and records it under "id" in allFieldNames and
 * allFields. id() returns null until then.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.HelperQueryModelImpl;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseSJXDistributionConfigurationQueryModel;

import java.util.List;
import java.util.Map;

public class SJXDistributionConfigurationQueryModelImpl extends HelperQueryModelImpl implements
      BaseSJXDistributionConfigurationQueryModel.ManySJXDistributionConfigurationQueryModel,
      BaseSJXDistributionConfigurationQueryModel.SJXDistributionConfigurationQueryModel
     {

    private StringField id;

    public SJXDistributionConfigurationQueryModelImpl(IQueryPath anExtent, String aField) {
        super(anExtent, aField);
    }



    public StringField id() {
        return id;
    }

    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
        super.initProperties(allFieldNames, allReferenceNames, allFields);

        // The same name string is used for the field, the name list and the map key.
        id = new StringField(_implementation, "id");
        allFieldNames.add("id");
        allFields.put("id", id);

    }
}
