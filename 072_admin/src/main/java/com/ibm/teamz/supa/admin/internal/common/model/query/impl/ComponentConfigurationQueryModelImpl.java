/*
 * Implements both the single and the many ComponentConfiguration query models in one class. It
 * builds on the helper base rather than the item base, so the constructor sets no item type. Its
 * one string field, synonymSource, is created and registered in initProperties and stays null
 * until that method has run.
 */
package com.ibm.teamz.supa.admin.internal.common.model.query.impl;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.HelperQueryModelImpl;
import com.ibm.teamz.supa.admin.internal.common.model.query.BaseComponentConfigurationQueryModel;

import java.util.List;
import java.util.Map;

public class ComponentConfigurationQueryModelImpl extends HelperQueryModelImpl implements
      BaseComponentConfigurationQueryModel.ManyComponentConfigurationQueryModel,
      BaseComponentConfigurationQueryModel.ComponentConfigurationQueryModel
     {

    private StringField synonymSource;

    public ComponentConfigurationQueryModelImpl(IQueryPath anExtent, String aField) {
        super(anExtent, aField);
    }



    public StringField synonymSource() {
        return synonymSource;
    }

    protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
        super.initProperties(allFieldNames, allReferenceNames, allFields);

        // The field name passed here must match the name added to allFieldNames and the key put in
        // allFields, since all three describe the same field.
        synonymSource = new StringField(_implementation, "synonymSource");
        allFieldNames.add("synonymSource");
        allFields.put("synonymSource", synonymSource);

    }
}
