/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import java.util.UUID;

public class StringUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private StringUtils() {
    }

    /**
     * Upper-case hex of the bytes separated by spaces ("0A 1B"); "" for null.
     */
    public static String toHex(byte[] bytes) {
        return toHex(bytes, " ");
    }

    /**
     * Upper-case hex of the bytes with the separator between them; "" for null.
     */
    public static String toHex(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(HEX[(bytes[i] >> 4) & 0xF]).append(HEX[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    /**
     * Parses hex into bytes. With an empty separator every two digits make a byte (a lone last
     * digit makes a byte of its own); otherwise the text is split at the separator. Throws
     * NumberFormatException on other than hex digits.
     */
    public static byte[] toByteArray(String hex, String separator) {
        String[] parts;
        if (separator == null || separator.isEmpty()) {
            parts = new String[(hex.length() + 1) / 2];
            for (int i = 0; i < parts.length; i++) {
                parts[i] = hex.substring(i * 2, Math.min(i * 2 + 2, hex.length()));
            }
        } else {
            parts = hex.trim().isEmpty() ? new String[0] : hex.trim().split(java.util.regex.Pattern.quote(separator));
        }
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i].trim(), 16);
        }
        return bytes;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Drops trailing zeros after the decimal point, and the point itself if nothing is left
     * after it: "12.50" -> "12.5", "12.0" -> "12".
     */
    public static String subZeroAndDot(String number) {
        if (number.indexOf('.') >= 0) {
            number = number.replaceAll("0+$", "");
            number = number.replaceAll("\\.$", "");
        }
        return number;
    }
}
