/*
 * Request task that downloads the FAQ content. getMethodName supplies the URL from the session's
 * account, the response type is a raw byte array, and getEndpoint returns GET. setResult saves the
 * bytes to faq.html in the app's files directory only when that file is absent, then reports
 * success to the callback whether or not the write worked. deliverException and executeRequest
 * pass errors and cancellation to the same callback and log before and after.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Loads the FAQ content from the server.
 */
public final class FaqContentTask extends DirectExpressService
{

    public FaqContentTask(FaqLoadCallback faqLoadCallback)
    {
        // Load_FAQ_Content is passed to the base as the task name, and the same string tags this
        // class's log lines.
        super("Load_FAQ_Content", faqLoadCallback);
    }

    @Override
    public final String getMethodName() {
        // The session's account must be set when this runs; a null account throws a
        // NullPointerException here.
        return UserSession.getInstance().account.faqUrl;
    }

    @Override
    public final Class getResponseClass() {
        return byte[].class;
    }

    @Override
    public final String getEndpoint() {
        return "GET";
    }

    @Override
    public final Object getResult() {
        // Returns no request body.
        return null;
    }

    /**
     * Writes the downloaded FAQ content to the local file when that file does not exist yet.
     *
     * @param stringResponse the FAQ content as a byte array.
     */
    @Override
    public final void setResult(Object stringResponse)
    {
        // Creates the shared FaqReader on first use; here it only supplies the class name for the
        // log lines.
        if (FaqReader.instance == null)
        {
            FaqReader.instance = new FaqReader();
        }
        FaqReader reader = FaqReader.instance;
        byte[] content = (byte[])stringResponse;
        try
        {
            File file = new File(DirectExpressCleaner.getInstance().context.getFilesDir(), "faq.html");
            // An existing faq.html is left untouched, so content downloaded later does not replace
            // it.
            if (!file.exists())
            {
                Logger logger = FaqReader.getLogger();
                String canonicalName = reader.getClass().getCanonicalName();
                logger.log(LogLevel.DEBUG, canonicalName, "FAQ File does not existing. So creating a new file");
                // try-with-resources closes the stream even when write fails, and that failure
                // then reaches the catch below.
                try (FileOutputStream stream = new FileOutputStream(file))
                {
                    stream.write(content);
                    stream.flush();
                }
                Logger completedLogger = FaqReader.getLogger();
                String completedName = reader.getClass().getCanonicalName();
                completedLogger.log(LogLevel.DEBUG, completedName, "FAQ file writing completed");
            }
        }
        catch (Exception e)
        {
            // Write errors are only logged and are not passed to the callback.
            Logger logger = FaqReader.getLogger();
            String canonicalName = reader.getClass().getCanonicalName();
            logger.log(LogLevel.ERROR, canonicalName, "Error in writing FAQ File");
        }
        // Success is reported on every path: after a write, a skipped write, or a failed write.
        this.requestData.onSuccess();
    }

    @Override
    public final void deliverException(Exception exception)
    {
        LogManager startLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        startLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Load_FAQ_Content", "exception handling is started.");
        this.requestData.onError(exception);
        LogManager endLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Load_FAQ_Content", "exception handling is completed.");
    }

    @Override
    public final void executeRequest()
    {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Load_FAQ_Content", "service is cancelled. Cancellation handling is initiated.");
        // Cancellation is logged at error level and reported through onCancelled.
        this.requestData.onCancelled();
    }
}
