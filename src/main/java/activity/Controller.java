package activity;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class Controller extends Application {

    /**
     * Each name maps to at most one Tracker in mTrackers.
     */
    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * One tracker per name, made on first use and kept for the life of the app.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        // The check and the put run under the method's lock, so concurrent callers never make two
        // trackers for one name.
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X"));
        }
        return mTrackers.get(trackerId);
    }
}
