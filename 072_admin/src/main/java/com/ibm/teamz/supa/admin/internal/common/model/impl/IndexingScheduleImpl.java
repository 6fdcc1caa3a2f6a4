/*
 * Holds one indexing schedule as an EMF model object: an interval, an hour and a minute, seven
 * weekday flags, an enabled flag and a source-change flag. Each feature has a field, a default
 * constant and a bit in ALL_FLAGS. Its setter stores the value, sets the bit and, when
 * eNotificationRequired says listeners want it, sends a SET notification. Its unsetter restores
 * the default, clears the bit and sends UNSET. The reflective eGet, eSet, eUnset and eIsSet
 * subtract EOFFSET_CORRECTION to turn a feature ID into a local number from 1 to 12, call the
 * matching typed accessor, and pass any other ID to HelperImpl. The two local-time hour methods
 * wrap the stored hour with the default zone's current whole-hour offset.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.IndexingSchedule;

import java.util.TimeZone;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Indexing Schedule</b></em>'. The stored
 * indexRequestHour is in GMT, so a schedule written in one time zone fires at the same moment
 * when read in another; the LocalTime accessors convert it to and from the default time zone.
 */
public class IndexingScheduleImpl extends HelperImpl implements IndexingSchedule {
	/**
	 * Bit flags recording which features have been set.
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * Every feature below follows the same pattern: an _EDEFAULT constant that its unsetter
	 * restores, the field itself, and an _ESETFLAG bit in ALL_FLAGS. The bits run from 1 << 1 for
	 * the interval up to 1 << 12 for the source-change flag, so all of them fit in one int.
	 */
	protected static final int INDEXING_INTERVAL_EDEFAULT = 0;

	/**
	 * Stored exactly as given; neither setIndexingInterval nor eSet checks its sign or range.
	 */
	protected int indexingInterval = INDEXING_INTERVAL_EDEFAULT;

	protected static final int INDEXING_INTERVAL_ESETFLAG = 1 << 1;

	/**
	 * unsetIndexRequestHour restores 0, which getIndexRequestHourLocalTime then reports as the
	 * zone offset folded into 0 to 23. For example, in a zone five hours ahead it reports 5.
	 */
	protected static final int INDEX_REQUEST_HOUR_EDEFAULT = 0;

	/**
	 * Holds the raw value from setIndexRequestHour or eSet, with no range check. Only
	 * setIndexRequestHourLocalTime folds its argument into 0 to 23 before storing.
	 */
	protected int indexRequestHour = INDEX_REQUEST_HOUR_EDEFAULT;

	protected static final int INDEX_REQUEST_HOUR_ESETFLAG = 1 << 2;

	protected static final int INDEX_REQUEST_MINUTE_EDEFAULT = 0;

	protected int indexRequestMinute = INDEX_REQUEST_MINUTE_EDEFAULT;

	protected static final int INDEX_REQUEST_MINUTE_ESETFLAG = 1 << 3;

	/**
	 * All seven weekday flags default to false, so a new or fully unset schedule names no day
	 * until setters or eSet turn some on.
	 */
	protected static final boolean INDEX_REQUEST_ON_MONDAY_EDEFAULT = false;

	protected boolean indexRequestOnMonday = INDEX_REQUEST_ON_MONDAY_EDEFAULT;

	protected static final int INDEX_REQUEST_ON_MONDAY_ESETFLAG = 1 << 4;

	protected static final boolean INDEX_REQUEST_ON_TUESDAY_EDEFAULT = false;

	protected boolean indexRequestOnTuesday = INDEX_REQUEST_ON_TUESDAY_EDEFAULT;

	protected static final int INDEX_REQUEST_ON_TUESDAY_ESETFLAG = 1 << 5;

	protected static final boolean INDEX_REQUEST_ON_WEDNESDAY_EDEFAULT = false;

	protected boolean indexRequestOnWednesday = INDEX_REQUEST_ON_WEDNESDAY_EDEFAULT;

	protected static final int INDEX_REQUEST_ON_WEDNESDAY_ESETFLAG = 1 << 6;

	protected static final boolean INDEX_REQUEST_ON_THURSDAY_EDEFAULT = false;

	protected boolean indexRequestOnThursday = INDEX_REQUEST_ON_THURSDAY_EDEFAULT;

	protected static final int INDEX_REQUEST_ON_THURSDAY_ESETFLAG = 1 << 7;

	protected static final boolean INDEX_REQUEST_ON_FRIDAY_EDEFAULT = false;

	protected boolean indexRequestOnFriday = INDEX_REQUEST_ON_FRIDAY_EDEFAULT;

	protected static final int INDEX_REQUEST_ON_FRIDAY_ESETFLAG = 1 << 8;

	protected static final boolean INDEX_REQUEST_ON_SATURDAY_EDEFAULT = false;

	protected boolean indexRequestOnSaturday = INDEX_REQUEST_ON_SATURDAY_EDEFAULT;

	protected static final int INDEX_REQUEST_ON_SATURDAY_ESETFLAG = 1 << 9;

	protected static final boolean INDEX_REQUEST_ON_SUNDAY_EDEFAULT = false;

	protected boolean indexRequestOnSunday = INDEX_REQUEST_ON_SUNDAY_EDEFAULT;

	protected static final int INDEX_REQUEST_ON_SUNDAY_ESETFLAG = 1 << 10;

	/**
	 * Defaults to false, and unsetScheduleEnabled returns it to false, so a new or reset schedule
	 * is disabled.
	 */
	protected static final boolean SCHEDULE_ENABLED_EDEFAULT = false;

	protected boolean scheduleEnabled = SCHEDULE_ENABLED_EDEFAULT;

	protected static final int SCHEDULE_ENABLED_ESETFLAG = 1 << 11;

	protected static final boolean INEXING_ON_SOURCE_CHANGE_EDEFAULT = false;

	protected boolean inexingOnSourceChange = INEXING_ON_SOURCE_CHANGE_EDEFAULT;

	protected static final int INEXING_ON_SOURCE_CHANGE_ESETFLAG = 1 << 12;

	// The offset correction to eliminate any features which are in the
	// superfeatures but not in this class.
	private static final int EOFFSET_CORRECTION = AdminPackage.Literals.INDEXING_SCHEDULE.getFeatureID(AdminPackage.Literals.INDEXING_SCHEDULE__INDEXING_INTERVAL) - 1;

	/**
	 * Protected, so only subclasses and classes in this package can construct it directly. All
	 * fields start at their defaults with every set bit clear.
	 */
	protected IndexingScheduleImpl()
	{
		super();
	}

	/**
	 * Names the EClass that EMF reflection uses for this object. Its feature list supplies the IDs
	 * that EOFFSET_CORRECTION is measured against.
	 */
	protected EClass eStaticClass()
	{
		return AdminPackage.Literals.INDEXING_SCHEDULE;
	}

	@Override
	public int getIndexingInterval()
	{
		return indexingInterval;
	}

	/**
	 * Marks the feature set and notifies even when the new value equals the old one. The
	 * notification's last argument is true only on the first set after construction or an unset,
	 * which tells listeners that the set state changed.
	 */
	@Override
	public void setIndexingInterval(int newIndexingInterval)
	{
		int oldIndexingInterval = indexingInterval;
		indexingInterval = newIndexingInterval;
		// The old bit must be read before the OR below; otherwise the notification could never
		// report an unset-to-set change.
		boolean oldIndexingIntervalESet = (ALL_FLAGS & INDEXING_INTERVAL_ESETFLAG) != 0;
		ALL_FLAGS |= INDEXING_INTERVAL_ESETFLAG;
		// The field and bit are already updated here, so skipping the notification changes only
		// what listeners hear, not the state.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldIndexingInterval, indexingInterval, !oldIndexingIntervalESet));
	}

	/**
	 * Puts back 0 and clears the bit. The last notification argument is the old set state, so
	 * unsetting a feature that is already unset still notifies but reports no set-state change.
	 */
	@Override
	public void unsetIndexingInterval()
	{
		int oldIndexingInterval = indexingInterval;
		boolean oldIndexingIntervalESet = (ALL_FLAGS & INDEXING_INTERVAL_ESETFLAG) != 0;
		indexingInterval = INDEXING_INTERVAL_EDEFAULT;
		ALL_FLAGS &= ~(INDEXING_INTERVAL_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldIndexingInterval, INDEXING_INTERVAL_EDEFAULT, oldIndexingIntervalESet));
	}

	/**
	 * Reports the bit, not the value: after setIndexingInterval(0) this returns true even though
	 * the value equals the default.
	 */
	@Override
	public boolean isSetIndexingInterval()
	{
		return (ALL_FLAGS & INDEXING_INTERVAL_ESETFLAG) != 0;
	}

	@Override
	public int getIndexRequestHour()
	{
		return indexRequestHour;
	}

	/**
	 * Stores the hour unconverted and unchecked. Both eSet with local number 2 and
	 * setIndexRequestHourLocalTime arrive here, so listeners always see the stored form.
	 */
	@Override
	public void setIndexRequestHour(int newIndexRequestHour)
	{
		int oldIndexRequestHour = indexRequestHour;
		indexRequestHour = newIndexRequestHour;
		boolean oldIndexRequestHourESet = (ALL_FLAGS & INDEX_REQUEST_HOUR_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_REQUEST_HOUR_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldIndexRequestHour, indexRequestHour, !oldIndexRequestHourESet));
	}

	@Override
	public void unsetIndexRequestHour()
	{
		int oldIndexRequestHour = indexRequestHour;
		boolean oldIndexRequestHourESet = (ALL_FLAGS & INDEX_REQUEST_HOUR_ESETFLAG) != 0;
		indexRequestHour = INDEX_REQUEST_HOUR_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_REQUEST_HOUR_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldIndexRequestHour, INDEX_REQUEST_HOUR_EDEFAULT, oldIndexRequestHourESet));
	}

	@Override
	public boolean isSetIndexRequestHour()
	{
		return (ALL_FLAGS & INDEX_REQUEST_HOUR_ESETFLAG) != 0;
	}

	@Override
	public int getIndexRequestMinute()
	{
		return indexRequestMinute;
	}

	/**
	 * The minute is never adjusted for the time zone. The local-time methods shift only the hour,
	 * so the minute reads the same in every zone.
	 */
	@Override
	public void setIndexRequestMinute(int newIndexRequestMinute)
	{
		int oldIndexRequestMinute = indexRequestMinute;
		indexRequestMinute = newIndexRequestMinute;
		boolean oldIndexRequestMinuteESet = (ALL_FLAGS & INDEX_REQUEST_MINUTE_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_REQUEST_MINUTE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldIndexRequestMinute, indexRequestMinute, !oldIndexRequestMinuteESet));
	}

	@Override
	public void unsetIndexRequestMinute()
	{
		int oldIndexRequestMinute = indexRequestMinute;
		boolean oldIndexRequestMinuteESet = (ALL_FLAGS & INDEX_REQUEST_MINUTE_ESETFLAG) != 0;
		indexRequestMinute = INDEX_REQUEST_MINUTE_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_REQUEST_MINUTE_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldIndexRequestMinute, INDEX_REQUEST_MINUTE_EDEFAULT, oldIndexRequestMinuteESet));
	}

	@Override
	public boolean isSetIndexRequestMinute()
	{
		return (ALL_FLAGS & INDEX_REQUEST_MINUTE_ESETFLAG) != 0;
	}

	@Override
	public boolean isIndexRequestOnMonday()
	{
		return indexRequestOnMonday;
	}

	/**
	 * Follows the same pattern as setIndexingInterval, with local feature number 4. Tuesday
	 * through Sunday follow with 5 through 10. Each day keeps its own bit, so days are set and
	 * unset independently of each other.
	 */
	@Override
	public void setIndexRequestOnMonday(boolean newIndexRequestOnMonday)
	{
		boolean oldIndexRequestOnMonday = indexRequestOnMonday;
		indexRequestOnMonday = newIndexRequestOnMonday;
		boolean oldIndexRequestOnMondayESet = (ALL_FLAGS & INDEX_REQUEST_ON_MONDAY_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_REQUEST_ON_MONDAY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, oldIndexRequestOnMonday, indexRequestOnMonday, !oldIndexRequestOnMondayESet));
	}

	@Override
	public void unsetIndexRequestOnMonday()
	{
		boolean oldIndexRequestOnMonday = indexRequestOnMonday;
		boolean oldIndexRequestOnMondayESet = (ALL_FLAGS & INDEX_REQUEST_ON_MONDAY_ESETFLAG) != 0;
		indexRequestOnMonday = INDEX_REQUEST_ON_MONDAY_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_REQUEST_ON_MONDAY_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, oldIndexRequestOnMonday, INDEX_REQUEST_ON_MONDAY_EDEFAULT, oldIndexRequestOnMondayESet));
	}

	@Override
	public boolean isSetIndexRequestOnMonday()
	{
		return (ALL_FLAGS & INDEX_REQUEST_ON_MONDAY_ESETFLAG) != 0;
	}

	@Override
	public boolean isIndexRequestOnTuesday()
	{
		return indexRequestOnTuesday;
	}

	@Override
	public void setIndexRequestOnTuesday(boolean newIndexRequestOnTuesday)
	{
		boolean oldIndexRequestOnTuesday = indexRequestOnTuesday;
		indexRequestOnTuesday = newIndexRequestOnTuesday;
		boolean oldIndexRequestOnTuesdayESet = (ALL_FLAGS & INDEX_REQUEST_ON_TUESDAY_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_REQUEST_ON_TUESDAY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5 + EOFFSET_CORRECTION, oldIndexRequestOnTuesday, indexRequestOnTuesday, !oldIndexRequestOnTuesdayESet));
	}

	@Override
	public void unsetIndexRequestOnTuesday()
	{
		boolean oldIndexRequestOnTuesday = indexRequestOnTuesday;
		boolean oldIndexRequestOnTuesdayESet = (ALL_FLAGS & INDEX_REQUEST_ON_TUESDAY_ESETFLAG) != 0;
		indexRequestOnTuesday = INDEX_REQUEST_ON_TUESDAY_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_REQUEST_ON_TUESDAY_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + EOFFSET_CORRECTION, oldIndexRequestOnTuesday, INDEX_REQUEST_ON_TUESDAY_EDEFAULT, oldIndexRequestOnTuesdayESet));
	}

	@Override
	public boolean isSetIndexRequestOnTuesday()
	{
		return (ALL_FLAGS & INDEX_REQUEST_ON_TUESDAY_ESETFLAG) != 0;
	}

	@Override
	public boolean isIndexRequestOnWednesday()
	{
		return indexRequestOnWednesday;
	}

	@Override
	public void setIndexRequestOnWednesday(boolean newIndexRequestOnWednesday)
	{
		boolean oldIndexRequestOnWednesday = indexRequestOnWednesday;
		indexRequestOnWednesday = newIndexRequestOnWednesday;
		boolean oldIndexRequestOnWednesdayESet = (ALL_FLAGS & INDEX_REQUEST_ON_WEDNESDAY_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_REQUEST_ON_WEDNESDAY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6 + EOFFSET_CORRECTION, oldIndexRequestOnWednesday, indexRequestOnWednesday, !oldIndexRequestOnWednesdayESet));
	}

	@Override
	public void unsetIndexRequestOnWednesday()
	{
		boolean oldIndexRequestOnWednesday = indexRequestOnWednesday;
		boolean oldIndexRequestOnWednesdayESet = (ALL_FLAGS & INDEX_REQUEST_ON_WEDNESDAY_ESETFLAG) != 0;
		indexRequestOnWednesday = INDEX_REQUEST_ON_WEDNESDAY_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_REQUEST_ON_WEDNESDAY_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6 + EOFFSET_CORRECTION, oldIndexRequestOnWednesday, INDEX_REQUEST_ON_WEDNESDAY_EDEFAULT, oldIndexRequestOnWednesdayESet));
	}

	@Override
	public boolean isSetIndexRequestOnWednesday()
	{
		return (ALL_FLAGS & INDEX_REQUEST_ON_WEDNESDAY_ESETFLAG) != 0;
	}

	@Override
	public boolean isIndexRequestOnThursday()
	{
		return indexRequestOnThursday;
	}

	@Override
	public void setIndexRequestOnThursday(boolean newIndexRequestOnThursday)
	{
		boolean oldIndexRequestOnThursday = indexRequestOnThursday;
		indexRequestOnThursday = newIndexRequestOnThursday;
		boolean oldIndexRequestOnThursdayESet = (ALL_FLAGS & INDEX_REQUEST_ON_THURSDAY_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_REQUEST_ON_THURSDAY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7 + EOFFSET_CORRECTION, oldIndexRequestOnThursday, indexRequestOnThursday, !oldIndexRequestOnThursdayESet));
	}

	@Override
	public void unsetIndexRequestOnThursday()
	{
		boolean oldIndexRequestOnThursday = indexRequestOnThursday;
		boolean oldIndexRequestOnThursdayESet = (ALL_FLAGS & INDEX_REQUEST_ON_THURSDAY_ESETFLAG) != 0;
		indexRequestOnThursday = INDEX_REQUEST_ON_THURSDAY_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_REQUEST_ON_THURSDAY_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7 + EOFFSET_CORRECTION, oldIndexRequestOnThursday, INDEX_REQUEST_ON_THURSDAY_EDEFAULT, oldIndexRequestOnThursdayESet));
	}

	@Override
	public boolean isSetIndexRequestOnThursday()
	{
		return (ALL_FLAGS & INDEX_REQUEST_ON_THURSDAY_ESETFLAG) != 0;
	}

	@Override
	public boolean isIndexRequestOnFriday()
	{
		return indexRequestOnFriday;
	}

	@Override
	public void setIndexRequestOnFriday(boolean newIndexRequestOnFriday)
	{
		boolean oldIndexRequestOnFriday = indexRequestOnFriday;
		indexRequestOnFriday = newIndexRequestOnFriday;
		boolean oldIndexRequestOnFridayESet = (ALL_FLAGS & INDEX_REQUEST_ON_FRIDAY_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_REQUEST_ON_FRIDAY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8 + EOFFSET_CORRECTION, oldIndexRequestOnFriday, indexRequestOnFriday, !oldIndexRequestOnFridayESet));
	}

	@Override
	public void unsetIndexRequestOnFriday()
	{
		boolean oldIndexRequestOnFriday = indexRequestOnFriday;
		boolean oldIndexRequestOnFridayESet = (ALL_FLAGS & INDEX_REQUEST_ON_FRIDAY_ESETFLAG) != 0;
		indexRequestOnFriday = INDEX_REQUEST_ON_FRIDAY_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_REQUEST_ON_FRIDAY_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8 + EOFFSET_CORRECTION, oldIndexRequestOnFriday, INDEX_REQUEST_ON_FRIDAY_EDEFAULT, oldIndexRequestOnFridayESet));
	}

	@Override
	public boolean isSetIndexRequestOnFriday()
	{
		return (ALL_FLAGS & INDEX_REQUEST_ON_FRIDAY_ESETFLAG) != 0;
	}

	@Override
	public boolean isIndexRequestOnSaturday()
	{
		return indexRequestOnSaturday;
	}

	@Override
	public void setIndexRequestOnSaturday(boolean newIndexRequestOnSaturday)
	{
		boolean oldIndexRequestOnSaturday = indexRequestOnSaturday;
		indexRequestOnSaturday = newIndexRequestOnSaturday;
		boolean oldIndexRequestOnSaturdayESet = (ALL_FLAGS & INDEX_REQUEST_ON_SATURDAY_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_REQUEST_ON_SATURDAY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9 + EOFFSET_CORRECTION, oldIndexRequestOnSaturday, indexRequestOnSaturday, !oldIndexRequestOnSaturdayESet));
	}

	@Override
	public void unsetIndexRequestOnSaturday()
	{
		boolean oldIndexRequestOnSaturday = indexRequestOnSaturday;
		boolean oldIndexRequestOnSaturdayESet = (ALL_FLAGS & INDEX_REQUEST_ON_SATURDAY_ESETFLAG) != 0;
		indexRequestOnSaturday = INDEX_REQUEST_ON_SATURDAY_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_REQUEST_ON_SATURDAY_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 9 + EOFFSET_CORRECTION, oldIndexRequestOnSaturday, INDEX_REQUEST_ON_SATURDAY_EDEFAULT, oldIndexRequestOnSaturdayESet));
	}

	@Override
	public boolean isSetIndexRequestOnSaturday()
	{
		return (ALL_FLAGS & INDEX_REQUEST_ON_SATURDAY_ESETFLAG) != 0;
	}

	@Override
	public boolean isIndexRequestOnSunday()
	{
		return indexRequestOnSunday;
	}

	@Override
	public void setIndexRequestOnSunday(boolean newIndexRequestOnSunday)
	{
		boolean oldIndexRequestOnSunday = indexRequestOnSunday;
		indexRequestOnSunday = newIndexRequestOnSunday;
		boolean oldIndexRequestOnSundayESet = (ALL_FLAGS & INDEX_REQUEST_ON_SUNDAY_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_REQUEST_ON_SUNDAY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10 + EOFFSET_CORRECTION, oldIndexRequestOnSunday, indexRequestOnSunday, !oldIndexRequestOnSundayESet));
	}

	@Override
	public void unsetIndexRequestOnSunday()
	{
		boolean oldIndexRequestOnSunday = indexRequestOnSunday;
		boolean oldIndexRequestOnSundayESet = (ALL_FLAGS & INDEX_REQUEST_ON_SUNDAY_ESETFLAG) != 0;
		indexRequestOnSunday = INDEX_REQUEST_ON_SUNDAY_EDEFAULT;
		ALL_FLAGS &= ~(INDEX_REQUEST_ON_SUNDAY_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 10 + EOFFSET_CORRECTION, oldIndexRequestOnSunday, INDEX_REQUEST_ON_SUNDAY_EDEFAULT, oldIndexRequestOnSundayESet));
	}

	@Override
	public boolean isSetIndexRequestOnSunday()
	{
		return (ALL_FLAGS & INDEX_REQUEST_ON_SUNDAY_ESETFLAG) != 0;
	}

	@Override
	public boolean isScheduleEnabled()
	{
		return scheduleEnabled;
	}

	/**
	 * Local feature 11. Setting it to false still sets the bit, so isSetScheduleEnabled then
	 * differs from an untouched schedule, although both read false.
	 */
	@Override
	public void setScheduleEnabled(boolean newScheduleEnabled)
	{
		boolean oldScheduleEnabled = scheduleEnabled;
		scheduleEnabled = newScheduleEnabled;
		boolean oldScheduleEnabledESet = (ALL_FLAGS & SCHEDULE_ENABLED_ESETFLAG) != 0;
		ALL_FLAGS |= SCHEDULE_ENABLED_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11 + EOFFSET_CORRECTION, oldScheduleEnabled, scheduleEnabled, !oldScheduleEnabledESet));
	}

	@Override
	public void unsetScheduleEnabled()
	{
		boolean oldScheduleEnabled = scheduleEnabled;
		boolean oldScheduleEnabledESet = (ALL_FLAGS & SCHEDULE_ENABLED_ESETFLAG) != 0;
		scheduleEnabled = SCHEDULE_ENABLED_EDEFAULT;
		ALL_FLAGS &= ~(SCHEDULE_ENABLED_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 11 + EOFFSET_CORRECTION, oldScheduleEnabled, SCHEDULE_ENABLED_EDEFAULT, oldScheduleEnabledESet));
	}

	@Override
	public boolean isSetScheduleEnabled()
	{
		return (ALL_FLAGS & SCHEDULE_ENABLED_ESETFLAG) != 0;
	}

	@Override
	public boolean isInexingOnSourceChange()
	{
		return inexingOnSourceChange;
	}

	/**
	 * Local feature 12, the highest number that the reflective switches and
	 * eDerivedStructuralFeatureID accept.
	 */
	@Override
	public void setInexingOnSourceChange(boolean newInexingOnSourceChange)
	{
		boolean oldInexingOnSourceChange = inexingOnSourceChange;
		inexingOnSourceChange = newInexingOnSourceChange;
		boolean oldInexingOnSourceChangeESet = (ALL_FLAGS & INEXING_ON_SOURCE_CHANGE_ESETFLAG) != 0;
		ALL_FLAGS |= INEXING_ON_SOURCE_CHANGE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12 + EOFFSET_CORRECTION, oldInexingOnSourceChange, inexingOnSourceChange, !oldInexingOnSourceChangeESet));
	}

	@Override
	public void unsetInexingOnSourceChange()
	{
		boolean oldInexingOnSourceChange = inexingOnSourceChange;
		boolean oldInexingOnSourceChangeESet = (ALL_FLAGS & INEXING_ON_SOURCE_CHANGE_ESETFLAG) != 0;
		inexingOnSourceChange = INEXING_ON_SOURCE_CHANGE_EDEFAULT;
		ALL_FLAGS &= ~(INEXING_ON_SOURCE_CHANGE_ESETFLAG);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 12 + EOFFSET_CORRECTION, oldInexingOnSourceChange, INEXING_ON_SOURCE_CHANGE_EDEFAULT, oldInexingOnSourceChangeESet));
	}

	@Override
	public boolean isSetInexingOnSourceChange()
	{
		return (ALL_FLAGS & INEXING_ON_SOURCE_CHANGE_ESETFLAG) != 0;
	}

	/**
	 * Whole hours the default time zone is ahead of GMT now.
	 */
	private static int localOffsetHours()
	{
		// getOffset at the current instant includes any daylight-saving shift in force now.
		// Integer division truncates toward zero: a +5:30 offset of 19,800,000 ms gives 5, and a
		// -3:30 offset gives -3.
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
	}

	@Override
	public int getIndexRequestHourLocalTime()
	{
		// The double modulo keeps the result in 0 to 23 even when the sum is negative, because
		// Java's % keeps the sign of the dividend. Stored 22 at offset +5 gives 27 % 24 = 3.
		// Stored 2 at offset -5 gives -3 % 24 = -3, then (-3 + 24) % 24 = 21.
		return ((getIndexRequestHour() + localOffsetHours()) % 24 + 24) % 24;
	}

	@Override
	public void setIndexRequestHourLocalTime(int indexRequestHourLocalTime)
	{
		// Subtracts the offset and folds the result the same way, then stores it through
		// setIndexRequestHour, so the set bit and the notification follow. Local 3 at offset +5
		// gives -2, then 22. Input outside 0 to 23 folds too: 30 at offset 0 stores 6.
		setIndexRequestHour(((indexRequestHourLocalTime - localOffsetHours()) % 24 + 24) % 24);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		// Subtracting EOFFSET_CORRECTION turns the ID into this class's local number. For example,
		// if the interval's ID in the EClass were 20, the correction would be 19, and ID 22 would
		// give local 3, the minute.
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				// Primitive values are boxed because the reflective API returns Object. The
				// resolve and coreType arguments do not affect these attributes.
				return Integer.valueOf(getIndexingInterval());
			case 2:
				return Integer.valueOf(getIndexRequestHour());
			case 3:
				return Integer.valueOf(getIndexRequestMinute());
			case 4:
				return Boolean.valueOf(isIndexRequestOnMonday());
			case 5:
				return Boolean.valueOf(isIndexRequestOnTuesday());
			case 6:
				return Boolean.valueOf(isIndexRequestOnWednesday());
			case 7:
				return Boolean.valueOf(isIndexRequestOnThursday());
			case 8:
				return Boolean.valueOf(isIndexRequestOnFriday());
			case 9:
				return Boolean.valueOf(isIndexRequestOnSaturday());
			case 10:
				return Boolean.valueOf(isIndexRequestOnSunday());
			case 11:
				return Boolean.valueOf(isScheduleEnabled());
			case 12:
				return Boolean.valueOf(isInexingOnSourceChange());
		}
		// IDs whose local number falls outside 1 to 12 belong to inherited features and go to
		// HelperImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		// newValue must be a non-null Integer for local numbers 1 to 3 and a non-null Boolean for
		// 4 to 12. Any other type throws ClassCastException, and null throws NullPointerException
		// on unboxing, before any field changes.
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				setIndexingInterval(((Integer) newValue).intValue());
				return;
			case 2:
				// The hour goes in exactly as stored, with no time-zone conversion.
				setIndexRequestHour(((Integer) newValue).intValue());
				return;
			case 3:
				setIndexRequestMinute(((Integer) newValue).intValue());
				return;
			case 4:
				setIndexRequestOnMonday(((Boolean) newValue).booleanValue());
				return;
			case 5:
				setIndexRequestOnTuesday(((Boolean) newValue).booleanValue());
				return;
			case 6:
				setIndexRequestOnWednesday(((Boolean) newValue).booleanValue());
				return;
			case 7:
				setIndexRequestOnThursday(((Boolean) newValue).booleanValue());
				return;
			case 8:
				setIndexRequestOnFriday(((Boolean) newValue).booleanValue());
				return;
			case 9:
				setIndexRequestOnSaturday(((Boolean) newValue).booleanValue());
				return;
			case 10:
				setIndexRequestOnSunday(((Boolean) newValue).booleanValue());
				return;
			case 11:
				setScheduleEnabled(((Boolean) newValue).booleanValue());
				return;
			case 12:
				setInexingOnSourceChange(((Boolean) newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		// Each case goes through the typed unsetter, so reflective and typed unsets restore the
		// same default, clear the same bit and notify alike.
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				unsetIndexingInterval();
				return;
			case 2:
				unsetIndexRequestHour();
				return;
			case 3:
				unsetIndexRequestMinute();
				return;
			case 4:
				unsetIndexRequestOnMonday();
				return;
			case 5:
				unsetIndexRequestOnTuesday();
				return;
			case 6:
				unsetIndexRequestOnWednesday();
				return;
			case 7:
				unsetIndexRequestOnThursday();
				return;
			case 8:
				unsetIndexRequestOnFriday();
				return;
			case 9:
				unsetIndexRequestOnSaturday();
				return;
			case 10:
				unsetIndexRequestOnSunday();
				return;
			case 11:
				unsetScheduleEnabled();
				return;
			case 12:
				unsetInexingOnSourceChange();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		// Reflective callers get the same bit test as the typed isSet methods. For local numbers 1
		// to 12 the answer never depends on the stored value.
		switch (featureID - EOFFSET_CORRECTION)
		{
			case 1:
				return isSetIndexingInterval();
			case 2:
				return isSetIndexRequestHour();
			case 3:
				return isSetIndexRequestMinute();
			case 4:
				return isSetIndexRequestOnMonday();
			case 5:
				return isSetIndexRequestOnTuesday();
			case 6:
				return isSetIndexRequestOnWednesday();
			case 7:
				return isSetIndexRequestOnThursday();
			case 8:
				return isSetIndexRequestOnFriday();
			case 9:
				return isSetIndexRequestOnSaturday();
			case 10:
				return isSetIndexRequestOnSunday();
			case 11:
				return isSetScheduleEnabled();
			case 12:
				return isSetInexingOnSourceChange();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass)
	{
		// Returning -1 tells EMF that no feature of this class corresponds to any base feature of
		// IIndexingSchedule.
		if (baseClass == IIndexingSchedule.class)
		{
			return -1;
		}
		if (baseClass == IndexingSchedule.class)
		{
			// Applies the same local-number test as the reflective switches. A match returns the
			// ID unchanged, so the IDs seen through IndexingSchedule and through this class
			// coincide; anything else gives -1.
			int local = baseFeatureID - EOFFSET_CORRECTION;
			return local >= 1 && local <= 12 ? baseFeatureID : -1;
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString()
	{
		// An unresolved proxy shows only HelperImpl's text and none of the feature values.
		if (eIsProxy())
			return super.toString();

		// Each feature prints its value when its bit is set and <unset> otherwise. A schedule with
		// only the hour set to 3 prints "indexingInterval: <unset>, indexRequestHour: 3" and
		// <unset> for the rest. The hour shown is the stored one, not the local one.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (indexingInterval: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEXING_INTERVAL_ESETFLAG) != 0)
			result.append(indexingInterval);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", indexRequestHour: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_REQUEST_HOUR_ESETFLAG) != 0)
			result.append(indexRequestHour);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", indexRequestMinute: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_REQUEST_MINUTE_ESETFLAG) != 0)
			result.append(indexRequestMinute);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", indexRequestOnMonday: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_REQUEST_ON_MONDAY_ESETFLAG) != 0)
			result.append(indexRequestOnMonday);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", indexRequestOnTuesday: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_REQUEST_ON_TUESDAY_ESETFLAG) != 0)
			result.append(indexRequestOnTuesday);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", indexRequestOnWednesday: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_REQUEST_ON_WEDNESDAY_ESETFLAG) != 0)
			result.append(indexRequestOnWednesday);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", indexRequestOnThursday: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_REQUEST_ON_THURSDAY_ESETFLAG) != 0)
			result.append(indexRequestOnThursday);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", indexRequestOnFriday: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_REQUEST_ON_FRIDAY_ESETFLAG) != 0)
			result.append(indexRequestOnFriday);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", indexRequestOnSaturday: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_REQUEST_ON_SATURDAY_ESETFLAG) != 0)
			result.append(indexRequestOnSaturday);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", indexRequestOnSunday: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INDEX_REQUEST_ON_SUNDAY_ESETFLAG) != 0)
			result.append(indexRequestOnSunday);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", scheduleEnabled: "); //$NON-NLS-1$
		if ((ALL_FLAGS & SCHEDULE_ENABLED_ESETFLAG) != 0)
			result.append(scheduleEnabled);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", inexingOnSourceChange: "); //$NON-NLS-1$
		if ((ALL_FLAGS & INEXING_ON_SOURCE_CHANGE_ESETFLAG) != 0)
			result.append(inexingOnSourceChange);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

} // IndexingScheduleImpl
