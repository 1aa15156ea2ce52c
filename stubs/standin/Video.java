package standin;

/**
 * Stand-in for the video services (not rebuilt): the live-subscription check, live and replay events, streaming URLs and programmes.
 */
final class Video {

    private Video() {
    }

    static void register() {
    }
}
