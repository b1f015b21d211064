/*
 * Carries the nine navigation arguments of the web view screen and converts them to and from a
 * Bundle and a SavedStateHandle. Both writers store every property under a key equal to its
 * property name, and both readers look up the same nine keys, so a value written by toBundle or
 * toSavedStateHandle reads back unchanged through fromBundle or fromSavedStateHandle. The readers
 * treat every key as required, the nullable strings included, and throw IllegalArgumentException
 * on the first one that is absent. Because it is a data class, equality and copy cover all nine
 * values.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * This argument class is used due safe args with generated class
 *
 * @property targetUrl The URL of given webpage
 * @property showDomainTitle True if the toolbar should display domain instead of text
 * @property navigationBackAndForward Add navigation buttons to the toolbar
 * @property shareButton Add share button to the toolbar for webpage
 * @property trackUserNavigation Track user navigation on webpage
 * @property title The title for the actionbar if not [showDomainTitle]
 * @property culturalEventUid The requested cultural event, if its null there isn't any given
 * @property favoriteButton Show button to (un)favorite cultural event
 * @property swipeRefreshEnabled Enable SwipeRefresh Layout for refreshing the webview
 */
data class WebViewFragmentArgs(
    val targetUrl: String?,
    val showDomainTitle: Boolean,
    val navigationBackAndForward: Boolean,
    val shareButton: Boolean,
    val trackUserNavigation: Boolean,
    val title: String?,
    val culturalEventUid: String?,
    val favoriteButton: Boolean,
    val swipeRefreshEnabled: Boolean
) : NavArgs {
    /**
     * @return this Args as a Bundle
     */
    @SuppressWarnings("unused")
    fun toBundle(): Bundle {
        // Every key is written, including those whose String value is null; putString stores the
        // null under its key, so containsKey still succeeds in fromBundle and the null comes back,
        // rather than the read failing as a missing argument.
        return Bundle().apply {
            putString("targetUrl", targetUrl)
            putBoolean("showDomainTitle", showDomainTitle)
            putBoolean("navigationBackAndForward", navigationBackAndForward)
            putBoolean("shareButton", shareButton)
            putBoolean("trackUserNavigation", trackUserNavigation)
            putString("title", title)
            putString("culturalEventUid", culturalEventUid)
            putBoolean("favoriteButton", favoriteButton)
            putBoolean("swipeRefreshEnabled", swipeRefreshEnabled)
        }
    }

    /**
     * @return this Args as a SavedStateHandle
     */
    @SuppressWarnings("unused")
    fun toSavedStateHandle(): SavedStateHandle {
        // Mirrors toBundle with the same nine key names; a null title or culturalEventUid is set
        // as an explicit null entry, which fromSavedStateHandle accepts because it only rejects
        // nulls for the Boolean keys.
        return SavedStateHandle().apply {
            set("targetUrl", targetUrl)
            set("showDomainTitle", showDomainTitle)
            set("navigationBackAndForward", navigationBackAndForward)
            set("shareButton", shareButton)
            set("trackUserNavigation", trackUserNavigation)
            set("title", title)
            set("culturalEventUid", culturalEventUid)
            set("favoriteButton", favoriteButton)
            set("swipeRefreshEnabled", swipeRefreshEnabled)
        }
    }

    companion object {
        /**
         * Exposed to Java as a static method, like fromSavedStateHandle; neither reader fills in
         * defaults, so callers must supply all nine keys even when a string is meant to be null.
         */
        @JvmStatic
        @SuppressWarnings("unused")
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Sets the loader the bundle uses when it unpacks its stored values; it is assigned
            // before any read because the first read can trigger that unpacking.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            // Constructor arguments are evaluated left to right, so when several keys are missing
            // the exception names the first in declaration order; for example a bundle lacking
            // both title and shareButton fails with the message about shareButton.
            return WebViewFragmentArgs(
                if (bundle.containsKey("targetUrl")) {
                    // A present key whose value is null yields null here, which the nullable
                    // targetUrl accepts; only the absence of the key throws.
                    bundle.getString("targetUrl")
                } else {
                    throw IllegalArgumentException("Required argument \"targetUrl\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("showDomainTitle")) {
                    // getBoolean would return false for an absent key, so the containsKey check
                    // above is what makes this flag required instead of silently defaulting to
                    // false.
                    bundle.getBoolean("showDomainTitle")
                } else {
                    throw IllegalArgumentException("Required argument \"showDomainTitle\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("navigationBackAndForward")) {
                    bundle.getBoolean("navigationBackAndForward")
                } else {
                    throw IllegalArgumentException("Required argument \"navigationBackAndForward\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("shareButton")) {
                    bundle.getBoolean("shareButton")
                } else {
                    throw IllegalArgumentException("Required argument \"shareButton\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("trackUserNavigation")) {
                    bundle.getBoolean("trackUserNavigation")
                } else {
                    throw IllegalArgumentException("Required argument \"trackUserNavigation\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("title")) {
                    bundle.getString("title")
                } else {
                    throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("culturalEventUid")) {
                    bundle.getString("culturalEventUid")
                } else {
                    throw IllegalArgumentException("Required argument \"culturalEventUid\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("favoriteButton")) {
                    bundle.getBoolean("favoriteButton")
                } else {
                    throw IllegalArgumentException("Required argument \"favoriteButton\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("swipeRefreshEnabled")) {
                    bundle.getBoolean("swipeRefreshEnabled")
                } else {
                    throw IllegalArgumentException("Required argument \"swipeRefreshEnabled\" is missing and does not have an android:defaultValue")
                }
            )
        }

        @JvmStatic
        @SuppressWarnings("unused")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
            // Checks keys in the same order as fromBundle, so the same missing key is reported
            // first from either source.
            return WebViewFragmentArgs(
                if (savedStateHandle.contains("targetUrl")) {
                    savedStateHandle["targetUrl"]
                } else {
                    throw IllegalArgumentException("Required argument \"targetUrl\" is missing and does not have an android:defaultValue")
                },
                if (savedStateHandle.contains("showDomainTitle")) {
                    // contains is true even for a key set to null, so the elvis throw separately
                    // rejects a stored null for a Boolean field; for example a handle with
                    // showDomainTitle set to null passes the contains check and fails here with
                    // the null-values message.
                    savedStateHandle["showDomainTitle"] ?: throw IllegalArgumentException("Argument \"showDomainTitle\" of type boolean does not support null values")
                } else {
                    throw IllegalArgumentException("Required argument \"showDomainTitle\" is missing and does not have an android:defaultValue")
                },
                if (savedStateHandle.contains("navigationBackAndForward")) {
                    savedStateHandle["navigationBackAndForward"] ?: throw IllegalArgumentException("Argument \"navigationBackAndForward\" of type boolean does not support null values")
                } else {
                    throw IllegalArgumentException("Required argument \"navigationBackAndForward\" is missing and does not have an android:defaultValue")
                },
                if (savedStateHandle.contains("shareButton")) {
                    savedStateHandle["shareButton"] ?: throw IllegalArgumentException("Argument \"shareButton\" of type boolean does not support null values")
                } else {
                    throw IllegalArgumentException("Required argument \"shareButton\" is missing and does not have an android:defaultValue")
                },
                if (savedStateHandle.contains("trackUserNavigation")) {
                    savedStateHandle["trackUserNavigation"] ?: throw IllegalArgumentException("Argument \"trackUserNavigation\" of type boolean does not support null values")
                } else {
                    throw IllegalArgumentException("Required argument \"trackUserNavigation\" is missing and does not have an android:defaultValue")
                },
                if (savedStateHandle.contains("title")) {
                    // Unlike the Boolean keys, a stored null is passed through as a null title,
                    // matching the nullable constructor parameter; the same holds for targetUrl
                    // and culturalEventUid.
                    savedStateHandle["title"]
                } else {
                    throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                },
                if (savedStateHandle.contains("culturalEventUid")) {
                    savedStateHandle["culturalEventUid"]
                } else {
                    throw IllegalArgumentException("Required argument \"culturalEventUid\" is missing and does not have an android:defaultValue")
                },
                if (savedStateHandle.contains("favoriteButton")) {
                    savedStateHandle["favoriteButton"] ?: throw IllegalArgumentException("Argument \"favoriteButton\" of type boolean does not support null values")
                } else {
                    throw IllegalArgumentException("Required argument \"favoriteButton\" is missing and does not have an android:defaultValue")
                },
                if (savedStateHandle.contains("swipeRefreshEnabled")) {
                    savedStateHandle["swipeRefreshEnabled"] ?: throw IllegalArgumentException("Argument \"swipeRefreshEnabled\" of type boolean does not support null values")
                } else {
                    throw IllegalArgumentException("Required argument \"swipeRefreshEnabled\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}
