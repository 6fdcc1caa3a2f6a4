// Stand-in for the team platform: the EMF form of a content reference.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.UUID;

public interface Content extends Helper, IContent {

	void setContentId(UUID value);

	void setContentType(String value);

	void setCharacterEncoding(String value);

	void setRawLength(long value);

	void setEstimatedConvertedLength(long value);
}
