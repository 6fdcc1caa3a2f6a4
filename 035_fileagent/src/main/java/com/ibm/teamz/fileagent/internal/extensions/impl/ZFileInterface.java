package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.jzos.PdsDirectory;
import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.repository.common.utils.ReaderToInputStream;
import com.ibm.teamz.build.ant.jni.ISPFStatistics;
import com.ibm.teamz.build.ant.zos.exceptions.UndefinedRecordFormatException;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.IScmeeProperties;
import com.ibm.teamz.fileagent.PDSUtility;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import com.ibm.teamz.fileagent.internal.binary.BinaryConverterException;
import com.ibm.teamz.fileagent.internal.binary.zos.ZosBinaryConverter;
import com.ibm.teamz.fileagent.internal.jzos.FileAgentJZOSException;
import com.ibm.teamz.fileagent.internal.jzos.JzosUtility;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.mapping.agent.AgentMapping;
import com.ibm.teamz.mapping.agent.MappingException;
import com.ibm.teamz.mapping.api.MappingValidation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;

public class ZFileInterface {

	/**
	 * Standard Logging
	 */
	private static Log LOG = LogFactory.getLog(ZFileInterface.class);

	/**
	 * Number for generating ddNames.
	 */
	private static int ddNameCount = 0;

	/**
	 * Buffer size for the reading from or writing to the file streams when no record length is known.
	 */
	private static final int BUFFER_SIZE_UNDEFINED = 0;

	/**
	 * File options for binary datasets where any characters can be stored.
	 */
	private static final String WRITE_BINARY_FILE_OPTIONS = "wb,type=record,noseek";
	private static final String WRITE_TEXT_FILE_OPTIONS = "wt";
	private static final String WRITE_XMIT_FILE_OPTIONS = "wb,type=record,recfm=fb,lrecl=80,blksize=3120,noseek";
	private static final String READ_BINARY_FILE_OPTIONS = "rb,type=record,noseek";
	private static final String READ_TEXT_FILE_OPTIONS = "rt";
	private static final String READ_ONLY_FILE_OPTIONS = "r";

	/**
	 * The full name of the dataset, in dataset notation, for instance "USER.T3.C(TEST1)".
	 */
	private final DataSetLocation fullPath;

	/**
	 * Set when the system property exists; the timestamp is then not updated after an update or creation of a
	 * dataset member. This property should be used with <b>caution</b>.
	 */
	private final boolean doNotUpdateTimestamp = System.getProperty("rtcz.no.update.timestamp") != null;

	/**
	 * Create a file interface for the dataset with this name.
	 * 
	 * @param fullPath
	 *            Full dataset name.
	 * @throws FileSystemException
	 *             If the dataset name is not valid.
	 */
	public ZFileInterface(DataSetLocation fullPath) throws FileSystemException {
		validate(fullPath);
		this.fullPath = fullPath;
	}

	/**
	 * The interface to the data set or member at the location (the daemon's entry point; the
	 * storage and the load tracing are not needed here and may be null).
	 */
	public static ZFileInterface createZFileInterface(DataSetLocation location,
			IFileStorage storage, Object loadTracing) throws FileSystemException {
		return new ZFileInterface(location);
	}

	/** The mixed single and double byte EBCDIC code pages, whose shift-out and shift-in bytes need converting. */
	private static final String[] SOSI_CODEPAGES = { "930", "933", "935", "937", "939", "1364", "1371", "1388", "1390", "1399" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$

	/**
	 * True when text in the encoding (e.g. IBM-939, Cp930) carries shift-out/shift-in bytes to
	 * convert to pseudo SO/SI, unless system property scmee.sosi.conversion.disabled is true.
	 */
	public static boolean SOSIConversionNeeded(String encoding) {
		if (encoding == null || Boolean.getBoolean(IScmeeProperties.SCMEE_SOSI_CONVERSION_DISABLED)) {
			return false;
		}
		String digits = encoding.replaceAll("[^0-9]", ""); //$NON-NLS-1$ //$NON-NLS-2$
		for (String codepage : SOSI_CODEPAGES) {
			if (digits.equals(codepage)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Utility method to determine whether the dataset (and member) are valid ones.
	 * 
	 * @param location
	 *            Full data set path.
	 * @return 0 when valid, otherwise invalid.
	 * @throws FileSystemException
	 *             If the path is not valid.
	 */
	private static int validate(DataSetLocation location) throws FileSystemException {
		// Only a positive validator result counts as an error. With a member, the returned result
		// is that of the dataset-name check.
		MappingValidation validator = new MappingValidation();
		int result;
		if (location.getMember() != null) {
			// Validate the PDS name and the member name.
			String[] messages = new String[2];
			int errorCount = 0;
			result = validator.isValidMemberName(location.getMember());
			if (result > 0) {
				messages[errorCount++] = validator.getMemberErrorMessage(result);
			}
			result = validator.isValidDSName(location.getDatasetName());
			if (result > 0) {
				messages[errorCount++] = validator.getDSNameErrorMessage(result);
			}
			if (errorCount == 1) {
				throw new FileSystemException(NLS.bind(Messages.ZFileInterface_2, location.toOSString(), messages[0]));
			} else if (errorCount == 2) {
				throw new FileSystemException(NLS.bind(Messages.ZFileInterface_2, location.toOSString(), messages[0] + " & "
						+ messages[1]));
			}
		} else {
			// Validate only the non-member portion of the dataset name.
			result = validator.isValidDSName(location.getDatasetName());
			if (result > 0) {
				throw new FileSystemException(NLS.bind(Messages.ZFileInterface_2, location.toOSString(), validator
						.getDSNameErrorMessage(result)));
			}
		}
		return result;
	}

	/**
	 * Determine whether the dataset represented by this ZFileInterface actually exists.
	 * 
	 * @return <code>true</code> indicates the file exists.
	 * @throws ZFileException
	 */
	public boolean exists() throws ZFileException {
		String quotePDSName = getQuotedName(getFullName());
		ZFile f = null;
		boolean isExist = false;
		try {
			f = new ZFile(quotePDSName, READ_ONLY_FILE_OPTIONS);
			isExist = true;
		} catch (ZFileException e) {
			// file doesn't exist or can't be opened
		} finally {
			// The file is opened only to probe for it and is closed at once.
			if (f != null) {
				f.close();
			}
		}
		return isExist;
	}

	/**
	 * Check if the path represented by this object names a dataset rather than a member.
	 * 
	 * @return <b>true</b> if this object does not represent a member, <b>false</b> if it does.
	 */
	public boolean isPDS() {
		String path = getFullName();
		// Member detection rests only on a "(" in the full name.
		int index = path.lastIndexOf("("); //$NON-NLS-1$
		if (index >= 0) {
			return false; // then is a member
		}
		return true;
	}

	/**
	 * check whether it is a file or a directory
	 * 
	 * @return true if the file is a member of a Partitioned Data Set.
	 * @return false if the file is a sequential or VSAM data set.
	 */
	public boolean isMember() {
		String path = getFullName();
		int index = path.lastIndexOf("("); //$NON-NLS-1$
		if (index >= 0) {
			return true; // is a member
		}
		return false;
	}

	/**
	 * Get the modification timestamp of the member.
	 * 
	 * @return <= 0 if no time stamp available; otherwise the timstamp as a long.
	 * @throws IOException
	 *             If the time stamp can't be obtained.
	 */
	public long getModificationStamp() throws IOException {
		// Returns 0 for non-members and whenever statistics or a modification date are missing.
		ISPFStatistics sta = getMemberStatistics();
		if (sta != null) {
			Date date = sta.getModificationDate();
			if (date != null)
				return date.getTime();
		}
	
		return 0;
	}

	/**
	 * Set the modification date of the PDS or member to the specified number of milliseconds past the epoch (January 1,
	 * 1970)
	 * 
	 * @param timestamp
	 *            The time stamp expressed in milliseconds past the epoch.
	 * @throws IOException
	 *             If the time stamp can't be set.
	 */
	public void setModificationStamp(long timestamp) throws IOException {
		if (!doNotUpdateTimestamp) {
			ISPFStatistics stats = null;
			// Any failure to read statistics makes this a no-op, for example on sequential
			// datasets. A failure in save() still propagates.
			try {
				stats = new ISPFStatistics(fullPath.getDatasetName(), fullPath.getMember());
			} catch (UndefinedRecordFormatException e) {
				// this would be a sequential dataset, ignore
			} catch (Exception e) {
				// no statistics available, ignore
			}
			if (stats != null) {
				stats.setModificationDate(new Date(timestamp));
				// The creation date is pulled back so that it is never later than the modification
				// date.
				if (stats.getCreationDate().after(stats.getModificationDate())) {
					stats.setCreationDate(stats.getModificationDate());
				}
				stats.save();
			}
		}
	}

	/**
	 * Get the current number of lines as input by the client
	 * 
	 * @return the current number of lines, or -1 if no statistics are available
	 * @throws IOException
	 */
	public int getCurrentNumberOfLines() throws IOException {
		ISPFStatistics sta = getMemberStatistics();
		return sta == null ? -1 : sta.getCurrentLines();
	}

	/**
	 * return the number of lines as been sent by the server and processed by the converters
	 * 
	 * @return the initial number of lines, or -1 if no statistics are available
	 * @throws IOException
	 */
	public int getInitialNumberOfLines() throws IOException {
		ISPFStatistics sta = getMemberStatistics();
		return sta == null ? -1 : sta.getInitialLines();
	}

	/**
	 * Gets the last element in this dataset's path. For instance, when the path is USER.TEST.SEQ(MEMBER1), this
	 * method returns MEMBER1. When the path is USER.TEST.SEQUENTIAL, this method returns SEQUENTIAL.
	 * 
	 * @return The last element in the path.
	 */
	public String getName() {
		return fullPath.getName();
	}

	/**
	 * Return an InputStream for this object, converting the contents from the local encoding to the server encoding.
	 * 
	 * @param localCharacterEncoding
	 *            Encoding used to read the dataset contents.
	 * @param serverCharacterEncoding
	 *            Encoding of the returned stream.
	 * @return The encoded contents.
	 * @throws ZFileException
	 * @throws UnsupportedEncodingException
	 */
	public InputStream getEncodedContents(String localCharacterEncoding, String serverCharacterEncoding)
			throws ZFileException, UnsupportedEncodingException {

		String member = JzosUtility.getSlashSlashQuotedDSN(fullPath.toOSString());
		InputStream inputStream = new ZFile(member, READ_TEXT_FILE_OPTIONS).getInputStream();
		InputStreamReader isr = new InputStreamReader(inputStream, localCharacterEncoding);
		return new ReaderToInputStream(isr, serverCharacterEncoding);
	}

	/**
	 * Return an InputStream that is a binary stream, doing no encoding at all.
	 * 
	 * @return The binary contents.
	 * @throws ZFileException
	 */
	public InputStream getBinaryContents() throws ZFileException {
		String member = JzosUtility.getSlashSlashQuotedDSN(fullPath.toOSString());
		return new ZBinaryInputStream(new ZFile(member, READ_BINARY_FILE_OPTIONS)); // see zfile.getStream to wrap it in a
																					// buffered reader
	}

	/**
	 * Use this instead of ZFile binary inputstream so that we explicitly read lrecl bytes each time.
	 */
	private class ZBinaryInputStream extends InputStream {
		private ZFile zFile;

		private byte[] buffer;

		private int offset;

		private int size;

		private boolean isTemporary;

		/**
		 * Create a binary input stream that reads directly from the dataset.
		 * 
		 * @param fileToRead
		 * @throws ZFileException
		 */
		public ZBinaryInputStream(ZFile fileToRead) throws ZFileException {
			this(fileToRead, false);
		}

		/**
		 * Creates a Binary input stream that reads data from the dataset or optionally from a temporary data set,
		 * which is removed on close.
		 * 
		 * @param fileToRead
		 * @param isTemporaryFile
		 * @throws ZFileException
		 */
		public ZBinaryInputStream(ZFile fileToRead, boolean isTemporaryFile) throws ZFileException {
			this.zFile = fileToRead;
			this.buffer = new byte[zFile.getLrecl()];
			this.offset = -1;
			this.size = 0;
			this.isTemporary = isTemporaryFile;
		}

		/**
		 * Returns at most what is left of the current record and never spans two records, so
		 * callers can get short reads. An offset of -1 means the record buffer is drained, and a
		 * size of -1 means end of file, which stays set.
		 */
		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			// buffer up contents
			if (offset == -1 && size != -1) {
				size = zFile.read(buffer, 0, buffer.length);
				if (size != -1) {
					offset = 0;
				}
			}
			if (size == -1) {
				return size;
			}

			int toCopy = Math.min(len, size - offset);

			for (int i = 0; i < toCopy; i++) {
				b[off + i] = buffer[offset];
				offset++;
			}

			if (offset == size) {
				offset = -1;
			}

			return toCopy;
		}

		@Override
		public int read(byte[] b) throws IOException {
			return read(b, 0, b.length);
		}

		@Override
		public int read() throws IOException {

			// buffer up contents
			if (offset == -1 && size != -1) {
				size = zFile.read(buffer, 0, buffer.length);
				if (size != -1) {
					offset = 0;
				}
			}
			if (offset == -1) {
				return -1;
			}

			byte toReturn = buffer[offset];
			offset++;
			if (offset == size) {
				offset = -1;
			}
			// Masking with 0xff returns bytes 0x80 to 0xFF as 128 to 255, so they cannot be
			// mistaken for the -1 end-of-stream value.
			return toReturn & 0xff;
		}

		@Override
		public void close() throws IOException {
			if (zFile != null) {
				zFile.close();
				offset = -1;
				size = 0;
				String name = zFile.getFilename();
				zFile = null;
				if (isTemporary) {
					ZFile.remove(name);
				}
			}
		}
	}

	/**
	 * Process the given inputStream into the member name represented by this ZFileInterface.
	 * 
	 * @param inputStream
	 *            Input stream to be written to the given member.
	 * @param isBinaryType
	 *            When <code>true</code>, binary processing is done; when <code>false</code>, text processing is done.
	 *            Bad things when not matched.
	 * @param ddName
	 *            Optional with the name of a data definition to be used to reference the dataset member. For example, a
	 *            dataset member name might be referenced as //DD:MYDDNAME(MEMBER1).
	 * @param timestampToProcess
	 *            The time stamp to apply to the member after it has been updated.
	 */
	public boolean updateMemberContents(InputStream inputStream, boolean isBinaryType, String ddName, long timestampToProcess)
			throws IOException, FileSystemException {
		boolean success = false;
		String formattedMember = null;
		// Distinguish between a dataset member that is referenced by a data definition name or by its full dataset name.
		if (ddName != null && ddName.length() > 0) {
			// Using a data set data definition name
			formattedMember = new StringBuilder("//DD:").append(ddName).append("(").append(fullPath.getMember()).append(")")
					.toString();
		} else {
			// Using the fully qualified PDS member name.
			formattedMember = JzosUtility.getSlashSlashQuotedDSN(fullPath.toOSString());
		}
		if (isBinaryType) {
			success = updateMemberBinaryContents(inputStream, formattedMember);
		} else {
			success = updateMemberTextContents(inputStream, formattedMember);
		}
		if (success) {
			long time = timestampToProcess;
			if (time == -1) {
				time = System.currentTimeMillis();
			}
			// The timestamp is truncated to whole seconds, for example 12345 ms becomes 12000 ms.
			// A value of -1 means the current time.
			setModificationStamp(((time / 1000) * 1000));
		}
		return success;
	}

	/**
	 * Process the given inputStream into the member name represented by the formatted member name specified by
	 * formattedMember.
	 * 
	 * @param inputStream
	 *            Input stream to be written to the given member.
	 * @param formattedMember
	 *            Formatted MVS name of the member of the dataset in the correct form for use by the MVS file system.
	 */
	private boolean updateMemberTextContents(InputStream inputStream, String formattedMember) throws IOException {
		boolean success = false;
		OutputStream out = null;
		int bufferSize = BUFFER_SIZE_UNDEFINED;
		try {
			ZFile zFileOut = new ZFile(formattedMember, WRITE_TEXT_FILE_OPTIONS);
			out = zFileOut.getOutputStream();
			copyByte(inputStream, out, bufferSize);
			out.flush();
			success = true;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				if (success) {
					success = false;
					throw e;
				}
			}
		}
		return success;
	}

	/**
	 * Process the given inputStream into the member name represented by the formatted member name specified by
	 * formattedMember.
	 * 
	 * @param inputStream
	 *            Input stream to be written to the given member.
	 * @param formattedMember
	 *            Formatted MVS name of the member of the dataset in the correct form for use by the MVS file system.
	 */
	private boolean updateMemberBinaryContents(InputStream inputStream, String formattedMember) throws FileSystemException,
			IOException {
		boolean success = false;
		ZFile zFileOut = null;
		try {
			zFileOut = new ZFile(formattedMember, WRITE_BINARY_FILE_OPTIONS);
			String recfm = zFileOut.getRecfm();
			// Binary content can only be written to datasets with fixed-length records.
			if (!recfm.toLowerCase().startsWith("f")) {
				String msg = NLS.bind(Messages.ZFileInterface_1, recfm);
				LogUtility.logTrace(LOG, null, msg);
				throw new FileSystemException(msg);
			}
			int bufferSize = zFileOut.getLrecl();
			byte[] buffer = new byte[bufferSize == BUFFER_SIZE_UNDEFINED ? 8192 : bufferSize];
			int n = 0;
			// Each write is one record, so records are filled to lrecl before writing and not cut
			// short by partial reads from the source stream.
			while (-1 != (n = readFully(inputStream, buffer, 0, bufferSize))) {
				zFileOut.write(buffer, 0, n);
			}
			zFileOut.flush();
			success = true;
		} finally {
			try {
				if (zFileOut != null) {
					zFileOut.close();
				}
			} catch (IOException e) {
				if (success) {
					success = false;
					throw e;
				}
			}
		}
		return success;
	}

	/**
	 * InputStream.read may return fewer bytes than requested, so this loops until len bytes are
	 * read or the stream ends. It returns -1 only when end of stream comes before any byte was
	 * read; otherwise it returns the partial count, so a short final chunk is still written.
	 */
	private int readFully(InputStream inputStream, byte[] buffer, int offset, int len) throws IOException {
		int lenCopied = 0;
		while (len > 0) {
			int n = inputStream.read(buffer, offset, len);
			if (n < 0) {
				if (lenCopied == 0) {
					return -1;
				} else {
					return lenCopied;
				}
			}
			offset += n;
			len -= n;
			lenCopied += n;
		}
		return lenCopied;
	}

	/**
	 * Remove the dataset to which this ZFileInterface represents.
	 * </p>
	 * <strong><i>Warning</i></strong> if the dataset is currently allocated (in an OpenMVS session, for instance), the
	 * system will deallocate it and then attempt to delete it, effectively hiding the fact that the dataset still
	 * exists (since it remains allocated).
	 */
	public void remove() throws ZFileException, FileAgentJZOSException {
		// Existence is checked for the dataset only, not for the member.
		if (ZFile.exists(getQuotedName(fullPath.getDatasetName()))) {
			String ddName = getUniqueDDName();

			// Allocate the dataset so that the subsequent 'unallocate' can remove the data set even if it
			// is currently allocated.
			String cmd = new StringBuilder("alloc fi(")
					.append(ddName)
					.append(") da(")
					.append(fullPath.getDatasetName()).append(") SHR REUSE").toString();
			JzosUtility.executeCommand(cmd);
			try {
				if (isMember()) {
					ZFile.remove(new StringBuilder("//DD:").append(ddName).append("(").append(fullPath.getMember()).append(")")
							.toString());
				} else {
					ZFile.remove(new StringBuilder("//DD:").append(ddName).toString());
				}
			} finally {
				// Free off the data set in case it is still allocated to this program.
				freeByDDname(ddName);
			}
		}
	}

	/**
	 * Generate a unique DD name for the filesystem agent.
	 * 
	 * @return Generated string.
	 */
	private static synchronized String getUniqueDDName() {
		StringBuffer s = new StringBuffer(8);
		// The counter wraps after 9999999, so the name is at most "B9999999", which is 8
		// characters, the DD name length limit. The method is synchronized because the static
		// counter is shared by all instances.
		if (ddNameCount > 9999999) {
			ddNameCount = 0;
		}
		return s.append("B").append(ddNameCount++).toString(); //$NON-NLS-1$
	}

	public void rename(ZFileInterface target) throws ZFileException {
		ZFile.rename(JzosUtility.getSlashSlashQuotedDSN(getFullName()),
				JzosUtility.getSlashSlashQuotedDSN(target.getFullName()));
	}

	/**
	 * Allocate the data set with the append attributes and free it off.
	 * 
	 * @param dsdef
	 * @throws MappingException
	 * @throws FileAgentJZOSException
	 * @throws ZFileException
	 */
	public void allocateDataset(IDataSetDefinition dsdef) throws ZFileException, MappingException,
			FileAgentJZOSException {
		String quotName = JzosUtility.getSlashSlashQuotedDSN(getFullName());

		// Allocation followed by a free only runs when the dataset is missing. It leaves the
		// dataset created but not allocated to this program.
		if (!ZFile.exists(quotName)) {
			AgentMapping mapping = new AgentMapping();
			String cmd = null;
			cmd = mapping.pdsMapping(dsdef, fullPath.getDataSetPrefix());
			JzosUtility.executeCommand(cmd);
			cmd = mapping.pdsFree();
			JzosUtility.executeCommand(cmd);
		}
	}

	/**
	 * Allocate the data set using the specified DD name with the append attributes. File is allocated with a disposition of REUSE.
	 * 
	 * @param dsdef
	 * @param ddName DD name to be use for the dataset.
	 * @throws MappingException
	 * @throws FileAgentJZOSException
	 * @throws ZFileException
	 */
	public void allocateDatasetByDDname(IDataSetDefinition dsdef, String ddName) throws ZFileException, MappingException,
			FileAgentJZOSException {
		String quotName = JzosUtility.getSlashSlashQuotedDSN(getFullName());

		AgentMapping mapping = new AgentMapping();
		String cmd = null;
		// A missing dataset is first created through an allocation and then freed, so that the
		// second allocation can bind the same DD name to it. REUSE lets the DD name be reallocated
		// if it is already in use.
		if (!ZFile.exists(quotName)) {
			cmd = mapping.pdsMappingDDName(ddName, dsdef, fullPath.getDataSetPrefix(), true);
			JzosUtility.executeCommand(cmd);
			freeByDDname(ddName);
		}
		cmd = mapping.pdsMappingDDName(ddName, dsdef, fullPath.getDataSetPrefix(), false);	
		cmd = cmd + " REUSE";
		JzosUtility.executeCommand(cmd);
	}

	/**
	 * Free the data set but do not remove it.
	 * 
	 * @param dsdef
	 * @throws MappingException
	 * @throws FileAgentJZOSException
	 * @throws ZFileException
	 */
	public void free(IDataSetDefinition dsdef) throws ZFileException, FileAgentJZOSException, MappingException {
		String quotName = JzosUtility.getSlashSlashQuotedDSN(getFullName());
		if (ZFile.exists(quotName)) {
			AgentMapping mapping = new AgentMapping();
			String cmd = null;
			cmd = mapping.pdsMapping(dsdef, fullPath.getDataSetPrefix());
			cmd = mapping.pdsFree();
			JzosUtility.executeCommand(cmd);
		}
	}

	/**
	 * Frees the file referenced by the DD name.
	 * 
	 * @param ddName The DD name.
	 * @throws FileAgentJZOSException
	 * @throws ZFileException
	 */
	public void freeByDDname(String ddName) throws FileAgentJZOSException, ZFileException {
		if (ZFile.ddExists(ddName)) {
			StringBuffer bf = new StringBuffer();
			bf.append("FREE fi("); //$NON-NLS-1$
			bf.append(ddName);
			bf.append(")"); //$NON-NLS-1$
			JzosUtility.executeCommand(bf.toString());
		}
	}

	/**
	 * Writes the stream to a generated transmit file and receives it on the host.
	 * 
	 * @param in
	 *            Stream with the transmitted contents.
	 * @return always <code>true</code>
	 * @throws IOException
	 * @throws BinaryConverterException
	 */
	public boolean receiveBinaryContents_PC(InputStream in) throws IOException, BinaryConverterException {
		boolean success = false;
		ZosBinaryConverter zosBinaryConverter = new ZosBinaryConverter();
		OutputStream out = null;
		String member = getFullName();
		String xmitFile = ZosBinaryConverter.getGeneratedFile(member);
		String formatted = JzosUtility.getSlashSlashQuotedDSN(xmitFile);
		int bufferSize = BUFFER_SIZE_UNDEFINED;
		try {
			ZFile zFileOut = new ZFile(formatted, WRITE_XMIT_FILE_OPTIONS);
			bufferSize = zFileOut.getLrecl();
			// The record length of the generated file sets the copy buffer size.
			out = zFileOut.getOutputStream();
			copyByte(in, out, bufferSize);
			out.flush();
			out.close();
			success = true;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				if (success) {
					success = false;
					throw e;
				}
			}
		}

		// Failures surface as exceptions, so the result is always true.
		try {
			zosBinaryConverter.scmToHost(xmitFile);
		} finally {
			ZFile.remove(formatted);
		}
		return true;
	}
	
	/**
	 * Process the given inputStream into the member name represented by this ZFileInterface. The source stream is assumed
	 * to contain data in the form of a binary xmitted file (with X'EF' records...)
	 * 
	 * @param in
	 *            Input stream to be written to the given member.
	 */
	public boolean updateSpecialMemberContents(InputStream in) throws IOException, BinaryConverterException, FileSystemException {
		boolean success = false;
		String xmitFile = ZosBinaryConverter.getGeneratedFile(getFullName());
		String formatted = JzosUtility.getSlashSlashQuotedDSN(xmitFile);
		try {
			try {
				success = createTemporaryXMITtedFile(in, formatted);
			} catch (FileSystemException e) {
				LogUtility.logTrace(LOG, e, "updateSpecialMemberContents, creating XMIT file: ", formatted, "failed:");
				throw e;
			} catch (IOException e) {
				LogUtility.logTrace(LOG, e, "updateSpecialMemberContents, creating XMIT file: ", formatted, "failed:");
				throw e;
			}
			if (success) {
				// Receive the transmitted file into the special binary member.
				try {
					new ZosBinaryConverter().scmToHost(xmitFile);
				} catch (BinaryConverterException e) {
					LogUtility.logTrace(LOG, e, "updateSpecialMemberContents, executing RECEIVE command for: ", xmitFile, "failed:");
					throw e;
				}
			}
		} finally {
			// Success is true as soon as the XMIT file is written, so the temporary is removed
			// even when the RECEIVE step fails.
			if (success) {
				// It's now a real dataset and member, so delete the temporary.
				ZFile.remove(formatted);
			}
		}
		return success;
	}

	/**
	 * Process the given inputStream into the member name represented by the formatted member name specified by
	 * formattedMember. The source stream is assumed to contain data in the form of a binary xmitted file (with X'EF' records...)
	 * 
	 * @param inputStream
	 *            Input stream to be written to the given member.
	 * @param formattedMember
	 *            Formatted MVS name of the member of the dataset in the correct form for use by the MVS file system.
	 */
	private boolean createTemporaryXMITtedFile(InputStream inputStream, String formattedMember) throws FileSystemException,
			IOException {
		boolean success = false;
		ZFile zFileOut = null;
		try {
			// These options force fixed 80-byte records, so readFully fills 80 bytes per record.
			// Only the final record can be shorter.
			zFileOut = new ZFile(formattedMember, WRITE_XMIT_FILE_OPTIONS);
			int bufferSize = zFileOut.getLrecl();
			byte[] buffer = new byte[bufferSize == BUFFER_SIZE_UNDEFINED ? 8192 : bufferSize];
			int n = 0;
			while (-1 != (n = readFully(inputStream, buffer, 0, bufferSize))) {
				zFileOut.write(buffer, 0, n);
			}
			zFileOut.flush();
			success = true;
		} finally {
			try {
				if (zFileOut != null) {
					zFileOut.close();
				}
			} catch (IOException e) {
				if (success) {
					success = false;
					throw e;
				}
			}
		}
		return success;
	}

	/**
	 * Get the InputStream for a non-text binary file.
	 * 
	 * @return The stream.
	 * @throws BinaryConverterException
	 * @throws ZFileException
	 */
	public InputStream transmitBinaryContents() throws BinaryConverterException, ZFileException {
		String path = getFullName();
		ZosBinaryConverter zosBinaryConverter = new ZosBinaryConverter();
		String generatedFile = zosBinaryConverter.hostToScm(path);
		String name = new StringBuilder("//'").append(generatedFile).append("'").toString();
		LogUtility.logTrace(LOG, null, "ZFileInterface.transmitBinaryContents() member to put on SCM= ", name);
		// Passing true makes the generated dataset get removed when the returned stream is closed.
		return new ZBinaryInputStream(new ZFile(name, READ_BINARY_FILE_OPTIONS), true);
	}

	/**
	 * Copy bytes from an input stream to an output stream.
	 * 
	 * @param input
	 * @param output
	 * @param bufferSize
	 *            Size of the copy buffer; 0 uses a default size.
	 * @return The number of bytes copied.
	 * @throws IOException
	 */
	private static int copyByte(InputStream input, OutputStream output, int bufferSize) throws IOException {

		byte[] buffer = new byte[bufferSize == BUFFER_SIZE_UNDEFINED ? 8192 : bufferSize];
		int count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	private String getFullName() {
		return fullPath.toString();
	}

	/**
	 * The quoted //'NAME' form makes the name fully qualified, so no user prefix is added.
	 */
	private static String getQuotedName(String name) {
		String fName = name;

		StringBuffer sb = new StringBuffer();
		sb.append("//'"); //$NON-NLS-1$
		sb.append(fName);
		sb.append("'"); //$NON-NLS-1$
		return sb.toString();
	}

	/**
	 * Returns null for non-members and on any failure to read statistics.
	 */
	private ISPFStatistics getMemberStatistics() {
		ISPFStatistics sta = null;

		if (isMember()) {
			try {
				sta = new ISPFStatistics(fullPath.getDatasetName(), fullPath.getMember()
						);
			} catch (Exception e) {
				// no statistics available
			}
		}
		return sta;
	}

	public ArrayList<String> getMemberNames() throws IOException {
		ArrayList<String> names = new ArrayList<String>();
		PdsDirectory dir = null;
		// It is assumed that we are getting the members of the PDS and not a member, therefore the parent contains the
		// PDS name.
		String pdsName = fullPath.getParent().toOSString();
		try {
			dir = new PdsDirectory(getQuotedName(pdsName));
			Iterator iter = dir.iterator();
			while (iter.hasNext()) {
				PdsDirectory.MemberInfo info = (PdsDirectory.MemberInfo) iter.next();
				names.add(info.getName());
			}
		} finally {
			if (dir != null) {
				dir.close();
			}
		}
		return names;
	}

	/**
	 * Determine whether or not this dataset is actually a special binary file.
	 * 
	 * @return <code>true</code> only if the file exists in PDS that is a special binary file (i.e. RECFM=U).
	 * @throws PDSManagerException 
	 */
	public boolean isSpecialBinary() throws PDSManagerException, FileSystemException, ZFileException {
		ZFileInterface zParent = null;
		// The parent path may throw an exception if it is not a valid dataset name.
		zParent = new ZFileInterface((DataSetLocation) fullPath.getParent());
		if (isMember() && zParent.exists()) {
			try {
				PDSInfo info = PDSUtility.getPDSCharacteristics(fullPath.getParent().toOSString());
				if (!"U".equals(info.getRecfm())) { //$NON-NLS-1$
					return false;
				}
				return true;
			} catch (PDSManagerException e) {
				LogUtility.logTrace(LOG, e, "ZFileInterface.isSpecialBinary: unable to obtain PDS characteristics due to: ", e.getMessage());
				throw e;
			}
		}
		return false;
	}
}
