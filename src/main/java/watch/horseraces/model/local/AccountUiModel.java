/*
 * Immutable pair of a bookmaker name and an icon resource id, read through getters for display.
 */
package watch.horseraces.model.local;

public class AccountUiModel {
    private String bookieName;
    private int iconRes;

    public AccountUiModel(String bookieName, int iconRes) {
        this.bookieName = bookieName;
        this.iconRes = iconRes;
    }

    public String getBookieName() {
        return bookieName;
    }

    public int getIconRes() {
        return iconRes;
    }
}
