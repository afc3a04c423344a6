/*
 * Checks the date helpers. DateCompare orders date and time strings, DiaryWeek fills the seven
 * dates of a week, and Week lays out a month grid, counts the days in February and steps clock
 * times.
 */
package com.belsario.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateWeekTest {

	@Test
	public void dateCompareOrdersDatesAndTimes() {
		DateCompare dc = new DateCompare();
		// compare is true when the first date equals or follows the second.
		assertFalse(dc.compare("2006-11-10", "2007-11-11"));
		assertTrue(dc.compare("2007-12-01", "2007-11-30"));
		assertTrue(dc.compare("2007-11-11", "2007-11-11"));
		assertTrue(dc.compare("2007/11/12", "2007/11/11", "/"));
		// compareTime reads the hour and minute from the 点/分 form.
		assertFalse(dc.compareTime("01点06分", "01点07分"));
		assertTrue(dc.compareTime("02点00分", "01点59分"));
	}

	@Test
	public void diaryWeekFillsTheWeekOfADate() {
		DiaryWeek dw = new DiaryWeek();
		// Start day "0" begins the week on Sunday and "1" on Monday. getWd numbers the seven days
		// 0 to 6.
		dw.Run("2008-07-10", "0");
		assertArrayEquals(new String[] { "2008-07-06", "2008-07-07", "2008-07-08", "2008-07-09", "2008-07-10",
				"2008-07-11", "2008-07-12" }, dw.getWeek());
		assertArrayEquals(new String[] { "0", "1", "2", "3", "4", "5", "6" }, dw.getWd());
		// A Monday-start week around the year end runs into the next year.
		dw.Run("2008-12-31", "1");
		assertEquals("2008-12-29", dw.getWeek()[0]);
		assertEquals("2009-01-04", dw.getWeek()[6]);
		// Adding one day to the last day of a non-leap February rolls over into March.
		assertEquals("2009-03-01", dw.strDayAdd("2009-02-28", "1"));
		dw.Run("2024-08-01", "1");
		assertArrayEquals(new String[] { "2024-07-29", "2024-07-30", "2024-07-31", "2024-08-01", "2024-08-02",
				"2024-08-03", "2024-08-04" }, dw.getWeek());
	}

	@Test
	public void weekLaysOutMonthsAndStepsTimes() {
		Week week = new Week("2008-09-01");
		// In a Monday-start grid, a month whose first day is a Sunday puts that day in the last
		// column of row one. This February therefore needs five rows, with blanks padding both
		// ends.
		String[][] feb = week.getAllDayData("2009-02-27", "-", "1");
		assertEquals(5, feb.length);
		assertArrayEquals(new String[] { "", "", "", "", "", "", "2009-02-01" }, feb[0]);
		assertEquals("2009-02-02", feb[1][0]);
		assertArrayEquals(new String[] { "2009-02-23", "2009-02-24", "2009-02-25", "2009-02-26", "2009-02-27",
				"2009-02-28", "" }, feb[4]);
		// With a Sunday start, the first day falls in the first column.
		assertEquals("2009-02-01", week.getAllDayData("2009-02-27", "-", "0")[0][0]);
		String[][] slashed = week.getAllDayData("2009/02/27", "/", "1");
		for (int i = 0; i < feb.length; i++) {
			for (int j = 0; j < 7; j++) {
				assertEquals(feb[i][j].replace('-', '/'), slashed[i][j]);
			}
		}
		// Leap rule: 2008 gives 29, and 1900, a century year not divisible by 400, gives 28.
		assertEquals("29", week.getFdays("2008-02-01", "-"));
		assertEquals("28", week.getFdays("1900-02-01", "-"));
		week.getMse("2008-02-10", "-");
		assertEquals("2008-02-29", week.getEndMd());
		// Minutes carry into the hour: 50 plus 15 is 65, which gives 10:05.
		assertEquals("10:05", week.timeAdd("09:50", ":", 15));
		// getTime steps from start to end, including both ends.
		assertArrayEquals(new String[] { "08:00", "08:30", "09:00" }, week.getTime("08:00", "09:00", ":", 30));
		week = new Week("2008-08-01");
		week.Run("1");
		// Month numbers start at 1. A week that begins on the 28th of July reads 7 and 28, and it
		// ends on the 3rd of month 8.
		assertArrayEquals(new int[] { 7, 28, 8, 3 },
				new int[] { week.GetStartMonth(), week.GetStartDate(), week.GetEndMonth(), week.GetEndDate() });
		week = new Week("2009-12-01");
		week.Run("1");
		assertArrayEquals(new int[] { 11, 30, 12, 6 },
				new int[] { week.GetStartMonth(), week.GetStartDate(), week.GetEndMonth(), week.GetEndDate() });
		week = new Week("2008/07/10", "/");
		week.Run("1");
		assertArrayEquals(new int[] { 7, 7, 7, 13 },
				new int[] { week.GetStartMonth(), week.GetStartDate(), week.GetEndMonth(), week.GetEndDate() });
	}
}
