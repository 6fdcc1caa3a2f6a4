// Stand-in for the team platform: the tags attribute type (a work item's tags as one text).
package com.ibm.team.workitem.common.model;

import java.util.ArrayList;
import java.util.List;

public final class TagsAttributeType {

	private TagsAttributeType() {
	}

	/** The tags of a text: separated by commas or blanks, each once, in lower case. */
	public static List<String> parseTags(String tags) {
		List<String> result = new ArrayList<String>();
		if (tags == null) {
			return result;
		}
		for (String tag : tags.split("[,\\s]+")) { //$NON-NLS-1$
			String clean = tag.trim().toLowerCase();
			if (clean.length() > 0 && !result.contains(clean)) {
				result.add(clean);
			}
		}
		return result;
	}
}
