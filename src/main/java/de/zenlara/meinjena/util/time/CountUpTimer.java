/*
 * Turns Android's countdown ticks into elapsed whole seconds for the subclass's int onTick,
 * reporting the full duration when the timer finishes.
 */
package de.zenlara.meinjena.util.time;

import android.os.CountDownTimer;

public abstract class CountUpTimer extends CountDownTimer {

    private static final long INTERVAL_MS = 1000;
    private final long duration;

    protected CountUpTimer(long durationMs) {
        super(durationMs, INTERVAL_MS);
        this.duration = durationMs;
    }

    public abstract void onTick(int second);

    @Override
    public void onTick(long msUntilFinished) {
        // Elapsed time is duration minus time remaining, floored to seconds: with 5000 ms duration
        // and 2300 ms left, (5000-2300)/1000 = 2.
        int second = (int)((duration - msUntilFinished) / INTERVAL_MS);
        onTick(second);
    }

    @Override
    public void onFinish() {
        onTick((int) (duration / INTERVAL_MS));
    }

    public long getDurationInSeconds() {
        return duration / INTERVAL_MS;
    }

}
