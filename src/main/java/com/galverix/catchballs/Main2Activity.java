/*
 * Shows a menu with two buttons that each start OpenGLES10Activity with a different "mode" extra
 * and then close this screen. The activity also listens for a rewarded video ad, which is held in
 * static fields that other code can reach. loadAd requests an ad, onRewardedVideoAdLoaded shows it
 * unless notShow is set, and closing the ad sets hasAdBeenShown. onCreate must run before loadAd,
 * because mAd is only assigned there.
 */
package com.galverix.catchballs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Main2Activity extends Activity implements RewardedVideoAdListener{
	/**
	 * Static so that loadAd can use it without an instance; it stays null until onCreate runs.
	 */
	public static RewardedVideoAd mAd;
	/**
	 * hasAdBeenShown becomes true once any rewarded video is closed, and notShow set to true stops
	 * a newly loaded ad from showing by itself; neither flag is reset in this class.
	 */
	public static boolean hasAdBeenShown = false,notShow=false;
	public static Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAd = MobileAds.getRewardedVideoAdInstance(this);
		// The listener is set right after the instance is fetched, so later load results come back
		// to this activity.
		mAd.setRewardedVideoAdListener(this);

		setContentView(R.layout.activity_main2);
		Button playWithArrows = findViewById(R.id.play);
		playWithArrows.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startWithArrows();
			}
		});
		Button playWithGestures = findViewById(R.id.play1);
		playWithGestures.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startWithGestures();
			}
		});
	}

	void startWithGestures(){
		FrameLayout bar = findViewById(R.id.bar);
		// The bar frame is made visible before the game starts.
		bar.setVisibility(View.VISIBLE);
		Intent in = new Intent(this,OpenGLES10Activity.class);
		in.putExtra("mode", "0");
		startActivity(in);
		// finish() takes this menu off the back stack, so pressing Back in the game does not
		// return here.
		finish();
	}
	/**
	 * Same as startWithGestures() but passes mode "1".
	 */
	void startWithArrows(){
		FrameLayout bar = findViewById(R.id.bar);
		bar.setVisibility(View.VISIBLE);
		Intent in = new Intent(this,OpenGLES10Activity.class);
		in.putExtra("mode", "1");
		startActivity(in);
		finish();
	}
	@Override
	public void onRewarded(RewardItem reward) {
		
	}
	@Override
	public void onRewardedVideoAdLeftApplication() {
		
	}
	@Override
	public void onRewardedVideoAdClosed() {
		hasAdBeenShown = true;
	}
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		
	}
	@Override
	public void onRewardedVideoAdLoaded() {
		// isLoaded is checked again before show(), and the ad is skipped whenever notShow is true.
		if(mAd.isLoaded()&&!notShow) mAd.show();
	}
	@Override
	public void onRewardedVideoAdOpened() {
		
	}
	@Override
	public void onRewardedVideoStarted() {
		
	}

	/**
	 * The result arrives later through onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad,
	 * and failures are ignored.
	 */
	public static void loadAd(){
		mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
				new AdRequest.Builder().build());

	}

	
}
