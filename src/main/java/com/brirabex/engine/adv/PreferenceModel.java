/*
 * Wraps one SharedPreferences file holding two boolean flags, exposed through a singleton created
 * on the first getInstance call. init must run before any getter or setter, because mPreferences
 * stays null until then. The file name and each key are produced at run time by Base64-decoding a
 * fixed slice of a string literal.
 */
package com.brirabex.engine.adv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class PreferenceModel {

    /**
     * 广告平台所使用的Preference
     */
    private static final String PREFERENCE_ADVERTISEMENT = "preference_advertisement";

    /**
     * 是否为首次启动
     */
    private static final String PREFERENCE_KEY_ADV_FIRST_START = "preference_key_adv_first_start";

    private static final String PREFERENCE_KEY_ADV_RATE = "preference_key_adv_rate";

    private SharedPreferences mPreferences;
    private static PreferenceModel instance;

    private PreferenceModel() {
    }

    public static PreferenceModel getInstance() {
        if (instance == null) {
            instance = new PreferenceModel();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the characters between the two substring bounds are decoded; the text outside them
        // is dropped before decoding.
        mPreferences = context.getSharedPreferences(new String(Base64.decode("RzcHJlZmVyZW5jZV9hZHZlcnRpc2VtZW50E+dg"
                .substring(2, 34), Base64.DEFAULT)), Context.MODE_PRIVATE);
    }

    public final boolean getFirstStartPreferenceValue() {
        // Both getters default to true, so on a fresh install with no stored value they report
        // true until a setter writes false.
        return mPreferences.getBoolean(new String(Base64.decode("gucHJlZmVyZW5jZV9rZXlfYWR2X2ZpcnN0X3N0YXJ0kKbp"
                .substring(2, 42), Base64.DEFAULT)), true);
    }

    public final void setFirstStartPreferenceValue(final boolean preferenceValue) {
        // commit writes to disk synchronously before returning; its boolean result is ignored
        // here, as in the other setter.
        mPreferences.edit().putBoolean(new String(Base64.decode("fucHJlZmVyZW5jZV9rZXlfYWR2X2ZpcnN0X3N0YXJ0HiwG"
                .substring(2, 42), Base64.DEFAULT)), preferenceValue).commit();
    }

    public final boolean getCanShowRatePreferenceValue() {
        return mPreferences.getBoolean(new String(Base64.decode("8vcHJlZmVyZW5jZV9rZXlfYWR2X3JhdGU=+/Bs"
                .substring(2, 34), Base64.DEFAULT)), true);
    }

    public final void setCanShowRatePreferenceValue(final boolean preferenceValue) {
        mPreferences.edit().putBoolean(new String(Base64.decode("GOcHJlZmVyZW5jZV9rZXlfYWR2X3JhdGU=Zk48"
                .substring(2, 34), Base64.DEFAULT)), preferenceValue).commit();
    }
}
