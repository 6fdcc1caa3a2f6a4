/*
 * Defines a helper holding an indexing schedule: an interval, an hour and minute for requests, one
 * flag for each weekday, a flag enabling the schedule and a flag for indexing on source change.
 * Every attribute follows get, set, unset and isSet.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;

public interface IndexingSchedule extends Helper, IIndexingSchedule {

	public int getIndexingInterval();

	public void setIndexingInterval(int value);

	public void unsetIndexingInterval();

	public boolean isSetIndexingInterval();
	
	/**
	 * Hour and minute are plain ints, and the setter signatures place no bound on them, such as 0
	 * to 23 or 0 to 59.
	 */
	public int getIndexRequestHour();

	public void setIndexRequestHour(int value);

	public void unsetIndexRequestHour();

	public boolean isSetIndexRequestHour();
	
	public int getIndexRequestMinute();

	public void setIndexRequestMinute(int value);

	public void unsetIndexRequestMinute();

	public boolean isSetIndexRequestMinute();
	
	/**
	 * The seven weekday flags are independent; running on Monday and Thursday alone means those
	 * two are true and the other five false.
	 */
	public boolean isIndexRequestOnMonday();

	public void setIndexRequestOnMonday(boolean value);

	public void unsetIndexRequestOnMonday();

	public boolean isSetIndexRequestOnMonday();
	
	public boolean isIndexRequestOnTuesday();

	public void setIndexRequestOnTuesday(boolean value);

	public void unsetIndexRequestOnTuesday();

	public boolean isSetIndexRequestOnTuesday();
	
	public boolean isIndexRequestOnWednesday();

	public void setIndexRequestOnWednesday(boolean value);

	public void unsetIndexRequestOnWednesday();

	public boolean isSetIndexRequestOnWednesday();
	
	public boolean isIndexRequestOnThursday();

	public void setIndexRequestOnThursday(boolean value);

	public void unsetIndexRequestOnThursday();

	public boolean isSetIndexRequestOnThursday();
	
	public boolean isIndexRequestOnFriday();

	public void setIndexRequestOnFriday(boolean value);

	public void unsetIndexRequestOnFriday();

	public boolean isSetIndexRequestOnFriday();
	
	public boolean isIndexRequestOnSaturday();

	public void setIndexRequestOnSaturday(boolean value);

	public void unsetIndexRequestOnSaturday();

	public boolean isSetIndexRequestOnSaturday();
	
	public boolean  isIndexRequestOnSunday();

	public void setIndexRequestOnSunday(boolean value);

	public void unsetIndexRequestOnSunday();

	public boolean isSetIndexRequestOnSunday();
	
	public boolean isScheduleEnabled();

	public void setScheduleEnabled(boolean value);

	public void unsetScheduleEnabled();

	public boolean isSetScheduleEnabled();
	
	/**
	 * The accessor names spell Inexing as they stand, and implementers and callers must match that
	 * spelling exactly.
	 */
	public boolean isInexingOnSourceChange();

	public void setInexingOnSourceChange(boolean value);

	public void unsetInexingOnSourceChange();

	public boolean isSetInexingOnSourceChange();
}
