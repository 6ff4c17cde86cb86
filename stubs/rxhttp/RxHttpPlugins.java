/*
 * Stand-in for the HTTP library's cache settings (rxhttp.RxHttpPlugins): answers kept on disk
 * (Glide's DiskLruCache), keyed by address and form less the left-out parameters, read as the mode
 * says.
 */
package rxhttp;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okio.ByteString;
import rxhttp.wrapper.cache.CacheMode;

public class RxHttpPlugins {
    private static DiskLruCache cache;
    private static CacheMode mode;
    private static final Set<String> excluded = new HashSet<>();

    /** Keeps answers in dir, at most maxSize bytes, read back as cacheMode says. */
    public static synchronized void setCache(File dir, long maxSize, CacheMode cacheMode) {
        try {
            cache = DiskLruCache.open(dir, 1, 1, maxSize);
            mode = cacheMode;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Leaves these parameters out of the cache key. */
    public static synchronized void setExcludeCacheKeys(String... keys) {
        excluded.addAll(Arrays.asList(keys));
    }

    public static synchronized String key(String url, Map<String, ?> params) {
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, ?> param : new TreeMap<>(params).entrySet()) {
            if (!excluded.contains(param.getKey())) {
                key.append('&').append(param.getKey()).append('=').append(param.getValue());
            }
        }
        return ByteString.encodeUtf8(key.toString()).md5().hex();
    }

    public static synchronized void put(String key, String body) throws IOException {
        DiskLruCache.Editor editor = cache == null ? null : cache.edit(key);
        if (editor != null) {
            editor.set(0, body);
            editor.commit();
        }
    }

    /** The kept answer for a request whose network call failed, or null. */
    public static synchronized String get(String key) throws IOException {
        if (cache == null || mode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
            return null;
        }
        DiskLruCache.Value value = cache.get(key);
        return value == null ? null : value.getString(0);
    }
}
