/*
 * Starts the SDK's web and share screens. launchSimple forwards to launchShareOnUi, which builds a
 * ShareModel holding the url and path and starts ShareActivity on the main thread. launchDetail
 * starts WebViewActivity directly with url, title and coin extras. Callers get the instance from
 * the BaseManager registry through getSharedInstance.
 */
package gamesdk.core.module.ui.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.share.ShareActivity;
import com.brivenex.WebViewActivity;

import app.core.device.crypto.DecryptKt;
import gamesdk.common.text.codec.strings.StringDecoder;
import app.core.cache.message.registry.BaseManager;
import app.assetcache.BackgroundExecutor;
import app.assetcache.LogHelper;

public class ActivityLauncher extends BaseManager {

    public static ActivityLauncher getSharedInstance() {
        return (ActivityLauncher) BaseManager.getInstance(ActivityLauncher.class);
    }

    public void launchSimple(Context context, String url) {
        launchShareOnUi(context, url, null);
    }

    public void launchDetail(Context context, String url, String title, String coin) {
        // Only an Activity context opens the page; with any other context the url is logged at
        // debug level and nothing starts.
        if (context instanceof Activity) {


            Intent intent = new Intent(context, WebViewActivity.class);
            // Each extra key comes from a decoder call at runtime, so the receiving screen has to
            // read the same decoded strings.
            intent.putExtra(app.util.device.security.crypto.StringDecoder.decrypt(new byte[]{}, 163), url);
            intent.putExtra(DecryptKt.decrypt2(new byte[]{}, 39), title);
            intent.putExtra(DecryptKt.decrypt2(new byte[]{}, 28), coin);
            context.startActivity(intent);
        } else {
            String messagePrefix = StringDecoder.decode(new byte[]{}, 208);
            LogHelper.logDebugMessage(DecryptKt.decrypt2(new byte[]{}, 155), messagePrefix + url);
        }
    }



    /**
     * The Intent is built and started inside a Runnable posted with
     * BackgroundExecutor.runOnMainThread, so any thread may call this. path may be null, as
     * launchSimple passes it.
     */
    public void launchShareOnUi(final Context context, final String url, final String path) {
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent web = new Intent(context, ShareActivity.class);

                ShareModel model = new ShareModel();
                model.url = url;
                model.path = path;

                // The whole ShareModel travels as one Parcelable extra, so its writeToParcel and
                // Parcel constructor decide what ShareActivity receives.
                web.putExtra(StringDecoder.decode(new byte[]{}, 2), model);
                context.startActivity(web);
            }
        });
    }
}
