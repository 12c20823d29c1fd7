/*
 * Callback contract that receives a single string message through onMessage.
 */
package app.cache;

public interface MessageCallback {
  void onMessage(String message);
}
