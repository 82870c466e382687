/*
 * Retrofit GET endpoints whose full address is passed on each call through @Url. Each returns the
 * response body as a String stream, and the @Query arguments are appended as query parameters.
 */
package app.net.api;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ListApi {
    @GET
    io.reactivex.Observable<String> searchQuery(@Url String url, @Query("q") String q);

    @GET
    io.reactivex.Observable<String> fetchChannelPage(@Url String url, @Query("chn") int chn, @Query("page") int page);

    @GET
    io.reactivex.Observable<String> fetchQuery(@Url String fullUrl, @Query("q") String q);

    @GET
    io.reactivex.Observable<String> fetchPage(@Url String url);

    @GET
    io.reactivex.Observable<String> searchByKey(@Url String url, @Query("searchkey") String searchkey);

    @GET
    io.reactivex.Observable<String> fetchPageList(@Url String fullUrl, @Query("page") int page);

    /**
     * The chn argument is sent under the query name chanId, not chn.
     */
    @GET
    io.reactivex.Observable<String> fetchChannelList(@Url String url, @Query("chanId") int chn, @Query("page") int page);


}
