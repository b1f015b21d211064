// Stand-in for Google Ad Manager's com.google.android.gms.ads.AdLoader (play-services-ads >= 20 is not served).
// It serves the ads described in a data file instead of Google's ad server: the JSON file named by the system
// property "meinjena.ads.file", else "ads.json" on the classpath, else stubs/android-data/ads.json. The file maps an
// ad unit id (the whole "/account/unit" or just its last part) to either a custom-format ad
//   {"customFormatId": "10158612", "texts": {"Title": "...", ...}, "images": {"Image": "#RRGGBB" or a file path}}
// or a banner {"banner": [width, height]}. A unit that the file lacks, or whose format was not asked for, fails to
// load with "no fill". As in the SDK, the result is delivered on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored, unlike the SDK, which sends its targeting to the ad server; each
     * call instead rereads the data file and posts one delivery to the main looper.
     */
    public void loadAd(AdManagerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(this::deliver);
    }

    @SuppressWarnings("unchecked")
    private void deliver() {
        Map<String, Object> entry = findEntry(builder.adUnitId);
        if (entry != null && entry.get("customFormatId") != null
                && entry.get("customFormatId").toString().equals(builder.customFormatId)
                && builder.customFormatAdLoadedListener != null) {
            builder.customFormatAdLoadedListener.onCustomFormatAdLoaded(new ServedCustomFormatAd(
                    (Map<String, String>) entry.getOrDefault("texts", Collections.emptyMap()),
                    (Map<String, String>) entry.getOrDefault("images", Collections.emptyMap()),
                    builder.customClickListener));
        } else if (entry != null && entry.get("banner") instanceof List && builder.adManagerAdViewLoadedListener != null) {
            List<Number> size = (List<Number>) entry.get("banner");
            AdManagerAdView adView = new AdManagerAdView(builder.context);
            adView.setAdSize(new AdSize(size.get(0).intValue(), size.get(1).intValue()));
            builder.adManagerAdViewLoadedListener.onAdManagerAdViewLoaded(adView);
        } else if (builder.adListener != null) {
            builder.adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
        }
    }

    private static Map<String, Object> findEntry(String adUnitId) {
        Map<String, Map<String, Object>> ads = readAds();
        if (ads.containsKey(adUnitId)) {
            return ads.get(adUnitId);
        }
        return ads.get(adUnitId.substring(adUnitId.lastIndexOf('/') + 1));
    }

    private static Map<String, Map<String, Object>> readAds() {
        TypeReference<Map<String, Map<String, Object>>> type = new TypeReference<Map<String, Map<String, Object>>>() {
        };
        try {
            String path = System.getProperty("meinjena.ads.file");
            if (path != null) {
                return new ObjectMapper().readValue(new File(path), type);
            }
            try (InputStream stream = AdLoader.class.getClassLoader().getResourceAsStream("ads.json")) {
                if (stream != null) {
                    return new ObjectMapper().readValue(stream, type);
                }
            }
            File file = new File("stubs/android-data/ads.json");
            return file.exists() ? new ObjectMapper().readValue(file, type) : Collections.emptyMap();
        } catch (Exception e) {
            return Collections.emptyMap();
        }
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private String customFormatId;
        private NativeCustomFormatAd.OnCustomFormatAdLoadedListener customFormatAdLoadedListener;
        private NativeCustomFormatAd.OnCustomClickListener customClickListener;
        private OnAdManagerAdViewLoadedListener adManagerAdViewLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forCustomFormatAd(String customFormatId,
                                         NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
                                         NativeCustomFormatAd.OnCustomClickListener clickListener) {
            this.customFormatId = customFormatId;
            this.customFormatAdLoadedListener = loadedListener;
            this.customClickListener = clickListener;
            return this;
        }

        /**
         * The requested sizes are ignored, unlike the SDK, which fills a banner only in one of
         * them; here the banner size comes from the file entry.
         */
        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... adSizes) {
            this.adManagerAdViewLoadedListener = listener;
            return this;
        }

        /**
         * The options are dropped, unlike the SDK, which applies them to the loaded banner view.
         */
        public Builder withAdManagerAdViewOptions(AdManagerAdViewOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** A custom-format ad served from the data file. */
    private static final class ServedCustomFormatAd implements NativeCustomFormatAd {
        private final Map<String, String> texts;
        private final Map<String, String> images;
        private final OnCustomClickListener clickListener;
        private int impressionCount = 0;

        ServedCustomFormatAd(Map<String, String> texts, Map<String, String> images, OnCustomClickListener clickListener) {
            this.texts = texts;
            this.images = images;
            this.clickListener = clickListener;
        }

        @Override
        public CharSequence getText(String assetName) {
            return texts.get(assetName);
        }

        @Override
        public NativeAd.Image getImage(String assetName) {
            final String source = images.get(assetName);
            if (source == null) {
                return null;
            }
            return new NativeAd.Image() {
                @Override
                public Drawable getDrawable() {
                    return source.startsWith("#") ? new ColorDrawable(Color.parseColor(source)) : Drawable.createFromPath(source);
                }

                @Override
                public Uri getUri() {
                    return Uri.parse(source);
                }
            };
        }

        @Override
        public void performClick(String assetName) {
            // This only forwards to the click listener, while the SDK also records the click with
            // Ad Manager.
            if (clickListener != null) {
                clickListener.onCustomClick(this, assetName);
            }
        }

        @Override
        public void recordImpression() {
            // The impression is only counted in this object, unlike the SDK, which reports it to
            // Ad Manager.
            impressionCount++;
        }
    }
}
