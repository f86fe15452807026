/*
 * Static helpers for converting and checking text. Date-time strings in yyyy-MM-dd HH:mm:ss are
 * parsed through per-thread formatters and turned into relative-time labels, same-day checks and
 * numeric day stamps. The other methods test strings for blank, email and phone form, parse
 * numbers and booleans with fallback values, read a stream into one string, and throttle repeated
 * clicks. parseDateTime feeds formatRelativeTime and isToday, and the two ThreadLocal formatters
 * are the only state the date methods share. One static timestamp holds the click throttle's state
 * for every caller.
 */
package app.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 基本类型转化类，Date转换成String……
 */
public class DataUtils {

    // 匹配Email的正则表达式
    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    // 匹配手机号的正则表达式
    private static final Pattern PHONE_PATTERN = Pattern
            .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");

    /**
     * SimpleDateFormat keeps mutable parsing state, so each thread lazily gets its own instance
     * through initialValue instead of all threads sharing one.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Same per-thread scheme for the date-only pattern, which is used to compare calendar days as
     * strings.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }
        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * 将格式为yyyy-MM-dd HH:mm:ss的字符串解析为日期
     *
     * @param dateStr
     *          要解析的日期字符串
     * @return 解析成功时为对应的日期，否则为null
     */
    public static Date parseDateTime(final String dateStr) {
        Date date = null;
        try {
            // A parse failure leaves date null. DateFormat.parse reads from the start of the text,
            // so characters after a complete date-time are not rejected.
            date = DATE_TIME_FORMAT.get().parse(dateStr);
        } catch (ParseException ex) {
        }
        return date;
    }

    /**
     * 格式化日期
     *
     * @param dateStr
     *            已格式化的日期字符串
     * @return 格式化后的日期字符串
     */
    public static String formatRelativeTime(final String dateStr) {
        Date date = parseDateTime(dateStr);
        if (date == null) {
            return "Unknown";
        }

        String formatDate = "";
        int minutes = 0;
        int hours = 0;
        int days = 0;

        Calendar nowDate = Calendar.getInstance();
        // The current time and the argument are both formatted as local yyyy-MM-dd, so "same day"
        // here means the same local calendar date.
        String currentDate = DATE_FORMAT.get().format(nowDate.getTime());
        String apiDate = DATE_FORMAT.get().format(date);

        if (currentDate.equals(apiDate)) {
            // Whole hours elapsed, truncated: 13:10 to 15:30 on the same day is 140 minutes,
            // giving 2 and the label 2小时前. Under an hour falls through to minutes, floored at 1,
            // so a 20-second gap reads 1分钟前.
            hours = (int) ((nowDate.getTimeInMillis() - date.getTime()) / 3600000);
            if (hours == 0) {
                minutes = (int) ((nowDate.getTimeInMillis() - date.getTime()) / 60000);
                minutes = Math.max(minutes, 1);
                formatDate = minutes + "分钟前";
            } else {
                formatDate = hours + "小时前";
            }
            return formatDate;
        }

        // Counts whole epoch days by integer division of UTC milliseconds, not by local date,
        // which is why the days == 0 case below exists: at UTC+8, 23:00 yesterday and 01:00 today
        // fall in the same UTC day, giving 0 and then 2小时前.
        long distanceDay = nowDate.getTimeInMillis() / 86400000 - date.getTime()
                / 86400000;
        days = (int) distanceDay;

        // Here the local dates already differ. Days 1 and 2 get named labels, 3 through 10 get a
        // count label, and beyond 10 the bare yyyy-MM-dd date is shown; a negative count matches
        // no branch and returns the empty string.
        if (days == 0) {
            hours = (int) ((nowDate.getTimeInMillis() - date.getTime()) / 3600000);
            if (hours == 0) {
                minutes = (int) ((nowDate.getTimeInMillis() - date.getTime()) / 60000);
                minutes = Math.max(minutes, 1);
                formatDate = minutes + "分钟前";
            } else {
                formatDate = hours + "小时前";
            }
        } else if (days == 1) {
            formatDate = "昨天";
        } else if (days == 2) {
            formatDate = "前天";
        } else if (days > 2 && days <= 10) {
            formatDate = days + "天前";
        } else if (days > 10) {
            formatDate = DATE_FORMAT.get().format(date);
        }
        return formatDate;
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(String createDate) {
        Date date = parseDateTime(createDate);
        Date today = new Date();
        // An unparseable string is never today; otherwise both dates are compared as local
        // yyyy-MM-dd strings.
        return date != null && DATE_FORMAT.get().format(today).equals(DATE_FORMAT.get().format(date));
    }

    /**
     * 返回当前日期对应的数字
     */
    public static long currentDateNumber() {
        Calendar nowDate = Calendar.getInstance();
        // Dropping the dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd number, so later days
        // give larger values.
        String numString = DATE_FORMAT.get().format(nowDate.getTime()).replace("-", "");
        return Long.parseLong(numString);
    }

    public static boolean isBlank(String str) {
        int strLen = 0;
        // Null and empty both count as blank; the assignment stores the length for the loop.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            char c = str.charAt(i);
            // 只把空格、制表符和换行符视为空白
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断Email是否正确
     * @param email 要验证的email
     * @return 输入的字符串合法的Email地址返回为true，否则为false
     */
    public static boolean isEmail(String email) {
        // Whitespace-only input is rejected before the regex, and matches() requires the whole
        // string to fit the pattern, not just a substring.
        if (email == null || email.trim().length() == 0)
            return false;
        return EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * 判断Phone是否正确
     * @param phone 要验证的Phone
     * @return 输入的字符串合法的手机号返回为true，否则为false
     */
    public static boolean isPhoneNumber(String phone) {
        if (phone == null || phone.trim().length() == 0) {
            return false;
        }
        // The pattern is anchored and demands one of the listed three-character prefixes followed
        // by exactly eight digits, eleven digits in all, so surrounding spaces make it fail.
        return PHONE_PATTERN.matcher(phone).matches();
    }


    public static int parseIntOrDefault(String str, int defaultValue) {
        if (str != null) {
            try {
                // Integer.parseInt does not trim, so " 5", "12a" or an out-of-range value all fall
                // back to defaultValue.
                return Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        // Goes through toString, so Integer 5 gives 5, but Double 5.0 becomes "5.0", fails to
        // parse and yields 0.
        return parseIntOrDefault(obj.toString(), 0);
    }

    public static long parseLong(String str) {
        long result = 0;
        try {
            // Null, malformed and overflowing text all give 0, which cannot be told apart from a
            // real 0.
            result = Long.parseLong(str);
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean parseBoolean(String str) {
        boolean result = false;
        try {
            // Boolean.parseBoolean does not throw. Only "true" in any letter case gives true, and
            // everything else gives false.
            result = Boolean.parseBoolean(str);
        } catch (Exception e) {
        }
        return result;
    }


    public static String readStream(InputStream is) {
        // readLine strips line terminators and the lines are appended directly, so "a\nb" comes
        // back as "ab". The reader decodes with the platform default charset.
        StringBuffer buff = new StringBuffer();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        try {
            String line;
            while ((line = br.readLine()) != null) {
                buff.append(line);
            }
        } catch (IOException e) {
            // A read failure is printed, and whatever lines were read before it are still
            // returned.
            e.printStackTrace();
        }finally {
            // Both wrappers and the caller's stream are closed here, so the caller must not reuse
            // is afterwards.
            try {
                if(isr!=null){
                    isr.close();
                }
                if(br!=null){
                    br.close();
                }
                if(is!=null){
                    is.close();
                }
            } catch (IOException e) {
            }
        }

        return buff.toString();
    }

    /**
     * Time of the last call that was let through. It is static, so every caller shares one
     * throttle.
     */
    private static long lastClickTime;

    //判断是否是快速点击
    public static boolean isRapidRepeat() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Returns true only when the last accepted call was under 2000 ms ago. Rejected calls
        // leave the timestamp alone, so calls at 0, 1500 and 2500 ms give false, true, false. The
        // very first call sees a huge gap from the initial 0 and is accepted.
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
