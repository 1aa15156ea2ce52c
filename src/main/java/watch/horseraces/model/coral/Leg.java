package watch.horseraces.model.coral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One leg of a bet sent for validation or placement: its number, its sort ("--" for a single)
 * and the part naming the outcome and price.
 */
public class Leg {

    @Expose
    @SerializedName("legNo")
    private String legNo;
    @Expose
    @SerializedName("legSort")
    private String legSort;
    @Expose
    @SerializedName("part")
    private Part part;

    public void setLegNo(String legNo) {
        this.legNo = legNo;
    }

    public void setLegSort(String legSort) {
        this.legSort = legSort;
    }

    public void setPart(Part part) {
        this.part = part;
    }
}
