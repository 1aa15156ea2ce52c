/*
 * One HLS stream address paired with its bitrate.
 */
package watch.horseraces.model.mediamanager;

public class StreamInfo {

        public String hls;

        public int Bitrate;

}
