package app.net.api;

import o.d0.f_2;
import o.d0.t;
import o.d0.y;

/**
 * Every method yields a String result, and the parameter key strings are sent exactly as written.
 */
public interface ListApi {
    @f_2
    j.a.d<String> searchQuery(@y String url, @t("q") String q);

    @f_2
    j.a.d<String> fetchChannelPage(@y String url, @t("chn") int chn, @t("page") int page);

    @f_2
    j.a.d<String> fetchQuery(@y String fullUrl, @t("q") String q);

    @f_2
    j.a.d<String> fetchPage(@y String url);

    @f_2
    j.a.d<String> searchByKey(@y String url, @t("searchkey") String searchkey);

    @f_2
    j.a.d<String> fetchPageList(@y String fullUrl, @t("page") int page);

    /**
     * Takes the same inputs as fetchChannelPage, but sends the channel number under chanId instead
     * of chn.
     */
    @f_2
    j.a.d<String> fetchChannelList(@y String url, @t("chanId") int chn, @t("page") int page);


}
