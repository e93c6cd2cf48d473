// Stand-in for the device's geocoding service: a Robolectric shadow of android.location.Geocoder
// that answers from the places the host registered, nearest to the asked point first.
package com.syvoro.gameservice.stubs;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Places persist until reset; each lookup sorts a copy by distance.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    private static final List<Address> places = new ArrayList<>();

    public static void addPlace(double latitude, double longitude, String countryCode) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setCountryCode(countryCode);
        places.add(address);
    }

    /**
     * Accepts any coordinates, unlike Android's Geocoder, which throws IllegalArgumentException
     * outside latitude -90..90 or longitude -180..180.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> nearest = new ArrayList<>(places);
        nearest.sort(Comparator.comparingDouble(place -> distance(place, latitude, longitude)));
        return nearest.subList(0, Math.min(maxResults, nearest.size()));
    }

    private static float distance(Address place, double latitude, double longitude) {
        float[] meters = new float[1];
        Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), meters);
        return meters[0];
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
