/*
 * Two static helpers: one creates a PriorityQueue ordered by the given comparator, and the other
 * casts an object to a GNSS measurements callback.
 */
package androidx.browser.trusted;

import android.location.GnssMeasurementsEvent;

import java.util.Comparator;
import java.util.PriorityQueue;

public final class e {
    public static PriorityQueue f(Comparator comparator) {
        return new PriorityQueue(comparator);
    }

    public static GnssMeasurementsEvent.Callback d(Object obj) {
        return (GnssMeasurementsEvent.Callback) obj;
    }
}
