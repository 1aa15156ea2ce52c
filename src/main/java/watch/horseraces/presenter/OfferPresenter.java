/*
 * Declares the offer presenter's steps: fetch and filter sign-up offers, fetch and filter trading
 * offers, narrow each by stored accounts or by race match, then show them.
 */
package watch.horseraces.presenter;

import java.util.List;

import watch.horseraces.model.offer.signupoffer.SignUpOffer;
import watch.horseraces.model.offer.tradingoffer.TradingOffer;

public interface OfferPresenter {
    void getSignUpOffers();

    void filterSignUpOffers();

    List<SignUpOffer> filterAccounts(List<SignUpOffer> signUpOfferList);

    void getTradingOffers();

    void filterTradingOffers();

    List<TradingOffer> filterTradingMatch(List<TradingOffer> tradingOffersToFilter);

    void showOffers();
}
