/*
 * Binds a list of horses to predictor rows showing name, score, forecast text and a rosette for
 * the top three ranks, and lets a tap on the forecast open the bookmaker selector. A tap runs
 * loadBookMakerSelector, which checks location permission and stores the last passive location in
 * the location field. It then calls isValidGeocheck, which reverse-geocodes that location through
 * getCountry. Only United Kingdom or Ireland launches the selector with the horse as JSON; any
 * other result shows a toast. The context must be an Activity, because the permission request
 * casts it.
 */
package watch.horseraces.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import watch.horseraces.R;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Horse;

public class PredictorListAdapter extends BaseAdapter {

	List<Horse> mItems;
	String raceId;
	String courseName;
	String updated;
	/**
	 * Written by loadBookMakerSelector just before isValidGeocheck reads it through getCountry; it
	 * stays null until the first permitted tap.
	 */
	private Location location;

	private LayoutInflater mInflater;
	private Context mContext;

	public PredictorListAdapter(Context mContext, List<Horse> items, String raceId, String courseName, String updated) {
		this.mItems = items;
		this.raceId = raceId;
		this.courseName = courseName;
		this.mContext = mContext;
		this.updated = updated;
		mInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * Asks Geocoder for one address and returns its English country name. A null location, a
	 * geocoder failure or an empty result all raise an exception inside the try, so each of them
	 * yields null.
	 */
	public String getCountry() {
		//Try to get the country name based on the device location
		//if the information is not available then return null
		Geocoder gcd = new Geocoder(mContext, Locale.ENGLISH);
		List<Address> addresses = null;
		try {
			addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return addresses.get(0).getCountryName();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public boolean isValidGeocheck() {

		String country = getCountry();
		// The names are compared ignoring case against English names, which matches the
		// Locale.ENGLISH geocoder; a null country counts as outside the region.
		if (country != null && (country.equalsIgnoreCase("United Kingdom") || country.equalsIgnoreCase("Ireland") )) {
			return true;
		}
		return false;
	}

	public int getCount() {
		if (mItems != null) {
			return mItems.size();
		} else {
			return 0;
		}
	}

	/**
	 * Always returns null, and getItemId always returns 0; rows are bound straight from mItems by
	 * position instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused, but their views are looked up again on every bind because no
		// holder is kept.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.predictor_item, parent,
					false);
		}
		TextView name, score, timeformForecast;

		ImageView img, img2;
		name = (TextView) convertView.findViewById(R.id.textView1);
		score = (TextView) convertView.findViewById(R.id.textView2);
		timeformForecast = (TextView) convertView.findViewById(R.id.textView3);

		img2 = (ImageView) convertView.findViewById(R.id.imageView2);
		img = (ImageView) convertView.findViewById(R.id.imageView1);

		name.setText(mItems.get(position).horseName);
		timeformForecast.setText(mItems.get(position).timeFormForecast);
		score.setText("Score " + mItems.get(position).scores.overallScore);
		// Example: rank 2 shows the second rosette at full opacity; rank 5 hides the rosette and
		// dims the row image to 0.4.
		int rank = Integer.valueOf(mItems.get(position).scores.rank);
		if (rank > 3) {
			img2.setVisibility(View.INVISIBLE);
		} else {
			img2.setVisibility(View.VISIBLE);
			switch (rank) {
				case 1:
					img2.setImageResource(R.drawable.ic_rosette_1);
					break;
				case 2:
					img2.setImageResource(R.drawable.ic_rosette_2);
					break;
				case 3:
					img2.setImageResource(R.drawable.ic_rosette_3);
					break;

			}

		}
		if (rank > 3) {
			img.setAlpha(0.4f);
		} else {
			img.setAlpha(1f);
		}

		// The listener is replaced on every bind so that a recycled row opens the horse at its
		// current position.
		timeformForecast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (AppTypeHelper.shouldDisplayBookMakerSelectorScreen()) {
					loadBookMakerSelector(position);
				}
			}
		});
		return convertView;
	}

	private void loadBookMakerSelector(int position) {
		// Without permission the request is made and nothing else happens, so the user has to tap
		// again after granting it.
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions((Activity) mContext, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 0);
		}
		else {

			LocationManager locationManager = (LocationManager) mContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			// The passive provider only returns a cached fix; getLastKnownLocation may return
			// null, and that ends in the toast branch.
			String locationProvider = LocationManager.PASSIVE_PROVIDER;
			location = locationManager.getLastKnownLocation(locationProvider);
			if (isValidGeocheck()) {
				String data = mItems.get(position).toJson();
				BookmakerSelectorActivity.launchActivity(mContext, data, courseName, raceId, updated, null, null, null);
			}
            else {
				Toast.makeText(mContext, "Betting is only available within the UK and Ireland", Toast.LENGTH_LONG).show();
			}
		}
	}
}
