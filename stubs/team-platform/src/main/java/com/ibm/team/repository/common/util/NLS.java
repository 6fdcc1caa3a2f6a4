// Stand-in for the team platform: binds values into message texts.
package com.ibm.team.repository.common.util;

import java.text.MessageFormat;

/** Binds values to the {0}, {1}... placeholders of a message. */
public final class NLS {

	private NLS() {
	}

	/** Binds the first value to {0} and the further values to {1}, {2}... */
	public static String bind(String message, Object binding, Object... bindings) {
		Object[] all = new Object[1 + (bindings == null ? 0 : bindings.length)];
		all[0] = binding;
		if (bindings != null) {
			System.arraycopy(bindings, 0, all, 1, bindings.length);
		}
		return format(message, all);
	}

	private static String format(String message, Object[] values) {
		if (message == null) {
			return null;
		}
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) {
				values[i] = "null"; //$NON-NLS-1$
			} else if (!(values[i] instanceof Number) && !(values[i] instanceof java.util.Date)) {
				values[i] = values[i].toString();
			}
		}
		try {
			return MessageFormat.format(message.replace("'", "''"), values); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IllegalArgumentException e) {
			return message;
		}
	}
}
