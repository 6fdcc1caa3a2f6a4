/*
 * Defines four result constants that code handling a message enqueue can compare or switch on.
 */
package com.ibm.teamz.supa.server.internal.v1.messaging;

	public enum MessageEnqueueResult {
		OK,
		NO_CLIENT,
		UNSUPPORTED_VERSION,
		QUEUE_INACTIVE;
	}
