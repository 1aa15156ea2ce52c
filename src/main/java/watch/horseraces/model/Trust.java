/*
 * Fetches a list of strings once from init.json and caches it in a static instance. The request
 * has a three-second timeout and get() blocks until the callback finishes. An error or a non-200
 * status leaves the instance null, so the method returns null and later calls retry.
 */
package watch.horseraces.model;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.async.future.DoneCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.List;

public class Trust {
	
	public List<String> all;
	
	private static Trust mInstance = null;
	
	public static Trust getInstance(final Context context) {
		if (mInstance != null) {
			return mInstance;
		}
		try {
			Ion.with(context)
			   .load("https://static.example/mobile/init.json")
			   .setTimeout(3000)
			   .setLogging("TrustManager", Log.VERBOSE)
			   .as(Trust.class)
			   .withResponse()
			   .done(new DoneCallback<Response<Trust>>() {
				   @Override
				   public void done(Exception e, Response<Trust> result) {
					   if(e != null || result.getHeaders().code() != 200){
						   return;
					   }
					   mInstance = result.getResult();
				   }
			   })
			   .get();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return mInstance;
	}
}
