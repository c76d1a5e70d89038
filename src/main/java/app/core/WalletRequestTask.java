/*
 * Runs one service request and posts its outcome back to the task's queue. perform picks the
 * target URL and, for https, stores a certificate read from the assets. It then chooses
 * serializers by request type and adds wallet, device, locale and timestamp parameters. Finally it
 * sends the call through HttpRequestHandler and enqueues a TargetOperation that wraps the
 * response. The asset, class and method names used for the certificate are built at run time by
 * decodeString from the static table.
 */
package app.core;

import android.content.res.AssetManager;
import android.os.SystemClock;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Locale;

public final class WalletRequestTask extends Operation {
   /**
    * The same queue handed to the superclass; the response operation is enqueued here.
    */
   private MessageQueue dispatcher2;
   /**
    * Its value becomes the RequestParams base URL, separate from the endpoint URL that the request
    * names.
    */
   private ServiceRequest config;
   /**
    * Each entry minus 4058 is the step decodeString adds to go from one char code to the next.
    */
   private static final short[] stringTable;
   private static int checksumSeed;

   public WalletRequestTask(ServiceRequest request, MessageQueue dispatcher) {
      super(dispatcher);
      this.dispatcher2 = dispatcher;
      this.config = (ServiceRequest)request;
   }

   @Override
   protected final void perform(DirectExpressService request) {
      try {
         RequestConfig requestConfig = new RequestConfig();
         String url = request.getMethodName();
         // The setting stub.server (e.g. http://127.0.0.1:8089) sends every call to a stand-in
         // server instead of the host the request names; the path and query stay.
         String stubServer = System.getProperty("stub.server");
         if (stubServer != null && url != null) {
            url = stubServer + url.replaceFirst("^https?://[^/]*", "");
         }
         requestConfig.baseUrl = url;

         // https hosts are pinned to the certificate bundled in the assets
         if (url.startsWith("https")) {
            // The certificate is keyed by the request's own method name, not by the rewritten url;
            // an http stub server makes url fail the https test, so this block is skipped.
            String host = request.getMethodName();
            AssetManager assets = DirectExpressCleaner.getInstance().context.getAssets();
            DirectExpressCleaner.getInstance();
            // The asset name, and the class and method names called reflectively, all come from
            // decodeString with fixed arguments.
            String certificateAsset = decodeString(0, (short)33, (byte)29);
            InputStream stream;
            try {
               // the asset stream is obtained reflectively from the asset manager
               Object[] arguments = {certificateAsset};
               stream = (InputStream)Class.forName(decodeString(stringTable[7], (short)31, (byte)0))
                     .getMethod(decodeString(4041, (short)0, (byte)28), String.class)
                     .invoke(assets, arguments);
            } catch (Throwable e) {
               // Reflection wraps an exception thrown by the invoked method, so its cause is
               // rethrown to surface that exception instead of the wrapper.
               throw e.getCause();
            }

            // Reached only when url is https, so this rejects the case where an https stub server
            // rewrote a method name that was not https.
            if (!host.startsWith("https")) {
               throw new IllegalArgumentException("host must have https scheme");
            }

            // Parses one X.509 certificate from the asset stream before closing it.
            Certificate certificate = CertificateFactory.getInstance("X509").generateCertificate(stream);
            stream.close();
            requestConfig.headers.put(host, certificate);
         }

         // Envelope requests get their own handler and decoder plus the request's composer and
         // decomposer, FaqContentTask gets none of these set, and all other requests use the
         // object serializer and JSON converter.
         if (request instanceof EnvelopeProvider) {
            requestConfig.handler = new ConnectionHandler();
            requestConfig.decoder = new ResponseHandler();
            requestConfig.composer = ((EnvelopeProvider)request).installSecurityProviders();
            requestConfig.decomposer = ((EnvelopeProvider)request).getDecomposer();
         } else if (!(request instanceof FaqContentTask)) {
            requestConfig.handler = new DefaultObjectSerializer();
            requestConfig.decoder = new JsonByteConverter();
         }

         HttpRequestHandler httpHandler = new HttpRequestHandler(requestConfig);
         RequestParams requestParams = new RequestParams();
         requestParams.baseUrl = this.config.value;
         requestParams.responseClass = request.getResponseClass();
         HashMap params = new HashMap();

         // Wallet and device parameters are added only for requests that are not envelope
         // requests.
         if (!(request instanceof EnvelopeProvider)) {
            UserSession session = UserSession.getInstance();
            String walletId;
            // The wallet id is cached on the session after the first read from preferences; if
            // neither holds one, the parameter is put with a null value.
            if (session.walletId != null) {
               walletId = session.walletId;
            } else {
               walletId = UserSession.prefs.getString("WALLET_ID", null);
               session.walletId = walletId;
            }
            params.put("walletId", walletId);

            // The initializer is created on demand, but this throws unless its initialized flag
            // was already set by an earlier init().
            if (AppInitializer.instance == null) {
               AppInitializer.instance = new AppInitializer();
            }
            AppInitializer initializer = AppInitializer.instance;
            if (!initializer.initialized) {
               throw new IllegalStateException("init() must be called before");
            }
            params.put("deviceProfileId", initializer.deviceProfile.id);
         }

         params.put("locale", Locale.getDefault().toString());

         if (ElapsedTimer.instance == null) {
            ElapsedTimer.instance = new ElapsedTimer();
         }
         ElapsedTimer timer = ElapsedTimer.instance;
         // a recorded timestamp is advanced by the time elapsed since it was taken
         long timestamp;
         // A base of zero or less is sent unchanged; otherwise, e.g. base 1000000 recorded at
         // elapsed 5000 and read at elapsed 8000, the value is 1003000, counted on the
         // elapsed-time clock so wall-clock changes do not shift it.
         if (timer.baseTimestamp <= 0L) {
            timestamp = timer.baseTimestamp;
         } else {
            timestamp = timer.baseTimestamp + (SystemClock.elapsedRealtime() - timer.baseElapsedRealtime);
         }
         // Retry requests are sent without a timestamp parameter.
         if (!(request instanceof RetryRequest)) {
            params.put("REUEST_TIMESTAMP", String.valueOf(timestamp));
         }

         requestParams.params = params;
         HttpResponse response = httpHandler.communicate(requestParams, request.getEndpoint());
         ServiceResponse serviceResponse = new ServiceResponse(response);
         // The response is handed on as a new operation on the same queue rather than processed
         // here.
         this.dispatcher2.enqueue(new TargetOperation(serviceResponse, this.dispatcher2));
      } catch (Throwable thrown) {
         // Every failure, checked or not, leaves perform through sneakyThrow without being
         // wrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds a string of 32 - lengthOffset chars: the first char code is 8193 - 2*seed, and each
    * following code adds table[i] - 4058 to the one before, with i starting at 37 - start and
    * rising by one per char.
    */
   private static String decodeString(int seed, short start, byte lengthOffset) {
      int current = 8193 - seed * 2;
      int length = 32 - lengthOffset;
      int tableIndex = 37 - start;
      short[] table = stringTable;
      int position = 0;
      char[] chars = new char[length];
      int last = length - 1;
      if (table == null) {
         current = tableIndex + current - 4058;
         tableIndex++;
      }

      while (true) {
         chars[position] = (char)current;
         if (position++ == last) {
            return new String(chars);
         }

         current = current + table[tableIndex] - 4058;
         tableIndex++;
      }
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generics erasure makes this cast a no-op, so the original throwable is thrown unchanged;
      // the RuntimeException return type only lets callers write throw.
      throw (T)thrown;
   }

   static {
      short[] table = new short[]{(short)75, (short)-34, (short)-102, (short)-87, (short)-4126, (short)4081, (short)4071, (short)4048, (short)4072, (short)4055, (short)4052, (short)4053, (short)4004, (short)4111, (short)4070, (short)4057, (short)4064, (short)4043, (short)4067, (short)4064, (short)3988, (short)4126, (short)4045, (short)4072, (short)3989, (short)4077, (short)4108, (short)4058, (short)4044, (short)4073, (short)4019, (short)4078, (short)4071, (short)4045, (short)4064, (short)4056, (short)4071, (short)4059, (short)4047, (short)4067};
      stringTable = table;
      checksumSeed = 162;
   }
}
