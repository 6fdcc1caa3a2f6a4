// Stand-in for the team platform: one row of a data query result.
package com.ibm.team.repository.common.internal.querypath;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataRow;

import java.sql.Timestamp;
import java.util.Date;

public class DataRow implements IDataRow {

	private final Object[] values;

	public DataRow(Object[] values) {
		this.values = values;
	}

	public int size() {
		return values.length;
	}

	public Object getValue(int column) {
		return values[column];
	}

	public String getString(int column) {
		return values[column] == null ? null : values[column].toString();
	}

	public int getInt(int column) {
		return values[column] == null ? 0 : ((Number) values[column]).intValue();
	}

	public long getLong(int column) {
		Object value = values[column];
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		return value == null ? 0 : ((Number) value).longValue();
	}

	public boolean getBoolean(int column) {
		return Boolean.TRUE.equals(values[column]);
	}

	public UUID getUUID(int column) {
		return (UUID) values[column];
	}

	public Timestamp getTimestamp(int column) {
		Object value = values[column];
		return value == null ? null : value instanceof Timestamp ? (Timestamp) value : new Timestamp(((Date) value).getTime());
	}

	public IItemHandle getItemHandle(int column) {
		return (IItemHandle) values[column];
	}
}
