/*
 * Reads the RDF/XML written by BuildableSubset.getStorageRepresentation back into a
 * BuildableSubset using SAX callbacks. parse creates a fresh result and descriptor list, runs the
 * reader, and then attaches the descriptors. startElement turns on a flag and starts a fresh
 * buffer for the label, workspaceUUID, fileDesc and description elements. characters appends text
 * while any flag is on, and endElement stores the buffered text. The flags, buffer and result are
 * instance state, so one instance handles one parse at a time.
 */
package com.ibm.teamz.buildablesubset.common.util;

import com.ibm.teamz.buildablesubset.common.IBuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.buildablesubset.common.impl.BuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.impl.BuildableSubset;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class BuildableSubsetParser extends DefaultHandler {

    private XMLReader fParser;
    private IBuildableSubset fResult;
    private List<IBuildableFileDesc> fItemDescs;
    private StringBuilder chars;

    private boolean inLabel = false;
    private boolean inWorkspace = false;
    private boolean inFileItem = false;
    private boolean inDescription = false;

    private final static String UTF_8 = "UTF-8";
    
    /** Create a new parser. */
    public BuildableSubsetParser() throws SAXException {
        fParser = XMLReaderFactory.createXMLReader();
        // The instance is its own content, DTD, entity and error handler; registering it as entity
        // resolver sends every external entity through resolveEntity below.
        fParser.setContentHandler(this);
        fParser.setDTDHandler(this);
        fParser.setEntityResolver(this);
        fParser.setErrorHandler(this);
        // Each parse call replaces this list with a new one, so results do not share it.
        fItemDescs = new ArrayList<IBuildableFileDesc>();
    }

    /** Parse a buildable subset file. */
    public IBuildableSubset parse(InputStream inputStream) throws SAXException, IOException {
        fResult = new BuildableSubset();
        fItemDescs = new ArrayList<IBuildableFileDesc>();
        InputSource source = new InputSource(inputStream);
        // The stream is declared UTF-8, which matches the bytes produced by the String overload.
        source.setEncoding(UTF_8);
        fParser.parse(source);
        // Descriptors are attached only after the reader returns, so a parse that throws returns
        // no result.
        fResult.setBuildableFileDescs(fItemDescs);

        return fResult;
    }

    /** Parse a buildable subset file from a string. */
    public IBuildableSubset parse(String input) throws SAXException, IOException {
        return parse(new ByteArrayInputStream(input.getBytes(UTF_8)));
    }

    /** Never resolve external entities; they are replaced by empty content. */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
        return new InputSource(new StringReader(""));
    }

    /** Handle beginning of element. */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) 
            throws SAXException {

        // Matching uses the local name, so the ns1 prefix is ignored; each matched element starts
        // a new buffer, which drops text from earlier elements.
        if (localName.equals(Constants.LABEL_TAG)) {
            inLabel = true;
            chars = new StringBuilder();
        } else if (localName.equals(Constants.WORKSPACE_TAG)) {
            inWorkspace = true;
            chars = new StringBuilder();
        } else if (localName.equals(Constants.FILE_DESC_TAG)) {
            inFileItem = true;
            chars = new StringBuilder();
        } else if (localName.equals(Constants.DESCRIPTION_TAG)) {
            inDescription = true;
            chars = new StringBuilder();
        }

    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (localName.equals(Constants.LABEL_TAG)) {
            fResult.setLabel(chars.toString());
            inLabel = false;
        } else if (localName.equals(Constants.WORKSPACE_TAG)) {
            fResult.setWorkspaceUUID(chars.toString());
            inWorkspace = false;
        } else if (localName.equals(Constants.FILE_DESC_TAG)) {
            // A fileDesc whose text lacks either marker yields null and is skipped rather than
            // added.
            IBuildableFileDesc desc = createBuildableFileDesc(chars.toString());
            if (desc != null) {
                fItemDescs.add(desc);
            }
            
            inFileItem = false;
        } else if (localName.equals(Constants.DESCRIPTION_TAG)) {
            fResult.setDescription(chars.toString());
            inDescription = false;
        }
    }

    /** Handle characters. */
    public void characters(char ch[], int start, int length) throws SAXException {
        // SAX may split one element's text across several calls, so text accumulates until
        // endElement; text outside the four elements is dropped.
        if (inLabel || inWorkspace || inFileItem || inDescription) {
            chars.append(new String(ch, start, length));
        }
    }

    /**
     * Example: "_componentId=C1_fileItemId=F9" has its markers at 0 and 15, so the component id is
     * the text from 13 to 15, "C1", and the file item id is everything from 27 on, "F9". The
     * component marker is expected before the file item marker, in the order the writer emits
     * them.
     */
    private IBuildableFileDesc createBuildableFileDesc(String fileDesc) {

        IBuildableFileDesc desc = null;

        if (fileDesc != null)
        {           
            int cIdx = fileDesc.indexOf(IBuildableSubset.COMPONENT_ID);
            int fIdx = fileDesc.indexOf(IBuildableSubset.FILE_ITEM_ID);
            if (cIdx > -1 && fIdx > -1)
            {               
                String componentId = fileDesc.substring(cIdx + IBuildableSubset.COMPONENT_ID.length(), fIdx);
                String fileItemId = fileDesc.substring(fIdx + IBuildableSubset.FILE_ITEM_ID.length());
                desc = new BuildableFileDesc(componentId, fileItemId);
            }
        }

        return desc;
    }
}
