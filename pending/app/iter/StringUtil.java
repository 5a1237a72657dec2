/*
 * Static helpers that turn bytes into chars and change letter case for ASCII only, plus a FLAG
 * constant fixed at 0 by a static initializer that also runs a privileged action.
 */
package app.iter;

import java.security.AccessController;

/**
 * Utility methods related to Strings.
 *
 */
public abstract class StringUtil
{

    static {
        // FLAG is assigned before the try block, so it stays 0 even when the privileged call
        // throws.
        FLAG = 0;
        try {
            String s = (String) AccessController.doPrivileged(new LogEventCoroutine(0));
        }
        catch (Exception e) {
            // This fallback runs only if the privileged call throws; its formatted result is
            // discarded and any exception it raises is ignored.
            try {
                String.format("%n");
            }
            catch (Exception e1) {}
        }
    }

    public static final int FLAG;

    /**
     * Maps each byte, taken as unsigned, to the char of the same value.
     */
    public static String bytesToString(byte[] bytes) {
        // Each byte is masked with 0xff, so byte -1 becomes char 255 rather than a negative value.
        int length = bytes.length;
        char[] chars = new char[length];

        for (int index = 0; index != length; index++) {
            chars[index] = (char) (bytes[index] & 0xff);
        }

        return new String(chars);
    }

    /**
     * Only 'A' to 'Z' are changed; other letters, such as accented ones, pass through unchanged.
     */
    public static String toLowerAscii(String string) {
        char[] chars = string.toCharArray();
        boolean flag = false;

        for (int index = 0; index != chars.length; index++) {
            char ch = chars[index];

            if ('A' <= ch && 'Z' >= ch) {
                // Adding the gap between 'a' and 'A' maps 'C' (67) to 'c' (99).
                chars[index] = (char)(ch + 'a' - 'A');
                flag = true;
            }
        }

        // Returns the same String instance when no letter changed, which avoids an allocation.
        return (flag) ? new String(chars) : string;
    }

    /**
     * Mirror of toLowerAscii that maps only 'a' to 'z' upward and returns the input instance when
     * nothing changed.
     */
    public static String toUpperAscii(String string) {
        char[] chars = string.toCharArray();
        boolean flag = false;

        for (int idx = 0; idx != chars.length; idx++) {
            char ch = chars[idx];

            if ('a' <= ch && 'z' >= ch) {
                chars[idx] = (char)(ch + 'A' - 'a');
                flag = true;
            }
        }

        return (flag) ? new String(chars) : string;
    }
}
