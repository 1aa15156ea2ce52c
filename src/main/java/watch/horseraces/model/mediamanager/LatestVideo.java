/*
 * Latest video reply listing live streams and series links.
 */
package watch.horseraces.model.mediamanager;

import java.util.List;

public class LatestVideo {
    public List<LiveStream> liveStreams;

    public List<SeriesLink> seriesLinks;

}
