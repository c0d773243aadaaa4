/*
 * A string cache on disk. get() hands out one instance per cache directory path, kept in a static
 * map. Each key maps to a file whose name is the key's hashCode: put() writes the value as UTF-8,
 * getAsString() reads the whole file back, and remove() deletes it. The instance methods are
 * synchronized, so calls on one instance do not interleave.
 */
package com.talrera.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache: one file per key under the app's cache directory ("ACache").
 */
public class ACache {

    /**
     * Keyed by the absolute directory path, so contexts whose cache directory resolves to the same
     * path share one instance and therefore one lock.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();
    private final File cacheDir;

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        synchronized (mInstanceMap) {
            String key = dir.getAbsolutePath();
            ACache cache = mInstanceMap.get(key);
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(key, cache);
            }
            return cache;
        }
    }

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // The result of mkdirs() is not checked here; put() tries again before each write.
        if (!cacheDir.exists()) cacheDir.mkdirs();
    }

    private File fileOf(String key) {
        // Keys with an equal hashCode share one file, so the later put overwrites the other key;
        // for example, "Aa" and "BB" both hash to 2112.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        // Storing null deletes the entry, so a following getAsString returns null.
        if (value == null) {
            remove(key);
            return;
        }
        // The directory is recreated in case the system cleared the cache since construction.
        if (!cacheDir.exists()) cacheDir.mkdirs();
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(fileOf(key)), "UTF-8");
            out.write(value);
            // Closing inside the try makes a failed flush count as a failed write. Setting out to
            // null then prevents a second close in finally.
            out.close();
            out = null;
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is deleted so a later read does not return truncated text.
            fileOf(key).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The stored string, or null when nothing is stored under the key. */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) return null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            // Reads in chunks of 4096 chars until read() returns -1 at end of file.
            while ((n = in.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure is reported the same way as a missing entry.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file existed for the key.
        return fileOf(key).delete();
    }
}
