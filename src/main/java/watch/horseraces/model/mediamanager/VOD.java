/*
 * Video on demand reply: one featured item and a list of catch-up items.
 */
package watch.horseraces.model.mediamanager;

import java.util.List;

public class VOD {

    public VideoItem featured;

    public List<VideoItem> catchup;
}
