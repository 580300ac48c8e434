/*
 * Stores strings, and objects as Gson JSON, in one file per key inside a cache directory, with one
 * instance per directory and process id kept in a static map. ACacheManager names each file by the
 * key's hashCode, records last-use times in fileTimes and keeps running size and count totals,
 * evicting the least recently used file when a put would pass the size limit. Every read and open
 * first stamps the file's last-modified time and fileTimes entry; a remove drops that entry and
 * takes the file out of the totals. Readers accept an optional header of 13 characters of save
 * time in milliseconds, '-', a lifetime in seconds and a space, and delete expired entries when
 * read.
 */
package com.dravator.basic.common.http.dao;

import android.os.Process;

import androidx.camera.camera2.adapter.MapAndStringHelpers;

import com.dravator.basic.common.http.dac.GsonUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ACache {

    public final ACacheManager manager;
    public static final HashMap<String, ACache> instances = new HashMap();

    /**
     * Lookup and store both build the key from the absolute path, '_' and the process id, since
     * concatenating the absolute File gives its path string, so a second call for the same
     * directory in the same process returns the stored instance.
     */
    public static ACache getInstance(File file) {
        ACache instance = instances.get(file.getAbsoluteFile() + "_" + Process.myPid());
        if (instance == null) {
            instance = new ACache(file);
            instances.put(file.getAbsolutePath() + "_" + Process.myPid(), instance);
        }
        return instance;
    }

    /**
     * Throws when the directory is missing and cannot be created; creating the manager starts the
     * background scan of existing files.
     */
    public ACache(File file) {
        if (!file.exists() && !file.mkdirs()) {
            throw new
                    RuntimeException("can't make dirs in " + file.getAbsolutePath());
        }

        manager = new ACacheManager(file);
    }

    public class xFileOutputStream extends FileOutputStream implements AutoCloseable {
        protected xFileOutputStream() {
            super((FileDescriptor) null);
        }

        @Override
        public final void close() throws IOException {
            super.close();
            throw null;
        }
    }

    /**
     * Stamps the access time before the existence check, so a missing key still gets a fileTimes
     * entry, and returns null rather than throwing for a missing file.
     */
    public final FileInputStream openStream(String key) throws FileNotFoundException {
        File file = manager.get(key);

        long currentTimeMillis = System.currentTimeMillis();
        file.setLastModified(currentTimeMillis);
        manager.fileTimes.put(file, currentTimeMillis);

        if (!file.exists()) {
            return null;
        }
        return new FileInputStream(file);
    }

    /**
     * 保存 String数据 到 缓存中
     * @param key   保存的key
     * @param value 保存的String数据
     */
    public final void putString(String key, String value) {
        File file = manager.get(key);
        // A value already stored under the key leaves the totals before it is replaced.
        if (file.exists()) {
            manager.totalSize.addAndGet(-file.length());
            manager.fileCount.addAndGet(-1);
        }
        BufferedWriter out = null;
        try {
            // FileWriter truncates earlier content, so a put replaces the old value; 1024 is the
            // buffer size in characters.
            out = new BufferedWriter(new FileWriter(file),
                    1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally after the writer is closed, so file.length() sees the written size,
            // and the accounting and eviction happen even when writing failed.
            ACacheManager.put(manager, file);
        }
    }

    /**
     * 获取 String数据，已过期的数据会被删除
     * @param key 保存的key
     * @return String 数据
     */
    public final String getAsString(String key) {
        File file = manager.get(key);
        long currentTimeMillis = System.currentTimeMillis();
        file.setLastModified(currentTimeMillis);

        manager.fileTimes.put(file, currentTimeMillis);
        if (!file.exists())
            return null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String currentLine = "";
            StringBuilder builder = new StringBuilder(currentLine);
            // readLine drops line terminators and the pieces are joined with nothing between them,
            // so a value stored with line breaks comes back as one line.
            while ((currentLine = reader.readLine()) != null) {
                builder.append(currentLine);
            }
            String text = builder.toString();
            // An expired entry is deleted through remove and reported as missing.
            if (Utils.isExpired(text.getBytes())) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                remove(key);
                return null;
            }
            // With a header, as in "0000000001000-60 hello", everything up to and including the
            // first space is cut, leaving "hello"; text without a header is returned unchanged.
            text = Utils.hasExpiryHeader(text.getBytes()) ? text.substring(text.indexOf(' ') + 1,
                    text.length())
                    : text;
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 保存 Object数据 到 缓存中
     * @param key    保存的key
     */
    public final void putObject(Object value, String key) {
        putString(key, GsonUtils.gson.toJson(value));
    }

    /**
     * 获取 Object数据
     * @param key 保存的key
     * @return Object 数据
     */
    public final Object getAsObject(Class cls, String key) {
        return GsonUtils.fromJson(cls, getAsString(key));
    }

    /**
     * Deletes the file and drops its fileTimes entry; a deleted file's size and count leave
     * totalSize and fileCount.
     */
    public final void remove(String key) {
        File file = manager.get(key);
        long currentTimeMillis = System.currentTimeMillis();
        file.setLastModified(currentTimeMillis);
        manager.fileTimes.remove(file);
        long fileSize = file.length();
        if (file.exists() && file.delete()) {
            manager.totalSize.addAndGet(-fileSize);
            manager.fileCount.addAndGet(-1);
        }
    }

    public class ACacheManager {

        /**
         * 缓存文件夹
         */
        public final File cacheDir;
        /**
         * 当前缓存的总大小
         */
        public final AtomicLong totalSize;
        /**
         * 当前缓存的文件数量
         */
        public final AtomicInteger fileCount;
        /**
         * 上限：缓存的总大小
         */
        public final long sizeLimit;
        /**
         * 上限：缓存的文件数量
         */
        public final int countLimit;
        /**
         * 缓存的文件的前一次使用时间
         */
        public final Map<File, Long> fileTimes = MapAndStringHelpers.synchronizedMap();

        public ACacheManager(final File cacheDir) {
            this.cacheDir = cacheDir;
            // 50,000,000 bytes; the count limit is Integer.MAX_VALUE, which fileCount + 1 can
            // never exceed, so only the size limit ever evicts.
            this.sizeLimit = 50 * 1000 * 1000L;
            this.countLimit = Integer.MAX_VALUE;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            // 后台统计已有缓存文件的大小与数量
            new Thread(new ActionDispatcher(0, this)).start();
        }

        /**
         * Called after a file is written: makes room under the count limit, then evicts oldest
         * files until the current total plus this file fits, adds the file's size and stamps its
         * use time. Example: total 49,990,000 plus a 20,000-byte file is 50,010,000, over the
         * limit, so the oldest is evicted; if it held 15,000 bytes, 49,975,000 + 20,000 =
         * 49,995,000 fits and the loop stops.
         */
        public static void put(ACacheManager manager, File file) {
            int curFileCount = manager.fileCount.get();
            while (curFileCount + 1 > manager.countLimit) {
                manager.totalSize.addAndGet(-manager.evictOldest());
                curFileCount = manager.fileCount.addAndGet(-1);
            }
            manager.fileCount.addAndGet(1);

            long fileSize = file.length();
            long curTotalSize = manager.totalSize.get();
            while (curTotalSize + fileSize > manager.sizeLimit) {
                curTotalSize = manager.totalSize.addAndGet(-manager.evictOldest());
            }
            manager.totalSize.addAndGet(fileSize);

            long currentTimeMillis = System.currentTimeMillis();
            file.setLastModified(currentTimeMillis);
            manager.fileTimes.put(file, currentTimeMillis);
        }

        /**
         * The file name is the decimal hashCode of the key, e.g. "a" becomes "97"; keys with equal
         * hash codes share one file, and negative hashes give names starting with '-'.
         */
        public final File get(String key) {
            return new
                    File(cacheDir, key.hashCode() + "");
        }

        /**
         * 清除最老的数据缓存文件
         * @return 被清除文件的大小
         */
        public final long evictOldest() {
            // Returns 0 when nothing is tracked, leaving the caller's total unchanged.
            if (fileTimes.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
            File oldestFile;
            // The linear scan for the smallest recorded time holds the fileTimes lock; the delete
            // runs after the lock is released.
            synchronized (fileTimes) {
                oldestFile = null;
                Long time = null;
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        time = entry.getValue();
                    } else {
                        long entryTime = entry.getValue();
                        if (entryTime < time) {
                            oldestFile = entry.getKey();
                            time = entryTime;
                        }
                    }
                }
            }
            // The size is read before deleting and returned even when delete fails, while the
            // entry is removed only after a successful delete or when its file is already gone
            // (a missing key that was read), so such an entry cannot stay the oldest.
            long fileSize = oldestFile.length();
            if (oldestFile.delete() || !oldestFile.exists()) {
                fileTimes.remove(oldestFile);
            }
            return fileSize;
        }

    }

    public static class Utils {
        public static boolean hasExpiryHeader(byte[] bytes) {
            // A header needs more than 15 bytes, '-' at index 13 and a first space after index 14,
            // so at least one lifetime digit sits between '-' and the space; "0000000001000-60 x"
            // has its space at 16 and passes.
            if (bytes == null || bytes.length <= 15 || bytes[13] != '-') {
                return false;
            }

            // 头部格式：13 位保存时间、'-'、有效秒数，再以 ' ' 结束
            int index = -1;
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] == ' ') {
                    index = i;
                    break;
                }
            }
            return index > 14;
        }

        /**
         * count is the exclusive end index, not a length: subBytes(b, 14, 16) copies bytes 14 and
         * 15; when src is shorter the remaining bytes stay zero, and an end before begin throws.
         */
        public static byte[] subBytes(byte[] src, int begin, int count) {
            int size = count - begin;
            if (size < 0) {
                throw new IllegalArgumentException(begin + " > " + count);
            }
            byte[] bs = new byte[size];
            System.arraycopy(src, begin, bs, 0, Math.min(src.length - begin, size));
            return bs;
        }

        public static boolean isExpired(byte[] bytes) {
            String[] time = null;
            if (hasExpiryHeader(bytes)) {
                time = new
                        String[2];
                byte[] timeBytes = subBytes(bytes, 0, 1 + 12);
                time[0] = new String(timeBytes);
                int index = -1;
                for (int i = 0; i < bytes.length; i++) {
                    if (bytes[i] == ' ') {
                        index = i;
                        break;
                    }
                }
                // The lifetime is the bytes between '-' at 13 and the first space, after the save
                // time in bytes 0 to 12.
                timeBytes = subBytes(bytes, 1 + 13, index);
                time[1] = new String(timeBytes);
            }
            if (time != null && time.length == 2) {
                String timeHeader = time[0];

                while (timeHeader.startsWith("0"))
                    timeHeader = timeHeader.substring(1, timeHeader.length());

                Long timeHeaderMillis = Long.valueOf(timeHeader);
                Long expiredTimeMillis = Long.valueOf(time[1]);

                // Expired once now passes the save time plus the lifetime in milliseconds: saved
                // at 1000 with lifetime 60, it expires when the clock passes 61000.
                if (System.currentTimeMillis() > timeHeaderMillis + expiredTimeMillis * 1000) {
                    return true;
                }
            }
            return false;
        }
    }
}
