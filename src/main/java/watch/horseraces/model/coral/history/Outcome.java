/*
 * Describes an outcome as eleven values. Five are plain strings (name, id, runnerNumber, fbResult,
 * blurb) and six are nested objects (result, market, eventClass, eventCategory, eventType, event).
 * Gson fills each field from the JSON key beside it. For Parcel transport, writeToParcel writes
 * the eleven values in declaration order and the CREATOR reads them back in that same order,
 * resolving each nested type with its own class loader. Market nests a MarketSort, so a parcelled
 * Outcome carries that chain too.
 */
package watch.horseraces.model.coral.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Outcome implements Parcelable
{

    @Expose
    @SerializedName("result")
    private Result result;
    @Expose
    @SerializedName("market")
    private Market market;
    @Expose
    @SerializedName("eventClass")
    private EventClass eventClass;
    /**
     * fbResult is a raw string held separately from the nested result object, and nothing here
     * keeps the two in agreement.
     */
    @Expose
    @SerializedName("fbResult")
    private String fbResult;
    @Expose
    @SerializedName("eventCategory")
    private EventCategory eventCategory;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * runnerNumber is text, not a number, so sorting by it needs explicit parsing; compared as
     * strings, "10" comes before "2".
     */
    @Expose
    @SerializedName("runnerNumber")
    private String runnerNumber;
    @Expose
    @SerializedName("eventType")
    private EventType eventType;
    @Expose
    @SerializedName("event")
    private Event event;
    @Expose
    @SerializedName("blurb")
    private String blurb;
    public final static Parcelable.Creator<Outcome> CREATOR = new Creator<Outcome>()
    {


        @SuppressWarnings(
                {
                        "unchecked"
                })
        public Outcome createFromParcel(Parcel in)
        {
            // The read order must match writeToParcel exactly: result, market, eventClass,
            // fbResult, eventCategory, name, id, runnerNumber, eventType, event, blurb.
            Outcome instance = new Outcome();
            // Each nested value is read with its own type's class loader. If a nested value has a
            // type that Parcel.writeValue cannot handle, writeToParcel throws rather than writing
            // a partial record.
            instance.result = ((Result) in.readValue((Result.class.getClassLoader())));
            instance.market = ((Market) in.readValue((Market.class.getClassLoader())));
            instance.eventClass = ((EventClass) in.readValue((EventClass.class.getClassLoader())));
            instance.fbResult = ((String) in.readValue((String.class.getClassLoader())));
            instance.eventCategory = ((EventCategory) in.readValue((EventCategory.class.getClassLoader())));
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.id = ((String) in.readValue((String.class.getClassLoader())));
            instance.runnerNumber = ((String) in.readValue((String.class.getClassLoader())));
            instance.eventType = ((EventType) in.readValue((EventType.class.getClassLoader())));
            instance.event = ((Event) in.readValue((Event.class.getClassLoader())));
            instance.blurb = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Outcome[] newArray(int size)
        {
            return (new Outcome[size]);
        }

    };


    public Result getResult()
    {
        return result;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }

    public Market getMarket()
    {
        return market;
    }

    public void setMarket(Market market)
    {
        this.market = market;
    }

    public EventClass getEventClass()
    {
        return eventClass;
    }

    public void setEventClass(EventClass eventClass)
    {
        this.eventClass = eventClass;
    }

    public String getFbResult()
    {
        return fbResult;
    }

    public void setFbResult(String fbResult)
    {
        this.fbResult = fbResult;
    }

    public EventCategory getEventCategory()
    {
        return eventCategory;
    }

    public void setEventCategory(EventCategory eventCategory)
    {
        this.eventCategory = eventCategory;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getRunnerNumber()
    {
        return runnerNumber;
    }

    public void setRunnerNumber(String runnerNumber)
    {
        this.runnerNumber = runnerNumber;
    }

    public EventType getEventType()
    {
        return eventType;
    }

    public void setEventType(EventType eventType)
    {
        this.eventType = eventType;
    }

    public Event getEvent()
    {
        return event;
    }

    public void setEvent(Event event)
    {
        this.event = event;
    }

    public String getBlurb()
    {
        return blurb;
    }

    public void setBlurb(String blurb)
    {
        this.blurb = blurb;
    }


    /**
     * Nested objects are written whole, so parcelling an Outcome also writes its Market and that
     * Market's MarketSort.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(result);
        dest.writeValue(market);
        dest.writeValue(eventClass);
        dest.writeValue(fbResult);
        dest.writeValue(eventCategory);
        dest.writeValue(name);
        dest.writeValue(id);
        dest.writeValue(runnerNumber);
        dest.writeValue(eventType);
        dest.writeValue(event);
        dest.writeValue(blurb);
    }

    public int describeContents()
    {
        return 0;
    }

}
