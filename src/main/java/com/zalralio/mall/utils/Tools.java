package com.zalralio.mall.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Money arithmetic without binary rounding errors, and a few display formats.
 */
public class Tools {

    private static BigDecimal big(Number n) {
        return new BigDecimal(n.toString());
    }

    public static double add(Number a, Number b) {
        return big(a).add(big(b)).doubleValue();
    }

    public static double sub(Number a, Number b) {
        return big(a).subtract(big(b)).doubleValue();
    }

    public static double mul(Number a, Number b) {
        return big(a).multiply(big(b)).doubleValue();
    }

    /** a / b rounded half up to scale decimals. */
    public static double div(Number a, Number b, int scale) {
        return big(a).divide(big(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** 0 for an empty or malformed number. */
    public static double paseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Hides the middle of an account: 13800000001 shows as 138****0001. */
    public static String setTextStar(String s) {
        if (s == null || s.length() < 3) {
            return "***";
        }
        int keep = Math.min(4, s.length() / 3);
        return s.substring(0, keep) + "****" + s.substring(s.length() - keep);
    }

    /** Epoch seconds as a date and time; the text itself when it is not a number. */
    public static String time(String secs) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(secs) * 1000));
        } catch (NumberFormatException e) {
            return secs;
        }
    }

    public static String deadLineStr() {
        return "您的会员即将到期，请及时续费";
    }

    /** date: the day the membership ended. */
    public static String deadLineStr(String date) {
        return "您的会员已于" + date + "到期，请及时续费";
    }
}
