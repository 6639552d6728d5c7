/*
 * Static helpers with no state of their own: a millisecond timestamp as text under three method
 * names, pattern checks for an eleven-digit mobile number and an eighteen-character ID number, and
 * a great-circle distance formatted for display.
 */
package com.rentefen.app.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 常用工具：时间戳、手机号与身份证校验、两点距离
 */
public class CommonUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    private static final double EARTH_RADIUS = 6378137.0;

    /** 当前时间戳（毫秒） */
    public static String getTimeFormat() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getNetTime() {
        return getTimeFormat();
    }

    public static String getTime() {
        return getTimeFormat();
    }

    /** 11 位大陆手机号 */
    public static boolean isphone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isphone(phone);
    }

    /** 18 位身份证号：格式、出生日期与校验位 */
    public static boolean verForm(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        // The regex has already proved characters 0 to 16 are digits, so parseInt cannot fail;
        // month is checked against 1 to 12 and day against 1 to 31 only.
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight, and the sum modulo 11 indexes
        // the expected check character. A sum of 22 gives index 0 and requires '1'. A lowercase x
        // is upper-cased first.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /** 两点之间的距离（经度在前），如 "850m" 或 "3.25km" */
    public static String getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // The haversine angle times the radius gives metres. Below 1000 the result is rounded to
        // whole metres, so 850.4 gives "850m". Otherwise it is shown in kilometres to two
        // decimals, so 3254 gives "3.25km".
        double meters = s * EARTH_RADIUS;
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return new DecimalFormat("0.00").format(meters / 1000) + "km";
    }
}
