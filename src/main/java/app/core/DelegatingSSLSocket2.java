/*
 * Wraps an existing SSLSocket and forwards every method overridden here to it, so the wrapper can
 * stand in wherever an SSLSocket is expected while I/O, handshakes and options all act on the
 * wrapped socket. The only state is the delegate reference, fixed at construction, and no values
 * are cached on the way through. Subclasses can override single methods and reach the socket
 * through delegate for the rest. Methods SSLSocket declares but this class does not override run
 * SSLSocket's own code against the wrapper's base state, not against the delegate.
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

public class DelegatingSSLSocket2
  extends SSLSocket
{
  /**
   * The wrapped socket that receives every forwarded call; protected so subclasses can use it,
   * final so it cannot be swapped after construction.
   */
  protected final SSLSocket delegate;
  
  /**
   * Package-private, so instances are created only from this package; the given socket becomes the
   * sole target of all forwarded calls.
   */
  DelegatingSSLSocket2(SSLSocket paramSSLSocket)
  {
    delegate = paramSSLSocket;
  }
  
  /**
   * Listeners are registered on the delegate, so any handshake event they get comes from the
   * wrapped socket's handshake.
   */
  public void addHandshakeCompletedListener(HandshakeCompletedListener paramHandshakeCompletedListener)
  {
    delegate.addHandshakeCompletedListener(paramHandshakeCompletedListener);
  }
  
  public void bind(SocketAddress paramSocketAddress)
    throws IOException
  {
    delegate.bind(paramSocketAddress);
  }
  
  public void connect(SocketAddress paramSocketAddress)
    throws IOException
  {
    delegate.connect(paramSocketAddress);
  }
  
  /**
   * The timeout follows Socket.connect semantics, in milliseconds with zero meaning no limit, and
   * is applied by the delegate.
   */
  public void connect(SocketAddress paramSocketAddress, int paramInt)
    throws IOException
  {
    delegate.connect(paramSocketAddress, paramInt);
  }
  
  /**
   * Example: wrapper.equals(delegate) becomes delegate.equals(delegate), which is true for a
   * reflexive equals, so a wrapper compares equal to its own socket from this side.
   */
  public boolean equals(Object paramObject)
  {
    return this == paramObject || delegate.equals(paramObject);
  }
  
  /**
   * Returns the delegate's hash, which matches the equals rule above where a wrapper equals its
   * delegate.
   */
  public int hashCode()
  {
    return delegate.hashCode();
  }
  
  /**
   * The synchronized keyword here and on the buffer-size and timeout methods locks the wrapper's
   * monitor, which is a different lock from any the delegate takes.
   */
  public synchronized void close()
    throws IOException
  {
    delegate.close();
  }
  
  public SocketChannel getChannel()
  {
    return delegate.getChannel();
  }
  
  public boolean getEnableSessionCreation()
  {
    return delegate.getEnableSessionCreation();
  }
  
  public String[] getEnabledCipherSuites()
  {
    return delegate.getEnabledCipherSuites();
  }
  
  public String[] getEnabledProtocols()
  {
    return delegate.getEnabledProtocols();
  }
  
  public InetAddress getInetAddress()
  {
    return delegate.getInetAddress();
  }
  
  /**
   * The streams come straight from the delegate, so reads and writes never pass through this
   * class; changing data handling means wrapping these streams.
   */
  public InputStream getInputStream()
    throws IOException
  {
    return delegate.getInputStream();
  }
  
  public boolean getKeepAlive()
    throws SocketException
  {
    return delegate.getKeepAlive();
  }
  
  public InetAddress getLocalAddress()
  {
    return delegate.getLocalAddress();
  }
  
  public int getLocalPort()
  {
    return delegate.getLocalPort();
  }
  
  public SocketAddress getLocalSocketAddress()
  {
    return delegate.getLocalSocketAddress();
  }
  
  public boolean getNeedClientAuth()
  {
    return delegate.getNeedClientAuth();
  }
  
  public boolean getOOBInline()
    throws SocketException
  {
    return delegate.getOOBInline();
  }
  
  public OutputStream getOutputStream()
    throws IOException
  {
    return delegate.getOutputStream();
  }
  
  public int getPort()
  {
    return delegate.getPort();
  }
  
  public synchronized int getReceiveBufferSize()
    throws SocketException
  {
    return delegate.getReceiveBufferSize();
  }
  
  public SocketAddress getRemoteSocketAddress()
  {
    return delegate.getRemoteSocketAddress();
  }
  
  public boolean getReuseAddress()
    throws SocketException
  {
    return delegate.getReuseAddress();
  }
  
  public synchronized int getSendBufferSize()
    throws SocketException
  {
    return delegate.getSendBufferSize();
  }
  
  /**
   * Runs on the delegate, so if getting the session starts a handshake, that handshake happens on
   * the wrapped socket.
   */
  public SSLSession getSession()
  {
    return delegate.getSession();
  }
  
  public int getSoLinger()
    throws SocketException
  {
    return delegate.getSoLinger();
  }
  
  public synchronized int getSoTimeout()
    throws SocketException
  {
    return delegate.getSoTimeout();
  }
  
  public String[] getSupportedCipherSuites()
  {
    return delegate.getSupportedCipherSuites();
  }
  
  public String[] getSupportedProtocols()
  {
    return delegate.getSupportedProtocols();
  }
  
  public boolean getTcpNoDelay()
    throws SocketException
  {
    return delegate.getTcpNoDelay();
  }
  
  public int getTrafficClass()
    throws SocketException
  {
    return delegate.getTrafficClass();
  }
  
  public boolean getUseClientMode()
  {
    return delegate.getUseClientMode();
  }
  
  public boolean getWantClientAuth()
  {
    return delegate.getWantClientAuth();
  }
  
  public boolean isBound()
  {
    return delegate.isBound();
  }
  
  public boolean isClosed()
  {
    return delegate.isClosed();
  }
  
  public boolean isConnected()
  {
    return delegate.isConnected();
  }
  
  public boolean isInputShutdown()
  {
    return delegate.isInputShutdown();
  }
  
  public boolean isOutputShutdown()
  {
    return delegate.isOutputShutdown();
  }
  
  public void removeHandshakeCompletedListener(HandshakeCompletedListener paramHandshakeCompletedListener)
  {
    delegate.removeHandshakeCompletedListener(paramHandshakeCompletedListener);
  }
  
  public void sendUrgentData(int paramInt)
    throws IOException
  {
    delegate.sendUrgentData(paramInt);
  }
  
  public void setEnableSessionCreation(boolean paramBoolean)
  {
    delegate.setEnableSessionCreation(paramBoolean);
  }
  
  public void setEnabledCipherSuites(String[] paramArrayOfString)
  {
    delegate.setEnabledCipherSuites(paramArrayOfString);
  }
  
  public void setEnabledProtocols(String[] paramArrayOfString)
  {
    delegate.setEnabledProtocols(paramArrayOfString);
  }
  
  public void setKeepAlive(boolean paramBoolean)
    throws SocketException
  {
    delegate.setKeepAlive(paramBoolean);
  }
  
  public void setNeedClientAuth(boolean paramBoolean)
  {
    delegate.setNeedClientAuth(paramBoolean);
  }
  
  public void setOOBInline(boolean paramBoolean)
    throws SocketException
  {
    delegate.setOOBInline(paramBoolean);
  }
  
  public void setPerformancePreferences(int paramInt1, int paramInt2, int paramInt3)
  {
    delegate.setPerformancePreferences(paramInt1, paramInt2, paramInt3);
  }
  
  public synchronized void setReceiveBufferSize(int paramInt)
    throws SocketException
  {
    delegate.setReceiveBufferSize(paramInt);
  }
  
  public void setReuseAddress(boolean paramBoolean)
    throws SocketException
  {
    delegate.setReuseAddress(paramBoolean);
  }
  
  public synchronized void setSendBufferSize(int paramInt)
    throws SocketException
  {
    delegate.setSendBufferSize(paramInt);
  }
  
  public void setSoLinger(boolean paramBoolean, int paramInt)
    throws SocketException
  {
    delegate.setSoLinger(paramBoolean, paramInt);
  }
  
  public synchronized void setSoTimeout(int paramInt)
    throws SocketException
  {
    delegate.setSoTimeout(paramInt);
  }
  
  /**
   * Parameters go to the delegate only; this object's inherited SSLSocket state is not updated.
   */
  public void setSSLParameters(SSLParameters paramSSLParameters)
  {
    delegate.setSSLParameters(paramSSLParameters);
  }
  
  public void setTcpNoDelay(boolean paramBoolean)
    throws SocketException
  {
    delegate.setTcpNoDelay(paramBoolean);
  }
  
  public void setTrafficClass(int paramInt)
    throws SocketException
  {
    delegate.setTrafficClass(paramInt);
  }
  
  public void setUseClientMode(boolean paramBoolean)
  {
    delegate.setUseClientMode(paramBoolean);
  }
  
  public void setWantClientAuth(boolean paramBoolean)
  {
    delegate.setWantClientAuth(paramBoolean);
  }
  
  public void shutdownInput()
    throws IOException
  {
    delegate.shutdownInput();
  }
  
  public void shutdownOutput()
    throws IOException
  {
    delegate.shutdownOutput();
  }
  
  /**
   * Starts the TLS handshake on the wrapped socket; listeners added through this wrapper are
   * notified by the delegate.
   */
  public void startHandshake()
    throws IOException
  {
    delegate.startHandshake();
  }
  
  /**
   * Logs and debug output show the wrapped socket's description, not a wrapper-specific one.
   */
  public String toString()
  {
    return delegate.toString();
  }
}
