/*
 * The Gson target for one person, filled by reflection from the id, name and profile_path keys. A
 * key missing from the JSON reads back as null.
 */
package game.ludo.ludogame.pojo;

import com.google.gson.annotations.SerializedName;

/** One person of the people server's answers. */
public class Result {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("profile_path")
    private String profilePath;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
