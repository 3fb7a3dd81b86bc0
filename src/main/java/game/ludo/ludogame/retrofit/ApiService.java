/*
 * Retrofit interface with one GET whose full address comes from the caller through @Url, with the
 * JSON body converted to PopularStatus.
 */
package game.ludo.ludogame.retrofit;

import game.ludo.ludogame.pojo.PopularStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** The people server's calls; callers pass the whole URL. */
public interface ApiService {
    @GET
    Call<PopularStatus> getPopularData(@Url String url);
}
