/*
 * Form-encodes a value as UTF-8, for example "a b&c" becomes "a+b%26c".
 */
package unnamed;

import java.net.URLEncoder;

public class UrlEncoder {

    /**
     * UTF-8 form encoding; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the value comes back unencoded.
            return value;
        }
    }
}
