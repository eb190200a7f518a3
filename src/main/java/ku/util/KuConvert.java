/*
 * Holds the same byte and hex helpers as KuByte, an integer split that returns a list, and packing
 * for VG26 and BCD values.
 */
package ku.util;

import java.util.LinkedList;
import java.util.List;

public class KuConvert {
    public static String toBinary(byte input) {
        String output = "";
        for (int i = 0; i < 8; i++) {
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
            stringBuilder.append(sep);
            // & 0xFF turns a negative byte into 0 to 255 before the two-digit lowercase hex form.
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

    /**
     * Split on the separator, a regex; fromHex(src) splits after every two hex digits.
     */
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
        return fromHex(src, "(?<=\\G..)");
    }

    public static List<Byte> fromInt(int value, int len) {
        // Least significant byte first, as in KuByte.bytesFromInt, but as a list.
        List<Byte> result = new LinkedList<Byte>();
        for (int i = 0; i < len; i++) {
            result.add((byte) (value & 0xFF));
            value >>= 8;
        }
        return result;
    }

    public static byte[] bytesfromList(List<Byte> datalist) {
        byte[] datas = new byte[datalist.size()];
        for (int i = 0; i < datas.length; i++)
            datas[i] = datalist.get(i);
        return datas;
    }

    //region VG26/BCD
    public static byte[] vg26FromDec(String text) {
        int intTemp = 0;
        // Left-pads to eight digits; the first three go to byte 0 and the last five are split by
        // 256 (2 << 7). "12345678" gives 123, then 45678 / 256 = 178 and 45678 % 256 = 110.
        while (text.length() < 8)
            text = "0" + text;

        byte[] bytData = new byte[3];
        bytData[0] = (byte) Integer.parseInt(text.substring(0, 3));
        intTemp = Integer.parseInt(text.substring(3));
        bytData[1] = (byte) (intTemp / (2 << 7));
        bytData[2] = (byte) (intTemp % (2 << 7));

        return bytData;
    }

    public static String vg26ToDec(byte[] data) {
        String strData = "";

        // Rebuilds the eight digits: 178 * 256 + 110 = 45678 is printed as five digits after
        // "123".
        strData = String.format("%03d", data[0] & 0xFF);
        strData += String.format("%05d", (data[1] & 0xFF) * (2 << 7) + (data[2] & 0xFF));

        return strData;
    }

    // 數字轉BCD
    public static byte bcdFromDec(byte value) {
        // Tens go to the high nibble: 45 becomes 4 * 16 + 5 = 0x45.
        return (byte) (value / 10 * 16 + value % 10);
    }

    // BCD轉數字
    public static int bcdToDec(byte value) {
        // Reads the nibbles back as tens and ones: 0x45 gives 4 * 10 + 5 = 45.
        return (byte) ((value & 0xFF) / 16 * 10 + (value & 0xFF) % 16);
    }
    //endregion
}
