/*
 * Holds event details with their list of streams and picks out the URL of the adaptive stream.
 */
package watch.horseraces.model;

import java.util.List;

public class SMSVideo {

    public boolean IsOK = false;

    public Info EventInfo;
    public class Info {
        public int ID;
        public String Location;
        public String Description;
        public int ClosingStagesStart;
        public List<Stream> Streams;
    }

    public class Stream {
        public int StreamID;
        public String BitrateLevel; //Adaptive, Low, Medium, High
        public String Url;
    }

    public SMSVideo() {

    }

    /**
     * Returns the Url of the first stream whose BitrateLevel is "Adaptive" in any letter case, or
     * null when IsOK is false, the info or streams are missing, or no stream matches.
     */
    public String getM3U8() {
        if (IsOK && EventInfo != null && EventInfo.Streams != null) {
            for (Stream stream : EventInfo.Streams) {
                if (stream.BitrateLevel.equalsIgnoreCase("Adaptive"))
                    return stream.Url;
            }
        }
        return null;
    }
}
