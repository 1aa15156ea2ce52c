/*
 * Callbacks for showing a race's other markets, the loading state, or an error.
 */
package watch.horseraces.presenter;

import watch.horseraces.model.othermarkets.OtherMarketsResponse;

public interface OtherMaketsView {
    void showOtherMarkets(OtherMarketsResponse otherMarketsResponse);

    void showLoading();

    void hideLoading();

    void showError();
}
