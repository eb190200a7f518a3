/*
 * Callbacks KuSocketConnection fires on connect, disconnect, each received chunk and each sent
 * buffer; errors come through IError.
 */
package ku.io.socket;

import ku.base.Interfaces;

public interface IConnectionListener extends Interfaces.IError {
    void onConnected(KuSocketConnection connection);

    void onDisconnected(KuSocketConnection connection);

    void onReceived(KuSocketConnection connection, byte[] data);

    void onSent(KuSocketConnection connection, byte[] data);
}
