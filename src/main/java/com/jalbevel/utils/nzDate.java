/*
 * Static helpers convert between strings and Dates. Each call builds its own SimpleDateFormat from
 * the given pattern and the device's default locale. A parse failure prints its stack trace and
 * becomes a null Date or a false result instead of being thrown.
 */
package com.jalbevel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class nzDate {
	
	// string to date
	public static Date stringToDate(String format, String strDate)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		Date date = null;
		
		try
		{
			// Parsing starts at the beginning of the string and can stop before its end, so
			// trailing text after a match is not an error.
			date = dateFormat.parse(strDate);
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}
		
		return date;
	}
	
	// date to string (current time when no date is given)
	public static String dateToString(String format, Date dDate)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		// A null date formats the current time instead.
		Date date = (dDate != null) ? dDate : new Date();
		String strDate = dateFormat.format(date);
		
		return strDate;
	}
	
	// check date after
	public static boolean isAfter(String format, String target, String compare)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		boolean ret = false;
		
		try
		{
			Date targetDate = dateFormat.parse(target);
			Date compareDate = dateFormat.parse(compare);
			
			// The comparison is strict, so equal instants give false. False is also returned when
			// either string fails to parse.
			ret = targetDate.after(compareDate);
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	
}
