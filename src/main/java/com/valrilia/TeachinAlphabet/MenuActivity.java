/*
 * Runs the full-screen main menu, whose buttons open the entry grid, a full-screen ad, a share
 * sheet, the privacy page and Pandora's app list. onCreate wires the same three-way banner scheme
 * as ListActivity and preloads an AdMob interstitial. onResume reloads the banner and schedules
 * delayed checks on two handlers that may reveal and animate the apps button; onPause cancels
 * them. Back presses go through an exit dialog that can also send the user to the store page,
 * remembering a rate tap in the "setting" preferences.
 */
package com.valrilia.TeachinAlphabet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

public class MenuActivity extends Activity {




    public SharedPreferences sp;
    private InterstitialAd mInterstitialAd;
    private InterstitialBuilder interstitialBuilder;
    private AdView mAdView;
    private AppBrainBanner appBrain;
    ad pandora_banner ;
    ImageView apps;
    ImageView ads_logo ;
    /**
     * handler runs the delayed app-list check and handler2 the special-list check, so each queue
     * can be cleared on pause.
     */
    private final Handler handler = new Handler();
    private final Handler handler2 = new Handler();


    protected void onCreate (Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_menu);
        sp = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        apps = (ImageView)findViewById(R.id.apps);
        // Tapping the apps image opens Pandora's app list, the same action as the apps(View)
        // method.
        apps.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick(View v) {
                    Pandora.get().displayAppList();

            }
        });
        pandora_banner = (ad) findViewById(R.id.pandora_banner);
        appBrain = (AppBrainBanner)findViewById(R.id.appbrain);
        mAdView = (AdView) findViewById(R.id.adView);
        ads_logo = (ImageView)findViewById(R.id.ads_logo);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build());
        // Reloading after each close lets a later press of the ad(View) button find a fresh ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build());
            }
        });

        // Same banner choice as in ListActivity. Failure hands the slot to Pandora's banner when
        // it is ready, otherwise to AppBrain with ads_logo; success leaves AdMob alone visible.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (Pandora.get().is_Banner_Code_Ready()){
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);
                    ads_logo.setVisibility(View.GONE);
                }
                else {
                    appBrain.setVisibility(View.VISIBLE);
                    ads_logo.setVisibility(View.VISIBLE);
                    pandora_banner.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdLoaded() {
                appBrain.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
                ads_logo.setVisibility(View.GONE);

            }
        });


        appBrain.setBannerListener(new BannerListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onAdRequestDone(boolean b) {
                // Shows the AppBrain banner and logo when its request finishes, whatever b
                // reports.
                appBrain.setVisibility(View.VISIBLE);
                ads_logo.setVisibility(View.VISIBLE);

            }
        });
    }
    public void list (View V){


        Intent intent = new Intent(this,ListActivity.class);
        startActivity(intent);

    }
    public void apps(View v){
        Pandora.get().displayAppList();
    }
    public void ad(View v){

        // Uses the loaded AdMob interstitial if there is one; otherwise it preloads and shows an
        // AppBrain one straight away, so every tap leads to a show call.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(MenuActivity.this);
            interstitialBuilder.show(MenuActivity.this);

        }
    }
    public void share(View v){

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, " ");
        // The shared text is the share_message string, a blank line, the store page URL built from
        // this package name, and another blank line; the subject is a single space.
        String sAux = getResources().getString(R.string.share_message) + "\n\n";
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n";
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "choose one"));
    }


    public void privacy(View v){


        // The privacy URL comes from the privacy_link string resource and is opened by whatever
        // app handles ACTION_VIEW for it.
        String url = getString(R.string.privacy_link);
        Intent i1 = new Intent(Intent.ACTION_VIEW);
        i1.setData(Uri.parse(url));
        startActivity(i1);
    }





    @Override
    protected void onResume() {
        // Each resume sends a new banner request, and the visibility set below holds until the
        // banner listener reports load or failure.
        final AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest request = builder.setMaxAdContentRating(getResources().getString(R.string.content_rating)).build();
        mAdView.loadAd(request);


        // If Pandora is ready and AdMob is still loading, AdMob stays; if Pandora is ready
        // otherwise, Pandora's banner shows; if Pandora is not ready, AdMob shows.
        if (Pandora.get().is_Banner_Code_Ready()){
            if(mAdView.isLoading()) {
                mAdView.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
                ads_logo.setVisibility(View.GONE);
            }
            else {
                pandora_banner.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
                ads_logo.setVisibility(View.GONE);
            }
        }
        else {
            mAdView.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);
            ads_logo.setVisibility(View.GONE);
        }
        // The apps button is made visible only if Pandora's app-list status is known and true. If
        // it is not known yet, one retry runs 4000 ms later, and if it is still unknown then, the
        // button is left as it is.
        if(Pandora.get().is_ApplistStatus_Ready()){
            if(Pandora.get().get_ApplistStatus()){
                apps.setVisibility(View.VISIBLE);
            }
        }
        else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(Pandora.get().is_ApplistStatus_Ready()) {
                        if (Pandora.get().get_ApplistStatus()) {
                            apps.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, 4000);
        }

        // After 20000 ms, if the special app list is ready and enabled, the apps button is shown
        // and the animate animation plays on it.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Pandora.get().is_SpacialApplist_Ready()) {
                    if (Pandora.get().get_spacialApplist()) {
                        apps.setVisibility(View.VISIBLE);
                        Animation myAnim = AnimationUtils.loadAnimation(MenuActivity.this, R.anim.animate);
                        apps.startAnimation(myAnim);
                    }
                }
            }
        }, 20000);

        super.onResume();
    }

    /**
     * Cancelling the pending delayed checks keeps them from firing while the menu is not in the
     * foreground.
     */
    @Override
    protected void onPause() {
        // onResume posts both checks again.
        handler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // The dialog is rebuilt on every back press, and the rate_us row is hidden once a rate tap
        // has been stored.
        final Dialog dialog = createExitDialog(this);
        TextView exit_yes = (TextView) dialog.findViewById(R.id.tvDialogSubmit);
        TextView exit_no = (TextView) dialog.findViewById(R.id.tvDialogdecline);
        TextView rate_us = (TextView) dialog.findViewById(R.id.rate_us);
        if (sp.getBoolean("is_rated",false))
            rate_us.setVisibility(View.GONE);


        exit_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 16 and above, Pandora's end splash is requested before the activity
                // finishes; older versions just finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Pandora.get().displayEndSplash();
                    MenuActivity.super.onBackPressed();
                }
                else
                    MenuActivity.super.onBackPressed();
                dialog.dismiss();
            }
        });
        exit_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_rated is saved before leaving, so later exit dialogs hide the rate row.
                sp.edit().putBoolean("is_rated",true).apply();
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MenuActivity.this.getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);
                dialog.dismiss();
                // finishAffinity, which needs API 16, closes this activity and those below it in
                // the task; older versions only finish the menu.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
                else
                    MenuActivity.super.onBackPressed();
            }
        });


        dialog.show();
    }

    private Dialog createExitDialog(Context mContext) {
        // DialogAnimation supplies the dialog style. The transparent background lets the
        // dialog_rate layout draw its own shape, and setCancelable lets the back key close the
        // dialog without a choice.
        final Dialog textDialog = new Dialog(mContext, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_rate);
        textDialog.setCancelable(true);

        return textDialog;
    }
}
