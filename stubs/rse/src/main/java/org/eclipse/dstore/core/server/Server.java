// Stand-in for the remote-system framework (dstore): the server, its miners (from a miners list) and uploads.
package org.eclipse.dstore.core.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;

/**
 * A server with the miners named in a miners list (one class name a line; blank lines and lines
 * starting with # are skipped). Clients upload files to it for a byte stream handler.
 * <p>
 * {@code java org.eclipse.dstore.core.server.Server <miners list> <handler id> <remote path> <file>}
 * starts the miners, uploads the file under the remote path for the handler, and prints the
 * upload's status (source and value of its status element); the exit status is 0 when the
 * handler reported success.
 */
public class Server {

	private final DataStore dataStore = new DataStore();

	private final List<Miner> miners = new ArrayList<Miner>();

	public Server(File minersList) throws IOException, ReflectiveOperationException {
		BufferedReader in = new BufferedReader(new FileReader(minersList));
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) { //$NON-NLS-1$
					loadMiner(line);
				}
			}
		} finally {
			in.close();
		}
	}

	private void loadMiner(String className) throws ReflectiveOperationException {
		Miner miner = (Miner) Class.forName(className).getDeclaredConstructor().newInstance();
		miner.setDataStore(dataStore);
		miner.extendSchema(dataStore.getDescriptorRoot());
		miner.loadMiner();
		miners.add(miner);
	}

	public DataStore getDataStore() {
		return dataStore;
	}

	public List<Miner> getMiners() {
		return new ArrayList<Miner>(miners);
	}

	/** Uploads the bytes for the handler; answers the upload's status element (null: no such handler). */
	public DataElement upload(String handlerId, String remotePath, byte[] bytes) {
		return dataStore.replaceFile(remotePath, bytes, bytes.length, false, handlerId);
	}

	/** The servers running on the hosts (this JVM does the hosts' part), by host name. */
	private static final java.util.Map<String, Server> HOSTS = new java.util.HashMap<String, Server>();

	/**
	 * The server running on the host: started, the first time a client connects to the host, with
	 * the miners of the list the system property {@code dstore.miners} names (no miners without it).
	 */
	public static synchronized Server forHost(String hostName) throws IOException, ReflectiveOperationException {
		Server server = HOSTS.get(hostName);
		if (server == null) {
			String minersList = System.getProperty("dstore.miners"); //$NON-NLS-1$
			server = minersList != null ? new Server(new File(minersList)) : new Server();
			HOSTS.put(hostName, server);
		}
		return server;
	}

	/** A server without miners. */
	private Server() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("Usage: Server <miners list> <handler id> <remote path> <file>"); //$NON-NLS-1$
			System.exit(2);
		}
		Server server = new Server(new File(args[0]));
		DataElement status = server.upload(args[1], args[2], Files.readAllBytes(new File(args[3]).toPath()));
		if (status == null) {
			System.err.println("No byte stream handler " + args[1]); //$NON-NLS-1$
			System.exit(2);
		}
		System.out.println(status.getAttribute(DE.A_SOURCE) + ": " + status.getAttribute(DE.A_VALUE)); //$NON-NLS-1$
		System.exit("success".equals(status.getAttribute(DE.A_SOURCE)) ? 0 : 1); //$NON-NLS-1$
	}
}
