/*
 * Builds the seven dates of a week around a given date. For each date it also records a
 * day-of-week number. Week supplies the first and last dates, and strDayAdd steps one day at a
 * time from the first date to fill the five middle slots. The results are kept as "year-month-day"
 * strings in week and as java.util.Date.getDay values (0 = Sunday to 6 = Saturday) in wd. Both
 * arrays are read back through the getters after a Run call.
 */
package com.belsario.util;

import java.util.Date;

public class DiaryWeek {
	/**
	 * Holds seven date strings in order. Before any Run call every element is null.
	 */
	private String[] week = new String[7];
	/**
	 * Parallel to week: wd[i] is the day-of-week number of week[i], stored as text.
	 */
	private String[] wd = new String[7];

	/**
	 * Both fields are replaced only after all seven slots are computed, so if parsing throws, they
	 * keep their previous contents.
	 */
	public void Run(int Year, int Month, int Day, int WeekDay) {
		ConvertIntToStr cits = new ConvertIntToStr();
		Week week = new Week(Year, Month, Day, WeekDay);
		week.Run();
		int StartYear = week.GetStartYear();
		int EndYear = week.GetEndYear();
		int StartMonth = week.GetStartMonth();
		int EndMonth = week.GetEndMonth();
		int StartDate = week.GetStartDate();
		int EndDate = week.GetEndDate();
		String startY = new Integer(StartYear).toString();
		String endY = new Integer(EndYear).toString();
		String startM = cits.convertStr(new Integer(StartMonth).toString());
		String endM = cits.convertStr(new Integer(EndMonth).toString());
		String startD = cits.convertStr(new Integer(StartDate).toString());
		String endD = cits.convertStr(new Integer(EndDate).toString());

		int i = 0;
		String[] weekTemp = new String[7];
		String[] wdTemp = new String[7];		
		DateHelper dh = new DateHelper();
		Date d;
		
		weekTemp[0] = startY + "-" + startM + "-" + startD;
		d = dh.strToDate(weekTemp[0]);
		wdTemp[0] = new Integer(d.getDay()).toString();
		
		// Slot 6 comes straight from Week's end date rather than from stepping past slot 5.
		weekTemp[6] = endY + "-" + endM + "-" + endD;
		d = dh.strToDate(weekTemp[6]);
		wdTemp[6] = new Integer(d.getDay()).toString();

		for (i = 1; i < 6; i++) {
			weekTemp[i] = strDayAdd(weekTemp[i - 1], "1");
			d = dh.strToDate(weekTemp[i]);
			wdTemp[i] = new Integer(d.getDay()).toString();
		}
		this.week = weekTemp;
		this.wd = wdTemp;
	}
	
	/**
	 * Same as the four-argument Run except for how Week is built: from a date string, with
	 * firstDayOfWeek passed to Week.Run.
	 */
	public void Run(String date, String firstDayOfWeek) {
		ConvertIntToStr cits = new ConvertIntToStr();
		Week week = new Week(date);
		week.Run(firstDayOfWeek);
		int StartYear = week.GetStartYear();
		int EndYear = week.GetEndYear();
		int StartMonth = week.GetStartMonth();
		int EndMonth = week.GetEndMonth();
		int StartDate = week.GetStartDate();
		int EndDate = week.GetEndDate();
		String startY = new Integer(StartYear).toString();
		String endY = new Integer(EndYear).toString();
		String startM = cits.convertStr(new Integer(StartMonth).toString());
		String endM = cits.convertStr(new Integer(EndMonth).toString());
		String startD = cits.convertStr(new Integer(StartDate).toString());
		String endD = cits.convertStr(new Integer(EndDate).toString());

		int i = 0;
		String[] weekTemp = new String[7];
		String[] wdTemp = new String[7];		
		DateHelper dh = new DateHelper();
		Date d;
		
		weekTemp[0] = startY + "-" + startM + "-" + startD;
		d = dh.strToDate(weekTemp[0]);
		wdTemp[0] = new Integer(d.getDay()).toString();
		
		weekTemp[6] = endY + "-" + endM + "-" + endD;
		d = dh.strToDate(weekTemp[6]);
		wdTemp[6] = new Integer(d.getDay()).toString();

		for (i = 1; i < 6; i++) {
			weekTemp[i] = strDayAdd(weekTemp[i - 1], "1");
			d = dh.strToDate(weekTemp[i]);
			wdTemp[i] = new Integer(d.getDay()).toString();
		}
		this.week = weekTemp;
		this.wd = wdTemp;
	}

	/**
	 * Adds t days to a "year-month-day" string and returns it with a zero-padded month and day.
	 * Example: "2008-01-31" plus "1" gives 32 % 31 = 1 and month 2, so the result is "2008-02-01".
	 * A month outside 1-12 matches no case, and the date is only reformatted.
	 */
	public String strDayAdd(String date, String t) {
		String time = "";
		String[] strs = date.split("-");
		String year = strs[0];
		String month = strs[1];
		String day = strs[2];
		int temp = Integer.parseInt(t);
		int dayr = 28;
		int yearI = Integer.parseInt(year);
		int monthI = Integer.parseInt(month);
		int dayI = Integer.parseInt(day);

		switch (monthI) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			if (dayI <= 31 - temp) {
				dayI += temp;
			} else if (dayI + temp > 31) {
				dayI = (dayI + temp) % 31;
				monthI++;
				// Only December can roll into a new year, so only this branch advances the year.
				if (monthI == 13) {
					monthI = 1;
					yearI++;
				}
			}
			break;
		case 2:
			// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So
			// "2008-02-29" plus one day gives 30 % 29 = 1, in March.
			if ((yearI%4==0&&yearI%100!=0)||yearI%400==0) {
				dayr = 29;
			}
			if (dayI <= dayr - temp) {
				dayI += temp;
			} else if (dayI + temp > dayr) {
				dayI = (dayI + temp) % dayr;
				monthI++;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			if (dayI <= 30 - temp) {
				dayI += temp;
			} else if (dayI + temp > 30) {
				dayI = (dayI + temp) % 30;
				monthI++;
			}
			break;
		}
		year = new Integer(yearI).toString();
		month = (monthI < 10) ? "0" + new Integer(monthI).toString()
				: new Integer(monthI).toString();
		day = (dayI < 10) ? "0" + new Integer(dayI).toString() : new Integer(
				dayI).toString();
		time = year + "-" + month + "-" + day;
		return time;
	}
	
	public static void main(String[] args){
		DiaryWeek dw = new DiaryWeek();
		// Prints the day-of-week numbers, then the dates, for the week containing 2008-07-10.
		dw.Run("2008-07-10","0");
		for (int i=0;i<dw.wd.length;i++){
			System.out.println(dw.wd[i]);
		}
		for (int i=0;i<dw.week.length;i++){
			System.out.println(dw.week[i]);
		}
	}

	/**
	 * Returns the internal array itself, so changes made by the caller reach this object.
	 */
	public String[] getWeek() {
		return week;
	}

	/**
	 * Stores the given array reference. wd is not updated to match.
	 */
	public void setWeek(String[] week) {
		this.week = week;
	}

	public String[] getWd() {
		return wd;
	}

	public void setWd(String[] wd) {
		this.wd = wd;
	}

}
