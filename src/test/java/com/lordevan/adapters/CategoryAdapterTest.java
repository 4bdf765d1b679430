package com.lordevan.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

    /**
     * Index 3 holds the category name and index 5 its comma-separated ids. For example "k1,k2,k3"
     * gives "Count: 3 items".
     */
    private static List<Object> group(String name, String ids) {
        return new ArrayList<>(Arrays.asList(0, "1", 2, name, 2, ids));
    }

    /**
     * As a RecyclerView would, the holder is inflated against a real parent and added to it before
     * binding, so its views have layout params.
     */
    private static CategoryHolder bound(Activity activity, CategoryAdapter adapter, int position) {
        ViewGroup parent = new FrameLayout(activity);
        CategoryHolder holder = (CategoryHolder) adapter.onCreateViewHolder(parent, 0);
        parent.addView(holder.itemView);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Runs the animation's last frame at once, so the end state (GONE, or a WRAP_CONTENT height)
     * shows without frames passing. This is callable because the test shares the animation's
     * package.
     */
    private static void finish(View list) {
        ((ExpandCollapseAnimation) list.getAnimation()).applyTransformation(1.0f, new Transformation());
    }

    @Test
    public void markerIconCollapsesAndExpandsTheTileList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<List<Object>> groups = new ArrayList<>();
        groups.add(group("Energy", "k1,k2"));
        // Mode 1 drops every group but "All Calculators". So the count is 1 and position 0 is that
        // group, with three ids.
        groups.add(group("All Calculators", "k1,k2,k3"));
        // Mode 1 (the premium dialog's card) keeps only "All Calculators" and shows the marker icon.
        CategoryAdapter adapter = new CategoryAdapter(activity, groups, 1);
        CategoryHolder holder = bound(activity, adapter, 0);

        assertEquals(1, adapter.getItemCount());
        assertEquals("All Calculators", holder.title.getText().toString());
        assertEquals("Count: 3 items", holder.count.getText().toString());
        assertEquals(View.VISIBLE, holder.expandIcon.getVisibility());
        assertEquals(View.VISIBLE, holder.list.getVisibility());

        // Collapsing leaves the list visible while the animation runs. It turns GONE only after
        // the last frame.
        holder.expandIcon.performClick();
        assertTrue(holder.list.getAnimation() instanceof ExpandCollapseAnimation);
        finish(holder.list);
        assertEquals(View.GONE, holder.list.getVisibility());

        // Expanding makes the list visible at once. The last frame then gives back its
        // WRAP_CONTENT height, not a fixed one.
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
        // In mode 0 the title is "Related to " plus the app name with " Calculator" removed.
        String appName = activity.getString(R.string.app_name).replace(" Calculator", "");
        assertEquals("Related to " + appName, holder.title.getText().toString());
    }

    @Test
    public void anItemListWithAnAAndNoCommaStillMakesItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<Object>> groups = new ArrayList<>();
        // "A1" has an 'A' and no comma. It must still count as one row, not be skipped.
        groups.add(group("Energy", "A1"));
        assertEquals(1, new CategoryAdapter(activity, groups, 0).getItemCount());
    }

    private static List<Object> tile(String name) {
        // Index 3 holds the tile name. Its word initials become the tag, so "Power Meter" gives
        // "PM".
        return new ArrayList<>(Arrays.asList("i", "k", "n", name, "s", "", "ig", "", "l", 0));
    }

    /**
     * Exactly one tag per row is required. A reused view that kept the previous row's tag would
     * have two children.
     */
    private static String initials(RecyclerView list) {
        ViewGroup tags = ((RowViewHolder) list.findViewHolderForAdapterPosition(0)).tagsLayout;
        assertEquals(1, tags.getChildCount());
        return ((TextView) tags.getChildAt(0)).getText().toString();
    }

    @Test
    public void aTileListShowsItsNewRowsOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RowAdapter adapter = new RowAdapter(activity, 0);
        adapter.rows = new ArrayList<>(Arrays.asList(tile("Power Meter")));
        RecyclerView list = new RecyclerView(activity);
        // Orientation 0 is horizontal.
        list.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        list.setAdapter(adapter);
        layout(list);
        assertEquals("PM", initials(list));

        // Other rows at the same place: the tile shows the new initials.
        adapter.rows = new ArrayList<>(Arrays.asList(tile("Ohm Law")));
        // Without the notify, the bound view would still show "PM".
        adapter.notifyDataSetChanged();
        layout(list);
        assertEquals("OL", initials(list));

        // Rows loaded off the main thread replace the shown ones only there.
        Thread loader = new Thread(() -> adapter.loadRows(new ArrayList<>(Arrays.asList("zz"))));
        loader.start();
        loader.join();
        // Still 1 here, because the loaded rows are posted to the main looper. Idling applies
        // them, and "zz" yields no row.
        assertEquals(1, adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getItemCount());

        // An empty load empties the shown list.
        adapter.rows = new ArrayList<>(Arrays.asList(tile("Ohm Law")));
        adapter.notifyDataSetChanged();
        layout(list);
        adapter.loadRows(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        // A second layout pass detaches the views of the removed rows, so no child is left.
        layout(list);
        assertEquals(0, list.getChildCount());
    }

    private static void layout(RecyclerView list) {
        // Holders exist only after measure and layout at a fixed size. Before that,
        // findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
    }
}
