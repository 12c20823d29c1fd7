/*
 * Callback contract that receives a single string message through onMessage.
 */
package app.cache;

public interface StatusCallback {
  void onMessage(String msg);
}
