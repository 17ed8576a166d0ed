/*
 * Stores ad files under the cache folder of the context that AdSdkCore holds, with one subfolder
 * per ad id and each file named from its URL's hash code. cache downloads a URL once and returns
 * the stored file on later calls. isCached and getCachedFile look a file up without the network,
 * and deleteFile empties an ad's folder. A download goes to a .part file first and is renamed into
 * place only when complete, so lookups never see a partial file.
 */
package ads.manager;

import ads.common.http.HttpRequestConfig;
import com.glossomads.error.AdType;
import com.glossomads.exception.CacheException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ad video cache: files downloaded from their URL into the app's cache folder, one folder per
 * ad id.
 */
public class AdCacheManager {
    private static class CacheHolder {
        /**
         * Created on the first getInstance call; class loading makes sure this happens once.
         */
        private static final AdCacheManager instance = new AdCacheManager();
    }

    public static AdCacheManager getInstance() {
        return CacheHolder.instance;
    }

    private AdCacheManager() {
    }

    public String getCacheDirectory() {
        return new File(AdSdkCore.getInstance().getContext().getCacheDir(), "ads").getPath();
    }

    private File fileFor(String url, String adId) {
        // The same URL and ad id always give the same path. Integer.toHexString prints a negative
        // hash as eight hex digits in two's complement, so -1 becomes ffffffff.
        return new File(new File(getCacheDirectory(), adId), Integer.toHexString(url.hashCode()));
    }

    public boolean isCached(String url, String adId) {
        return fileFor(url, adId).isFile();
    }

    /** The cached file; an INVALID_FILE error when it is not cached. */
    public File getCachedFile(String url, String adId) {
        File file = fileFor(url, adId);
        if (!file.isFile()) {
            // AdType is thrown here with no throws clause, so it is an unchecked error carrying
            // INVALID_FILE.
            throw new AdType(AdType.INVALID_FILE, "not cached: " + url);
        }
        return file;
    }

    /** The cached file, downloaded first when it is not cached yet. */
    public synchronized File cache(String url, String adId) throws CacheException {
        // The lock on the instance keeps two downloads from writing the same .part file at once.
        // An already cached file is returned without touching the network.
        File file = fileFor(url, adId);
        if (file.isFile()) {
            return file;
        }
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(HttpRequestConfig.timeoutMillis);
            connection.setReadTimeout(HttpRequestConfig.timeoutMillis);
            // Any status other than 200, redirects included, fails the download.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // If the rename fails, the catch below removes the part and no file is left.
            if (!part.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            // Every failure, runtime errors included, ends as a CacheException after the partial
            // file is deleted.
            part.delete();
            throw new CacheException("download of " + url + " failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Deletes the files cached for this ad id. */
    public void deleteFile(String adId) {
        File[] files = new File(getCacheDirectory(), adId).listFiles();
        // listFiles returns null when the folder is missing, so nothing is deleted then. The
        // folder itself is always kept.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }
}
