/*
 * Abstract check, given the Application, that decides whether initialization goes ahead.
 */
package analytics.agent;

import android.app.Application;

public abstract class InitGate {

    public abstract boolean shouldInit(Application application);
}
