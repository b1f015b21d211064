/*
 * Static helpers that convert between Date values, epoch numbers and text, and that classify a
 * date relative to the current day. Formatting goes through getStringFromDateWithFormat, which the
 * Context-based methods feed with patterns read from string resources. Those methods first test
 * isYesterdayDate, isTodayDate and isTomorrowDate, each comparing year and day of year in the
 * default time zone against a calendar moved from now, and otherwise fall back to a formatted
 * date. Most results depend on the device's current time, default time zone and default locale.
 */
package de.zenlara.meinjena.util;

import android.content.Context;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateHelper {

    /**
     * SimpleDateFormat pattern: two-digit day, two-digit month and four-digit year separated by
     * dots, then the 24-hour time after a comma.
     */
    public static final String FORMAT_DATE_WITH_HOURS = "dd.MM.yyyy, HH:mm";
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String FORMAT_DD_MM_YYYY = "dd.MM.yyyy";
    public static final String FORMAT_TIME_OF_DAY = "HH:mm";
    private static final String FORMAT_EEEE_DD_MM_YYYY = "EEEE, dd.MM.yyyy";

    /**
     * instanceof is false for null, so null input returns null; integer division drops the
     * milliseconds, for example 1500 ms gives "1".
     */
    public static String getSecondsTimestampAsString(Date date) {
        if (date instanceof Date) {
            long secondsTime = date.getTime() / 1000;
            return String.valueOf(secondsTime);
        }
        return null;
    }

    /**
     * Parses with the default locale and time zone; a string that does not match the pattern
     * throws ParseException to the caller.
     */
    public static Date getDateFromStringWithFormat(String dateString, String formatString) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        Date date = format.parse(dateString);
        return date;
    }

    /**
     * Positive when date1 lies in the future and negative when it is past; the division truncates
     * toward zero, so 90 seconds ahead gives 1 and 90 seconds behind gives -1. A null date1 throws
     * NullPointerException.
     */
    public static long getDifferenceInMinutes(Date date1) {
        Date date2 = new Date();
        long differenceInMillis = date1.getTime() - date2.getTime();
        long differenceInMinutes = differenceInMillis / 1000 / 60;
        return differenceInMinutes;
    }

    /**
     * Null gives an empty string rather than an exception.
     */
    public static String getStringFromDateWithFormat(Date date, String format) {
        if( date == null) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // The am/pm symbols are by default taken from the locale but we set them to AM/PM.
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        // Only patterns containing the letter a show these strings; 24-hour patterns such as HH:mm
        // are unaffected.
        symbols.setAmPmStrings(new String[]{"AM", "PM"});
        simpleDateFormat.setDateFormatSymbols(symbols);
        return simpleDateFormat.format(date);
    }

    public static boolean isDateOneBeforeDateTwo(Date date1, Date date2) {
        // Strictly earlier: two equal instants give false.
        return (date1.getTime() < date2.getTime());
    }

    public static boolean isDateInDateRange(Date date, Date dateRangeBegin, Date dateRangeEnd) {
        if (date == null || dateRangeBegin == null || dateRangeEnd == null) {
            return false;
        } else if (date.getTime() >= dateRangeBegin.getTime() && date.getTime() <= dateRangeEnd.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    public static Date getDateOfNextDay(Date date) {
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(date);
        // Adding to the day field rolls over months and years, so the last day of a month moves to
        // the first day of the next.
        gcal.add(Calendar.DAY_OF_MONTH, 1);
        return gcal.getTime();
    }

    public static Date getMidnightDate(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Hour, minute and second are zeroed in the default time zone, giving the start of that
        // local day down to the second.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public static Date getMidnightDateAMonthAgo(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // The month is subtracted before the time is zeroed; when the earlier month is shorter the
        // day is clamped to its last day, so day 31 minus one month lands on day 30 of a 30-day
        // month.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public static long parseDateToMilliseconds(Date date) {
        return date.getTime();
    }

    /**
     * Truncates, for example 119999 ms gives 1.
     */
    public static long getMinutesFromMillis(long millis) {
        return millis / 1000 / 60;
    }

    public static boolean isYesterdayDate(Date date) {
        GregorianCalendar currentDateCal = new GregorianCalendar();
        currentDateCal.setTime(date);

        GregorianCalendar yesterdayCal = new GregorianCalendar();
        yesterdayCal.setTime(new Date());
        // Stepping a calendar back one day, instead of subtracting from the day number, handles
        // year boundaries: on the first day of a year, yesterday carries the previous year and its
        // last day of year.
        yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);

        // Year and day of year together pin one calendar day, so the time of day is ignored.
        if (currentDateCal.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR)
                && currentDateCal.get(Calendar.DAY_OF_YEAR) == yesterdayCal.get(Calendar.DAY_OF_YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTomorrowDate(Date date) {
        GregorianCalendar currentDateCal = new GregorianCalendar();
        currentDateCal.setTime(date);

        GregorianCalendar yesterdayCal = new GregorianCalendar();
        yesterdayCal.setTime(new Date());
        // yesterdayCal is moved one day forward here, so it holds tomorrow.
        yesterdayCal.add(Calendar.DAY_OF_MONTH, 1);

        if (currentDateCal.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR)
                && currentDateCal.get(Calendar.DAY_OF_YEAR) == yesterdayCal.get(Calendar.DAY_OF_YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTodayDate(Date date) {
        GregorianCalendar currentDateCal = new GregorianCalendar();
        currentDateCal.setTime(date);

        GregorianCalendar todayCal = new GregorianCalendar();
        todayCal.setTime(new Date());

        if (currentDateCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
                && currentDateCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks yesterday, today and tomorrow in that order and puts the matching word before the
     * time of day; any other date gets the full date-with-time resource pattern.
     */
    public static String getNewsArticleDateString(Date date, Context context) {
        if( date == null) {
            return "";
        }

        String dateTimeFormat = context.getString(R.string.date_format_time_of_day);
        String defaultDateTimeFormat = context.getString(R.string.date_format_with_time);


        if (isYesterdayDate(date)) {
            String dateString = context.getString(R.string.date_yesterday) + ", " + DateHelper.getStringFromDateWithFormat(date, dateTimeFormat);
            return dateString;
        }
        if (isTodayDate(date)) {
            String dateString = context.getString(R.string.date_today) + ", " + DateHelper.getStringFromDateWithFormat(date, dateTimeFormat);
            return dateString;
        }
        if (isTomorrowDate(date)) {
            String dateString = context.getString(R.string.date_tomorrow) + ", " + DateHelper.getStringFromDateWithFormat(date, dateTimeFormat);
            return dateString;
        }
        return DateHelper.getStringFromDateWithFormat(date, defaultDateTimeFormat);
    }

    /**
     * Only today and tomorrow get a word; any other day, yesterday included, gets the waste
     * disposal resource pattern. The date must not be null, since isTodayDate reads it first.
     */
    public static String getWasteDisposalDateString(Date date, Context context) {
        String defaultDateTimeFormat = context.getString(R.string.date_format_waste_disposal_default);
        if (isTodayDate(date)) {
            return context.getString(R.string.date_today);
        }
        if (isTomorrowDate(date)) {
            return context.getString(R.string.date_tomorrow);
        }

        return DateHelper.getStringFromDateWithFormat(date, defaultDateTimeFormat);
    }

    /**
     * Same three-way check as the news string but without a time; other days use the resource
     * pattern with the weekday name.
     */
    public static String getDayOfDateString(Date date, Context context) {
        if (isYesterdayDate(date)) {
            return context.getString(R.string.date_yesterday);
        }
        if (isTodayDate(date)) {
            return context.getString(R.string.date_today);
        }
        if (isTomorrowDate(date)) {
            return context.getString(R.string.date_tomorrow);
        }
        return DateHelper.getStringFromDateWithFormat(date, context.getString(R.string.date_format_with_weekday_name));
    }

    public static String getLocalizedDateString(Date date, Context context) {
        String dateFormat = context.getString(R.string.date_format);
        return DateHelper.getStringFromDateWithFormat(date, dateFormat);
    }

    public static String getCurrentTimestampInMilliseconds() {
        // Concatenating with an empty string turns the epoch milliseconds into decimal text.
        return "" + new Date().getTime();
    }

    public static boolean isCurrentWeekEvenWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Week numbering follows the default locale's first day of week and minimal days in the
        // first week, so the parity of a date can differ between locales; a year ending in week 53
        // followed by week 1 gives two odd weeks in a row.
        int numberOfWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        return numberOfWeek%2==0;
    }

    public static boolean isWeekOfDateEven(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int numberOfWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        return numberOfWeek%2==0;
    }

    /**
     * Returns the Calendar constant for today, from SUNDAY (1) to SATURDAY (7), the same values
     * getShortWeekdayRepresentation accepts.
     */
    public static Integer getCurrentWeekDayCalendarRepresentation() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String getShortWeekdayRepresentation(Context context, int day) {
        if (context == null) {
            TDLog.e("context is null");
            return null;
        }

        // day must be one of the Calendar weekday constants; any other number returns null.
        switch(day) {
            case Calendar.MONDAY:
                return context.getString(R.string.weekday_monday_short);
            case Calendar.TUESDAY:
                return context.getString(R.string.weekday_tuesday_short);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.weekday_wednesday_short);
            case Calendar.THURSDAY:
                return context.getString(R.string.weekday_thursday_short);
            case Calendar.FRIDAY:
                return context.getString(R.string.weekday_friday_short);
            case Calendar.SATURDAY:
                return context.getString(R.string.weekday_saturday_short);
            case Calendar.SUNDAY:
                return context.getString(R.string.weekday_sunday_short);
            default:
                return null;
        }
    }

    public static boolean doDatesRepresentTheSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        // Formatting both dates as year, month and day digits in the default time zone compares
        // the local calendar day and ignores the time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String date1String = simpleDateFormat.format(date1);
        String date2String = simpleDateFormat.format(date2);
        return date1String.equals(date2String);
    }


    /**
     * Same as getDayOfDateString except that dates outside yesterday to tomorrow use the plain
     * date resource pattern.
     */
    public static String getTripStartDateString(Date date, Context context) {
        String dateTimeFormat = context.getString(R.string.date_format);

        if (isYesterdayDate(date)) {
            return context.getString(R.string.date_yesterday);
        }
        if (isTodayDate(date)) {
            return context.getString(R.string.date_today);
        }
        if (isTomorrowDate(date)) {
            return context.getString(R.string.date_tomorrow);
        }
        return DateHelper.getStringFromDateWithFormat(date, dateTimeFormat);
    }
}
