/*
 * Checks date formatting and parsing, round trips through ticks, and arithmetic where adding
 * seconds, minutes, hours, days or months carries into the larger fields. It also checks that day
 * differences are signed by argument order. The assertions on d chain on one mutable value, so
 * each line starts from the result of the line before.
 */
package ku.util;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DateTimeTest {
    DateTime at(String text) {
        return new DateTime().fromString(text);
    }

    @Test
    void formatsParsesAndAddsWithCarries() {
        Date day = DateTime.parse("2024-01-31", "yyyy-MM-dd");
        assertEquals("240131", DateTime.format(day, "yyMMdd"));
        assertEquals(day, DateTime.dateFromTick(DateTime.dateToTick(day)));

        DateTime d = at("2024-02-28 23:59:59");
        // Text without fractions parses to zero milliseconds.
        assertEquals(0, d.toDate().getTime() % 1000);
        assertEquals("23:59:59.250", d.millisecond(250).toString("HH:mm:ss.SSS"));
        // 23:59:59 plus one second rolls to Feb 29, because 2024 is a leap year.
        assertEquals("2024-02-29 00:00:00", d.addSecond(1).toString());
        assertEquals("2024-02-28 23:59:00", d.addMinute(-1).toString());
        // Feb 28 plus 2 days is Mar 1, and 10 more months is 2025-01-01.
        assertEquals("2025-01-01 23:59:00", d.addDay(2).addMonth(10).toString());
        assertEquals("2025-01-02 00:59:00", d.addHour(1).toString());
        assertEquals(28, d.daysOfMonth(2023, 2));
        // Jan's 31 days plus Feb's 29 plus 1 makes March 1, 2024 day 61.
        assertEquals(61, d.julianDay(2024, 3, 1));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> at("2024/02/28")).getCause() instanceof ParseException);
    }

    @Test
    void dateDiffAcrossYearsEitherWay() {
        // dateDiff is this date minus the argument in days, so an earlier receiver gives a
        // negative count.
        assertEquals(-2, at("2023-12-31 00:00:00").dateDiff(at("2024-01-02 00:00:00")));
        assertEquals(2, at("2024-01-02 00:00:00").dateDiff(at("2023-12-31 00:00:00")));
        // 731 = 365 days of 2022 + 365 of 2023 + 1.
        assertEquals(731, at("2024-01-02 00:00:00").dateDiff(at("2022-01-01 00:00:00")));
    }
}
