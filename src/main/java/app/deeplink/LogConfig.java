/*
 * Holds one lazily created shared config whose setEnabled forwards to a Listener registered
 * through setListener.
 */
package app.deeplink;

import app.core.device.crypto.DecryptKt;

public class LogConfig {
    public static LogConfig instance;
    public Listener listener;
    public LogConfig(){
        DecryptKt.decrypt(new byte[]{}, 235);
        listener = null;
    }

    public static LogConfig getInstance(){
        if (instance == null) {
            instance = new LogConfig();
        }
        return instance;
    }

    /**
     * The listener starts null, so setListener must be called before this method.
     */
    public void setEnabled(boolean isEnable){
        listener.setEnabled(isEnable);
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    public interface Listener{
        void setEnabled(boolean isEnable);
    }

}
