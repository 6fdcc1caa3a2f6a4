// Stand-in for the team platform: one comment of a work item's discussion.
package com.ibm.team.workitem.common.model;

import com.ibm.team.foundation.common.text.XMLString;

public interface IComment {

	XMLString getHTMLContent();
}
