/*
 * Gets the device location from the fused location provider and turns it into a country,city
 * string kept in settings. init must run before requestLocation, because it builds the client,
 * callback and request that requestLocation uses. Each fix, whether from periodic updates or from
 * the last known location, is saved as latitude and longitude. It is then posted as a message
 * carrying the Location to LocationHandler, whose onAsynThread passes it to its controller's
 * handleMessage for reverse geocoding.
 */
package com.brarano.app.logic.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.LocaleDefaults;

import java.io.IOException;
import java.util.List;

/**
 * {@link LocationController}的实现(基于 Google FuseLocationService)
 */
public class LocationFetcher implements LocationController {

	private LocationRequest request;
	private Context appContext;
	private FusedLocationProviderClient fusedClient;
	private LocationCallback callback;

	@Override
	public void init(Context context) {
		// appContext is replaced on every call, even with null, while the client is built only
		// once; handleMessage geocodes only when appContext is non-null.
		appContext = context;
		// Repeated init calls reuse the first client and callback; requestLocation depends on
		// fusedClient having been set here.
		if (fusedClient == null && context != null) {
			fusedClient = LocationServices.getFusedLocationProviderClient(context);
			callback = new LocationCallback() {
				@Override
				public void onLocationResult(LocationResult result) {
					if (result == null) {
						return;
					}
					// A result can hold several fixes; each one overwrites the stored coordinates
					// and posts its own message, so the last fix is the one left in settings.
					for (Location location : result.getLocations()) {
						AppSettings.setLatitude("" + location.getLatitude());
						AppSettings.setLongitude("" + location.getLongitude());
						sendLocation(location);
					}
				}
			};
			request = LocationRequest.create();
			// 1800000 ms is 30 minutes between updates.
			request.setInterval(1800000L);
			request.setPriority(100);
		}
	}

	@Override
	public void requestLocation(final Context context) {
		// Returns without requesting when neither fine nor coarse permission is granted; either
		// one alone is enough to continue.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Consider calling
			// ActivityCompat#requestPermissions
			// here to request the missing permissions, and then overriding
			// public void onRequestPermissionsResult(int requestCode, String[]
			// permissions, int[] grantResults)
			// to handle the case where the user grants the permission. See the
			// documentation
			// for ActivityCompat#requestPermissions for more details.
			return;
		}
		fusedClient.requestLocationUpdates(request, callback, null);
		// The last known location is read only while an activity is current, and the success
		// listener is tied to that activity.
		if (PageRouter.getInstance().getCurrentActivity() != null) {
			fusedClient.getLastLocation().addOnSuccessListener(PageRouter.getInstance().getCurrentActivity(),
					new OnSuccessListener<Location>() {
						@Override
						public void onSuccess(Location location) {
							if (location != null) {
								AppSettings.setLatitude("" + location.getLatitude());
								AppSettings.setLongitude("" + location.getLongitude());
								sendLocation(location);
							}
						}
					});
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages without data, or arriving before init has set appContext, are ignored.
		if (msg != null && msg.getData() != null && appContext != null) {
			Bundle bundle = msg.getData();
			Parcelable parcelable = bundle.getParcelable("location");
			if (parcelable != null && parcelable instanceof Location) {
				try {
					Location location = (Location) parcelable;
					// Asks for at most one address; Geocoder can throw IOException when the lookup
					// fails and IllegalArgumentException for out-of-range coordinates, and both
					// are caught below.
					List<Address> addresses = new Geocoder(appContext,
							LocaleDefaults.getLocale()).getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					if (addresses != null && addresses.size() > 0) {
						Address address = addresses.get(0);
						String country = address.getCountryName() == null ? ""
								: address.getCountryName();
						// City prefers the locality and falls back to the admin area when the
						// locality is missing.
						String city = address.getLocality() == null ? address
								.getAdminArea() : address.getLocality();
						String location_ = country + "," + city;
						// Skips storing only when both parts are empty, so country "" and city ""
						// give "," and nothing is saved, while "France," is still stored.
						if (!location_.equalsIgnoreCase(",")) {
							AppSettings.setLocation(location_);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void sendLocation(Location location) {
		if (location != null) {
			// The fix travels in a Bundle under the key "location", the same key handleMessage
			// reads back.
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putParcelable("location", location);
			message.setData(bundle);
			LocationHandler.getInstance().sendToAsynThread(message);
		}
	}
}
