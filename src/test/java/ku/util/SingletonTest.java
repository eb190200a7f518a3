/*
 * Checks that one instance is kept per class and returned on every call, and that an interface
 * type yields null instead of an instance.
 */
package ku.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SingletonTest {
    @Test
    void sameInstancePerTypeOrNull() {
        StringBuilder first = Singleton.instance(StringBuilder.class);
        assertNotNull(first);
        assertSame(first, Singleton.instance(StringBuilder.class));
        assertNull(Singleton.instance(Runnable.class));
    }
}
