/*
 * Small helpers: money as a default-locale currency string, and a Bearer header value from a
 * stored token, both returning "" instead of failing.
 */
package watch.horseraces.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

import util.android.crypt.SecurePreferences;

public class Utils {

    public static String getFormattedBalance (Double balance) {
        try {
            // new BigDecimal(double) takes the exact binary value, so 2.125 rounds half-even to
            // 2.12. A null balance fails on unboxing and gives "".
            BigDecimal newbalance = new BigDecimal(balance).setScale(2, BigDecimal.ROUND_HALF_EVEN);
            return NumberFormat.getCurrencyInstance().format(newbalance);
        } catch (Exception e) {
        }

        return "";
    }


    public static String getAuthorizationBearer (SecurePreferences securePreferences, String tokenKey) {
        return securePreferences != null && tokenKey != null && securePreferences.containsKey(tokenKey)
                ? ("Bearer " + securePreferences.getString(tokenKey))
                : "";
    }
}
