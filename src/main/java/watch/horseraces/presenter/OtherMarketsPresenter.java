/*
 * Declares fetching an other-markets reply and passing it on for display.
 */
package watch.horseraces.presenter;

import watch.horseraces.model.othermarkets.OtherMarketsResponse;

public interface OtherMarketsPresenter {
    void getOtherMarkets();

    void showOtherMarkets(OtherMarketsResponse otherMarketsResponse);
}
