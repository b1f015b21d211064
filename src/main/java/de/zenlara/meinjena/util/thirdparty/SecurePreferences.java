/*
 * Stores string values in a named SharedPreferences file, AES-CBC encrypted and Base64 encoded,
 * with keys encrypted too when encryptKeys is set. The constructor hashes the secure key once into
 * the cipher key and IV that every later call reuses. put, getString and removeValue all map the
 * key through toKey first, so a file must be reopened with the same secure key and encryptKeys
 * setting to find its entries.
 */
package de.zenlara.meinjena.util.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import de.zenlara.meinjena.logging.TDLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values (and, if wanted, keys) are stored AES encrypted
 * with a key derived from the given secure key (after the SecurePreferences pattern).
 */
public class SecurePreferences {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SharedPreferences preferences;
    private final boolean encryptKeys;
    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        byte[] keyBytes;
        try {
            // SHA-256 yields 32 bytes, so the cipher key is AES-256.
            keyBytes = MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        this.keySpec = new SecretKeySpec(keyBytes, "AES");
        // The IV is the first 16 bytes of the same digest, so a given plaintext always encrypts to
        // the same text; toKey relies on this to find an encrypted key again.
        this.ivSpec = new IvParameterSpec(Arrays.copyOf(keyBytes, 16));
    }

    private String toKey(String key) {
        return encryptKeys ? encrypt(key) : key;
    }

    public void put(String key, String value) {
        // A null value removes the entry instead of storing it.
        if (value == null) {
            removeValue(key);
        } else {
            // commit writes synchronously before returning.
            preferences.edit().putString(toKey(key), encrypt(value)).commit();
        }
    }

    public String getString(String key) {
        String encrypted = preferences.getString(toKey(key), null);
        return encrypted == null ? null : decrypt(encrypted);
    }

    public void removeValue(String key) {
        preferences.edit().remove(toKey(key)).commit();
    }

    private String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("Could not encrypt", e);
        }
    }

    private String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            TDLog.e("Could not decrypt value: " + e.getMessage());
            // A value that cannot be decrypted, such as one written with another secure key,
            // yields null like a missing entry, whereas a failed encryption throws.
            return null;
        }
    }
}
