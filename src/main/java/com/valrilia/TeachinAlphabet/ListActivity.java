/*
 * Shows a full-screen grid of entries, each with a picture and a title, read from an XML asset
 * list. Tapping an entry opens ReadActivity with that entry's image, song and title. onCreate sets
 * up ads, parses the list chosen by ApplicationContext.lCode, copies its paths into parallel lists
 * indexed by grid position, and binds Adaptor to the titles. A tap counter kept in the "setting"
 * preferences makes every third tap show a full-screen ad. onResume reloads the bottom banner and
 * picks which of the AdMob, AppBrain and Pandora banners is visible; the banner listeners change
 * that choice when loading finishes.
 */
package com.valrilia.TeachinAlphabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ListActivity extends Activity{

    GridView listView ;
    /**
     * images, songs and title hold asset URLs and titles in grid order; Adaptor and the click
     * listener index them with the same position.
     */
    ArrayList<String> images = new ArrayList<String>();
    ArrayList<String> source ;
    ArrayList<String> songs = new ArrayList<String>();
    ArrayList<String> sources_song ;
    ArrayList<String> sources_title ;
    ArrayList<String> title = new ArrayList<String>();
    Adaptor adaptor ;
    Typeface type_face;
    Sources sourceLists;
    public SharedPreferences sp;
    private InterstitialAd mInterstitialAd;
    private InterstitialBuilder interstitialBuilder;
    private AdView mAdView;
    private AppBrainBanner appBrain;
    ad pandora_banner;
    ImageView ads_logo ;


    protected void onCreate (Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list);
        // MenuActivity reads the same "setting" file for its is_rated flag; here it stores the tap
        // counter.
        sp = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        pandora_banner = (ad) findViewById(R.id.pandora_banner);
        appBrain = (AppBrainBanner)findViewById(R.id.appbrain);
        mAdView = (AdView) findViewById(R.id.adView);
        ads_logo = (ImageView)findViewById(R.id.ads_logo);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build());
        // Reloading after each close lets a fresh ad be ready the next time one is due.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build());
            }
        });

        // Sets the banner slot once AdMob answers. On failure, Pandora's banner takes the slot if
        // its code is ready, otherwise the AppBrain banner with ads_logo; on success, AdMob alone
        // is shown.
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
                ads_logo.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);

            }
        });


        appBrain.setBannerListener(new BannerListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onAdRequestDone(boolean b) {
                // Shows the AppBrain banner and logo whenever its request finishes, whatever the
                // flag b says.
                appBrain.setVisibility(View.VISIBLE);
                ads_logo.setVisibility(View.VISIBLE);

            }
        });

        // Sources gets the application context; the parser opened below is handed to it.
        sourceLists = new Sources(getApplicationContext());

        try {

            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            InputStream in_s ;
            String name = "Sources";

            // Prefer the file for the device language, fall back to the default one
            try{
                // Tries the language-specific list first, e.g. lCode "en" opens "Sources-en.xml";
                // if that asset cannot be opened, "Sources.xml" is used.
                in_s = ApplicationContext.context.getAssets().open(name + "-" + ApplicationContext.lCode +".xml") ;

            }catch (IOException e){
                // Opening the default list can itself throw IOException, which the outer catch
                // handles.
                in_s = ApplicationContext.context.getAssets().open(name + ".xml") ;

            }

            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in_s, null);
            sourceLists.parseXML(parser);
            // The stream is closed only when parsing did not throw. On an exception the catches
            // print the trace, and onCreate goes on to build the grid from whatever sourceLists
            // then holds.
            in_s.close();

        } catch (XmlPullParserException e) {

            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }




            // These three lists are recreated on each onCreate, while images, songs and title are
            // created with the activity object and only appended to.
            source = new ArrayList<String >();
            sources_song = new ArrayList<String >();
            sources_title = new ArrayList<String >();

            // sourceLists.sources sets the count, so sources_song and sources_titles must be at
            // least as long. images, songs and title stay aligned by grid position.
            for (int i = 0 ; i < sourceLists.sources.size() ; i++){

                sources_song.add(i,sourceLists.sources_song.get(i));
                songs.add("file:///android_asset/" + sourceLists.sources_song.get(i));
                source.add(i,sourceLists.sources.get(i));
                images.add("file:///android_asset/" + sourceLists.sources.get(i));
                sources_title.add(i,sourceLists.sources_titles.get(i)) ;
                title.add(sourceLists.sources_titles.get(i)) ;
            }



        listView=(GridView) findViewById(R.id.list);
        // The adapter gets the titles, but getView also reads the outer images list at the same
        // position, so both lists must stay equal in length.
        adaptor = new Adaptor(getApplicationContext(), title);
        listView.setAdapter(adaptor);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The counter is incremented and saved before the check, so taps 3, 6, 9 and so on
                // show an ad. Because it lives in preferences, the count carries over across
                // launches.
                sp.edit().putInt("counter", sp.getInt("counter", 0) + 1).apply();
                Intent intent = new Intent(ListActivity.this, ReadActivity.class);
                intent.putExtra("image" , images.get(position));
                intent.putExtra("song" , songs.get(position));
                intent.putExtra("title" , title.get(position));
                startActivity(intent);
                if(sp.getInt("counter", 0) % 3 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // When AdMob has no ad loaded, an AppBrain interstitial is preloaded and
                        // shown at once instead.
                        interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(ListActivity.this);
                        interstitialBuilder.show(ListActivity.this);
                    }
                }


            }
        });

    }

   @Override
    protected void onResume() {

       // A new banner request goes out on each resume. The visibility chosen below holds until the
       // AdMob listener reports load or failure.
       final AdRequest.Builder builder = new AdRequest.Builder();
       final AdRequest request = builder.setMaxAdContentRating(getResources().getString(R.string.content_rating)).build();
       mAdView.loadAd(request);


        // When Pandora's banner is ready, AdMob keeps the slot only while its request is still
        // loading, and Pandora's banner shows otherwise. When Pandora's banner is not ready, AdMob
        // is shown regardless.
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
        super.onResume();
    }

    /**
     * Passes no list to ArrayAdapter and overrides getCount with names.size(), so the names list
     * alone decides how many cells exist.
     */
    public class Adaptor extends ArrayAdapter<String> { private final Context context;
        private final ArrayList<String> names;

        public Adaptor(Context c,ArrayList<String> name){
            super(c,R.layout.list_item);
            this.context = c;

            this.names=name;
            // Loads the title font into the outer type_face field, which getView applies to every
            // title.
            type_face = Typeface.createFromAsset(c.getAssets(),"font/B Morvarid_YasDL.com.ttf");
        }

        public int getCount() {
            return names.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item, parent, false);
            ImageView btn = (ImageView) rowView.findViewById(R.id.btn);
            TextView name = (TextView) rowView.findViewById(R.id.track_name);
            name.setText(names.get(position));
            String s = images.get(position).replaceAll("file:///android_asset/", "");
            AssetManager assetManager = context.getAssets();
            Bitmap bitmap = null;
            try
            {
                InputStream istr = assetManager.open("picture/" + s);

                bitmap = BitmapFactory.decodeStream(istr);
                istr.close();

            }
            catch (IOException e) {

            }
            // If the picture could not be opened, the exception was swallowed and bitmap is still
            // null, so the cell shows no image.
            btn.setImageBitmap(bitmap);
            name.setTypeface(type_face);




            return rowView;
        }
    }

    /**
     * Acts like the back key: finishes this screen and returns to the one that started it.
     */
    public void back (View v){


        super.onBackPressed();

    }

}
