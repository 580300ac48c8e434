/*
 * Stand-in for MMKV (com.tencent:mmkv), whose native library cannot load on a JVM. Each instance
 * keeps its values in one properties file, named by its id, under <files dir>/mmkv of the context
 * given to initialize; every write saves the file, so the values outlive the process. Only the
 * members the kit calls are here. The crypt key is accepted and not applied.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static File rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /** Sets the directory of every instance opened from now on; instances are read again from it. */
    public static synchronized String initialize(Context context, MMKVLogLevel logLevel) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        instances.clear();
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return mmkvWithID(DEFAULT_ID, mode, cryptKey);
    }

    /**
     * The mode is ignored here: each id gives one shared instance within this process, whereas
     * MMKV's MULTI_PROCESS_MODE lets several processes share one id's data.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV mmkv = instances.get(mmapID);
        if (mmkv == null) {
            mmkv = new MMKV(new File(rootDir, mmapID));
            instances.put(mmapID, mmkv);
        }
        return mmkv;
    }

    public synchronized boolean encode(String key, int value) {
        return put(key, "i:" + value);
    }

    public synchronized boolean encode(String key, boolean value) {
        return put(key, "b:" + value);
    }

    public synchronized boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, "p:" + Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    public synchronized boolean encode(String key, String value) {
        return put(key, "s:" + value);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        String value = get(key, "s:");
        return value == null ? defaultValue : value;
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        String value = get(key, "i:");
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        String value = get(key, "b:");
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        String value = get(key, "p:");
        if (value == null) {
            return defaultValue;
        }
        byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** The stored text of a key written with the given type prefix, else null. */
    private String get(String key, String type) {
        String value = values.getProperty(key);
        return value != null && value.startsWith(type) ? value.substring(type.length()) : null;
    }

    private boolean put(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    /**
     * Each write stores the whole map again through Properties.store, unlike MMKV, which appends
     * changes to a memory-mapped file.
     */
    private boolean save() {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
