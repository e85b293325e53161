// Stand-in for the ads SDK's RewardItem (the SDK is not served here): the app reads none of it.
package com.google.android.gms.ads.reward;

/**
 * The SDK's RewardItem also has getType and getAmount.
 */
public interface RewardItem {
}
