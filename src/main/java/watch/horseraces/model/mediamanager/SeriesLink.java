/*
 * Series link entry with programme times, a title and its streams, where each encoding carries a
 * bitrate and an adaptive HLS link. Links sort by start time, newest first.
 */
package watch.horseraces.model.mediamanager;

import java.time.ZonedDateTime;
import java.util.List;

public class SeriesLink implements Comparable<SeriesLink> {

    public String series_link_id;

    public String series_link_type;

    public String epg_start;

    public String epg_end;

    public String epg_title;

    public LinkStreams streams;

    /** Orders links by start time, newest first. */
    @Override
    public int compareTo(SeriesLink other) {

        // Parses the start time on every comparison; epg_start must be zoned ISO text, or a
        // DateTimeParseException is thrown.
        ZonedDateTime mine = ZonedDateTime.parse(this.epg_start);
        ZonedDateTime theirs = ZonedDateTime.parse(other.epg_start);

        // The arguments are reversed, so a later start sorts before an earlier one.
        return theirs.compareTo(mine);
    }

    public class LinkStreams {

        public String type;

        public boolean adverts = false;
        public List<LinkEncodings> encodings;
        public String synopsis;
        public String poster;

    }

    public class LinkEncodings {


        public int bitrate;
        public LinkTypes links;

    }

    public class LinkTypes {

        public String adaptiveHls;

    }

}
