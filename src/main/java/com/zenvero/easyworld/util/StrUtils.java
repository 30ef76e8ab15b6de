package com.zenvero.easyworld.util;

import android.text.TextUtils;

/**
 * Input checks. isMobileNO, isPwd and isPositiveInt answer true when the text is NOT acceptable,
 * as the forms that call them read it; isEmails and isMobilePhone answer true when it is.
 */
public class StrUtils {

    private static final String MOBILE = "^1[3-9]\\d{9}$";
    private static final String PWD = "^[0-9A-Za-z]{6,12}$";

    /**
     * @return true when the text is not an 11-digit mobile number
     */
    public static boolean isMobileNO(String mobiles) {
        return TextUtils.isEmpty(mobiles) || !mobiles.matches(MOBILE);
    }

    /**
     * @return true when the password is not 6-12 digits and letters
     */
    public static boolean isPwd(String pwd) {
        return TextUtils.isEmpty(pwd) || !pwd.matches(PWD);
    }

    /**
     * @return true when the text is not a positive whole number
     */
    public static boolean isPositiveInt(String str) {
        return TextUtils.isEmpty(str) || !str.matches("^0*[1-9]\\d*$");
    }

    /**
     * Drops the leading zeros of a number.
     */
    public static String filterZero(String str) {
        return str.replaceFirst("^0+(?=\\d)", "");
    }

    public static boolean isEmails(String email) {
        return !TextUtils.isEmpty(email) && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    public static boolean isMobilePhone(String phone) {
        return !isMobileNO(phone);
    }
}
