package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.ISUPAMessageService;
import com.ibm.teamz.supa.server.messageClient.IThrowableHandler;

import java.util.List;

/**
 * @see #MessageLoop(ISUPAMessageService, UUID)
 */
public class MessageLoop extends RoutingMessageHandler implements Runnable {
	private final ISUPAMessageService messageService;
	private volatile boolean batchFetch;
	private volatile boolean active;
	private boolean fastExitBatch;
	private final UUID engineUUID;
	/**
	 * Create a new message loop.  The loop is active by default, batch fetch is off
	 * and fast exit is on.
	 * @param messageService
	 * @param engineUUID
	 */
	public MessageLoop(ISUPAMessageService messageService, UUID engineUUID) {
		super();
		this.messageService = messageService;
		this.engineUUID = engineUUID;
		this.active = true;
		this.batchFetch = false;
		this.fastExitBatch = true;
	}

	/**
	 * @return true if this message handler is active.
	 * Shutdown is handled by setting this value to false.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Activates or disactivates this message loop.
	 * @param active
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Get the batch mode of this loop.  If true, then the loop fetches all available
	 * messages on each pass; otherwise it fetches one message at a time.
	 * @return true if batch fetching is enabled
	 */
	public boolean isBatchFetch() {
		return batchFetch;
	}

	/**
	 * @param batchFetch true to fetch all available messages on each pass
	 */
	public void setBatchFetch(boolean batchFetch) {
		this.batchFetch = batchFetch;
	}

	/**
	 * If true and the loop is active, 
	 * messages will presented as pulled until all messages are consumed or until active = false.
	 * If the loop is active and if this value is false (not recommended), all messages
	 * will be pulled from the server and then this will go through these messages
	 * regardless of the state of active.
	 * Note: this only occurs when batch fetch is active
	 * @return true if fast exit is enabled
	 */
	public boolean isFastExitBatch() {
		return fastExitBatch;
	}

	/**
	 * Set the fast exit mode, see isFastExitBatch();
	 * @param fastExitBatch
	 */
	public void setFastExitBatch(boolean fastExitBatch) {
		this.fastExitBatch = fastExitBatch;
	}
	/**
	 * Main message loop, use SetActive to deactivate
	 */
	public void run() {
		// Checked once per pass, so clearing active takes effect only after the current fetch and
		// its handling finish.
		while(active) {
			try {
				if(batchFetch) {
					List<? extends IMessage> messages = messageService.fetchAllAvailableV4(engineUUID);
					// Holds this object's monitor for the whole batch, so synchronized members
					// such as handler registration wait until the batch ends.
					synchronized(this) {
						for(IMessage message : messages) {
							// With fast exit on, fetched messages left after active turns false
							// are neither handled nor passed to processedOk.
							if(fastExitBatch && !active)	break;
							loopHandle(message);
						}
					}
				} else {
					// A null fetch result is passed on; handle treats null as handled and
					// processedOk still receives null.
					loopHandle(messageService.fetchNextV4(engineUUID));
				}
			} catch(Throwable t) {
				handleThrowable(t);
			}
		}
	}
	/**
	 * Note we call processedOk after the handlers have handled the message
	 * @param message
	 * @throws TeamRepositoryException
	 */
	private void loopHandle(IMessage message) throws TeamRepositoryException {
		// The outer catch covers a throwable raised by the throwable handler in the inner catch;
		// it is reported once more.
		try {
			try {
				// processedOk runs whether handle returned true or false, since handle never
				// throws.
				handle(message);
				processedOk(message);
			} catch(Throwable t) {
				handleThrowable(t);
			}
		} catch(Throwable t) {
			handleThrowable(t);
		}
	}
	/**
	 * With no handler set, the throwable is dropped.
	 */
	private void handleThrowable(Throwable t) {
		IThrowableHandler handler = getThrowableHandler();
		if(handler != null) {
			handler.handleThrowable(t);
		}
	}
	/**
	 * Subclass to indicate that the message was processed with no issues.  This method is called
	 * after all handlers have handled a message.
	 * @param message
	 * @throws TeamRepositoryException
	 */
	protected void processedOk(IMessage message) throws TeamRepositoryException {
		
	}
}
