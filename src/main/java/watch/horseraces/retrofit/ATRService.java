package watch.horseraces.retrofit;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

import watch.horseraces.model.AntepostResponse;
import watch.horseraces.model.Newsfeed;
import watch.horseraces.model.offer.signupoffer.SignUpOffers;
import watch.horseraces.model.offer.tradingoffer.TradingOffers;
import watch.horseraces.model.othermarkets.OtherMarketsOddsResponse;
import watch.horseraces.model.othermarkets.OtherMarketsResponse;

/**
 * The app's own API. Promotions come as the news feed's XML, everything else as JSON.
 */
public interface ATRService {
    @GET("/api/Promotions")
    Observable<Newsfeed> getPromotionArticle();

    @GET("/api/Antepost")
    Observable<AntepostResponse> getAntepostRacecards();

    @GET("/api/Offers/SignUp")
    Observable<SignUpOffers> getSignUpOffers();

    @GET("/api/Offers/Trading")
    Observable<TradingOffers> getTradingOffers();

    @GET("/api/OtherMarkets/{raceId}")
    Observable<OtherMarketsResponse> getOtherMarkets(@Path("raceId") String raceId);

    /** The file name comes from the market tab list as it is. */
    @GET("/api/OtherMarkets/{raceId}/{filename}")
    Observable<OtherMarketsOddsResponse> getOtherMarketsOdds(@Path("raceId") String raceId,
            @Path(value = "filename", encode = false) String filename);
}
