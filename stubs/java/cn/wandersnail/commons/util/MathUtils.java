/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

public class MathUtils {
    private MathUtils() {
    }

    /**
     * Reads the bytes as one unsigned number (big-endian, or little-endian when littleEndian is
     * true) and returns it as the given type (Long, Integer, Short or Byte; primitive or boxed),
     * narrowed like a Java cast.
     */
    public static Number bytesToNumber(boolean littleEndian, Class<? extends Number> cls, byte... bytes) {
        long value = 0;
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[littleEndian ? bytes.length - 1 - i : i] & 0xFF;
            value = (value << 8) | b;
        }
        if (cls == Integer.class || cls == int.class) {
            return (int) value;
        } else if (cls == Short.class || cls == short.class) {
            return (short) value;
        } else if (cls == Byte.class || cls == byte.class) {
            return (byte) value;
        }
        return value;
    }

    /**
     * The low {@code length} bytes of the value, big-endian (or little-endian when littleEndian is true).
     */
    public static byte[] numberToBytes(boolean littleEndian, long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            byte b = (byte) (value >>> (8 * i));
            if (littleEndian) {
                bytes[i] = b;
            } else {
                bytes[length - 1 - i] = b;
            }
        }
        return bytes;
    }

    /**
     * CRC-16/XMODEM (CRC-CCITT, polynomial 0x1021, initial value 0) of data[offset, offset + length).
     */
    public static int calcCRC_CCITT_XModem(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc <<= 1;
                }
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
