/*
 * Reverse-geocodes a Location passed as the "location" extra into a short "country,place" text and
 * stores it with AppSettings.setLocation. It runs as an IntentService, so the blocking Geocoder
 * call happens off the main thread. If there are geocoder errors or no results, the stored value
 * stays as it was.
 */
package com.brarano.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.Nullable;

import com.brarano.app.util.AppSettings;
import com.brarano.app.util.LocaleDefaults;

import java.io.IOException;
import java.util.List;

public class GoogleAddressServices extends IntentService {

    public GoogleAddressServices() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        // The geocoder uses the app's locale from LocaleDefaults, so the place names come back in
        // that language.
        Geocoder geocoder = new Geocoder(this, LocaleDefaults.getLocale());
        Location location = intent.getParcelableExtra("location");
        List<Address> addressList = null;
        try {
            // At most one result is asked for, so only the best match is used.
            addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (addressList != null && addressList.size() != 0) {
            StringBuilder addr = new StringBuilder();
            Address address = addressList.get(0);
            String _country = "";
                if (address.getCountryName() != null)
                    _country = address.getCountryName();
                addr.append(_country);
            addr.append(",");
                // Locality, such as a city, is preferred. The admin area, such as a state or
                // province, is the fallback. For example, a null country and "Lyon" give ",Lyon".
                if (address.getLocality() != null)
                    addr.append(address.getLocality());
                else
                    addr.append(address.getAdminArea());
            String str = addr.toString();
            // A bare "," means both parts came out empty, so nothing worth storing was found.
            if (!str.equalsIgnoreCase(",")) {
                AppSettings.setLocation(str);
            }
        }
    }
}
