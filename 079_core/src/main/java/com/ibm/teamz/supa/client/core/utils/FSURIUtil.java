package com.ibm.teamz.supa.client.core.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FSURIUtil {
	private static final String DEFAULT_ENCODING = "UTF-8"; //$NON-NLS-1$
	private static final String URI_PREFIX = "file://"; //$NON-NLS-1$
	private static final String LOCALHOST = "localhost";	 //$NON-NLS-1$
	private static final String SERVER_KEY = "serverKey"; //$NON-NLS-1$
	private static final String FILEPATH_KEY = "filepathKey"; //$NON-NLS-1$
	private static final String ARCHIVE_TAG = "?ArchiveEntry="; //$NON-NLS-1$
	
	public static String encode(String decodedURI) {
		String entryName = null;
		if (decodedURI.contains(ARCHIVE_TAG)) {
			int startIndex = decodedURI.indexOf(ARCHIVE_TAG);
			int endIndex = startIndex + ARCHIVE_TAG.length();
			entryName = decodedURI.substring(endIndex);
			decodedURI = decodedURI.substring(0, startIndex);
		}
		
		int fromIndex = decodedURI.indexOf("://") + 3;
		decodedURI = decodedURI.substring(fromIndex);
		int toIndex = decodedURI.indexOf("/");
		String serverName = toIndex > 0 ? decodedURI.substring(0, toIndex) : null;
		decodedURI = decodedURI.substring(toIndex);
		File file = new File(decodedURI);
		// On Windows the path looks like "/C:/dir", so the leading slash is dropped to give
		// "C:/dir".
		if (File.separator.equals("\\")) { //$NON-NLS-1$
			decodedURI = decodedURI.substring(1);
		}
		// file is non-null, so createUri takes the path from it and ignores the string argument.
		return createUri(serverName, file, true, entryName, decodedURI, null);
	}

	/**
	 * This method take encoded URI and return the decoded file system URI.
	 * Detail: 
	 *  1) get serevrKey and filepathKey by doDecode.
	 *  2) transform file.separator to "/" on win platform
	 *  3) return "file://" + ${serverKey} + ${filePath}
	 * 
	 * @param encodedURI
	 * String of encoded URI
	 * @return 
	 * String of decoded URI
	 */
	public static String decode(String encodedURI) {
		StringBuilder decodedURI = new StringBuilder(encodedURI.length());
		
		Map<String, String> map = doDecode(encodedURI);		
		
		decodedURI.append(URI_PREFIX);
		decodedURI.append(map.get(SERVER_KEY));
		// On Windows the stored path starts with a drive, as in "C:/x", so a "/" must separate
		// host and path.
		if (File.separator.equals("\\")) { //$NON-NLS-1$
			decodedURI.append("/"); //$NON-NLS-1$
		}
		decodedURI.append(map.get(FILEPATH_KEY));		
		return decodedURI.toString();
	}
	
	/**
	 * This method take encoded URI and return the <code>Java.io.File</code>
	 * Detail: 
	 *  Decode string, put into HashMap.
	 *  Construct file with value of filepathKey
	 * 
	 * @param encodedURI
	 * String of encoded URI
	 * @return
	 * <code>Java.io.File</code>
	 */
	public static File getFileObject(String encodedURI) {
		Map<String, String> map = doDecode(encodedURI);
		String filePath = map.get(FILEPATH_KEY);
		return new File(filePath);
	}
	
	/**
	 * This method take encoded URI and return the server name of this URI.
	 * 
	 * Detail:
	 *  Decode string, put into HashMap.
	 *  Get the vaule of SERVER_KEY
	 * 
	 * @param encodedURI
	 * String of encoded URI
	 * @return
	 * String of server name
	 */
	public static String getServerName(String encodedURI) {
		Map<String, String> map = doDecode(encodedURI);
		return map.get(SERVER_KEY);
	}

	/**
	 * This method take encoded URI and return the HashMap.
	 * The map contains server name and server filepath.
	 * 
	 * Detail:
	 *  get serverName by decode the string after "://" and before "/" 
	 *  get server filepath by decode the string after server name
	 * 
	 * @param encodedURI
	 * String of encoded URI like file://host.example/test/user/user1/a.txt
	 * 
	 * @return
	 * HashMap contain two enteies: SERVER_KEY vs server name, FILEPATH_KRY vs server file path
	 */
	private static Map<String, String> doDecode(String encodedURI) {
		Map<String, String> map = new HashMap<String, String>();

		int fromIndex = encodedURI.indexOf("://") + 3;
		String decodedURI;
		try {
			decodedURI = URLDecoder.decode(encodedURI.substring(fromIndex), DEFAULT_ENCODING);
		} catch (UnsupportedEncodingException e) {
			decodedURI = encodedURI.substring(fromIndex);
		}
		int toIndex = decodedURI.indexOf("/"); //$NON-NLS-1$
		// Throws when no "/" follows the host.
		String serverName = decodedURI.substring(0, toIndex);
		map.put(SERVER_KEY, serverName);
		decodedURI = decodedURI.substring(serverName.length());
		// Made absolute, then on Windows backslashes become "/".
		String filePath = new File(decodedURI).getAbsolutePath();
		if (File.separator.equals("\\")) { //$NON-NLS-1$
			filePath = filePath.replaceAll("\\\\", "/"); //$NON-NLS-1$ $NLS-2$
		}
		map.put(FILEPATH_KEY, filePath);
		return map;
	}
	
	/**
	 * This method take server name and file filepath, 
	 * return the encoded URI for this specified file.
	 * 
	 * @param serverName
	 * @param file
	 * @return
	 * String contail encoded URI
	 */
	public static String getEncodedUri(String serverName, File file){
		return createUri(serverName, file, true, null, null, null);
	}
	
	/**
	 * This method take serverName, server file path, and fileName,
	 * return encoded URI for this specified file.
	 * 
	 * @param serverName
	 * @param parentPath
	 * @param fileName
	 * @return
	 * String contains encoded URI
	 */
	public static String getEncodedUri(String serverName, String parentPath, String fileName){
		return createUri(serverName, null, true, null, parentPath, fileName);
	}
	
	/**
	 * This method take server name and server file path, 
	 * return the decoded URI for this specified file.
	 * 
	 * @param serverName
	 * @param file
	 * @return
	 * String contail decoded URI
	 */
	public static String getDecodedUri(String serverName, File file){
		return createUri(serverName, file, false, null, null, null);
	}
	
	/**
	 * Uses file when given, otherwise parentPathArg and fileNameArg. Returns "" when neither gives
	 * a path.
	 */
	private static String createUri(String serverNameArg, File file, boolean needEncoded, String entryName, String parentPathArg, String fileNameArg) {
		String path = null;
		String fileName = null;
		
		if(file != null){			
			// Only an existing regular file is split into parent and name. A directory or a
			// missing path is taken whole with no file name.
			if(file.isFile()){
				path = file.getParent();
				fileName = file.getName();
			}
			else{
				fileName = null;
				path = file.getAbsolutePath();
			}
		}
		else{
			if(parentPathArg == null){
				return ""; //$NON-NLS-1$
			}
			path = parentPathArg;
			fileName = fileNameArg;
		}
		String newPath = null;
		if (File.separator.equals("\\")) { //$NON-NLS-1$
			// The regex "\\\\" matches a single backslash.
			newPath = path.replaceAll("\\\\", "/"); //$NON-NLS-1$ $NLS-2$
		} else {
			newPath = path;
		}
		StringBuilder buf = new StringBuilder(1024);
		buf.append(URI_PREFIX);
		if (serverNameArg != null) {
			// The host is lowercased, and a null host becomes "localhost".
			buf.append(serverNameArg.toLowerCase());
		} else {
			buf.append(LOCALHOST);
		}
		if (!newPath.equals("/")) { //$NON-NLS-1$
			String[] dirNames = newPath.split("/"); //$NON-NLS-1$
			// "/a/b" splits to ["", "a", "b"], so the empty first entry is skipped. A first
			// segment like "C:" is appended unencoded, keeping its colon literal.
			if(!dirNames[0].equals("")){ //$NON-NLS-1$
				buf.append("/"); //$NON-NLS-1$
				buf.append(dirNames[0]);
			}

			for (int i = 1; i < dirNames.length; i++) {
				buf.append("/"); //$NON-NLS-1$
				try {
					if(needEncoded){
						buf.append(URLEncoder.encode(dirNames[i], DEFAULT_ENCODING).replaceAll("\\+", "%20"));
					} else {
						buf.append(dirNames[i]);
					}
				} catch (UnsupportedEncodingException e) {
					buf.append(dirNames[i]);
				}
			}
		} else {
			buf.append("/"); //$NON-NLS-1$
		}
		//the file name is always encoded
		buf.append("/"); //$NON-NLS-1$
		// With no file name the URI ends in "/", the form used for directories.
		if (fileName != null) {
			try {
				buf.append(URLEncoder.encode(fileName, DEFAULT_ENCODING).replaceAll("\\+", "%20"));
			} catch (UnsupportedEncodingException e) {
				buf.append(fileName);
			}
		}
		if (entryName != null) {
			buf.append(ARCHIVE_TAG);
			// encode archive entry name
			try {
				buf.append(URLEncoder.encode(entryName, DEFAULT_ENCODING).replaceAll("\\+", "%20"));
			} catch (UnsupportedEncodingException e) {
				buf.append(entryName);
			}
		}
		//URLEncoder turns spaces into '+', so each encoded part above replaces them with '%20',
		//note that replaceAll's argument is a regex not the string, so there we use "\\+" not "+"
		return buf.toString();
	}
}
