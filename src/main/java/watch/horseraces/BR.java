package watch.horseraces;

/**
 * Data-binding variable ids (normally generated). FragmentBuilderBetBinding* hard-code 1 for
 * viewModel and read _all for LiveData changes.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
