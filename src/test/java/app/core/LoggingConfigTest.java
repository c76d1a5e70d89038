/*
 * Checks logging from two sources: the logger the application configures at start, and loggers
 * built from JSON holding logger, channel and decorator entries. A Logger obtained from a
 * LogManager holding the parsed config filters events by level and writes them to its channels.
 * Robolectric's ShadowLog captures console output by tag, so each test reads exactly what was
 * written. Delivery that may come after the log call returns is awaited by polling, while
 * synchronous delivery is checked at once.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggingConfigTest {

    /**
     * Builds a logger without the asset, on a fresh LogManager, so these tests leave the shared
     * instance alone. optJSONArray gives null for a missing section, so the async test, which has
     * no decoratorConfigs, passes null to parseDecorators.
     */
    private static Logger loggerFrom(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        Configuration2 config = new Configuration2();
        config.loggers = ConfigParser.parseLoggers(root.optJSONArray("loggerConfigs"));
        config.channels = ConfigParser.parseChannels(root.optJSONArray("channelConfigs"));
        config.decorators = ConfigParser.parseDecorators(root.optJSONArray("decoratorConfigs"));
        LogManager manager = new LogManager();
        manager.config = config;
        return manager.getLogger("DirectExpress");
    }

    @Test
    public void applicationLoadsTheConfigurationAssetAtStartAndItsLoggerWritesToTheConsole() throws Exception {
        // Robolectric has created DirectExpressApplication, whose onCreate read the asset.
        LogManager manager = LogManager.getInstance();
        assertEquals("DirectExpress", manager.config.findLogger("DirectExpress").context);
        ShadowLog.clear();

        manager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Launcher", "started");

        // Polls up to 100 times at 20 ms, about two seconds, because the event may reach the
        // console after log returns. The loop stops as soon as one entry appears.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("DirectExpress").isEmpty(); i++) {
            Thread.sleep(20);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DirectExpress");
        assertEquals(1, logs.size());
        // Checking only the level at the start and the tag and text at the end leaves whatever the
        // pattern puts between them unchecked.
        assertTrue(logs.get(0).msg.startsWith("DEBUG "));
        assertTrue(logs.get(0).msg.endsWith(" Launcher - started"));
    }

    @Test
    public void configuredLoggerFiltersByLevelAndWritesDecoratedEventsToItsChannel() throws Exception {
        // org.json accepts the single quotes and bare keys. With level INFO and isAsync false, the
        // DEBUG event is dropped and the ERROR event is written before log returns, so no wait is
        // needed.
        Logger logger = loggerFrom("{loggerConfigs:[{context:'DirectExpress',logLevel:'INFO',isAsync:false,"
                + "channels:['console'],decorators:['pattern']}],"
                + "channelConfigs:[{channelId:'console',channelName:'ConsoleChannel'}],"
                + "decoratorConfigs:[{decoratorId:'pattern',decoratorName:'PatternDecorator',"
                + "properties:{pattern:'%logLevel %tag - %message'}}]}");
        ShadowLog.clear();

        logger.log(LogLevel.DEBUG, "Login", "below the logger's level");
        logger.log(LogLevel.ERROR, "Login", "login failed");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DirectExpress");
        // Only the ERROR event passes the INFO level. The pattern '%logLevel %tag - %message'
        // turns level ERROR, tag Login and text login failed into the expected line.
        assertEquals(1, logs.size());
        assertEquals("ERROR Login - login failed", logs.get(0).msg);
    }

    @Test
    public void asyncChannelHandsEventsToItsFallbackChannel() throws Exception {
        // The logger is synchronous, but its only channel is an AsyncChannel whose targetChannel
        // names the console channel. The event therefore reaches the log later, so the test polls
        // as above.
        Logger logger = loggerFrom("{loggerConfigs:[{context:'DirectExpress',logLevel:'DEBUG',isAsync:false,"
                + "channels:['async']}],"
                + "channelConfigs:[{channelId:'async',channelName:'AsyncChannel',targetChannel:'console'},"
                + "{channelId:'console',channelName:'ConsoleChannel'}]}");
        ShadowLog.clear();

        logger.log(LogLevel.WARNING, "Cards", "slow reply");

        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("DirectExpress").isEmpty(); i++) {
            Thread.sleep(20);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DirectExpress");
        assertEquals(1, logs.size());
        // No decorator is configured, so only the message text is checked and not its layout.
        assertTrue(logs.get(0).msg.contains("slow reply"));
    }
}
