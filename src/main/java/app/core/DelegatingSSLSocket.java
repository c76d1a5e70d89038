/*
 * Wraps an existing SSLSocket and forwards each socket, handshake and option call declared here
 * straight to it, so a subclass can override a few methods and keep pass-through behaviour for the
 * rest. The wrapper holds no state besides the wrapped reference; sessions, addresses and streams
 * all come from the wrapped socket. Methods that Socket declares synchronized keep that modifier
 * here, which locks this wrapper, not the wrapped socket, before the call goes through.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class DelegatingSSLSocket extends SSLSocket {

    /**
     * Target of every forwarded call; protected so subclass overrides can reach the real socket,
     * and final so it cannot be swapped after construction.
     */
    protected final SSLSocket wrapped;

    /**
     * Package-private, so only classes in app.core can call it directly or via super; the socket
     * is stored as given, and a null one fails with NullPointerException on the first forwarded
     * call.
     */
    DelegatingSSLSocket(SSLSocket socket) { wrapped = socket; }

    /**
     * Cipher-suite and protocol lists are read from and written to the wrapped socket, so changes
     * made here apply to that socket's next handshake.
     */
    public String[] getSupportedCipherSuites(){ return wrapped.getSupportedCipherSuites(); }

    public String[] getEnabledCipherSuites(){ return wrapped.getEnabledCipherSuites(); }

    public void setEnabledCipherSuites(String[] suites){ wrapped.setEnabledCipherSuites(suites); }

    public String[] getSupportedProtocols(){ return wrapped.getSupportedProtocols(); }

    public String[] getEnabledProtocols(){ return wrapped.getEnabledProtocols(); }

    public void setEnabledProtocols(String[] suites){ wrapped.setEnabledProtocols(suites); }

    /**
     * Delegates to the wrapped socket, whose getSession starts a handshake if none has happened
     * yet.
     */
    public SSLSession getSession(){ return wrapped.getSession(); }

    /**
     * Listeners are registered on the wrapped socket, so the completion events they receive come
     * from that socket.
     */
    public void addHandshakeCompletedListener(HandshakeCompletedListener listener){
        wrapped.addHandshakeCompletedListener(listener); }

    public void removeHandshakeCompletedListener(HandshakeCompletedListener listener){
        wrapped.removeHandshakeCompletedListener(listener); }

    /**
     * Client mode and client-auth settings below must be set before this handshake to take effect.
     */
    public void startHandshake() throws IOException{ wrapped.startHandshake(); }

    public void setUseClientMode (boolean mode){ wrapped.setUseClientMode(mode); }

    public boolean getUseClientMode() { return wrapped.getUseClientMode(); }

    public void setNeedClientAuth(boolean need){ wrapped.setNeedClientAuth(need); }

    public void setWantClientAuth(boolean want){ wrapped.setWantClientAuth(want); }

    public boolean getNeedClientAuth(){ return wrapped.getNeedClientAuth(); }

    public boolean getWantClientAuth(){ return wrapped.getWantClientAuth(); }

    public void setEnableSessionCreation(boolean flag){ wrapped.setEnableSessionCreation(flag); }

    public boolean getEnableSessionCreation(){ return wrapped.getEnableSessionCreation(); }

    public void bind(SocketAddress bindpoint) throws IOException{ wrapped.bind(bindpoint); }

    /**
     * Closing the wrapper closes the wrapped socket and its streams.
     */
    public synchronized void close() throws IOException{ wrapped.close(); }

    public void connect(SocketAddress endpoint) throws IOException{ wrapped.connect(endpoint); }

    /**
     * The timeout is in milliseconds, with zero meaning wait without limit, as for Socket.connect.
     */
    public void connect(SocketAddress endpoint, int timeout) throws IOException{
        wrapped.connect(endpoint, timeout); }

    public SocketChannel getChannel(){ return wrapped.getChannel(); }

    public InetAddress getInetAddress(){ return wrapped.getInetAddress(); }

    /**
     * Streams belong to the wrapped socket, so reads and writes bypass this wrapper; overriding
     * these two getters is the way to intercept data.
     */
    public InputStream getInputStream() throws IOException{ return wrapped.getInputStream(); }

    public boolean getKeepAlive() throws SocketException{ return wrapped.getKeepAlive(); }

    public InetAddress getLocalAddress(){ return wrapped.getLocalAddress(); }

    public int getLocalPort() { return wrapped.getLocalPort(); }

    public SocketAddress getLocalSocketAddress(){ return wrapped.getLocalSocketAddress(); }

    public boolean getOOBInline() throws SocketException{ return wrapped.getOOBInline(); }

    public OutputStream getOutputStream() throws IOException{ return wrapped.getOutputStream(); }

    public int getPort() { return wrapped.getPort(); }

    public synchronized int getReceiveBufferSize()throws SocketException{
        return wrapped.getReceiveBufferSize(); }

    public SocketAddress getRemoteSocketAddress(){ return wrapped.getRemoteSocketAddress(); }

    public boolean getReuseAddress() throws SocketException{ return wrapped.getReuseAddress(); }

    public synchronized int getSendBufferSize() throws SocketException{
        return wrapped.getSendBufferSize(); }

    public int getSoLinger() throws SocketException{ return wrapped.getSoLinger(); }

    public synchronized int getSoTimeout() throws SocketException{ return wrapped.getSoTimeout(); }

    public boolean getTcpNoDelay() throws SocketException{ return wrapped.getTcpNoDelay(); }

    public int getTrafficClass() throws SocketException{ return wrapped.getTrafficClass(); }

    public boolean isBound() { return wrapped.isBound(); }

    public boolean isClosed() { return wrapped.isClosed(); }

    public boolean isConnected() { return wrapped.isConnected(); }

    public boolean isInputShutdown() { return wrapped.isInputShutdown(); }

    public boolean isOutputShutdown() { return wrapped.isOutputShutdown(); }

    public void sendUrgentData(int value) throws IOException{ wrapped.sendUrgentData(value); }

    public void setKeepAlive(boolean keepAlive) throws SocketException{ wrapped.setKeepAlive(keepAlive); }

    public void setOOBInline(boolean oobinline) throws SocketException{ wrapped.setOOBInline(oobinline); }

    public void setPerformancePreferences(int connectionTime,int latency,int bandwidth){
        wrapped.setPerformancePreferences(connectionTime, latency, bandwidth); }

    public synchronized void setReceiveBufferSize(int size) throws SocketException{
        wrapped.setReceiveBufferSize(size); }

    public void setReuseAddress(boolean reuse) throws SocketException{ wrapped.setReuseAddress(reuse); }

    public synchronized void setSendBufferSize(int size) throws SocketException{
        wrapped.setSendBufferSize(size); }

    /**
     * timeout is the linger time in seconds and matters only when on is true.
     */
    public void setSoLinger(boolean on,int timeout) throws SocketException{
        wrapped.setSoLinger(on, timeout); }

    /**
     * Bounds blocking reads on the wrapped socket's input stream; zero means block indefinitely.
     */
    public synchronized void setSoTimeout(int timeout) throws SocketException{
        wrapped.setSoTimeout(timeout); }

    public void setSSLParameters(SSLParameters p){ wrapped.setSSLParameters(p); }

    public void setTcpNoDelay(boolean on) throws SocketException{ wrapped.setTcpNoDelay(on); }

    public void setTrafficClass(int value) throws SocketException{ wrapped.setTrafficClass(value); }

    public void shutdownInput() throws IOException{ wrapped.shutdownInput(); }

    public void shutdownOutput() throws IOException{ wrapped.shutdownOutput(); }

    /**
     * Uses the wrapped socket's text, so logs show the underlying connection.
     */
    public String toString(){ return wrapped.toString(); }

    /**
     * True for this wrapper itself; any other argument, including the wrapped socket, is judged by
     * the wrapped socket's own equals.
     */
    public boolean equals(Object other){ return other == this || wrapped.equals(other); }
}
