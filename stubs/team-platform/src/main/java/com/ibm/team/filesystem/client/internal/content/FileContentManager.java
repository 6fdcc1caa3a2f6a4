// Stand-in for the team platform: the content manager of file contents of a repository.
package com.ibm.team.filesystem.client.internal.content;

import com.ibm.team.filesystem.client.FileDownloadHandler;
import com.ibm.team.filesystem.client.IFileContentManager;
import com.ibm.team.filesystem.client.IFileContentManagerSession;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.internal.FileContent;
import com.ibm.team.filesystem.common.internal.impl.FileContentImpl;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.content.AbstractVersionedContentManagerInputStreamProvider;
import com.ibm.team.scm.common.ContentHash;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * Contents are stored through the repository's content manager; a file content also keeps its
 * line delimiter and the hash of its bytes. Text content (a delimiter other than NONE) is stored
 * with its lines ended by LF and given back with the lines ended by its delimiter.
 */
public class FileContentManager implements IFileContentManager {

	private final ITeamRepository repository;

	public FileContentManager(ITeamRepository repository) {
		this.repository = repository;
	}

	public IFileContent storeContent(String encoding, FileLineDelimiter delimiter, AbstractVersionedContentManagerInputStreamProvider provider,
			IFileContent predecessor, IProgressMonitor monitor) throws TeamRepositoryException {
		byte[] bytes;
		try {
			InputStream in = provider.wrapInputStream(provider.getInputStream(0));
			try {
				bytes = readAll(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new TeamRepositoryException(e.getMessage(), e);
		}
		if (delimiter != null && delimiter != FileLineDelimiter.LINE_DELIMITER_NONE) {
			try {
				bytes = convertDelimiters(bytes, encoding, "\n"); //$NON-NLS-1$
			} catch (UnsupportedEncodingException e) {
				throw new TeamRepositoryException(e.getMessage(), e);
			}
		}
		IContent stored = repository.contentManager().storeContent(null, encoding, new ByteArrayInputStream(bytes), monitor);
		FileContent content = new FileContentImpl();
		content.setContentId(stored.getContentId());
		content.setCharacterEncoding(encoding);
		content.setRawLength(stored.getRawLength());
		content.setEstimatedConvertedLength(stored.getEstimatedConvertedLength());
		content.setLineDelimiter(delimiter == null ? FileLineDelimiter.LINE_DELIMITER_NONE : delimiter);
		content.setHash(ContentHash.hashOf(bytes));
		return content;
	}

	public InputStream retrieveContentStream(IFileItemHandle file, IFileContent content, IProgressMonitor monitor) throws TeamRepositoryException {
		return repository.contentManager().retrieveContentStream(content, monitor);
	}

	public InputStream retrieveContentStream(IFileItemHandle file, IFileContent content, String encoding, FileLineDelimiter delimiter,
			IProgressMonitor monitor) throws TeamRepositoryException {
		try {
			return new ByteArrayInputStream(convert(readAll(retrieveContentStream(file, content, monitor)), content, encoding, delimiter));
		} catch (IOException e) {
			throw new TeamRepositoryException(e.getMessage(), e);
		}
	}

	public boolean convertDelimitersDuringRetrieval(IFileContent content) {
		return content.getLineDelimiter() != null && content.getLineDelimiter() != FileLineDelimiter.LINE_DELIMITER_NONE;
	}

	/** The stored bytes in the encoding (null: the stored one), lines ended by the delimiter (null: the content's). */
	static byte[] convert(byte[] bytes, IFileContent content, String encoding, FileLineDelimiter delimiter) throws UnsupportedEncodingException {
		FileLineDelimiter lines = delimiter != null ? delimiter : content.getLineDelimiter();
		byte[] result = bytes;
		if (encoding != null && content.getCharacterEncoding() != null && !encoding.equals(content.getCharacterEncoding())) {
			result = new String(result, content.getCharacterEncoding()).getBytes(encoding);
		}
		if (lines != null && lines != FileLineDelimiter.LINE_DELIMITER_NONE) {
			result = convertDelimiters(result, encoding != null ? encoding : content.getCharacterEncoding(), lines.toLineDelimiterString());
		}
		return result;
	}

	public IFileContentManagerSession createSession(int flags, boolean cancelOnFailure, String label, int expected, final IProgressMonitor monitor) {
		return new IFileContentManagerSession() {
			private boolean canceled;

			public void retrieveContent(IFileItemHandle file, IFileContent content, FileDownloadHandler handler) throws TeamRepositoryException {
				retrieve(file, content, null, null, handler);
			}

			public void retrieveContent(IFileItemHandle file, IFileContent content, String encoding, FileLineDelimiter delimiter,
					FileDownloadHandler handler) throws TeamRepositoryException {
				retrieve(file, content, encoding, delimiter, handler);
			}

			private void retrieve(IFileItemHandle file, IFileContent content, String encoding, FileLineDelimiter delimiter,
					FileDownloadHandler handler) throws TeamRepositoryException {
				if (monitor != null && monitor.isCanceled()) {
					canceled = true;
					handler.downloadFailed(file, content, new OperationCanceledException());
					return;
				}
				try {
					byte[] bytes = convert(readAll(retrieveContentStream(file, content, monitor)), content, encoding, delimiter);
					handler.downloadStreamAcquired(file, content, new ByteArrayInputStream(bytes));
					handler.downloadCompleted(file, content);
				} catch (Exception e) {
					handler.downloadFailed(file, content, e instanceof TeamRepositoryException ? e : new TeamRepositoryException(e.getMessage(), e));
				}
			}

			public void decrementTransferCount(int count) {
				// retrievals run as they are asked for
			}

			public void join() throws TeamRepositoryException {
				// retrievals run as they are asked for
			}

			public boolean isCanceled() {
				return canceled || (monitor != null && monitor.isCanceled());
			}
		};
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Ends every line (CRLF, CR or LF) with the given delimiter. */
	static byte[] convertDelimiters(byte[] bytes, String encoding, String delimiter) throws UnsupportedEncodingException {
		String charset = encoding == null ? Charset.defaultCharset().name() : encoding;
		String text = new String(bytes, charset);
		String converted = text.replace("\r\n", "\n").replace('\r', '\n'); //$NON-NLS-1$ //$NON-NLS-2$
		if (!"\n".equals(delimiter)) { //$NON-NLS-1$
			converted = converted.replace("\n", delimiter); //$NON-NLS-1$
		}
		return converted.getBytes(charset);
	}
}
