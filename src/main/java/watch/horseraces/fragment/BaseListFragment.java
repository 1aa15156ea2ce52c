/*
 * Logs the simple name of each concrete list fragment under the BASE_FRAGMENT tag when it is
 * created.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.ListFragment;

public class BaseListFragment extends ListFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("BASE_FRAGMENT", " -: " + this.getClass().getSimpleName());
	}
}
