/*
 * Holds one payout line from a RETURN element, with every value kept as the attribute's raw
 * string.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

public class Return {

    @SerializedName("@RETURNINDEX")
    public String returnIndex;

    @SerializedName("@RETURNTYPE") //FIXED, POINTS_SCALEABLE, UNITS_SCALEABLE, MONEY_SCALEABLE
    public String returnType;

    @SerializedName("@RETURNCURRENCY") //Euro
    public String returnCurrency;

    @SerializedName("@DIVIDEND") //payout
    public String divident;

    /**
     * Defaults to an empty string when the attribute is absent, while the other fields stay null.
     */
    @SerializedName("@STAKE") //1, 1
    public String stake = "";

    @SerializedName("@RETURNNAME") //Double 1, One, Two, Three, Four, Five, Six
    public String returnName;

    @SerializedName("@HORSELIST") //1,4 , 1,3
    public String horseList;

    @SerializedName("@HORSEID")
    public String horseId;
}
