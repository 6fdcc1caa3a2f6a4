package com.ibm.teamz.fileagent.metadata.internal;

import com.ibm.jzos.PdsDirectory;
import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.teamz.fileagent.metadata.internal.zos.JniCall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DSMemberMetadataStore extends AbstractDSMemberMetadataStore {

	/**
	 * AccessMethod property
	 */
	private static final String RB_TYPE_RECORD_NOSEEK = "rb,type=record,noseek";
	/**
	 * Closes the member reference, for example //'A.B(mem)'.
	 */
	private static final String LEFT_PARENTHESIS_AND_SINGLE_QUOTE = ")'";
	private static final String LEFT_PARENTHESIS = "(";
	private static final String ZERO_LENGTH_STRING = "";

	private static final String TWO_SLASHES_AND_SINGLE_QUOTE = "//'";

	/**
	 * Padding makes sure at least seven digits exist before the last seven are taken.
	 */
	private static final String SEVEN_ZEROS = "0000000";



	private static final String SINGLE_QUOTE = "'";

	private static final String SHR_REUSE = "shr reuse";

	private static final String DOT_M_PREFIX = ".M";

	private static final String UTF_8 = "UTF-8";

	private static final String MD5 = "MD5";

	private static final String END_OF_RECORD_STRING = "ENDOFREC";
	private static final String IBM_1047 = "IBM-1047";

	private static final String EIGHT_SPACES = "        ";

	private static final char DOT = '.';

	private static final long serialVersionUID = 511487733257444744L;

	private static final int BUFFER_SIZE = 4096;

	/**
	 * The data set name
	 * It consists of everything prior to the last '.'.  For example, test.ds3.load will return test.ds3 
	 */
	private transient String datasetName;

	/**
	 * The PDS member name (e.g., EFILE in test.ds1.EFILE), everything after the last '.' of the input datasetMemberName
	 */
	private transient String memberName;
	
	/**
	 * The PDS storage lowercase member name (e.g., efile in test.ds1(efile)).
	 */
	private transient String lowercaseMemberName;
	

	/**
	 * The fully qualified MVS file name (e.g., //'test.ds1(EFILE)')
	 */
	private transient String mvsName;

	/**
	 * The recfm of the opened member
	 */
	private transient String recfm;

	/**
	 * The lreclength of the opened member
	 */
	private transient int lrecl;

	/**
	 * The temporary data set name handed to the JNI call, derived from an MD5 hash of the dataset member name
	 */
	private transient String datasetNameTemp;

	/**
	 * The FQN of the temporary data set (e.g., //'test.ds1.M1234567')
	 */
	private transient String mvsNameTemp;

	/**
	 * Set when writing to storage fails
	 */
	private transient IOException writeFailure;

	/**
	 * Return code of the last native metadata routine call
	 */
	private transient int jniRc;
	
	/**
	 * Stays null if the JVM has no IBM-1047 charset.
	 */
	private static byte[] endOfRecordMarker;

	static {
		try {
		endOfRecordMarker = END_OF_RECORD_STRING.getBytes(IBM_1047);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructs a new member metadata store
	 */
	public DSMemberMetadataStore() throws IOException, ClassNotFoundException {
	
	}

	

	/**
	 * Commit the metadata (in object) to storage
	 * <p>
	 * @exception IOException
	 *                if serializing the metadata fails
	 */
	@Override
	protected void write() throws IOException {
		// The stored bytes are a gzip stream holding one serialized object.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(BUFFER_SIZE);
		GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(gZIPOutputStream);

		objectOutputStream.writeObject(this);
		// finish() must come before toByteArray(), or the gzip trailer is missing from the bytes
		// written to storage.
		gZIPOutputStream.finish();
		gZIPOutputStream.flush();

		byte[] byteArray = byteArrayOutputStream.toByteArray();

		writeToStorage(byteArray);
		if (writeFailure != null) {
			throw writeFailure;
		}
		if (jniRc != 0) {
			throw new IOException("JniCall.blzmeta rc =" + jniRc);
		}

		objectOutputStream.close();
		gZIPOutputStream.close();
		byteArrayOutputStream.close();

	}

	/**
	 * Reads the metadata from storage to the object
	 * <p>
	 * @return a previously written instance.
	 * 	null if none found.
	 * <p>
	 * @exception IOException
	 *                if reading from storage fails
	 */
	@Override
	protected DSMemberMetadataStore read() throws IOException, ClassNotFoundException {
		DSMemberMetadataStore newInstance = null;

		// Must run before readFromStorage, which needs datasetName, lowercaseMemberName and lrecl.
		initialize();
		byte[] metadataByteStream = readFromStorage();

		// Null means no metadata member was found or reading failed. The caller then keeps its
		// fresh instance.
		if (metadataByteStream != null) {
			
			GZIPInputStream gZIPInputStream = new GZIPInputStream(new ByteArrayInputStream(metadataByteStream));
			ObjectInputStream objectInputStream = createMetadataInputStream(gZIPInputStream);

			Object object = objectInputStream.readObject();

			objectInputStream.close();
			gZIPInputStream.close();
			
			// Any other object type gives null, the same as no stored data.
			if (object instanceof DSMemberMetadataStore) {
				newInstance = (DSMemberMetadataStore) object;
			}
		}

		return newInstance;
	}

	/**
	 * Creates an object input stream that only resolves the classes making up the stored metadata
	 */
	private static ObjectInputStream createMetadataInputStream(InputStream in) throws IOException {
		// Strings are serialized without a class lookup, so only these three classes need
		// resolving. A new field of any other non-String type must be added here, or every read
		// fails with InvalidClassException.
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!DSMemberMetadataStore.class.getName().equals(name)
						&& !AbstractDSMemberMetadataStore.class.getName().equals(name)
						&& !Date.class.getName().equals(name)) {
					throw new InvalidClassException(name, "Unexpected class in metadata stream");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Deletes a previously committed volatile instance
	 * <p>
	 * @return boolean
	 * 	true if the deletion succeeded
	 * 	false otherwise
	 */
	@Override
	protected boolean delete() {

		// Returns false if the native routine is not loaded or returns a nonzero code.
		initialize();
		callJni("DELETE");

		return JniCall.isAvailable() && jniRc == 0;
	}

	/**
	 * 
	 * No storage location applies to dataset members
	 * 
	 */
	@Override
	protected String getStorage() {
		return null;
	}

	/**
	 * Reads metadata from the PDS member datasetName(lowercaseMemberName)
	 * @return the plain byte array of metadata in gzip format
	 * 	null if none found.
	 */
	private byte[] readFromStorage() {
		byte[] byteArray = (byte[]) null;
		ZFile zFile = null;
		ByteArrayOutputStream byteArrayOutputStream = null;

		try {
			// Checked first, so a missing member yields null instead of an open failure. An
			// existing but empty member yields an empty array, not null.
			if (isMetadataMemberExists()) {

				/**
				 * collect the records read from the member
				 */
				byteArrayOutputStream = new ByteArrayOutputStream(BUFFER_SIZE);

				/**
				 * read metadata from PDS's member
				 */
				zFile = new ZFile(TWO_SLASHES_AND_SINGLE_QUOTE + datasetName + LEFT_PARENTHESIS + lowercaseMemberName + LEFT_PARENTHESIS_AND_SINGLE_QUOTE,
						"rb,asis,type=record,noseek");
				byte[] readBuffer = new byte[lrecl];

				/**
				 * fetch one record at a time until the end is reached
				 */
				int length = 0;
				do {
					// In record mode each read returns one record, and -1 at the end.
					length = zFile.read(readBuffer);			

					//write metadata into byte stream
					if (length != -1) {
						byteArrayOutputStream.write(readBuffer, 0, length);
					} else {
						byteArrayOutputStream.flush();
						break;
					}
				} while (true);

			}
		} catch (ZFileException zFileException) {
			zFileException.printStackTrace();
			byteArrayOutputStream = null;
		} catch (IOException e) {
			e.printStackTrace();
			byteArrayOutputStream = null;
		} finally {
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					// Nothing, this was just a temp buffer
					e.printStackTrace();
				}
			}
			if (zFile != null) {
				try {
					zFile.close();
				} catch (ZFileException zFileException) {
					zFileException.printStackTrace();
				}
			}
		}

		// Closing a ByteArrayOutputStream has no effect, so its bytes are still available after
		// the finally block.
		if (byteArrayOutputStream != null) {
			byteArray = byteArrayOutputStream.toByteArray();

			try {
				byteArrayOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return byteArray;
	}

	private boolean isMetadataMemberExists() throws IOException {
		boolean found = false;
		PdsDirectory pdsDir = null;
		try {
			
			
			// The match is exact and case-sensitive against the lowercased member name.
			pdsDir = new PdsDirectory(TWO_SLASHES_AND_SINGLE_QUOTE +datasetName + SINGLE_QUOTE);
			Iterator iterator = pdsDir.iterator();
			
			while (iterator.hasNext()) {
				PdsDirectory.MemberInfo memberInfo = (PdsDirectory.MemberInfo) iterator.next();
				String tempMemberName = memberInfo.getName();
				if (lowercaseMemberName.equals(tempMemberName)) {
					found = true;
					break;
				}
			}

			return found;

		} finally {
			if (pdsDir != null) {
				pdsDir.close();
			}
		}
	}



	/**
	 * Write metadata to a member of PDS through a temporary data set
	 * @param plainMetadata the byte array metadata (byteArray object) to be written
	 */
	private void writeToStorage(byte[] plainMetadata) {
		initialize();
		writeFailure = null;

		ZFile outputFile = null;

		try {
			
			String mvsNameTempForJNI = mvsNameTemp;
			// The temporary data set gets the same recfm and lrecl as the member being described.
			outputFile = new ZFile(mvsNameTempForJNI, "wb,type=record,recfm=" + recfm + ",lrecl=" + lrecl + ",noseek");

			int maxLength = plainMetadata.length;
			int buffer_size = lrecl;

			// Splits the data into records of at most lrecl bytes. For example, lrecl 80 and 200
			// bytes give records of 80, 80 and 40.
			for (int i = 0; i < maxLength; i += buffer_size) {
				int actualSize = buffer_size;
				if ((i + buffer_size) <= maxLength)
					actualSize = buffer_size;
				else
					actualSize = maxLength - i;

				outputFile.write(plainMetadata, i, actualSize);


			}
			//write mark to the output
			outputFile.write(endOfRecordMarker, 0, endOfRecordMarker.length);

			outputFile.flush();
			outputFile.close();
			// Cleared so the finally block does not close the file a second time.
			outputFile = null;

			//JNI call
			callJni("WRITE");
			
		} catch (ZFileException e) {
			e.printStackTrace();
			writeFailure = e;
		} finally {
			if (outputFile != null) {
				try {
					outputFile.close();
				} catch (ZFileException e) {
					e.printStackTrace();
				}
			}
			/** remove the temp dataset after the jni call
			 */
			try {
				ZFile.remove(mvsNameTemp);
			} catch (ZFileException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Helper method to initialize the variables and temp data set name
	 * 
	 */
	private void initialize() {
		// Runs once per instance; a non-null mvsName marks it done. Example:
		// DEVUSR.SAMPLE.COBOL.EPSCMORT gives datasetName DEVUSR.SAMPLE.COBOL, member EPSCMORT,
		// lowercase epscmort and //'DEVUSR.SAMPLE.COBOL(EPSCMORT)'. With no dot, or only a leading
		// one, the whole name is the data set and the member is empty.
		if (mvsName == null) {
			String datasetMemberName = getDatasetMemberName();
			int lastIndexOfDot = datasetMemberName.lastIndexOf(DOT);
			datasetName = lastIndexOfDot > 0 ? datasetMemberName.substring(0, lastIndexOfDot) : datasetMemberName;
			memberName = lastIndexOfDot > 0 ? datasetMemberName.substring(lastIndexOfDot + 1) : ZERO_LENGTH_STRING;
			lowercaseMemberName = memberName.toLowerCase(Locale.US);
			mvsName = lastIndexOfDot > 0 ? (TWO_SLASHES_AND_SINGLE_QUOTE + datasetName + LEFT_PARENTHESIS + memberName + ")'") : (TWO_SLASHES_AND_SINGLE_QUOTE + datasetName + SINGLE_QUOTE);

			ZFile metaDataFile = null;	
			try {
				// Opens the member only to copy its recfm and lrecl. If the open fails, recfm
				// stays null and lrecl stays 0.
				metaDataFile = new ZFile(mvsName, RB_TYPE_RECORD_NOSEEK);
				recfm = metaDataFile.getRecfm();
				lrecl = metaDataFile.getLrecl();
				metaDataFile.close();
			} catch (ZFileException e1) {
				e1.printStackTrace();
			}

			
			MessageDigest messageDigestTemp = null;
			try {
				messageDigestTemp = MessageDigest.getInstance(MD5);
			
				// The length is the char count, which equals the UTF-8 byte count only for
				// single-byte characters.
				messageDigestTemp.update(datasetMemberName.getBytes(UTF_8), 0, datasetMemberName.length());
				// The unsigned digest in decimal, zero-padded. Its last seven digits give a
				// temporary name such as test.ds1.M1234567.
				String numberToString = SEVEN_ZEROS + (new BigInteger(1, messageDigestTemp.digest())).toString();

				int numberStringLength = numberToString.length();
				datasetNameTemp = datasetName + DOT_M_PREFIX + numberToString.substring(numberStringLength - 7);
				mvsNameTemp = TWO_SLASHES_AND_SINGLE_QUOTE + datasetNameTemp + SINGLE_QUOTE;
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Calls the native metadata routine for this member
	 * @param ef the function to perform, e.g. WRITE or DELETE
	 */
	private void callJni(String ef) {
		jniRc = 0;
		// Off z/OS the native routine is not loaded (see JniCall): it answers as not done.
		if (!JniCall.isAvailable()) {
			return;
		}

		// The temporary data set is allocated only for calls other than DELETE. Both DD names are
		// freed in every case.
		String passdd = ZFile.allocDummyDDName();
		String metadd = ZFile.allocDummyDDName();
		allocDD(passdd, datasetName, SHR_REUSE);
		
		if (!"DELETE".equals(ef)) {
			allocDD(metadd, datasetNameTemp, SHR_REUSE);
		}
	
		String response = null;

		// The member name goes in padded or cut to exactly eight characters.
		int rc = JniCall.blzmeta(formatInEightChars(lowercaseMemberName), passdd, metadd, ef, response);


		// A nonzero return code is printed and kept for the caller.
		jniRc = rc;
		if (rc != 0) {			
			System.out.println ("JniCall.blzmeta rc =" + rc);
		}
		
		freeDD(metadd);

		freeDD(passdd);
	}
	
	/**
	 * Builds BPXWDYN text such as alloc dd(X) dsn('A.B') shr reuse. A null dsn leaves out the dsn
	 * clause.
	 */
	private static void allocDD(String dd, String dsn, String rest) {
		String allocDdCmd = "alloc dd(" + dd + ")";
		if (dsn != null) {
			allocDdCmd += " dsn('" + dsn + "')";
		}
		allocDdCmd += " " + rest;
		
		ZFile.bpxwdyn(allocDdCmd);
	}
	
	private static void freeDD(String dd) {
		String freeDdCmd = "free dd(" + dd + ")";
		
		ZFile.bpxwdyn(freeDdCmd);
	}

	/**
	 * Pads or truncates to exactly eight characters. For example, abc becomes abc followed by five
	 * spaces, and names longer than eight are cut.
	 */
	private static String formatInEightChars(String fileName) {
		String paddedFileName = fileName + EIGHT_SPACES;
		paddedFileName = paddedFileName.substring(0, 8);
		return paddedFileName;
	}

	
	/**
	 * Writes, reads back and deletes real metadata members for the sample names.
	 */
	public static void main(String[] args) throws IOException, ClassNotFoundException {

		DSMemberMetadataStore testClass1;

		testClass1 = new DSMemberMetadataStore();
		testClass1.setDatasetMemberName("DEVUSR.SAMPLE.COBOL.EPSCMORT");
		testClass1.setComponentId("COMPONENT");
		testClass1.setItemId("ITEMID");
		testClass1.setLineDelimiter("LINEDELIMITER");
		
		testClass1.write();

		testClass1 = new DSMemberMetadataStore();
		testClass1.setDatasetMemberName("DEVUSR.SAMPLE.COBOL.EPSCMORT");
		testClass1 = testClass1.read();
		System.out.println (testClass1.getComponentId());
		System.out.println (testClass1.getItemId());
		System.out.println (testClass1.getLineDelimiter());
		System.out.println (testClass1.getOriginalEncoding());

		DSMemberMetadataStore testClass2;

		testClass2 = new DSMemberMetadataStore();
		testClass2.setDatasetMemberName("DEVUSR.SAMPLE.COBOL.EPSMPMT");
		testClass2.setComponentId("component");
		testClass2.setItemId("itemid");
		testClass2.setLineDelimiter("linedelimiter");
		testClass2.write();

		testClass2 = new DSMemberMetadataStore();
		testClass2.setDatasetMemberName("DEVUSR.SAMPLE.COBOL.EPSMPMT");
		testClass2 = testClass2.read();
		System.out.println (testClass2.getComponentId());
		System.out.println (testClass2.getItemId());
		System.out.println (testClass2.getLineDelimiter());
		System.out.println (testClass2.getOriginalEncoding());
		
		testClass1.delete();

	}


}
