/*
 * Checks that an indexing schedule's hour, set while one default time zone is in force, still
 * names the same moment when IndexingScheduleView reads it under another zone.
 */
package com.ibm.teamz.supa.admin.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.view.IndexingScheduleView;

import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class SearchAdminItemFactoryTest {


	@Test
	void scheduledHourKeepsItsMomentAcrossTimeZones() {
		TimeZone saved = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
			IIndexingSchedule schedule = SearchAdminItemFactory.createSearchConfiguration().getIndexingSchedule();
			schedule.setIndexRequestHourLocalTime(1);
			TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
			// 1:00 at GMT+02:00 is 23:00 UTC the day before, and 23:00 UTC is 18:00 at GMT-05:00,
			// so the view must convert through the stored moment and not echo the hour that was
			// set.
			assertEquals(18, new IndexingScheduleView(schedule).getIndexRequestHourLocalTime());
		} finally {
			// The default time zone is JVM-wide, so it is put back even when the assertion fails,
			// keeping other tests unaffected.
			TimeZone.setDefault(saved);
		}
	}
}
