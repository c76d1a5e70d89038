package app.core;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Sends one request through the configured composer, serializer, deserializer and decomposer, and
 * pins the configured certificate on HTTPS connections.
 */
public class RequestSender {

    private static final int DEBUG = 2;
    private static final int ERROR = 5;

    private RequestConfig config;
    private DebugLogger logger = DebugLogger.getInstance();

    public RequestSender(RequestConfig config) {
        this.config = config;
    }

    /**
     * Sends the request and returns the server response. Returns null when the
     * request is null; exceptions from the communication are logged and
     * rethrown.
     */
    public HttpResponse send(ResponseInfo request, String requestType) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null request yields null rather than an exception, so callers must check the result.
        if (request == null) {
            log(DEBUG, "Can not do communication because request is null.", null);
            return null;
        }
        try {
            return communicate(request, requestType);
        } catch (Exception e) {
            log(ERROR, "Exception occured while doing communication.", e);
            // Rethrowing the caught Exception compiles because communicate declares only the
            // checked types listed on this method.
            throw e;
        }
    }

    /**
     * HTTP client for communicating with server. This method handles following
     * tasks:<br/>
     * 1. For GET_WITH_JOSE it composes and serializes a JWE envelope and sends
     * its values as query parameters of a GET request.<br/>
     * 2. It builds the URL from the configured base URL.<br/>
     * 3. For POST and PUT it composes the request object, serializes it to
     * bytes and writes the data to the server.<br/>
     * 4. It sets common headers, request headers, timeouts and redirection.<br/>
     * 5. It reads the response, closes the connection, deserializes and
     * decomposes the response body and returns an {@link HttpResponse}.
     *
     * @param request
     *            instance of {@link ResponseInfo} that encapsulates information
     *            required to communicate with server.
     * @param requestType
     *            HTTP method, or GET_WITH_JOSE
     * @return {@link HttpResponse} object
     * @throws IOException
     *             as a result of connectivity issues, SSL handshake failure,
     *             network issues
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws NoSuchAlgorithmException
     */

    public HttpResponse communicate(ResponseInfo request, String requestType) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] requestBody = null;
        ObjectSerializer handler = null;
        HttpResponse response;

        HttpURLConnection connection;
        ByteDecoder deserializer;
        Class<?> responseType;
        HashMap<String, String> headers = null;

        Object response_body;
        int statusCode;
        String statusMessage;

        // GET request with JOSE envelopes
        if ("GET_WITH_JOSE".equalsIgnoreCase(requestType)) {
            log(DEBUG, "HTTP GET communication with JOSE envelopes starts.", null);
            // The method is rewritten to GET here so the later branch turns output off and
            // setRequestMethod receives a plain HTTP method.
            requestType = "GET";
            /**
             * Composition
             */
            Composer envelopeComposer = getRequestComposer(request);
            Object composedObject;
            if (envelopeComposer != null) {
                // The envelope is composed over the fixed bytes of "NA" rather than the request
                // value. Only the headers the JweEnvelope produces are used, and they become query
                // parameters.
                composedObject = envelopeComposer.compose("NA".getBytes());
                log(DEBUG, "Composed request object using " + envelopeComposer.getClass().getSimpleName(), null);
            } else {
                log(DEBUG, "No IEnvelopeComposer instance found. Treating request body as request object.", null);
                composedObject = "NA".getBytes();
            }

            /**
             * Serialization (envelope)
             */
            handler = getRequestSerializer(request);
            if (handler != null && handler instanceof JweEnvelope)
            {
                ((JweEnvelope) handler).serialize(composedObject);
                // The headers local is reused: it carries the JWE values into buildUrl and is
                // later overwritten with the response headers.
                headers = ((JweEnvelope) handler).getHeaders();
                log(DEBUG, "JWE Envelope is serialized in compact form using" + handler.getClass().getSimpleName(), null);
            }

            log(DEBUG, "HTTP GET communication with JOSE envelopes ends.", null);
        }

        connection = openConnection(buildUrl(request, headers));
        /**
         * Pin the certificate configured for the base URL, if any.
         */
        if (connection instanceof HttpsURLConnection) {
            String baseUrl = this.config.baseUrl;
            Certificate cert = baseUrl != null ?
                    (Certificate) config.headers.get(baseUrl) : null;
            HttpsURLConnection sslConnection = (HttpsURLConnection) connection;
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                if (cert != null) {
                    // Create a KeyStore containing our trusted CAs
                    String keyStoreType = KeyStore.getDefaultType();
                    KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                    // Loading with null initialises an empty in-memory store. setCertificateEntry
                    // throws on a store that was never loaded.
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", cert);

                    // Create a TrustManager that trusts the CAs in our KeyStore
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                    tmf.init(keyStore);
                    sslContext.init(null, tmf.getTrustManagers(), null);
                    log(DEBUG, "Pinned X509 certificate.", null);
                }
                else {
                    sslContext.init(null, null, null);
                }
                sslConnection.setSSLSocketFactory(new TlsSocketFactoryWrapper(sslContext.getSocketFactory()));

            } catch (Exception e) {
                log(ERROR, "Unable to set up the SSL socket factory.", e);
                // Every setup failure is wrapped in an IOException so callers handle one exception
                // type.
                throw new IOException("Unable to set up the SSL socket factory.", e);
            }

        }

        // These methods never send a body. Any method outside both lists gets no body built.
        if ("GET".equalsIgnoreCase(requestType)
                || "DELETE".equalsIgnoreCase(requestType)
                || "TRACE".equalsIgnoreCase(requestType)
                || "OPTIONS".equalsIgnoreCase(requestType)
                || "HEAD".equalsIgnoreCase(requestType)) {

            connection.setDoOutput(false);
        } else if ("POST".equalsIgnoreCase(requestType)
                || "PUT".equalsIgnoreCase(requestType)) {

            connection.setDoOutput(true);

            /**
             * Composition
             */
            Composer composer1 = getRequestComposer(request);
            Object obj;
            if (composer1 != null) {
                obj = composer1.compose(request.getValue());
                log(DEBUG, "Composed request object using " + composer1.getClass().getSimpleName(), null);
            } else {
                log(DEBUG, "No IEnvelopeComposer instance found. Treating request body as request object.", null);
                obj = request.getValue();
            }

            /**
             * Serialization (envelope)
             */
            handler = getRequestSerializer(request);
            if (handler != null) {
                requestBody = handler.serialize(obj);
                log(DEBUG, "Serialized request object using" + handler.getClass().getSimpleName(), null);
            } else {
                log(DEBUG, "No ISerializer instance found to serialize request object. So casting request object to byte[]", null);
                try {
                    // Without a serializer the composed object must already be byte[]. Otherwise
                    // the ClassCastException is logged and rethrown. A null object casts to a null
                    // body, so nothing is written.
                    requestBody = (byte[]) obj;
                } catch (ClassCastException e) {
                    log(ERROR, "ClassCastException occured while casting request object to byte[]. Type of request object is " + String.valueOf(obj.getClass()), null);
                    log(DEBUG, "Instance of ISerializer is required when request object is not byte[]", null);
                    throw e;
                }

            }

        }
        // For GET_WITH_JOSE this is already "GET".
        connection.setRequestMethod(requestType);

        connection.setDoInput(true);

        // All request properties must be set before writeRequestBody calls connect(). Request
        // headers are applied after the common ones, so a request header with the same name
        // replaces the common value.
        applyCommonHeaders(connection, requestBody, handler);
        applyRequestHeaders(request, connection);
        applyTimeouts(connection, request);
        configureRedirects(request, connection);

        try {
            writeRequestBody(requestBody, connection);
            log(DEBUG, "Reading server response.", null);
            response_body = readResponseBody(connection);
            headers = readResponseHeaders(connection);

            statusCode = connection.getResponseCode();
            log(DEBUG, "Response code is " + statusCode, null);

            statusMessage = connection.getResponseMessage();
            if (statusMessage != null && !"".equalsIgnoreCase(statusMessage))
                log(DEBUG, "Response message is " + statusMessage, null);
        } finally {
            log(DEBUG, "Disconnecting HTTP connection.", null);
            // The body is already fully in memory as bytes, so disconnecting before deserialization
            // loses nothing.
            disconnect(connection);
        }

        /**
         * De-serialization (envelope)
         */
        deserializer = getResponseDeserializer(request);
        responseType = request.getType();
        if (deserializer != null) {
            // The cast holds because readResponseBody always returns byte[] here.
            response_body = deserializer.decode(responseType, (byte[]) response_body);
            log(DEBUG, "Deserialized response object using " + deserializer.getClass().getSimpleName(), null);
        } else {
            log(DEBUG, "No IDeserializer instance found to deserialize response object. Treating response byte[] as deserialized response object", null);
        }

        /**
         * Decomposition
         */
        Decomposer decomposer = getResponseDecomposer(request);
        if (decomposer != null) {
            response_body = decomposer.decompose(response_body, responseType);
            log(DEBUG, "Decomposed response body using " + decomposer.getClass().getSimpleName(), null);
        } else {
            log(DEBUG, "No IEnvelopeDecomposer instance found to decompose response body. Treating as response object as response body.", null);
        }

        response = createResponse(headers, response_body, statusCode, statusMessage);
        log(DEBUG, "Response created successfully.", null);
        return response;

    }

    /**
     * This method is responsible for creating object of {@link HttpResponse}
     * with required parameters.
     *
     * @param headers
     *            response headers
     * @param body
     *            response body
     * @param statusCode
     *            server response code
     * @param statusMessage
     *            - returned by server
     */
    public HttpResponse createResponse(HashMap<String, String> headers, Object body,
                                  int statusCode, String statusMessage) {

        HttpResponse response = new HttpResponse();
        response.payload = body;
        response.headers = headers;
        response.statusCode = statusCode;
        // The status message is stored in body, and the decoded response object goes to payload.
        response.body = statusMessage;

        return response;
    }

    /**
     * This method is responsible to build URL from the configured base URL and
     * the given query parameters.
     *
     * @param requestInfo
     *            instance of {@link ResponseInfo}
     * @param jweHeaders
     *            query parameters, may be null
     * @return {@link URL} to which HTTP connection need to be established.
     * @throws MalformedURLException
     *             - when unable to construct {@link URL}
     */
    public URL buildUrl(ResponseInfo requestInfo, HashMap<String, String> jweHeaders ) throws MalformedURLException {
        String url;

        String url1 = config.baseUrl;
        url = new StringBuilder(url1 != null ?
                url1 : "").toString();

        Map<String, String> params = new HashMap<String, String>();

        if(jweHeaders != null) {
            params.putAll(jweHeaders);
        }

        // Parameter order follows HashMap iteration, not insertion order.
        url += "?";

        for (String param : params.keySet()) {
            url += param + "=" + params.get(param) + "&";
        }

        // Drop the trailing '&', or the '?' when there are no parameters
        return new URL(url.substring(0, url.length() - 1).trim());
    }

    /**
     * This method is responsible to open a connection to URL passed to it.
     *
     * @param url
     *            {@link URL} to which HTTP connection need to be established.
     * @return {@link HttpURLConnection} reference
     * @throws IOException
     *             when there are network errors
     */

    public HttpURLConnection openConnection(URL url) throws IOException {

        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Enables or disables following of HTTP redirects as the request asks.
     *
     * @param request
     *            instance of {@link ResponseInfo}
     * @param connection
     *            {@link HttpURLConnection} of HTTP or HTTPS
     * @return the same {@link HttpURLConnection}
     */

    public HttpURLConnection configureRedirects(ResponseInfo request,
                                                HttpURLConnection connection) {

        boolean redirects;

        // Redirect following is taken from isRetryable on the request.
        redirects = request.isRetryable();
        connection.setInstanceFollowRedirects(redirects);

        if (redirects) {
            log(DEBUG, "HTTP redirection is enabled because request.isURLRedirectsAllowed() returned true.", null);
        } else {
            log(DEBUG, "HTTP redirection is disabled because request.isURLRedirectsAllowed() returned false.", null);
        }

        return connection;
    }

    /**
     * It sets request properties that are provided from
     * {@link ResponseInfo#getHeaders()}.
     *
     * @param requestInfo
     *            instance of {@link ResponseInfo}
     * @param connection
     *            {@link HttpURLConnection} of HTTP or HTTPS
     */

    public void applyRequestHeaders(ResponseInfo requestInfo,
                                    HttpURLConnection connection) {

        Map<String, String> reqHeaders = requestInfo.getHeaders();
        if (reqHeaders != null) {
            for (Map.Entry<String, String> entry : reqHeaders.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * It sets content-length, content-type and accept headers to request,
     * uses fixed length streaming mode when a body and a serializer are
     * present, sets keep-alive and a random message nonce.
     *
     * @param connection
     *            {@link HttpURLConnection} of HTTP or HTTPS
     * @param requestBody
     *            body of request
     * @param handler
     *            {@link ObjectSerializer} for serialization
     */

    public void applyCommonHeaders(HttpURLConnection connection,
                                   byte[] requestBody, ObjectSerializer handler) {

        if (requestBody != null)
            connection.setRequestProperty("content-length",
                    String.valueOf(requestBody.length));

        if (handler != null) {
            connection.setRequestProperty("content-type", handler
                    .getContentType());
            connection.setRequestProperty("accept", handler.getContentType());
            // Fixed-length streaming is used only when both a body and a serializer exist, and
            // never on SDK levels 14 to 18.
            if (requestBody != null
                    && (Build.VERSION.SDK_INT < 14 || Build.VERSION.SDK_INT >= 19)) {

                connection.setFixedLengthStreamingMode(requestBody.length);
            }

        }

        connection.setRequestProperty("connection", "keep-alive");

        if (Build.VERSION.SDK_INT < 8) {
            // This is a JVM-wide system property, so it affects every later connection in the
            // process, not just this one.
            System.setProperty("http.keepAlive", "false");
        }
        // A new random UUID is sent with every call.
        connection.setRequestProperty("ws_message_nonce", UUID.randomUUID().toString());
    }

    /**
     * This method configures {@link HttpURLConnection#setConnectTimeout(int)}
     * and {@link HttpURLConnection#setReadTimeout(int)} from the request, or
     * from {@link RequestConfig} when the request gives 0.
     *
     * @param connection
     *            {@link HttpURLConnection} of HTTP or HTTPS
     * @param requestInfo
     *            instance of {@link ResponseInfo}
     */

    public void applyTimeouts(HttpURLConnection connection,
                              ResponseInfo requestInfo) {

        // A value of 0 from the request means the configured default applies. The results go
        // straight to the connection as milliseconds.
        int connectTimeout = requestInfo.getAttempts() != 0 ? requestInfo
                .getAttempts() : config.connectTimeout;
        int readTimeout = requestInfo.getErrorCode() != 0 ? requestInfo
                .getErrorCode() : config.readTimeout;

        log(DEBUG, "Setting connectTimeout " +  connectTimeout, null);
        connection.setConnectTimeout(connectTimeout);

        log(DEBUG, "Setting readTimeout " + readTimeout, null);
        connection.setReadTimeout(readTimeout);

    }

    /**
     * Connects and writes the request body into {@link HttpURLConnection} if
     * there is one.<br/>
     *
     * @param requestBody
     *            body of request
     * @param connection
     *            {@link HttpURLConnection} of HTTP or HTTPS
     */

    public void writeRequestBody(byte[] requestBody,
                                 HttpURLConnection connection) throws IOException {
        log(DEBUG, "Connecting to the server.", null);
        connection.connect();
        log(DEBUG, "HTTP connection is established.", null);

        if (requestBody != null) {
            log(DEBUG, "Writing request data on HTTP connection.", null);
            OutputStream outputStream = new BufferedOutputStream(
                    connection.getOutputStream());
            // The stream is flushed so all bytes reach the connection before the response is read.
            outputStream.write(requestBody);
            outputStream.flush();

        }

    }

    /**
     * Reads data from Connection's input stream into a byte array.
     *
     * @param connection
     *            reference to {@link HttpURLConnection}
     * @return byte array of data read in bytes
     * @throws StatusException
     *             when the input stream can not be opened and the response
     *             code is neither 200 nor -1
     * @throws IOException
     */

    public byte[] readResponseBody(HttpURLConnection connection)
            throws IOException {
        InputStream inStream;

        try {
            inStream = new BufferedInputStream(connection.getInputStream());
        } catch (IOException ex) {
            // When the input stream cannot be opened, any code other than 200 or -1 becomes a
            // StatusException carrying that code and message, with the IOException as its cause.
            // Such responses never reach deserialization.
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != -1) {
                StatusException statusException = new StatusException(responseCode,
                        connection.getResponseMessage());
                statusException.initCause(ex);
                throw statusException;
            }
            throw ex;
        }

        int dataLength;
        byte[] buffer = new byte[2048];

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        while ((dataLength = inStream.read(buffer)) != -1) {

            if (dataLength == buffer.length)
                outputStream.write(buffer);
            else {
                // Only the first dataLength bytes of the buffer are valid, so a short read is
                // copied out before writing. A 5000-byte body may arrive as 2048, 2048 and 904
                // bytes, though read may return fewer at any step.
                byte[] temp = new byte[dataLength];
                System.arraycopy(buffer, 0, temp, 0, dataLength);
                outputStream.write(temp);
            }

        }

        try {
            inStream.close();
        } catch (IOException e) {
            throw e;
        }

        return outputStream.toByteArray();

    }

    public HashMap<String, String> readResponseHeaders(HttpURLConnection connection) {
        HashMap<String, String> kvHeaders = new HashMap<>();
        Map<String, List<String>> responseHeader = connection.getHeaderFields();
        for (Map.Entry<String, List<String>> entry : responseHeader.entrySet())
        {
            String KeyName = entry.getKey();
            // All values of a header come as one list; join them and strip the brackets.
            String Key = entry.getValue().toString().replace("[", "").replace("]", "");
            kvHeaders.put(KeyName, Key);
        }
        return kvHeaders;

    }

    public void disconnect(HttpURLConnection connection) {

        connection.disconnect();
    }

    /**
     * The serializer, deserializer, composer and decomposer all come from the config, and the
     * request argument is not consulted.
     */
    public ObjectSerializer getRequestSerializer(ResponseInfo request) {

        return config.handler;
    }

    public ByteDecoder getResponseDeserializer(
            ResponseInfo request) {

        return config.decoder;
    }

    public Composer getRequestComposer(ResponseInfo request) {

        return config.composer;
    }

    public Decomposer getResponseDecomposer(ResponseInfo request) {

        return config.decomposer;
    }

    private void log(int priority, String message, Exception error) {
        String tag = logger.tag;
        // Nothing is built or sent to the sink while the logger is disabled.
        if (logger.enabled) {
            logger.sink.log(new LogEntry(priority, tag, message, error));
        }
    }
}
