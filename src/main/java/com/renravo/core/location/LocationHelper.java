/*
 * Provides static location services: one-shot lookups, continuous tracking, broadcasting and file
 * logging. getCurrentLocation and startLocationTrack pick the LocationGMS variant when
 * LocationGMS.isAvailable returns true, and the platform variant otherwise. Fixes are handed to
 * broadcastLocation, which drops repeats and runs each fix through a recent-fix filter. Fixes that
 * pass are sent as a broadcast limited to the app's package.
 */
package com.renravo.core.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class LocationHelper {

    /**
     * Receivers match this action and read a Location from EXTRA_LOCATION.
     */
    public static final String ACTION_LOCATION_CHANGED = "com.renravo.action.data.script.LocationProcessor.ACTION_LOCATION_CHANGED";

    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    /**
     * Only one tracker exists at a time; null means not tracking.
     */
    private static LocationTracker locationTracker = null;
    /**
     * This is set before the filter runs, so a rejected fix still counts as the last one for the
     * repeat check.
     */
    private static Location last_loc = null;
    /**
     * Holds up to ten recent fixes for isAddNextLocation, rejected ones included.
     */
    private static List<Location> filterFixedList = Collections.synchronizedList(new ArrayList<Location>());

    static void broadcastLocation(Context context, Location location){
        if(location != null && !location.equals(last_loc)) {
            last_loc = location;
            if (isAddNextLocation(location)) {
                Intent intent = new Intent(ACTION_LOCATION_CHANGED);
                intent.setPackage(context.getPackageName());
                // A copy goes into the intent, separate from the object kept as last_loc.
                intent.putExtra(EXTRA_LOCATION, new Location(last_loc));
                context.sendBroadcast(intent);
            }
        }
    }

    private static File createLogRssiFile(Context context) {
        File filesDir = context.getFilesDir();
        return new File(filesDir, "locationLog.txt");
    }

    /**
     * Calls are synchronized on the class, so concurrent callers wait in turn. A new
     * LocationAndroid is made on each call, so its one-minute cache starts empty every time.
     */
    public synchronized static Location getCurrentLocation(Context context) {
        if(LocationGMS.isAvailable(context)){
            LocationGMS locationGMS = new LocationGMS(context);
            return locationGMS.getCurrentLocation();
        }
        LocationAndroid locationAndroid = new LocationAndroid(context);
        return locationAndroid.getCurrentLocation();
    }

    // Rejects a fix whose latitude has fewer digits than the most common digit count among recent fixes.
    private static boolean isAddNextLocation(Location location) {
        // Removing the oldest entry before adding caps the window at ten entries.
        if(filterFixedList.size() >= 10) {
            filterFixedList.remove(0);
        }
        filterFixedList.add(location);
        // Every fix passes until nine fixes are held.
        if(filterFixedList.size() >= 9){
                float floatAccuracy;
                floatAccuracy = (float) (location.getLatitude() - Math.floor(location.getLatitude()));
                // Counts the digits after the point. Latitude 55.25 leaves 0.25, whose string
                // "0.25" has length 4, giving 2.
                int curAccuracy = String.valueOf(floatAccuracy).length() - 2;
                HashMap<Integer,Integer> countMap = new HashMap<>();
                for(Location loc : filterFixedList){
                    floatAccuracy = (float) (loc.getLatitude() - Math.floor(loc.getLatitude()));
                    int accuracy = String.valueOf(floatAccuracy).length() - 2;
                    if(countMap.get(accuracy) == null){
                        countMap.put(accuracy, 1);
                    }else{
                        countMap.put(accuracy, countMap.get(accuracy) + 1);
                    }
                }
                // The most frequent digit count wins, and ties go to the key the map yields first.
                // The new fix is counted too. If seven of nine fixes have 6 digits and the new fix
                // has 4, it is rejected.
                int maxCount = 0;
                int maxIndex = 0;
                Iterator<Map.Entry<Integer, Integer>> entries = countMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<Integer, Integer> entry = entries.next();
                    if(entry.getValue() > maxCount){
                        maxCount = entry.getValue();
                        maxIndex = entry.getKey();
                    }
                }
                return curAccuracy >= maxIndex;
            }
        return true;
    }

    public static boolean isTracking(){
        return locationTracker != null;
    }

    /**
     * This does nothing while a tracker is running; call stopLocationTrack first to switch
     * trackers.
     */
    public static void startLocationTrack(Context context){
        if(locationTracker == null) {
            if (LocationGMS.isAvailable(context)) {
                locationTracker = new LocationGMSTracker(context);
            } else {
                locationTracker = new LocationAndroidTracker(context);
            }
            locationTracker.startTrack();
        }
    }

    public static void stopLocationTrack(){
        if(locationTracker != null){
            // Clearing the field lets a later startLocationTrack choose a tracker afresh.
            locationTracker.stopTrack();
            locationTracker = null;
        }
    }

    public static void writeLocation(Context context, Location location){
        // The time is printed in UTC with a literal Z suffix. Each fix becomes one GPX trkpt line
        // appended to locationLog.txt.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String text = "<trkpt lat=\"" + location.getLatitude() + "\" lon=\"" + location.getLongitude() + "\"><time>" + df.format(new Date(location.getTime())) + "</time></trkpt>\n";
        writeNewStringToFile(createLogRssiFile(context), text);
    }

    /**
     * Appends rather than overwrites. Closing the BufferedWriter flushes the text, and errors are
     * printed, not thrown.
     */
    private static void writeNewStringToFile(File file, String text) {
        BufferedWriter buf = null;
        try {
            FileWriter fw = new FileWriter(file, true);
            buf = new BufferedWriter(fw);
            buf.append(text);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (buf != null){
                try {
                    buf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
