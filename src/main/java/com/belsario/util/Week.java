package com.belsario.util;

import java.util.Date;

/**
 * 日期工具类
 * @desc 传给他 年，月，日和星期几就可以用它的方法得到那个日期所在周的第一天和最后一天。
 * @desc 调用Run()方法后，调用GetStartDate()和GetEndDate()就可以得到这个日期所在星期的第一天和最后一天了。
 */

public class Week {

	/**
	 * StartDate and EndDate are day-of-month numbers, with their months and years kept in the next
	 * four fields; all six are written by the Run variants and RunSunday (EndMonth also by
	 * setEndMonth) and stay unchanged when no branch matches.
	 */
	private int StartDate;
	private int EndDate;
	private int StartYear;
	private int EndYear;
	private int StartMonth;
	private int EndMonth;
	/**
	 * Weekday of the selected date, 0 Sunday to 6 Saturday as getDay gives it; Run() rewrites 0 as
	 * 7 and RunSunday adds one in place, so the stored value changes after either call.
	 */
	private int DayWeek;
	private int Year;
	private int Month;
	private int Date;
	/**
	 * February length, 28 or 29, written by the February and March cases of Run() and RunSunday.
	 */
	private int Date2;
	
	private String startMd;		//该月第一天
	private String endMd;		//该月最后一天
	private String nyr;			//选定年月日
	
	/**
	 * The caller supplies the weekday in getDay form; nyr stays null here, so getMse(String) and
	 * getMse() need setNyr or getAllDayData first.
	 */
	public Week(int Year, int Month, int Date, int DayWeek) {

		this.Year = Year;
		this.Month = Month;
		this.Date = Date;
		this.DayWeek = DayWeek;
	}

	/**
	 * Expects year, month and day joined by "-"; the weekday comes from the Date that
	 * DateHelper.strToDate returns, and a non-numeric part makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public Week(String date) {
		this.nyr = date;
		DateHelper dh = new DateHelper();
		Date d = dh.strToDate(date);
		this.DayWeek = d.getDay();

		String[] dateArray = date.split("-");
		this.Year = Integer.parseInt(dateArray[0]);
		this.Month = Integer.parseInt(dateArray[1]);
		this.Date = Integer.parseInt(dateArray[2]);
	}

	public Week(String date, String splitStr) {
		this.nyr = date;
		DateHelper dh = new DateHelper();
		Date d = dh.strToDate(date);
		this.DayWeek = d.getDay();

		// splitStr goes to String.split, so it is read as a regular expression; a separator such
		// as "." must be escaped to split only on dots.
		String[] dateArray = date.split(splitStr);
		this.Year = Integer.parseInt(dateArray[0]);
		this.Month = Integer.parseInt(dateArray[1]);
		this.Date = Integer.parseInt(dateArray[2]);
	}

	public Week() {

	}

	public int GetStartYear() {

		return StartYear;
	}

	public int GetEndYear() {

		return EndYear;
	}

	public int GetStartMonth() {

		return StartMonth;
	}

	public int GetEndMonth() {

		return EndMonth;
	}

	public int GetStartDate() {

		return StartDate;
	}

	public int GetEndDate() {

		return EndDate;
	}

	/**
	 * The setters change only the date parts and leave DayWeek as it was, so DayWeek must still
	 * match the new date before Run is called.
	 */
	public void SetYear(int Year) {

		this.Year = Year;
	}

	public void SetMonth(int Month) {

		this.Month = Month;
	}

	public void SetDate(int Date) {
		this.Date = Date;
	}

	/**
	 * 根据创建Week类时传给他的年月日和星期来计算这个日期所在星期的第一天和最后一天（一周从星期一开始）.
	 */

	public void Run() {
		// Turning Sunday from 0 into 7 makes DayWeek count Monday 1 to Sunday 7, so the week
		// starts DayWeek - 1 days before Date and ends 7 - DayWeek days after it.
		if (DayWeek == 0)
			DayWeek = 7;

		switch (Month) {

			case 1:

				// First branch: the whole week lies in January. Second branch: Monday falls before
				// the 1st, so StartDate counts back from December's 31 days and StartYear drops by
				// one. The separate if below runs afterwards and overrides both when Sunday passes
				// the 31st.
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {
					// 同月

					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
					StartYear = EndYear = Year;
				} else if (Date <= DayWeek - 1) {
					// 不同月

					StartDate = 31 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = 12;
					EndMonth = Month;
					StartYear = Year - 1;
					EndYear = Year;
				}

				// The end day wraps by the month length: Jan 30 on a Friday (5) gives 30 + 2 = 32
				// and 32 % 31 = 1, so the week runs Jan 26 to Feb 1.
				if (Date + (7 - DayWeek) > 31) {

					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = Month + 1;
					StartYear = EndYear = Year;
				}

				break;
			case 2:

				// Gregorian leap rule: 2008 and 2000 give 29 days, 1900 and 2009 give 28.
				if ((Year % 4 == 0 && Year % 100 != 0) || Year % 400 == 0) {

					Date2 = 29;
				} else
					Date2 = 28;

				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= Date2) {

					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
				} else if (Date <= DayWeek - 1) {

					// A February week that starts early began in January, so the back count uses
					// 31.
					StartDate = 31 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;
				}

				if (Date + (7 - DayWeek) > Date2) {

					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % Date2;
					StartMonth = Month;
					EndMonth = Month + 1;
				}

				StartYear = EndYear = Year;
				break;

			case 3:
				if ((Year % 4 == 0 && Year % 100 != 0) || Year % 400 == 0) {

					Date2 = 29;
				} else
					Date2 = 28;

				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {

					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
				} else if (Date <= DayWeek - 1) {

					// March's week may start in February, so the back count uses Date2: 2009-03-01
					// is a Sunday (7), giving 28 - (7 - 1 - 1) = 23, so the week runs Feb 23 to
					// Mar 1.
					StartDate = Date2 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;
				}

				if (Date + (7 - DayWeek) > 31) {

					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				StartYear = EndYear = Year;
				break;

			case 4:
			case 6:
			case 9:
			case 11:
				// For these 30-day months a week that starts early began in March, May, August or
				// October, all 31 days long, hence the 31 in the back count below.
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 30) {

					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
				} else if (Date <= DayWeek - 1) {

					StartDate = 31 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;

				}

				if (Date + (7 - DayWeek) > 30) {

					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 30;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				StartYear = EndYear = Year;
				break;

			case 5:
			case 7:
			case 8:

			case 10:
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {

					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
				} else if (Date <= DayWeek - 1) {

					// The previous month is July (31 days) for August, otherwise April, June or
					// September (30 days).
					StartDate = (Month == 8 ? 31 : 30) - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;
				}

				if (Date + (7 - DayWeek) > 31) {

					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				StartYear = EndYear = Year;

				break;

			case 12:
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {

					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
					StartYear = EndYear = Year;
				} else if (Date <= DayWeek - 1) {

					// December's week can start in November (30 days) and still stays in the same
					// year.
					StartDate = 30 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = 11;
					EndMonth = Month;
					StartYear = EndYear = Year;
				}

				// Spilling past Dec 31 moves into January of the next year: Dec 31, 2008 is a
				// Wednesday (3), so 31 + 4 = 35 and 35 % 31 = 4, giving Dec 29, 2008 to Jan 4,
				// 2009.
				if (Date + (7 - DayWeek) > 31) {

					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = 1;
					StartYear = Year;
					EndYear = Year + 1;
				}

				break;
		}
	}

	public void Run(int Year, int Date2, int Month, int Date, int DayWeek) {
		if (DayWeek == 0)
			DayWeek = 7;
		switch (Month) {
			case 1: {
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					this.EndMonth = this.StartMonth = Month;
					this.EndYear = this.StartYear = Year;
				} else if (Date <= DayWeek - 1) {
					StartDate = 31 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = 12;
					EndMonth = Month;
					StartYear = Year - 1;
					EndYear = Year;
				}
				if (Date + (7 - DayWeek) > 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = Month + 1;
					this.EndYear = Year;
					this.StartYear = Year;
				}
				break;
			}
			case 2: {
				if ((Year % 4 == 0 && Year % 100 != 0) || Year % 400 == 0) {
					Date2 = 29;
				} else {
					Date2 = 28;
				}
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= Date2) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					this.EndMonth = this.StartMonth = Month;
				} else if (Date <= DayWeek - 1) {
					StartDate = 31 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;
				}
				if (Date + (7 - DayWeek) > Date2) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % Date2;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				this.EndYear = Year;
				this.StartYear = Year;
				break;
			}
			case 3: {
				if ((Year % 4 == 0 && Year % 100 != 0) || Year % 400 == 0) {
					Date2 = 29;
				} else {
					Date2 = 28;
				}
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					this.EndMonth = this.StartMonth = Month;
				} else if (Date <= DayWeek - 1) {
					StartDate = Date2 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;
				}
				if (Date + (7 - DayWeek) > 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				this.EndYear = Year;
				this.StartYear = Year;
				break;
			}

			case 4:
			case 6:

			case 9:
			case 11: {
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 30) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					this.EndMonth = this.StartMonth = Month;
				} else if (Date <= DayWeek - 1) {
					StartDate = 31 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;

				}
				if (Date + (7 - DayWeek) > 30) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 30;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				this.EndYear = Year;
				this.StartYear = Year;
				break;
			}

			case 5:
			case 7:
			case 8:

			case 10: {
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);

					this.EndMonth = this.StartMonth = Month;
				} else if (Date <= DayWeek - 1) {
					StartDate = (Month == 8 ? 31 : 30) - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;
				}
				if (Date + (7 - DayWeek) > 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				this.EndYear = Year;
				this.StartYear = Year;
				break;
			}

			case 12: {
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					this.EndMonth = this.StartMonth = Month;
					this.EndYear = this.StartYear = Year;
				} else if (Date <= DayWeek - 1) {
					StartDate = 30 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = 11;
					EndMonth = Month;
					this.EndYear = Year;
					this.StartYear = Year;
				}
				if (Date + (7 - DayWeek) > 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = 1;
					this.StartYear = Year;
					this.EndYear = Year + 1;
				}
				break;
			}
		}
	}

	/**
	 * 
	 * @desc 传进去一个标志，根据这个标志确定一周的第一天是星期一还是星期日（"1"为星期一，其余为星期日）.
	 */

	public void Run(String firstDayOfWeek) {

		// Only "1" selects a Monday start; any other value, "0" included, selects Sunday, and a
		// null argument throws NullPointerException.
		if (firstDayOfWeek.equalsIgnoreCase("1")) {// 一周的第一天是星期一;

			this.Run();
		} else {// 一周的第一天是星期天;

			this.RunSunday();
		}
	}

	/**
	 * 
	 * @desc 一周的第一天是星期天.
	 */

	public void RunSunday() {

		// Adding one turns getDay's 0 (Sunday) to 6 (Saturday) into positions 1 to 7 of a
		// Sunday-first week; the branches below then match those in Run(). For 2009-02-27, a
		// Friday (5), the value becomes 6, and 27 + 1 = 28 fits February 2009, so the week is Feb
		// 22 to 28. DayWeek must still be in getDay form, so Run() or an earlier RunSunday must
		// not have changed it.
		DayWeek++;
		switch (Month) {

			case 1:

				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {
					// 同月
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
					StartYear = EndYear = Year;
				} else if (Date <= DayWeek - 1) {
					// 不同月
					StartDate = 31 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = 12;
					EndMonth = Month;
					StartYear = Year - 1;
					EndYear = Year;
				}

				if (Date + (7 - DayWeek) > 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = Month + 1;
					StartYear = EndYear = Year;
				}

				break;
			case 2:
				if ((Year % 4 == 0 && Year % 100 != 0) || Year % 400 == 0) {
					Date2 = 29;
				} else
					Date2 = 28;

				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= Date2) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
				} else if (Date <= DayWeek - 1) {
					StartDate = 31 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;
				}
				if (Date + (7 - DayWeek) > Date2) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % Date2;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				StartYear = EndYear = Year;
				break;
			case 3:

				if ((Year % 4 == 0 && Year % 100 != 0) || Year % 400 == 0) {
					Date2 = 29;
				} else
					Date2 = 28;

				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
				} else if (Date <= DayWeek - 1) {
					StartDate = Date2 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;

				}
				if (Date + (7 - DayWeek) > 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				StartYear = EndYear = Year;

				break;

			case 4:
			case 6:
			case 9:
			case 11:
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 30) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
				} else if (Date <= DayWeek - 1) {
					StartDate = 31 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;
				}
				if (Date + (7 - DayWeek) > 30) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 30;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				StartYear = EndYear = Year;
				break;

			case 5:
			case 7:
			case 8:

			case 10:
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
				} else if (Date <= DayWeek - 1) {
					StartDate = (Month == 8 ? 31 : 30) - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = Month - 1;
					EndMonth = Month;
				}
				if (Date + (7 - DayWeek) > 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = Month + 1;
				}
				StartYear = EndYear = Year;
				break;

			case 12:
				if (Date > DayWeek - 1 && Date + (7 - DayWeek) <= 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = Date + (7 - DayWeek);
					StartMonth = EndMonth = Month;
					StartYear = EndYear = Year;
				} else if (Date <= DayWeek - 1) {
					StartDate = 30 - (DayWeek - 1 - Date);
					EndDate = Date + (7 - DayWeek);
					StartMonth = 11;
					EndMonth = Month;
					StartYear = EndYear = Year;
				}
				if (Date + (7 - DayWeek) > 31) {
					StartDate = Date - (DayWeek - 1);
					EndDate = (Date + (7 - DayWeek)) % 31;
					StartMonth = Month;
					EndMonth = 1;
					StartYear = Year;
					EndYear = Year + 1;
				}
				break;

		}
	}

	/**
	 * Prints the Monday-first grid of February 2009 cell by cell, blanks included; the date given
	 * to the constructor has no effect on the grid.
	 */
	public static void main(String[] args) {

		Week week = new Week("2008-09-01");
		String[][] monthArray = week.getAllDayData("2009-02-27", "-", "1");
		for (int i = 0; i < monthArray.length; i++) {
			for (int j = 0; j < monthArray[i].length; j++) {
				System.out.println(monthArray[i][j]);
			}
		}
	}

	/**
	 * 获取月份的第一天和最后一天
	 */
	public void getMse(String date, String splitStr) {
		// The date must have at least year and month parts after splitting on splitStr, which is
		// read as a regular expression.
		String y = date.split(splitStr)[0];
		String m = date.split(splitStr)[1];
		int mI = Integer.parseInt(m);
		ConvertIntToStr cts = new ConvertIntToStr();
		String fdays = this.getFdays(date, splitStr);

		// The month picks the last day: 31, 30, or February's 28 or 29 from getFdays; a month
		// outside 1 to 12 leaves startMd and endMd unchanged.
		switch (mI) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12: {
				startMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "01";
				endMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "31";
				break;
			}
			case 2:{
				startMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "01";
				endMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + fdays;
				break;
			}
			case 4:
			case 6:
			case 9:
			case 11:{
				startMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "01";
				endMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "30";
				break;
			}
		}
	}

	/**
	 * 获取月份的第一天和最后一天
	 */
	public void getMse(String splitStr) {
		// Reads nyr instead of a parameter, so nyr must have been set by a String constructor,
		// setNyr or getAllDayData.
		String y = nyr.split(splitStr)[0];
		String m = nyr.split(splitStr)[1];
		int mI = Integer.parseInt(m);
		ConvertIntToStr cts = new ConvertIntToStr();
		String fdays = this.getFdays(nyr, splitStr);

		switch (mI) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12: {
				startMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "01";
				endMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "31";
				break;
			}
			case 2:{
				startMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "01";
				endMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + fdays;
				break;
			}
			case 4:
			case 6:
			case 9:
			case 11:{
				startMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "01";
				endMd = y + splitStr
						+ cts.convertStr(new Integer(mI).toString())
						+ splitStr + "30";
				break;
			}
		}
	}
	
	/**
	 * 获取月份的第一天和最后一天
	 */
	public void getMse() {
		// Same result as getMse(String) with "-" as the separator.
		String y = nyr.split("-")[0];
		String m = nyr.split("-")[1];
		int mI = Integer.parseInt(m);
		ConvertIntToStr cts = new ConvertIntToStr();
		String fdays = this.getFdays(nyr, "-");

		switch (mI) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12: {
				startMd = y + "-"
						+ cts.convertStr(new Integer(mI).toString())
						+ "-" + "01";
				endMd = y + "-"
						+ cts.convertStr(new Integer(mI).toString())
						+ "-" + "31";
				break;
			}
			case 2:{
				startMd = y + "-"
						+ cts.convertStr(new Integer(mI).toString())
						+ "-" + "01";
				endMd = y + "-"
						+ cts.convertStr(new Integer(mI).toString())
						+ "-" + fdays;
				break;
			}
			case 4:
			case 6:
			case 9:
			case 11:{
				startMd = y + "-"
						+ cts.convertStr(new Integer(mI).toString())
						+ "-" + "01";
				endMd = y + "-"
						+ cts.convertStr(new Integer(mI).toString())
						+ "-" + "30";
				break;
			}
		}
	}

	/**
	 * 获取2月份天数
	 * 
	 * @param date
	 * @param splitStr
	 * @return "28" 或 "29"
	 */
	public String getFdays(String date, String splitStr) {
		// Only the year part is read: "2100-02-01" gives 28, since 2100 is divisible by 100 but
		// not by 400.
		int year = Integer.parseInt(date.split(splitStr)[0]);
		String res = "28";
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			res = "29";
		} else {
			res = "28";
		}
		return res;

	}

	/**
	 * 获取整个月的日期，按周排列（"0"为周日开始，否则周一开始）
	 * 
	 * @param date
	 * @param splitStr
	 * @param firstDayOfWeek
	 * @return 每行一周，不属于本月的格子为空串
	 */
	public String[][] getAllDayData(String date, String splitStr,
			String firstDayOfWeek) {
		String[][] allDayData = null;
		this.nyr = date;
		int i = 0;
		int j = 0;
		// Fills endMd for this month; its day part is the month length that sizes md.
		this.getMse(splitStr);
		String[] md = null;
		int days = Integer.parseInt(getEndMd().split(splitStr)[2]);
		md = new String[days];
		int d = 0;
		Date mydate;
		DateHelper dh = new DateHelper();
		ConvertIntToStr cts = new ConvertIntToStr();
		// md holds every date of the month, day d at index d - 1, built from the year and month
		// text of the given date.
		for (d = 1; d <= days; d++) {
			md[d - 1] = date.split(splitStr)[0] + splitStr
					+ date.split(splitStr)[1] + splitStr
					+ cts.convertStr(new Integer(d).toString());
		}

		mydate = dh.strToDate(md[0]);
		int theDay = mydate.getDay();
		// firstWeekDays is how many days of the month fall in the first row. This flag differs
		// from Run(String): here "0" means a Sunday start, where a Sunday 1st fills the row (7)
		// and any other weekday gives 7 - theDay. Any other value means a Monday start, where a
		// Sunday 1st gives 1 and a Wednesday (3) gives 8 - 3 = 5.
		int firstWeekDays = 7;
		if (firstDayOfWeek.equalsIgnoreCase("0")) {// 周日
			if (theDay != 0) {
				firstWeekDays = 7 - theDay;
			}
		} else {// 周一
			if (theDay != 0) {
				firstWeekDays = 8 - theDay;
			} else {
				firstWeekDays = 1;
			}
		}

		// Rows are the first row plus the remaining days divided by 7, rounded up. For February
		// 2009 with a Monday start, the 1st is a Sunday, so firstWeekDays = 1; 28 - 1 = 27, 27 / 7
		// rounds up to 4, and adding the first row gives 5.
		int arrayJ = (days - firstWeekDays) % 7 == 0 ? (days - firstWeekDays) / 7
				: (days - firstWeekDays) / 7 + 1;
		arrayJ++;
		allDayData = new String[arrayJ][7];
		// The first row's leading cells are blank and then take md from index 0; with
		// firstWeekDays 1, cells 0 to 5 are blank and cell 6 holds day 1.
		for (i = 0; i < (7 - firstWeekDays); i++) {
			allDayData[0][i] = "";
		}
		for (; i < 7; i++) {
			allDayData[0][i] = md[i - 7 + firstWeekDays];
		}

		// tempJ is the number of days in the last row, with 0 meaning a full row of seven.
		int tempJ = (days - firstWeekDays) % 7;

		if (tempJ == 0) {// 最后一行刚好满7天

			// For a full last row, i running from 6 down to 0 fills columns 0 to 6 with md[len-7]
			// through md[len-1]; i == 6 is handled apart because 6 % 6 would be 0.
			for (i = 6; i >= 0; i--) {
				allDayData[arrayJ - 1][6 - i] = md[md.length - 1
						- (i == 6 ? 6 : (i % 6))];
			}
		} else {// 最后一行不满7天

			// For a partial last row, columns tempJ to 6 are blank and columns 0 to tempJ-1 get
			// the last tempJ days: with tempJ 6 and 28 days, column i gets md[22 + i], so days 23
			// to 28.
			for (i = 6; i >= tempJ; i--) {
				allDayData[arrayJ - 1][i] = "";
			}
			for (; i >= 0; i--) {
				allDayData[arrayJ - 1][i] = md[md.length - (7 - i)
						+ (7 - tempJ)];
			}

		}
		// The middle rows take md in order, starting just after the first row's days; for February
		// 2009 rows 1 to 3 hold days 2 to 22.
		int tempArrayJ = 1;
		int tempfwd = firstWeekDays;
		for (i = tempArrayJ; i < arrayJ - 1; i++) {
			for (j = 0; j < 7; j++) {
				allDayData[i][j] = md[tempfwd];
				tempfwd++;
			}
		}
		return allDayData;
	}

	/**
	 * 时间加上指定分钟数
	 * 
	 * @param time
	 * @param splitStr
	 * @param addTime 分钟数
	 * @return
	 */
	public String timeAdd(String time, String splitStr, int addTime) {
		String res = "";
		String[] times = time.split(splitStr);
		int hI = Integer.parseInt(times[0]);
		int mI = Integer.parseInt(times[1]);
		int addTimeI = addTime;
		// The minutes are added to the minute field and whole hours are then carried: "09:50" plus
		// 25 gives 75 minutes, so hour 9 + 1 = 10 and minute 15. Hours are not taken modulo 24, so
		// "23:50" plus 20 gives hour 24.
		mI = mI + addTimeI;
		ConvertIntToStr cts = new ConvertIntToStr();
		res = cts.convertStr(new Integer(hI + mI / 60).toString()) + splitStr
				+ cts.convertStr(new Integer(mI % 60).toString());

		return res;
	}

	/*
	 * 偏移范围数组
	 * 
	 * @param startTime
	 * 
	 * @param endTime
	 * 
	 * @param splitStr
	 * 
	 * @param offSet
	 * 
	 * @return
	 */

	public String[] getTime(String startTime, String endTime,
			String splitStr, int offSet) {
		String[] res = null;
		ConvertIntToStr cts = new ConvertIntToStr();
		String[] sts = startTime.split(splitStr);
		String[] ets = endTime.split(splitStr);
		int sthI = Integer.parseInt(sts[0]);
		int sthH = Integer.parseInt(sts[1]);
		int etI = Integer.parseInt(ets[0]);
		int etH = Integer.parseInt(ets[1]);
		// Both times become minutes since midnight, hours * 60 + minutes, and sthH and etH are the
		// minute parts.
		int stSe = sthI * 60 + sthH;
		int etSe = etI * 60 + etH;
		int l = 0;
		int tempstSe = stSe;
		// A counting pass sizes the array with one slot per step from start up to and including
		// end: "08:00" to "09:00" with offSet 30 gives 480, 510 and 540, so 3 entries. offSet must
		// be positive for the loop to end, and a start after the end gives an empty array.
		while (tempstSe <= etSe) {
			tempstSe = tempstSe + offSet;
			l++;
		}
		res = new String[l];
		int i = 0;
		// The second pass repeats the same steps and formats each minute count back into hour and
		// minute through convertStr, joined by splitStr.
		while (stSe <= etSe) {
			res[i] = cts.convertStr(new Integer(stSe / 60).toString()) + splitStr
					+ cts.convertStr(new Integer(stSe % 60).toString());
			stSe = stSe + offSet;
			i++;
		}
		return res;
	}

	/**
	 * Returns the same field as GetEndMonth.
	 */
	public int getEndMonth() {
		return EndMonth;
	}

	public void setEndMonth(int endMonth) {
		EndMonth = endMonth;
	}

	public String getNyr() {
		return nyr;
	}

	/**
	 * Sets the date string that getMse(String) and getMse() read.
	 */
	public void setNyr(String nyr) {
		this.nyr = nyr;
	}

	public String getStartMd() {
		return startMd;
	}

	public void setStartMd(String startMd) {
		this.startMd = startMd;
	}

	public String getEndMd() {
		return endMd;
	}

	public void setEndMd(String endMd) {
		this.endMd = endMd;
	}

}
