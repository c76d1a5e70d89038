/*
 * Reads the FAQ page stored as faq.html in the app's private files directory and returns it as one
 * string, or null when the file is missing or reading fails. getLogger supplies the shared
 * DirectExpress logger used for its progress and error messages.
 */
package app.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class FaqReader {

    public static FaqReader instance;

    public final String readFaqContent() {
        final StringBuilder faqFile;
        try {
            final File file;
            final DirectExpressCleaner application;
            application = DirectExpressCleaner.getInstance();
            file = new File(application.context.getFilesDir(), "faq.html");

            if (file.exists()) {

                getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), "Reading FAQ content from the file");
                final BufferedReader faq;

                faq = new BufferedReader(new FileReader(file));
                faqFile = new StringBuilder();
                String faqLine;
                while ((faqLine = faq.readLine()) != null) {
                    // Each line gets a '\n' appended, so a file with lines "a" and "b" returns
                    // "a\nb\n" even when the file's last line had no line break.
                    faqFile.append(faqLine).append('\n');
                }
                faq.close();
                getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), "FAQ file writing completed");
                return faqFile.toString();
            }
        } catch (Exception e) {
            getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "Error in reading FAQ File");
            // Any exception, including one from readLine, ends here with null, the same result as
            // a missing file.
            return null;
        }
        return null;
    }

    public static Logger getLogger() {
        LogManager factory;
        DirectExpressCleaner application;
        Logger logger;

        factory = LogManager.getInstance();
        application = DirectExpressCleaner.getInstance();
        logger = factory.getLogger("DirectExpress");
        return logger;
    }
}
