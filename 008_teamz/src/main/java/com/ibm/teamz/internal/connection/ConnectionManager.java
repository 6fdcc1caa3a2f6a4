/*
 * Loads repository credentials from a comma-separated config file into one static map, and answers
 * lookups from that map by exact URL string. init must run before any lookup can return a result.
 * Each entry is a ConnectionParameters that logs in lazily on first use. Entries are only added or
 * overwritten, never removed, so calling init again merges a second file into the map.
 */
package com.ibm.teamz.internal.connection;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.rseminer.FileAgentMiner;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectionManager {
	private static final Log logger = LogFactory
			.getLog(FileAgentMiner.class);
	/**
	 * Keyed by the URL string exactly as init stored it; a later line with the same key replaces
	 * the earlier entry.
	 */
	private static HashMap connections = new HashMap();

	/**
	 * The config file contains url, user, password 
	 * @param path
	 * @throws FileNotFoundException
	 */
	public static void init(String path) throws FileNotFoundException {
		logger.debug("Load config file : " + path);
		// A missing file throws FileNotFoundException here, before the try block, so the caller
		// sees it and the map stays unchanged.
		BufferedReader in = new BufferedReader(new FileReader(path));
		String line;
		try {
			while ((line = in.readLine()) != null) {
				logger.debug("Line " + line);
				if (line.contains(",")) {
					// Limit -1 keeps trailing empty fields, so "url,user," gives three fields with
					// an empty password and is kept, while "url,user" gives two and is skipped;
					// fields past the third are ignored.
					String[] fields = line.split(",", -1);
					if (fields.length < 3) {
						continue;
					}
					Matcher matcher = null;
		            Pattern pattern = Pattern.compile("(http(s{0,1})://)([^/:]+)((:[0-9]*){0,1}(/.*){0,1})");
			        matcher = pattern.matcher(fields[0]);
			         if(matcher.matches()) {
			              // on a bien un matcher valide
			              String protocol = matcher.group(1) ;
			              String host = matcher.group(3) ;
			              String end = matcher.group(4) ;
			              try {
			            	  InetAddress hostInetAddress=InetAddress.getByName(host);
			            	  String hostAddress = protocol + hostInetAddress.getHostAddress() + end;
			            	  // The same credentials are stored twice, under the numeric address
			            	  // and under the host name, so a lookup by either form matches; each
			            	  // key gets its own ConnectionParameters and so its own cached login.
			            	  connections.put(hostAddress, new ConnectionParameters(hostAddress, fields[1],fields[2]));
			            	  logger.debug("Add " + hostAddress + " user: "+ fields[1]);
			            	  hostAddress = protocol + hostInetAddress.getHostName() + end;
			            	  connections.put(hostAddress, new ConnectionParameters(hostAddress, fields[1],fields[2]));
			            	  logger.debug("Add " + hostAddress + " user: "+ fields[1]);
			              } catch (Exception e) {
			            	  // If the host cannot be resolved, the line is stored under its URL
			            	  // unchanged.
			            	  connections.put(fields[0], new ConnectionParameters(fields[0], fields[1],fields[2]));
			            	  logger.debug("Add " + fields[0] + " user: "+ fields[1]);
			              }  
			         } else {
						  // Not a valid URL
			        	  connections.put(fields[0], new ConnectionParameters(fields[0], fields[1],fields[2]));
			        	  logger.debug("Add " + fields[0] + " user: "+ fields[1]);
					 }
				}
			}
		} catch (IOException e) {
			// Ignore this
		} finally {
			// A read error above ends loading quietly and keeps the entries already added.
			try {
				in.close();
			} catch (IOException e) {
				// Ignore this
			}
		}
		logger.debug("Load config file : " + path + " done");
	}

	/**
	 * Returns null when no entry matches the URL; otherwise the entry logs in on its first call
	 * and returns the same repository object on later calls.
	 */
	public static ITeamRepository getIteamConnection(String URL)
			throws FileAgentRepositoryException {
		logger.debug("getIteamConnection:" + URL);
		ConnectionParameters connexion = ((ConnectionParameters) connections
				.get(URL));
		if (connexion != null) {
			return connexion.getITeamConnection();
		} else {
			return null;
		}
	}

	/**
	 * Reports only whether init stored an entry for this exact URL; it does not log in.
	 */
	public static boolean checkIteamRepository(String URL) {
		logger.debug("checkIteamRepository:" + URL);
		ConnectionParameters connexion = ((ConnectionParameters) connections
				.get(URL));
		if (connexion != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null when the URL has no entry, and the miner passes that null on to credential
	 * requests.
	 */
	public static String getUser(String URL) {
		ConnectionParameters connexion = ((ConnectionParameters) connections
				.get(URL));
		if (connexion != null) {
			return connexion.getUser();
		} else {
			return null;
		}
	}

	public static String getPasswd(String URL) {
		ConnectionParameters connexion = ((ConnectionParameters) connections
				.get(URL));
		if (connexion != null) {
			return connexion.getPasswd();
		} else {
			return null;
		}
	}
}
