/*
 * Runnable that, when it has a definition file, logs that the remote points-of-interest definition
 * is in use and passes the file to loadDefinition on owner's owner field. A null file makes the
 * run a no-op.
 */
package app.core;

import java.io.File;

final class RemoteDefinitionTask implements Runnable {
    private File definitionFile;
    private FileReadyListener owner;

    RemoteDefinitionTask(FileReadyListener owner, File definitionFile) {
        this.owner = owner;
        this.definitionFile = definitionFile;
    }

    @Override
    public final void run() {
        if (this.definitionFile != null) {
            TaskExecutors.debug("Config - Using remote definition for points of interest", new Object[0]);
            this.owner.owner.loadDefinition(this.definitionFile);
        }
    }
}
