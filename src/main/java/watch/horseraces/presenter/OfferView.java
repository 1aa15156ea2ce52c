/*
 * Callbacks the offer presenter drives: show the chosen sign-up and trading offers, report a
 * failure for each kind of offer or overall, and toggle a loading indicator.
 */
package watch.horseraces.presenter;

import java.util.List;

import watch.horseraces.model.offer.signupoffer.SignUpOffer;
import watch.horseraces.model.offer.tradingoffer.TradingOffer;

public interface OfferView {
    void showOffers(List<SignUpOffer> signUpOffersToShow, List<TradingOffer> tradingOffersMatched,
                    boolean isShowTradingFirst);

    void showSignUpOffersError();

    void showTradingOfferError();

    void showOfferError();

    void showLoading();

    void hideLoading();
}
