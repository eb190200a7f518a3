/*
 * Offers static helpers that format, parse and convert Date to and from a second-based tick, plus
 * a mutable DateTime that stores its fields with a 1-based month. Values move in and out through
 * Calendar in the default time zone. The add methods do their own carrying: each adds to one
 * field, then loops, shifting one unit at a time into the next larger field until the value is in
 * range. Setters return this for chaining and do no checking.
 */
package ku.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
    /**
     * A tick is whole seconds since the Unix epoch plus this offset, so dateToTick(new Date(0))
     * equals FIX_MSEC_AD.
     */
    public static final long FIX_MSEC_AD = 62135625600L;

    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    public static String format(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Returns null on a parse failure.
     */
    public static Date parse(String text, String format) {
        try {
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long dateToTick(Date date) {
        // Integer division drops the milliseconds, so for dates after the epoch
        // dateFromTick(dateToTick(d)) keeps whole seconds only.
        return date.getTime() / 1000 + FIX_MSEC_AD;
    }

    public static Date dateFromTick(long tick) {
        return new Date((tick - FIX_MSEC_AD) * 1000);
    }

    /**
     * Month is 1 to 12 here but 0 to 11 in Calendar; toCalendar and fromCalendar shift it by one.
     */
    private int _year, _month, _date, _hour, _minute, _second, _millisecond;

    public DateTime() {
        fromCalendar(Calendar.getInstance());
    }

    public int year() {
        return _year;
    }

    public DateTime year(int v) {
        _year = v;
        return this;
    }

    public int month() {
        return _month;
    }

    public DateTime month(int v) {
        _month = v;
        return this;
    }

    public int date() {
        return _date;
    }

    public DateTime date(int v) {
        _date = v;
        return this;
    }

    public int hour() {
        return _hour;
    }

    public DateTime hour(int v) {
        _hour = v;
        return this;
    }

    public int minute() {
        return _minute;
    }

    public DateTime minute(int v) {
        _minute = v;
        return this;
    }

    public int second() {
        return _second;
    }

    public DateTime second(int v) {
        _second = v;
        return this;
    }

    public int millisecond() {
        return _millisecond;
    }

    public DateTime millisecond(int v) {
        _millisecond = v;
        return this;
    }

    public Calendar toCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(_year, _month - 1, _date, _hour, _minute, _second);
        c.set(Calendar.MILLISECOND, _millisecond);
        return c;
    }

    public DateTime fromCalendar(Calendar c) {
        _year = c.get(Calendar.YEAR);
        _month = c.get(Calendar.MONTH) + 1;
        _date = c.get(Calendar.DATE);
        _hour = c.get(Calendar.HOUR_OF_DAY);
        _minute = c.get(Calendar.MINUTE);
        _second = c.get(Calendar.SECOND);
        _millisecond = c.get(Calendar.MILLISECOND);
        return this;
    }

    public Date toDate() {
        return toCalendar().getTime();
    }

    public DateTime fromDate(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return fromCalendar(c);
    }

    @Override
    public String toString() {
        return toString("yyyy-MM-dd HH:mm:ss");
    }

    public String toString(String fmt) {
        return format(toDate(), fmt);
    }

    public DateTime fromString(String v) {
        return fromString(v, "yyyy-MM-dd HH:mm:ss");
    }

    public DateTime fromString(String v, String fmt) {
        try {
            // Unlike the static parse, a failure here throws IllegalArgumentException wrapping the
            // ParseException.
            return fromDate(new SimpleDateFormat(fmt).parse(v));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int daysOfYear(int y) {
        // Two-digit years are taken as 2000 to 2099, so 24 counts as 2024, a leap year of 366
        // days.
        if (y < 100)
            y += 2000;
        return ((y % 4 == 0) && ((y % 100 != 0) || (y % 400 == 0))) ? 366 : 365;
    }

    /**
     * Month 2 uses the same leap-year rule as daysOfYear; every month other than 2, 4, 6, 9 and 11
     * returns 31, including out-of-range values.
     */
    public int daysOfMonth(int y, int m) {
        switch (m) {
            case 2:
                if (y < 100)
                    y += 2000;
                return ((y % 4 == 0) && ((y % 100 != 0) || (y % 400 == 0))) ? 29 : 28;

            case 4:
            case 6:
            case 9:
            case 11:
                return 30;

            default:
                return 31;
        }
    }

    /**
     * Day of the year: the months before m are summed, then d is added, so 2024-03-01 gives 31 +
     * 29 + 1 = 61.
     */
    public int julianDay(int y, int m, int d) {
        int count = 0;
        for (int i = 1; i < m; i++)
            count += daysOfMonth(y, i);
        count += d;
        return count;
    }

    /**
     * Days from t to this date; the days of each year between them are added to the later one.
     * Example: this 2024-01-02, t 2023-12-31 gives 2 + 365 - 365 = 2.
     */
    public int dateDiff(DateTime t) {
        int date1 = julianDay(t.year(), t.month(), t.date());
        int date2 = julianDay(year(), month(), date());
        // Only one of the two loops runs, on whichever side has the earlier year; equal years add
        // nothing.
        for (int y = t.year(); y < year(); y++)
            date2 += daysOfYear(y);
        for (int y = year(); y < t.year(); y++)
            date1 += daysOfYear(y);
        return date2 - date1;
    }

    public DateTime addMonth(int month) {
        _month += month;
        // Carries into the year: month 1 with addMonth(-1) gives 0, which becomes 12 of the
        // previous year; 11 plus 3 gives 14, which becomes 2 of the next year. _date is left as it
        // is.
        while (_month <= 0) {
            _month += 12;
            _year -= 1;
        }

        while (_month > 12) {
            _month -= 12;
            _year += 1;
        }
        return this;
    }

    public DateTime addDay(int day) {
        _date += day;
        // A day at or below zero borrows the length of the previous month: 2024-03-01 with
        // addDay(-1) gives 0, the month steps to 2 and 29 is added.
        while (_date <= 0) {
            addMonth(-1);
            _date += daysOfMonth(_year, _month);
        }

        while (_date > daysOfMonth(_year, _month)) {
            _date -= daysOfMonth(_year, _month);
            addMonth(1);
        }

        return this;
    }

    public DateTime addHour(int hour) {
        // Each loop pass moves one day, so hour 0 with addHour(50) runs addDay(1) twice and ends
        // at hour 2.
        _hour += hour;
        while (_hour < 0) {
            addDay(-1);
            _hour += 24;
        }

        while (_hour >= 24) {
            addDay(1);
            _hour -= 24;
        }

        return this;
    }

    public DateTime addMinute(int min) {
        _minute += min;
        while (_minute < 0) {
            addHour(-1);
            _minute += 60;
        }

        while (_minute >= 60) {
            addHour(1);
            _minute -= 60;
        }

        return this;
    }

    public DateTime addSecond(int sec) {
        _second += sec;
        while (_second < 0) {
            addMinute(-1);
            _second += 60;
        }

        while (_second >= 60) {
            addMinute(1);
            _second -= 60;
        }

        return this;
    }
}
