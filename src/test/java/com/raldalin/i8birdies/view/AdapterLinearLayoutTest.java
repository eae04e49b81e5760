/*
 * Tests that AdapterLinearLayout rebuilds its children when its adapter reports a change. A
 * PlainTextActivity supplies a real context. The adapter has one item and makes a new TextView on
 * every getView call, numbering each bind. After setAdapter and one notifyDataSetChanged, the
 * layout must hold exactly one child, the one from the second bind.
 */
package com.raldalin.i8birdies.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The linear layout that shows an adapter's views as its children. */
@RunWith(RobolectricTestRunner.class)
public class AdapterLinearLayoutTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void aViewTheAdapterBuildsAnewReplacesTheOldChild() {
        ActivityTracker.markInitialized();
        PlainTextActivity screen = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterLinearLayout layout = new AdapterLinearLayout(screen);
        // An adapter that ignores convertView and builds a fresh row on every bind.
        BaseAdapter adapter = new BaseAdapter() {
            // Counts getView calls: the first comes from setAdapter, the second from the change
            // notice.
            int binds;

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                row.setText("bind " + (++binds));
                return row;
            }
        };

        layout.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // One child, not two: the new view replaces the old one instead of being added beside it,
        // and "bind 2" shows it came from the latest getView.
        assertEquals(1, layout.getChildCount());
        assertEquals("bind 2", ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
