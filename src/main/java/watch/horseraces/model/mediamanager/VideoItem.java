/*
 * Video entry with stream, image, title and date, all held as text.
 */
package watch.horseraces.model.mediamanager;

public class VideoItem {

    public String stream;

    public String image;

    public String title;

    public String date;
}
