/*
 * Runs a client connection against a loopback server socket and checks the order of its listener
 * events. Every client gets one listener that pushes connected, disconnected, error and each
 * received text onto a shared queue. The listener also disconnects itself when it receives BYE.
 * Each test polls the queue with a five-second limit per event. The cases are an echo round trip,
 * the peer closing at once, and a refused connect.
 */
package ku.io.socket;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class KuSocketConnectionTest {
    /**
     * Filled by listener callbacks and read by the test through timed polls, so events raised on
     * other threads can be waited for in order.
     */
    final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    KuSocketConnection client() {
        KuSocketConnection c = new KuSocketConnection();
        c.listener = new IConnectionListener() {
            public void onConnected(KuSocketConnection c) { events.add("connected"); }
            public void onDisconnected(KuSocketConnection c) { events.add("disconnected"); }
            public void onSent(KuSocketConnection c, byte[] data) { }
            public void onError(Throwable e) { events.add("error"); }

            public void onReceived(KuSocketConnection c, byte[] data) {
                String text = new String(data);
                events.add(text);
                if (text.equals("BYE"))
                    c.disconnect();
            }
        };
        return c;
    }

    @Test
    void echoThenDisconnectFromOnReceived() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket s = server.accept(); InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
                    byte[] buf = new byte[64];
                    // Echoes each chunk back until read hits end of stream. Errors are ignored
                    // because the server is closed when the test ends.
                    for (int n; (n = in.read(buf)) > 0; )
                        out.write(buf, 0, n);
                } catch (Exception ignored) {
                }
            }).start();

            KuSocketConnection c = client();
            assertTrue(c.connect("127.0.0.1", server.getLocalPort()));
            assertEquals("connected", events.poll(5, TimeUnit.SECONDS));
            assertTrue(c.send("hello".getBytes()));
            assertEquals("hello", events.poll(5, TimeUnit.SECONDS));
            c.send("BYE".getBytes());
            assertEquals("BYE", events.poll(5, TimeUnit.SECONDS));
            assertEquals("disconnected", events.poll(5, TimeUnit.SECONDS));
            assertFalse(c.isConnected());
        }
    }

    @Test
    void peerCloseDisconnects() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            KuSocketConnection c = client();
            assertTrue(c.connect("127.0.0.1", server.getLocalPort()));
            // Accepting and then closing at once ends the stream from the peer's side. The client
            // must report an error before disconnected.
            server.accept().close();
            assertEquals("connected", events.poll(5, TimeUnit.SECONDS));
            assertEquals("error", events.poll(5, TimeUnit.SECONDS));
            assertEquals("disconnected", events.poll(5, TimeUnit.SECONDS));
            assertFalse(c.isConnected());
        }
    }

    @Test
    void refusedConnectReportsErrorAndIdsDiffer() throws Exception {
        int port;
        // The server is closed right after binding, so the port has no listener and the connect is
        // refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        KuSocketConnection c = client();
        assertFalse(c.connect("127.0.0.1", port));
        assertEquals("error", events.poll(5, TimeUnit.SECONDS));
        assertFalse(c.isConnected());
        KuSocketConnection next = client();
        // Connection ids follow creation order, one apart, even when the connect failed.
        assertEquals(c.id() + 1, next.id());
    }
}
