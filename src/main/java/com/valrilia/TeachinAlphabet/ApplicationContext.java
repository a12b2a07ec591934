/*
 * Sets up process-wide state when the app starts: the static context, the device language code
 * lCode and a shared font, then starts the AdMob and AppBrain SDKs.
 */
package com.valrilia.TeachinAlphabet;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class ApplicationContext extends Application {

	public static Context context;
	public static String lCode;
	public static Typeface type;

	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		context = this;
		// ListActivity reads lCode to pick the language-specific Sources list.
		lCode = Locale.getDefault().getLanguage();
		type = Typeface.createFromAsset(getAssets(), "font/BZar.ttf");
		MobileAds.initialize(this,getResources().getString(R.string.admob_appid));
		AppBrain.init(this);



	}
}
