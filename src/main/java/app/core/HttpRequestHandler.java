/*
 * Runs one HTTP exchange end to end. executeRequest builds the URL and, for HTTPS, installs a TLS
 * context that may pin a single configured certificate, along with a host check. It then prepares
 * any body through an optional composer and serializer, sets headers, timeouts and redirects,
 * sends the request, and reads the body, headers and status. The connection is always disconnected
 * before the bytes are turned back into an object through an optional deserializer and decomposer.
 * Most other methods only forward to RequestSender. The host field is shared state that
 * PeerHostVerifier reads during the TLS handshake.
 */
package app.core;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class HttpRequestHandler
  extends RequestSender
{
  /**
   * Same config object that is handed to the superclass; it is kept here so the HTTPS branch can
   * look up a pinned certificate keyed by its baseUrl.
   */
  private RequestConfig config2;
  /**
   * Overwritten with the request URL's host on each executeRequest call, before the verifier is
   * attached; PeerHostVerifier reads this field when verify runs instead of keeping its own copy.
   */
  String host = "api.gateway.example";
  private DebugLogger logger2 = DebugLogger.getInstance();
  
  public HttpRequestHandler(RequestConfig paramRequestConfig)
  {
    super(paramRequestConfig);
    config2 = paramRequestConfig;
  }
  
  /**
   * Forwards unchanged; this and the other overrides below exist only to re-expose RequestSender
   * behaviour as final methods.
   */
  @Override
  public final HttpResponse communicate(ResponseInfo paramResponseInfo, String paramString)
    throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    return super.communicate(paramResponseInfo, paramString);
  }
  
  @Override
  public final HttpResponse createResponse(HashMap<String, String> paramHashMap, Object paramObject, int paramInt, String paramString)
  {
    return super.createResponse(paramHashMap, paramObject, paramInt, paramString);
  }
  
  /**
   * paramString is the HTTP method, matched case-insensitively, plus the special value
   * GET_WITH_JOSE. The result is an HttpResponse built from the decoded body, the headers, the
   * status code and the status message. IOException and the crypto exceptions propagate, and the
   * connection is disconnected first.
   */
  protected final HttpResponse executeRequest(ResponseInfo paramResponseInfo, String paramString)
    throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    // requestBytes stays null for bodiless methods and is still passed to applyCommonHeaders and
    // writeRequestBody; joseParams stays null outside the JOSE path.
    byte[] requestBytes = null;
    ObjectSerializer serializer = null;
    HashMap<String, String> joseParams = null;
    DebugLogger logger;
    LogLevel level;
    // JOSE GET: an envelope is prepared only to obtain header parameters for the URL, and no body
    // is sent.
    if ("GET_WITH_JOSE".equalsIgnoreCase(paramString))
    {
      logger = logger2;
      level = LogLevel.INFO;
      if (logger.enabled) {
        logger.sink.log(new LogEvent(2, logger.tag, "HTTP GET communication with JOSE envelopes starts.", null));
      }
      // Rewriting the method to GET sends the rest of the flow down the bodiless branch; for
      // example GET_WITH_JOSE ends with setDoOutput(false) and requestBytes null.
      paramString = "GET";
      Composer composer = super.getRequestComposer(paramResponseInfo);
      Object requestObject;
      if (composer != null)
      {
        // The payload is composed from the bytes of the literal NA, not from paramResponseInfo's
        // value.
        requestObject = composer.compose("NA".getBytes());
        logger = logger2;
        String message = "Composed request object using " + composer.getClass().getSimpleName();
        level = LogLevel.INFO;
        if (logger.enabled) {
          logger.sink.log(new LogEvent(2, logger.tag, message, null));
        }
      }
      else
      {
        logger = logger2;
        level = LogLevel.INFO;
        if (logger.enabled) {
          logger.sink.log(new LogEvent(2, logger.tag, "No IEnvelopeComposer instance found. Treating request body as request object.", null));
        }
        requestObject = "NA".getBytes();
      }
      serializer = super.getRequestSerializer(paramResponseInfo);
      // Only a JweEnvelope serializer contributes here: the composed object becomes its payload
      // and its headers become joseParams. Any other serializer is not invoked, but it stays
      // assigned and still reaches applyCommonHeaders.
      if ((serializer != null) && ((serializer instanceof JweEnvelope)))
      {
        ((JweEnvelope)serializer).setPayload(requestObject);
        joseParams = ((JweEnvelope)serializer).getHeaders();
        logger = logger2;
        String message = "JWE Envelope is serialized in compact form using" + serializer.getClass().getSimpleName();
        level = LogLevel.INFO;
        if (logger.enabled) {
          logger.sink.log(new LogEvent(2, logger.tag, message, null));
        }
      }
      logger = logger2;
      level = LogLevel.INFO;
      if (logger.enabled) {
        logger.sink.log(new LogEvent(2, logger.tag, "HTTP GET communication with JOSE envelopes ends.", null));
      }
    }
    // joseParams is non-null only when the JOSE path found a JweEnvelope; every other method
    // passes null.
    URL url = buildUrl(paramResponseInfo, joseParams);
    logger = logger2;
    String urlText = String.valueOf(url);
    level = LogLevel.INFO;
    if (logger.enabled) {
      logger.sink.log(new LogEvent(2, logger.tag, urlText, null));
    }
    HttpURLConnection connection = super.openConnection(url);
    // Must run before the hostname verifier is attached, because the verifier compares the peer
    // against this value.
    host = url.getHost();
    if ((connection instanceof HttpsURLConnection))
    {
      String certificateKey = config2.baseUrl;
      // A certificate is taken from config2.headers under the key config2.baseUrl; a null baseUrl
      // or a missing entry leaves certificate null and falls back to default trust.
      Certificate certificate = certificateKey != null ? (Certificate)config2.headers.get(certificateKey) : null;
      HttpsURLConnection httpsConnection = (HttpsURLConnection)connection;
      try
      {
        SSLContext localSSLContext = SSLContext.getInstance("TLS");
        if (certificate != null)
        {
          // An empty in-memory key store holding only the entry ca makes that certificate the sole
          // trust anchor, so chains that do not lead to it fail the handshake.
          KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
          localKeyStore.load(null, null);
          localKeyStore.setCertificateEntry("ca", certificate);
          TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
          trustManagerFactory.init(localKeyStore);
          localSSLContext.init(null, trustManagerFactory.getTrustManagers(), null);
          logger = logger2;
          level = LogLevel.INFO;
          if (logger.enabled) {
            logger.sink.log(new LogEvent(2, logger.tag, "Pinned X509 certificate.", null));
          }
        }
        else
        {
          // Null key and trust managers plus a null random make the context use the platform's
          // default managers.
          localSSLContext.init(null, null, null);
        }
        httpsConnection.setSSLSocketFactory(new TlsSocketFactoryWrapper(localSSLContext.getSocketFactory()));
      }
      catch (Exception localException)
      {
        // Any setup failure, such as a key store, trust manager or context init error, is rethrown
        // as IOException so callers deal with a single type.
        throw new IOException(localException);
      }
      // With an empty host no custom verifier is set, so the connection keeps its existing
      // hostname verifier.
      if (!TextUtils.isEmpty(host)) {
        ((HttpsURLConnection)connection).setHostnameVerifier(new PeerHostVerifier(this));
      }
    }
    // Bodiless methods turn output off and leave requestBytes null; methods in neither list skip
    // body preparation and leave doOutput as it was.
    if (("GET".equalsIgnoreCase(paramString)) || ("DELETE".equalsIgnoreCase(paramString)) || ("TRACE".equalsIgnoreCase(paramString)) || ("OPTIONS".equalsIgnoreCase(paramString)) || ("HEAD".equalsIgnoreCase(paramString)))
    {
      connection.setDoOutput(false);
    }
    else if (("POST".equalsIgnoreCase(paramString)) || ("PUT".equalsIgnoreCase(paramString)))
    {
      connection.setDoOutput(true);
      // The composer is looked up again here because this path uses the request value, not the
      // JOSE placeholder.
      Composer composer = super.getRequestComposer(paramResponseInfo);
      Object requestObject;
      if (composer != null)
      {
        requestObject = composer.compose(paramResponseInfo.getValue());
        logger = logger2;
        String message = "Composed request object using " + composer.getClass().getSimpleName();
        level = LogLevel.INFO;
        if (logger.enabled) {
          logger.sink.log(new LogEvent(2, logger.tag, message, null));
        }
      }
      else
      {
        logger = logger2;
        level = LogLevel.INFO;
        if (logger.enabled) {
          logger.sink.log(new LogEvent(2, logger.tag, "No IEnvelopeComposer instance found. Treating request body as request object.", null));
        }
        requestObject = paramResponseInfo.getValue();
      }
      serializer = super.getRequestSerializer(paramResponseInfo);
      if (serializer != null)
      {
        // The serializer turns the composed object into the exact bytes that writeRequestBody
        // sends.
        requestBytes = serializer.serialize(requestObject);
        logger = logger2;
        String message = "Serialized request object using" + serializer.getClass().getSimpleName();
        level = LogLevel.INFO;
        if (logger.enabled) {
          logger.sink.log(new LogEvent(2, logger.tag, message, null));
        }
      }
      else
      {
        logger = logger2;
        level = LogLevel.INFO;
        if (logger.enabled) {
          logger.sink.log(new LogEvent(2, logger.tag, "No ISerializer instance found to serialize request object. So casting request object to byte[]", null));
        }
        // A null request object passes this cast, giving a null body; for example a String body
        // with no serializer fails the cast.
        try
        {
          requestBytes = (byte[])requestObject;
        }
        catch (ClassCastException localClassCastException)
        {
          logger = logger2;
          String message = "ClassCastException occured while casting request object to byte[]. Type of request object is " + String.valueOf(requestObject.getClass());
          level = LogLevel.WARNING;
          if (logger.enabled) {
            logger.sink.log(new LogEvent(5, logger.tag, message, null));
          }
          logger = logger2;
          level = LogLevel.INFO;
          if (logger.enabled) {
            logger.sink.log(new LogEvent(2, logger.tag, "Instance of ISerializer is required when request object is not byte[]", null));
          }
          // The failure is logged twice, once as a warning and once as a hint, and then rethrown
          // so the caller still sees the ClassCastException.
          throw localClassCastException;
        }
      }
    }
    // Uses the possibly rewritten method, so GET_WITH_JOSE is sent as GET.
    connection.setRequestMethod(paramString);
    connection.setDoInput(true);
    // The order of these setup calls is fixed: headers built from the serialized body come first,
    // then per-request headers, then timeouts and redirect policy, all before any bytes are
    // written.
    super.applyCommonHeaders(connection, requestBytes, serializer);
    applyRequestHeaders(paramResponseInfo, connection);
    super.applyTimeouts(connection, paramResponseInfo);
    super.configureRedirects(paramResponseInfo, connection);
    byte[] responseBytes;
    HashMap<String, String> responseHeaders;
    int responseCode;
    String responseMessage;
    // The response values are assigned inside the try and used after the finally; if any step
    // throws, the exception propagates once the connection has been disconnected.
    try
    {
    super.writeRequestBody(requestBytes, connection);
    logger = logger2;
    level = LogLevel.INFO;
    if (logger.enabled) {
      logger.sink.log(new LogEvent(2, logger.tag, "Reading server response.", null));
    }
    // The body is read before the status code and message are queried.
    responseBytes = readResponseBody(connection);
    responseHeaders = readResponseHeaders(connection);
    responseCode = connection.getResponseCode();
    logger = logger2;
    String codeMessage = "Response code is " + responseCode;
    level = LogLevel.INFO;
    if (logger.enabled) {
      logger.sink.log(new LogEvent(2, logger.tag, codeMessage, null));
    }
    responseMessage = connection.getResponseMessage();
    // The message is logged only when it is non-empty, but the raw value, possibly null, still
    // goes into the response.
    if ((responseMessage != null) && (!"".equalsIgnoreCase(responseMessage)))
    {
      logger = logger2;
      String message = "Response message is " + responseMessage;
      level = LogLevel.INFO;
      if (logger.enabled) {
        logger.sink.log(new LogEvent(2, logger.tag, message, null));
      }
    }
    }
    finally
    {
    logger = logger2;
    level = LogLevel.INFO;
    if (logger.enabled) {
      logger.sink.log(new LogEvent(2, logger.tag, "Disconnecting HTTP connection.", null));
    }
    // Runs on both success and failure, so the connection is never left open by this method.
    super.disconnect(connection);
    }
    // With no deserializer the response object stays the raw byte array; otherwise it is decoded
    // into paramResponseInfo's type.
    ByteDecoder deserializer = super.getResponseDeserializer(paramResponseInfo);
    Class responseType = paramResponseInfo.getType();
    Object responseObject = responseBytes;
    if (deserializer != null)
    {
      responseObject = deserializer.decode(responseType, responseBytes);
      logger = logger2;
      String message = "Deserialized response object using " + deserializer.getClass().getSimpleName();
      level = LogLevel.INFO;
      if (logger.enabled) {
        logger.sink.log(new LogEvent(2, logger.tag, message, null));
      }
    }
    else
    {
      logger = logger2;
      level = LogLevel.INFO;
      if (logger.enabled) {
        logger.sink.log(new LogEvent(2, logger.tag, "No IDeserializer instance found to deserialize response object. Treating response byte[] as deserialized response object", null));
      }
    }
    // The decomposer runs after the deserializer and gets its output. Example: with neither one
    // set, the HttpResponse holds the raw byte[] body.
    Decomposer decomposer = super.getResponseDecomposer(paramResponseInfo);
    if (decomposer != null)
    {
      responseObject = decomposer.decompose(responseObject, responseType);
      logger = logger2;
      String message = "Decomposed response body using " + decomposer.getClass().getSimpleName();
      level = LogLevel.INFO;
      if (logger.enabled) {
        logger.sink.log(new LogEvent(2, logger.tag, message, null));
      }
    }
    else
    {
      logger = logger2;
      level = LogLevel.INFO;
      if (logger.enabled) {
        logger.sink.log(new LogEvent(2, logger.tag, "No IEnvelopeDecomposer instance found to decompose response body. Treating as response object as response body.", null));
      }
    }
    // Combines the headers, the decoded object, the status code and the message into the returned
    // response.
    HttpResponse response = super.createResponse(responseHeaders, responseObject, responseCode, responseMessage);
    logger = logger2;
    level = LogLevel.INFO;
    if (logger.enabled) {
      logger.sink.log(new LogEvent(2, logger.tag, "Response created successfully.", null));
    }
    return response;
  }
  
  /**
   * Forwarding overrides; executeRequest calls several of these steps through super directly and
   * calls buildUrl, applyRequestHeaders and the response readers through these methods.
   */
  @Override
  public final URL buildUrl(ResponseInfo paramResponseInfo, HashMap<String, String> paramHashMap)
    throws MalformedURLException
  {
    return super.buildUrl(paramResponseInfo, paramHashMap);
  }
  
  @Override
  public final HttpURLConnection openConnection(URL paramURL)
    throws IOException
  {
    return super.openConnection(paramURL);
  }
  
  @Override
  public final HttpURLConnection configureRedirects(ResponseInfo paramResponseInfo, HttpURLConnection paramHttpURLConnection)
  {
    return super.configureRedirects(paramResponseInfo, paramHttpURLConnection);
  }
  
  @Override
  public final void applyRequestHeaders(ResponseInfo paramResponseInfo, HttpURLConnection paramHttpURLConnection)
  {
    super.applyRequestHeaders(paramResponseInfo, paramHttpURLConnection);
  }
  
  @Override
  public final void applyCommonHeaders(HttpURLConnection paramHttpURLConnection, byte[] paramArrayOfByte, ObjectSerializer paramObjectSerializer)
  {
    super.applyCommonHeaders(paramHttpURLConnection, paramArrayOfByte, paramObjectSerializer);
  }
  
  @Override
  public final void applyTimeouts(HttpURLConnection paramHttpURLConnection, ResponseInfo paramResponseInfo)
  {
    super.applyTimeouts(paramHttpURLConnection, paramResponseInfo);
  }
  
  @Override
  public final void writeRequestBody(byte[] paramArrayOfByte, HttpURLConnection paramHttpURLConnection)
    throws IOException
  {
    super.writeRequestBody(paramArrayOfByte, paramHttpURLConnection);
  }
  
  @Override
  public final byte[] readResponseBody(HttpURLConnection paramHttpURLConnection) throws IOException
  {
    return super.readResponseBody(paramHttpURLConnection);
  }
  
  @Override
  public final HashMap<String, String> readResponseHeaders(HttpURLConnection paramHttpURLConnection)
  {
    return super.readResponseHeaders(paramHttpURLConnection);
  }
  
  @Override
  public final void disconnect(HttpURLConnection paramHttpURLConnection)
  {
    super.disconnect(paramHttpURLConnection);
  }
  
  @Override
  public final ObjectSerializer getRequestSerializer(ResponseInfo paramResponseInfo)
  {
    return super.getRequestSerializer(paramResponseInfo);
  }
  
  @Override
  public final ByteDecoder getResponseDeserializer(ResponseInfo paramResponseInfo)
  {
    return super.getResponseDeserializer(paramResponseInfo);
  }
  
  @Override
  public final Composer getRequestComposer(ResponseInfo paramResponseInfo)
  {
    return super.getRequestComposer(paramResponseInfo);
  }
  
  @Override
  public final Decomposer getResponseDecomposer(ResponseInfo paramResponseInfo)
  {
    return super.getResponseDecomposer(paramResponseInfo);
  }
}
