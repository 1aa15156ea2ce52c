/*
 * Carries seven string attributes of a possible bet: an id, a level, a type, channels, a name and
 * the two flags singleOnly and winOnly, each filled by Gson from the JSON key shown beside it. The
 * flags are kept as raw strings, not booleans, so their meaning is left to whoever reads them. The
 * CREATOR rebuilds an instance by reading the seven values back in the order writeToParcel wrote
 * them.
 */
package watch.horseraces.model.coral;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenPossibleBet implements Parcelable
{

    @Expose
    @SerializedName("betId")
    private String betId;
    @Expose
    @SerializedName("betLevel")
    private String betLevel;
    @Expose
    @SerializedName("betType")
    private String betType;
    @Expose
    @SerializedName("channels")
    private String channels;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("singleOnly")
    private String singleOnly;
    @Expose
    @SerializedName("winOnly")
    private String winOnly;
    public final static Parcelable.Creator<TokenPossibleBet> CREATOR = new Creator<TokenPossibleBet>()
    {


        // Builds the object with the no-argument constructor and assigns fields directly,
        // bypassing the setters, so any logic later added to a setter is not applied when the
        // object is unparcelled.
        @SuppressWarnings(
                {
                        "unchecked"
                })
        public TokenPossibleBet createFromParcel(Parcel in)
        {
            TokenPossibleBet instance = new TokenPossibleBet();
            // Seven reads in writeToParcel order: betId, betLevel, betType, channels, name,
            // singleOnly, winOnly. A missing or extra read here misaligns every field after it.
            instance.betId = ((String) in.readValue((String.class.getClassLoader())));
            instance.betLevel = ((String) in.readValue((String.class.getClassLoader())));
            instance.betType = ((String) in.readValue((String.class.getClassLoader())));
            instance.channels = ((String) in.readValue((String.class.getClassLoader())));
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.singleOnly = ((String) in.readValue((String.class.getClassLoader())));
            instance.winOnly = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public TokenPossibleBet[] newArray(int size)
        {
            return (new TokenPossibleBet[size]);
        }

    };


    public String getBetId()
    {
        return betId;
    }

    public void setBetId(String betId)
    {
        this.betId = betId;
    }

    public String getBetLevel()
    {
        return betLevel;
    }

    public void setBetLevel(String betLevel)
    {
        this.betLevel = betLevel;
    }

    public String getBetType()
    {
        return betType;
    }

    public void setBetType(String betType)
    {
        this.betType = betType;
    }

    public String getChannels()
    {
        return channels;
    }

    public void setChannels(String channels)
    {
        this.channels = channels;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getSingleOnly()
    {
        return singleOnly;
    }

    public void setSingleOnly(String singleOnly)
    {
        this.singleOnly = singleOnly;
    }

    public String getWinOnly()
    {
        return winOnly;
    }

    public void setWinOnly(String winOnly)
    {
        this.winOnly = winOnly;
    }


    /**
     * Each value is written with its type tag; for example, a null winOnly is stored as a null
     * marker and comes back as null.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(betId);
        dest.writeValue(betLevel);
        dest.writeValue(betType);
        dest.writeValue(channels);
        dest.writeValue(name);
        dest.writeValue(singleOnly);
        dest.writeValue(winOnly);
    }

    public int describeContents()
    {
        return 0;
    }

}
