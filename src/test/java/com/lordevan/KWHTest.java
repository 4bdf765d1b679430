package com.lordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordevan.adapters.RowAdapter;
import com.lordevan.ads.PM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.stamp.LocalStampDatabase;

/** The calculator screen on calculators of the data server's data file (stubs/dataserver/data.json). */
@RunWith(RobolectricTestRunner.class)
public class KWHTest {

    private Context context;

    @Before
    public void seed() throws Exception {
        context = RuntimeEnvironment.getApplication();
        LocalStampDatabase.instance = null; // the singleton outlives each test's application
        Map<String, Object> data = new Gson().fromJson(new FileReader("stubs/dataserver/data.json"),
                new TypeToken<Map<String, Object>>() {}.getType());
        LocalStampDatabase db = LocalStampDatabase.getInstance(context);
        db.upsertStamps((List<Map<String, Object>>) data.get("ary"), "");
        db.insertUnits((List<Map<String, String>>) data.get("units"));
        for (Map<String, String> grp : (List<Map<String, String>>) data.get("grp")) {
            ContentValues values = new ContentValues();
            values.put("p", grp.get("p"));
            values.put("i", grp.get("i"));
            db.getWritableDatabase().insert("grp", null, values);
        }
    }

    /** Lets the worker threads and the main looper (ads stand-in, posts) finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            for (Thread worker : Thread.getAllStackTraces().keySet()) {
                if (worker.getName().startsWith("Thread-") && !worker.isDaemon()) {
                    worker.join(10000);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private KWH open(String id) throws Exception {
        Intent intent = new Intent(context, KWH.class).putExtra("position", id);
        KWH kwh = Robolectric.buildActivity(KWH.class, intent).setup().get();
        settle();
        return kwh;
    }

    private static String value(KWH kwh, int row) {
        return kwh.inputAdapter.getData(row, true);
    }

    private void calculate(KWH kwh) throws Exception {
        kwh.btn_calculate.performClick();
        settle();
    }

    private List history(String id) {
        return LocalStampDatabase.getInstance(context).queryRows("his", new String[]{"i", "s"}, new int[]{2, 2}, "i",
                new ArrayList<>(Arrays.asList(id)));
    }

    @Test
    public void openingShowsTitleDescriptionAndInputs() throws Exception {
        KWH kwh = open("f50");

        assertEquals("Energy (kWh)", kwh.tv_title.getText().toString());
        TextView info = kwh.findViewById(R.id.tv_info);
        assertTrue(info.getText().toString().startsWith("Enter All Values"));
        assertTrue(info.getText().toString().contains("Energy (kWh) - Electrical"));
        assertEquals(View.VISIBLE, kwh.rv_input.getVisibility());
        assertEquals(3, kwh.rv_input.getAdapter().getItemCount());
        assertEquals(View.GONE, kwh.iv_fx.getVisibility());
    }

    @Test
    public void calculatingWithTwoUnitsGivesTheResultAndRecordsHistory() throws Exception {
        PM.writeString(context, "Energy (kWh),0", "1");
        PM.writeString(context, "Energy (kWh),1", "1");
        KWH kwh = open("f50");
        kwh.inputAdapter.setData(0, "2", true);
        kwh.inputAdapter.setData(1, "30", true);

        calculate(kwh);

        // 2 kW for 30 min is 1000 Wh, shown in the default output unit kWh.
        assertEquals(1.0, Double.parseDouble(value(kwh, 2)), 1e-9);
        List rows = history("f50");
        assertEquals(1, rows.size());
        assertTrue(((List) rows.get(0)).get(3).toString().startsWith("2 Kilowatt ,30 Minute ,1"));
    }

    @Test
    public void aRequiredFieldLeftEmptyShowsTheCalculatorsErrorText() throws Exception {
        KWH kwh = open("f50");
        kwh.inputAdapter.setData(0, "2", true);

        calculate(kwh);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Enter both Power and Time", shadowOf(dialog).getMessage().toString());
        assertEquals("", value(kwh, 2));
        assertTrue(history("f50").isEmpty());
    }

    @Test
    public void resetClearsTheInputs() throws Exception {
        KWH kwh = open("f50");
        kwh.inputAdapter.setData(0, "2", true);
        kwh.inputAdapter.setData(1, "3", true);
        calculate(kwh);

        kwh.btn_reset.performClick();
        settle();

        assertEquals("", value(kwh, 0));
        assertEquals("", value(kwh, 1));
        assertEquals("", value(kwh, 2));
    }

    @Test
    public void changingAUnitConvertsTheValue() throws Exception {
        KWH kwh = open("f50");
        kwh.inputAdapter.setData(0, "2500", true);

        kwh.onMenuClick(1, 0, -1);
        settle();

        // 2500 W is 2.5 kW, and the choice is kept for the row.
        assertEquals(2.5, Double.parseDouble(value(kwh, 0)), 1e-9);
        assertEquals("1", PM.readString(context, "Energy (kWh),0", "0"));
    }

    @Test
    public void optionCheckboxAndDateInputsFeedTheResult() throws Exception {
        KWH kwh = open("f48");
        kwh.inputAdapter.setData(0, "100", true);
        kwh.inputAdapter.setData(1, "0", true);
        kwh.inputAdapter.setData(4, "2", true);
        // Tip: the third choice (20 %).
        kwh.onMenuClick(2, 3, 4);
        settle();
        LinearLayout boxes = new LinearLayout(kwh);
        int[] ids = {R.id.mon, R.id.tue, R.id.wed, R.id.thu};
        for (int id : ids) {
            CheckBox box = new CheckBox(kwh);
            box.setId(id);
            boxes.addView(box);
        }
        ((CheckBox) boxes.findViewById(R.id.mon)).setChecked(true);
        new RowClickListener(kwh, kwh.calca).onItemClick(5, -1, boxes);
        KWH.r(kwh, 6, null, 2024, 0, 15);
        settle();

        calculate(kwh);

        assertEquals(120.0, Double.parseDouble(value(kwh, 7)), 1e-9);
        assertEquals(60.0, Double.parseDouble(value(kwh, 8)), 1e-9);
        String record = ((List) history("f48").get(0)).get(3).toString();
        assertTrue(record, record.contains("1000"));
        assertTrue(record, record.contains("15 Jan 2024"));
    }

    @Test
    public void addingARepeatedRowAddsAnInput() throws Exception {
        KWH kwh = open("f48");
        int before = kwh.inputAdapter.getItemCount();

        new RowClickListener(kwh, kwh.calca).onItemClick(2, -1, new View(kwh));
        settle();

        assertEquals(before + 1, kwh.inputAdapter.getItemCount());
        assertEquals(1, kwh.totalRuntimeVar);
    }

    @Test
    public void aTableCalculatorFillsItsCells() throws Exception {
        KWH kwh = open("f48");

        LinearLayout table = kwh.findViewById(R.id.ll_table);
        assertEquals(View.VISIBLE, table.getVisibility());
        // Rows 0..2 and columns 0..1 (t: a1, b2); column 1 holds the labels d15%-18%-20%.
        assertEquals(3, table.getChildCount());
        assertEquals("15%", ((TextView) kwh.tableMap.get(1)).getText().toString());
        assertEquals("20%", ((TextView) kwh.tableMap.get(201)).getText().toString());
    }

    @Test
    public void moreMenuSavesAndRemovesTheCalculator() throws Exception {
        KWH kwh = open("f50");

        kwh.setMoreMenu();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Save Calculator", popup.getMenu().findItem(R.id.item_like).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.item_like));
        assertTrue(PM.readStringList(kwh, "likelist").contains("f50"));

        kwh.setMoreMenu();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Remove From SaveList", popup.getMenu().findItem(R.id.item_like).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.item_like));
        assertFalse(PM.readStringList(kwh, "likelist").contains("f50"));
    }

    @Test
    public void relatedCalculatorsShowAndOpen() throws Exception {
        KWH kwh = open("f50");

        assertEquals(View.VISIBLE, kwh.ll_related.getVisibility());
        RowAdapter related = (RowAdapter) kwh.rv_calc.getAdapter();
        assertEquals(2, related.getItemCount());
        related.listener.onRowClick(kwh.rv_calc, 0);

        Intent started = shadowOf(kwh).getNextStartedActivity();
        assertEquals(KWH.class.getName(), started.getComponent().getClassName());
        assertEquals("m16", started.getStringExtra("position"));
    }

    @Test
    public void fxOpensTheFormulaScreenWithThisCalculatorsFormulas() throws Exception {
        KWH kwh = open("m16");
        assertEquals(View.VISIBLE, kwh.iv_fx.getVisibility());

        kwh.iv_fx.performClick();
        settle();

        Intent started = shadowOf(kwh).getNextStartedActivity();
        assertEquals(FxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a=b*c;b=a/c;c=a/b", started.getStringExtra("f"));
        assertEquals("Ohm's Law", started.getStringExtra("title"));
    }

    @Test
    public void backFinishesTheScreen() throws Exception {
        KWH kwh = open("f50");

        kwh.getOnBackPressedDispatcher().onBackPressed();
        settle();

        assertTrue(kwh.isFinishing());
    }
}
