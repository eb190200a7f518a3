/*
 * Checks a byte buffer through one sequence of puts, reads, searches and removals, including that
 * it reuses space freed by removals before growing past its starting capacity.
 */
package ku.base;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KuBufferTest {
    @Test
    void putReadFindRemoveAndCompactBeforeGrowing() {
        KuBuffer b = new KuBuffer(4);
        b.put(new byte[]{1, 2, 3});
        assertEquals(1, b.get());
        // get() did not consume the 1 here: 3 is still found at index 2, and getArray(2, 1)
        // returns the bytes at offsets 1 and 2.
        assertEquals(2, b.find((byte) 3));
        assertArrayEquals(new byte[]{2, 3}, b.getArray(2, 1));
        b.remove(2);
        // After the first two bytes are removed one byte is left, so three more fill the capacity
        // of 4 exactly.
        b.put(new byte[]{4, 5, 6});
        assertEquals(4, b.size());
        assertArrayEquals(new byte[]{3, 4, 5, 6}, b.getAll());
        assertEquals(1, b.find(new byte[]{4, 5}));
        assertEquals(-1, b.find(new byte[]{5, 4}));
        // A fifth byte goes past the starting capacity of 4, and the contents keep their order
        // after the buffer grows.
        b.put(new byte[]{7});
        assertEquals(5, b.size());
        assertArrayEquals(new byte[]{3, 4, 5, 6, 7}, b.getAll());
    }
}
