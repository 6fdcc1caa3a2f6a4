/*
 * Converts a BuildComponents record to and from a namespaced XML form, compares two records, and
 * loads one from an earlier build result. getBuildComponentsElement writes the buildable subset,
 * language definitions, translators, data set definitions and per-component source revisions as
 * bc-prefixed elements. parseBuildComponents reads the same element and attribute names back into
 * maps keyed by item ID. fetchBuildComponentsFromBuildResult finds the stored buildComponents.xml
 * artifact of a build, decodes it and hands it to parseBuildComponents. isMatch tells whether two
 * records hold the same language definition, translator and data set definition states.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.IContentService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BuildComponentsUtil {

    public final static String BUILD_COMPONENTS_PREFIX = "buildComponents"; //$NON-NLS-1$

    public final static String XML_EXTENSION = ".xml"; //$NON-NLS-1$

    /**
     * Artifact file name that fetchBuildComponentsFromBuildResult looks for, giving
     * "buildComponents.xml".
     */
    public final static String BUILD_COMPONENTS_FILE_NAME = BUILD_COMPONENTS_PREFIX + XML_EXTENSION;

    /**
     * Namespace of every element and attribute written and read here. Parsing looks elements up by
     * this namespace plus local name, so the bc: prefix itself is not checked on input.
     */
    private static final String BUILDCOMPONENTS_NS = "http://www.ibm.com/teamz/build/buildcomponents";//$NON-NLS-1$

    private static final String BC_PREFIX = "bc:";//$NON-NLS-1$

    private static final String LANGUAGE_DEFINITION_ELEMENT = "languageDefinition";//$NON-NLS-1$

    private static final String TRANSLATOR_ELEMENT = "translator";//$NON-NLS-1$

    private static final String DATA_SET_DEFINITION_ELEMENT = "dataSetDefinition";//$NON-NLS-1$

    private static final String VERSION_ATTRIBUTE = "version";//$NON-NLS-1$

    /**
     * Written on every root element. parseBuildComponents only checks whether some version is
     * present, not its value, when it chooses the per-volume layout for source revisions.
     */
    private static final String VERSION_VALUE = "3.0.1";//$NON-NLS-1$

    private static final String NAME_ATTRIBUTE = "name";//$NON-NLS-1$

    private static final String ITEM_ID_ATTRIBUTE = "itemid";//$NON-NLS-1$

    private static final String STATE_ID_ATTRIBUTE = "stateid";//$NON-NLS-1$

    private static final String BUILDABLE_SUBSET_ELEMENT = "buildableSubset";//$NON-NLS-1$

    private static final String REVISION_ATTRIBUTE = "revision";//$NON-NLS-1$

    private static final String COMPONENT_SOURCE_DATA_ELEMENT = "componentSourceData";//$NON-NLS-1$

    private static final String COMPONENT_SOURCE_DATA_RESOURCE_ELEMENT = "componentSourceDataResource";//$NON-NLS-1$

    private static final String COMPONENT_RESOURCE_VOLUME_ATTRIBUTE = "componentResourceVolume";//$NON-NLS-1$

    private static final String COMPONENT_ITEM_ID_ATTRIBUTE = "componentItemId";//$NON-NLS-1$

    /**
     * Creates the root element in the given document and returns it unattached, so the caller must
     * append it before serializing. The three definition sections are always written, and stay
     * empty when their maps are empty. The subset and component source sections are written only
     * when their values are non-null. Children follow each map's iteration order, which parsing
     * does not rely on.
     */
    @SuppressWarnings("boxing")
    public static Element getBuildComponentsElement(BuildComponents buildComponents, Document buildComponentDoc) {

        Element rootElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + "buildcomponents"); //$NON-NLS-1$
        rootElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + VERSION_ATTRIBUTE, VERSION_VALUE);

        // Only the name decides whether the subset element appears; the revision is written as
        // given.
        if (buildComponents.getBuildableSubsetName() != null) {
            Element buildableSubsetElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + BUILDABLE_SUBSET_ELEMENT);
            buildableSubsetElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + NAME_ATTRIBUTE, buildComponents.getBuildableSubsetName());
            buildableSubsetElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + REVISION_ATTRIBUTE, buildComponents.getBuildableSubsetRevision());
            rootElement.appendChild(buildableSubsetElement);
        }

        Element langDefsElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + "languageDefinitions");
        rootElement.appendChild(langDefsElement);

        // The state-ID map drives the loop, and the name is looked up by the same item ID, so an
        // ID present only in the names map produces no element.
        for (Iterator<String> it = buildComponents.getLangDefStateIDs().keySet().iterator(); it.hasNext();) {
            String langDefUUID = it.next();
            Element langDefElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + LANGUAGE_DEFINITION_ELEMENT);
            langDefElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + NAME_ATTRIBUTE, buildComponents.getLangDefNames().get(langDefUUID));
            langDefElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + ITEM_ID_ATTRIBUTE, langDefUUID);
            langDefElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + STATE_ID_ATTRIBUTE, buildComponents.getLangDefStateIDs().get(langDefUUID));
            langDefsElement.appendChild(langDefElement);
        }

        Element translatorsElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + "translators");
        rootElement.appendChild(translatorsElement);

        // Same pattern as the language definitions: the state-ID map's keys choose which
        // translators are written.
        for (Iterator<String> it = buildComponents.getTranslatorStateIDs().keySet().iterator(); it.hasNext();) {
            String translatorUUID = it.next();
            Element translatorElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + TRANSLATOR_ELEMENT);
            translatorElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + NAME_ATTRIBUTE, buildComponents.getTranslatorNames().get(translatorUUID));
            translatorElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + ITEM_ID_ATTRIBUTE, translatorUUID);
            translatorElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + STATE_ID_ATTRIBUTE, buildComponents.getTranslatorStateIDs().get(translatorUUID));
            translatorsElement.appendChild(translatorElement);
        }

        Element dataSetDefsElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + "dataSetDefinitions");
        rootElement.appendChild(dataSetDefsElement);

        // Same pattern again for data set definitions, keyed by the state-ID map.
        for (Iterator<String> it = buildComponents.getDataSetDefStateIDs().keySet().iterator(); it.hasNext();) {
            String dataSetDefUUID = it.next();
            Element dataSetDefElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + DATA_SET_DEFINITION_ELEMENT);
            dataSetDefElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + NAME_ATTRIBUTE, buildComponents.getDataSetDefNames().get(dataSetDefUUID));
            dataSetDefElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + ITEM_ID_ATTRIBUTE, dataSetDefUUID);
            dataSetDefElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + STATE_ID_ATTRIBUTE, buildComponents.getDataSetDefStateIDs().get(dataSetDefUUID));
            dataSetDefsElement.appendChild(dataSetDefElement);
        }

        // A null map means no component source data. An empty map still writes an empty
        // componentsSourceData container.
        if (buildComponents.getComponentResourceRevisions() != null) {
            Element componentResourceRevisionsElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + "componentsSourceData");
            rootElement.appendChild(componentResourceRevisionsElement);

            for (Iterator<String> it = buildComponents.getComponentResourceRevisions().keySet().iterator(); it.hasNext();) {
                String componentUUID = it.next();
                Element componentResourceRevisionElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + COMPONENT_SOURCE_DATA_ELEMENT);
                componentResourceRevisionElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + COMPONENT_ITEM_ID_ATTRIBUTE, componentUUID);

                // Each entry maps a resource volume number to its revision. For example {1="r5",
                // 2="r7"} gives two componentSourceDataResource children, with
                // componentResourceVolume "1" and "2".
                for (Iterator<Map.Entry<Integer, String>> it2 = buildComponents.getComponentResourceRevisions().get(componentUUID).entrySet().iterator(); it2.hasNext();) {
                    Map.Entry<Integer, String> resourceRevision = it2.next();
                    Element resourceSlugElement = buildComponentDoc.createElementNS(BUILDCOMPONENTS_NS, BC_PREFIX + COMPONENT_SOURCE_DATA_RESOURCE_ELEMENT);
                    resourceSlugElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + COMPONENT_RESOURCE_VOLUME_ATTRIBUTE, resourceRevision.getKey().toString());
                    resourceSlugElement.setAttributeNS(BUILDCOMPONENTS_NS, BC_PREFIX + REVISION_ATTRIBUTE, resourceRevision.getValue());
                    componentResourceRevisionElement.appendChild(resourceSlugElement);
                }
                componentResourceRevisionsElement.appendChild(componentResourceRevisionElement);
            }
        }

        return rootElement;
    }

    /**
     * Parses XML in the layout written by getBuildComponentsElement into a new BuildComponents.
     * Elements are collected by namespace and local name anywhere in the document, not only under
     * their section containers. Every map in the result is non-null, though possibly empty. Parser
     * errors and a non-numeric volume number propagate as exceptions.
     */
    @SuppressWarnings("boxing")
    public static BuildComponents parseBuildComponents(String xmlContent) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // reject DOCTYPE declarations so no external entities get resolved
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
        // Entity references stay as nodes rather than being replaced by their text.
        factory.setExpandEntityReferences(false);
        Document document = null;
        DocumentBuilder builder = factory.newDocumentBuilder();
        document = builder.parse(new InputSource(new StringReader(xmlContent)));
        if (document == null) {
            return null;
        }

        String subsetName = null;
        String subsetRevision = null;
        // getAttributeNS returns an empty string for a missing attribute, so an unversioned
        // document yields "" here and takes the single-revision branch below.
        String documentVersion = document.getDocumentElement().getAttributeNS(BUILDCOMPONENTS_NS, VERSION_ATTRIBUTE);

        NodeList list = document.getElementsByTagNameNS(BUILDCOMPONENTS_NS, BUILDABLE_SUBSET_ELEMENT);
        if (list != null) {
            // item(0) is null when no buildableSubset exists, which leaves subsetName null. Only
            // the first such element counts.
            Element buildableSubsetElement = (Element) list.item(0);
            if (buildableSubsetElement != null) {
                subsetName = buildableSubsetElement.getAttributeNS(BUILDCOMPONENTS_NS, NAME_ATTRIBUTE);
                subsetRevision = buildableSubsetElement.getAttributeNS(BUILDCOMPONENTS_NS, REVISION_ATTRIBUTE);
            }
        }

        // Duplicate item IDs collapse: a later element with the same itemid replaces the earlier
        // name and state ID.
        NodeList langDefs = document.getElementsByTagNameNS(BUILDCOMPONENTS_NS, LANGUAGE_DEFINITION_ELEMENT);
        Map<String, String> langDefStateIDs = new HashMap<String, String>();
        Map<String, String> langDefNames = new HashMap<String, String>();
        if (langDefs != null) {
            for (int i = 0; i < langDefs.getLength(); i++) {
                Element langDef = (Element) langDefs.item(i);
                String name = langDef.getAttributeNS(BUILDCOMPONENTS_NS, NAME_ATTRIBUTE);
                String itemid = langDef.getAttributeNS(BUILDCOMPONENTS_NS, ITEM_ID_ATTRIBUTE);
                String stateid = langDef.getAttributeNS(BUILDCOMPONENTS_NS, STATE_ID_ATTRIBUTE);
                langDefNames.put(itemid, name);
                langDefStateIDs.put(itemid, stateid);
            }
        }

        // Same extraction as for language definitions, including the overwrite on duplicate item
        // IDs.
        NodeList translators = document.getElementsByTagNameNS(BUILDCOMPONENTS_NS, TRANSLATOR_ELEMENT);
        Map<String, String> translatorStateIDs = new HashMap<String, String>();
        Map<String, String> translatorNames = new HashMap<String, String>();
        if (translators != null) {
            for (int i = 0; i < translators.getLength(); i++) {
                Element translator = (Element) translators.item(i);
                String name = translator.getAttributeNS(BUILDCOMPONENTS_NS, NAME_ATTRIBUTE);
                String itemid = translator.getAttributeNS(BUILDCOMPONENTS_NS, ITEM_ID_ATTRIBUTE);
                String stateid = translator.getAttributeNS(BUILDCOMPONENTS_NS, STATE_ID_ATTRIBUTE);
                translatorNames.put(itemid, name);
                translatorStateIDs.put(itemid, stateid);
            }
        }

        // Same extraction again for data set definitions.
        NodeList datasetdefs = document.getElementsByTagNameNS(BUILDCOMPONENTS_NS, DATA_SET_DEFINITION_ELEMENT);
        Map<String, String> dsdStateIDs = new HashMap<String, String>();
        Map<String, String> dsdNames = new HashMap<String, String>();
        if (datasetdefs != null) {
            for (int i = 0; i < datasetdefs.getLength(); i++) {
                Element dsd = (Element) datasetdefs.item(i);
                String name = dsd.getAttributeNS(BUILDCOMPONENTS_NS, NAME_ATTRIBUTE);
                String itemid = dsd.getAttributeNS(BUILDCOMPONENTS_NS, ITEM_ID_ATTRIBUTE);
                String stateid = dsd.getAttributeNS(BUILDCOMPONENTS_NS, STATE_ID_ATTRIBUTE);
                dsdNames.put(itemid, name);
                dsdStateIDs.put(itemid, stateid);
            }
        }

        NodeList sourceCodeRevisions = document.getElementsByTagNameNS(BUILDCOMPONENTS_NS, COMPONENT_SOURCE_DATA_ELEMENT);
        Map<String, Map<Integer, String>> componentRevisions = new HashMap<String, Map<Integer, String>>();
        if (sourceCodeRevisions != null) {
            for (int i = 0; i < sourceCodeRevisions.getLength(); i++) {
                Element sourceCodeRevision = (Element) sourceCodeRevisions.item(i);
                Map<Integer, String> resourceRevisions = new HashMap<Integer, String>();
                String itemid = sourceCodeRevision.getAttributeNS(BUILDCOMPONENTS_NS, COMPONENT_ITEM_ID_ATTRIBUTE);
                // Versioned documents carry per-volume revisions as child elements. Documents
                // without a version hold one revision attribute on the component element, which is
                // stored under volume 0. For example, an unversioned component with revision="r3"
                // becomes {0="r3"}.
                if (documentVersion != null && documentVersion.length() > 0) {
                    NodeList sourceCodeResourceRevisions = sourceCodeRevision.getElementsByTagNameNS(BUILDCOMPONENTS_NS, COMPONENT_SOURCE_DATA_RESOURCE_ELEMENT);
                    if (sourceCodeResourceRevisions != null) {
                        for (int j = 0; j < sourceCodeResourceRevisions.getLength(); j++) {
                            Element sourceCodeResourceRevision = (Element) sourceCodeResourceRevisions.item(j);
                            // Integer.valueOf throws NumberFormatException for a missing or
                            // non-numeric volume, and this aborts the whole parse.
                            Integer resourceVolume = Integer
                                    .valueOf(sourceCodeResourceRevision.getAttributeNS(BUILDCOMPONENTS_NS, COMPONENT_RESOURCE_VOLUME_ATTRIBUTE));
                            String revision = sourceCodeResourceRevision.getAttributeNS(BUILDCOMPONENTS_NS, REVISION_ATTRIBUTE);
                            resourceRevisions.put(resourceVolume, revision);
                        }
                    }
                } else {
                    String revision = sourceCodeRevision.getAttributeNS(BUILDCOMPONENTS_NS, REVISION_ATTRIBUTE);
                    resourceRevisions.put(new Integer(0), revision);
                }
                // A later component with the same item ID replaces the earlier one's revisions.
                componentRevisions.put(itemid, resourceRevisions);
            }
        }

        BuildComponents bc = new BuildComponents();
        bc.setDataSetDefNames(dsdNames);
        bc.setDataSetDefStateIDs(dsdStateIDs);
        bc.setLangDefNames(langDefNames);
        bc.setLangDefStateIDs(langDefStateIDs);
        bc.setTranslatorNames(translatorNames);
        bc.setTranslatorStateIDs(translatorStateIDs);
        bc.setComponentResourceRevisions(componentRevisions);

        // When no subset element was found, the subset fields are left unset on the new record.
        if (subsetName != null) {
            bc.setBuildableSubsetName(subsetName);
            bc.setBuildableSubsetRevision(subsetRevision);
        }

        return bc;
    }

    /**
     * Returns true when both records have the same item IDs with equal state IDs for language
     * definitions, translators and data set definitions. Each section first compares map sizes and
     * then checks every new ID against the old map; with equal sizes this proves the key sets
     * match. Names, the buildable subset and component source revisions take no part in the
     * result.
     */
    public static boolean isMatch(BuildComponents oldBuildComponents, BuildComponents buildComponents) {

        Map<String, String> oldLangDefStates = oldBuildComponents.getLangDefStateIDs();
        Map<String, String> newLangDefStates = buildComponents.getLangDefStateIDs();

        if (oldLangDefStates.size() != newLangDefStates.size()) {
            return false;
        }

        for (Iterator it = newLangDefStates.keySet().iterator(); it.hasNext();) {
            String uuid = (String) it.next();
            String newState = newLangDefStates.get(uuid);
            String oldState = oldLangDefStates.get(uuid);
            // A missing old ID or a differing state ends the check at once. For example, old
            // {A=s1} against new {A=s2} returns false.
            if ((oldState == null) || !newState.equals(oldState)) {
                return false;
            }
        }

        Map<String, String> oldTranslatorStates = oldBuildComponents.getTranslatorStateIDs();
        Map<String, String> newTranslatorStates = buildComponents.getTranslatorStateIDs();

        if (oldTranslatorStates.size() != newTranslatorStates.size()) {
            return false;
        }

        // Translators are compared the same way as language definitions.
        for (Iterator it = newTranslatorStates.keySet().iterator(); it.hasNext();) {
            String uuid = (String) it.next();
            String newState = newTranslatorStates.get(uuid);
            String oldState = oldTranslatorStates.get(uuid);
            if ((oldState == null) || !newState.equals(oldState)) {
                return false;
            }
        }

        Map<String, String> oldDsdStates = oldBuildComponents.getDataSetDefStateIDs();
        Map<String, String> newDsdStates = buildComponents.getDataSetDefStateIDs();

        if (oldDsdStates.size() != newDsdStates.size()) {
            return false;
        }

        // Data set definitions are compared the same way; reaching the end of this section means
        // all three matched.
        for (Iterator it = newDsdStates.keySet().iterator(); it.hasNext();) {
            String uuid = (String) it.next();
            String newState = newDsdStates.get(uuid);
            String oldState = oldDsdStates.get(uuid);
            if ((oldState == null) || !newState.equals(oldState)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Searches the artifact contributions of the given build result for the one named
     * buildComponents.xml and parses it. Only the first such contribution is used, because every
     * path inside the match returns. Returns null when none exists, the content is empty, decoding
     * fails or parsing fails; the last two cases are written to buildLog. Repository errors from
     * the build or content service propagate.
     */
    public static BuildComponents fetchBuildComponentsFromBuildResult(IBuildResultHandle buildResult, IInternalTeamBuildService internalTeamBuildService,
            IContentService contentService, PrintWriter buildLog) throws IllegalArgumentException, TeamRepositoryException {

        IBuildResultContribution[] previousContributions = internalTeamBuildService.getBuildResultContributions(buildResult,
                new String[] { IBuildResultContribution.ARTIFACT_EXTENDED_CONTRIBUTION_ID });
        if (previousContributions.length > 0) {
            for (IBuildResultContribution contribution : previousContributions) {
                String fileName = (String) contribution.getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME);
                if (BUILD_COMPONENTS_FILE_NAME.equals(fileName)) {
                    IContent content = contribution.getExtendedContributionData();
                    // The whole content is buffered in memory; 8192 is only the buffer's initial
                    // capacity.
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
                    contentService.retrieveContent(content, outputStream);
                    // Content stored without a character encoding is decoded as UTF-8.
                    String encoding = content.getCharacterEncoding();
                    if (encoding == null) {
                        encoding = "UTF-8"; //$NON-NLS-1$
                    }

                    String xmlContent = ""; //$NON-NLS-1$
                    try {
                        // An encoding name the platform doesn't support throws here and reaches
                        // the outer catch.
                        xmlContent = outputStream.toString(encoding);

                        if (xmlContent.equals("")) { //$NON-NLS-1$
                            return null;
                        }

                        // Any parse exception, including a bad volume number, is logged and
                        // treated as if there were no previous components.
                        try {
                            return BuildComponentsUtil.parseBuildComponents(xmlContent);
                        } catch (Exception e) {
                            buildLog.println("An exception occurred while parsing the buildComponents.xml file from a previous build. Details: " //$NON-NLS-1$
                                    + e.getLocalizedMessage());
                            return null;
                        }
                    } catch (UnsupportedEncodingException e) {
                        buildLog.println("An exception occurred while processing the buildComponents.xml file from a previous build. Details: " //$NON-NLS-1$
                                + e.getLocalizedMessage());
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
