/*
 * Accepts an HTTPS peer only when the session's peer host equals the handler's current host field
 * and the platform default hostname verifier also accepts the name. A null peer host makes equals
 * return false.
 */
package app.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PeerHostVerifier
  implements HostnameVerifier
{
  private HttpRequestHandler handler;
  
  PeerHostVerifier(HttpRequestHandler paramHttpRequestHandler)
  {
    handler = paramHttpRequestHandler;
  }
  
  public final boolean verify(String paramString, SSLSession paramSSLSession)
  {
    return handler.host.equals(paramSSLSession.getPeerHost())
      && HttpsURLConnection.getDefaultHostnameVerifier().verify(paramString, paramSSLSession);
  }
}
