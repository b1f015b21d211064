/*
 * Works out which display language the app uses and turns it into one of the supported language
 * codes for API requests, falling back to German when the device language is unsupported or no
 * context is available. One shared instance holds a context, which getInstance and
 * refreshContextIfNeccessary take from the application object when it is missing. didLocaleChange
 * compares the current API code with the value stored under "lastLocale" by UserDataManager. The
 * resource getters build Resources for a fixed language from copies of the current configuration.
 */
package de.zenlara.meinjena.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.user.UserDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleHelper {
    /**
     * Shared instance; getInstance replaces it whenever it is null or holds no context.
     */
    private static LocaleHelper INSTANCE;

    private Context context;
    private List<String> supportedLocales = new ArrayList<>();
    private String fallbackLocale = "de";

    private LocaleHelper(Context context) {
        this.context = context;
        supportedLocales.add("en");
        supportedLocales.add("de");

        fallbackLocale = "de";
    }

    public static void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LocaleHelper(context);
        }
    }

    public static LocaleHelper getInstance(Context context) {
        if (INSTANCE == null || INSTANCE.getContext() == null) {
            // When the application object exists, its application context is used in place of the
            // argument; if it is absent and the argument is null, the new instance has no context
            // and the next call builds another one.
            if (MeinJenaApplication.getInstance() != null) {
                context = MeinJenaApplication.getInstance().getApplicationContext();
            }
            INSTANCE = new LocaleHelper(context);
        }
        return INSTANCE;
    }

    public static LocaleHelper getInstance() {
        return getInstance(null);
    }

    private Locale getCurrentLocale(Context context) {
        refreshContextIfNeccessary();
        // A null context yields null, which getLanguageIdentifier replaces with the fallback code.
        if (context == null) {
            return null;
        }

        Configuration config = context.getResources().getConfiguration();
        Locale locale = getLocaleFromConfiguration(config);
        return locale;
    }

    public Locale getLocaleFromConfiguration(Configuration config) {
        // From Android N on, the configuration holds a ranked list whose first entry is the
        // primary language; older versions expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }
    }

    private boolean isSupportedLocale(String locale) {
        boolean isSupported = false;
        for (String loc : supportedLocales) {
            if (loc.equals(locale)) {
                isSupported = true;
                break;
            }
        }
        return isSupported;
    }

    public String getLocaleForApi() {
        refreshContextIfNeccessary();
        String currentLocale = getLanguageIdentifier();
        // Only the bare language is checked, so a device set to en-US yields "en", while "fr" is
        // replaced by "de".
        if (!isSupportedLocale(currentLocale)) {
            currentLocale = this.fallbackLocale;
        }
        TDLog.i("Returning " + currentLocale + " as locale for api");
        return currentLocale;
    }

    public boolean isEnglishLocale() {
        // Compares the raw device language, not the filtered API code, so this is false for every
        // other language, including unsupported ones.
        return getLanguageIdentifier().equals("en");
    }

    public String getLanguageIdentifier() {
        Locale loc = getCurrentLocale(context);
        String fallbackLocal = getFallbackLocale();
        return loc != null ? loc.getLanguage() : fallbackLocal;
    }

    private void refreshContextIfNeccessary() {
        if (context == null && MeinJenaApplication.getInstance() != null) {
            context = MeinJenaApplication.getInstance().getApplicationContext();
        }
    }

    /**
     * Comparing locale last used to locale used *now*
     *
     * @return true if last used locale differs to newly loaded locale
     */
    public boolean didLocaleChange() {
        refreshContextIfNeccessary();
        if (context == null) {
            return false;
        }

        UserDataManager userDataManager = UserDataManager.getInstance(context);
        // A missing entry yields null, which never equals the API code, so the first run reports a
        // change; this method only reads the stored value and does not write the new one.
        String lastUsedLocaleValue = userDataManager.getString("lastLocale", null);
        String newLoadedLocaleValue = LocaleHelper.getInstance(context).getLocaleForApi();

        boolean differs = false;
        if (!newLoadedLocaleValue.equals(lastUsedLocaleValue)) {
            differs = true;
            TDLog.i("Locale changed from " + lastUsedLocaleValue + " to " + newLoadedLocaleValue);
        }
        return differs;
    }

    /**
     * Returns the live list, so entries added by callers change what isSupportedLocale accepts.
     */
    public List<String> getSupportedLocales() {
        return supportedLocales;
    }

    private Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getFallbackLocale() {
        return this.fallbackLocale;
    }

    public Resources getEnglishResources() {
        // Needs a context; the returned Resources resolve strings in English whatever the device
        // language is.
        Configuration configurationEng = getEnglishConfiguration();
        return getContext().createConfigurationContext(configurationEng).getResources();
    }

    public Resources getGermanResources() {
        Configuration configurationGer = getGermanConfiguration();
        return getContext().createConfigurationContext(configurationGer).getResources();
    }

    private Configuration getEnglishConfiguration() {
        return getLocalizedConfiguration("en");
    }

    private Configuration getGermanConfiguration() {
        return getLocalizedConfiguration("de");
    }

    private Configuration getLocalizedConfiguration(String iso15924) {
        // Copies the current configuration so only the locale differs and the context's own
        // configuration is left unchanged.
        Configuration conf = new Configuration(getContext().getResources().getConfiguration());
        conf.setLocale(new Locale(iso15924));
        return conf;
    }
}
