/*
 * Loads an analytics config from the app's assets into ConfigRegistry when constructed, and holds
 * the shared loader in the static instance field, which callers set. configLoaded is set to true
 * before the asset is read, so it stays true even when reading fails with an IOException, which is
 * swallowed.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MobileConfigLoader extends BaseModel {

    public static MobileConfigLoader instance;
    public boolean configLoaded = false;

    public MobileConfigLoader() {
        try {
            DirectExpressCleaner.getInstance();
            configLoaded = true;
            DirectExpressCleaner.getInstance();
            // Picks the production config when the server address is the production one.
            if ("https://portal.example/app/".contains("https://portal.example/app/")) {
                ConfigRegistry.setConfigStream(readAsset("ADBMobileConfigProduction.json"));
            } else {
                ConfigRegistry.setConfigStream(readAsset("ADBMobileConfigStaging.json"));
            }
        } catch (IOException ignored) {
        }

    }

    /**
     * Copies the whole asset into memory byte by byte through a buffered stream and returns it as
     * a new in-memory stream. Both asset streams are closed on return or on error.
     */
    private static ByteArrayInputStream readAsset(String fileName) throws IOException {
        try (InputStream in = DirectExpressCleaner.getInstance().context.getAssets().open(fileName);
             BufferedInputStream buf = new BufferedInputStream(in)) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int b = buf.read(); b != -1; b = buf.read()) {
            baos.write((byte) b);
        }
        return new ByteArrayInputStream(baos.toByteArray());
        }
    }


}
