package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.TestUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user's start: the launcher opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void aSignedInUserStartsOnHome() throws Exception {
        TestUser.signIn();
        Activity shown = AppHost.open("", "");
        assertEquals(HomeActivity.class, shown.getClass());
        assertTrue(shown.getWindow().getDecorView().isShown());
    }
}
