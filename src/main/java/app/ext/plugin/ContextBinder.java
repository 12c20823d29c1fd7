/*
 * Abstract Context bind and unbind contract, with public bound and ready flags left to subclasses
 * and callers.
 */
package app.ext.plugin;

import android.content.Context;

public abstract class ContextBinder {

    public boolean bound;
    public boolean ready;

    public abstract void bindContext(Context context);

    public abstract void unbindContext(Context context);
}
