package com.lordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileReader;
import java.util.List;

import app.stamp.LocalStampDatabase;
import com.lordevan.adapters.HistoryHolder;
import callback.ActionCallback;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private SQLiteDatabase db;

    /** Stores the calculators of the data server's data file, as the download would. */
    @Before
    public void storeCalculators() throws Exception {
        // getInstance hands back the stored instance, so it is cleared to open the database of
        // this test's application.
        LocalStampDatabase.instance = null;
        db = LocalStampDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (JsonElement row : JsonParser.parseReader(new FileReader("stubs/dataserver/data.json")).getAsJsonObject().getAsJsonArray("ary")) {
            JsonObject f = row.getAsJsonObject().getAsJsonObject("f");
            ContentValues v = new ContentValues();
            v.put("i", f.get("i").getAsString());
            v.put("n", f.get("n").getAsString());
            v.put("s", f.get("s").getAsString());
            // The file's "sg" is stored in column "ig", and "m" in column "f".
            v.put("ig", f.get("sg").getAsString());
            v.put("f", f.get("m").getAsString());
            // Every calculator is stored with lock 0.
            v.put("l", 0);
            db.insert("google_app_measurement_local_stamp", null, v);
        }
    }

    /** One calculation as KWH.recordHistory stores it (t in seconds, s the comma-joined entries). */
    private void calculation(int t, String id, String entries) {
        ContentValues v = new ContentValues();
        v.put("t", t);
        v.put("i", id);
        v.put("s", entries);
        db.insert("his", null, v);
    }

    private static HistoryActivity open(Intent intent) throws InterruptedException {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsTheCalculationsAndClearAllEmptiesIt() throws Exception {
        // The two calculations are 100 s apart, so f50 is the newest and lists first.
        calculation(1700000000, "m16", "12,2,6");
        calculation(1700000100, "f50", "100,2,200");
        HistoryActivity activity = open(null);

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        // Two calculations plus the ad slot after the first one, newest first.
        assertEquals(3, activity.adapter.getItemCount());
        // The null entry is the ad slot. Index 3 of a row holds the calculator's name.
        assertNull(activity.historyList.get(1));
        assertEquals("Energy (kWh)", ((List<?>) activity.historyList.get(0)).get(3));
        assertEquals("Ohm's Law", ((List<?>) activity.historyList.get(2)).get(3));

        // The clear button opens the menu with the "clear" item.
        activity.clearButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu.getMenu().findItem(R.id.clear));

        // "YES" in the delete-all dialog.
        new ActionCallback(24, new HistoryMenuListener(activity, 1)).onDone();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "his"));
        // Only the null slot remains, and the empty layout shows.
        assertEquals(1, activity.adapter.getItemCount());
        assertNull(activity.historyList.get(0));
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
    }

    @Test
    public void calculatorHistoryShowsOnlyThatCalculatorsRows() throws Exception {
        calculation(1700000000, "m16", "12,2,6");
        calculation(1700000050, "m16", "5,1,5");
        calculation(1700000100, "f50", "100,2,200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                .putExtra("ids", "m16").putExtra("n", "Ohm's Law");
        HistoryActivity activity = open(intent);

        assertEquals("Ohm's Law -" + activity.getString(R.string.history), activity.titleView.getText().toString());
        assertEquals(3, activity.adapter.getItemCount());
        for (Object row : activity.historyList) {
            // Index 0 of each row holds the calculator id, and null rows are ad slots.
            assertTrue(row == null || "m16".equals(((List<?>) row).get(0)));
        }
        assertTrue(activity.historyMap.containsKey("m16"));
        assertFalse(activity.historyMap.containsKey("f50"));

        // Clearing here deletes only this calculator's rows.
        new ActionCallback(24, new HistoryMenuListener(activity, 1)).onDone();
        // Only the f50 row is left in "his".
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "his"));
    }

    @Test
    public void aRowWhoseCalculatorIsGoneStillShowsCopiesAndDeletesOnce() throws Exception {
        calculation(1700000000, "m16", "12,2,6");
        // x99 is not in the data file, so no calculator is stored for it.
        calculation(1700000100, "x99", "5,7");
        HistoryActivity activity = open(null);
        RecyclerView list = activity.recyclerView;
        // Layout is needed for the holder at position 0 to exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // The newest row's calculator is not stored: its entries show and copy as they were saved.
        HistoryHolder holder = (HistoryHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("5,7", holder.resultText.getText().toString());
        holder.itemView.findViewById(R.id.iv_copy_share).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5,7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A second tap while the row is being removed does nothing more.
        View delete = holder.itemView.findViewById(R.id.iv_delete);
        // Two taps delete one row. "his" keeps the m16 row, and the adapter keeps that row plus
        // the ad slot.
        delete.performClick();
        delete.performClick();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "his"));
        assertEquals(2, activity.adapter.getItemCount());
    }
}
