package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.ISUPAMessageService;
import com.ibm.teamz.supa.server.messageClient.IThrowableHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Simple router class to route several messages to their appropriate
 * handlers.<br/>
 * The message will be routed to ALL handlers that are registered for
 * an IMessage interface that the message implements.
 */
public class MessageRouter extends RoutingMessageHandler {
	private MessageLoop messageLoop;
	private ExecutorServiceMessageHandler<IMessage> serviceHandler;
	private ISUPAMessageService messageService;
	/**
	 * Atomic because pool threads read it while callers may change it.
	 */
	private AtomicBoolean autoRespond;
	private Thread loopThread;
	private final UUID engineUUID;
	
	public MessageRouter(ISUPAMessageService messageService, UUID engineUUID) {
		super();
		this.engineUUID = engineUUID;
		this.messageService = messageService;
		// The loop's handlers are replaced on every start, so routes registered on it directly do
		// not survive.
		messageLoop = new MessageLoop(messageService, engineUUID);
		autoRespond = new AtomicBoolean(false);
	}
	/**
	 * If set to true, this will automatically response across the service layer
	 * when each of the message service handlers are complete.
	 * If false, then you, as the implementor, must call APIs 
	 * to mark a given message as complete (responses can be complete, then batch fetched)
	 * @return true if the execution or fetch routine will auto complete each message.
	 * default is false.
	 */
	public boolean isAutoRespond() {
		return autoRespond.get();
	}

	/**
	 * If set to true, the fetch will respond across the service to 
	 * indicate that execution (or fetch) has completed of the given message.
	 * If false, then the client is responsible for marking each message as complete.
	 * @param autoRespond
	 */
	public void setAutoRespond(boolean autoRespond) {
		this.autoRespond.set(autoRespond);
	}
	
	/**
	 * Allows batch style message fetching.
	 * @return true if this uses batch style, false if on each service call only 1 message is read
	 */
	public boolean isBatchFetch() {
		return messageLoop.isBatchFetch();
	}

	/**
	 * If set, will fetch all available messages on each pass.
	 * @param batchFetch
	 */
	public void setBatchFetch(boolean batchFetch) {
		messageLoop.setBatchFetch(batchFetch);
	}
	
	@Override
	public void setThrowableHandler(IThrowableHandler throwableHandler) {
		super.setThrowableHandler(throwableHandler);
		// Also given to the loop, so fetch failures and failures inside handlers reach the same
		// handler.
		messageLoop.setThrowableHandler(throwableHandler);
	}
	private ExecutorServiceMessageHandler<IMessage> createServiceHandler() {
		ExecutorServiceMessageHandler<IMessage> result = new ExecutorServiceMessageHandler<IMessage>();
		
		// Cached pool: a new thread is created per message when none is idle, so concurrent
		// handlers are unbounded. Daemon threads keep pending work from holding the JVM open.
		ExecutorService execService = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread tResult = new Thread(r);
				tResult.setDaemon(true);
				return tResult;
			}
		});
		result.setExecService(execService);
		result.setHandlerFactory(new RunnableMessageHandlerFactory() {
			public <T extends IMessage> AbstractRunnableMessageHandler<T> createHandler(final T message) {
				return new AbstractRunnableMessageHandler<T>(message) {
					@Override
					public boolean handle(final T message) {
						// Dispatches to this router's own registered handlers, on the pool thread
						// rather than the loop thread.
						boolean result = MessageRouter.this.handle(message);
						try {
							// The reported result is false when any of this router's handlers
							// threw.
							if(autoRespond.get()) {
								MessageRouter.this.messageService.responseCompletedV4(engineUUID, message.getId(), result);
							}
						} catch(TeamRepositoryException trE) {
							// failures to send the response are ignored
						}
						return result;
					}
				};
			}
		});
		return result;
	}
	
	/**
	 * @return true if the message loop is running
	 */
	public boolean isRunning() {
		// A thread not yet started or already finished counts as not running; pool threads are not
		// considered.
		if(loopThread != null && loopThread.isAlive()) {
			return true;
		}
		return false;
	}
	/**
	 * Starts processing/fetching.  Returns immediately.
	 */
	public void start() {
		// Calling start while the loop thread is alive does nothing.
		if(isRunning())	return;
		loopThread = new Thread(messageLoop);
		loopThread.setName("MessageLoop");
		// Each start builds a fresh pool, since a pool shut down by startShutdown cannot accept
		// new tasks.
		this.serviceHandler = createServiceHandler();
		// Every message implements IMessage, so after this single route every fetched message goes
		// to the pool.
		messageLoop.deregisterAll();
		messageLoop.registerHandler(IMessage.class, serviceHandler);
		// Must be set before the thread starts, or after an earlier shutdown the loop would exit
		// at once.
		messageLoop.setActive(true);
		loopThread.setDaemon(true);
		loopThread.start();
	}
	/**
	 * Will stop new items from being fetched to the fetcher,
	 * and will not allow new message handlers to run.  Running handlers
	 * are allowed to complete.
	 * This returns immediately, to make sure all threads are completed,
	 * then check to see when (or if) isRunning() returns false.
	 * @see #awaitTermination(long, TimeUnit)
	 * @see #isRunning()
	 */
	public void startShutdown() {
		startShutdown(false);
	}
	/** See startShutdown()
	 * @param force if true, it will Interrupt the running threads and not allow them to complete or manage themselves.<br/>
	 * Only set to true if you really know what you're doing.
	 */
	public void startShutdown(boolean force) {
		// Clearing active first stops further fetches; a message from a fetch already in progress
		// is dropped by the shut-down pool.
		messageLoop.setActive(false);
		if(serviceHandler != null) {
			ExecutorService service = serviceHandler.getExecService();
			if(force)
				service.shutdownNow();
			else
				service.shutdown();
		}
	}
	
	/**
	 * Will wait until all thread executions are complete
	 * @param timeout
	 * @param unit
	 * @return true if completed normally, false if timed out
	 * @see ExecutorService#awaitTermination(long, TimeUnit)
	 */
	public boolean awaitTermination(long timeout, TimeUnit unit) {
		// Before the first start there is nothing to wait for.
		if(serviceHandler == null)	return true;
		ExecutorService execService = serviceHandler.getExecService();
		if(execService.isTerminated()) {
			return true;
		}
		try { 
			return execService.awaitTermination(timeout, unit);
		} catch(InterruptedException iE) {
			Thread.currentThread().interrupt();
			return false;
		}
	}
	
}
