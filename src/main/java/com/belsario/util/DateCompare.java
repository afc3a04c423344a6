/*
 * Compares dates given as "year-month-day" strings and times given as two-digit hour and minute
 * strings, each returning true when the first value is the same as or later than the second. Dates
 * are compared numerically, field by field: year first, then month, then day. The two date
 * overloads differ only in the separator used to split. main runs both comparisons on sample
 * values, then prints the current date and time as "yyyy-MM-dd/HH:mm".
 */
package com.belsario.util;

import java.util.GregorianCalendar;

public class DateCompare {
	/**
	 * Each input must split into at least three integer fields. Otherwise indexing throws
	 * ArrayIndexOutOfBoundsException or parsing throws NumberFormatException. Example:
	 * "2006-11-10" vs "2007-11-11" stops at 2006 < 2007 and returns false.
	 */
	public boolean compare(String date1, String date2) {
		boolean res = false;
		// Identical text returns early. Because fields are compared numerically, "2008-7-1" and
		// "2008-07-01" still come out true through the equal-day branch.
		if (date1.equalsIgnoreCase(date2))
			return true;
		String[] str1 = date1.split("-");
		String[] str2 = date2.split("-");
		String year1 = str1[0];
		String month1 = str1[1];
		String day1 = str1[2];
		
		String year2 = str2[0];
		String month2 = str2[1];
		String day2 = str2[2];
		
		int year1I = Integer.parseInt(year1);
		int month1I = Integer.parseInt(month1);
		int day1I = Integer.parseInt(day1);
		
		int year2I = Integer.parseInt(year2);
		int month2I = Integer.parseInt(month2);
		int day2I = Integer.parseInt(day2);
		if (year1I > year2I)
			return true;
		else if (year1I < year2I)
			return false;
		else if (year1I == year2I) {
			if (month1I > month2I)
				res = true;
			else if (month1I < month2I)
				res = false;
			else if (month1I == month2I) {
				if (day1I > day2I)
					res = true;
				else if (day1I < day2I)
					res = false;
				else if (day1I == day2I)
					res = true;
			}
		}
		return res;
	}
	
	/**
	 * splitStr goes to String.split, so it is a regular expression, and a separator such as "."
	 * must be passed as "\\.".
	 */
	public boolean compare(String date1, String date2,String splitStr) {
		boolean res = false;
		if (date1.equalsIgnoreCase(date2))
			return true;
		String[] str1 = date1.split(splitStr);
		String[] str2 = date2.split(splitStr);
		String year1 = str1[0];
		String month1 = str1[1];
		String day1 = str1[2];
		
		String year2 = str2[0];
		String month2 = str2[1];
		String day2 = str2[2];
		
		int year1I = Integer.parseInt(year1);
		int month1I = Integer.parseInt(month1);
		int day1I = Integer.parseInt(day1);
		
		int year2I = Integer.parseInt(year2);
		int month2I = Integer.parseInt(month2);
		int day2I = Integer.parseInt(day2);
		if (year1I > year2I)
			return true;
		else if (year1I < year2I)
			return false;
		else if (year1I == year2I) {
			if (month1I > month2I)
				res = true;
			else if (month1I < month2I)
				res = false;
			else if (month1I == month2I) {
				if (day1I > day2I)
					res = true;
				else if (day1I < day2I)
					res = false;
				else if (day1I == day2I)
					res = true;
			}
		}
		return res;
	}
	

	public static void main(String[] args){
		DateCompare dc = new DateCompare();
		System.out.println(dc.compare( "2006-11-10","2007-11-11"));
		System.out.println(dc.compareTime( "01点06分","01点07分"));
		GregorianCalendar calendar = new GregorianCalendar();
		int Year = calendar.get(GregorianCalendar.YEAR);
		// GregorianCalendar.MONTH counts from zero, so 1 is added to get the calendar month.
		int Month = calendar.get(GregorianCalendar.MONTH) + 1;
		int Day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
		int Hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
		int Minute = calendar.get(GregorianCalendar.MINUTE);
		String MonthS="";
		String DayS="";
		String HourS="";
		String MinuteS="";
		// Each field is padded to two digits so the printed time has a fixed width.
		if (Month < 10) {
			MonthS = "0"+new Integer(Month).toString();
		}else {
			MonthS = new Integer(Month).toString();
		}
		if (Day < 10) {
			DayS = "0"+new Integer(Day).toString();
		}else {
			DayS = new Integer(Day).toString();
		}
		if (Hour < 10) {
			HourS = "0"+new Integer(Hour).toString();
		}else {
			HourS = new Integer(Hour).toString();
		}
		if (Minute < 10) {
			MinuteS = "0"+new Integer(Minute).toString();
		}else {
			MinuteS = new Integer(Minute).toString();
		}
		String time = new Integer(Year).toString()+"-"+MonthS+"-"+DayS+"/"+HourS+":"+MinuteS;
		System.out.println(time);
	}
	
	/**
	 * Characters 0-1 are read as the hour and 3-4 as the minute, skipping one separator character
	 * at index 2. Inputs shorter than five characters throw StringIndexOutOfBoundsException.
	 * Example: "01点06分" vs "01点07分" has equal hours, then 06 < 07, so it returns false. Equal
	 * minutes give true.
	 */
	public boolean compareTime(String t1, String t2){
		boolean res = false;
		if (t1.equalsIgnoreCase(t2))
			res = true;	
		
		String hh1 = t1.substring(0, 2);
		String mm1 = t1.substring(3, 5);
		String hh2 = t2.substring(0, 2);
		String mm2 = t2.substring(3, 5);
		if (Integer.parseInt(hh1)>Integer.parseInt(hh2)){
			res = true;
		}else if (Integer.parseInt(hh1)<Integer.parseInt(hh2)){
			res = false;
		}else if (Integer.parseInt(mm1)>=Integer.parseInt(mm2)){
			res = true;
		}else if (Integer.parseInt(mm1)<Integer.parseInt(mm2)){
			res = false;
		}
		return res;
	}

}
