/*
 * Small static helpers for byte ranges, sums, bit fields, error text and string padding.
 */
package ku.util;

import java.util.Arrays;

public class KuFunction {
  public static boolean isAscii(byte value) {
    // Covers the printable ASCII range from space to tilde; negative bytes fail the test.
    return 32 <= value && value <= 126;
  }

  public static int getSum(int[] input, int index, int count) {
    int sum = 0;
    while (count-- > 0)
      sum += input[index++];
    return sum;
  }

  public static int getSum(byte[] input, int index, int count) {
    int[] temp = new int[count];
    // Bytes are widened as unsigned, so {0xFF, 0x01} sums to 256.
    for (int i = 0; i < count; i++)
      temp[i] = 0xFF & input[index + i];
    return getSum(temp, 0, count);
  }

  /**
   * The mask has count low bits set. The sign-extended shift of negative bytes is masked off.
   */
  public static int getBit(byte b, int pos, int count) {
    int temp = 1;
    while (--count > 0) {
      temp <<= 1;
      temp++;
    }
    // Example: b = 0xB4 (10110100), pos 2 and count 3 give (b >> 2) & 7 = 5.
    return (b >> pos) & temp;
  }

  public static int getBit(byte b, int pos) {
    return getBit(b, pos, 1);
  }

  public static byte setBit(byte b, int pos, int value, int count) {
    byte temp = 1;
    while (--count > 0) {
      temp <<= 1;
      temp++;
    }
    // The mask and the value are moved to pos, the masked bits are cleared, then the value is ORed
    // in: b 0, pos 2, value 3 and count 2 give 0b1100.
    temp <<= pos;
    value <<= pos;
    b = (byte) ((b & ~temp) | value);
    return b;
  }

  public static byte setBit(byte b, int pos, int value) {
    return setBit(b, pos, value, 1);
  }

  public static String getError(Throwable t) {
    return t.getMessage() == null ? t.toString() : t.getMessage();
  }

  public static String reverse(String input) {
    return new StringBuilder(input).reverse().toString();
  }

  public static String padLeft(String text, int length, char c) {
    int lengthOld = text.length();
    // Text already at or past length is returned as is; padLeft("7", 3, '0') gives "007".
    if (lengthOld >= length)
      return text;
    char[] pad = new char[length - lengthOld];
    Arrays.fill(pad, c);
    return new String(pad) + text;
  }

  public static String padRight(String text, int length, char c) {
    int lengthOld = text.length();
    if (lengthOld >= length)
      return text;
    char[] pad = new char[length - lengthOld];
    Arrays.fill(pad, c);
    return text + new String(pad);
  }
}
