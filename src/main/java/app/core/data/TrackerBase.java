/*
 * Defines the set of calls an analytics backend must support: setup, activity and application
 * lifecycle, game levels, events, payments, user profiles, page views and uploads. Most methods
 * are abstract, so every concrete backend has to supply them. The application-level, page and
 * upload hooks have empty bodies, so a backend overrides only those it supports, and calls to the
 * rest do nothing.
 */
package app.core.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class TrackerBase {

    // <editor-fold desc="Init/debug methods">

    public abstract boolean init(Context context);
    /**
     * The flag is stored or applied by the subclass; this class sets no default.
     */
    public abstract void setDebugMode(boolean isDebugService);
    /**
     * Takes the OpenGL ES GL10 handle, so a backend can read rendering details from the current GL
     * context.
     */
    public abstract void setOpenGLContext(GL10 gl);

    // </editor-fold>

    // <editor-fold desc="Activity lifecycle methods">

    public abstract void onCreate(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onDestroy(Activity activity);
    /**
     * Mirrors the arguments of Activity.onActivityResult, so a host activity can forward its own
     * callback unchanged.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    // </editor-fold>

    // <editor-fold desc="Track Level methods">

    public abstract void startLevel(String level);
    /**
     * The player level is an int here, while the level methods around it name a level with a
     * String.
     */
    public abstract void setPlayerLevel(int level);
    public abstract void failLevel(String level, String reason);
    /**
     * The score is passed as a String, not a number, so any formatting is left to the caller.
     */
    public abstract void finishLevel(String level, String score);

    // </editor-fold>

    // <editor-fold desc="Track Event methods">

    public abstract void event(Context context, String event);
    /**
     * Overloads of event differ only in what they attach: nothing, a single label, or a map of
     * string parameters.
     */
    public abstract void event(Context context, String event, String label);
    public abstract void event(Context context, String event, HashMap<String, String> map);
    /**
     * Same as the map overload of event, plus an int value counted with the event.
     */
    public abstract void eventValue(Context context, String event, HashMap<String, String> map, int value);

    // </editor-fold>

    // <editor-fold desc="Track Payment methods">

    public abstract void pay(double cash, double realCurrency, int virtualCurrency);
    /**
     * A second pay overload that describes one product purchase: amount, product id, count, unit
     * price and currency type.
     */
    public abstract void pay(double amount, String productId, int count, double productPrice, int currencyType);
    public abstract void buy(String item, int count, double price);
    public abstract void use(String item, int count, double price);
    public abstract void bonus(String item, int count, double price, int currencyType);
    /**
     * This bonus overload records only a price and currency type, with no item or count.
     */
    public abstract void bonus(double price, int currencyType);

    // </editor-fold>

    // <editor-fold desc="Track Profile methods">

    public abstract void profileSignIn(String userId);
    /**
     * The overload with a provider names where the user signed in, alongside the user id.
     */
    public abstract void profileSignIn(String provider, String userId);
    public abstract void profileSignOff();

    // </editor-fold>

    // <editor-fold desc="Track Application methods">

    public void trackCustomParameter(String statisticsName) {}

    /**
     * The empty body makes this an optional hook: unless a subclass overrides it, the map is
     * ignored.
     */
    public void trackCommonParameter(Map<String, Object> paramsMap) {}

    public void setAccountId(String accountId) {}

    public void setFirstLaunchEvent(Context context, List<String> list) {}

    // </editor-fold>

    // <editor-fold desc="Page tracking methods">

    public void onPageStart(String pageName) {}

    /**
     * Empty by default, like onPageStart, so page tracking is off unless a subclass overrides
     * both.
     */
    public void onPageEnd(String pageName) {}

    // </editor-fold>

    // <editor-fold desc="Application lifecycle methods">

    public abstract void applicationAttachBaseContext(Application context);
    /**
     * Takes only the Application, the same as applicationAttachBaseContext above.
     */
    public abstract void applicationOnCreate(Application context);

    // </editor-fold>

    // <editor-fold desc="Upload methods">

    public void realTimeUpload(String name, HashMap<String, Object> paramsMap) {}
    /**
     * Empty by default, so crash reports are dropped by any backend that does not override this.
     */
    public void crashUpload(String crash, HashMap<String, Object> paramsMap) {}

    // </editor-fold>
}
