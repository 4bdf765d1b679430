package com.lordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordevan.adapters.ActionHolder;
import com.lordevan.adapters.BaseViewHolder;
import com.lordevan.adapters.CheckBoxHolder;
import com.lordevan.adapters.InputHolder;
import com.lordevan.adapters.InputItemHolder;
import com.lordevan.adapters.ResultHolder;
import com.lordevan.adapters.RowAdapter;
import com.lordevan.adapters.SingleLabelHolder;
import com.lordevan.adapters.ToggleViewHolder;
import com.lordevan.ads.PM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.datepicker.DatePickerDialog;
import app.stamp.LocalStampDatabase;

/** The calculator screen on calculators of the data server's data file (stubs/dataserver/data.json). */
@RunWith(RobolectricTestRunner.class)
public class KWHTest {

    private Context context;

    /**
     * Runs before each test. It refills the database from the data file so every test starts from
     * the same calculators, units and related groups.
     */
    @Before
    public void seed() throws Exception {
        context = RuntimeEnvironment.getApplication();
        LocalStampDatabase.instance = null; // the singletons outlive each test's application
        PM.preferences = null;
        // The path is relative to the working directory, so the tests must run from the project
        // root. Gson reads JSON objects into maps and arrays into lists, which the unchecked casts
        // below rely on.
        Map<String, Object> data = new Gson().fromJson(new FileReader("stubs/dataserver/data.json"),
                new TypeToken<Map<String, Object>>() {}.getType());
        // This comes after the reset above, so the database is built on this test's application
        // rather than on an earlier one.
        LocalStampDatabase db = LocalStampDatabase.getInstance(context);
        db.upsertStamps((List<Map<String, Object>>) data.get("ary"), "");
        db.insertUnits((List<Map<String, String>>) data.get("units"));
        db.upsertRelated((List<Map<String, String>>) data.get("grp"));
    }

    /** Lets the worker threads and the main looper (ads stand-in, posts) finish. */
    private static void settle() throws InterruptedException {
        // Up to 60 rounds. A worker can post to the main looper, and a post can start a new
        // worker, so one pass is not enough. The rounds move the main looper clock 600 ms in all.
        for (int i = 0; i < 60; i++) {
            for (Thread worker : Thread.getAllStackTraces().keySet()) {
                // "Thread-" is the default name of an unnamed Java thread. Named and daemon
                // threads are never waited for. join returns at once on a finished thread, but a
                // live one can hold the loop for up to 10 s.
                if (worker.getName().startsWith("Thread-") && !worker.isDaemon()) {
                    worker.join(10000);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private KWH open(String id) throws Exception {
        // The "position" extra carries the calculator id, not a list index.
        Intent intent = new Intent(context, KWH.class).putExtra("position", id);
        KWH kwh = Robolectric.buildActivity(KWH.class, intent).setup().get();
        settle();
        return kwh;
    }

    private static String value(KWH kwh, int row) {
        return kwh.inputAdapter.getData(row, true);
    }

    private static RecyclerView.ViewHolder row(KWH kwh, int position) {
        // The list binds its holders only after measure and layout. Without them
        // findViewHolderForAdapterPosition returns null. The 5000 px height lets every row of
        // these calculators be bound at once.
        kwh.rv_input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        kwh.rv_input.layout(0, 0, 1080, 5000);
        return kwh.rv_input.findViewHolderForAdapterPosition(position);
    }

    /** Types into an input row's text field, as the keyboard would. */
    private static void type(KWH kwh, int position, String text) {
        ((InputHolder) row(kwh, position)).inputField.setText(text);
    }

    /**
     * A tap can start workers and posts, so each tap waits for them.
     */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    private static View rootOf(KWH kwh, int position) {
        return row(kwh, position).itemView.findViewById(R.id.root_item);
    }

    private void calculate(KWH kwh) throws Exception {
        kwh.btn_calculate.performClick();
        settle();
    }

    private List history(String id) {
        // Reads the history rows whose "i" equals the id. The tests take the record text from
        // element 3 of a row.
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
        // The unit choice is kept per "title,row". Index 1 for rows 0 and 1 makes them Kilowatt
        // and Minute, as the history record shows.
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
        // The record lists each input with its unit, in row order, then the result.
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
        // A failed check leaves the result empty and writes no history row.
        assertEquals("", value(kwh, 2));
        assertTrue(history("f50").isEmpty());
    }

    @Test
    public void resetClearsTheInputs() throws Exception {
        KWH kwh = open("f50");
        kwh.inputAdapter.setData(0, "2", true);
        kwh.inputAdapter.setData(1, "3", true);
        calculate(kwh);

        // Reset empties the result row as well as the inputs.
        kwh.btn_reset.performClick();
        settle();

        assertEquals("", value(kwh, 0));
        assertEquals("", value(kwh, 1));
        assertEquals("", value(kwh, 2));
    }

    /** Taps the view viewId of a line of a list (a popup's or a row's own). */
    private static void tapLine(RecyclerView list, int line, int viewId) throws Exception {
        // 600 × 600 px binds the few lines of a popup or chip list.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        tap(list.findViewHolderForAdapterPosition(line).itemView.findViewById(viewId));
    }

    /** Taps a line of the popup list that a unit or action button opened. */
    private static void pickFromPopup(int line) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapLine(popup.getContentView().findViewById(R.id.rv_list), line, R.id.clickableLayout);
    }

    @Test
    public void theUnitPopupConvertsTheValue() throws Exception {
        KWH kwh = open("f50");
        type(kwh, 0, "2500");

        tap(((InputHolder) row(kwh, 0)).addButton);
        pickFromPopup(1);

        // 2500 W is 2.5 kW, and the choice is kept for the row.
        assertEquals(2.5, Double.parseDouble(value(kwh, 0)), 1e-9);
        // "0" is only the default for an unset key. After the pick the stored choice is "1".
        assertEquals("1", PM.readString(context, "Energy (kWh),0", "0"));
    }

    @Test
    public void anActionChoiceFeedsHiddenAndPrintedRows() throws Exception {
        KWH kwh = open("f54");
        assertEquals("Trip", ((InputItemHolder) row(kwh, 0)).titleView.getText().toString());
        type(kwh, 1, "400");
        type(kwh, 2, "1.5");
        // Vehicle: the second choice (Van, 12 L/100 km).
        tap(row(kwh, 3).itemView.findViewById(R.id.addVar));
        pickFromPopup(1);
        assertEquals("Van", ((ActionHolder) row(kwh, 3)).titleText.getText().toString());

        calculate(kwh);

        // 400 km at 12 L per 100 km (the hidden 100) is 48 L, held by the hidden row 5 too.
        assertEquals(48.0, Double.parseDouble(value(kwh, 5)), 1e-9);
        // Row 5 is computed even though its layout is GONE.
        assertEquals(View.GONE, ((BaseViewHolder) row(kwh, 5)).rootLayout.getVisibility());
        // Rows 6 to 8 read the hidden row: 48 L, a cost of 48 × 1.5 = 72, and the printed line.
        assertEquals(48.0, Double.parseDouble(value(kwh, 6)), 1e-9);
        assertEquals(72.0, Double.parseDouble(value(kwh, 7)), 1e-9);
        assertEquals("48 L cost 72", ((InputItemHolder) row(kwh, 8)).titleView.getText().toString());
    }

    @Test
    public void unitInputsAReadOnlyRowAndARadioUnitResultGiveTheArrival() throws Exception {
        KWH kwh = open("f56");
        // Months count from 0, so this is 15 January 2024.
        pickDate(kwh, 0, 2024, 0, 15);
        type(kwh, 1, "150");
        type(kwh, 2, "60");
        // Row 3 is read-only and filled with 15 before any input.
        assertEquals("15", ((InputHolder) row(kwh, 3)).inputField.getText().toString());

        calculate(kwh);

        // 150 km at 60 km/h plus 15 min of breaks: 2.75 h, arriving 2 h 45 min after the departure.
        assertEquals(2.75, Double.parseDouble(value(kwh, 4)), 1e-9);
        // The expected arrival is built in the default zone and locale, as the row shows it, so
        // the check holds in any zone. The pattern must match the row's format.
        Calendar departure = Calendar.getInstance();
        departure.setTimeInMillis(Long.parseLong(value(kwh, 0)));
        // 2.75 h × 60 = 165 min.
        departure.add(Calendar.MINUTE, 165);
        String arrival = new SimpleDateFormat("HH.mm dd MMM yyyy", Locale.getDefault()).format(departure.getTime());
        assertEquals(arrival, ((InputItemHolder) row(kwh, 5)).titleView.getText().toString());

        // The travel time in minutes, from its radio list.
        tapLine(((InputHolder) row(kwh, 4)).chipList, 1, R.id.radio);
        assertEquals(165.0, Double.parseDouble(value(kwh, 4)), 1e-9);
    }

    /** Picks a date in the date picker that a tap on a date row opens. */
    private static void pickDate(KWH kwh, int position, int year, int month, int day) throws Exception {
        // The left panel opens the date picker. The right panel opens the time picker.
        tap(((ResultHolder) row(kwh, position)).leftPanel);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.datePicker.setDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theTipToggleAndTheDatePickerFeedTheResultAndHistory() throws Exception {
        KWH kwh = open("f48");
        type(kwh, 0, "100");
        type(kwh, 2, "2");
        // Tip: the third choice (20 %).
        tap(((ToggleViewHolder) row(kwh, 1)).toggleGroup.getChildAt(2));
        // Row 5 is the date row, with its left panel for the date and its right one for the time.
        pickDate(kwh, 5, 2024, 0, 15);

        calculate(kwh);

        // 100 × 20 % = 20 tip, 100 + 20 = 120 total, and 120 split by the 2 in row 2 gives 60.
        assertEquals(20.0, Double.parseDouble(value(kwh, 6)), 1e-9);
        assertEquals(120.0, Double.parseDouble(value(kwh, 7)), 1e-9);
        assertEquals(60.0, Double.parseDouble(value(kwh, 8)), 1e-9);
        String record = ((List) history("f48").get(0)).get(3).toString();
        // The history record carries the picked date as "dd MMM yyyy".
        assertTrue(record, record.contains("15 Jan 2024"));
    }

    @Test
    public void theTimePickerKeepsThePickedDate() throws Exception {
        KWH kwh = open("f48");
        pickDate(kwh, 5, 2024, 0, 15);

        tap(((ResultHolder) row(kwh, 5)).rightPanel);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the time changes. The date picked before stays.
        picker.updateTime(9, 30);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(Long.parseLong(value(kwh, 5)));
        assertEquals(2024, picked.get(Calendar.YEAR));
        assertEquals(15, picked.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, picked.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, picked.get(Calendar.MINUTE));
    }

    @Test
    public void theCheckboxShowsARowThatCountsOnlyWhileShown() throws Exception {
        KWH kwh = open("f48");
        type(kwh, 0, "100");
        // The service row stays hidden until its checkbox is ticked.
        assertEquals(View.GONE, rootOf(kwh, 4).getVisibility());

        tap(((CheckBoxHolder) row(kwh, 3)).firstCheckBox);
        assertEquals(View.VISIBLE, rootOf(kwh, 4).getVisibility());
        type(kwh, 4, "10");
        calculate(kwh);
        // 100 + 10 % tip (10) + 10 service charge
        assertEquals(120.0, Double.parseDouble(value(kwh, 7)), 1e-9);

        // Unticking hides row 4, and its 10 then no longer counts even though the field still
        // holds it: 100 + 10 % tip = 110.
        tap(((CheckBoxHolder) row(kwh, 3)).firstCheckBox);
        assertEquals(View.GONE, rootOf(kwh, 4).getVisibility());
        calculate(kwh);
        assertEquals(110.0, Double.parseDouble(value(kwh, 7)), 1e-9);
    }

    @Test
    public void addedRowsCountInTheResultAndARemovedOneNoLonger() throws Exception {
        KWH kwh = open("f52");
        type(kwh, 1, "10");
        type(kwh, 2, "20");
        // Each tap on the label row adds an input above it, taking the count from 4 to 6. The
        // added rows are hinted "Item 3" and "Item 4".
        tap(((SingleLabelHolder) row(kwh, 3)).rootLayout);
        tap(((SingleLabelHolder) row(kwh, 4)).rootLayout);
        assertEquals(6, kwh.inputAdapter.getItemCount());
        assertEquals("Item 3", ((InputHolder) row(kwh, 3)).inputLayout.getHint().toString());
        assertEquals("Item 4", ((InputHolder) row(kwh, 4)).inputLayout.getHint().toString());
        // Adding rows leaves the values already typed in place.
        assertEquals("20", value(kwh, 2));
        type(kwh, 3, "3");
        type(kwh, 4, "4");

        calculate(kwh);
        // 10 + 20 + 3 + 4 = 37, shown in row 0.
        assertEquals(37.0, Double.parseDouble(value(kwh, 0)), 1e-9);

        // Removing "Item 3" drops its 3: 37 − 3 = 34.
        tap(((InputHolder) row(kwh, 3)).removeIcon);
        assertEquals(5, kwh.inputAdapter.getItemCount());
        calculate(kwh);
        assertEquals(34.0, Double.parseDouble(value(kwh, 0)), 1e-9);
    }

    @Test
    public void oneCalculationFillsTheTableAndTheResultThatReadsIt() throws Exception {
        KWH kwh = open("f48");
        type(kwh, 0, "200");

        calculate(kwh);

        // Column 0 holds the rates 10, 15 and 20, column 1 that share of the bill; the Tip result reads
        // the chosen rate's cell (10).
        assertEquals(View.VISIBLE, ((LinearLayout) kwh.findViewById(R.id.ll_table)).getVisibility());
        // Going by these checks, a cell's key is row × 100 + column. Key 100 is rate 15, key 1 is
        // 10 % of 200 = 20, and key 201 is 20 % of 200 = 40.
        assertEquals("15", ((TextView) kwh.tableMap.get(100)).getText().toString());
        assertEquals(20.0, Double.parseDouble(((TextView) kwh.tableMap.get(1)).getText().toString()), 1e-9);
        assertEquals(40.0, Double.parseDouble(((TextView) kwh.tableMap.get(201)).getText().toString()), 1e-9);
        // The default rate is 10 %, so the tip is 20 and the total is 200 + 20 = 220.
        assertEquals(20.0, Double.parseDouble(value(kwh, 6)), 1e-9);
        assertEquals(220.0, Double.parseDouble(value(kwh, 7)), 1e-9);
    }

    /** Adds a calculator of the given definition ("m") under the id, as the data server would. */
    private void addCalculator(String id, String definition) {
        // Map.of throws on a null value or a duplicate key, so every field here must be set once.
        LocalStampDatabase.getInstance(context).upsertStamps(Arrays.asList(Map.<String, Object>of("f",
                Map.of("i", id, "n", id, "s", "Test", "sg", "", "m", definition))), "");
    }

    @Test
    public void aRangeResultOfMethodFourGivesTheMidpointOfTheBand() throws Exception {
        // The bands (w) below 0, 0 to 10, 10 to 20 and over 20, kept for row 1 (i1); b is the middle
        // (method 4) of the band a falls in.
        addCalculator("r18", "ar18~bTest~c6~y2~x-~fA~kb=yy(0,18,4,0,1)~wa0,10,20;v3;i1;r1"
                + "~j{\"0\":\"h10_eValue_j6\",\"1\":\"h17_eMiddle_m2_j6\"}");
        KWH kwh = open("r18");
        type(kwh, 0, "15");

        calculate(kwh);

        // 15 falls in the 10 to 20 band, whose middle is (10 + 20) / 2 = 15.
        assertEquals(15.0, Double.parseDouble(value(kwh, 1)), 1e-9);
    }

    /** Taps More, then the menu item. */
    private static void more(KWH kwh, int item) throws Exception {
        tap(kwh.iv_more);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly, as a tap on the item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        settle();
    }

    /**
     * With no saved unit choice, 2 W for 3 h is 6 Wh, which is 0.006 kWh.
     */
    private KWH calculatedEnergy() throws Exception {
        KWH kwh = open("f50");
        type(kwh, 0, "2");
        type(kwh, 1, "3");
        calculate(kwh);
        return kwh;
    }

    @Test
    public void moreCopyPutsTheEntriesOnTheClipboard() throws Exception {
        KWH kwh = calculatedEnergy();

        more(kwh, R.id.copy);

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.contains("Power : 2 Watt") && text.contains("Energy : 0.006"));
    }

    @Test
    public void moreShareSendsTheEntries() throws Exception {
        KWH kwh = calculatedEnergy();

        more(kwh, R.id.share);

        // Share wraps the send intent in a chooser. The mail and support entries do too.
        Intent chooser = shadowOf(kwh).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Time : 3 Hour"));
    }

    @Test
    public void moreMailWritesAnErrorReportForThisScreen() throws Exception {
        KWH kwh = open("f50");

        more(kwh, R.id.support);

        Intent mail = shadowOf(kwh).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void moreHistoryOpensThisCalculatorsHistory() throws Exception {
        KWH kwh = open("f50");

        more(kwh, R.id.history);

        Intent started = shadowOf(kwh).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());
        // History gets the id as "ids" and the title as "n".
        assertEquals("f50", started.getStringExtra("ids"));
        assertEquals("Energy (kWh)", started.getStringExtra("n"));
    }

    @Test
    public void moreMenuSavesAndRemovesTheCalculator() throws Exception {
        KWH kwh = open("f50");

        tap(kwh.iv_more);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Save Calculator", popup.getMenu().findItem(R.id.item_like).getTitle().toString());
        // The same item toggles. After a save its title reads "Remove From SaveList", and the list
        // changes without waiting on settle.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.item_like));
        assertTrue(PM.readStringList(kwh, "likelist").contains("f50"));

        tap(kwh.iv_more);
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
        // Row 0 of the related list is m16, from f50's group in the data file.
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
        // All formulas go over as one string separated by ";".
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
