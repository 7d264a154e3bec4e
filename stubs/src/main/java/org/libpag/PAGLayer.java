// Stand-in for libpag's PAGLayer (libpag renders natively and can't run on the JVM): a layer's timing.
package org.libpag;

public class PAGLayer {
    long duration;
    float frameRate = 25;
    double progress;

    /** Microseconds. */
    public long duration() { return duration; }

    public float frameRate() { return frameRate; }

    public double getProgress() { return progress; }

    public void setProgress(double value) { progress = Math.max(0, Math.min(1, value)); }
}
