package app.core;

import com.adobe.mobile.Config;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The analytics SDK's configuration as its internals read it: the remote file URL, the in-app
 * message entries, the organization id and the remote definition in use. The configuration
 * stream itself goes to the SDK.
 */
final class ConfigRegistry {
    private static ConfigRegistry instance;

    String downloadUrl;
    ArrayList<MessageEntry> messageEntries;
    String orgId;
    File definition;

    static synchronized ConfigRegistry getInstance() {
        if (instance == null) {
            instance = new ConfigRegistry();
        }
        return instance;
    }

    static void setConfigStream(InputStream stream) {
        Config.overrideConfigStream(stream);
    }

    /**
     * Takes up the remote file cached for downloadUrl, or none without a URL.
     */
    static void access$200(ConfigRegistry registry) {
        String url = registry.downloadUrl;
        File file = url != null && url.length() > 0 ? ImageStore.cachedFile(url, "adbdownloadcache") : null;
        registry.loadDefinition(file != null && file.exists() ? file : null);
    }

    void loadDefinition(File file) {
        this.definition = file;
    }
}
