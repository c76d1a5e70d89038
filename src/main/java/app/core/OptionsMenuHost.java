package app.core;

/**
 * A screen with Save and Cancel commands in its action bar (see ActionBarCommands).
 */
public interface OptionsMenuHost {
    void save();

    void cancel();
}
