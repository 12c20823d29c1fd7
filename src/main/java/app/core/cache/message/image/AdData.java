/*
 * Downloads images over HTTP, stores them as files in an app-private directory named by a digest
 * of the URL, and hands decoded bitmaps to callbacks. Every load request ends up in fetchImage,
 * which takes one of three paths. If the file is already on disk it is decoded in loadFromCache on
 * the TaskExecutor. If a download for the same URL is already running, the callback joins it.
 * Otherwise a new OkHttp download starts, and its bytes may be downsampled and recompressed before
 * saveToDisk records the path in pathCache. dispatchBitmap and dispatchFailure post to the
 * CacheHub handler, notify each callback waiting in pendingCallbacks and then drop that URL's
 * entry, so pendingCallbacks is shared by the calling thread, OkHttp threads and the handler
 * thread.
 */
package app.core.cache.message.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.cache.message.registry.BaseManager;
import app.task.Task;
import app.core.cache.message.task.TaskExecutor;
import app.assetcache.CacheHub;
import app.assetcache.DigestUtils;
import app.assetcache.LogHelper;
import app.core.device.crypto.DecryptKt;
import app.device.crypto.text.decode.StringDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Singleton-style manager whose instance is obtained from the BaseManager registry. Its state is
 * the URL-to-path LRU, one HTTP client and the map of callbacks waiting for downloads.
 */
public class AdData extends BaseManager {
    // url -> path of the cached file on disk
    public LruCache<String, String> pathCache = new LruCache<>(500);
    /**
     * One client is shared by every download. enqueue runs its Callback on the client's own worker
     * threads, so the whole decode and save work below runs off the caller's thread.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    // url -> callbacks waiting while the download is in flight
    public ConcurrentHashMap<String, Set<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    @Deprecated
    public AdData() {
        new LruCache<>(500);
    }

    /**
     * Looks up the registered instance for this class and casts it.
     */
    public static AdData getInstance() {
        return (AdData) getInstance(AdData.class);
    }

    /**
     * Convenience entry point that passes a preferredDimension of 2.
     */
    public void loadImage(Context context, String url, LoadCallback callback) {
        loadImageWithPriority(context, url, 2, callback);
    }

    /**
     * Passes only context, url and callback on to fetchImage.
     */
    public void loadImageWithPriority(
            Context context,
            String url,
            int preferredDimension,
            LoadCallback callback) {
        fetchImage(context, url, callback);
    }

    /**
     * The branch order matters. A decodable cached file wins first. Then an in-flight download is
     * joined, so one URL is fetched once no matter how many callers ask while it runs.
     */
    public void fetchImage(Context context, String url, LoadCallback callback) {
        // hasCachedFile fully decodes the cached file on the calling thread just to confirm it is
        // usable.
        if (hasCachedFile(url)) {
            LogHelper.report(StringDecoder.dismiss(new byte[] {}, 13), DecryptKt.decrypt2(new byte[] {}, 233) + url);
            loadFromCache(url, callback);
        } else if (pendingCallbacks.containsKey(url)) {
            LogHelper.report(DecryptKt.decrypt2(new byte[] {}, 65), DecryptKt.decrypt2(new byte[] {}, 237) + url);
            Set<LoadCallback> callbacks = pendingCallbacks.get(url);
            if (callbacks == null) {
                callbacks = new HashSet<>();
            }
            callbacks.add(callback);
        } else {
            try {
                // The pending entry is registered before the request is built. A second call for
                // the same URL arriving meanwhile then takes the join branch, and any failure
                // below still finds the entry to notify.
                Set<LoadCallback> callbacks = new HashSet<>();
                callbacks.add(callback);
                pendingCallbacks.put(url, callbacks);
                String processedUrl = url;
                // lastIndexOf returns -1 when the separator is absent, so splitIndex becomes 0 and
                // the URL is used unchanged. When the separator is found at index 20, the tail
                // starts at index 21.
                int splitIndex = url.lastIndexOf(StringDecoder.dismiss(new byte[] {}, 206)) + 1;
                if (splitIndex > 0) {
                    String tail = url.substring(splitIndex);
                    // Only the last segment is encoded, and only when needsEncoding finds a match
                    // in it. The prefix is kept verbatim so the scheme and host stay intact.
                    String encodedPart =
                            needsEncoding(tail)
                                    ? URLEncoder.encode(tail, DecryptKt.decrypt2(new byte[] {}, 153))
                                    : tail;
                    processedUrl = url.substring(0, splitIndex) + encodedPart;
                }
                Request.Builder requestBuilder =
                        new Request.Builder();
                requestBuilder.get();
                requestBuilder.url(processedUrl);
                Request downloadRequest = requestBuilder.build();
                LogHelper.report(StringDecoder.dismiss(new byte[] {}, 31), StringDecoder.dismiss(new byte[] {}, 250) + url);
                LogHelper.report(StringDecoder.dismiss(new byte[] {}, 52), StringDecoder.dismiss(new byte[] {}, 166) + processedUrl);
                httpClient
                        .newCall(downloadRequest)
                        .enqueue(
                                new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // A transport failure, such as no connection or a timeout,
                                        // fails every callback waiting on this URL.
                                        dispatchFailure(url, DecryptKt.decrypt2(new byte[] {}, 28) + e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        try {
                                            // The whole body is buffered in memory, because it is
                                            // read three times: for bounds, for decoding and for
                                            // saving.
                                            byte[] data = response.body().bytes();
                                            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                                            // A bounds-only decode fills outWidth and outHeight
                                            // without allocating pixels. calcInSampleSize needs
                                            // those dimensions.
                                            decodeOptions.inJustDecodeBounds = true;
                                            ByteArrayInputStream tempStream = new ByteArrayInputStream(data);
                                            BitmapFactory.decodeStream(tempStream, null, decodeOptions);
                                            tempStream.close();
                                            int originalSize = data.length;
                                            int maxSizeWithAlpha = 80 * 1024;
                                            // This is a byte-size estimate against an 80 KB
                                            // (81920-byte) budget. 50000 bytes gives 50000/81920 -
                                            // 1 = -1, and 200000 bytes gives 2 - 1 = 1.
                                            int estimatedScaleFactor = originalSize / maxSizeWithAlpha - 1;
                                            // Width -1 with height 262144 makes the height
                                            // argument a pixel budget. A 1024x1024 image gives
                                            // ceil(sqrt(1048576/262144)) = 2, so the sample size
                                            // is 2. A 512x512 image gives 1.
                                            int calculatedSampleSize =
                                                    calcInSampleSize(decodeOptions, -1, 256 * 1024);
                                            decodeOptions.inSampleSize = calculatedSampleSize;
                                            // Sampling by n keeps about 1/n² of the pixels, so the
                                            // estimate is redone on the reduced size. For 400000
                                            // bytes at sample 2: 400000/4 = 100000, then
                                            // 100000/81920 = 1, minus 1 gives 0.
                                            if (calculatedSampleSize > 1) {
                                                estimatedScaleFactor =
                                                        originalSize
                                                                / (calculatedSampleSize * calculatedSampleSize)
                                                                / maxSizeWithAlpha
                                                                - 1;
                                            }
                                            LogHelper.report(StringDecoder.dismiss(new byte[] {}, 77), StringDecoder.dismiss(new byte[] {}, 106) + formatSize(originalSize));
                                            if (estimatedScaleFactor > 1) {
                                                LogHelper.report(DecryptKt.decrypt2(new byte[] {}, 67), StringDecoder.dismiss(new byte[] {}, 3) + decodeOptions.inSampleSize);
                                            }
                                            decodeOptions.inJustDecodeBounds = false;
                                            // With a sample size of 1 the estimate is negative
                                            // only when the original is under 81920 bytes. Such
                                            // images are stored as downloaded, without
                                            // re-encoding.
                                            if (calculatedSampleSize < 2 && estimatedScaleFactor < 0) {
                                                // small image: keep the original bytes
                                                LogHelper.report(DecryptKt.decrypt2(new byte[] {}, 129), StringDecoder.dismiss(new byte[] {}, 83));
                                                // saveToDisk updates pathCache only if the write
                                                // succeeds, so the lookups below can be null.
                                                saveToDisk(context, url, data);
                                                LogHelper.report(
                                                        StringDecoder.dismiss(new byte[] {}, 146),
                                                        StringDecoder.dismiss(new byte[] {}, 224) + pathCache.get(url));
                                                if (pathCache.get(url) != null) {
                                                    File cachedFile = new File(pathCache.get(url));
                                                    LogHelper.report(
                                                            DecryptKt.decrypt2(new byte[] {}, 153),
                                                            cachedFile.exists()
                                                                    + DecryptKt.decrypt2(new byte[] {}, 139)
                                                                    + pathCache.get(url)
                                                                    + DecryptKt.decrypt2(new byte[] {}, 34)
                                                                    + cachedFile.getTotalSpace());
                                                }
                                                if (BitmapFactory.decodeFile(pathCache.get(url)) == null) {
                                                    LogHelper.report(DecryptKt.decrypt2(new byte[] {}, 250), DecryptKt.decrypt2(new byte[] {}, 3));
                                                    decodeBitmap(data);
                                                }
                                                // The full-size bitmap is decoded from the in-memory
                                                // bytes. On success it is dispatched and this path
                                                // returns before the Glide fallback.
                                                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                                                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                                                stream.close();
                                                if (bitmap != null) {
                                                    dispatchBitmap(url, bitmap);
                                                    return;
                                                }
                                                // This fallback lets Glide fetch the original URL.
                                                // future.get() blocks this OkHttp worker until Glide
                                                // finishes, and any error is only printed, so the
                                                // code falls through to the failure dispatch.
                                                Future<Bitmap> future =
                                                        Glide.with(context).asBitmap().load(url).submit();
                                                Bitmap glideBitmap = null;
                                                try {
                                                    glideBitmap = future.get();
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                                if (glideBitmap != null) {
                                                    dispatchBitmap(url, glideBitmap);
                                                    return;
                                                }
                                            } else {
                                                // Large images are decoded with the inSampleSize
                                                // from the bounds pass, which lowers the memory used
                                                // for the pixels.
                                                ByteArrayInputStream stream1 = new ByteArrayInputStream(data);
                                                Bitmap bitmap = BitmapFactory.decodeStream(stream1, null, decodeOptions);
                                                stream1.close();
                                                if (bitmap != null) {
                                                    LogHelper.report(StringDecoder.dismiss(new byte[] {}, 200), DecryptKt.decrypt2(new byte[] {}, 91));
                                                    // The bitmap is re-encoded to disk before dispatch
                                                    // because dispatchBitmap recycles the bitmap after
                                                    // copying it for each callback. Calling them in the
                                                    // opposite order would hand compressBitmap a
                                                    // recycled bitmap.
                                                    compressBitmap(context, 90, url, bitmap);
                                                    dispatchBitmap(url, bitmap);
                                                    return;
                                                }
                                            }
                                            // Reached when no decode attempt produced a bitmap.
                                            dispatchFailure(url, DecryptKt.decrypt2(new byte[] {}, 205));
                                        } catch (Throwable ex) {
                                            ex.printStackTrace();
                                            dispatchFailure(url, StringDecoder.dismiss(new byte[] {}, 168) + ex.getMessage());
                                        }
                                    }
                                });
            } catch (Throwable ex) {
                // Errors while building the request, such as OkHttp rejecting a malformed URL,
                // land here. The pending entry already exists, so its callbacks are failed and it
                // is removed.
                dispatchFailure(url, StringDecoder.dismiss(new byte[] {}, 71) + ex.getMessage());
            }
        }
    }

    /**
     * Both conditions must hold: the LRU still maps the URL, and the file decodes. A deleted or
     * corrupt file makes decodeFile return null, so this returns false and a fresh download
     * starts.
     */
    public final boolean hasCachedFile(String url) {
        return pathCache.get(url) != null && BitmapFactory.decodeFile(pathCache.get(url)) != null;
    }

    /**
     * Re-encodes the bitmap toward an 80 KB target and saves the result under imageUrl. Images
     * with alpha keep PNG; the rest use JPEG with falling quality. It returns the bitmap that was
     * actually encoded, which may be a downsampled copy.
     */
    public final Bitmap compressBitmap(Context context, int quality, String imageUrl, Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap.hasAlpha()) {
                LogHelper.report(StringDecoder.dismiss(new byte[] {}, 94), StringDecoder.dismiss(new byte[] {}, 172));
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
                // PNG is lossless, so quality cannot shrink it. The only lever is fewer pixels,
                // which is why an oversized result is resampled.
                if (baos.toByteArray().length > (80 * 1024)) {
                    LogHelper.report(DecryptKt.decrypt2(new byte[] {}, 138), DecryptKt.decrypt2(new byte[] {}, 121) + formatSize(baos.toByteArray().length));
                    BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
                    scaleOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(
                            new ByteArrayInputStream(baos.toByteArray()), null, scaleOptions);
                    // The budget here is 65536 pixels. A 1024x1024 image gives
                    // ceil(sqrt(1048576/65536)) = 4, so it is decoded at a quarter of its width
                    // and height.
                    scaleOptions.inSampleSize =
                            calcInSampleSize(scaleOptions, -1, 64 * 1024);
                    scaleOptions.inJustDecodeBounds = false;
                    // RGB_565 halves the memory per pixel but has no alpha channel, so transparent
                    // areas are lost in the re-encoded PNG.
                    scaleOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap =
                            BitmapFactory.decodeStream(
                                    new ByteArrayInputStream(baos.toByteArray()), null, scaleOptions);
                    // The buffer is cleared so that only the smaller encoding is saved.
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
                }
            } else {
                LogHelper.report(StringDecoder.dismiss(new byte[] {}, 199), StringDecoder.dismiss(new byte[] {}, 11));
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                // always one pass at quality 90, then lower the quality until the data is small enough
                for (; (baos.toByteArray().length > (80 * 1024) && quality > 5) || quality == 90; quality -= 5) {
                    baos.reset();
                    bitmap.compress(compressFormat, quality, baos);
                }
            }
            // The buffer is written whatever its final size, so the file may still exceed the
            // target.
            saveToDisk(context, imageUrl, baos.toByteArray());
            baos.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Decodes at full size (inSampleSize 1) and returns null when the bytes are not a decodable
     * image. The stream is closed in finally even if decoding throws. The SoftReference is
     * dereferenced while the local still holds the bitmap strongly, so the decoded bitmap is what
     * is returned.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        SoftReference<Bitmap> srcReference = null;
        ByteArrayInputStream bais = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            bais = new ByteArrayInputStream(data);
            Bitmap bitmap = BitmapFactory.decodeStream(bais, null, options);
            srcReference = new SoftReference<>(bitmap);
            Bitmap bitmap1 = srcReference.get();
            return bitmap1;
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The pattern is compiled on every call. find() returns true when the pattern matches anywhere
     * in the string, not only when it matches the whole string.
     */
    public boolean needsEncoding(String url) {
        Matcher matcher = Pattern.compile(DecryptKt.decrypt2(new byte[] {}, 163)).matcher(url);
        return matcher.find();
    }

    /**
     * The file name is a digest of the URL, so saving the same URL again overwrites the same file.
     * getDir with MODE_PRIVATE places the directory in app-private storage and creates it if
     * needed.
     */
    public final void saveToDisk(Context context, String url, byte[] data) {
        File cacheDir = context.getDir(DecryptKt.decrypt2(new byte[] {}, 0), Context.MODE_PRIVATE);
        // When pathCache is empty, for example on the first save after the process starts,
        // ensureDir deletes every existing file in the directory. The LRU has no paths for them,
        // so they could not be looked up anyway.
        ensureDir(cacheDir);
        try {
            String key = DigestUtils.digest(url);
            File cacheFile = new File(cacheDir.getAbsolutePath(), key);
            LogHelper.report(DecryptKt.decrypt2(new byte[] {}, 171), StringDecoder.dismiss(new byte[] {}, 74) + cacheFile.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(cacheFile);
            try {
                fos.write(data);
                LogHelper.report(DecryptKt.decrypt2(new byte[] {}, 63), DecryptKt.decrypt2(new byte[] {}, 111) + formatSize(cacheFile.length()));
                fos.flush();
            } finally {
                fos.close();
            }
            // The path is recorded only after the stream is closed without an IOException. A
            // failed write leaves pathCache unchanged and is only logged.
            pathCache.put(url, cacheFile.getAbsolutePath());
        } catch (IOException e) {
            String errMsg = DecryptKt.decrypt2(new byte[] {}, 158) + e.getMessage();
            LogHelper.report(StringDecoder.dismiss(new byte[] {}, 92), errMsg);
        }
    }

    // creates the directory, or empties it when nothing is cached in memory yet
    public final void ensureDir(File dir) {
        // Entries evicted from the 500-entry LRU do not delete their files. Files are removed only
        // by this sweep while the in-memory map is empty.
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (pathCache.size() == 0) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Runs only while the URL still has a pending entry. The work is posted to the CacheHub
     * handler, so callbacks run on that handler's thread and not on the downloading thread.
     */
    public final void dispatchBitmap(String url, Bitmap bitmap) {
        if (pendingCallbacks.containsKey(url)) {
            CacheHub.getHandler()
                    .post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Set<LoadCallback> callbacks = pendingCallbacks.get(url);
                                    if (callbacks != null && callbacks.size() > 0) {
                                        for (LoadCallback cb : callbacks) {
                                            Bitmap b;
                                            try {
                                                // Each callback gets its own mutable copy because
                                                // the source bitmap is recycled after the loop.
                                                // Images with alpha are copied as ARGB_8888 and the
                                                // rest as RGB_565.
                                                Bitmap.Config config = bitmap.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                                                b = bitmap.copy(config, true);
                                                if (b != null) {
                                                    cb.onLoadSuccess(url, b);
                                                } else {
                                                    // A failed copy fails only this callback; the others
                                                    // in the set are still served.
                                                    cb.onLoadFail(url, StringDecoder.dismiss(new byte[] {}, 59));
                                                }
                                            } catch (Exception e) {
                                                cb.onLoadFail(url, DecryptKt.decrypt2(new byte[] {}, 210));
                                            }
                                        }
                                        // The set is cleared before recycling. After this point no
                                        // callback can reach the source bitmap, so callers must
                                        // not use the bitmap they passed in.
                                        callbacks.clear();
                                        if (bitmap != null && !bitmap.isRecycled()) {
                                            bitmap.recycle();
                                        }
                                    }
                                    // The entry is removed even if its set was empty. The next
                                    // fetchImage for this URL then starts a fresh download instead
                                    // of joining a finished one.
                                    removePending(url);
                                }
                            });
        }
    }

    public final void removePending(String url) {
        pendingCallbacks.remove(url);
    }

    /**
     * Delivers the same message to every waiting callback on the handler thread, then removes the
     * entry just as a success does.
     */
    public final void dispatchFailure(String url, String errMsg) {
        if (pendingCallbacks.containsKey(url)) {
            CacheHub.getHandler()
                    .post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Set<LoadCallback> callbacks = pendingCallbacks.get(url);
                                    if (callbacks != null && callbacks.size() > 0) {
                                        for (LoadCallback cb : callbacks) {
                                            cb.onLoadFail(url, errMsg);
                                        }
                                        callbacks.clear();
                                    }
                                    removePending(url);
                                }
                            });
        }
    }

    /**
     * With no cached path the callback fails synchronously on the caller's thread. Otherwise
     * decoding happens on the TaskExecutor and the result is posted to the handler.
     */
    public final void loadFromCache(final String url, final LoadCallback callback) {
        if (pathCache == null || pathCache.get(url) == null) {
            callback.onLoadFail(url, DecryptKt.decrypt2(new byte[] {}, 167));
            return;
        }
        TaskExecutor.getInstance()
                .submit(
                        new Task() {
                            @Override
                            public void doWork() {
                                // The path is looked up again inside the task, so it reflects the
                                // LRU as it is when the task runs.
                                final File file = new File(pathCache.get(url));
                                if (file.exists()) {
                                    try {
                                        LogHelper.report(DecryptKt.decrypt2(new byte[] {}, 166), StringDecoder.dismiss(new byte[] {}, 234) + pathCache.get(url));
                                        Bitmap originalBitmap = BitmapFactory.decodeFile(pathCache.get(url));
                                        LogHelper.report(StringDecoder.dismiss(new byte[] {}, 211), DecryptKt.decrypt2(new byte[] {}, 159) + (originalBitmap == null));
                                        if (originalBitmap != null) {
                                            LogHelper.report(
                                                    StringDecoder.dismiss(new byte[] {}, 204),
                                                    StringDecoder.dismiss(new byte[] {}, 180)
                                                            + originalBitmap.getByteCount()
                                                            + DecryptKt.decrypt2(new byte[] {}, 65)
                                                            + formatSize(originalBitmap.getByteCount()));
                                            Bitmap bitmap = originalBitmap;
                                            CacheHub.getHandler()
                                                    .post(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        // Exceptions thrown by the callback are caught and
                                                                        // printed so they do not escape the posted Runnable.
                                                                        callback.onLoadSuccess(url, bitmap);
                                                                    } catch (Throwable e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                        }
                                    } catch (Throwable e) {
                                        // Failures during decoding are reported through the
                                        // handler, matching the thread used for success.
                                        CacheHub.getHandler()
                                                .post(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                callback.onLoadFail(url, DecryptKt.decrypt2(new byte[] {}, 230));
                                                            }
                                                        });
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The LRU still names a path but the file is gone, for example
                                    // after the ensureDir sweep, so the load fails.
                                    CacheHub.getHandler()
                                            .post(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            callback.onLoadFail(url, StringDecoder.dismiss(new byte[] {}, 187));
                                                        }
                                                    });
                                }
                            }
                        });
    }

    /**
     * The height argument acts as a pixel budget: lowerBound = ceil(sqrt(w*h/height)). The width
     * argument acts as a minimum side: upperBound = min(floor(w/width), floor(h/width)). Passing
     * -1 disables a limit, giving 1 or 128. With width -1 the result is lowerBound, with both -1
     * it is 1, and if upperBound falls below lowerBound (for example 0 when the image is smaller
     * than width) lowerBound wins.
     */
    public static int calcSampleSize(BitmapFactory.Options options, int width, int height) {
        final double w = options.outWidth;
        final double h = options.outHeight;
        int lowerBound = (height == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / height));
        int upperBound = (width == -1) ? 128 : (int) Math.min(Math.floor(w / width), Math.floor(h / width));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (height == -1 && width == -1) {
            return 1;
        } else if (width == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * Rounds the raw sample size up to a value that suits BitmapFactory. Up to 8 it becomes the
     * next power of two: 3 gives 4 and 5 gives 8, while 0 or 1 give 1. Above 8 it becomes the next
     * multiple of 8: 9 gives 16 and 17 gives 24.
     */
    public static int calcInSampleSize(BitmapFactory.Options options,
            int width,
            int height) {
        int sampleSize = calcSampleSize(options, width, height);
        if (sampleSize <= 8) {
            int power = 1;
            while (power < sampleSize) {
                power <<= 1;
            }
            return power;
        }
        return 8 * ((sampleSize + 7) / 8);
    }

    /**
     * Receives exactly one call per request that reaches a result. For downloads the bitmap is a
     * per-callback copy; for cache hits it is the bitmap decoded from the file.
     */
    public interface LoadCallback {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFail(String url, String errMsg);
    }

    /**
     * Picks a unit band by thresholds of 1024, 1048576 and 1073741824 bytes. It divides by the
     * band's base, formats with the DecimalFormat pattern and appends the band's suffix. For
     * example, 1536 falls in the second band and becomes 1.5 before formatting. A size of 0
     * returns the fixed initial string without formatting.
     */
    public static String formatSize(final long size) {
        DecimalFormat df = new DecimalFormat(DecryptKt.decrypt2(new byte[] {}, 0x26));
        String fileSizeString = StringDecoder.dismiss(new byte[] {}, 0x21);
        if (size == 0) {
            return fileSizeString;
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + DecryptKt.decrypt2(new byte[] {}, 0xC2);
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + StringDecoder.dismiss(new byte[] {}, 0x47);
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + StringDecoder.dismiss(new byte[] {}, 0xFC);
        } else {
            fileSizeString = df.format((double) size / 1073741824) + DecryptKt.decrypt2(new byte[] {}, 0x78);
        }
        return fileSizeString;
    }
}
