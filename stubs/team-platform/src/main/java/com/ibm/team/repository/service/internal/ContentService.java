// Stand-in for the team platform: the server's content store (files in the item store's folder).
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.model.Content;
import com.ibm.team.repository.common.model.RepositoryFactory;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IContentService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class ContentService extends AbstractService implements IContentService {

	public IContent storeContent(String contentType, String characterEncoding, InputStream data) throws TeamRepositoryException {
		byte[] bytes;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = data.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			bytes = out.toByteArray();
		} catch (IOException e) {
			throw new TeamRepositoryException(e);
		}
		return store(contentType, characterEncoding, bytes);
	}

	/** Stores the bytes and answers the content describing them. */
	public static IContent store(String contentType, String characterEncoding, byte[] bytes) {
		Content content = RepositoryFactory.eINSTANCE.createContent();
		content.setContentId(ItemStore.get().storeContent(bytes));
		content.setContentType(contentType);
		content.setCharacterEncoding(characterEncoding);
		content.setRawLength(bytes.length);
		long converted = bytes.length;
		if (characterEncoding != null && Charset.isSupported(characterEncoding)) {
			converted = new String(bytes, Charset.forName(characterEncoding)).length();
		}
		content.setEstimatedConvertedLength(converted);
		return content;
	}

	public void retrieveContent(IContent content, OutputStream out) throws TeamRepositoryException {
		try {
			out.write(bytes(content));
		} catch (IOException e) {
			throw new TeamRepositoryException(e);
		}
	}

	public InputStream retrieveContentStream(IContent content) throws TeamRepositoryException {
		return new ByteArrayInputStream(bytes(content));
	}

	/** The stored bytes of the content. */
	public static byte[] bytes(IContent content) throws TeamRepositoryException {
		byte[] bytes = content == null || content.getContentId() == null ? null : ItemStore.get().content(content.getContentId());
		if (bytes == null) {
			throw new ItemNotFoundException("No content " + (content == null ? null : content.getContentId())); //$NON-NLS-1$
		}
		return bytes;
	}
}
