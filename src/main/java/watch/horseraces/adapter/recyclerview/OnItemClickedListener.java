/*
 * Callback that is handed the bound item of whichever row was tapped.
 */
package watch.horseraces.adapter.recyclerview;

public interface OnItemClickedListener<T> {
    void onItemClicked(T item);
}
