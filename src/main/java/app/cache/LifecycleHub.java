/*
 * Callback contract that receives a single string message through onMessage.
 */
package app.cache;

public interface LifecycleHub {
  void onMessage(String msg);
}
