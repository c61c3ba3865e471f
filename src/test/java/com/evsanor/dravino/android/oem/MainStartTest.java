package com.evsanor.dravino.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import app.di.AppStartup;

import com.icck.Elespectador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the Application class runs AppStartup, and Main shows its splash. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    @Test
    public void launchRunsTheStartAndShowsTheSplash() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertNotNull(AppStartup.instance);
        View signIn = main.findViewById(R.id.splash_sign_in);
        assertNotNull(signIn);
        assertEquals(View.VISIBLE, signIn.getVisibility());
    }
}
