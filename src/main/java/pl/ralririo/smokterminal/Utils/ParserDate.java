/*
 * Converts between java.util.Date and fixed-layout date strings, and formats a distance in metres
 * as "m" or "km" text. The date methods mostly return null for bad input instead of throwing.
 */
package pl.ralririo.smokterminal.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ParserDate {
	
	public static String toFormattedDistance(Float distance) {
		if (distance != null) {
			// E.g. 850 gives "850 m", 1500 gives "1.5 km", 12345 gives "12 km"; String.format uses
			// the default locale, so the decimal separator may be a comma.
			if (distance >= 1000) {
				Float km;
				km = distance / 1000;
				return String.format(km >= 10 ? "%.0f km" : "%.1f km", km);
			} else {
				return String.format("%.0f m", distance);
			}
		} else {
			return null;
		}
	}
	
	public static Date toDate(String date) {
		return toDate(date, false);
	}
	
	public static Date toDate(String date, Boolean onlyDate) {
		try {
			Calendar cal = Calendar.getInstance();
			// Zeroes the milliseconds, which set() below leaves alone, so equal strings give equal
			// Dates.
			cal.setTimeInMillis(0);
			
			// Fixed positions: year 0–3, month 5–6, day 8–9, and with time, hour 11–12, minute
			// 14–15, second 17–18; separators are not checked, and short or non-numeric text ends
			// in null.
			Integer year      = Integer.parseInt(date.substring(0, 4));
			Integer month     = Integer.parseInt(date.substring(5, 7));	
			Integer day       = Integer.parseInt(date.substring(8, 10));
			Integer hourOfDay = onlyDate ? 0 : Integer.parseInt(date.substring(11, 13));
			Integer minute    = onlyDate ? 0 : Integer.parseInt(date.substring(14, 16));
			Integer second    = onlyDate ? 0 : Integer.parseInt(date.substring(17, 19));
	 
			cal.set(year, month - 1, day, hourOfDay, minute, second);
			
			return cal.getTime();
		} catch(Exception e) {
			return null;
		}
	}
	
	public static Date toDate(Integer year, Integer month, Integer day) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(0);
			 
			// Unlike the string overload, month goes straight to Calendar, so it is zero-based
			// here.
			cal.set(year, month, day, 0, 0, 0);
			
			return cal.getTime();
		} catch(Exception e) {
			return null;
		}
	}
	
	public static String toString(Date date) {
		return toString(date, false);
	}
	
	public static String toString(Date date, Boolean onlyDate) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(onlyDate ? "yyyy-MM-dd" : "yyyy-MM-dd'T'HH:mm:ss");
			
	 		return dateFormat.format(date);
		} catch(Exception e) {
			return null;
		}
	}
	
	public static Date parseStringToDate(String text){
		Date output = null;
		// Expects a space between date and time, not the 'T' that toString writes.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		
		try {
			output = df.parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
		}		 
		return output;
	}
}
