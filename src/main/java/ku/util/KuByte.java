/*
 * Converts between bytes and binary text, hex text, little-endian integers and byte lists.
 */
package ku.util;

import java.util.List;

public class KuByte {
    public static String toBinary(byte input) {
        String output = "";
        for (int i = 0; i < 8; i++) {
            // Each pass prepends the lowest bit, so 5 becomes "00000101"; the mask keeps a
            // sign-extended negative byte to one bit per pass.
            output = (input & 1) + output;
            input >>= 1;
        }
        return output;
    }

    public static String toHex(byte[] src, String sep) {
        if (src == null || src.length <= 0)
            return null;

        int intTemp;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            // Every byte is preceded by sep and the first sep is removed at the end, so {0x0A,
            // 0xFF} with ":" gives "0a:ff".
            stringBuilder.append(sep);
            intTemp = src[i] & 0xFF;
            if (intTemp < 0x10)
                stringBuilder.append("0");
            stringBuilder.append(Integer.toString(intTemp, 16));
        }

        if (stringBuilder.length() > 0)
            stringBuilder.delete(0, sep.length());
        return stringBuilder.toString();
    }

    public static String toHex(byte[] src) {
        return toHex(src, "");
    }

    public static byte[] fromHex(String src, String sep) {
        if (src == null || src.length() <= 0)
            return null;

        String[] s = src.split(sep);
        byte[] result = new byte[s.length];
        for (int i = 0; i < s.length; i++) {
            result[i] = (byte) Integer.parseInt(s[i], 16);
        }
        return result;
    }

    public static byte[] fromHex(String src) {
        // The default regex splits after every two characters, so "0aff" gives {0x0A, 0xFF}.
        return fromHex(src, "(?<=\\G..)");
    }

    public static byte[] bytesFromInt(int value, int len) {
        // Least significant byte first: 0x1234 with len 2 gives {0x34, 0x12}; bytesToInt reads
        // from the end to reverse this.
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (value & 0xFF);
            value >>= 8;
        }
        return result;
    }

    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value <<= 8;
            value += bytes[i] & 0xFF;
        }
        return value;
    }

    public static byte[] bytesFromList(List<Byte> datalist) {
        byte[] datas = new byte[datalist.size()];
        for (int i = 0; i < datas.length; i++)
            datas[i] = datalist.get(i);
        return datas;
    }
}
