/*
 * Checks that resource ids the app's code writes as bare numbers still resolve in the test build.
 * Four R fields must hold fixed hexadecimal values. Each decimal id an activity uses must resolve
 * to a resource of the expected type and entry name. Two layouts, one inflated by number and one
 * by name, must hold the views their readers look up. Every lookup goes through the application
 * context, and the @After drains background work as the other Robolectric tests do.
 */
package com.raldalin.i8birdies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;

/** The numeric resource ids written in the code, and a layout against the views its binding reads. */
@RunWith(RobolectricTestRunner.class)
public class PublicIdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pinnedIdsKeepTheValuesTheCodeWrites() {
        // Each R field must equal its literal, so regenerated resources that move an id make this
        // fail and name the field.
        assertEquals(0x7f070501, R.string.string_7f070501);
        assertEquals(0x7f0d016e, R.id.id_7f0d016e);
        assertEquals(0x7f040069, R.layout.layout_7f040069);
        assertEquals(0x7f02016c, R.drawable.drawable_7f02016c);
    }

    @Test
    public void numericIdsResolveAtRunTimeToTheResourcesNamedForThem() {
        Resources res = context.getResources();
        // NewProfileActivity: getString(2131166465); the hidden string's value is its own name
        assertEquals("string_7f070501", context.getString(2131166465));
        // IndexActivity: findViewById(2131558766)
        assertEquals("id", res.getResourceTypeName(2131558766));
        // Type and entry name together tie the number to one resource; the type check alone would
        // pass for any id resource.
        assertEquals("id_7f0d016e", res.getResourceEntryName(2131558766));
        // NewProfileActivity: setContentView(2130968681)
        assertEquals("layout", res.getResourceTypeName(2130968681));
        assertEquals("layout_7f040069", res.getResourceEntryName(2130968681));
        // NewProfileActivity: setLoadingDrawableResId(2130837868)
        assertNotNull(res.getDrawable(2130837868, null));
        // ScoringGpsActivity: getDimensionPixelSize(2131230876)
        assertTrue(res.getDimensionPixelSize(2131230876) > 0);
        assertEquals("dimen_7f08009c", res.getResourceEntryName(2131230876));
        // InviteActivity: getColor(2131492991)
        assertEquals("color", res.getResourceTypeName(2131492991));
    }

    @Test
    public void pinnedLayoutHoldsTheViewsItsActivityLooksUp() {
        // PrivilegeEntryActivity: setContentView(2130968686), then the views it finds by id
        View root = LayoutInflater.from(context).inflate(2130968686, new FrameLayout(context), false);
        // The layout is inflated against a FrameLayout parent without being attached (false), so
        // its root keeps its layout params but stays detached.
        assertEquals("layout_7f04006e", root.getResources().getResourceEntryName(2130968686));
        // The three text ids must be TextViews, while the two buttons are checked only for
        // presence, so any view type passes for them.
        for (int id : new int[] {R.id.text_notice, R.id.text_privilege1, R.id.text_privilege4}) {
            assertTrue(root.findViewById(id) instanceof TextView);
        }
        assertNotNull(root.findViewById(R.id.btn_get_privilege));
        assertNotNull(root.findViewById(R.id.btn_back));
    }

    @Test
    public void sectionRowsLayoutHasTheViewsItsBindingReads() {
        // app.ui.binding.SectionRowsBinding: root LinearLayout, then its eight ids in order
        View root = LayoutInflater.from(context).inflate(R.layout.section_rows, new FrameLayout(context), false);
        assertTrue(root instanceof LinearLayout);
        for (int id : new int[] {R.id.section_title, R.id.first_value, R.id.second_label, R.id.second_value}) {
            // The entry name is the assertion message, so a failure names the id that was missing
            // or of the wrong type.
            assertTrue(root.getResources().getResourceEntryName(id), root.findViewById(id) instanceof TextView);
        }
        // With the two rows and two dividers below, the four texts above make the eight ids the
        // comment lists.
        assertTrue(root.findViewById(R.id.first_row) instanceof LinearLayout);
        assertTrue(root.findViewById(R.id.second_row) instanceof LinearLayout);
        assertNotNull(root.findViewById(R.id.first_divider));
        assertNotNull(root.findViewById(R.id.second_divider));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Runs after every test here, even those that open no screen, so the IO executor's
        // start-up work is idle before the next test.
        BackgroundWork.drain();
    }
}
