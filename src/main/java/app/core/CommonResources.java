package app.core;

/** The resources of the Play services client. */
final class CommonResources {
    private CommonResources() {
    }

    static final class Strings {
        static final int common_google_play_services_updating_text = R.string.gms_updating_text;
        static final int common_google_play_services_updating_title = R.string.gms_updating_title;
    }
}
