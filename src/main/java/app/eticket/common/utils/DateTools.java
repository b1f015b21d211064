/*
 * Static helpers that turn epoch milliseconds or Dates into strings and parse strings back, using
 * SimpleDateFormat with the German locale. Each call builds a new formatter.
 */
package app.eticket.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTools
{
	public static String DATE_TIME_ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS zzz";

	public static String formatDate(long millis, String format)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.GERMANY);
		// The Calendar round trip yields the Date for these milliseconds, which is then formatted
		// in the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		Date date = calendar.getTime();
		return simpleDateFormat.format(date);
	}
	public static Date parseDate(String dateString, String format)
	{
		if(dateString == null) return null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.GERMANY);
		// Only this exact pattern, whose Z is a quoted literal rather than a zone field, is read
		// as UTC. Every other pattern uses the default time zone.
		if(format.equals("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
		{
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
		// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over.
		simpleDateFormat.setLenient(false);
		Date date = null;
		try
		{
			// English zone abbreviations are swapped for the German names that the zzz field
			// expects under Locale.GERMANY. On a ParseException the stack trace is printed and
			// null is returned.
			date = simpleDateFormat.parse(dateString.replace("CET","MEZ").replace("CEST", "MESZ"));
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}
		return date;
	}
	public static String getDateString(Date date, String format)
	{
		if(date == null) return null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.GERMANY);
		// The same UTC rule as parseDate applies, so this pattern formats and parses
		// symmetrically.
		if(format.equals("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
		{
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
		return simpleDateFormat.format(date);
	}
}
