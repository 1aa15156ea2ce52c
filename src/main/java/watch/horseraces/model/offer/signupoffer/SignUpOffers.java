/*
 * Holds one list document as Gson maps it: public metadata fields plus the JSON array under
 * "article", each element of which becomes a SignUpOffer.
 */
package watch.horseraces.model.offer.signupoffer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignUpOffers {

    public String listID;
    public String listDescription;
    public int siteID;
    public String modificationDate;
    public String documentType;
    @SerializedName("article")
    public List<SignUpOffer> signUpOffer;
    public boolean listIDSpecified;
    public boolean listDescriptionSpecified;
    public boolean headerArticleIDSpecified;
    public boolean headerHeadlineSpecified;
}
