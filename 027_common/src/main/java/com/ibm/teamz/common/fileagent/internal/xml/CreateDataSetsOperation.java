/*
 * Collects data set definition UUIDs, each with an optional state ID, and turns them into one
 * createDataSets DOM element. Callers add entries through the two addDataSet methods, then call
 * createXMLElement with the target document. The returned element is not attached to that
 * document, and it is null when nothing was added.
 */
package com.ibm.teamz.common.fileagent.internal.xml;

import com.ibm.teamz.common.fileagent.api.ICreateDataSetsOperation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CreateDataSetsOperation implements ICreateDataSetsOperation {

    private String fDataSetPrefix;
    /**
     * Keyed by definition UUID, so adding the same UUID again replaces the earlier entry, state ID
     * included. A HashMap gives the dataSet children no fixed order.
     */
    private Map<String, DataSet> fDataSets;

    public CreateDataSetsOperation(String dataSetPrefix) {
        fDataSetPrefix = dataSetPrefix;
        fDataSets = new HashMap<String, DataSet>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.teamz.common.fileagent.api.ICreateDataSetsOperation#addDataSet(java.lang.String)
     */
    @Override
    public void addDataSet(String dataSetDefinitionUUID) {
        DataSet dsd = new DataSet();
        dsd.setUuid(dataSetDefinitionUUID);
        // A later one-argument call for a UUID that already has a state ID drops that state ID,
        // because the new entry has none.
        fDataSets.put(dataSetDefinitionUUID, dsd);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.teamz.common.fileagent.api.ICreateDataSetsOperation#addDataSet(java.lang.String, java.lang.String)
     */
    @Override
    public void addDataSet(String dataSetDefinitionUUID, String dataSetDefinitionStateUUID) {
        DataSet dsd = new DataSet();
        dsd.setUuid(dataSetDefinitionUUID);
        dsd.setStateId(dataSetDefinitionStateUUID);
        fDataSets.put(dataSetDefinitionUUID, dsd);
    }

    public Element createXMLElement(Document doc) {
        // Returns null rather than an empty element, so callers must check the result before
        // appending it.
        if (fDataSets.size() == 0) {
            return null;
        }

        Element element = doc.createElement("createDataSets"); //$NON-NLS-1$

        if (fDataSetPrefix != null) {
            element.setAttribute("dataSetPrefix", fDataSetPrefix); //$NON-NLS-1$
        }

        Iterator<String> it = fDataSets.keySet().iterator();
        while (it.hasNext()) {
            Element el = doc.createElement("dataSet"); //$NON-NLS-1$

            String dataSetDefinitionUUID = it.next();

            // A HashMap allows a null key, and such an entry yields a dataSet child with no
            // attributes.
            if (dataSetDefinitionUUID != null) {
                DataSet dsd = fDataSets.get(dataSetDefinitionUUID);

                el.setAttribute("dataSetDefinitionUUID", dsd.getUuid()); //$NON-NLS-1$

                String stateId = dsd.getStateId();
                // A null or empty state ID is left out rather than written as an empty attribute.
                if (stateId != null && stateId.length() > 0) {
                    el.setAttribute("dataSetDefinitionStateIdUUID", stateId); //$NON-NLS-1$
                }
            }

            element.appendChild(el);

        }

        return element;
    }

    private class DataSet {
        private String uuid;
        private String stateId;

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setStateId(String stateId) {
            this.stateId = stateId;
        }

        public String getStateId() {
            return stateId;
        }
    }

    public String getFDataSetPrefix() {
        return fDataSetPrefix;
    }

}
