/*
 * Checks small byte and string helpers: an ASCII test that rejects a newline, a ranged byte sum,
 * reading and writing bit fields, exception text, reversal and padding.
 */
package ku.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KuFunctionTest {
    @Test
    void bitsSumsAndText() {
        assertTrue(KuFunction.isAscii((byte) 'A'));
        assertFalse(KuFunction.isAscii((byte) 10));
        // Two bytes from index 1, read unsigned: 255 + 1 = 256.
        assertEquals(256, KuFunction.getSum(new byte[]{0, (byte) 0xFF, 1}, 1, 2));
        // Reads 4 bits starting at bit 4, so 0xF0 gives 15.
        assertEquals(15, KuFunction.getBit((byte) 0xF0, 4, 4));
        assertEquals(255, KuFunction.getBit((byte) 0xFF, 0, 8));
        assertEquals(1, KuFunction.getBit((byte) 0x02, 1));
        // Writes 0xF into the 4 bits starting at bit 4, so 0x05 becomes 0xF5.
        assertEquals((byte) 0xF5, KuFunction.setBit((byte) 0x05, 4, 0xF, 4));
        assertEquals((byte) 0xFE, KuFunction.setBit((byte) 0xFF, 0, 0));
        assertEquals("x", KuFunction.getError(new Exception("x")));
        // With no message the class name is returned instead.
        assertEquals("java.lang.RuntimeException", KuFunction.getError(new RuntimeException()));
        assertEquals("cba", KuFunction.reverse("abc"));
        assertEquals("007", KuFunction.padLeft("7", 3, '0'));
        assertEquals("ab..", KuFunction.padRight("ab", 4, '.'));
        // Text already longer than the width comes back unchanged.
        assertEquals("1234", KuFunction.padLeft("1234", 3, '0'));
    }
}
