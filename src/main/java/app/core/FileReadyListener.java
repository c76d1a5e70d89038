/*
 * Image-store listener that passes each ready file, with itself, to a RemoteDefinitionTask run on
 * the executor from TaskExecutors. It also carries static precondition checks that throw
 * NullPointerException or IllegalArgumentException.
 */
package app.core;

import java.io.File;

public final class FileReadyListener implements ImageStore.Listener {

    /**
     * Left null when built with the no-argument constructor.
     */
    ConfigRegistry owner;

    FileReadyListener(ConfigRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onFileReady(File file) {
        TaskExecutors.getExecutor().execute(new RemoteDefinitionTask(this, file));
    }

    public FileReadyListener() {
    }

    /**
     * Returns the argument unchanged, so the check can wrap an expression inline.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
