/*
 * Maps the OVERALLSCORE and RANK attributes as strings and gathers the repeated SCORE child
 * elements into a list.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Scores {

    @SerializedName("@OVERALLSCORE")
    public String overallScore;

    @SerializedName("@RANK")
    public String rank;

    @SerializedName("SCORE")
    public List<Score> scores;
}
