package app.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The wallet's cards for the current session, with per card the number of history pages loaded
 * (pageCounts) and, wallet-wide, the last history page index the server has (maxPages, from the reply's nextOffset).
 */
public final class CardRepository {
    public static CardRepository instance;

    public ArrayList<Card> cards = new ArrayList<Card>();
    public HashMap<String, Integer> pageCounts = new HashMap<String, Integer>();
    public int maxPages;

    public final ArrayList<Card> getCards() {
        return cards;
    }

    /** The card with this id, or null. */
    public final Card getCard(String id) {
        for (Card card : cards) {
            if (card.id != null && card.id.equals(id)) {
                return card;
            }
        }
        return null;
    }

    /** The balance at the end of the card's loaded history. */
    public final void setEndingBalance(String id, String balance) {
        getCard(id).balance = balance;
    }
}
