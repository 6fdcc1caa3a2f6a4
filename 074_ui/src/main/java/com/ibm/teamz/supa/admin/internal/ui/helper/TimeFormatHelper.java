package com.ibm.teamz.supa.admin.internal.ui.helper;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.eclipse.osgi.util.NLS;

/**
 * Helper class for doing certain kinds of time formatting and manipulation.
 *
  */
public class TimeFormatHelper {
	
	public static final String NEGATIVE_TIME_STRING = "--"; //$NON-NLS-1$
	
	private static final long MILLISECONDS_PER_SECOND = 1000;
	private static final long MILLISECONDS_PER_MINUTE = 60*MILLISECONDS_PER_SECOND;
	private static final long MILLISECONDS_PER_HOUR = 60*MILLISECONDS_PER_MINUTE;
	private static final long HOURS_PER_DAY = 24;


	/**
	 * Format time in the form h M sec ms
	 * 
	  * @param timeInMilliseconds to format
	 * @return Formatted time.
	 */
	public static String formatTime(long timeInMilliseconds) {
		// Only -1 maps to the placeholder. Other negative values are below one second and fall
		// into the millisecond branch.
		if(timeInMilliseconds == -1) {
			return NEGATIVE_TIME_STRING;
		} else if(timeInMilliseconds == 0) {
			return HelperMessages.TimeFormatHelper_ZERO_SECONDS;
		} else if(timeInMilliseconds < MILLISECONDS_PER_SECOND) {
			return (timeInMilliseconds == 1) ? 
					HelperMessages.TimeFormatHelper_ONE_MILLISECOND : NLS.bind(HelperMessages.TimeFormatHelper_X_MILLISECONDS,new Long(timeInMilliseconds));
		} else {
			// Seconds and minutes wrap at 60 but hours do not, so 3,725,000 ms gives 1 hour, 2
			// minutes and 5 seconds.
			long seconds = (timeInMilliseconds/(MILLISECONDS_PER_SECOND)) % 60;
			String secondsString = seconds == 1 ? HelperMessages.TimeFormatHelper_ONE_SECOND : NLS.bind(HelperMessages.TimeFormatHelper_X_SECONDS,new Long(seconds));
			long minutes = (timeInMilliseconds/(MILLISECONDS_PER_MINUTE)) % 60;
			String minutesString = minutes == 1 ? HelperMessages.TimeFormatHelper_ONE_MINUTE :  NLS.bind(HelperMessages.TimeFormatHelper_X_MINUTES,new Long(minutes));
			long hours = (timeInMilliseconds/(MILLISECONDS_PER_HOUR));
			String hoursString = hours == 1 ? HelperMessages.TimeFormatHelper_ONE_HOUR : NLS.bind(HelperMessages.TimeFormatHelper_X_HOURS,new Long(hours));

			// Once there is at least one hour, minutes and seconds are shown even when they are
			// zero.
			if ( hours > 0 ) {
				return NLS.bind(HelperMessages.TimeFormatHelper_HOURS_MINUTES_SECONDS, new Object[]{hoursString,minutesString,secondsString});
			} else if ( minutes > 0 ) {
				return NLS.bind(HelperMessages.TimeFormatHelper_MINUTES_SECONDS, minutesString, secondsString);
			} else {
				return secondsString;
			}
		}
	}
	
	/**
	 * Format time in the form hh:mm:ss, showing milliseconds for times under one second.
	 * 
	  * @param timeInMilliseconds to format
	 * @return Formatted time.
	 */
	public static String formatAbbreviatedTime(long timeInMilliseconds) {
		return formatAbbreviatedTime(timeInMilliseconds, true);
	}
	
	/**
	 * Format time in the form hh:mm:ss.
	 * 
	 * @param timeInMilliseconds to format
	 * @param showMilliseconds true if times under one second should be shown in milliseconds.
	 * @return Formatted time.
	 */
	public static String formatAbbreviatedTime(long timeInMilliseconds, boolean showMilliseconds) {
		if(timeInMilliseconds == -1) {
			return NEGATIVE_TIME_STRING;
		} else {
			long timeInSeconds =timeInMilliseconds/(MILLISECONDS_PER_SECOND);
			long seconds = timeInSeconds % 60;
			long timeInMinutes = timeInSeconds/60;
			long minutes = timeInMinutes % 60;
			long timeInHours = timeInMinutes/60;
			long hours = timeInHours % HOURS_PER_DAY;
			// Seconds get a leading zero only when the total is strictly more than one minute, so
			// 65,000 ms gives "05" while 5,000 ms gives "5".
			String secondsString = (seconds < 10 && timeInMilliseconds > 60 * MILLISECONDS_PER_SECOND) ? "0%d" : "%d"; //$NON-NLS-1$//$NON-NLS-2$
			// Minutes are padded only when the total is strictly more than one hour, so 3,905,000
			// ms gives 1, "05" and "05".
			String minutesString = (minutes < 10 && timeInMilliseconds > 60 * MILLISECONDS_PER_MINUTE) ? "0%d" : "%d"; //$NON-NLS-1$//$NON-NLS-2$
			String hoursString = "%d";  //$NON-NLS-1$
			// With showMilliseconds false, a time under one second falls through to the seconds
			// branch and shows 0 seconds.
			if(timeInMilliseconds < MILLISECONDS_PER_SECOND && showMilliseconds) {
				return NLS.bind(HelperMessages.TimeFormatHelper_X_MS, Long.valueOf(timeInMilliseconds));
			}
			else if(timeInMilliseconds < MILLISECONDS_PER_MINUTE)
			{
				return NLS.bind(HelperMessages.TimeFormatHelper_X_S, String.format(secondsString,Long.valueOf(seconds))); 
			}
			else if(timeInMilliseconds < MILLISECONDS_PER_HOUR)
			{
				return NLS.bind(HelperMessages.TimeFormatHelper_X_M_X_S, String.format(minutesString,Long.valueOf(minutes)),String.format(secondsString,Long.valueOf(seconds))); 
			}
			else // hours wrap at 24; whole days are not shown
			{
				return  NLS.bind(HelperMessages.TimeFormatHelper_X_H_X_M_X_S, new String[]  { String.format(hoursString,Long.valueOf(hours)), String.format(minutesString,Long.valueOf(minutes)), String.format(secondsString,Long.valueOf(seconds)) }) ; 
			}
		}
	}
	
	/**
	 * Format time in the form <days> <days_string>, hh:mm:ss.
     * Note that hours, minutes and seconds always show using 2 digits, padding with a leading zero,
     * so that the columns stay aligned.
	 * 
	 * @param timeInMilliseconds to format
	 * @return Formatted time.
	 */
	public static String formatStopwatchTime(long timeInMilliseconds) {
	    // Every field is zero-padded here, and whole days are split off after 24 hours. For
	    // example, 90,061,000 ms gives 1 day and 01:01:01.
	    long timeInSeconds =timeInMilliseconds/(MILLISECONDS_PER_SECOND);
	    long seconds = timeInSeconds % 60;
	    long timeInMinutes = timeInSeconds/60;
	    long minutes = timeInMinutes % 60;
	    long timeInHours = timeInMinutes/60;
	    long hours = timeInHours % HOURS_PER_DAY;
	    long timeInDays = timeInHours/HOURS_PER_DAY;

	    String secondsString = (seconds < 10)  ? "0%d" : "%d"; //$NON-NLS-1$//$NON-NLS-2$
	    String minutesString = (minutes < 10)  ? "0%d" : "%d"; //$NON-NLS-1$//$NON-NLS-2$
	    String hoursString = (hours < 10)  ? "0%d" : "%d";  //$NON-NLS-1$//$NON-NLS-2$

	    // The day prefix appears only from 24 hours upward. Below that only hh:mm:ss is shown.
	    if(timeInDays > 0) {
	        String daysString = timeInDays == 1 ? HelperMessages.TimeFormatHelper_ONE_DAY : NLS.bind(HelperMessages.TimeFormatHelper_X_DAYS,Long.valueOf(timeInDays));
	        return NLS.bind(HelperMessages.TimeFormatHelper_STOPWATCH_TIME_XX_DAYS_XX_XX_XX, new Object[]{daysString, String.format(hoursString,Long.valueOf(hours)),String.format(minutesString,Long.valueOf(minutes)),String.format(secondsString,Long.valueOf(seconds))});
	    } else {
	        return NLS.bind(HelperMessages.TimeFormatHelper_STOPWATCH_TIME_XX_XX_XX, new Object[]{String.format(hoursString,Long.valueOf(hours)),String.format(minutesString,Long.valueOf(minutes)),String.format(secondsString,Long.valueOf(seconds))});
	    }
	}
	
	
	/**
     * Get the human readable string from a date.
     * @param timeMillis
     * @return The nicely formatted String
     */
    public static String getDateString(long timeMillis) {
        // The calendar and formatter use the default time zone and locale, so the same value can
        // read differently on other machines.
        GregorianCalendar startDate = new GregorianCalendar();
        startDate.setTimeInMillis(timeMillis);
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM);
        return dateFormat.format(startDate.getTime());
    }
    
    /**
     * Get the human readable difference between a given date and/or time and the current datetime.
     * @param dateToCompare
     * @param currentTimeInMilliseconds The date and time now in milliseconds.
     * @return A string describing in human readable terms the difference
     */
    public static String getReadableTimeDif(Date dateToCompare, long currentTimeInMilliseconds){
        // A null date gives an empty string rather than a message.
        if(dateToCompare == null){
            return ""; //$NON-NLS-1$
        }
        long then = dateToCompare.getTime();
        boolean isPast = false;

        long dif = currentTimeInMilliseconds - then;

        // A positive difference means the date lies before the given time. Zero counts as future,
        // but zero becomes "now" in createString anyway.
        if(dif > 0){
            isPast = true;
        }

        // Past and future are split off in isPast, so the hour, minute and second breakdown always
        // works on a non-negative span.
        dif = Math.abs(dif);

        // Each unit is removed before the next is taken, so minutes and seconds stay below 60. For
        // example, 5,430,000 ms gives 1 hour, 30 minutes and 30 seconds.
        long numHours = getHours(dif);
        dif = dif - numHours * MILLISECONDS_PER_HOUR;
        long numMinutes = getMinutes(dif);
        dif = dif - numMinutes *  MILLISECONDS_PER_MINUTE;
        // Seconds only decide between "now" and "less than one minute". The messages never show
        // them.
        long numSeconds = getSeconds(dif);

        return createString(numHours, numMinutes, numSeconds, isPast, dateToCompare);
    }

    /**
     * Attempts to turn numbers we know of into a string to display.
     * @param numHours
     * @param numMinutes
     * @param numSeconds
     * @param isPast
     * @param actualDate - The date to display for differences of more than 24 hours.
     * @return The message describing the difference.
     */
    private static String createString(long numHours, long numMinutes, long numSeconds, boolean isPast, Date actualDate){
        String message = ""; //$NON-NLS-1$

        // First check for NOW... 
        if(numHours == 0 && numMinutes == 0 && numSeconds == 0){
            //We don't have time to indicate anything other than now.
            message = HelperMessages.TimeFormatHelper_NOW;
        } else {
            
            // Past Case
            if(isPast){
                // More than 24 whole hours shows the actual date instead. Exactly 24 whole hours,
                // from 24:00:00 up to 24:59:59, uses the fixed 24-hour message.
                if(numHours > 24){
                    message =  NLS.bind(HelperMessages.TimeFormatHelper_MORE_THAN_X_DAYS_AGO, DateFormat.getDateTimeInstance().format(actualDate));
                } else if(numHours == 24){
                    message =  HelperMessages.TimeFormatHelper_24_HOURS_AGO; 
                }
                else if(numHours > 1){
                    // the plural hours case
                    if(numMinutes > 1){
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_X_HOURS_X_MINUTES_AGO, new Long(numHours), new Long(numMinutes));
                    }
                    else if(numMinutes == 1){
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_X_HOURS_ONE_MINUTE_AGO, new Long(numHours));
                    }
                    else{ // there were no minutes
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_X_HOURS_AGO, new Long(numHours));
                    }
                }
                else if(numHours == 1){
                    // the one hour case
                    if(numMinutes > 1){
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_ONE_HOUR_X_MINUTES_AGO, new Long(numMinutes));
                    }
                    else if(numMinutes == 1){
                        message =  HelperMessages.TimeFormatHelper_ONE_HOUR_ONE_MINUTE_AGO;
                    }
                    else{ // there were no minutes
                        message =  HelperMessages.TimeFormatHelper_ONE_HOUR_AGO;
                    }
                }
                else{ // there were no hours
                    if(numMinutes > 1){
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_X_MINUTES_AGO, new Long(numMinutes));
                    }
                    else if(numMinutes == 1){
                        message =  HelperMessages.TimeFormatHelper_ONE_MINUTE_AGO;
                    }
                    else{ // there were no minutes.. must have just seconds
                        message =  HelperMessages.TimeFormatHelper_LESS_THAN_ONE_MINUTE_AGO;
                    }
                }
            }

            // Future Case
            else{
                if(numHours > 24){
                    message =  NLS.bind(HelperMessages.TimeFormatHelper_MORE_THAN_X_DAYS, DateFormat.getDateTimeInstance().format(actualDate));
                } else if(numHours == 24) {
                    message =  HelperMessages.TimeFormatHelper_IN_24_HOURS;
                } else if(numHours > 1){
                    if(numMinutes > 1){
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_IN_X_HOURS_X_MINUTES, new Long(numHours), new Long(numMinutes));
                    }
                    else if(numMinutes == 1){
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_IN_X_HOURS_ONE_MINUTE, new Long(numHours));
                    }
                    else{ // there were no minutes
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_IN_X_HOURS, new Long(numHours));
                    }
                }
                else if(numHours == 1){
                    if(numMinutes > 1){
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_IN_ONE_HOUR_X_MINUTES, new Long(numMinutes));
                    }
                    else if(numMinutes == 1){
                        message =  HelperMessages.TimeFormatHelper_IN_ONE_HOUR_ONE_MINUTE;
                    }
                    else{ // there were no minutes
                        message =  HelperMessages.TimeFormatHelper_IN_ONE_HOUR;
                    }
                }
                else{ // there were no hours
                    if(numMinutes > 1){
                        message =  NLS.bind(HelperMessages.TimeFormatHelper_IN_X_MINUTES, new Long(numMinutes));
                    }
                    else if(numMinutes == 1){
                        message =  HelperMessages.TimeFormatHelper_IN_ONE_MINUTE;
                    }
                    else{ // there were no minutes.. must have just seconds
                        message =  HelperMessages.TimeFormatHelper_IN_LESS_THAN_ONE_MINUTE;
                    }
                }
            }
        }
        return message;
    }

	/**Will produce a string of the time between the target date and now, in hours and minutes.  Seconds
	 * are dropped.  ie if we are 1 hour 15 minutes and 30 seconds from current time we'll produce 1 hour
	 * 15 minutes.  This also applies to times in the past.  45 minutes prior to now will produce 45 minutes
	 */
	public static String getReadableTimeDif(Date date){
		long now = System.currentTimeMillis();
		// The current system time is taken once, so every part of the difference is measured
		// against the same instant.
		return getReadableTimeDif(date, now);
	}

	/**Converts a difference in milliseconds to whole seconds, rounded down.*/
	private static long getSeconds(long dif) {
        long seconds = dif/MILLISECONDS_PER_SECOND;

        return seconds;
	}

	/**Converts a difference in milliseconds to whole minutes, rounded down.*/
	private static long getMinutes(long dif) {
        long minutes = dif/MILLISECONDS_PER_MINUTE;

        return minutes;
	}

	/**Converts a difference in milliseconds to whole hours, rounded down.*/
	private static long getHours(long dif) {
        long hours = dif/MILLISECONDS_PER_HOUR;

        return hours;
	}
	
	/**
	 * @param hourIn24HourFormat hour to convert from the 24 hour clock
	 * @return hour on the 12 hour clock
	 */
	public static int get12HourFrom24HourFormat(int hourIn24HourFormat) {
		// Midnight, hour 0, is 12 on the 12-hour clock. Hour 12 stays 12 and 13 becomes 1. Input
		// is taken to be 0 to 23.
		if( hourIn24HourFormat == 0 ) {
			return 12;
		}
		if( hourIn24HourFormat <= 12 ) {
			return hourIn24HourFormat;
		}
		return hourIn24HourFormat-12;
	}
	
	/**
	 * @param hourIn24HourFormat hour on the 24 hour clock
	 * @return AMPM String to use in 12 hour clock
	 */
	public static String getAmPmFrom24HourFormat(int hourIn24HourFormat) {
		// Hours 12 and later count as PM, so noon is PM and midnight, hour 0, is AM.
		if( hourIn24HourFormat < 12 ) {
			return HelperMessages.TimeFormatHelper_INDEX_TIME_AM;
		}
		return HelperMessages.TimeFormatHelper_INDEX_TIME_PM;
	}
	
	 /**
	   * Determine whether the given locale uses 24 hour format.
	   *
	   * @param locale
	   * @return boolean
	   */
	  public static boolean getUses24HourFormat( final Locale locale )
	  {
	    // A locale counts as 24-hour when its short time pattern has no unescaped am/pm letter
	    // 'a'.
	    final DateFormat theResult = DateFormat.getTimeInstance( DateFormat.SHORT, locale );
	    if( theResult instanceof SimpleDateFormat )
	    {
	      final SimpleDateFormat theTimeSimple = (SimpleDateFormat) theResult;
	      final String theTimePattern = theTimeSimple.toPattern();
	      final int theDesignator = indexOfUnescaped( theTimePattern, 'a' );
	      if( theDesignator == -1 ) {
	        return true;
	      }
	      return false;
	    }
	    // Formats that are not SimpleDateFormat have no pattern to inspect and are treated as
	    // 24-hour.
	    return true;
	  }
	  
	  /**
	   * Determine whether the am/pm designation should appear in front of the hour, e.g.
	   * "AM 05:00" (true), as opposed to "05:00 AM" (false).
	   *
	   * @param locale
	   * @return boolean
	   */
	  public static boolean getAmPmAppearsFirst( final Locale locale )
	  {
	    final DateFormat theResult = DateFormat.getTimeInstance( DateFormat.SHORT, locale );
	    if( theResult instanceof SimpleDateFormat )
	    {
	      final SimpleDateFormat theTimeSimple = (SimpleDateFormat) theResult;
	      final String theTimePattern = theTimeSimple.toPattern();
	      final int theAmPmIndex = indexOfUnescaped( theTimePattern, 'a' );
	      // Only the 'h' hour letter is compared. Patterns using another hour letter return false
	      // even when 'a' comes first.
	      final int theHourIndex = indexOfUnescaped( theTimePattern, 'h' );
	      if( (theAmPmIndex != -1) && (theHourIndex != -1) )
	      {
	        if( theAmPmIndex < theHourIndex ) {
	          return true;
	        }
	      }
	    }
	    return false;
	  }

	  /**
	   * Get the index of a character in a SimpleDateFormat pattern, skipping occurrences
	   * directly preceded by a quote.
	   * @param pattern
	   * @param ch
	   * @return int
	   */
	  private static int indexOfUnescaped( String pattern, char ch )
	  {
	    int i = 0;
	    while( true )
	    {
	      i = pattern.indexOf( ch, i );
	      if( i == -1 )
	      {
	        return -1;
	      }
	      // Only the single character before the match is checked for a quote, so a letter further
	      // inside a quoted literal still counts as found.
	      if( (i > 0) && (pattern.charAt( i - 1) == '\'') )
	      {
	        // Resume past the skipped match; searching again from the same index would find it
	        // again and never end.
	        i++;
	        continue;
	      }
	      return i;
	    }
	  }
	
}
