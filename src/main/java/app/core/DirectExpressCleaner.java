/*
 * Lazily created singleton that wipes cached session state. clearInMemoryData empties the user
 * session, the alert cache, the locator results and the card repository, logging at ERROR level
 * before and after. Each cache is a static singleton, so it is created first if absent so that
 * clear can be called on it. The card repository is then dropped entirely.
 */
package app.core;

import android.content.Context;

public final class DirectExpressCleaner {
    private static DirectExpressCleaner instance = null;
    public static char defaultChar = 'X';
    public static final String nullValue = null;
    /**
     * Matches exactly four digits that form a consecutive ascending or descending run, wrapping
     * between 9 and 0, or one digit repeated four times. For example, 8901 and 7777 match and 1357
     * does not.
     */
    public static String weakPinPattern = "^(0123|1234|2345|3456|4567|5678|6789|7890|8901|9012|3210|4321|5432|6543|7654|8765|9876|0987|1098|2109|0000|1111|2222|3333|4444|5555|6666|7777|8888|9999)$";
    public Context context;
    public ChannelManager store = new ChannelManager();

    private DirectExpressCleaner() {
    }

    public static DirectExpressCleaner getInstance() {
        if (instance == null) {
            instance = new DirectExpressCleaner();
        }
        return instance;
    }

    public final void clearInMemoryData() {
        LogManager logManager = LogManager.getInstance();
        getInstance();
        Logger logger = logManager.getLogger("DirectExpress");
        String canonicalName = getClass().getCanonicalName();
        logger.log(LogLevel.ERROR, canonicalName, "In memory data clean up is started");
        UserSession.getInstance().clearUserInfo();
        if (Alerts.AlertsCache.instance == null) {
            Alerts.AlertsCache.instance = new Alerts.AlertsCache();
        }
        Alerts.AlertsCache.instance.clear();
        if (LocatorResults.instance == null) {
            LocatorResults.instance = new LocatorResults();
        }
        LocatorResults.instance.clear();
        if (CardRepository.instance == null) {
            CardRepository.instance = new CardRepository();
        }
        // Both collections are emptied, then the cards reference and the static instance are
        // nulled. Code that null-checks instance, as done above, then creates a new repository.
        CardRepository cardRepository = CardRepository.instance;
        cardRepository.cards.clear();
        cardRepository.pageCounts.clear();
        cardRepository.cards = null;
        CardRepository.instance = null;
        LogManager logManager2 = LogManager.getInstance();
        getInstance();
        Logger logger2 = logManager2.getLogger("DirectExpress");
        String canonicalName2 = getClass().getCanonicalName();
        logger2.log(LogLevel.ERROR, canonicalName2, "In memory data clean up is completed");
    }
}
