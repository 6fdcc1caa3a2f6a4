// Stand-in for the team platform: a page of data query results.
package com.ibm.team.repository.common.query;

import java.util.List;

public interface IDataQueryPage extends IQueryPage {

	IDataRow getRow(int index);

	List getRows();
}
