/*
 * Wraps a TCP client socket with a background receive loop and listener callbacks. connect opens
 * the socket, then runs action_Recv on _tRecv, which copies each chunk read into recvBuffer and
 * hands it to the listener. send writes and flushes on the caller's thread. A failure in connect,
 * send or the receive loop is reported through onError and then disconnects. A non-null _localAddr
 * is set only once connect completes, and it decides whether disconnect stops the loop and raises
 * onDisconnected.
 */
package ku.io.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import ku.base.KuBuffer;
import ku.base.KuThread;

public class KuSocketConnection {

    /**
     * Shared by all instances: each constructor bumps it and keeps the new value as its own id.
     */
    private static long _id = 0;
    private long _connId;
    private Socket _sok;
    private InputStream _in;
    private OutputStream _out;
    private String _localAddr;
    private String _remoteAddr;
    private KuThread _tRecv;

    protected String TAG = "SOCKET";
    /**
     * Wall-clock milliseconds of the last connect, send or receive.
     */
    protected long timeActived;
    /**
     * Collects every received chunk; its size also sets the socket's receive buffer size in
     * connect.
     */
    protected KuBuffer recvBuffer;
    /**
     * May be null; every callback helper checks it first.
     */
    public IConnectionListener listener;

    public KuSocketConnection() {
        recvBuffer = new KuBuffer();
        _tRecv = new KuThread();
        _connId = ++_id;
    }

    public long id() {
        return _connId;
    }

    public boolean isConnected() {
        // close() sets _sok to null, so this turns false after any disconnect.
        return (_sok != null) && _sok.isConnected();
    }

    public String localAddress() {
        return _localAddr;
    }

    public String remoteAddress() {
        return _remoteAddr;
    }

    /**
     * Any existing connection is torn down first. Connect waits at most 5000 ms; later reads block
     * at most 100 ms.
     */
    public boolean connect(String ip, int port) {
        if (isConnected())
            disconnect();

        try {
            _sok = new Socket();
            _sok.connect(new InetSocketAddress(ip, port), 5000);
            _sok.setSoTimeout(100);
            _sok.setReceiveBufferSize(recvBuffer.size());
            _in = _sok.getInputStream();
            _out = _sok.getOutputStream();
            // Drops bytes left from an earlier connection.
            recvBuffer.clear();

            _tRecv.loop(action_Recv, 100);

            onConnected();
            return true;
        } catch (Exception ex) {
            onError(ex);
            disconnect();
            return false;
        }
    }

    /**
     * A null local address means onConnected never ran, so there is no listener state to undo; the
     * loop is stopped and the socket closed.
     */
    public void disconnect() {
        if (_sok == null)
            return;
        if (_localAddr == null) {
            _tRecv.waitStop();
            close();
            return;
        }

        _tRecv.stopLoop();
        _tRecv.waitStop();

        close();
        // The listener is told after the socket is closed, and the addresses are cleared only
        // after that call, so the listener can still read them.
        onDisConnected();
    }

    public boolean send(byte[] data) {
        try {
            // Returns false without reporting an error when not connected; a write failure is
            // reported and tears the connection down.
            if (!isConnected())
                return false;
            _out.write(data, 0, data.length);
            _out.flush();
            onSend(data);
            return true;
        } catch (Exception ex) {
            onError(ex);
            disconnect();
            return false;
        }
    }

    /**
     * Polls every 100 ms; a read that times out means no data yet. A read of zero or less is
     * treated as a closed peer and disconnects.
     */
    Runnable action_Recv = new Runnable() {
        private byte[] buffer = new byte[1024];
        private byte[] data;

        @Override
        public void run() {
            try {
                int size = _in.read(buffer);
                if (size <= 0)
                    throw new Exception("Read data error!");
                // Copies only the bytes read into a fresh array, so the reused 1024-byte buffer
                // can be overwritten by the next read without changing the array given to
                // recvBuffer and the listener.
                data = new byte[size];
                System.arraycopy(buffer, 0, data, 0, size);

                recvBuffer.put(data);
                onReceived(data);
            } catch (SocketTimeoutException ex) {
                return;
            } catch (Exception ex) {
                onError(ex);
                disconnect();
            }
        }
    };

    private void close() {
        if (_sok == null)
            return;

        try {
            // Half-closes both directions, then polls every 1 ms until the socket reports both
            // shut down.
            _sok.shutdownInput();
            _sok.shutdownOutput();
            do {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (!_sok.isInputShutdown() || !_sok.isOutputShutdown());
        } catch (IOException e) {
        }
        // Each close has its own try, so a failure in one step does not skip the rest;
        // IOExceptions are ignored.
        try {
            _sok.close();
        } catch (IOException e) {
        }
        try {
            if (_in != null)
                _in.close();
        } catch (IOException e) {
        }
        try {
            if (_out != null)
                _out.close();
        } catch (IOException e) {
        }
        // Nulling _sok makes isConnected false and makes later close or disconnect calls return at
        // once.
        _sok = null;
    }

    private void onConnected() {
        // These addresses mark a completed connect for disconnect.
        _localAddr = _sok.getLocalAddress().toString();
        _remoteAddr = _sok.getRemoteSocketAddress().toString();
        timeActived = System.currentTimeMillis();
        if (listener != null)
            listener.onConnected(this);
    }

    private void onDisConnected() {
        if (listener != null)
            listener.onDisconnected(this);
        _localAddr = null;
        _remoteAddr = null;
    }

    private void onReceived(byte[] data) {
        timeActived = System.currentTimeMillis();
        if (listener != null)
            listener.onReceived(this, data);
    }

    private void onSend(byte[] data) {
        timeActived = System.currentTimeMillis();
        if (listener != null)
            listener.onSent(this, data);
    }

    private void onError(Exception ex) {
        if (listener != null)
            listener.onError(ex);
    }
}
