/*
 * Gets the image for an ad slot ready. It asks AdManager for the slot's AdData and then downloads
 * the first page URL, reuses a bitmap already held, or reports an error. Once a bitmap is known,
 * its width and height are written as strings into the data's extras map. The download is
 * asynchronous, and its callback holds on to both slot and data. Failures go to slot.reportError
 * as two message strings followed by two empty strings.
 */
package app.image.core.load;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.cache.message.image.AdData.LoadCallback;
import app.assetcache.LogHelper;
import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import app.ad.core.widget.AdData;
import adsdk.shared.base.common.strings.StringDecoder;
import adsdk.shared.base.common.strings.StringDecryptor;

public class ImageLoadHelper {
    /**
     * A null slot returns silently, with nothing reported.
     */
    public static void loadImage(final AdSlot slot) {
        if (slot == null) {
            return;
        }
        // Without an ad source there is nothing to load, so an error is reported on the slot and
        // the method stops.
        final AdData data = AdManager.getManager().createAdSource(slot);
        if (data == null) {
            slot.reportError(StringDecryptor.decrypt2(new byte[]{}, 13), StringDecryptor.decrypt2(new byte[]{}, 10),
                    "", "");
            return;
        }
        // When pages exist, only the first entry is used, cast to a String URL; any further pages
        // are ignored.
        if (data.getPages() != null && data.getPages().size() > 0) {
            String url = (String) data.getPages().get(0);
            app.core.cache.message.image.AdData.getInstance().loadImage(AdManager.getManager().getApplication(),
                    url, new LoadCallback() {
                        @Override
                        public void onLoadSuccess(String url, Bitmap bitmap) {
                            // The bitmap is stored only if the data has none yet, so an image set
                            // earlier is never replaced. Extras and logs are written only in that
                            // case.
                            if (bitmap != null && data.getBitmap() == null) {
                                data.setBitmap(bitmap);
                                AdSlot adSlot = data;
                                if (adSlot != null) {
                                    HashMap<String, String> map = adSlot.getExtras();
                                    if (map != null) {
                                        // For example, a 640 by 480 bitmap stores "640" and "480"
                                        // under the two extras keys.
                                        String s = String.valueOf(bitmap.getWidth());
                                        map.put(StringDecoder.decrypt2(new byte[]{}, 84), s);
                                        String s1 = String.valueOf(bitmap.getHeight());
                                        map.put(StringDecryptor.decrypt2(new byte[]{}, 32), s1);
                                        // The debug log shows the original slot's extras and type,
                                        // then a second line gives the bitmap size.
                                        String msg = StringDecoder.decrypt2(new byte[]{}, 144) + slot.getExtras()
                                                + StringDecryptor.decrypt2(new byte[]{}, 24) + slot.getType();
                                        LogHelper.logDebugDetail(StringDecryptor.decrypt2(new byte[]{}, 169), msg);
                                        String msgSize = StringDecryptor.decrypt2(new byte[]{}, 77) + bitmap.getWidth()
                                                + StringDecryptor.decrypt2(new byte[]{}, 99) + bitmap.getHeight();
                                        LogHelper.logDebugDetail(StringDecryptor.decrypt2(new byte[]{}, 25), msgSize);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoadFail(String url, String errorMsg) {
                            slot.reportError(StringDecryptor.decrypt2(new byte[]{}, 5),
                                    StringDecryptor.decrypt2(new byte[]{}, 21) + url
                                            + StringDecoder.decrypt2(new byte[]{}, 190) + errorMsg,
                                    "", "");
                        }
                    });
        } else if (data.getBitmap() != null) {
            AdSlot adSlot = data;
            if (adSlot != null) {
                HashMap<String, String> map = adSlot.getExtras();
                if (map != null) {
                    String s = String.valueOf(data.getBitmap().getWidth());
                    map.put(StringDecoder.decrypt2(new byte[]{}, 84), s);
                    String s1 = String.valueOf(data.getBitmap().getHeight());
                    map.put(StringDecryptor.decrypt2(new byte[]{}, 32), s1);
                }
            }
        } else if (TextUtils.isEmpty(data.getLocalPath())
                && data.getError() == null
                && !TextUtils.equals(data.getUrl(), StringDecryptor.decrypt2(new byte[]{}, 120))) {
            slot.reportError(StringDecryptor.decrypt2(new byte[]{}, 185),
                    StringDecryptor.decrypt2(new byte[]{}, 138), "", "");
        }
    }
}
