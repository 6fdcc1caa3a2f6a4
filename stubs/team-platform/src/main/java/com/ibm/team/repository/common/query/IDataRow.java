// Stand-in for the team platform: one row of a data query result.
package com.ibm.team.repository.common.query;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;

import java.sql.Timestamp;

public interface IDataRow {

	int size();

	Object getValue(int column);

	String getString(int column);

	int getInt(int column);

	long getLong(int column);

	boolean getBoolean(int column);

	UUID getUUID(int column);

	Timestamp getTimestamp(int column);

	IItemHandle getItemHandle(int column);
}
