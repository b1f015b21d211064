/*
 * View binding for the custom_template_ad layout, whose root LinearLayout also serves as the
 * nativeAd field. bind finds the mainImage child by id and builds the binding if it is there. If
 * it is not, bind throws a NullPointerException carrying the resource name of the missing id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

@SuppressWarnings("unused")
public final class CustomTemplateAdBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView mainImage;

    /**
     * This is the same object that getRoot returns, not a separate child.
     */
    @NonNull
    public final LinearLayout nativeAd;

    private CustomTemplateAdBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final ImageView mainImage,
            @NonNull final LinearLayout nativeAd) {
        this.rootView = rootView;
        this.mainImage = mainImage;
        this.nativeAd = nativeAd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTemplateAdBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTemplateAdBinding inflate(@NonNull final LayoutInflater inflater,
                                                  @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Here parent only supplies layout params; the next step handles attaching, so the new
        // root view is what comes back.
        final View root = inflater.inflate(R.layout.custom_template_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTemplateAdBinding bind(@NonNull final View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId:
        {
            id = R.id.mainImage;
            final ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage != null) {
                // nativeAd comes from the root rather than from a lookup, so it cannot be missing,
                // and the two references are identical.
                final LinearLayout nativeAd = (LinearLayout) rootView;

                return new CustomTemplateAdBinding((LinearLayout) rootView, mainImage, nativeAd);
            }
        }
        // Reached only when mainImage is absent, so id still holds R.id.mainImage.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
