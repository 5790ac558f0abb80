package com.cn.zalsavex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Small settings store on one SharedPreferences file. Objects (Serializable) are kept as Base64 of
 * their Java serialization, so a stored list comes back with its element types.
 */
public class RxSPUtils {

    private static final String SP_NAME = "rx_sp_utils";

    private static SharedPreferences sp(Context context) {
        // Going through the application context means every caller, whatever context it holds,
        // reaches the same private file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** The stored text, or "" when none. */
    public static String getString(Context context, String key) {
        // A missing key and a stored "" look the same to callers.
        return sp(context).getString(key, "");
    }

    /** Stores a Serializable object; null removes the key. */
    public static void setObject(Context context, String key, Object object) {
        // Removing the key makes getObject return null afterwards.
        if (object == null) {
            sp(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // close() flushes the stream's buffered block data before the bytes are taken.
            out.close();
            // NO_WRAP keeps the text on one line, and getObject decodes with the same flag.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A write failure, such as a member that is not Serializable, is only logged, and the
            // previous value under key stays.
            RxLogUtils.e("RxSPUtils", e);
        }
    }

    /** The object stored under key, or null when none (or it can't be read as clazz). */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String text = sp(context).getString(key, null);
        // An empty text, for example one put there by putString, counts as absent.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            // A stored object of another type gives null rather than a ClassCastException.
            return clazz.isInstance(object) ? clazz.cast(object) : null;
        } catch (Exception e) {
            RxLogUtils.e("RxSPUtils", e);
            return null;
        }
    }
}
