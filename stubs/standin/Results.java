package standin;

/**
 * Stand-in for the results and horse-form feeds: a horse's form per horse id.
 */
final class Results {

    private Results() {
    }

    static void register() {
    }
}
