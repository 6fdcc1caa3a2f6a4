// Stand-in for the team platform UI: gives the rich-hover preview (HTML), text and title of objects of one domain.
package com.ibm.team.jface.preview;

import java.util.HashMap;

public interface IDomainAdapter {

	/** How the preview is shown. */
	class Info {
		/** True when the preview is embedded in another one (only a short form is wanted). */
		public boolean isEmbeddeble;
	}

	/** Appends the HTML body of the preview of the input to the buffer; the header map takes head entries. */
	void generateContentAsHTML(HashMap htmlHeader, StringBuffer out, Object input, Info info);

	/** The preview as plain text, or null. */
	String generateContentAsText(Object input);

	/** The title of the preview, or null. */
	String generateTitle(Object input);
}
