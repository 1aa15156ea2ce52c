// Stand-in for the tipster articles, articles and blogs feeds.
package standin;

/**
 * Stand-in for the tipster articles, articles and blogs feeds.
 */
final class Content {

    private Content() {
    }

    static void register() {
    }
}
