/*
 * Joins a string array into one delimited text and stores it in the repository as UTF-8 plain-text
 * content, returning the stored content or null. stringArrayToContent checks the input and builds
 * the text, then storeContent encodes it, computes a checksum over the bytes and uploads them;
 * WorkItemHelper uses it with a newline delimiter to store work item UUIDs.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.LineDelimiter;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.utils.HashCode;
import com.ibm.team.repository.service.IContentService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContentUtil {

    static {
        new ContentUtil();
    }

    private ContentUtil() {
    }

    /**
     * Example: {"a","b"} with ',' gives "a,b". A null or empty element anywhere makes the whole
     * call return null, and nothing is stored.
     */
    public static IContent stringArrayToContent(IContentService contentService, String[] strings, char delimiter)
            throws TeamRepositoryException, IOException {
        if (contentService == null || strings == null || strings.length == 0) {
            return null;
        }
        IContent content = null;

        if (contentService != null && strings != null && strings.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < strings.length; i++) {
                if (strings[i] == null || strings[i].equals("")) {
                    return null;
                }

                sb.append(strings[i]);
                // The delimiter goes only between elements, so there is no trailing delimiter.
                if (i < strings.length - 1) {
                    sb.append(delimiter);
                }
            }
            content = storeContent(contentService, "text/plain", sb.toString());
            return content;
        }
        return content;
    }

    /**
     * Synchronized on the class, so stores from different threads run one at a time.
     */
    private synchronized static IContent storeContent(IContentService contentService, String contentType, String xmlString)
            throws IOException, TeamRepositoryException {
        byte[] xmlBytes = xmlString.getBytes("UTF-8");
        InputStream xmlStream = new ByteArrayInputStream(xmlBytes);
        HashCode checksumHashCode = HashCode.createHashCode(xmlStream);
        // Hashing consumes the first stream, so a fresh stream over the same bytes is needed for
        // the upload.
        xmlStream = new ByteArrayInputStream(xmlBytes);
        IContent iContent = contentService.storeContent3("text/plain", "UTF-8", LineDelimiter.LINE_DELIMITER_NONE, xmlStream,
                xmlBytes.length, null, checksumHashCode);
        xmlStream.close();
        return iContent;
    }
}
