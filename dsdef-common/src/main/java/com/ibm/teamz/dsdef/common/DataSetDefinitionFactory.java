package com.ibm.teamz.dsdef.common;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.common.model.DataSetDefinition;

/**
 * Static entry point for creating data set definitions. The private constructor prevents outside
 * instantiation.
 */
public class DataSetDefinitionFactory
{
    private DataSetDefinitionFactory() {}

    /**
     * Creates a new data set definition item.
     *
     *@return IDataSetDefinition
     */
    public static IDataSetDefinition createDataSetDefinition()
    {
        return (IDataSetDefinition)DataSetDefinition.ITEM_TYPE.createItem();
    }
}
