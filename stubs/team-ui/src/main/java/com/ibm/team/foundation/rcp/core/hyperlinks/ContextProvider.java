// Stand-in for the team platform UI: what the place a hyperlink is opened from tells its handler (handlers here need nothing of it).
package com.ibm.team.foundation.rcp.core.hyperlinks;

/** Handed to a hyperlink handler with the link; may be null. */
public abstract class ContextProvider {
}
