package com.ibm.teamz.fileagent.internal.extensions.uss;

import com.ibm.jzos.ZUtil;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IContentExaminer;
import com.ibm.team.filesystem.client.IContentProperties;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.api.content.MagicContentExaminer;
import com.ibm.team.filesystem.client.internal.api.content.SniffContentExaminer;
import com.ibm.team.filesystem.client.internal.magic.ContentProperties;
import com.ibm.team.filesystem.common.FileLineDelimiter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * an implementation of Content Examiner specific to USS files
 * It uses the magic file and sniffs the contents of the file to determine its encoding,
 * if the contents look like UTF-8 then UTF-8 is used as the encoding of the file.
 */
public class USSContentExaminer extends MagicContentExaminer implements IContentExaminer {

	private static final String DEFAULT_SCM_ENCODING="UTF-8";




	
	/**
	 * A shared instance is returned by getInstance; the public constructors can still create
	 * others.
	 */
	private static volatile USSContentExaminer instance = new USSContentExaminer();

	private static final SniffContentExaminer sniffContentExaminer = new SniffContentExaminer();

	public static IContentExaminer getInstance() {
		return instance;
	}
	
	public USSContentExaminer() {
		super();
	}

	/**
	 * @param pathToUserHome value of "user.home", which is used to figure out where the magic
	 * properties file is located.
	 */
	public USSContentExaminer(String pathToUserHome) {
		super(pathToUserHome);
	}
	
	/** 
	 * Determines the content properties of the shareable from the magic file,
	 * with the encoding taken from {@link #getEncoding(IShareable, IProgressMonitor)}.
	 * @param shareable
	 * @param progress
	 * @return
	 * @throws FileSystemException
	 */
	public IContentProperties examine(IShareable shareable,IProgressMonitor progress) throws FileSystemException{
		SubMonitor mon = SubMonitor.convert(progress, 10);
		// Magic properties are looked up by file name only, not by content.
		IContentProperties contentProperties = getMagicProperties(shareable.getLocalPath().getName(),mon.newChild(5));
		// Mime type and line delimiter come from the magic file, and the encoding comes from
		// getEncoding.
		return new ContentProperties(getEncoding(shareable, mon.newChild(5)), contentProperties.getMimeType(), contentProperties.getLineDelimiter());
	}

	public IContentProperties findStoredProperties(IShareable shareable, IProgressMonitor mon) throws FileSystemException {
		SubMonitor progress= SubMonitor.convert(mon, 100);
		File file = (File) shareable.getAdapter(File.class);
		// Without a local file or resource type nothing is examined, and UNKNOWN is returned.
		ResourceType type = shareable.getResourceType(progress.newChild(1));
		if (file == null || type == null) {
			return ContentProperties.UNKNOWN;
		}

		String mimeType = shareable.getContentType(progress.newChild(25));
		FileLineDelimiter lineDelimiter = shareable.getLineDelimiter(progress.newChild(25));
		String encoding;

		// Stored values win. examine runs only when one is missing, and then its encoding is used
		// as well.
		if (mimeType == null || lineDelimiter == null) {
			IContentProperties props = examine(shareable, progress.newChild(50));
			if (mimeType == null) mimeType = props.getMimeType();
			if (lineDelimiter == null) lineDelimiter = props.getLineDelimiter();
			encoding = props.getEncoding();
		} else {
			encoding = getEncoding(shareable, progress.newChild(50));
		}

		return new ContentProperties(encoding, mimeType, lineDelimiter);
	}

	public String getEncoding(IShareable shareable, IProgressMonitor monitor) throws FileSystemException {
		final ResourceType type = shareable.getResourceType(monitor);
		// A file carrying mvsCodePage is reported as UTF-8 without reading it, in line with
		// UssLocalFileAccessExtension converting such files to UTF-8 on receive.
		if (type==ResourceType.FILE && shareable.getMetadataProperties(monitor).getCurrentProperties().get("mvsCodePage") != null)
			return DEFAULT_SCM_ENCODING;
		SubMonitor mon = SubMonitor.convert(monitor, 10);
		String encoding =null;
		
		final File file = (File)shareable.getAdapter(File.class);
		// abstract out the actual source of data to sniff
		IStreamSource streamSource = new IStreamSource() {
			public InputStream getStream() throws FileSystemException {
				InputStream in =null;
				try {
					if (file == null || type != ResourceType.FILE || !file.canRead()) {
						return null;
					}
					in = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					return null;
				}
				return in;
			}
			
		};
		
		
		// first try something that sniffs for byte order marks
		encoding = sniffContentExaminer.sniffEncoding(streamSource);
		
		if (encoding == null) {
			// the content examiner doesn't tell us, just let 
			// reliance on the magic file.. 
			encoding = getMagicEncoding(shareable.getLocalPath().getName(),mon);
		}
		
		if (encoding == null) {
			// if all else fails, try sniffing the bytes in the file.
			encoding = USSSniffer.sniffEncoding(streamSource);
		}
		
		if (encoding == null) {
			// finally fall back to ZLANG, then the platform defaults
			encoding = System.getenv("ZLANG");
		}
		if (encoding == null) {
			encoding = ZUtil.getDefaultPlatformEncoding();
		}
		if (encoding == null) {
			encoding = System.getProperty("file.encoding");
		}

		return encoding;
	}


}
