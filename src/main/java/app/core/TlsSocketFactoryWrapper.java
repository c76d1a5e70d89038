/*
 * A decorator over an SSLSocketFactory. Every createSocket overload asks the delegate for a socket
 * and then passes it through wrapSocket, while the cipher-suite queries go straight to the
 * delegate.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactoryWrapper extends SSLSocketFactory {
    /**
     * The factory that actually creates sockets; this class never opens a connection itself.
     */
    private final SSLSocketFactory delegate;

    @Override
    public final Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        // Layers over an existing connected socket; the boolean z is passed through unchanged.
        return wrapSocket(this.delegate.createSocket(socket, str, i, z));
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(String str, int i) throws IOException {
        return wrapSocket(this.delegate.createSocket(str, i));
    }

    @Override
    public final Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException {
        return wrapSocket(this.delegate.createSocket(str, i, inetAddress, i2));
    }

    @Override
    public final Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return wrapSocket(this.delegate.createSocket(inetAddress, i));
    }

    @Override
    public final Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        return wrapSocket(this.delegate.createSocket(inetAddress, i, inetAddress2, i2));
    }

    public TlsSocketFactoryWrapper(SSLSocketFactory sSLSocketFactory) {
        this.delegate = sSLSocketFactory;
    }

    // wraps SSL sockets and passes their enabled protocols back through the wrapper
    private static Socket wrapSocket(Socket socket) {
        // A socket that is not an SSLSocket comes back from the delegate unchanged.
        if (socket instanceof SSLSocket) {
            // From this point socket refers to the Tls12EnablingSocket, so the cast and the
            // protocol call below go to the wrapper and not directly to the delegate's socket.
            socket = new Tls12EnablingSocket((SSLSocket) socket);
            ((SSLSocket) socket).setEnabledProtocols(((SSLSocket) socket).getEnabledProtocols());
        }
        return socket;
    }
}
