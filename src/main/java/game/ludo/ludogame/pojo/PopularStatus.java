/*
 * The Gson target for one page of a paged people list. The SerializedName keys map the JSON fields
 * onto the private fields, which Gson fills by reflection. A key absent from the JSON leaves its
 * field null.
 */
package game.ludo.ludogame.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of people from the people server. */
public class PopularStatus {
    @SerializedName("page")
    private Integer page;
    @SerializedName("results")
    private List<Result> results;
    @SerializedName("total_pages")
    private Integer totalPages;
    @SerializedName("total_results")
    private Integer totalResults;

    public List<Result> getResults() {
        return results;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public Integer getTotalResults() {
        return totalResults;
    }
}
