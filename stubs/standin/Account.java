package standin;

/**
 * Stand-in for the app's own account services (not rebuilt): sign-in, tracked horses, and the account's web pages.
 */
final class Account {

    private Account() {
    }

    static void register() {
    }
}
