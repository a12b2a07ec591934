/*
 * Plays one audio asset beside one picture, both named by the launching intent's "song" and
 * "image" extras, on a full-screen screen with a play/pause button, a seek bar and a one-page
 * pager. onCreate prepares the static MediaPlayer, wires the banner views and their listeners, and
 * records first-launch values in preferences. play starts the player and posts UpdateSongTime, a
 * Handler tick that moves the seek bar every 100 ms until onPause removes it. The static image
 * field is how the pager's fragment finds its picture, so onCreate sets it before the pager
 * inflates a page. onDestroy and onBackPressed release the player and set it to null.
 */
package com.valrilia.TeachinAlphabet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class ReadActivity extends FragmentActivity  {

	DemoCollectionPagerAdapter mDemoCollectionPagerAdapter;
	ViewPager mViewPager;
    int current = 0;
    Typeface face;

    /**
     * Duration in milliseconds, used as the seek bar maximum so that progress and player position
     * share one unit; a 90-second clip gives 90000.
     */
    private static double finalTime = 0;
	/**
	 * Static, so it is shared across instances; it is set to null after release, which is what the
	 * null checks in several methods test for.
	 */
	private static MediaPlayer mediaPlayer;
	private double startTime = 0;
	private Handler myHandler = new Handler();
    private SeekBar seekbar;
	private ImageView playButton;
	/**
	 * Set to true in onPause and not reset in this class; being static, it carries into a later
	 * onCreate of a new instance.
	 */
	private static boolean paused = false;


	/**
	 * Holds the "counter" preference, which reads 40 after the first launch and 41 only while
	 * unset.
	 */
	int downCounter;
	static Context context;
	SharedPreferences sharedPref;
	SharedPreferences sharedPref_alarm_URL;
	SharedPreferences.Editor editor;
	SharedPreferences.Editor editor_alarm_URL;
	private InterstitialAd mInterstitialAd;
	private AppBrainBanner appBrain;
	private AdView mAdView;
	ImageView ads_logo;
	private InterstitialBuilder interstitialBuilder;
	ad pandora_banner;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context=getApplicationContext();
		super.onCreate(savedInstanceState);
        Bundle extras =getIntent().getExtras();
        String audio=extras.getString("song");
        image=extras.getString("image");
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView(R.layout.activity_read);

		pandora_banner=(ad) findViewById(R.id.pandora_banner);
		appBrain=(AppBrainBanner) findViewById(R.id.appbrain);
		mAdView = (AdView) findViewById(R.id.adView);
		ads_logo =(ImageView) findViewById(R.id.ads_logo);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        AdRequest adRequest = new AdRequest.Builder()
                .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder()
                        .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int err) {
                if (Pandora.get().is_Banner_Code_Ready()) {
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);
                    ads_logo.setVisibility(View.GONE);
                } else {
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
            }
        });
        appBrain.setBannerListener(new BannerListener() {
            @Override
            public void onAdRequestDone(boolean hasAd) {
                appBrain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick() {
            }
        });





		face= Typeface.createFromAsset(getAssets(),"font/BZar.ttf");
		
		
		seekbar =  (SeekBar)findViewById(R.id.seekBar1);
		playButton = (ImageView) findViewById(R.id.imageButton1);
		
		
		audio=audio.replaceAll("file:///android_asset/","");
		try {
			 AssetFileDescriptor afd;
			 afd = getAssets().openFd("audio/"+audio);
			 
				mediaPlayer = new MediaPlayer();
				// The offset and length select this asset's bytes inside the package file; the
				// descriptor may be closed once setDataSource returns, which is why afd is closed
				// before prepare.
				mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
				afd.close();
				mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
			playButton.setImageResource(R.drawable.btn_play);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			seekbar.setClickable(true);

		// Duration is only known after the synchronous prepare above; both values are in
		// milliseconds.
		finalTime = mediaPlayer.getDuration();
		startTime = mediaPlayer.getCurrentPosition();
		idleResetDone=false;

		sharedPref = getPreferences(MODE_PRIVATE);
		sharedPref_alarm_URL = getSharedPreferences("alarm_URL", MODE_PRIVATE);

		editor = sharedPref.edit();
		editor_alarm_URL=sharedPref_alarm_URL.edit();

		// The -1 default marks a missing key, so "resume" is written as 0 only when nothing was
		// stored before.
		Long defaultValue=sharedPref.getLong("resume",-1);
		if (defaultValue==-1) {
			editor.putLong("resume", 0);
			editor.commit();
		}
		// 41 is returned only when "counter" is unset, so this branch runs on first launch: it
		// stores today's day, month and year each reduced by one (day 15 is stored as 14) and sets
		// the counter to 40.
		downCounter=sharedPref.getInt("counter", 41);
		if (downCounter==41)
		{
			Time today= new Time(Time.getCurrentTimezone());
			today.setToNow();

			editor.putInt("last_day", today.monthDay-1);
			editor.putInt("last_month", today.month-1);
			editor.putInt("last_year", today.year-1);
			editor.putInt("counter", 40);
			editor.commit();
		}
		// Re-read after the first-launch write, so downCounter becomes 40 rather than 41.
		downCounter=sharedPref.getInt("counter", 41);
		startTime=0;
		
		// Always rewinds to the start here, since startTime was just set to 0; the saved "resume"
		// value does not set the starting position.
		mediaPlayer.seekTo((int) startTime);
		
		seekbar.setMax((int) finalTime);
		seekbar.setProgress((int)startTime);
		
		if (!paused)
		{
			main();
		}

		seekbar.setMax((int) finalTime);
		// Toggles on the player's own isPlaying state rather than on a flag, so the action matches
		// the player at click time.
		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		          if(!mediaPlayer.isPlaying())
		          {
		        	  play(findViewById(R.id.imageButton1));
		          }
		          else
		          {
		        	  pause(findViewById(R.id.imageButton1));
		          }
			}
		  });
		
		// ViewPager and its adapters use support library
        // fragments, so use getSupportFragmentManager.
		mDemoCollectionPagerAdapter =new DemoCollectionPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mDemoCollectionPagerAdapter);

        seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				startTime = mediaPlayer.getCurrentPosition();

					if (!mediaPlayer.isPlaying()) {
						seekbar.setMax((int) finalTime);
					}


			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			
		    @Override
		    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		        // Seeks only on user drags: UpdateSongTime's setProgress calls arrive with
		        // fromUser false, so they never loop back into seekTo. Progress is in milliseconds
		        // because the maximum is the duration.
		        if (mediaPlayer != null && fromUser) {
		            mediaPlayer.seekTo(progress);
		        }
		    }
		});
		
		
		
	}


    static boolean idleResetDone=false;



     static String image;
	private boolean justStopped=false;
	public static void main() {
	}

	/**
	 * Re-reads duration and position, starts playback and posts the first tick after 100 ms, after
	 * which UpdateSongTime reposts itself. Clearing idleResetDone lets the next idle stop at
	 * position 0 reset the icon and page once.
	 */
	public void play(View view) {
		
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();
        
        mediaPlayer.start();
        seekbar.setMax((int) finalTime);
        seekbar.setProgress((int)startTime);
        myHandler.postDelayed(UpdateSongTime,100);
        playButton.setImageResource(R.drawable.btn_pause);
        idleResetDone=false;
        
    }


    /**
     * Runs on the main thread through myHandler, copying the player position into startTime and
     * the seek bar. It reposts itself before any check, so it keeps ticking while paused until
     * onPause removes it.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {
                startTime = mediaPlayer.getCurrentPosition();
                seekbar.setProgress((int) (startTime));

                myHandler.postDelayed(this, 100);
                // When the position reads 0 while idle, the icon and page reset. idleResetDone
                // limits this to a single reset instead of one per tick. justStopped covers the
                // stop button, which sets idleResetDone itself.
                if (startTime==0 && !mediaPlayer.isPlaying()) {

                    if (justStopped) {
                        justStopped=false;
                        playButton.setImageResource(R.drawable.btn_play);
                        mViewPager.setCurrentItem(0);
                    } else {
                        if (!idleResetDone) {
                            playButton.setImageResource(R.drawable.btn_play);
                            mViewPager.setCurrentItem(0);
                            idleResetDone = true;
                        }
                    }
                }

                if (mediaPlayer.isPlaying())
                {
                    // Whole seconds of position, truncated: 2500 ms gives 2.
                    current= (int) TimeUnit.MILLISECONDS.toSeconds((long) startTime);

                }


            }


        }
    };

	/**
	 * Leaves the tick running, so the seek bar keeps showing the paused position.
	 */
	public void pause(View view) {

        if (mediaPlayer != null)
        {
            mediaPlayer.pause();

        }
        playButton.setImageResource(R.drawable.btn_play);

	}
	
	/**
	 * Rewinds to 0 and sets both flags; the next tick sees position 0 with no playback, takes the
	 * justStopped branch once, and later ticks then do nothing because idleResetDone is true.
	 */
	public void stop(View view) {
       if(mediaPlayer.isPlaying())
            mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        playButton.setImageResource(R.drawable.btn_play);
        seekbar.setProgress(0);
        startTime = 0;
        justStopped=true;
        idleResetDone=true;

    }

	@Override
	protected void onPause() {
	    if (mediaPlayer!=null) {
			int progress = (int) TimeUnit.MILLISECONDS.toSeconds((long) mediaPlayer.getCurrentPosition());
			if (progress == 0) {
				play(findViewById(R.id.imageButton1));
				pause(findViewById(R.id.imageButton1));
			}

			myHandler.removeCallbacks(UpdateSongTime);
			paused = true;
			editor.putLong("resume", (long) startTime);
			editor.commit();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
	  	if(mediaPlayer!=null)
		{
			if(mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}



	/**
	 * Shows the picture named by ReadActivity.image from the "picture/" asset folder after the
	 * same prefix strip as the audio, and locks its activity to landscape each time its view is
	 * created.
	 */
	public static class DemoObjectFragment extends Fragment {
        public static final String ARG_OBJECT = "object";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The last two arguments ensure LayoutParams are inflated
            // properly.
            View rootView = inflater.inflate(R.layout.pager, container, false);
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            String t=ReadActivity.image;
			t=t.replaceAll("file:///android_asset/","");
			ImageView imageview=((ImageView) rootView.findViewById(R.id.image1));

			imageview.setImageBitmap(getBitmapFromAsset(ApplicationContext.context,"picture/"+t));
            return rootView;
        }
    }


    /**
     * Returns null when the asset cannot be opened, since the IOException is swallowed, and also
     * when BitmapFactory cannot decode the stream; the ImageView then shows no picture.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath)
    {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }
    /**
     * Supplies a single page with a blank title; FragmentStatePagerAdapter may destroy and
     * recreate the fragment, which then loads the bitmap from the asset again.
     */
    public static class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {
        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new DemoObjectFragment();
            Bundle args = new Bundle();
            args.putInt(DemoObjectFragment.ARG_OBJECT, i + 1); // Our object is just an integer :-P
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return " " ;
        }
    }

	@Override
	protected void onResume() {
	    AdRequest adRequest = new AdRequest.Builder()
                .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                .build();
        mAdView.loadAd(adRequest);
		if (Pandora.get().is_Banner_Code_Ready())
		{
			// While mAdView is still loading it stays visible; otherwise pandora_banner is shown
			// in its place.
			if (mAdView.isLoading())
			{
				mAdView.setVisibility(View.VISIBLE);
			    pandora_banner.setVisibility(View.GONE);
			    appBrain.setVisibility(View.GONE);
			}
			else
			{
			    pandora_banner.setVisibility(View.VISIBLE);
				mAdView.setVisibility(View.GONE);
				appBrain.setVisibility(View.GONE);
			}
		}
		else
		{
			mAdView.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);
		}
	    if (mediaPlayer.isPlaying())
	    {
	    	play(findViewById(R.id.imageButton1));
	    	startTime = mediaPlayer.getCurrentPosition();

	    }
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		if(mediaPlayer!=null)
		{
			if(mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onBackPressed();
	}

}
