/*
 * Collects the RETURN child elements; the constructor starts the list empty, so it is not null
 * before parsing fills it.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Returns {

    @SerializedName("RETURN")
    public List<Return> returnItem = null;

    public Returns() {
        returnItem = new ArrayList<>();
    }
}
