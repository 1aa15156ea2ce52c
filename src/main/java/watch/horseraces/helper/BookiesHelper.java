/*
 * Tells whether a bookmaker id belongs to the fixed set of bookmakers the app supports.
 */
package watch.horseraces.helper;

import watch.horseraces.util.BookiesEnum;

public class BookiesHelper {

    /**
     * Compares against the fid of six BookiesEnum entries with case-sensitive equals; a null id
     * returns false before any comparison.
     */
    public static boolean isThisBookieOnTheList(String bookieFid) {
        if( bookieFid == null ) return false;
        return (bookieFid.equals(BookiesEnum.bet365.getFid()) ||
                bookieFid.equals(BookiesEnum.coral.getFid()) ||
                bookieFid.equals(BookiesEnum.ladbrokes.getFid()) ||
                bookieFid.equals(BookiesEnum.william.getFid()) ||
                bookieFid.equals(BookiesEnum.paddy_power.getFid()) ||
                bookieFid.equals(BookiesEnum.betfair.getFid()));
    }
}
