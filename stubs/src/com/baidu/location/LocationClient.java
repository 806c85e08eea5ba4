// Stand-in for Baidu location's LocationClient (com.baidu.location), a location service that no registry
// serves and that is not rebuilt: start() reports android.location.LocationManager's last known location
// (GPS or network provider, the newer one) to the listeners on the main thread, with the address from
// android.location.Geocoder when asked (else from the location's extras city, district and street, which a
// run under Robolectric sets); it repeats every scan span until stop(). Without a known location
// it reports latitude and longitude 0, no address and no location type.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    private void locate() {
        if (!started) return;
        final Location last = lastKnownLocation();
        final boolean needAddress = option.needAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = new BDLocation();
                if (last != null) {
                    location.latitude = last.getLatitude();
                    location.longitude = last.getLongitude();
                    location.locType = LocationManager.GPS_PROVIDER.equals(last.getProvider())
                            ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                    if (needAddress) {
                        lookUpAddress(location);
                        if (location.city == null && last.getExtras() != null) {
                            // no Geocoder answer (as under Robolectric): the address the run gave the location
                            location.city = last.getExtras().getString("city");
                            location.district = last.getExtras().getString("district");
                            location.street = last.getExtras().getString("street");
                        }
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) return;
                        for (BDLocationListener listener : new ArrayList<>(listeners)) {
                            listener.onReceiveLocation(location);
                        }
                        if (started && option.scanSpan >= 1000) {
                            handler.postDelayed(scan, option.scanSpan);
                        } else {
                            started = false;
                        }
                    }
                });
            }
        }).start();
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider: try the next one
            }
        }
        return best;
    }

    private void lookUpAddress(BDLocation location) {
        if (!Geocoder.isPresent()) return;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                location.city = address.getLocality();
                location.district = address.getSubLocality();
                location.street = address.getThoroughfare();
            }
        } catch (Exception e) {
            // no address service: the location goes out without an address
        }
    }
}
