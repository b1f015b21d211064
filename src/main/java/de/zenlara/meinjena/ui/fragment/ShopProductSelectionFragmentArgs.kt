/*
 * Carries the fragment's single navigation argument, title, and converts it to and from a Bundle
 * or a SavedStateHandle under the key "title". The argument is required but nullable. Both readers
 * throw IllegalArgumentException when the key is absent, yet accept a key that is present with a
 * null value.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ShopProductSelectionFragmentArgs(val title: String?) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        return result
    }

    /**
     * Like toBundle, it always sets the key, so fromSavedStateHandle accepts the result even for a
     * null title.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShopProductSelectionFragmentArgs {
            bundle.setClassLoader(ShopProductSelectionFragmentArgs::class.java.classLoader)
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return ShopProductSelectionFragmentArgs(__title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ShopProductSelectionFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return ShopProductSelectionFragmentArgs(__title)
        }
    }
}
