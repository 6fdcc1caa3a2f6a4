package com.ibm.teamz.build.ant.jni;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.jzos.ZUtil;
import com.ibm.teamz.build.ant.zos.exceptions.UndefinedRecordFormatException;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the ISPF statistics of one PDS member. The directory entry is read through a BLDL list in
 * native code, and the statistics are written back through a STOW buffer.
 */
public class ISPFStatistics {
	
	private static final String EIGHT_SPACES = "        ";
	private static final String IBM_1047 = "IBM-1047";
	private static final String SHR_REUSE = "shr reuse";

	private static final int INITIAL_VERSION = 1;
	private static final int MAXIMUM_MOD = 99;
	private static final int ENTRY_LENGTH = 30;
	private static final int EIGHT = 8;
	
	private static final byte CENTURY_INDICATOR_1900 = (byte) 0x00;
	private static final byte CENTURY_INDICATOR_2000 = (byte) 0x01;
	
	private static final String TWO_SLASHES_AND_SINGLE_QUOTE = "//\'";
	private static final String SINGLE_QUOTE = "\'";
	
	/**
	 * BLDL and STOW run only on z/OS (the native library is loaded only there). Elsewhere they
	 * answer with this return code, as for a member that has no directory entry.
	 */
	private static final boolean IS_ZOS = "z/OS".equals(System.getProperty("os.name")); //$NON-NLS-1$ //$NON-NLS-2$
	private static final int RC_NOT_ON_ZOS = 4;
	
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy");
	
	/**
	 * Dataset for calculating the statistics, attached to this object.
	 * 
	 */
	private String dataSet;
	
	/**
	 * Member for calculating the statistics, attached to this object.
	 * 
	 */
	private String member;
	
	/**
	 * Directory entry returned by BLDL, starting at the member name and
	 * followed by the user data.
	 */
	private byte[] bldlEntry;
	
	/**
	 * Version number, first byte of the ISPF user data.
	 */
	private int version = 1;
	
	/**
	 * Modification level, second byte of the ISPF user data.
	 */
	private int mod;
	
	/**
	 * Flag byte, third byte of the ISPF user data.
	 */
	private byte flags;
	
	/**
	 * Creation date; the UNIX epoch until a real date is known.
	 */
	private Date creationDate = new Date(0);
	
	/**
	 *  The creation and current date is the earliest possible representation of date using the UNIX epoch
	 */
	private Date modificationDate = (Date) creationDate.clone();
	
	private int currentLines;
	private int initialLines;
	private int modifiedLines;
	private String userid = ZUtil.getCurrentUser();
	
	static {
		// The native library is loaded before any native method of this class can run.
		Executable.loadNativeLibrary();
	}
	
	private native int updatePdsDirectory(byte[] member, byte[] ddName, byte[] stowBuffer);
	private native int getPdsDirectory(byte[] ddName, byte[] bldlBuffer);
    
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuilder("ISPF Statistics:")
			.append(member).append(" ")
			.append(version).append(".")
			.append(mod)
			.append(" Created: ").append(DATE_FORMAT.format(creationDate))
			.append(" Last Modified: ").append(DATE_FORMAT.format(modificationDate))
			.append(" Current Lines: ").append(currentLines)
			.append(" Initial Lines: ").append(initialLines)
			.append(" Modified Lines: ").append(modifiedLines)
			.append(" Userid: ").append(userid).toString();
	}
	
	/**
	 * Returns the internal array itself. It is null on an instance made with the no-argument
	 * constructor.
	 */
	public final byte[] getBldlEntry() {
		return bldlEntry;
	}
	
	/**
	 * This will return a byte buffer in the expected OS BLDL directory 
	 * entry format so that it can be utilized by directory parsing
	 * methods.
	 * 
	 * The format is equivalent to the directory format returned using ISPF 
	 * browse of a PDS or non-ISPF version for a PDS. 
	 * 
	 */
	public final byte[] getMemberInfoBldlEntry() {
		byte[] memberInfoBytes = null;
		final int minEntry = 12;
		
		// A 14-byte entry has no user data, so fresh statistics are appended. The K and Z bytes
		// (11 and 12) are dropped, so the fixed part shrinks to 12 bytes.
		if (bldlEntry.length == 14) {
			byte[] userData = getUserData();
			memberInfoBytes = new byte[minEntry + userData.length];
			System.arraycopy(bldlEntry, 0, memberInfoBytes, 0, minEntry - 1);
			System.arraycopy(userData, 0, memberInfoBytes, minEntry, userData.length);
			// The C byte keeps its high bits and takes the halfword count: 30 bytes gives 15
			// (0x0F).
			memberInfoBytes[11] = (byte) (bldlEntry[13] | new Integer(userData.length/2).byteValue());
		} else {
			/*
			 * BLDL entry already carries user data, so copy it as is
			 */
			memberInfoBytes = new byte[bldlEntry.length - 2];
			System.arraycopy(bldlEntry, 0, memberInfoBytes, 0, minEntry - 1);
			System.arraycopy(bldlEntry, 13, memberInfoBytes, minEntry - 1, 1);
			System.arraycopy(bldlEntry, 14, memberInfoBytes, minEntry, bldlEntry.length - 14);
		}
		
		return memberInfoBytes;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	
	public int getMod() {
		return mod;
	}

	public void setMod(int mod) {
		this.mod = mod;
	}

	public byte getFlags() {
		return flags;
	}
	
	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}

	public void setFlags(byte flags) {
		this.flags = flags;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(Date modificationDate) {
		this.modificationDate = modificationDate;
		
		/*
		 * Does creation date need to be set to modification date?
		 */
		if (getCreationDate().equals(new Date(0))) {
			setCreationDate(modificationDate);
		}
	}

	public int getCurrentLines() {
		return currentLines;
	}

	public void setCurrentLines(int currentLines) {
		this.currentLines = currentLines;
	}

	public int getInitialLines() {
		return initialLines;
	}

	public void setInitialLines(int initialLines) {
		this.initialLines = initialLines;
	}

	public int getModifiedLines() {
		return modifiedLines;
	}

	public void setModifiedLines(int modifiedLines) {
		this.modifiedLines = modifiedLines;
	}

	public String getUserId() {
		return userid;
	}

	public void setUserId(String userId) {
		this.userid = userId;
	}

	public String getDataSet() {
		return dataSet;
	}

	public void setDataSet(String dataSet) {
		this.dataSet = dataSet;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public ISPFStatistics() {}
	
	/**
	 * Reads the directory entry of the given member.
	 * 
	 * @param dataSet
	 * @param member
	 * @throws Exception 
	 */
	public ISPFStatistics(String dataSet, String member) throws Exception {
		this(dataSet, member, false);
	}

	/**
	 * Reads the directory entry of the given member. Load libraries
	 * (RECFM U) must be read with useSystemStorageInterface set, other
	 * data sets without it.
	 * 
	 * Call save when done to write the statistics back to the
	 * target dataset.
	 * 
	 * @param dataSet
	 * @param member
	 * @throws Exception 
	 */
	public ISPFStatistics(String dataSet, String member, boolean useSystemStorageInterface) throws Exception {
		this();
		this.dataSet = dataSet;
		
		/*
		 * PDS member names are always uppercase, so guarantee that
		 * requests are uppercase, or minimally query statistics that
		 * request a lowercase name (lowercase is still legal).
		 */
		if (member != null) {
			// Locale.US keeps the case mapping independent of the default locale.
			this.member = member.toUpperCase(Locale.US);
		}
		
		try {
			init(useSystemStorageInterface);
		} catch(Exception e) {
			throw e;
		}
	}

	/**
	 * Get packed decimal from int.
	 * 
	 * @param i
	 * @return
	 */
	private static byte getPackedDecimal(int i) {
		byte b = 0;
		
		final int tenDigit  = i/10; 
		final int unitDigit = i % 10;
		// Valid for 0 to 99 only. 59 becomes 0x59.
		b = (byte) ((tenDigit << 4 | unitDigit)&(byte)0xff);
		
		return b;
	}
	
	/**
	 * Parse packed decimal from byte.
	 * 
	 * @param b
	 * @return
	 */
	private static int parsePackedDecimal(byte b) {
		// No check is made that each nibble is a decimal digit. 0x47 parses to 47.
		final int tenDigit  = (b & 0xf0) >> 4; 
		final int unitDigit = (b & 0x0f);
		return ((tenDigit*10) + unitDigit);
	}

	/**
	 * @param buffer
	 */
	private void readUserData(byte[] buffer) {
		version = buffer[0] & 0xFF;
		mod = buffer[1] & 0xFF;
		flags = buffer[2];
		
		Calendar cal = Calendar.getInstance();
		cal.clear();
		
		// Only 0x01 means the 2000s. Any other byte is taken as the 1900s.
		boolean century2000 = (buffer[4] == CENTURY_INDICATOR_2000);
		int year = (century2000 ? 2000 :1900) + parsePackedDecimal(buffer[5]);
		// The day of year is three packed digits: two in byte 6 and one in the high nibble of byte
		// 7. Day 123 is stored as 0x12 0x3F and read back as 12*10 + 3.
		int julianDate = parsePackedDecimal(buffer[6])*10 + parsePackedDecimal((byte) ((buffer[7] & 0xF0) >> 4));
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.DAY_OF_YEAR, julianDate);
		setCreationDate(cal.getTime());
		
		cal.clear();
		
		century2000 = (buffer[8] == CENTURY_INDICATOR_2000);
		year = (century2000 ? 2000 :1900) + parsePackedDecimal(buffer[9]);
		julianDate = parsePackedDecimal(buffer[10])*10 + parsePackedDecimal((byte) ((buffer[11] & 0xF0) >> 4));
		int hour   = parsePackedDecimal(buffer[12]);
		int minute = parsePackedDecimal(buffer[13]);
		// The seconds of the last change are kept apart from the time, in byte 3.
		int second = parsePackedDecimal(buffer[3]);		
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.DAY_OF_YEAR, julianDate);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		
		// Creation is set first, so this only overwrites it when the stored creation date is
		// itself the epoch.
		setModificationDate(cal.getTime());
		
		currentLines = getIntFromTwoBytes(buffer[14], buffer[15]);
		initialLines = getIntFromTwoBytes(buffer[16], buffer[17]);
		modifiedLines = getIntFromTwoBytes(buffer[18], buffer[19]);
		
		try {
			// All ten id bytes are decoded. Trailing EBCDIC blanks remain
			// in the string.
			userid = new String(buffer, 20, 10, IBM_1047);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Builds the 30 byte ISPF statistics user data:
	 * 
	 *  0      version
	 *  1      modification level
	 *  2      flags
	 *  3      seconds of last modification (packed decimal)
	 *  4-7    creation date: century indicator, year, day of year (packed decimal)
	 *  8-11   modification date: century indicator, year, day of year (packed decimal)
	 *  12-13  hour and minute of last modification (packed decimal)
	 *  14-15  current lines
	 *  16-17  initial lines
	 *  18-19  modified lines
	 *  20-29  user id in EBCDIC, padded with blanks
	 * 
	 * @return
	 */
	public byte[] getUserData() {
		final byte[] buffer = new byte[ENTRY_LENGTH];
		
		Calendar lastModified = Calendar.getInstance();
		lastModified.setTime(modificationDate);		
		
		Calendar creation = Calendar.getInstance();
		creation.setTime(creationDate);
		
		int year, julianDate, hour, minute, second;
		
		// 0: 1 byte
		buffer[0] = (byte) version;
		
		// 1: 1 byte
		buffer[1] = (byte) mod;
		
		// 2: 1 byte
		buffer[2] = flags;
		
		// 3: 1 byte
		second = lastModified.get(Calendar.SECOND); 
		buffer[3] = getPackedDecimal(second);
		
		// 4-7: creation date
		year = creation.get(Calendar.YEAR);
		// Years are stored modulo 100 with a century byte. 2024 gives 0x01 0x24.
		buffer[4] = year >= 2000 ? CENTURY_INDICATOR_2000 : CENTURY_INDICATOR_1900;
        buffer[5] = getPackedDecimal(year%100);
        julianDate = creation.get(Calendar.DAY_OF_YEAR);
        buffer[6] = getPackedDecimal(julianDate/10);
        // The low nibble 0x0F fills the spare half byte. Day 45 becomes 0x04 0x5F.
        buffer[7] = (byte) (((julianDate % 10) << 4) | 0x0f);
        
		// 8-11: modification date
        year = lastModified.get(Calendar.YEAR);
        buffer[8] = year >= 2000 ? CENTURY_INDICATOR_2000 : CENTURY_INDICATOR_1900;
        buffer[9] = getPackedDecimal(year%100);
        julianDate = lastModified.get(Calendar.DAY_OF_YEAR);
        buffer[10] = getPackedDecimal(julianDate/10);
        buffer[11] = (byte) (((julianDate % 10) << 4) | 0x0f);
	
        // 12: 1 byte
        hour = lastModified.get(Calendar.HOUR_OF_DAY);
        buffer[12] = getPackedDecimal(hour);
        
        // 13: 1 byte
        minute = lastModified.get(Calendar.MINUTE);
        buffer[13] = getPackedDecimal(minute);
        
		// 14-15
        buffer[14] = getHiByteFromInt(currentLines);
        buffer[15] = getLoByteFromInt(currentLines);
        
		// 16-17
        buffer[16] = getHiByteFromInt(initialLines);
        buffer[17] = getLoByteFromInt(initialLines);
    	
		// 18-19
        buffer[18] = getHiByteFromInt(modifiedLines);
        buffer[19] = getLoByteFromInt(modifiedLines);
	
		// 20-29
    	byte[] userIdBytes = null;;
		try {
			userIdBytes = userid.getBytes(IBM_1047);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
    	// The encoded id must be at most ten bytes. A longer one throws
    	// ArrayIndexOutOfBoundsException when it passes offset 29.
    	int index = 20;
        if (userIdBytes != null) {
	        for (int i = 0; i < userIdBytes.length; i++) {
	        	buffer[index++] = userIdBytes[i]; 
	        }
        }
        
        /*
         * Fill in remaining space with EBCDIC blanks, if necessary.
         */
        while (index <= 29) {
        	// 64 (0x40) is the EBCDIC blank.
        	buffer[index++] = 64;
        }
    	
		return buffer;
	}
	
	/**
	 * Returns an int value from two byte values such as those which are usually
	 * read in from external sources such as memory buffers or data streams.
	 * 
	 * Utilizes the following formula to translate:
	 * 
	 * 		return (hi & 0xFF) << 8 | (lo & 0xFF);
	 * 
	 * @param hi
	 * @param lo
	 * @return
	 */
	public static int getIntFromTwoBytes(byte hi, byte lo) {
		// The masks stop sign extension. 0x01 and 0x2C give 300.
		return (hi & 0xFF) << 8 | (lo & 0xFF);
	}
	
	/**
	 * Returns the high byte of the low 16 bits of an int.
	 * 
	 * @param i
	 * @return
	 */
	public static byte getHiByteFromInt(int i) {
		return (byte) ((i >> 8) & 0xFF);
	}
	
	/**
	 * Returns the low byte of an int.
	 * 
	 * @param i
	 * @return
	 */
	public static byte getLoByteFromInt(int i) {
		return (byte) (i & 0xff);
	}

	/**
	 * @param b
	 */
	public static void dumpBytes(byte[] b) {
		if (b == null) return;
		for (int i=0; i<b.length; i++) {
			System.out.print(String.format("%02x ", (b[i]&0x00ff)));
			if ((i % 16) == 15) System.out.println();
		}
	}
	
	public Object clone() {
		ISPFStatistics clone = new ISPFStatistics();
		clone.setDataSet(dataSet);
		clone.setMember(member);
		// The creation date is set before the modification date so an epoch creation date is
		// replaced, just as on the source. Both Date objects are shared, not copied.
		clone.setCreationDate(creationDate);
		clone.setFlags(flags);
		clone.setInitialLines(initialLines);
		clone.setModificationDate(modificationDate);
		clone.setCurrentLines(currentLines);
		clone.setMod(mod);
		clone.setModifiedLines(modifiedLines);
		clone.setUserId(userid);
		clone.setVersion(version);
		return clone;
	}
	
	/**
	 * Pads or truncates the member name to eight characters.
	 * 
	 * @param member
	 * @return
	 */
	private static String getPaddedMemberName(String member) {
		// A null name is returned as null. "ABC" becomes "ABC     ", and names longer than eight
		// characters are cut.
		String paddedMemberName = member;
		if (paddedMemberName != null) {
			int len = paddedMemberName.length();
			if (len > EIGHT) {
				paddedMemberName = paddedMemberName.substring(0, EIGHT);
			} else if (len < EIGHT) {
				paddedMemberName += EIGHT_SPACES.substring(0, EIGHT - len);
			}
		}
		return paddedMemberName;
	}
	
	/**
	 * BLDL list for one member: entry count (1) at 0-1, entry length (74)
	 * at 2-3, then the padded member name in EBCDIC from offset 4.
	 * 
	 * @param stats
	 * @return
	 */
	private static byte[] getBldlBuffer(ISPFStatistics stats) {
		// The buffer is a 4-byte list header plus one 74-byte entry. If encoding fails, the name
		// stays as zero bytes.
		byte b[] 	 = new byte[78];
		b[0] =0;
		b[1] =1;
		b[2] =0;
		b[3] =74;
		
		String member = stats.getMember();
		if (member != null) {
			byte[] b_name = null;
			try {
				b_name = getPaddedMemberName(member).getBytes(IBM_1047);
				System.arraycopy(b_name, 0, b, 4, b_name.length);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return b;
	}
	
	/**
	 * STOW entry: padded member name at 0-7, user data length in
	 * halfwords at 11, user data from 12.
	 * 
	 * @param stats
	 * @return
	 */
	private static byte[] getStowBuffer(ISPFStatistics stats) {
		byte b[] = null;
		
		if (stats == null) {
			return null;
		}
		
		String member = stats.getMember();
		if (member != null) {
			byte[] b_name 	= null;
			try {
				b_name = getPaddedMemberName(member).getBytes(IBM_1047);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			byte[] user_data= stats.getUserData();
			
			// Length of the fixed part plus the user data
			int len = 12;
			if (user_data != null) {
				len += user_data.length;
			}
			// 74 bytes hold the 12-byte fixed part plus the 30 bytes of user data.
			b = new byte[74];
			
			for (int i=0; i<8; i++) {
				// '@' is 0x40, the EBCDIC blank. The padded name always overwrites all eight
				// bytes.
				b[i] = (byte) '@';
			}
			for (int i=8; i<len; i++) {
				b[i] = 0;
			}
			
			System.arraycopy(b_name, 0, b, 0, b_name.length);
			b[11] = 0; // account for zeroed userdata length
			if (user_data != null) {
				b[11] = (byte) (user_data.length/2);
				System.arraycopy(user_data, 0, b, 12, user_data.length);
			}

		}
		
		return b;
	}
	
	/**
	 * @throws Exception 
	 * 
	 */
	private void init(boolean useSystemStorageInterface) throws Exception {
		ZFile f = null;
		
		// The //'...' form makes ZFile treat this as a fully qualified data set name with a
		// member.
		String dsnMember = TWO_SLASHES_AND_SINGLE_QUOTE + dataSet + "(" + member + ")" + SINGLE_QUOTE;
		try {
			f = new ZFile(dsnMember, "r");
			boolean unformatted = (f.getRecfm().startsWith("U"));
			// A RECFM U member must be read with useSystemStorageInterface set, and any other
			// member without it. A mismatch throws.
			if ((unformatted == false && useSystemStorageInterface == true) || 
					(unformatted == true && useSystemStorageInterface == false)) {
				/*
				 * Load libraries (RECFM U) must be read with
				 * useSystemStorageInterface, other data sets without it.
				 */
				throw new UndefinedRecordFormatException();
			}
		} catch (ZFileException e) {
			// Any ZFileException from the open or the RECFM check is reported as
			// FileNotFoundException.
			throw new FileNotFoundException(dsnMember);
		} finally {
			if (f != null) {
				f.close();
			}
		}
		
		String dd = ZFile.allocDummyDDName();
		alloc(dd, getDataSet(), SHR_REUSE);
		
		byte bldlBuffer[] = ISPFStatistics.getBldlBuffer(this);
		int rc = IS_ZOS ? getPdsDirectory(dd.getBytes(IBM_1047), bldlBuffer) : RC_NOT_ON_ZOS;
		
		// The DD is freed before rc is checked, so both outcomes release it.
		free(dd);
		
		/*
		 * A return code of 0 means the directory entry was found.
		 */
		if (0 == rc) {
			// The low five bits of the entry's last fixed byte count user data in halfwords, so 15
			// means 30 bytes. The fixed part before the user data is 14 bytes, which is why user
			// data starts at buffer offset 18 (4 + 14).
			final int userDataLen = (bldlBuffer[17]&0x1f)*2;
			final int bldlDataLen = userDataLen + 14;
			bldlEntry = new byte[bldlDataLen];
			System.arraycopy(bldlBuffer, 4, bldlEntry, 0, bldlDataLen);
		
			/*
			 * ISPF statistics are present when the user data is exactly
			 * ENTRY_LENGTH bytes long.
			 */
			if (!useSystemStorageInterface && userDataLen == ENTRY_LENGTH) {
				byte userData[] = new byte[ENTRY_LENGTH]; 
				System.arraycopy(bldlBuffer, 18, userData, 0, ENTRY_LENGTH);
				
				readUserData(userData);
			} else if (useSystemStorageInterface && userDataLen > 26) {
				/*
				 * Bytes 22-25 of the user data hold the last-modified time
				 * in seconds since the epoch.
				 */
				byte userData[] = new byte[26]; 
				System.arraycopy(bldlBuffer, 18, userData, 0, userData.length);
	
				// Bytes 22-25 are an unsigned big-endian count of seconds. They are scaled to
				// milliseconds for Calendar.
				long timestamp = ((userData[22] & 0xFFL) << 24) |
						((userData[23] & 0xFFL) << 16) |
						((userData[24] & 0xFFL) << 8) |
						(userData[25] & 0xFFL);
				
				long convertedTimestamp = timestamp * 1000L;
								
				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.setTimeInMillis(convertedTimestamp);
				// If the creation date is still the epoch, this also sets it to the same time.
				setModificationDate(cal.getTime());
			}
		} else {
			// On a nonzero rc, bldlEntry stays null and construction fails.
			throw new Exception("BLDL faild for data set " +  getDataSet() + "(" +  getMember() + ")");
		}
	}
	
	private static void alloc(String dd, String dsn, String attr) {
		// This builds, for example, "alloc dd(X) dsn('A.B') shr reuse". A null dsn leaves out the
		// dsn clause.
		String cmd = "alloc dd(" + dd + ")";
		if (dsn != null) {
			cmd += " dsn('" + dsn + "')";
		}
		cmd += " " + attr;
		ZFile.bpxwdyn(cmd);
	}
	
	private static void free(String dd) {
		String cmd = "free dd(" + dd + ")";
		ZFile.bpxwdyn(cmd);
	}

	public int save() throws UnsupportedEncodingException {
		int rc;
		int mod = getMod();
		// The mod level rises before the buffer is built, so the STOW carries the new value. It
		// stops at 99, and every call raises it even when the write fails.
		if (mod < MAXIMUM_MOD) {
			mod++;
			setMod(mod);
		}
		
		String dd = ZFile.allocDummyDDName();
		alloc(dd, getDataSet(), SHR_REUSE);
		
		rc = IS_ZOS ? updatePdsDirectory(member.getBytes(IBM_1047), dd.getBytes(IBM_1047), getStowBuffer(this)) : RC_NOT_ON_ZOS;
		
		free(dd);
		
		return rc;
	}
}
