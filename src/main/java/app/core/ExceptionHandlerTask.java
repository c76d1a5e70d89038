/*
 * The task is built with a session and the exception it raised. When run, it makes exactly one
 * callback. Status failures, socket timeouts and unknown hosts become onError with a fixed-code
 * ServiceException. An AppRuntimeException is logged and becomes onFinish. Anything else is logged
 * and passed to deliverException. The first matching branch wins, so the order of the instanceof
 * checks decides which callback a subclass reaches.
 */
package app.core;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Routes an exception raised during a request to the session's request callbacks according to its
 * type. SubErrorException is checked first, and anything unmatched goes to
 * session.deliverException.
 */
final class ExceptionHandlerTask implements Runnable {
    private Exception error;
    private DirectExpressService session;

    ExceptionHandlerTask(DirectExpressService session, Exception error) {
        this.session = session;
        this.error = error;
    }

    @Override
    public final void run() {
        if (this.error instanceof SubErrorException) {
            // A new SubErrorException is built that carries only the errorCode and subCode of the
            // original.
            SubErrorException subErrorException = new SubErrorException(((SubErrorException) this.error).errorCode,
                    ((SubErrorException) this.error).subCode);
            this.session.requestData.onError(subErrorException);
        } else if (this.error instanceof AppRuntimeException) {
            LogManager loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, this.session.channelName, "pre-condition check exception is delegated to service for handling.");
            this.session.requestData.onFinish();
        } else if (this.error instanceof UnknownHostException) {
            // Unknown hosts map to code 90002 with the network_unavailable text from the
            // application context.
            this.session.requestData.onError(new ServiceException(90002, DirectExpressCleaner.getInstance().context.getString(R.string.network_unavailable)));
        } else if (this.error instanceof StatusException || this.error instanceof SocketTimeoutException) {
            this.session.requestData.onError(new ServiceException(90003, DirectExpressCleaner.getInstance().context.getString(R.string.internal_processing_error)));
        } else {
            LogManager loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, this.session.channelName, "exception is delegated to service for handling.");
            this.session.deliverException(this.error);
        }
    }
}
