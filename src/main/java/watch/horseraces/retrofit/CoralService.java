/*
 * Declares the account, wallet and betting requests that Retrofit turns into HTTP calls. Each
 * returns an Observable, except one login overload that takes a Callback. Bodies and responses go
 * through the converter of the adapter that creates the service, and session headers come from
 * that adapter's interceptor rather than from parameters here.
 */
package watch.horseraces.retrofit;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

import watch.horseraces.model.coral.AcceptTerns;
import watch.horseraces.model.coral.BetHistorySummary;
import watch.horseraces.model.coral.CoralBalance;
import watch.horseraces.model.coral.CoralBetslip;
import watch.horseraces.model.coral.CoralKeepAlive;
import watch.horseraces.model.coral.CoralLoginResponse;
import watch.horseraces.model.coral.CoralValidateResponse;
import watch.horseraces.model.coral.FreebetsResponse;
import watch.horseraces.model.coral.LoginUser;
import watch.horseraces.model.coral.PlaceBetResponse;
import watch.horseraces.model.coral.history.BetHistoryDetail;

public interface CoralService {

    @POST("/v1/sessions")
    public Observable<CoralLoginResponse> login(@Body LoginUser user);

    /**
     * Sends the same request as the Observable login, but hands the result or error to the
     * Callback instead of returning an Observable.
     */
    @POST("/v1/sessions")
    void login(@Body LoginUser user, Callback<CoralLoginResponse> cb);

    @DELETE("/v1/sessions")
    Observable<String> logout();

    @GET("/v1/wallet/balance")
    Observable<CoralBalance> getBalance();

    @GET("/v1/bets/freebets")
    Observable<FreebetsResponse> getFreebets();

    /**
     * acceptTerms and keepAlive both PUT to the sessions path; only the body type differs between
     * the two actions.
     */
    @PUT("/v1/sessions")
    Observable<String> acceptTerms(@Body AcceptTerns terns);

    @PUT("/v1/sessions")
    Observable<String> keepAlive(@Body CoralKeepAlive keepAlive);

    @POST("/v1/bets/validate")
    Observable<CoralValidateResponse> validateBet(@Body CoralBetslip betslip);

    @POST("/v1/bets")
    Observable<PlaceBetResponse> makeBet(@Body CoralBetslip betslip);

    /**
     * encodeValue = false sends the date strings as given, so the literal + that CoralClient puts
     * between date and time is not percent-encoded.
     */
    @GET("/v1/bets")
    Observable<BetHistorySummary> getBetHistory(@Query(value = "from-date", encodeValue = false) String fromDate,
                                                @Query(value = "to-date", encodeValue = false) String toDate);

    @GET("/v1/bets/{betID}")
    Observable<BetHistoryDetail> getBetHistoryDetail(@Path("betID") String betID);
}
