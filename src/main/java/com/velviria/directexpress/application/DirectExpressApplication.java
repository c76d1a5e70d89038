/*
 * Sets up process-wide singletons when the application starts. It gives DirectExpressCleaner the
 * application context and creates AppInitializer. When "device_profile" preferences already hold a
 * deviceId, it also creates a session and marks it initialized. It then reads the logging
 * configuration asset named by R.string.logging_config_file and parses the JSON into a
 * Configuration2. That object holds global settings, loggers, channels and decorators, and is
 * stored on LogManager. A later configuration change sets the enabled flag on AutoLogOutManager.
 */
package com.velviria.directexpress.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.core.AppInitializer;
import app.core.GlobalSettings;
import app.core.AutoLogOutManager;
import app.core.ConfigParser;
import app.core.DirectExpressCleaner;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.LoggerConfig;
import app.core.Configuration2;
import app.core.ServiceContainer;

import com.velviria.directexpress.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application class for DirectExpress, sets up initial configuration for Logging and Device Profile
 *
 */
public class DirectExpressApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * DirectExpressCleaner, initialize with Application Context
         */
        DirectExpressCleaner.getInstance().context = getApplicationContext();

        /**
         * Initialize the AppInitializer and setup the session
         */
        if (AppInitializer.instance == null) {
            AppInitializer.instance = new AppInitializer();
        }
        // Mode 0 is MODE_PRIVATE. The Cleaner's context is read here, so the assignment above must
        // come first.
        SharedPreferences prefs =
                DirectExpressCleaner.getInstance().context.getSharedPreferences("device_profile", 0);

        String deviceId = prefs.getString("deviceId", null);
        // Without a stored deviceId no session is created here; BaseActivity runs the same steps
        // once permission request 2001 is granted in full.
        if (deviceId != null) {
            if (AppInitializer.instance == null) {
                AppInitializer.instance = new AppInitializer();
            }
            AppInitializer initializer = AppInitializer.instance;
            // The initialized flag keeps a second caller from creating another session, and an
            // existing deviceProfile is kept.
            if (!initializer.initialized) {
                if (initializer.deviceProfile == null) {
                    initializer.deviceProfile = AppInitializer.createSession();
                }
                initializer.initialized = true;
            }
        }

        /**
         * Loads initial configuration for Logging from the assets.
         */
        try {
            LogManager logManager = LogManager.getInstance();
            String configFile = getString(R.string.logging_config_file);
            logManager.context = getApplicationContext();

            // Drop the loggers of a previously loaded configuration
            if (logManager.config != null) {
                // Removes each logger keyed by the previous configuration's contexts, so earlier
                // loggers do not survive a reload; on a first load config is null and nothing is
                // removed.
                List<LoggerConfig> loggerConfigs = logManager.config.loggers;
                if (loggerConfigs != null) {
                    for (LoggerConfig loggerConfig : loggerConfigs) {
                        logManager.loggers.remove(loggerConfig.context);
                    }
                }
            }
            try {
                // An IOException while opening or reading is only printed. The earlier config
                // stays in place, even though its loggers were already removed above.
                InputStream stream = getAssets().open(configFile);
                new ConfigParser();
                String json = ServiceContainer.readStreamToString(stream);
                stream.close();
                Configuration2 config;
                // A null read yields a null config, which is still stored on the manager below.
                if (json == null) {
                    config = null;
                } else {
                    JSONObject root = new JSONObject(json);
                    config = new Configuration2();
                    JSONObject appObject = root.optJSONObject("applicationConfig");
                    GlobalSettings appConfig;
                    // Without "applicationConfig" the settings stay null. Otherwise logging
                    // defaults to off at ERROR, so {"logLevel":"DEBUG"} gives enabled false at
                    // DEBUG.
                    if (appObject == null) {
                        appConfig = null;
                    } else {
                        appConfig = new GlobalSettings();
                        appConfig.enabled = appObject.optBoolean("logEnabled", false);
                        // valueOf is case-sensitive, so the name must match a LogLevel constant
                        // exactly.
                        appConfig.level = LogLevel.valueOf(appObject.optString("logLevel", "ERROR"));
                    }
                    config.settings = appConfig;
                    // A missing array arrives as null from optJSONArray and is passed to the
                    // parser as null.
                    config.loggers = ConfigParser.parseLoggers(root.optJSONArray("loggerConfigs"));
                    config.channels = ConfigParser.parseChannels(root.optJSONArray("channelConfigs"));
                    config.decorators = ConfigParser.parseDecorators(root.optJSONArray("decoratorConfigs"));
                }
                // Reached only when parsing completes; a JSONException skips this assignment and
                // is ignored by the outer catch.
                logManager.config = config;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException exception) {
            // An unparsable logging configuration is ignored
        }
    }

    /**
     * Flag the auto log-out manager when the configuration changes
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, sets this flag; AutoLogOutReceiver sets
        // the same flag when the app's task is found below the top.
        AutoLogOutManager.getInstance().enabled = true;
    }
}
