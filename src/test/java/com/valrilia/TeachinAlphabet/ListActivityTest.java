/*
 * Robolectric tests of the letter grid that the menu opens. openList drives the app from its
 * launcher activity through the menu's list button, and tap clicks a grid cell and returns the
 * intent that the cell starts, so MenuActivityTest and ReadActivityTest reuse both to reach the
 * grid and the letter screen. The tests check the grid's 32 cells, the extras sent for a tapped
 * letter, the tap counter kept in shared preferences, the AppBrain log line that marks an
 * interstitial attempt, back, and how Sources reads its XML.
 */
package com.valrilia.TeachinAlphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    /** Taps the menu's list button and starts the activity that it asks for. */
    static ListActivity openList() throws Exception {
        // Index 1 is the list button in the menu order apps, list, ad, share, privacy; the assert
        // fails early if the button starts another screen.
        Intent intent = MenuActivityTest.tap(Start.launch(), 1);
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands the activity the extras the menu put in it;
        // setup runs create, start and resume.
        ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        // Idling runs main-thread tasks posted during setup, so callers assert on a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Taps the grid's item at position, as a user does, and returns the intent that it starts. */
    static Intent tap(ListActivity list, int position) {
        GridView grid = list.findViewById(R.id.list);
        // The position is passed as both position and id; getChildAt(position) needs that cell to
        // be laid out, which holds for the first cells after setup.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next started one, or null if none.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void menuOpensTheGridOfAllLettersWithTheirPicturesAndFont() throws Exception {
        ListActivity list = openList();
        GridView grid = list.findViewById(R.id.list);

        // Index 2 is the third cell: "پ", drawn in the activity's type_face, with a picture 128 px
        // wide.
        assertEquals(32, grid.getAdapter().getCount());
        View third = grid.getChildAt(2);
        TextView title = third.findViewById(R.id.track_name);
        assertEquals("پ", title.getText().toString());
        assertSame(list.type_face, title.getTypeface());
        ImageView picture = third.findViewById(R.id.btn);
        assertEquals(128, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void itemTapsOpenTheLetterCountAndShowAnInterstitialEveryThirdTap() throws Exception {
        ListActivity list = openList();
        // Clearing drops log lines from launch, so the AppBrain count below covers only these
        // taps.
        ShadowLog.clear();

        // Position 2 maps to the pe assets, matching the title "پ".
        Intent first = tap(list, 2);
        assertEquals(ReadActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("file:///android_asset/pe.png", first.getStringExtra("image"));
        assertEquals("file:///android_asset/pe.wav", first.getStringExtra("song"));
        assertEquals("پ", first.getStringExtra("title"));
        tap(list, 0);
        // After two taps the counter is 2 and nothing is logged; the third tap makes it 3 and
        // InterstitialBuilder.show writes one AppBrain line.
        assertEquals(2, list.sp.getInt("counter", 0));
        assertTrue(ShadowLog.getLogsForTag("AppBrain").isEmpty());

        tap(list, 1);
        assertEquals(3, list.sp.getInt("counter", 0));
        assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
    }

    @Test
    public void backLeavesTheList() throws Exception {
        ListActivity list = openList();
        // back takes a View, as an onClick handler does; any view serves.
        list.back(list.findViewById(R.id.list));
        assertTrue(list.isFinishing());
    }

    private static Sources parse(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        // The cast picks the constructor that takes a Context over the String one used below.
        Sources sources = new Sources((Context) null);
        sources.parseXML(parser);
        return sources;
    }

    @Test
    public void parseCountsChildTagsOnlyAfterDataInAnyCaseAndKeepsRepeatsOnce() throws Exception {
        // Worked case: the pic_name outside DATA is skipped; tags match in any case; a.png
        // repeats, so sources keeps it once, while the two sound names differ and both stay, and
        // items counts both entries.
        Sources sources = parse("<sources><pic_name>outside.png</pic_name>"
                + "<DATA><Pic_Name>a.png</Pic_Name><SOUND_NAME>a.wav</SOUND_NAME><Title>A</Title></DATA>"
                + "<data><pic_name>a.png</pic_name><sound_name>b.wav</sound_name><title>B</title></data>"
                + "</sources>");

        assertEquals(1, sources.sources.size());
        assertEquals("a.png", sources.sources.get(0));
        assertEquals(2, sources.sources_song.size());
        assertEquals("B", sources.sources_titles.get(1));
        assertEquals(2, sources.items.size());
    }

    @Test
    public void sourcesByTagFallsBackToTheDefaultFileWithoutOneForTheLanguage() {
        // "xx" names a language with no file of its own, so the constructor reads the default
        // list: 32 entries from alef.png to ye.wav.
        ApplicationContext.lCode = "xx";
        Sources sources = new Sources("tag");

        assertEquals(32, sources.sources.size());
        assertEquals("alef.png", sources.sources.get(0));
        assertEquals("ye.wav", sources.sources_song.get(31));
    }
}
