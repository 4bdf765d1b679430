package com.lordevan.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.lordevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A category row: its title and count, and its tile list expanding and collapsing from the marker icon. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    private static List<Object> group(String name, String ids) {
        return new ArrayList<>(Arrays.asList(0, "1", 2, name, 2, ids));
    }

    private static CategoryHolder bound(Activity activity, CategoryAdapter adapter, int position) {
        ViewGroup parent = new FrameLayout(activity);
        CategoryHolder holder = (CategoryHolder) adapter.onCreateViewHolder(parent, 0);
        parent.addView(holder.itemView);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static void finish(View list) {
        ((ExpandCollapseAnimation) list.getAnimation()).applyTransformation(1.0f, new Transformation());
    }

    @Test
    public void markerIconCollapsesAndExpandsTheTileList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<List<Object>> groups = new ArrayList<>();
        groups.add(group("Energy", "k1,k2"));
        groups.add(group("All Calculators", "k1,k2,k3"));
        // Mode 1 (the premium dialog's card) keeps only "All Calculators" and shows the marker icon.
        CategoryAdapter adapter = new CategoryAdapter(activity, groups, 1);
        CategoryHolder holder = bound(activity, adapter, 0);

        assertEquals(1, adapter.getItemCount());
        assertEquals("All Calculators", holder.title.getText().toString());
        assertEquals("Count: 3 items", holder.count.getText().toString());
        assertEquals(View.VISIBLE, holder.expandIcon.getVisibility());
        assertEquals(View.VISIBLE, holder.list.getVisibility());

        holder.expandIcon.performClick();
        assertTrue(holder.list.getAnimation() instanceof ExpandCollapseAnimation);
        finish(holder.list);
        assertEquals(View.GONE, holder.list.getVisibility());

        holder.expandIcon.performClick();
        assertEquals(View.VISIBLE, holder.list.getVisibility());
        finish(holder.list);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.list.getLayoutParams().height);
    }

    @Test
    public void homeRowsShowTheStartIconAndRelatedTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<Object>> groups = new ArrayList<>();
        groups.add(group("S", "k1"));
        CategoryAdapter adapter = new CategoryAdapter(activity, groups, 0);
        CategoryHolder holder = bound(activity, adapter, 0);

        assertEquals(View.VISIBLE, holder.startIcon.getVisibility());
        assertEquals(View.GONE, holder.expandIcon.getVisibility());
        String appName = activity.getString(R.string.app_name).replace(" Calculator", "");
        assertEquals("Related to " + appName, holder.title.getText().toString());
    }
}
