/*
 * Callback telling a caller whether a reward video earned its reward, with the caller's tag.
 */
package gamelib.api;

public interface IRewardCall {
    void onReward(boolean rewarded, String tag);
}
