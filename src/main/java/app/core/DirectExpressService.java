/*
 * Base for network services that run one request per instance. open() checks that mobile or Wi-Fi
 * is connected and, on API levels up to JELLY_BEAN, installs security providers. startService()
 * registers the instance under a fresh UUID and hands it to a ChannelDispatchTask on a new thread.
 * Replies come back through deliver() or handleError(), which post the success, error or cancel
 * task to the main looper. installSecurityProviders() blocks its calling thread on a
 * CountDownLatch until the install callbacks report back from the main thread.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLHandshakeException;

/**
 * Base service that checks connectivity, installs security providers on old platforms
 * and runs its request on a separate thread, posting results to the main thread.
 */
public abstract class DirectExpressService extends Channel2 implements SecurityProviderInstaller.InstallListener {
    /**
     * Set by the install callbacks on the main thread and read by the waiting thread after the
     * latch opens; the latch's countDown/await pair makes those writes visible to that thread.
     */
    private boolean securityProvidersInstalled;
    /**
     * Holds the code passed to onSecurityProviderInstallFailed; it is used only when
     * securityProvidersInstalled is false.
     */
    private int installErrorCode;
    /**
     * Replaced on each install attempt, so a retry from handleError waits on its own fresh latch
     * of count one.
     */
    private CountDownLatch installLatch;
    /**
     * Makes close() post CancelTask once per instance; later calls only log.
     */
    private boolean cancelHandled;
    boolean executing;

    protected ServiceCallback requestData;

    public abstract String getMethodName();

    public abstract String getEndpoint();

    public abstract Object getResult();

    public abstract void setResult(Object result);

    public abstract Class getResponseClass();

    public abstract void executeRequest();

    public abstract void deliverException(Exception e);

    public DirectExpressService(String name, ServiceCallback reqData) {
        super(name);
        this.requestData = reqData;
        cancelHandled = false;

        getLogger().log(LogLevel.DEBUG, name,
                "service is instantiated.");
    }

    @Override
    public final void open() {
        String logMessage = "pre-condition check is initiated.";
        getLogger().log(LogLevel.DEBUG, channelName,
                logMessage);

        // connected when mobile or Wi-Fi is connected or connecting
        boolean connectionAvailable = false;
        // With no context, connectionAvailable stays false and open() throws.
        if (DirectExpressCleaner.getInstance().context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) DirectExpressCleaner.getInstance().context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                boolean mobileConnected = false;
                boolean wifiConnected = false;
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean mobileAvailable = mobileInfo != null && mobileInfo.isAvailable();
                boolean wifiAvailable = wifiInfo != null && wifiInfo.isAvailable();
                // A network counts only if at least one of the two is available and one reports
                // connected-or-connecting. For example, Wi-Fi unavailable and mobile available and
                // connecting gives true; both unavailable gives false even if one is connecting.
                if (wifiAvailable || mobileAvailable) {
                    if (mobileInfo != null) {
                        mobileConnected = mobileInfo.isConnectedOrConnecting();
                    }
                    if (wifiInfo != null) {
                        wifiConnected = wifiInfo.isConnectedOrConnecting();
                    }
                }
                connectionAvailable = mobileConnected || wifiConnected;
            }
        }

        if (!connectionAvailable) {

            String logMessage2 = "pre-condition check is failed.";
            getLogger().log(LogLevel.ERROR, channelName,
                    logMessage2);

            throw new AppRuntimeException();
        }

        // Installation runs only up to and including JELLY_BEAN; newer levels skip it.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            installSecurityProviders();
        }

        String logMessage3 = "pre-condition check is completed.";
        getLogger().log(LogLevel.DEBUG, channelName,
                logMessage3);
    }

    /**
     * Must not run on the main thread, because the posted task needs the main looper and this
     * thread blocks in await until the task counts the latch down.
     */
    private void installSecurityProviders() {
        //install security providers on the UI thread but wait for completion
        installLatch = new CountDownLatch(1);
        securityProvidersInstalled = false;

        Handler handler = new Handler(Looper.getMainLooper());
        // The same object is passed twice: once as the service and once as the InstallListener
        // that receives the result callbacks.
        handler.post(new SecurityProviderInstallTask(this, this));

        // wait here until the install task reports back.
        try {
            installLatch.await();
        } catch (InterruptedException e) {
            String logMessage = "Exception in case of install security provider " + e.getMessage();
            getLogger().log(LogLevel.ERROR, channelName,
                    logMessage);
        }

        if (!securityProvidersInstalled) {
            // security provider install error, lets throw ServiceException here
            int errorCode = PlayServicesAvailability.getInstance().isRecoverable(DirectExpressCleaner.getInstance().context, installErrorCode)
                    ? 90004
                    : 90005;

            throw new SubErrorException(errorCode, installErrorCode);
        }
    }

    @Override
    public final void onSecurityProvidersInstalled() {
        securityProvidersInstalled = true;

        getLogger().log(LogLevel.ERROR,
                channelName, "security providers installed");
        installLatch.countDown();
    }

    @Override
    public final void onSecurityProviderInstallFailed(int errorCode) {
        securityProvidersInstalled = false;
        installErrorCode = errorCode;

        getLogger().log(LogLevel.ERROR,
                channelName, "security providers installation failed");
        installLatch.countDown();
    }

    @Override
    public final ServiceRequest createSession() {

        // The request wraps whatever the subclass returns from getResult().
        ServiceRequest expressRequest = new ServiceRequest(getResult());

        String logMessage = "request preparation is completed.";
        getLogger().log(LogLevel.DEBUG, channelName, logMessage);
        return expressRequest;
    }

    public final String startService() {

        String logMessage = "service execution is started.";
        getLogger().log(LogLevel.DEBUG, channelName, logMessage);

        // startService returns null when the service is already executing or already registered.
        // Otherwise it returns the transaction id under which it was registered.
        if (executing) {
            String logMessage2 = "service is ignored";
            getLogger().log(LogLevel.DEBUG, channelName,
                    logMessage2);

            return null;
        }

        ChannelManager channelManager = DirectExpressCleaner.getInstance().store;

        ConnectionSource connectionSource = new ConnectionSource();

        if (ServiceRegistry.getInstance().contains(this)) {
            return null;
        }

        // The id is registered before the thread starts, so the contains check above returns true
        // for any later call on this instance.
        String transactionId = UUID.randomUUID().toString();
        ServiceRegistry.getInstance().register(transactionId, this);
        Thread t = new Thread(new ChannelDispatchTask(channelManager, this,
                connectionSource, transactionId)
        );
        t.start();
        return transactionId;
    }

    @Override
    public final int deliver(ServiceResponse response) {

        String logMessage = "respose is received.";
        getLogger().log(LogLevel.DEBUG, channelName,
                logMessage);

        HttpResponse httpResponse = (HttpResponse) response.data;
        // Only status 200 is a success. Any other code, such as 204 or 404, becomes a
        // StatusException carrying the body and goes through handleError. Both paths return
        // DEFAULT_FLAG.
        if (httpResponse.statusCode == 200) {
            Handler handler = new Handler(Looper.getMainLooper());
            ResponseDeliveryTask responseDeliveryTask = new ResponseDeliveryTask(this, httpResponse);
            handler.post(responseDeliveryTask);
        } else {
            String logMessage2 = "Invalid HTTP response received with respose code as-"
                    + httpResponse.statusCode;
            getLogger().log(LogLevel.ERROR, channelName,
                    logMessage2);
            handleError(new StatusException(httpResponse.statusCode, httpResponse.body));
        }

        String logMessage3 = "service execution is completed.";
        getLogger().log(LogLevel.DEBUG, channelName,
                logMessage3);

        return Flags.DEFAULT_FLAG;
    }

    @Override
    public final int handleError(Exception e) {
        Exception exception = e;
        // The loop runs only while the current exception is an SSLHandshakeException. A successful
        // reinstall ends it, and the original handshake exception is still delivered. If the
        // reinstall throws a ServiceException, that exception replaces the original and is logged
        // on the next pass. Because it is not a handshake exception, the loop then ends.
        while (true) {
            String logMessage = "exception " + exception + " is received with message: "
                    + exception.getMessage();
            getLogger().log(LogLevel.ERROR, channelName,
                    logMessage);

            // On an SSL handshake failure retry the security provider install
            if (!(exception instanceof SSLHandshakeException)) {
                break;
            }
            try {
                installSecurityProviders();
            } catch (ServiceException ex) {
                // log and deliver the install failure instead
                exception = ex;
                continue;
            }
            break;
        }

        // Post the exception delivery to the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        ExceptionHandlerTask deliveryTask = new ExceptionHandlerTask(this, exception);
        handler.post(deliveryTask);

        String logMessage2 = "service execution is completed with exception.";
        getLogger().log(LogLevel.DEBUG, channelName,
                logMessage2);

        return Flags.DEFAULT_FLAG;
    }

    @Override
    public final void flush() {
        String logMessage = "post execution is completed.";
        getLogger().log(LogLevel.DEBUG, channelName,
                logMessage);
    }

    @Override
    public final void stop() {
        super.stop();
        getLogger().
                log(LogLevel.ERROR, getClass().getCanonicalName(),
                "explicitly cancellation handling is invoked.");
        // stop() goes through close(), so an explicit stop and a later close from the toolkit post
        // only one CancelTask.
        close();
    }

    @Override
    public final void close() {
        if (!cancelHandled) {
            cancelHandled = true;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new CancelTask(this));
        } else {
            getLogger().
                    log(LogLevel.ERROR, getClass().getCanonicalName(),
                    "Ignoring cancel handling call from service toolkit.");
        }
    }

    @Override
    public final void start() {
        super.start();
    }

    /**
     * Each call returns the logger named "DirectExpress" from the shared LogManager.
     */
    protected static Logger getLogger() {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        return logManager.getLogger("DirectExpress");
    }
}
