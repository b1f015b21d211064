/*
 * Stores user data in two places: an Android SharedPreferences file for plain strings, dates,
 * integers, booleans and JSON objects, and a SecurePreferences store for encrypted strings. One
 * shared instance is created on the first getInstance call, and that call's context opens both
 * stores. Each plain write gets a fresh editor and commits it synchronously before returning.
 * remove clears a key from both stores, while the encrypted methods touch only SecurePreferences.
 * JSON objects are turned into strings by MeinJenaObjectMapper and saved as plain strings.
 */
package de.zenlara.meinjena.manager.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;

import de.zenlara.meinjena.util.MeinJenaObjectMapper;
import de.zenlara.meinjena.util.thirdparty.SecurePreferences;

import java.util.Date;

public class UserDataManager implements IUserDataManager{
	private static final String SHARED_PREFERENCES_NAME = "de.meinjena.app.shared_preferences";
	private static final String SECURE_PREFERENCES_NAME = "de.meinjena.app";
	
	private String securePreferencesKeyPart1 = "SECURE_PREFS_KEY_PART_1";
	private String securePreferencesKeyPart2 = "SECURE_PREFS_KEY_PART_2";
	private String securePreferencesKeyPart3 = "SECURE_PREFS_KEY_PART_3";
	/**
	 * Field initializers run in order before the constructor body, so the constructor already sees
	 * the joined key.
	 */
	private String securePreferencesKey = securePreferencesKeyPart1 + securePreferencesKeyPart2 + securePreferencesKeyPart3;
	private boolean encryptKeys = true;
	
	private static UserDataManager INSTANCE;


	/**
	 * userdata saved both in {@link SharedPreferences} and {@link SecurePreferences}
	 */
	private SharedPreferences sharedPreferences;
	private SecurePreferences securePreferences;
	
	private UserDataManager(Context context) {
		this.sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		this.securePreferences = new SecurePreferences(context, SECURE_PREFERENCES_NAME, securePreferencesKey, encryptKeys);
	}
	
	/**
	 * Only the first call's context is used to open the stores; contexts passed on later calls are
	 * ignored.
	 */
	public static UserDataManager getInstance(Context context) {
		if(INSTANCE == null) {
			INSTANCE = new UserDataManager(context);
		}
		return INSTANCE;
	}

	public static final String USER_DATA_KEY_LAST_LOCALE = "lastLocale";
	public static final String USER_DATA_KEY_LAST_DATA_UPDATE_TIMESTAMP_FOR_MAIN_SYNC = "lastUpdateTimestamp";
	public static final String USER_DATA_KEY_DATE_APP_WAS_USED_THE_LAST_TIME = "dateAppWasUsedTheLastTime";
	
	public static final String ONBOARDING_COMPLETED = "onboardingCompleted";
	public static final String USER_DATA_KEY_LAST_STARTED_APP_VERSION_NAME = "USER_DATA_KEY_LAST_STARTED_APP_VERSION_NAME";
	public static final String USER_DATA_KEY_TOKEN_INFORMATION = "tokenInformation";
	public static final String USER_DATA_KEY_CREDENTIALS_PASSWORD = "password";

	public static final String USER_DATA_KEY_FCM_PUSH_TOKEN = "googleCloudMessagingPushToken";
	
	public static final String DEVICE_ID = "deviceId";

	public static final String USER_DATA_KEY_LAST_DATA_UPDATE_TIMESTAMP_FOR_SHOP_SYNC = "lastUpdateTimestampForShopSync";
	public static final String USER_DATA_KEY_LAST_DATA_UPDATE_TIMESTAMP_FOR_PRODUCT_SYNC = "lastUpdateTimestampForProductSync";

	@Deprecated
	public static final String USER_DATA_KEY_LAST_DATA_UPDATE_TIMESTAMP_FOR_PURCHASE_SYNC = "lastUpdateTimestampForPurchaseSync";

	@Override
	public void remove(final String key) {
		// commit writes to disk before returning; the secure store is then cleared too, so one
		// call removes the key whichever store holds it.
		getEditor().remove(key).commit();
		this.securePreferences.removeValue(key);
	}
	
	@Override
	public void saveString(final String key, final String value) {
		getEditor().putString(key, value).commit();
	}
	
	@Override
	public String getString(final String key, final String defaultValue) {
		return sharedPreferences.getString(key, defaultValue);
	}
	
	/**
	 * Reads the string written by saveJsonObject and parses it into classOfT. Any exception while
	 * parsing is caught and its stack trace printed, and the method then returns null.
	 */
	public <T> T getSavedJsonObject(final String key, Class<T> classOfT) {
		T t = null;
		String passwordKeychainString = this.getString(key, null);
		try {
			t = new MeinJenaObjectMapper().readValue(passwordKeychainString, classOfT);

		} catch (Exception e) {

			e.printStackTrace();
		}
		return t;
	}

	private String getStringFromSecurePreferences(final String key, final String defaultValue) {
		String r = securePreferences.getString(key);
		// A null result from the secure store is replaced by defaultValue.
		if(r == null) {
			return defaultValue;
		}
		return r;
	}
	
	public void saveEncryptedString(final String key, final String value) {
		this.securePreferences.put(key, value);
	}
	
	public String getEncryptedString(final String key, final String defaultValue) {
		return getStringFromSecurePreferences(key, defaultValue);
	}
	
	public void removeEncrypted(final String key) {
		this.securePreferences.removeValue(key);
	}
	
	@Override
	public void saveDate(final String key, final Date date) {
		// A null date is stored as -1.
		long timeToReturn = -1;
		if(date != null) {
			timeToReturn = date.getTime();
		}
		getEditor().putLong(key, timeToReturn).commit();
	}
	
	@Override
	public Date getDate(final String key, Date defaultValue) {
		// The default is also turned into milliseconds, with -1 for null. A stored or default
		// value of -1 comes back as null. For example, after saveDate(k, null), getDate(k,
		// someDate) returns null, not someDate.
		long timeToSet = -1;
		if(defaultValue != null) {
			timeToSet = defaultValue.getTime();
		}
		long time = sharedPreferences.getLong(key, timeToSet);
		if(time == -1) {
			return null;
		}else {
			return new Date(time);
		}
	}
	
	private Date getDateFromSecurePreferences(final String key, final Date defaultValue) {
		String timeInMillis = securePreferences.getString(key);
		if(timeInMillis == null) {
			return defaultValue;
		}else {
			// The stored text is parsed as epoch milliseconds; non-numeric text makes Long.valueOf
			// throw NumberFormatException.
			Long r = Long.valueOf(timeInMillis);
			return new Date(r);
		}
	}
	
	@Override
	public void saveInteger(final String key,final Integer value) {
		// putInt unboxes value, so a null Integer throws NullPointerException.
		getEditor().putInt(key, value).commit();
	}
	
	@Override
	public Integer getInteger(final String key, final Integer defaultValue) {
		// The contains check makes a missing key return defaultValue, which may be null. The
		// Integer.MIN_VALUE fallback is passed only when the key exists.
		if (!sharedPreferences.contains(key)) {
			return defaultValue;
		}
		return sharedPreferences.getInt(key, Integer.MIN_VALUE);
	}
	
	private Integer getIntegerFromSecurePreferences(final String key, final Integer defaultValue) {
		String r = this.securePreferences.getString(key);
		if (r == null) {
			return defaultValue;
		} else {
			return Integer.valueOf(r);
		}
	}
	
	@Override
	public void saveBoolean(final String key, final Boolean isTrue ) {
		// Booleans are kept as the text "true" or "false", which is why getBoolean reads them with
		// getString. A null isTrue throws NullPointerException.
		getEditor().putString(key, isTrue.toString()).commit();
	}
	
	@Override
	public Boolean getBoolean(final String key, final Boolean defaultValue) {
		String r = sharedPreferences.getString(key, null);
		Boolean.valueOf(r);
		if(r == null) {
			return defaultValue;
		}else {
			// Boolean.valueOf gives true only for "true", ignoring case; any other stored text
			// gives false.
			return Boolean.valueOf(r);
		}
	}
	
	private Boolean getBooleanFromSharedPreferences(final String key, final Boolean defaultValue) {
		// Reads from the secure store, not from sharedPreferences.
		String r = this.securePreferences.getString(key);
		if(r == null) {
			return defaultValue;
		}else {
			return Boolean.valueOf(r); 
		}
	}
	
	private SharedPreferences.Editor getEditor() {
		// Each call returns a new editor, so every save method commits only its own change.
		return this.sharedPreferences.edit();
	}
	
	public void saveJsonObject(String key, Object object) {
		try {
			saveString(key, new MeinJenaObjectMapper().writeValueAsString(object));
		} catch (JsonProcessingException e) {
			// If serialization fails, nothing is written and any earlier value under key is kept.
			e.printStackTrace();
		}
	}
	
	
}
