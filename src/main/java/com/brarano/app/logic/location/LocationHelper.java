/*
 * A static version of the fused-location flow that builds one shared client, callback and request
 * on first use. It then checks permissions, subscribes to updates every 30 minutes and also reads
 * the last known location. Each fix is written to settings as latitude and longitude and handed to
 * GoogleAddressServices as an Intent extra under "location", started from the application
 * instance. No separate init call is needed, because requestLocation calls ensureInitialized
 * itself.
 */
package com.brarano.app.logic.location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.brarano.app.core.MeowApp;
import com.brarano.app.service.GoogleAddressServices;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AppSettings;

public class LocationHelper {

    private static LocationRequest request;
    private static FusedLocationProviderClient client;
    private static LocationCallback callback;

    private static void ensureInitialized() {
        // client acts as the only initialized flag; callback and request are assigned in the same
        // block, so they are set whenever client is.
        if (client == null) {
            client = LocationServices.getFusedLocationProviderClient(MeowApp.getInstance());
            callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    if (result == null) {
                        return;
                    }
                    // Each fix overwrites the stored coordinates and starts the service again, so
                    // a batch of three fixes sends three intents and leaves the last pair in
                    // settings.
                    for (Location location : result.getLocations()) {
                        AppSettings.setLatitude("" + location.getLatitude());
                        AppSettings.setLongitude("" + location.getLongitude());
                        startAddressService(location);
                    }
                }
            };
            request = LocationRequest.create();
            // 1800000 ms is 30 minutes between updates.
            request.setInterval(1800000L);
            request.setInterval(1800000L);
            request.setPriority(100);
        }
    }

    public static void requestLocation() {
        ensureInitialized();
        // Stops without requesting when neither fine nor coarse permission is granted; either one
        // alone is enough to continue.
        if (ActivityCompat.checkSelfPermission(MeowApp.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MeowApp.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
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
        client.requestLocationUpdates(request, callback, null);
        // The last known location is fetched only while an activity is current, and the listener
        // is bound to that activity.
        if (PageRouter.getInstance().getCurrentActivity() != null) {
            client.getLastLocation().addOnSuccessListener(PageRouter.getInstance().getCurrentActivity(),
                    new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                AppSettings.setLatitude("" + location.getLatitude());
                                AppSettings.setLongitude("" + location.getLongitude());
                                startAddressService(location);
                            }
                        }
                    }
            );
        }
    }

    private static void startAddressService(Location location) {
        // The Location goes in as a Parcelable extra, so the service receives it through its start
        // Intent.
        Intent intent = new Intent(MeowApp.getInstance(), GoogleAddressServices.class);
        intent.putExtra("location", location);
        MeowApp.getInstance().startService(intent);
    }
}
