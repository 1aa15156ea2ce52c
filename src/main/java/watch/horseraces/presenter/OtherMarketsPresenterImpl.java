/*
 * Fetches the other markets for one race as soon as it is constructed and passes the reply to the
 * view. Loading is shown before the request and hidden when either a value or an error arrives. A
 * reply without market tabs is shown as an error.
 */
package watch.horseraces.presenter;

import android.content.Context;

import rx.Subscriber;

import watch.horseraces.model.othermarkets.OtherMarketsResponse;
import watch.horseraces.rx.ATRClient;

public class OtherMarketsPresenterImpl implements OtherMarketsPresenter {
    private Context context;
    private OtherMaketsView otherMaketsView;
    private String raceId;
    private OtherMarketsResponse otherMarketsResponse;

    public OtherMarketsPresenterImpl(Context context,
                                     OtherMaketsView otherMaketsView, String raceId) {
        this.context = context;
        this.otherMaketsView = otherMaketsView;
        this.raceId = raceId;
        // Starts the request from the constructor, so the view's showLoading runs while this
        // presenter is being built.
        getOtherMarkets();
    }

    @Override
    public void getOtherMarkets() {
        otherMaketsView.showLoading();
        ATRClient atrClient = new ATRClient(context);
        atrClient.getOtherMarkets(raceId)
                .subscribe(new Subscriber<OtherMarketsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        otherMaketsView.hideLoading();
                        otherMaketsView.showError();
                    }

                    // Each emitted reply hides loading, is kept in the field, then goes through
                    // the tab check in showOtherMarkets; onCompleted does nothing.
                    @Override
                    public void onNext(OtherMarketsResponse marketsResponse) {
                        otherMaketsView.hideLoading();
                        otherMarketsResponse = marketsResponse;
                        showOtherMarkets(otherMarketsResponse);
                    }
                });
    }

    /**
     * A null reply and a reply whose getMarkettabs is null both lead to showError.
     */
    @Override
    public void showOtherMarkets(OtherMarketsResponse otherMarketsResponse) {
        if (otherMarketsResponse != null
                && otherMarketsResponse.getMarkettabs() != null) {
            otherMaketsView.showOtherMarkets(otherMarketsResponse);
        } else {
            otherMaketsView.showError();
        }
    }

}
