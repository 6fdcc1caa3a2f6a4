// Stand-in for the team platform: one page of item or data query results.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataQueryPage;
import com.ibm.team.repository.common.query.IDataRow;
import com.ibm.team.repository.common.query.IItemQueryPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A page of results: item handles (item queries) or rows (data queries). */
public class QueryPage implements IItemQueryPage, IDataQueryPage {

	private final UUID token;

	private final int start;

	private final int total;

	private final List<?> results;

	/** The page [start, start + size) of all results. */
	public QueryPage(UUID token, List<?> allResults, int start, int pageSize) {
		this.token = token;
		this.total = allResults.size();
		this.start = Math.min(Math.max(start, 0), total);
		int end = pageSize <= 0 ? total : (int) Math.min((long) this.start + pageSize, total);
		this.results = Collections.unmodifiableList(new ArrayList<Object>(allResults.subList(this.start, end)));
	}

	public UUID getToken() {
		return token;
	}

	public int getStartPosition() {
		return start;
	}

	public int getNextStartPosition() {
		return hasNext() ? start + results.size() : -1;
	}

	public boolean hasNext() {
		return start + results.size() < total;
	}

	public int getSize() {
		return results.size();
	}

	public int getResultSize() {
		return total;
	}

	public List getItemHandles() {
		return results;
	}

	public IItemHandle[] handlesAsArray() {
		return results.toArray(new IItemHandle[results.size()]);
	}

	public IDataRow getRow(int index) {
		return new DataRow((Object[]) results.get(index));
	}

	public List getRows() {
		List<IDataRow> rows = new ArrayList<IDataRow>();
		for (int i = 0; i < results.size(); i++) {
			rows.add(getRow(i));
		}
		return rows;
	}
}
