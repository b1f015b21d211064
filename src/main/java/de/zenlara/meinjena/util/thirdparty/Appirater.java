package de.zenlara.meinjena.util.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.logging.TDLog;

import java.util.Date;

/**
 * Port of Appirater (https://github.com/arashpayan/appirater): counts the app's launches, the user's significant
 * events and the days since the first use of the current version, and asks the listener to show the rate dialog
 * once all of them reached their limits and the last reminder is long enough ago.
 */
public class Appirater {

    public interface RatingListener {
        void showRateDialog();
    }

    private static final String PREFERENCES_NAME = "Appirater";
    private static final String KEY_CURRENT_VERSION = "kAppiraterCurrentVersion";
    private static final String KEY_FIRST_USE_DATE = "kAppiraterFirstUseDate";
    private static final String KEY_USE_COUNT = "kAppiraterUseCount";
    private static final String KEY_SIGNIFICANT_EVENT_COUNT = "kAppiraterSignificantEventCount";
    private static final String KEY_REMINDER_REQUEST_DATE = "kAppiraterReminderRequestDate";
    private static final double MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;

    private static double daysUntilPrompt = 30;
    private static int usesUntilPrompt = 20;
    private static int significantEventsUntilPrompt = -1;
    private static double daysBeforeReminding = 1;
    private static boolean alwaysShowDialogForDebug = false;
    private static RatingListener listener;

    public static void setDaysUntilPrompt(double value) {
        daysUntilPrompt = value;
    }

    public static void setUsesUntilPrompt(int value) {
        usesUntilPrompt = value;
    }

    public static void setSignificantEventsUntilPrompt(int value) {
        significantEventsUntilPrompt = value;
    }

    public static void setDaysBeforeReminding(double value) {
        daysBeforeReminding = value;
    }

    public static void setAlwaysShowDialogForDebug(boolean value) {
        alwaysShowDialogForDebug = value;
    }

    public static void setListener(RatingListener ratingListener) {
        listener = ratingListener;
    }

    public static void setReminderRequestDate(Date date) {
        getPreferences().edit().putLong(KEY_REMINDER_REQUEST_DATE, date.getTime()).apply();
    }

    /**
     * Counts a launch (the app came to the foreground).
     *
     * @param canPromptForRating whether the rate dialog may be shown now if the conditions are met
     */
    public static void appEnteredForeground(boolean canPromptForRating) {
        incrementCount(KEY_USE_COUNT);
        showRateDialogIfNeeded(canPromptForRating);
    }

    /**
     * Counts a significant event of the user.
     *
     * @param canPromptForRating whether the rate dialog may be shown now if the conditions are met
     */
    public static void userDidSignificantEvent(boolean canPromptForRating) {
        incrementCount(KEY_SIGNIFICANT_EVENT_COUNT);
        showRateDialogIfNeeded(canPromptForRating);
    }

    private static void showRateDialogIfNeeded(boolean canPromptForRating) {
        if (canPromptForRating && ratingConditionsHaveBeenMet() && listener != null) {
            listener.showRateDialog();
        }
    }

    private static boolean ratingConditionsHaveBeenMet() {
        if (alwaysShowDialogForDebug) {
            return true;
        }

        SharedPreferences preferences = getPreferences();
        long now = System.currentTimeMillis();

        if (now - preferences.getLong(KEY_FIRST_USE_DATE, now) < daysUntilPrompt * MILLISECONDS_PER_DAY) {
            return false;
        }
        if (preferences.getInt(KEY_USE_COUNT, 0) < usesUntilPrompt) {
            return false;
        }
        if (preferences.getInt(KEY_SIGNIFICANT_EVENT_COUNT, 0) < significantEventsUntilPrompt) {
            return false;
        }

        long reminderRequestDate = preferences.getLong(KEY_REMINDER_REQUEST_DATE, 0);
        return now - reminderRequestDate >= daysBeforeReminding * MILLISECONDS_PER_DAY;
    }

    /**
     * Increments one counter; a new app version starts all counters anew.
     */
    private static void incrementCount(String key) {
        SharedPreferences preferences = getPreferences();
        String version = getAppVersion();

        if (!version.equals(preferences.getString(KEY_CURRENT_VERSION, null))) {
            TDLog.i("Appirater: new version " + version + ", resetting counters");
            preferences.edit()
                    .putString(KEY_CURRENT_VERSION, version)
                    .putLong(KEY_FIRST_USE_DATE, System.currentTimeMillis())
                    .putInt(KEY_USE_COUNT, 0)
                    .putInt(KEY_SIGNIFICANT_EVENT_COUNT, 0)
                    .putLong(KEY_REMINDER_REQUEST_DATE, 0)
                    .apply();
        }

        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }

    private static String getAppVersion() {
        Context context = MeinJenaApplication.getInstance();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static SharedPreferences getPreferences() {
        return MeinJenaApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
