/*
 * Checks byte conversions in two helper classes: binary and hex text, hex with separators,
 * little-endian integers to and from byte arrays and lists, and card-number and BCD encodings.
 */
package ku.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KuConvertTest {
    @Test
    void binaryHexIntsAndLists() {
        byte[] data = {0x0A, (byte) 0xFF};
        assertEquals("11111111", KuByte.toBinary((byte) -1));
        assertEquals("00000101", KuConvert.toBinary((byte) 5));
        assertEquals("0aff", KuByte.toHex(data));
        assertEquals("0a:ff", KuConvert.toHex(data, ":"));
        assertArrayEquals(data, KuByte.fromHex("0aff"));
        assertArrayEquals(data, KuConvert.fromHex("0aff"));
        assertArrayEquals(data, KuByte.fromHex("0a:ff", ":"));
        // Little-endian: 0x1234 written into 3 bytes is 34 12 00.
        assertArrayEquals(new byte[]{0x34, 0x12, 0}, KuByte.bytesFromInt(0x1234, 3));
        assertEquals(0x1234, KuByte.bytesToInt(KuConvert.bytesfromList(KuConvert.fromInt(0x1234, 2))));
        assertArrayEquals(data, KuByte.bytesFromList(java.util.Arrays.asList((byte) 0x0A, (byte) 0xFF)));
    }

    @Test
    void vg26AndBcd() {
        byte[] card = KuConvert.vg26FromDec("20012345");
        // 20012345 splits into a leading 200 and 12345 = 0x3039 in two bytes.
        assertArrayEquals(new byte[]{(byte) 200, 0x30, 0x39}, card);
        assertEquals("20012345", KuConvert.vg26ToDec(card));
        // Decimal text pads the parts to 3 and 5 digits, so 100001 comes back as 00100001.
        assertEquals("00100001", KuConvert.vg26ToDec(KuConvert.vg26FromDec("100001")));
        // BCD puts each decimal digit in its own nibble, so 45 becomes 0x45.
        assertEquals(0x45, KuConvert.bcdFromDec((byte) 45));
        assertEquals(99, KuConvert.bcdToDec((byte) 0x99));
    }
}
