/*
 * JUnit checks for DataUtils: relative time text, date parsing, blank and e-mail and phone checks,
 * number parsing with fallbacks, stream reading and rapid-repeat detection. The relative-time test
 * pins the default time zone and runs its assertions on a separate thread, then rethrows whatever
 * that thread threw. After every test, restoreZone puts back the zone captured when the test
 * instance was built.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DataUtilsTest {
    private static final long DAY = 86400000L;
    /**
     * Captured when the test instance is created, before any test changes the default zone.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    /**
     * Formats a moment millis before now with the default zone; a negative argument gives a time
     * in the future.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void relativeTimesFromNow() throws Exception {
        // A zone where it is now about noon keeps every case on its own local day.
        long utcMillisOfDay = System.currentTimeMillis() % DAY;
        // The offset moves local time to noon: at 03:00 UTC the offset is 43,200,000 - 10,800,000
        // = 32,400,000 ms (+9 h), and at 18:00 UTC it is -21,600,000 ms (-6 h).
        TimeZone.setDefault(new SimpleTimeZone((int) (DAY / 2 - utcMillisOfDay), "noon"));
        Thread thread = new Thread(() -> {
            // Under a minute still shows as one minute, while 5 min 1 s shows as five minutes and
            // 90 minutes as one hour, so both whole-minute and whole-hour counts are cut down.
            assertEquals("1分钟前", DataUtils.formatRelativeTime(ago(20000)));
            assertEquals("5分钟前", DataUtils.formatRelativeTime(ago(5 * 60000 + 1000)));
            assertEquals("1小时前", DataUtils.formatRelativeTime(ago(90 * 60000)));
            // One and two days back get their own words, five days gets a day count, and fifteen
            // days falls back to the yyyy-MM-dd part of the input.
            assertEquals("昨天", DataUtils.formatRelativeTime(ago(DAY)));
            assertEquals("前天", DataUtils.formatRelativeTime(ago(2 * DAY)));
            assertEquals("5天前", DataUtils.formatRelativeTime(ago(5 * DAY)));
            assertEquals(ago(15 * DAY).substring(0, 10), DataUtils.formatRelativeTime(ago(15 * DAY)));
            // A time in the future gives an empty string, and text that doesn't match the pattern
            // gives "Unknown".
            assertEquals("", DataUtils.formatRelativeTime(ago(-3 * DAY)));
            assertEquals("Unknown", DataUtils.formatRelativeTime("2026/01/01"));
            assertTrue(DataUtils.isToday(ago(0)));
            assertFalse(DataUtils.isToday(ago(DAY)));
            assertFalse(DataUtils.isToday("today"));
            // The current local date as a number made of its yyyyMMdd digits.
            assertEquals(Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date())), DataUtils.currentDateNumber());
        });
        // A one-slot array, because the lambda can only capture effectively final variables.
        final Throwable[] failure = {null};
        // An assertion error on another thread would otherwise end only that thread and leave the
        // test passing.
        thread.setUncaughtExceptionHandler((t, e) -> failure[0] = e);
        thread.start();
        // join must come before the check so the handler has run if the thread failed.
        thread.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    @Test
    public void parsesDates() {
        // The Date constructor counts years from 1900 and months from zero, so 11 is December; the
        // parsed time is read in the default zone.
        assertEquals(new Date(2026 - 1900, 11, 16, 8, 5, 9), DataUtils.parseDateTime("2026-12-16 08:05:09"));
        assertNull(DataUtils.parseDateTime("16.12.2026"));
    }

    @Test
    public void checksTextShapes() {
        // Null and text made only of space, tab, CR and LF count as blank; a form feed does not.
        assertTrue(DataUtils.isBlank(null));
        assertTrue(DataUtils.isBlank(" \t\r\n"));
        assertFalse(DataUtils.isBlank("\f"));
        assertFalse(DataUtils.isBlank(" a "));
        // A leading space, a missing @ or a null input each make the address fail.
        assertTrue(DataUtils.isEmail("li.ming-1@mail.example.com"));
        assertFalse(DataUtils.isEmail(" li@mail.com"));
        assertFalse(DataUtils.isEmail("li.mail.com"));
        assertFalse(DataUtils.isEmail(null));
        // Eleven digits starting 138 or 185 pass, while 154, a +86 prefix or spaces fail.
        assertTrue(DataUtils.isPhoneNumber("13812345678"));
        assertTrue(DataUtils.isPhoneNumber("18512345678"));
        assertFalse(DataUtils.isPhoneNumber("15412345678"));
        assertFalse(DataUtils.isPhoneNumber("+8613812345678"));
        assertFalse(DataUtils.isPhoneNumber("  "));
    }

    @Test
    public void convertsNumbersWithDefaults() {
        assertEquals(42, DataUtils.parseIntOrDefault("42", 7));
        // Trailing whitespace is not trimmed, so "12 " falls back to the default, as null does.
        assertEquals(7, DataUtils.parseIntOrDefault("12 ", 7));
        assertEquals(7, DataUtils.parseIntOrDefault(null, 7));
        assertEquals(5, DataUtils.toInt("5"));
        // Only strings are converted: the Double 3.0 and null both give 0.
        assertEquals(0, DataUtils.toInt(3.0));
        assertEquals(0, DataUtils.toInt(null));
        assertEquals(123L, DataUtils.parseLong("123"));
        // Text that doesn't parse gives 0 rather than an exception.
        assertEquals(0L, DataUtils.parseLong("1x"));
        // Matching is case-insensitive for "true" only; "yes" and null are false.
        assertTrue(DataUtils.parseBoolean("TRUE"));
        assertFalse(DataUtils.parseBoolean("yes"));
        assertFalse(DataUtils.parseBoolean(null));
    }

    @Test
    public void readsStreamsAndSpotsRapidRepeats() throws InterruptedException {
        // Lines are joined with their line breaks dropped, so "a\nb\n" reads as "ab".
        assertEquals("ab", DataUtils.readStream(new ByteArrayInputStream("a\nb\n".getBytes(StandardCharsets.UTF_8))));
        // The result depends on the previous call: the first call reports no repeat, and one 5 ms
        // later reports a repeat.
        assertFalse(DataUtils.isRapidRepeat());
        Thread.sleep(5);
        assertTrue(DataUtils.isRapidRepeat());
    }
}
