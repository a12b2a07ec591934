package com.valrilia.TeachinAlphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void launcherIntentStartsTheMenuWithTheApplicationSetUp() throws Exception {
        Activity menu = Start.launch();

        assertTrue(menu instanceof MenuActivity);
        assertSame(menu.getApplication(), ApplicationContext.context);
        assertEquals(Locale.getDefault().getLanguage(), ApplicationContext.lCode);
        assertNotNull(ApplicationContext.type);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.apps).getVisibility());
    }
}
