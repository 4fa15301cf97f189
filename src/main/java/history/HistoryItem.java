package history;

/**
 * One row of visited_pages as the history screen lists it.
 */
public class HistoryItem {
    public String title;
    public String link;
}
