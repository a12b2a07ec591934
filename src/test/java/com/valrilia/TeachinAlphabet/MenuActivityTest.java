/*
 * Robolectric tests of the menu that the launcher intent opens, each starting from a fresh
 * Start.launch with the log cleared. tap clicks a sibling of the apps button by index and returns
 * the intent it started. The tests check share, privacy, the ad and apps buttons, the exit dialog
 * with its rate-us flag, and on each screen the fallback from AdMob banners to AppBrain. No ad
 * network answers here, so AppBrain and Pandora calls show up only as log lines under those tags,
 * which the tests count.
 */
package com.valrilia.TeachinAlphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Store page that both the share text and the rate-us button use.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.valrilia.TeachinAlphabet";
    private Activity menu;

    @Before
    public void launch() throws Exception {
        menu = Start.launch();
        // Clearing here means the log counts come only from each test's own taps.
        ShadowLog.clear();
    }

    /** Taps the menu's button at index: apps, list, ad, share, privacy. */
    static Intent tap(Activity menu, int index) {
        ((ViewGroup) menu.findViewById(R.id.apps).getParent()).getChildAt(index).performClick();
        // Null when the click started nothing, as with the apps and ad buttons, whose effects show
        // only in the log.
        return shadowOf(menu).getNextStartedActivity();
    }

    private static void assertBannerFallback(Activity screen) {
        // AdView's load fails with no fill in a task posted to the main looper, which launch's
        // idle runs; by then the screen has hidden the AdMob and Pandora banners and shows the
        // AppBrain banner with its logo.
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pandora_banner).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appbrain).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ads_logo).getVisibility());
    }

    @Test
    public void launcherIntentStartsTheMenuWithTheApplicationSetUp() {
        assertTrue(menu instanceof MenuActivity);
        // The application sets static fields: itself as context, lCode from the default locale's
        // language, and a non-null type.
        assertSame(menu.getApplication(), ApplicationContext.context);
        assertEquals(Locale.getDefault().getLanguage(), ApplicationContext.lCode);
        assertNotNull(ApplicationContext.type);
    }

    @Test
    public void shareOpensAChooserWithTheMessageAndStoreLink() {
        Intent chooser = tap(menu, 3);
        // The chooser wraps the send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Text layout: message, blank line, store link, blank line.
        assertEquals(menu.getString(R.string.share_message) + "\n\n" + STORE + "\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyOpensThePrivacyLink() {
        Intent view = tap(menu, 4);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(menu.getString(R.string.privacy_link), view.getDataString());
    }

    @Test
    public void adFallsBackToTheAppBrainInterstitial() {
        tap(menu, 2);
        // InterstitialAd here never reports loaded, so the ad button falls back to AppBrain, which
        // logs one line.
        assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
    }

    @Test
    public void appsIconShowsThePandoraListAndIsAnimatedAfterTwentySeconds() {
        View apps = menu.findViewById(R.id.apps);
        assertEquals(View.VISIBLE, apps.getVisibility());
        tap(menu, 0);
        // The apps tap calls Pandora's app list once.
        assertEquals(1, ShadowLog.getLogsForTag("Pandora").size());

        // After 19 s no animation is set; runOneTask runs the next scheduled task, which starts
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(apps.getAnimation());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull(apps.getAnimation());
    }

    private Dialog back() {
        // Back shows the exit dialog rather than finishing; getLatestDialog returns the one just
        // shown.
        menu.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void exitDialogLeavesOrStays() {
        Dialog dialog = back();
        assertEquals(R.style.DialogAnimation, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        // Decline dismisses and keeps the menu; a second back opens a fresh dialog whose submit
        // logs Pandora's end splash and finishes.
        dialog.findViewById(R.id.tvDialogdecline).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        back().findViewById(R.id.tvDialogSubmit).performClick();
        assertTrue(ShadowLog.getLogsForTag("Pandora").get(0).msg.startsWith("End splash"));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateUsStoresTheFlagOpensTheStoreAndIsHiddenNextTime() {
        // rate_us stores is_rated=true in the "setting" preferences, opens the store link and
        // finishes; the next dialog hides the button.
        back().findViewById(R.id.rate_us).performClick();

        assertTrue(menu.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("is_rated", false));
        assertEquals(STORE, shadowOf(menu).getNextStartedActivity().getDataString());
        assertTrue(menu.isFinishing());
        assertEquals(View.GONE, back().findViewById(R.id.rate_us).getVisibility());
    }

    @Test
    public void eachScreenFallsBackToTheAppBrainBannerWhenAdMobFails() throws Exception {
        assertBannerFallback(menu);
        ListActivity list = ListActivityTest.openList();
        assertBannerFallback(list);
        // ReadActivity prepares a clip, and Robolectric's MediaPlayer needs a length for each
        // source: 1000 ms, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // tap(list, 0) opens the first letter.
        Activity read = Robolectric.buildActivity(ReadActivity.class, ListActivityTest.tap(list, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertBannerFallback(read);
    }
}
