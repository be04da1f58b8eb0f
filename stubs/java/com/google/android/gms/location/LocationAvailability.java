// Stand-in for play-services-location's LocationAvailability: the served library has no
// constructor that LocationAvailabilityCreator can call (its own is package-private, with other
// parameters). This one holds what the constructor is given.
package com.google.android.gms.location;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.SubAvailability;

public class LocationAvailability {
    /**
     * Fields only: the play-services class offers isLocationAvailable(), which this one lacks.
     */
    public final int code;
    public final int firstStatus;
    public final int secondStatus;
    public final long time;
    public final SubAvailability[] statuses;

    public LocationAvailability(int code, int firstStatus, int secondStatus, long time, SubAvailability[] statuses) {
        this.code = code;
        this.firstStatus = firstStatus;
        this.secondStatus = secondStatus;
        this.time = time;
        this.statuses = statuses;
    }
}
