/*
 * Stand-in for the Baidu location SDK (a device and a server, not rebuilt). While started it
 * reports, on the main looper each time the option's interval has passed, the device's last known
 * position from Android's LocationManager, with the city that Android's Geocoder names for it when
 * the option asks for the address; with no position it reports type 167.
 */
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
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.postDelayed(report, option.scanSpan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (int i = 0; i < providers.length; i++) {
            Location position;
            try {
                // Only the cached last known fix is read and no new fix is ever requested; the
                // Baidu client obtains fixes itself through its own service.
                position = manager.getLastKnownLocation(providers[i]);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (position != null) {
                return new BDLocation(i == 0 ? 61 : 161, position.getLatitude(), position.getLongitude(),
                        option.needAddress ? city(position) : null);
            }
        }
        return new BDLocation(167, 0, 0, null);
    }

    private String city(Location position) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(position.getLatitude(), position.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getLocality();
        } catch (Exception e) {
            return null;
        }
    }
}
