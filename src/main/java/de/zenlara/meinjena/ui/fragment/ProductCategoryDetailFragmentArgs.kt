/*
 * Carries the single required productCategory navigation argument and converts it to and from a
 * Bundle or a SavedStateHandle under the key "productCategory". Every conversion decides at
 * runtime whether ProductCategory is stored as Parcelable or as Serializable, checking Parcelable
 * first. The reading side rejects a missing key or a null value with IllegalArgumentException. A
 * type that is neither Parcelable nor Serializable makes every conversion throw
 * UnsupportedOperationException.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import de.zenlara.meinjena.model.middleware.entities.ProductCategory

import java.io.Serializable

data class ProductCategoryDetailFragmentArgs(
    val productCategory: ProductCategory
) : NavArgs {
    /**
     * The casts are reached only after isAssignableFrom has confirmed the type. A class
     * implementing both interfaces takes the first branch and is stored with putParcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
            result.putParcelable("productCategory", this.productCategory as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
            result.putSerializable("productCategory", this.productCategory as Serializable)
        } else {
            throw UnsupportedOperationException(ProductCategory::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
            result.set("productCategory", this.productCategory as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
            result.set("productCategory", this.productCategory as Serializable)
        } else {
            throw UnsupportedOperationException(ProductCategory::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductCategoryDetailFragmentArgs {
            // Setting this class loader lets the Bundle rebuild the stored ProductCategory with
            // this app's classes when get is called.
            bundle.classLoader = ProductCategoryDetailFragmentArgs::class.java.classLoader
            val __productCategory : ProductCategory?
            if (bundle.containsKey("productCategory")) {
                if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java) ||
                    Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
                    // A value of another type stored under this key makes the cast throw
                    // ClassCastException.
                    __productCategory = bundle.get("productCategory") as ProductCategory?
                    if (__productCategory == null) {
                        throw IllegalArgumentException("Argument \"productCategory\" is marked as non-null "
                            + "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ProductCategory::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productCategory\" is missing "
                    + "and does not have an android:defaultValue")
            }
            return ProductCategoryDetailFragmentArgs(__productCategory)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            ProductCategoryDetailFragmentArgs {
            val __productCategory : ProductCategory?
            if (savedStateHandle.contains("productCategory")) {
                if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java) ||
                    Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
                    __productCategory = savedStateHandle.get<ProductCategory?>("productCategory")
                    if (__productCategory == null) {
                        throw IllegalArgumentException("Argument \"productCategory\" is marked as " +
                            "non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(ProductCategory::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productCategory\" is " +
                    "missing and does not have an android:defaultValue")
            }
            return ProductCategoryDetailFragmentArgs(__productCategory)
        }
    }
}
