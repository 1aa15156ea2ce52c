/*
 * Live stream with its adaptive stream text and the current programme's title, start and end.
 */
package watch.horseraces.model.mediamanager;

public class LiveStream {

    public StreamMeta onNow;

    public String Adaptive;

    public class StreamMeta {

        public String title;

        public String start;

        public String end;

    }

}
