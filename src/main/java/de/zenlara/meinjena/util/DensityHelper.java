package de.zenlara.meinjena.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for generating the correct density string for current device.
 */
public class DensityHelper {

    public static String getDensityStringForDevice(Context context) {
        double density = getDensityForDevice(context);
        String densityString = getStringForDouble(density);
        return densityString;
    }

    public static double getDensityForDevice(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        double density = getDensityForSystemDensity(metrics.densityDpi);

        return density;
    }

    private static String getStringForDouble(double density) {
        String densityString = "" + density;
        return densityString;
    }

    /**
     * Determines the correct density string for a given dpi.
     * @param systemDensity The dpi of it.
     * @return String with the density.
     */
    public static String getDensityStringForSystemDensity(int systemDensity) {
        double density = getDensityForSystemDensity(systemDensity);
        String densityString = getStringForDouble(density);
        return densityString;
    }

    /**
     * Determines the correct density for a given dpi.
     * @param systemDensity The dpi of it.
     * @return the scale factor of the nearest system density
     */
    public static double getDensityForSystemDensity(int systemDensity) {
        int nearestSystemDesity = determineNearestSystemDensity(systemDensity);
        double defaultDensity = getDefaultDensity();

        // we have to map each density to its scale factor
        switch (nearestSystemDesity) {
            case DisplayMetrics.DENSITY_MEDIUM:     // mdpi
                return 1.0;

            case DisplayMetrics.DENSITY_HIGH:       // hdpi
                return 1.5;

            case DisplayMetrics.DENSITY_XHIGH:      // xhdpi
                return 2.0;

            case DisplayMetrics.DENSITY_XXHIGH:     // xxhdpi
                return 3.0;

            case DisplayMetrics.DENSITY_XXXHIGH:    // xxxhdpi
                return 4.0;

            default:
                return defaultDensity;
        }
    }

    /**
     * determines the nearest system density
     * @param systemDensity the system density in dpi
     * @return the nearest system density
     */
    private static int determineNearestSystemDensity(int systemDensity) {
        List<Integer> systemDensityList = new ArrayList<>();
        systemDensityList.add(DisplayMetrics.DENSITY_MEDIUM);
        systemDensityList.add(DisplayMetrics.DENSITY_HIGH);
        systemDensityList.add(DisplayMetrics.DENSITY_XHIGH);
        systemDensityList.add(DisplayMetrics.DENSITY_XXHIGH);
        systemDensityList.add(DisplayMetrics.DENSITY_XXXHIGH);

        int mininumDifferenz = Integer.MAX_VALUE;
        int nearestSystemDensity = DisplayMetrics.DENSITY_XHIGH;

        for (int systemDensityElement : systemDensityList) {
            int differenceSytemDensity = Math.abs(systemDensity - systemDensityElement);

            if (differenceSytemDensity < mininumDifferenz) {
                nearestSystemDensity = systemDensityElement;
                mininumDifferenz = differenceSytemDensity;
            }
        }

        if (mininumDifferenz == Integer.MAX_VALUE) {
            // this should never happen
            return DisplayMetrics.DENSITY_XHIGH;
        } else {
            return nearestSystemDensity;
        }
    }

    private static double getDefaultDensity() {
        return 2.0;
    }

    private static void testDensities(Context context) {
        double defaultDensity = getDensityForDevice(context);

        String defaultDensityString = getDensityStringForDevice(context);

        String testDensityString120 = getDensityStringForSystemDensity(120);

        String testDensityString160 = getDensityStringForSystemDensity(160);
        String testDensityString240 = getDensityStringForSystemDensity(240);
        String testDensityString320 = getDensityStringForSystemDensity(320);
        String testDensityString480 = getDensityStringForSystemDensity(480);
        String testDensityString640 = getDensityStringForSystemDensity(640);

        String testDensityStringUnknown = getDensityStringForSystemDensity(213);
    }
}
