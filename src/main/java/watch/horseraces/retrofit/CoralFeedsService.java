/*
 * Declares two XML feed lookups that share one path. The caller passes the Authorization header
 * and a template name, and the id goes in either the outcome or the event query key.
 */
package watch.horseraces.retrofit;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

import rx.Observable;

import watch.horseraces.model.coral.Outcome;
import watch.horseraces.model.coral.Oxip;

public interface CoralFeedsService {
    @GET("/oxi/pub")
    Observable<Outcome> getOutcome(
            @Header("Authorization") String authHeader,
            @Query("template") String template,
            @Query("outcome") String outcomeId);

    @GET("/oxi/pub")
    Observable<Oxip> getEvent(
            @Header("Authorization") String authHeader,
            @Query("template") String template,
            @Query("event") String eventId);
}
