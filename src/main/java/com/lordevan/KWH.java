/*
 * Runs one calculator screen: it loads the calculator's definition row from the local database
 * using the "position" extra, wraps it in a ConfigTemplate held in calca, and binds an
 * InputAdapter grid of input and output fields. On Calculate, calculateIt reads every field,
 * validates it, checks the calculator's conditions, then evaluates each empty output's exp4j
 * formulas in repeated passes and fills the optional table cells. Unit changes convert values
 * between single-valued and multi-part units, and the adapter's row maps are rebuilt to match.
 * calca, inputAdapter, dataMap1, storeRange and storeList are shared by these steps, and work from
 * background threads reaches views through runOnUiThread or posted runnables. The public static
 * methods near the end only forward to private members, so outside classes can reach them.
 */
package com.lordevan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevan.adapters.AdapterEvents;
import com.lordevan.adapters.InputAdapter;
import com.lordevan.adapters.RowAdapter;
import com.lordevan.adapters.UnitAdapter;
import com.lordevan.ads.AdCancelListener;
import com.lordevan.ads.AdDismissListener;
import com.lordevan.ads.AdManager;
import com.lordevan.ads.AdTask;
import com.lordevan.ads.PM;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;
import base.KwhAdHolder;
import app.calc.DrawingView;
import app.calc.FormulaUtils;
import app.config.ConfigSpec;
import app.config.ConfigTemplate;
import app.config.OptionItem;
import androidx.core.content.ContextCompat;
import dialogs.AlertDialogs;
import errors.ErrorDialogTask;
import app.datepicker.DatePicker;
import app.datepicker.DatePickerDialog;
import app.datepicker.DateSetCallback;
import app.util.ErrorLogger;
import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;
import pager.PageAdvanceTask;
import ranges.ClosedBound;
import ranges.NegativeInfinity;
import ranges.OpenBound;
import ranges.PositiveInfinity;
import ranges.Range;
import remote.RewardAdHandle;
import rewards.EmptyAdCallback;
import app.stamp.LocalStampDatabase;
import app.kwh.support.SupportHelper;
import app.table.CellKey;
import tasks.ResetRunnable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * One calculator screen; many steps are handed to helper runnables and listeners that take this
 * activity plus an int code, so the code number chooses which step runs.
 */
public class KWH extends AppCompatActivity {

    /**
     * Main-looper handler, so work posted through it, such as setRelated's task, runs on the UI
     * thread even when it is posted from a worker thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static and reassigned in applyHeaderImage to the calculator title, so after the header is
     * set it is both the log tag and the title sent to FxActivity; being static, it is shared by
     * every instance of this activity.
     */
    static String TAG = "KWH";
    LocalStampDatabase instance;
    /**
     * Set once in onCreate and read by almost every method; setUnitList replaces the options lists
     * of its items, so unit data is only complete after that has run.
     */
    ConfigTemplate calca;
    InputAdapter inputAdapter;
    TextView tv_title;
    RecyclerView rv_input;
    RecyclerView rv_calc;
    LinearLayout ll_calculate;
    LinearLayout ll_reset;
    Dialog loadDialog;
    TimePickerDialog timePickerDialog;
    Button btn_calculate, btn_reset;
    ImageView iv_more, iv_fx, iv_back;
    AdapterEvents onChangeListener;
    /**
     * Decremented by deleteVar.
     */
    int totalRuntimeVar = 0;
    /**
     * Stays "x0" when the activity starts without extras; otherwise it is the "position" extra,
     * used as the database key in onCreate, the entry in the recent and save lists, and the key
     * for recordHistory.
     */
    String calcPosition = "x0";
    /**
     * Cell views keyed by row * 100 + col, the key built in both loadTable and
     * updateTableViewBody; row 2, column 3 gives 203, and keys only stay distinct while columns
     * are below 100.
     */
    Map<Integer, Object> tableMap = new LinkedHashMap<>();
    /**
     * Rebuilt for each error message by fetchAndShowError, setEnterAnyList and calculateIt before
     * it is shown.
     */
    StringBuilder errorText;
    String error = "Error";
    /**
     * Range lists keyed by a slot string such as "50" or "51" (index followed by slot number),
     * filled by getStoreList and looked up by getReturn and getValue.
     */
    Map<String, ArrayList<Range>> storeRange;
    /**
     * Number lists built by saveStoreList under the same slot keys; the extra "-1" key marks that
     * parsing has been done, so later calls return at once.
     */
    Map<String, ArrayList<Double>> storeList;
    ProgressBar progress_bar;
    /**
     * Starts at 2 and becomes the count of entries in the 'v' part of the label when saveStoreList
     * parses one.
     */
    int colSize = 2;
    LinearLayout ll_empty;
    LinearLayout ll_related;
    /**
     * Rows from the "grp" query, kept so bindRelatedRows can later decide on the UI thread whether
     * to show the related section.
     */
    ArrayList<List<Object>> list;
    /**
     * Set true when calculateIt starts and set false on each of its exits, including the
     * validation and condition errors and the catch block.
     */
    boolean isClicked;
    /**
     * Replaced by addFunction each time a formula containing "yy" is evaluated, so it always
     * matches the argument count of the latest such formula.
     */
    Function formulaFunction;
    /**
     * Field index to value for the current calculation; it has no initial value and is created at
     * the start of calculateIt, so getFromMap1, getFromMap1Empty and setDataAll need a calculation
     * to have started first.
     */
    Map<Integer, String> dataMap1;


    EmptyBase tableView;


    /**
     * Registered in onStart and unregistered in onStop, so it only receives "ACTION_BANNER"
     * broadcasts while the screen is visible.
     */
    private final BroadcastReceiver bannerReceiver =
            new KwhAdHolder(3, this);

    /**
     * Registration is paired with onStop; adding another registration or removing the unregister
     * call would break that pairing.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Register the BroadcastReceiver
        SupportHelper.registerReceiver(
                this,
                bannerReceiver,
                new IntentFilter("ACTION_BANNER")
        );
    }

    @Override
    public void onStop() {
        // Unregister the BroadcastReceiver
        unregisterReceiver(bannerReceiver);
        super.onStop();
    }


    /**
     * Views are looked up first, then the calculator row is read and calca is set; setImage, setFx
     * and the background tasks all use calca, so they must stay after that assignment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        int color = ContextCompat.getColor(this, R.color.cream_sky_blue);
        DeviceUtils.setStatusBarColor(this, color);
        tv_title = (TextView) findViewById(R.id.tv_heading);
        rv_input = (RecyclerView) findViewById(R.id.rv_input);
        rv_calc = (RecyclerView) findViewById(R.id.rv_calc);
        ll_calculate = (LinearLayout) findViewById(R.id.ll_calculate);
        ll_reset = (LinearLayout) findViewById(R.id.ll_reset);
        btn_calculate = (Button) findViewById(R.id.btn_calculate);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_fx = (ImageView) findViewById(R.id.iv_fx);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_related = (LinearLayout) findViewById(R.id.ll_related);
        this.storeRange = new LinkedHashMap<>();
        this.storeList = new LinkedHashMap<>();

        iv_more.setVisibility(View.VISIBLE);
        View linear_view = findViewById(R.id.linear_view);
        AdManager adManager = AdManager.getInstance(KWH.this);
        adManager.loadBanner(this, linear_view);
        iv_back.setOnClickListener(new KwhClickListener(this, 0));
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        BackPressCallback backCallback = new BackPressCallback(1, this, true);
        onBackPressedDispatcher.addCallback(backCallback);

        // Without extras calcPosition keeps "x0" and setRecent is skipped.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            calcPosition = extras.getString("position");
            setRecent();
        }
        onChangeListener = new KwhCallback(this, 2);
        instance = new LocalStampDatabase(this);
        ArrayList<String> selects = new ArrayList<>();
        selects.add(String.valueOf(calcPosition));
        // The first row whose "i" column equals calcPosition is read; the four requested columns
        // n, s, ig and f come back at positions 1, 3, 5 and 7 of that row, the same odd-position
        // layout setUnitList and loadRelatedItemsBody use. If no row matches, get(0) throws.
        List detail = (List) instance.queryRows("google_app_measurement_local_stamp", new String[]{"n", "s", "ig", "f"}, new int[]{2, 2, 2, 2}, "i", selects).get(0);
        ConfigTemplate configTemplate = new ConfigTemplate(this, String.valueOf(calcPosition), (String) detail.get(1), (String) detail.get(3), (String) detail.get(5), (String) detail.get(7), true);
        // Posts KwhItemTask code 0 to the UI thread with the new template.
        setImage(configTemplate);
        calca = configTemplate;
        // KwhItemTask code 1 runs the same template on a separate thread, so onCreate returns
        // before that work is done.
        new Thread(new KwhItemTask(this, configTemplate, 1)).start();
        // The progress bar stays visible and the input list hidden until setAdapter switches them.
        progress_bar.setVisibility(View.VISIBLE);
        rv_input.setVisibility(View.GONE);

        // Needs calca, so it must run after the assignment above.
        setFx();

        new Thread(new KwhActionTask(this, 3)).start();

        btn_calculate.setOnClickListener(new KwhInputClickListener(this));

        btn_reset.setOnClickListener(new KwhClickListener(this, 1));
        iv_more.setOnClickListener(new KwhClickListener(this, 2));
        new Thread(new KwhActionTask(this, 4)).start();
        // An interstitial is requested on every entry to the screen, with KwhCallback code 4 as
        // its callback.
        AdManager.getInstance(this).showInterstitial(this, new KwhCallback(this, 4));
    }

    /**
     * Posts KwhActionTask code 8 on the main handler with a 1 ms delay, so the work runs on the UI
     * thread after the current message.
     */
    private void setRelated() {
        handler.postDelayed(new KwhActionTask(this, 8), 1);
    }

    /**
     * Reads the related rows for calca.key and parses the second value of the first row as a
     * bracketed list; "[12,,15]" is cut to "12,,15", split into "12", "" and "15", and the empty
     * token dropped. Spaces are kept, so "[1, 2]" yields " 2".
     */
    private void loadRelatedItemsBody() {
        RowAdapter gd = new RowAdapter(this, 0);
        ArrayList selects1 = new ArrayList();
        selects1.add(calca.key);
        list = LocalStampDatabase.getInstance(this).queryRows("grp", new String[]{"i"
        }, new int[]{2}, "p", selects1);

        try {
            if (!list.isEmpty()) {
                String ss = (String) list.get(0).get(1);
                String d = ss.substring(1, ss.indexOf("]"));
                String[] token = d.split(",");
                ArrayList<String> stringList = new ArrayList();
                for (int i = 0; i < token.length; i++) {
                    if (!token[i].isEmpty()) {
                        stringList.add(token[i]);
                    }
                }
                gd.loadRows(stringList);
                // The click listener is only attached when rows were found.
                gd.listener = new CallbackDispatcher(this, 14, gd);
            }
            // Posted whether or not rows were found, so the UI step also runs for an empty result;
            // a parsing exception skips this post.
            runOnUiThread(new PageAdvanceTask(this, 8, gd));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the list field filled by loadRelatedItemsBody; with rows it shows a four-column grid
     * and caches up to 20 item views, otherwise it hides the related section.
     */
    private void bindRelatedRows(RowAdapter gd) {
        if (!list.isEmpty()) {

            ll_related.setVisibility(View.VISIBLE);
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
            rv_calc.setLayoutManager(mGridLayoutManager);
            rv_calc.setAdapter(gd);
            rv_calc.setItemViewCacheSize(20);
        } else {
            ll_related.setVisibility(View.GONE);

        }

    }


    /**
     * The clicked row is passed as a whole to SupportHelper.launchOrStart.
     */
    private void onRelatedClick(RowAdapter gd, int position, View v) {
        List data = (List) gd.rows.get(position);
        SupportHelper.launchOrStart(this, data);
    }


    /**
     * Posts ResetRunnable code 2 to the UI thread, so it may be called from worker threads such as
     * the one itemClick and deleteVar paths use.
     */
    final void resetAdapterWhenItemAdded(boolean chooseItem, Dialog dialog) {
        runOnUiThread(new ResetRunnable(this, chooseItem, dialog, 2));
    }


    /**
     * Notifies the last item position, so it assumes the item list is not empty; size 0 would
     * notify position -1.
     */
    private void notifyInsertedAndResetBody() {
        inputAdapter.notifyItemInserted(inputAdapter.calc1.items.size() - 1);
        resetAdapterWhenItemAdded(true, getLoadDialog());
    }


    /**
     * Posting through the RecyclerView runs DataLoadTask code 10 after any pending layout of that
     * list.
     */
    final void resetAdapterWhenNoItemAdded(final Map<Integer, String> dataMap, Dialog loadDialog) {
        inputAdapter.mRecyclerView.post(new DataLoadTask(this, dataMap, loadDialog, 10));
    }


    /**
     * Writes the map's value into each adapter row by position; rows missing from the map receive
     * null, and a null map writes nothing but still dismisses the dialog and refreshes every row.
     */
    private void resetAdapterWithMapBody(Map map, Dialog dialog) {
        for (int i = 0; i < inputAdapter.getItemCount(); i++) {
            if (map != null) {
                inputAdapter.setData(i, (String) map.get(i), true);
            }
        }
        dismissDialog(dialog);
        inputAdapter.notifyDataSetChanged();
    }


    /**
     * Only tables whose calca.job.enable is set get their widths adjusted; the work runs on the UI
     * thread through KwhTaskRunner code 1.
     */
    public void refreshColumnWidth(final CellKey entry) {
        if (calca.job.enable) {
            runOnUiThread(new KwhTaskRunner(this, entry, 1));
        }
    }


    private void refreshColumnWidthBody(final CellKey entry) {
        // Every cell of the column gets the width of its widest text.
        int width = 0;
        // Two passes are needed because the common width is only known after every cell of the
        // column has been measured; cells measuring 40, 90 and 60 pixels all get 90. Each tag is
        // cast to CellKey, which holds because loadTableRows and updateTableViewBody tag every
        // cell.
        for (Object cell : tableMap.values()) {
            TextView textView = (TextView) cell;
            if (((CellKey) textView.getTag()).col == entry.col) {
                // UNSPECIFIED lets each TextView report the width of its whole text instead of a
                // width limited by its parent.
                textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                width = Math.max(width, textView.getMeasuredWidth());
            }
        }
        for (Object cell : tableMap.values()) {
            TextView textView = (TextView) cell;
            if (((CellKey) textView.getTag()).col == entry.col) {
                textView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }


    /**
     * Looks up the cell by row * 100 + col, as loadTable stored it; a cell that was never created
     * gives null and the cast TextView then throws on setTag.
     */
    private void updateTableViewBody(final CellKey entry) {
        TextView textView = (TextView) tableMap.get(entry.row * 100 + entry.col);
        textView.setTag(entry);
        textView.setText(entry.data);
    }


    private void loadTable(ConfigTemplate configTemplate, LinearLayout layout) {
        // A "t" entry gives the table rows 0..colLimit and columns 0..rowLimit (ConfigTemplate).
        layout.removeAllViews();
        // Clearing the map keeps keys from an earlier table from pointing at views that were
        // removed.
        tableMap.clear();
        // Both limits at zero means no table, so the layout is hidden and no cells are read.
        if (configTemplate.rowLimit == 0 && configTemplate.colLimit == 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        // The table name is read with PM.readString under "tttt" with default "table1", the same
        // call updateToSQL and getValueOfVar make, so all three work on one table.
        String table = PM.readString(this, "tttt", "table1");
        // Both bounds are inclusive: colLimit 2 and rowLimit 1 give 3 rows of 2 cells. Every cell
        // costs one loadEntries call.
        for (int row = 0; row <= configTemplate.colLimit; row++) {
            List keys = new ArrayList();
            List cells = new ArrayList();
            for (int col = 0; col <= configTemplate.rowLimit; col++) {
                // loadEntries returns cells keyed "row_col"; a cell not stored yet gets an empty
                // CellKey for its position.
                CellKey cellKey = instance.loadEntries(new String[]{String.valueOf(row), String.valueOf(col)}, table).get(row + "_" + col);
                keys.add(row * 100 + col);
                cells.add(cellKey != null ? cellKey : new CellKey(row, col));
            }
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            loadTableRows(rowLayout, keys, cells);
            layout.addView(rowLayout);
        }
        layout.setVisibility(View.VISIBLE);
    }


    private void notifyItemChangedForDate(final int i) {
        inputAdapter.notifyItemChanged(i);
    }


    /**
     * Starts from the current time so the picked day keeps today's time of day, unless the field's
     * offset is 1, which sets hour, minute and second to zero; milliseconds are left as they are.
     * The month is 0-based, as Calendar expects.
     */
    private void applyPickedDate(int i, DatePicker view, int year, final int month, final int day) {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        ConfigSpec configSpec = (ConfigSpec) calca.items.get(i);

        if (configSpec.offset == 1) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
        }
        final long selectedDate = c.getTimeInMillis();
        // The date is stored as a millisecond count in text form, which is what
        // showDatePickerDialog and getCopyString parse back with Double.parseDouble.
        inputAdapter.setData(i, String.valueOf(selectedDate), true);
        // Posting through the RecyclerView delays the KwhIntTask code 3 refresh of row i until
        // after pending layout.
        inputAdapter.mRecyclerView.post(new KwhIntTask(this, i, 3));
    }


    private void clearCalcErrorLabel() {
        btn_calculate.setError(null);
    }

    /**
     * Static forwarder so classes outside KWH can reach the private method.
     */
    public static void clearCalcErrorLabel(KWH kwh) {
        kwh.clearCalcErrorLabel();
    }


    private void dismissErrorDialogAndReset(Dialog loadDialog) {
        dismissDialog(loadDialog);
        btn_calculate.setError(null);
    }


    private void resetButtonError() {
        btn_calculate.setError(null);
    }


    /**
     * Marks the Calculate button with the "Error" text before the dialog opens; the load dialog is
     * handed to CallbackDispatcher code 13 so one of the dialog's callbacks can deal with it.
     */
    private void presentErrorDialog(final String title, String message, Dialog loadDialog) {
        Resources res = getResources();
        btn_calculate.setError(error);

        AlertDialogs.show(this, title, message, "", null, res.getString(R.string.ok_button_tool_tip),
                new KwhCallback(
                        this, 0),
                new CallbackDispatcher(
                        this, 13, loadDialog),
                new KwhCallback(this, 1));
    }


    /**
     * A condition key without its own message in extraMap gets a generated "Enter ... values" list
     * from setEnterAnyList; a message of exactly "D" is replaced by calca.format. The dialog is
     * shown with no load dialog attached.
     */
    private void fetchAndShowError(int selected) {
        errorText = new StringBuilder();
        if (calca.extraMap.get(selected) == null) {
            setEnterAnyList(selected);
        } else {
            String getErr = (String) calca.extraMap.get(selected);
            errorText.append(getErr.equals("D") ? calca.format : getErr);
        }
        showError(error, errorText.toString(), null);
        isClicked = false;
    }


    /**
     * Builds the header from the template: a drawing when a pattern is given, then the
     * description, the title and TAG.
     */
    private void applyHeaderImage(ConfigTemplate configTemplate) {
        //  image drawing start

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup ll_image = (ViewGroup) findViewById(R.id.ll_image);
        LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);


        if (!configTemplate.pattern.equals("")) {
            ll_header.setVisibility(View.VISIBLE);
            String drawing = configTemplate.pattern;
            int dm = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // A screen wider than tall gets a drawing half the screen width; on 2000 by 1200
            // pixels the drawing is 1000 pixels wide, while in portrait it keeps the full width.
            if (dm < width) {
                width = width / 2;
            } else {
                width = width;
            }
            DrawingView view1 = new DrawingView(this, drawing, width, false);
            ll_image.addView(view1);
        } else {
            ll_header.setVisibility(View.GONE);
        }
        setDesc(configTemplate);
        // TAG is reassigned here, so later log lines and the "title" extra built in makeFxIntent
        // use the calculator title.
        TAG = "" + configTemplate.title;
        tv_title.setText(TAG);

    }


    /**
     * Goes through runOnUiThread with ErrorDialogTask code 3, which lets calculateIt call it from
     * a worker thread.
     */
    private void showError(final String title, final String message, Dialog loadDialog) {


        runOnUiThread(new ErrorDialogTask(
                this, title, message, loadDialog, 3));


    }

    /**
     * An empty description hides the info text instead of leaving a blank line.
     */
    private void setDesc(ConfigTemplate configTemplate) {
        TextView tv_info = findViewById(R.id.tv_info);
        String desc = getDesc(configTemplate);
        if (desc.isEmpty()) {

            tv_info.setVisibility(View.GONE);
        } else {
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(desc);
        }


    }

    /**
     * Builds the description from the ';' separated codes in configTemplate.format; ".2;R" gives
     * "Enter Any 2 Values,\nthen tap on \"CALCULATE\"" then a newline and the averages note. ".1"
     * gives "Value" without the s, and text after "." that is not a number throws
     * NumberFormatException to the caller.
     */
    private String getDesc(ConfigTemplate configTemplate) {
        String msg = "";
        String[] descList = configTemplate.format.split(";");

        for (int i = 0; i < descList.length; i++) {
            if (!descList[i].isEmpty()) {
                String str = descList[i];
                if (descList[i].startsWith(".")) {
                    String sub = descList[i].substring(1);
                    int count = Integer.parseInt(sub);
                    str = "Enter Any " + sub + " Value" + (count > 1 ? "s" : "") + ",\nthen tap on \"CALCULATE\"";
                } else if (descList[i].equals("A")) {
                    str = "Enter All Values,\nthen tap on \"CALCULATE\"";
                } else if (descList[i].equals("R")) {
                    str = "* Calculations are based on Average Values";

                } else if (descList[i].equals("D")) {

                    // "D" shows the title and the subtitle up to its first comma; title "Ohm" with
                    // subtitle "Law, basic" gives "Ohm - Law".
                    str = configTemplate.title + " - " + (configTemplate.subtitle.contains(",") ? configTemplate.subtitle.substring(0, configTemplate.subtitle.indexOf(",")) : configTemplate.subtitle);
                } else {
                    str = descList[i];
                }

                // A newline is only inserted between parts, so the text never starts with one.
                msg = msg.concat(!msg.isEmpty() ? "\n" + str : str);

            }
        }
        return msg;
    }


    private void setImage(ConfigTemplate configTemplate) {
        runOnUiThread(new KwhItemTask(
                this, configTemplate, 0));
    }


    /**
     * Shows either the input grid or the empty view; inputAdapter must already exist, and getList
     * is the member here that creates it.
     */
    private void setAdapter() {
        progress_bar.setVisibility(View.GONE);

        if (calca != null && calca.items != null && calca.items.size() != 0) {

            rv_input.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            // calca.scale sets the grid's span count, and GridSpanSizeLookup decides how many
            // spans each row takes.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, calca.scale);
            rv_input.setLayoutManager(mGridLayoutManager);
            mGridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
            setInputAdapterOnClickListener(calca);
            rv_input.setAdapter(inputAdapter);
            // The table is built after the adapter is bound, from the same template.
            loadTable(calca, (LinearLayout) findViewById(R.id.ll_table));
        } else {
            rv_input.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }


    private void setInputAdapterOnClickListener(ConfigTemplate configTemplate) {
        inputAdapter.setOnItemClickListener(new RowClickListener(this, configTemplate));
    }


    private void onMoreButtonClick(View view) {
        setMoreMenu();
    }

    /**
     * The save-list entry reads "Remove From SaveList" when calcPosition is already in "likelist"
     * and "Save Calculator" otherwise; a missing list counts as empty.
     */
    public void setMoreMenu() {
        List<String> arr = PM.readStringList(this, "likelist");
        if (arr == null) {
            arr = new ArrayList<>();
        }
        PopupMenu p = new PopupMenu(this, iv_more);
        p.getMenuInflater().inflate(R.menu.history_context, p.getMenu());
        MenuItem item = p.getMenu().findItem(R.id.item_like);
        if (arr.contains(calcPosition)) {
            item.setTitle("Remove From SaveList");
        } else {
            item.setTitle("Save Calculator");
        }
        p.setOnMenuItemClickListener(new HistoryMenuListener(
                this, 0));
        p.show();
    }

    /**
     * Returns 1 or 0 for the comparison codes 0 to 7 and 25, a number for 26 to 28, and 0 for any
     * other code; for codes that parse them, non-numeric text throws NumberFormatException to the
     * caller.
     */
    private double checkCondition(int operator, String getValue, String condition, Map<Integer, String> dataMap1) {
        switch (operator) {
            case 0:
                return Double.parseDouble(getValue) > Double.parseDouble(condition) ? 1 : 0;
            case 1:
                return Double.parseDouble(getValue) < Double.parseDouble(condition) ? 1 : 0;
            case 2:
                return Double.parseDouble(getValue) >= Double.parseDouble(condition) ? 1 : 0;
            case 3:
                return Double.parseDouble(getValue) <= Double.parseDouble(condition) ? 1 : 0;
            case 4:
                return Double.parseDouble(getValue) == Double.parseDouble(condition) ? 1 : 0;
            case 5:
                return Double.parseDouble(getValue) != Double.parseDouble(condition) ? 1 : 0;
            case 25:
                // condition is "<index>,<regex>"; a missing value or a match counts as not met
                try {
                    // For "2,\\d+" with field 2 holding "42", the text matches, so the result is
                    // 0.
                    int idx = condition.indexOf(",");
                    int verifyIdx = Integer.parseInt(condition.substring(0, idx));
                    String reg = condition.substring(idx + 1);
                    String temp = dataMap1.get(verifyIdx);
                    if (temp == null || temp.isEmpty()) {
                        return 0;
                    }
                    return temp.matches(reg) ? 0 : 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            case 6:

                // Code 6 tests divisibility: value 12 with condition 4 gives 12 % 4 == 0, so 1;
                // code 7 is the reverse.
                return Double.parseDouble(getValue) % Double.parseDouble(condition) == 0 ? 1 : 0;
            case 7:

                return Double.parseDouble(getValue) % Double.parseDouble(condition) != 0 ? 1 : 0;
            case 26:
                // The difference is truncated to int before the factorial; value 7 and condition 3
                // give n = 4 and 24.
                int n = (int) (Double.parseDouble(getValue) - Double.parseDouble(condition));
                return factorial(n);
            case 27:

                // The value is truncated first, so 9.7 is tested as 9, which is not prime, giving
                // 0.
                return isPrime((int) Double.parseDouble(getValue)) ? 1 : 0;
            case 28:
                Random r = new Random();
                // Returns a whole number from condition to value inclusive: value 10 and condition
                // 3 give nextInt(8), 0 to 7, plus 3, so 3 to 10. A value below the condition makes
                // nextInt throw IllegalArgumentException.
                int n1 = (int) (Double.parseDouble(getValue) - Double.parseDouble(condition) + 1);

                return r.nextInt(n1) + Double.parseDouble(condition);
            default:
                return 0;

        }
    }

    /**
     * Multiplies 1 through n in an int; n of 0 or below returns 1.
     */
    public static int fact(int n) {
        int result = 1;
        for (int i = 1; i <= n; i++) {
            result *= i;
        }
        return result;
    }

    /**
     * Evaluates one formula: extracts its variables, registers the "yy" function when present,
     * builds the exp4j expression, then binds each variable to its field value scaled by the
     * field's selected unit. expressionValues is the caller's map and is filled here, which is why
     * calculateIt can log it afterwards. Any exception, including a failed build that leaves
     * evaluator null, is logged and gives 0.
     */
    final double getResult(ExpressionBuilder parser, Map<Integer, String> dataMap1, String formula, Map<String, Double> expressionValues) {
        String[] var;
        Expression evaluator = null;
        try {
            var = FormulaUtils.extractVariables(formula, true);
            if (formula.contains("yy")) {
                // The argument count is taken from "yy(" up to the next ')': "a+yy(1,2,3)" gives
                // "yy(1,2,3", three parts after splitting on ',', so the function is built for
                // three arguments.
                String yy = formula.substring(formula.indexOf("yy("));
                String temp = yy.substring(0, yy.indexOf(")"));
                addFunction(temp.split(",").length, dataMap1);
                parser.function(this.formulaFunction);
            }

            try {
                if (var != null && var.length > 0) {
                    parser.variables(var);
                } else {
                    Log.i(TAG, "getResult: ");
                }

                // A build failure is logged here and evaluator stays null; the outer catch then
                // turns the evaluate call below into a 0 result.
                evaluator = parser.build();
            } catch (Exception e) {
                ErrorLogger.log(this, "KWH", e);
            }
            Map<String, Double> map = new HashMap<>();

            for (int i = 0; i < var.length; i++) {
                // The raw value comes from getValueOfVar, so table references and empty or
                // non-numeric fields both resolve here, the last two to 0.
                double v = getValueOfVar(var[i], dataMap1);

                double temp = 0;

                int index = FormulaUtils.letterIndex(var[i]);
                ConfigSpec configSpec = null;

                try {
                    if (index != -1) {
                        configSpec = (ConfigSpec) calca.items.get(index);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(this, "KWH", e);
                }
                // Only fields whose spec has an index other than -1 carry units; all others go
                // through calculateValue with factor 1.
                if (index != -1 && configSpec.index != -1) {
                    String unitPoint;
                    String optionPosition, defPos;
                    optionPosition = PM.readString(this, calca.title + "," + inputAdapter.DataIndexMap.get(i), String.valueOf(configSpec.code));
                    // The selected unit is read through PM.readString under calca.title + "," +
                    // field, the key onMenuClick and itemClick write the chosen option index
                    // under, with configSpec.code as the default.
                    unitPoint = PM.readString(this, calca.title + "," + inputAdapter.DataIndexMap.get(index), String.valueOf(configSpec.code));
                    OptionItem unitList = null;
                    try {
                        unitList = (OptionItem) configSpec.options.get(Integer.parseInt(unitPoint));
                    } catch (Exception e) {
                        ErrorLogger.log(this, "KWH", e);
                    }
                    OptionItem defList = (OptionItem) configSpec.options.get(Integer.parseInt(configSpec.code));
                    defPos = String.valueOf(defList.weight);
                    String cons = String.valueOf(unitList.weight);
                    // get the formula
                    double size = 1;
                    // In multi-part mode the unit's last formula combines the field's "_"
                    // separated parts: "5_12" bound to a*12+b gives a size of 72. The unit weight
                    // is then divided by that size.
                    if (inputAdapter.isFunctionActive && configSpec.visible) {
                        String funFor = (String) unitList.values.get(unitList.values.size() - 1);
                        String[] var1 = FormulaUtils.extractVariables(funFor, true);
                        Map<String, Double> expressionValues1 = new LinkedHashMap<>();
                        for (int l = 0; l < var1.length; l++) {
                            double values = Double.parseDouble(inputAdapter.DataMap.get(index).split("_")[l]);
                            expressionValues1.put(var1[l], values);
                        }
                        ExpressionBuilder parser1 = new ExpressionBuilder(funFor);
                        parser1.variables(var1);
                        Expression evaluator1 = parser1.build();
                        evaluator1.setVariables(expressionValues1);
                        size = evaluator1.evaluate();
                        Log.i("test", "expressionValues: " + expressionValues1.keySet() + ", " + expressionValues1.values());
                    }

                    // The factor is the selected unit's weight divided by size; with weight 0.3048
                    // and size 1, calculateValue gets v and 0.3048.
                    temp = inputAdapter.calculateValue(v, Double.parseDouble(cons) / Double.parseDouble(String.valueOf(size)));

                } else {
                    temp = inputAdapter.calculateValue(v, 1);
                }

                // Keys are the variable names, so a variable that appears twice in var is stored
                // once with its last value.
                expressionValues.put(var[i], temp);
            }

            if (evaluator != null && expressionValues != null && expressionValues.size() > 0) {
                evaluator.setVariables(expressionValues);
            }
            return evaluator.evaluate();
        } catch (Exception e) {
            ErrorLogger.log(this, "KWH", e);
        }
        return 0;
    }


    /**
     * A new FormulaFunction is built for every call, bound to this calculation's dataMap1 and the
     * given argument count.
     */
    private void addFunction(int size, Map<Integer, String> dataMap1) {
        formulaFunction = new FormulaFunction(this, size, dataMap1);
    }

    /**
     * Public wrapper; the value must be a String, otherwise the cast throws ClassCastException.
     */
    public static boolean isEntryValueEmpty(Map.Entry entry) {
        return entryValueIsEmpty(entry);
    }


    /**
     * Runs the whole calculation in order: collect field values, validate, check conditions,
     * evaluate outputs in passes, fill table cells, record history. View work goes through
     * runOnUiThread, so it can run off the UI thread. The early returns for invalid input, failed
     * conditions and a NaN result skip the history entry.
     */
    final void calculateIt() {
        dataMap1 = new LinkedHashMap<>();
        // temp holds the outputs to compute, keyed by field index; a result replaces the "" value
        // and the pass loop below ends when KwhEntryFilter no longer accepts any entry.
        Map<Integer, String> temp = new LinkedHashMap<>();
        Map<Integer, String> temp1 = new LinkedHashMap<>();
        // test maps the field index as text to every known value, including placeholders, and is
        // what condition counts and formula prerequisites are checked against.
        Map<String, String> test = new LinkedHashMap<>();
        try {
            isClicked = true;
            // Positions of DataMap are used directly as indexes into calca.items, so the two must
            // line up.
            for (int i = 0; i < inputAdapter.DataMap.size(); i++) {
                inputAdapter.setErrorList(i, "");
                if (i == 16) {
                    Log.i(TAG, "calculateIt: ");
                }
                ConfigSpec configSpec = (ConfigSpec) calca.items.get(i);
                String filedValue = inputAdapter.getData(i, false);
                int iViewType = configSpec.count;
                String placeHolder = configSpec.group;
                // && binds tighter than ||: the field is an output when it is an empty kind-1
                // field or any count-2 field, and it is also visible and not kind 23. A count-1
                // field holding "5" is treated as an input.
                if ((iViewType == 1 && filedValue.equals("") || iViewType == 2)
                                && !inputAdapter.getInvisibleState(i) && configSpec.kind != 23) {
                    temp.put(i, "");
                }
                // Counts 0 and 1 are inputs; an empty one with a group text counts as filled for
                // test, but dataMap1 still gets the adapter's own value, so an empty field with
                // group "10" is "10" in test and "" in dataMap1.
                if (iViewType < 2) {
                    if (filedValue.equals("")) {
                        if (!placeHolder.isEmpty()) {
                            temp1.put(i, placeHolder);
                            test.put(String.valueOf(i), placeHolder);
                        }
                    } else {
                        temp1.put(i, filedValue);
                        test.put(String.valueOf(i), filedValue);
                    }
                    dataMap1.put(i, inputAdapter.DataMap.get(i));
                } else if (iViewType == 2) {
                    dataMap1.put(i, "");
                }
            }

            // validate every field before the conditions are evaluated
            for (int i = 0; i <= inputAdapter.DataIndexMap.size() - 1; i++) {
                ConfigSpec configSpec = (ConfigSpec) calca.items.get(i);
                if (configSpec.count != 2) {
                    // Stops at the first invalid field, flags it through KwhIntTask code 0 and
                    // returns, so later fields are not checked in this run.
                    String valid = inputAdapter.isValid(inputAdapter.getData(i, true), i, configSpec);
                    if (!valid.equals("")) {
                        inputAdapter.setErrorList(i, valid);
                        runOnUiThread(new KwhIntTask(this, i, 0));
                        isClicked = false;
                        return;
                    }
                }
            }

            // evaluate the input conditions, grouped by their group id
            Map<Integer, List> conditionResults = new LinkedHashMap<>();
            // Each countMap key is one condition. A key with a field list counts how many of those
            // fields are known and compares the count with rangeMap through checkCondition using
            // the countMap operator; fields [0,1,2] with 0 and 2 known, operator 1 and limit "2"
            // give 2 < 2, which is not met.
            for (Iterator iterator = calca.countMap.entrySet().iterator(); iterator.hasNext(); ) {
                Integer key = (Integer) ((Map.Entry) iterator.next()).getKey();
                List vars = (List) calca.listMap.get(key);
                int filledCount;
                if (vars != null) {
                    filledCount = 0;
                    for (int k = 0; k < vars.size(); k++) {
                        if (test.containsKey(String.valueOf((Integer) vars.get(k)))) {
                            filledCount++;
                        }
                    }
                } else {
                    filledCount = 0;
                }
                String conditionValue = (String) calca.rangeMap.get(key);
                // Results are grouped by the key's optionMap value, so one list collects every
                // condition of the same group.
                List results = conditionResults.get(calca.optionMap.get(key));
                if (results == null) {
                    results = new ArrayList<>();
                }
                boolean met;
                if (calca.listMap.get(key) != null) {
                    met = checkCondition(((Integer) calca.countMap.get(key)).intValue(),
                            String.valueOf(filledCount), conditionValue, dataMap1) == 1.0;
                    // In group 1 a met condition reports its error at once and stops the
                    // calculation.
                    if (((Integer) calca.optionMap.get(key)).intValue() == 1 && met) {
                        fetchAndShowError(key);
                        return;
                    }
                } else {
                    String expression = (String) calca.codeMap.get(key);
                    // A key without a field list holds a JavaScript test in codeMap; field letters
                    // are replaced by their values first, and an empty result counts as not met.
                    String filled = FormulaUtils.replaceVariables(dataMap1, calca.items, expression);
                    if (!filled.isEmpty()) {
                        // A met expression stops the calculation whatever its group, using the
                        // extraMap message or, without one, the expression itself with field
                        // letters swapped for field tags.
                        met = checkFunctionValid(filled);
                        if (met) {
                            errorText = new StringBuilder();
                            if (calca.extraMap.get(key) != null) {
                                String message = (String) calca.extraMap.get(key);
                                errorText.append(message.equals("D") ? calca.format : message);
                                showError(error, errorText.toString(), getLoadDialog());
                            } else {
                                String message = (String) calca.codeMap.get(key);
                                String expression1 = (String) calca.codeMap.get(key);
                                Map<String, String> labels = new LinkedHashMap<>();
                                // For each field whose letter occurs in the expression, that
                                // letter is mapped to the field's tag, and replaceMatches swaps
                                // the letters in the message for those tags.
                                for (Map.Entry<Integer, String> entry : dataMap1.entrySet()) {
                                    String letter = FormulaUtils.indexToLetter(entry.getKey().intValue());
                                    if (expression1.contains(letter)) {
                                        labels.put(letter,
                                                ((ConfigSpec) inputAdapter.calc1.items.get(entry.getKey().intValue())).tag);
                                    }
                                }
                                String replaced = replaceMatches(message, labels);
                                showError(error, replaced, getLoadDialog());
                            }
                            isClicked = false;
                            return;
                        }
                    } else {
                        met = false;
                    }
                }
                results.add(Boolean.valueOf(met));
                conditionResults.put((Integer) calca.optionMap.get(key), results);
            }
            // Group 1 was handled above; any other group reports an error only when none of its
            // results is false.
            for (Map.Entry<Integer, List> entry : conditionResults.entrySet()) {
                if (entry.getKey().intValue() != 1) {
                    List value = entry.getValue();
                    if (!value.contains(Boolean.FALSE)) {
                        // firstTrueIndex returns the position of the first true result within the group. It
                        // is passed on as a condition key, so it depends on group order matching
                        // key order.
                        fetchAndShowError(firstTrueIndex(value));
                        return;
                    }
                }
            }
            // KwhActionTask code 0 is posted only after all validation and conditions have passed.
            runOnUiThread(new KwhActionTask(this, 0));

            // Outputs may depend on other outputs: if d = c + 1 comes before c = a * b in temp,
            // the first pass skips d and the second pass fills it. temp is a LinkedHashMap in
            // ascending field order, so outputs that only use earlier fields finish in one pass.
            boolean runAgain = true;
            int fn = 0;
            while (runAgain) {
                for (Iterator iterator = temp.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    int key = (int) entry.getKey();
                    if (key == 7) {
                        Log.i(TAG, "calculateIt: ");
                    }

                    List funList = inputAdapter.inputFunIndexMap.get(entry.getKey());
                    if (funList != null) {
                        // a failure on one output is logged and the next output is tried
                        try {
                            // Only outputs still empty are computed; an exception for one output
                            // is logged and the loop moves on to the next output.
                            if (dataMap1.get(entry.getKey()).isEmpty()) {
                                Log.i(TAG, "funList: " + funList);
                                int max = funList.size();
                                int index1 = 0;
                                // When calca.rowIndex is set and this is the calca.colIndex
                                // output, the value of the rowIndex field picks one formula: "2"
                                // limits the loop to formula 2 alone. An index past the list makes
                                // get throw, which the try above catches.
                                if (calca.rowIndex != -1 && calca.colIndex == (int) entry.getKey()) {
                                    String fm1 = dataMap1.get(calca.rowIndex);
                                    Objects.requireNonNull(fm1);
                                    if (!fm1.isEmpty()) {
                                        index1 = Integer.parseInt(fm1);
                                        max = index1 + 1;
                                    }
                                }
                                for (int i2 = index1; i2 < max; i2++) {
                                    String fun = inputAdapter.inputFunMap.get(FormulaUtils.indexToLetter((int) entry.getKey())).get(i2);
                                    // A formula is used only when every field it needs is in test,
                                    // and the first usable formula wins because of the break
                                    // below.
                                    if (test.keySet().containsAll((Collection) funList.get(i2)) && dataMap1.get(entry.getKey()).isEmpty()) {
                                        try {
                                            if (inputAdapter.inputFunMap.get(FormulaUtils.indexToLetter((int) entry.getKey())) != null && inputAdapter.inputFunMap.get(FormulaUtils.indexToLetter((int) entry.getKey())).get(i2) != null) {
                                                Log.i("test", FormulaUtils.indexToLetter((int) entry.getKey()) + "=" + inputAdapter.inputFunMap.get(FormulaUtils.indexToLetter((int) entry.getKey())).get(i2));

                                            } else {
                                                Log.i("test", FormulaUtils.indexToLetter((int) entry.getKey()) + "=");
                                            }
                                        } catch (Exception e) {
                                            ErrorLogger.log(this, "KWH", e);
                                        }
                                        ExpressionBuilder parser = new ExpressionBuilder(fun);
                                        Map<String, Double> expressionValues = new LinkedHashMap<>();
                                        double result = getResult(parser, dataMap1, fun, expressionValues);
                                        Log.i("test", "result: " + result);
                                        Log.i("test", "output: " + "key:" + FormulaUtils.indexToLetter((int) entry.getKey()) + " (" + entry.getKey() + ") , value:" + entry.getValue());
                                        Log.i("test", "filled: " + test.keySet() + ":" + test.values());
                                        Log.i("test", "datamap1: " + dataMap1.keySet() + ":" + dataMap1.values());
                                        Log.i("test", "fun: " + fun);
                                        Log.i("test", "calculateIt: " + expressionValues.keySet() + ":" + expressionValues.values());
                                        ConfigSpec c = (ConfigSpec) calca.items.get(((int) entry.getKey()));
                                        // Spec index -1 or -2 means no unit conversion; otherwise
                                        // the result is scaled by the weight of the unit selected
                                        // for this output.
                                        if (c.index != -1 && c.index != -2) {

                                            String unitPoint = PM.readString(this, calca.title + "," + entry.getKey(), String.valueOf(c.code));
                                            OptionItem defList = (OptionItem) c.options.get(Integer.parseInt(unitPoint));
                                            result = inputAdapter.multiplyUnitConstant(result, defList.weight);
                                        }

                                        if (!Double.isNaN(result)) {
                                            // 2.3331 marks a value that getReturn already wrote into the adapter
                                            if (result == 2.3331) {
                                                // The marked value was already written by getReturn,
                                                // so it is read back from the adapter; test is not
                                                // updated, so formulas needing this field still see
                                                // it as missing.
                                                String s = inputAdapter.getData((int) entry.getKey(), true);
                                                temp.put((int) entry.getKey(), s);
                                                dataMap1.put((int) entry.getKey(), s);
                                            } else {
                                                // temp and test take the plain String.valueOf form,
                                                // while dataMap1 takes the FormulaUtils.formatNumber
                                                // form, so the two can hold different text for the
                                                // same result.
                                                temp.put((int) entry.getKey(), String.valueOf(result));
                                                temp1.put((int) entry.getKey(), String.valueOf(result));
                                                test.put(String.valueOf(entry.getKey()), String.valueOf(result));
                                                dataMap1.put((int) entry.getKey(), FormulaUtils.formatNumber(result));
                                            }
                                        } else {
                                            // A NaN result clears the output, posts KwhActionTask
                                            // code 1, shows the message and ends the calculation;
                                            // infinite results are not NaN and are kept.
                                            dataMap1.put((int) entry.getKey(), "");
                                            runOnUiThread(new KwhActionTask(this, 1));
                                            showError(error, "Calculation is not Possible, change Input values", getLoadDialog());
                                            isClicked = false;
                                            return;
                                        }

                                        Log.i("test", FormulaUtils.indexToLetter((int) entry.getKey()) + "=" + inputAdapter.inputFunMap.get(FormulaUtils.indexToLetter((int) entry.getKey())).get(i2));
                                        break;
                                    }

                                }
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(this, "KWH", e);
                        }

                    }
                }
                fn++;
                // put on an existing key of temp is not a structural change, so updating it inside
                // the loop over its entry set does not cause ConcurrentModificationException. At
                // most 50 passes run.
                runAgain = temp.entrySet().stream().anyMatch(new KwhEntryFilter()) && fn < 50;

            }
            // calculate columns

            for (int i = 0; i < calca.items.size(); i++) {
                // Each field may list table cells; each cell's formula is read from the stored
                // table, evaluated with the final dataMap1, shown, saved and its column width
                // refreshed.
                List entries = ((ConfigSpec) calca.items.get(i)).cells;
                if (!entries.isEmpty()) {
                    for (int i1 = 0; i1 < entries.size(); i1++) {
                        CellKey entry = (CellKey) entries.get(i1);
                        String rc = entry.row + "_" + entry.col;
                        String table = PM.readString(this, "tttt", "table1");
                        CellKey col = (CellKey) this.instance.loadEntries(new String[]{String.valueOf(entry.row), String.valueOf(entry.col)}, table).get(rc);
                        if (col == null) {
                            Log.i(TAG, "calculateIt: ");
                        }
                        ExpressionBuilder parser;
                        try {
                            parser = new ExpressionBuilder(col.funName);
                        } catch (Exception e) {
                            ErrorLogger.log(this, "KWH", e);
                            parser = null;
                        }
                        Map<String, Double> expressionValues = new LinkedHashMap<>();
                        double result = getResult(parser, dataMap1, col.funName, expressionValues);
                        col.data = String.valueOf(result);
                        updateToTableView(col);
                        updateToSQL(col);
                        refreshColumnWidth(col);

                    }
                }
            }
        } catch (Exception e) {
            // After an exception the code continues past the catch, so KwhActionTask code 2 and
            // the history entry below still run.
            isClicked = false;
            ErrorLogger.log(this, "KWH", e);
            Log.i("test", e.toString());
        }
        isClicked = false;
        runOnUiThread(new KwhActionTask(this, 2));
        // The history text is built by getCopyString from the final dataMap1 and is stored under
        // calcPosition.
        LocalStampDatabase.getInstance(this).recordHistory(calcPosition, getCopyString(this.dataMap1, this.calca.items, this.calca.title));


    }


    /**
     * Forwarded from DialogClickListener through dismissTimePickerDialog.
     */
    private void dismissTimePicker(DialogInterface dialog, int which) {
        dismissDialog(timePickerDialog);
    }


    public void showTimePickerDialog(final int i) {

        try {
            String timeString = inputAdapter.getData(i, true);
            if (timeString.isEmpty()) {
                timeString = String.valueOf(System.currentTimeMillis());
            }

            // An empty field starts the picker at the current time; the stored value is a
            // millisecond count in text form, parsed through Double.
            final Calendar c = Calendar.getInstance();
            long selectedDate = (long) Double.parseDouble(timeString);
            c.setTimeInMillis(selectedDate);
            // Only the hour and minute are taken from the picker; the date part is kept.
            timePickerDialog = new TimePickerDialog(KWH.this, (view, hourOfDay, minute) -> {
                // The calendar is cloned, so seconds and milliseconds come from the old value and
                // c itself is not changed by the picker.
                final Calendar c1 = (Calendar) c.clone();
                c1.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c1.set(Calendar.MINUTE, minute);

                final long selectedDate1 = c1.getTimeInMillis();

                inputAdapter.setData(i, String.valueOf(selectedDate1), true);
                // The last argument false gives a 12-hour picker; the new value refreshes row i
                // through KwhIntTask code 2, posted on the RecyclerView.
                inputAdapter.mRecyclerView.post(new KwhIntTask(this, i, 2));

            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogClickListener(
                            0, this));
            timePickerDialog.show();
        } catch (Exception e) {
            ErrorLogger.log(this, "KWH", e);
        }

    }


    /**
     * The picker opens on the field's date, or today when it is empty, and allows dates from 1
     * January 1900 up to 1 January 2100; the chosen date comes back through DateSetCallback for
     * row i.
     */
    public void showDatePickerDialog(int i) {
        try {
            String data = inputAdapter.getData(i, true);
            String dateString = data.isEmpty() ? String.valueOf(System.currentTimeMillis()) : data;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis((long) Double.parseDouble(dateString));
            new GregorianCalendar(1980, 0, 1);
            GregorianCalendar minDate = new GregorianCalendar(1900, 0, 1);
            GregorianCalendar maxDate = new GregorianCalendar(2100, 0, 1);
            DateSetCallback listener = new DateSetCallback(i, this);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            GregorianCalendar date = new GregorianCalendar(year, month, day);
            if (maxDate.getTime().getTime() <= minDate.getTime().getTime()) {
                throw new IllegalArgumentException("Max date is not after Min date");
            }
            new DatePickerDialog(this, R.style.DatePickerSpinner, listener, date, minDate, maxDate).show();
        } catch (Exception e) {
            ErrorLogger.log(this, "KWH", e);
        }
    }


    /**
     * Used by setUnitList for unit values that contain '/', so a value such as "1/3" becomes the
     * number text the "js" engine returns. A ScriptException is logged and gives "1".
     */
    public String getFunctionResult(String p) {
        //creating an instance of script engine manager
        ScriptEngineManager scriptEngineManager = new ScriptEngineManager();

        //creating an instance of script engine
        ScriptEngine scriptEngine = scriptEngineManager.getEngineByName("js");

        //evaluating expression
        try {
            return String.valueOf(scriptEngine.eval(p));

        } catch (ScriptException e) {
            ErrorLogger.log(this, "KWH", e);
            return "1";
        }

    }

    /**
     * Only ASCII letters count: "12ab" gives 2, and "12" gives -1.
     */
    public int findFirstLetterPosition(String str) {
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                return i;
            }
        }

        return -1; // If no letter is found
    }


    /**
     * May return null when no load dialog has been created; dismissDialog accepts that.
     */
    public Dialog getLoadDialog() {
        return loadDialog;
    }


    public void back() {
        AdManager adManager = AdManager.getInstance(KWH.this);
        adManager.showAdThenBack(KWH.this, new KwhCallback(
                this, 3));
    }


    /**
     * The "js" engine must return a Boolean; any other result makes the cast throw
     * ClassCastException, which is not caught here, while a ScriptException gives false.
     */
    public boolean checkFunctionValid(String p) {
        ScriptEngineManager scriptEngineManager = new ScriptEngineManager();
        ScriptEngine scriptEngine = scriptEngineManager.getEngineByName("js");
        boolean result;
        try {
            result = (boolean) scriptEngine.eval(p);
        } catch (ScriptException e) {
            ErrorLogger.log(this, "KWH", e);
            return false;
        }
        if (result) {
            return true;
        }
        return false;
    }

    /**
     * Empty text gives 0.0; a key with no entry gives null and isEmpty throws, and non-numeric
     * text throws NumberFormatException.
     */
    public double getFromMap1(int index) {
        String value = dataMap1.get(index);
        if (value.isEmpty()) {
            return 0.0;
        } else {
            return Double.parseDouble(value);
        }
    }


    /**
     * Null-tolerant so callers can pass getLoadDialog() before any dialog exists.
     */
    private void dismissDialog(Dialog loadDialog) {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }


    /**
     * One step of folding a value into an accumulator: mode 0 adds, 1 multiplies, 2 keeps the
     * larger, 3 the smaller, and 4 returns a random whole number below the value; other modes give
     * 0.
     */
    final double getAverage(String value, double averageValue, double calcAvg) {
        double fmap = Double.parseDouble(value);
        switch ((int) calcAvg) {
            case 0:
                return averageValue + fmap;
            case 1:
                return averageValue * fmap;
            case 2:
                return Math.max(fmap, averageValue);
            case 4:
                return new Random().nextInt((int) fmap);
            case 3:
                // An accumulator of 0 counts as no value yet, so with mode 3 folding 5 then 3
                // gives 5, then 3; a real running minimum of 0 is replaced by the next value.
                averageValue = averageValue == 0 ? fmap : averageValue;
                return Math.min(fmap, averageValue);
            default:
                return 0.0;
        }
    }


    /**
     * For each field, reads the units whose "f" column equals the field's index and makes one
     * OptionItem per row: title from column n, subtitle from column s, value from column c. Rows
     * read from the database come before any options the spec already had, so stored option
     * indexes count from the database rows.
     */
    private void setUnitList(ConfigTemplate configTemplate) {
        for (int i = 0; i < configTemplate.items.size(); i++) {
            ArrayList selects1 = new ArrayList();
            selects1.add(String.valueOf(((ConfigSpec) configTemplate.items.get(i)).index));
            ArrayList<List<Object>> selectList = instance.queryRows("units", new String[]{
                    "u", "f", "n", "s", "c"
            }, new int[]{
                    0, 0, 2, 2, 2}, "f", selects1);

            ArrayList<OptionItem> tempOptions = new ArrayList<>();
            for (int j = 0; j < selectList.size(); j++) {
                // Column c sits at position 9 of the row; a value with '/' is first evaluated by
                // getFunctionResult.
                String valuess = (selectList.get(j)).get(9).toString();
                if (valuess.contains("/")) {
                    valuess = getFunctionResult(valuess);
                }
                int flag = Integer.parseInt((selectList.get(j)).get(1).toString());
                int indexFlag = Integer.parseInt((selectList.get(j)).get(3).toString());
                String shortDefAns1 = (selectList.get(j)).get(5).toString();

                String full = (selectList.get(j)).get(7).toString();
                OptionItem optionItem = new OptionItem();
                optionItem.title = shortDefAns1;
                optionItem.subtitle = full;
                // A value with '_' is a multi-part unit whose parts are kept as text: "3_4" gives
                // values "3" and "4" and leaves weight unset; otherwise the whole value is the
                // weight.
                if (valuess.contains("_")) {
                    optionItem.multiValued = true;
                    optionItem.values = new ArrayList<>();
                    String[] dvalue = valuess.split("_");
                    for (int v = 0; v < dvalue.length; v++) {
                        optionItem.values.add(dvalue[v]);
                    }

                } else {
                    optionItem.weight = Double.parseDouble(valuess);
                }
                tempOptions.add(optionItem);
            }
            ArrayList bm = ((ConfigSpec) configTemplate.items.get(i)).options;
            if (bm != null) {
                tempOptions.addAll(bm);
            }
            ((ConfigSpec) configTemplate.items.get(i))
                    .options = tempOptions;

        }
        // The label is read from calca, not from the parameter; an empty label leaves storeList
        // unparsed.
        if (!calca.label.isEmpty()) {
            saveStoreList(calca.label);
        }
    }


    /**
     * Parses the label into number lists and ranges once per activity instance: the "-1" key, put
     * at the end, makes later calls return early. "a0,10,20,30;v1,3;i5;r1;o0" gives ranges
     * 0,10,20,30, values 1 and 3, key 5, method 1 and option 0.
     */
    final void saveStoreList(String saved) {
        int mainKey = 0;
        if (storeList == null) {
            storeList = new LinkedHashMap<>();
        }
        try {
            Map<String, ArrayList<Double>> storeList = this.storeList;
            if (storeList == null || storeList != null && storeList.containsKey(String.valueOf(-1))) {
                return;
            }
            // Blocks are separated by '_', entries by ';', and the first character of each entry
            // names what follows; key, method and option are not reset between blocks, so the last
            // value set wins.
            String[] mainList = saved.split("_");
            List<String> values = null, ranges = null, skipList = null;

            int method = 0, key = 0, option = 0;
            // only the settings of the last non-empty block are used
            for (int i = 0; i < mainList.length; i++) {
                String datas = mainList[i];
                if (!datas.isEmpty()) {
                    String[] list = datas.split(";");
                    ranges = new ArrayList<>();
                    values = new ArrayList<>();
                    skipList = new ArrayList<>();
                    for (int j = 0; j < list.length; j++) {
                        String data1 = list[j];
                        if (!data1.isEmpty()) {
                            List<String> format = Arrays.asList(data1.substring(1).split(","));
                            switch (data1.charAt(0)) {
                                case 'a':
                                    ranges = format;
                                    break;
                                case 'v':
                                    colSize = format.size();
                                    values = format;
                                    break;
                                case 'i':
                                    // 'i', 'r' and 'o' parse the whole text after the letter as
                                    // one integer, unlike the comma lists of 'a', 'v' and 's'.
                                    key = Integer.parseInt(data1.substring(1));
                                    break;
                                case 'r':
                                    method = Integer.parseInt(data1.substring(1));
                                    break;
                                case 's':
                                    skipList = format;
                                    break;
                                case 'o':
                                    option = Integer.parseInt(data1.substring(1));
                                    break;
                            }

                        }
                    }
                }
            }
            ArrayList<Range> resRange = new ArrayList<>();
            ArrayList<Range> valueRange = new ArrayList<>();
            mainKey = key;
            String keyVal = mainKey + "0";
            ArrayList<Integer> skipResultList = new ArrayList<>();
            // The skip list names positions in ranges that hold encoded series instead of plain
            // numbers.
            if (skipList != null && !skipList.isEmpty()) {
                for (int l = 0; l < skipList.size(); l++) {
                    try {
                        if (!skipList.get(l).isEmpty()) {
                            skipResultList.add(l, Integer.parseInt(skipList.get(l)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // For the example above values start with "1", so the start slot "50" covers range
            // position 0 only and holds [0.0].
            int startIndex = Integer.parseInt(values.get(0)) - 1;
            // Methods 1 and 2 build the start slot with the first branch of addKeys.
            boolean equality = method == 1 || method == 2;
            storeList.put(keyVal, getStoreList(resRange, skipResultList, ranges, 0, startIndex, equality, storeRange, keyVal, true, option));
            int arrayPos = 0;
            for (int k = 0; k < values.size(); k++) {
                if (!values.get(k).isEmpty()) {
                    int next = arrayPos + 1;
                    String s = mainKey + String.valueOf(next);
                    int fromIndex = Integer.parseInt(values.get(arrayPos));
                    // Each value slot runs from its own start to the next start, and the last slot
                    // to the end of ranges: "51" covers positions 1 to 3, [10, 20, 30], and "52"
                    // covers position 3, [30].
                    int endIndex = arrayPos == values.size() - 1 ? ranges.size() - 1 : Integer.parseInt(values.get(next));
                    boolean descending = method == 3 || method == 4;
                    // valueRange is one list passed to every value slot, so the ranges of all
                    // slots collect in it and storeRange holds that same list under each of those
                    // keys.
                    storeList.put(s, getStoreList(valueRange, skipResultList, ranges, fromIndex, endIndex, descending, storeRange, s, false, option));
                    arrayPos = next;
                }
            }
            storeList.put("-1", new ArrayList<>());
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns positions startIndex to endIndex of values into numbers and adds matching Range
     * entries to resRange through addKeys; the start slot is closed for option 0 or 1, other slots
     * for option 0 or 2.
     */
    private ArrayList<Double> getStoreList(ArrayList<Range> resRange, ArrayList<Integer> skipResultList, List<String> values, int startIndex, int endIndex, boolean min, Map<String, ArrayList<Range>> storeRange, String key, boolean start, int option) {
        ArrayList<Double> output = new ArrayList<Double>();
        try {
            boolean closed = start && (option == 0 || option == 1) || !start && (option == 0 || option == 2);
            for (int k = startIndex, count = 0; k <= endIndex; k++) {
                if (skipResultList == null || !skipResultList.contains(k)) {
                    try {
                        // count keeps the output in order; a value that fails to parse is printed
                        // and skipped without advancing count.
                        output.add(count, Double.valueOf(values.get(k)));
                        boolean firstLog = k == startIndex;
                        boolean lastLog = k == endIndex;
                        addKeys(min, count, resRange, output, firstLog, lastLog, closed);
                        count++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // skipped entries hold "start 8|9 step 8|9 count" in octal and expand to a series
                    String dat = values.get(k);
                    // Octal digits stop at 7, so 8 and 9 can serve as separators: "128583" splits
                    // into 12, 5 and 3, read as octal 10, 5 and 3, giving 10, 15, 20 and 25, since
                    // the loop runs from 0 to the count inclusive.
                    String[] splt = dat.split("8|9");
                    for (int l = 0; l < splt.length; l++) {

                        try {
                            double value = Double.parseDouble(splt[l]);
                            splt[l] = String.valueOf(Integer.parseInt(String.valueOf((int) value), 8));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    for (int i5 = 0; i5 <= Integer.parseInt(splt[2]); i5++) {

                        double start1 = Double.parseDouble(splt[1]) * i5 + Double.parseDouble(splt[0]);
                        output.add(count, start1);
                        boolean firstlog = k == startIndex && i5 == 0;
                        boolean lastLog = k == endIndex && i5 == Integer.parseInt(splt[2]);
                        addKeys(min, count, resRange, output, firstlog, lastLog, closed);
                        count++;
                    }
                }
            }

            // The list is stored under the slot key even when it is shared by several slots.
            storeRange.put(key, resRange);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Adds the ranges for the number at position i: the first gets a range running to one
     * infinity, later ones a range from the previous number to this one, and the last also a range
     * to the other infinity. With inc true, closed true and numbers 10, 20, 30 this gives
     * Range(−∞, Closed 10), [10, 20], [20, 30] and Range(Closed 30, +∞).
     */
    private void addKeys(boolean inc, int i, List<Range> keyList, ArrayList<Double> ranges, boolean firstKey, boolean lastKey, boolean closed) {
        int PRECISION = Range.PRECISION;
        if (inc) {
            PositiveInfinity positiveInfinity = PositiveInfinity.INSTANCE;
            NegativeInfinity negativeInfinity = NegativeInfinity.INSTANCE;
            try {
                if (firstKey) {
                    Range start = closed ? new Range(negativeInfinity, new ClosedBound(Objects.requireNonNull(ranges.get(i)))) : new Range(new OpenBound(Objects.requireNonNull(ranges.get(i))), positiveInfinity);

                    keyList.add(start);

                } else {

                    try {
                        Range start = new Range(new ClosedBound(Objects.requireNonNull(ranges.get(i - 1))), new ClosedBound(Objects.requireNonNull(ranges.get(i))));
                        keyList.add(start);
                    } catch (Exception e) {
                        // If building the range from the previous number to this one throws, the
                        // two bounds are swapped and the range built again.
                        Range start = new Range(new ClosedBound(Objects.requireNonNull(ranges.get(i))), new ClosedBound(Objects.requireNonNull(ranges.get(i - 1))));
                        keyList.add(start);
                        e.printStackTrace();
                    }
                }
                // A single number is both first and last, so it gets two ranges.
                if (lastKey) {
                    Range last = closed ? new Range(new ClosedBound(Objects.requireNonNull(ranges.get(i))), positiveInfinity) : new Range(negativeInfinity, new OpenBound(Objects.requireNonNull(ranges.get(i))));
                    keyList.add(last);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PositiveInfinity positiveInfinity = PositiveInfinity.INSTANCE;
            NegativeInfinity negativeInfinity = NegativeInfinity.INSTANCE;
            try {
                if (firstKey) {
                    // With inc false the end ranges swap open and closed bounds compared with the
                    // branch above, and middle ranges use open bounds on both sides.
                    Range start = closed ? new Range(negativeInfinity, new OpenBound(Objects.requireNonNull(ranges.get(i)))) : new Range(new ClosedBound(Objects.requireNonNull(ranges.get(i))), positiveInfinity);
                    keyList.add(start);
                } else {

                    try {
                        Range start = new Range(new OpenBound(Objects.requireNonNull(ranges.get(i - 1))), new OpenBound(Objects.requireNonNull(ranges.get(i))));
                        keyList.add(start);
                    } catch (Exception e) {
                        Range start = new Range(new OpenBound(Objects.requireNonNull(ranges.get(i))), new OpenBound(Objects.requireNonNull(ranges.get(i - 1))));
                        keyList.add(start);
                        e.printStackTrace();
                    }
                }
                if (lastKey) {
                    Range last = closed ? new Range(new OpenBound(Objects.requireNonNull(ranges.get(i))), positiveInfinity) : new Range(negativeInfinity, new ClosedBound(Objects.requireNonNull(ranges.get(i))));
                    keyList.add(last);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Finds which stored range holds the value and writes that range's label into field position,
     * returning the 2.3331 mark calculateIt checks for. The slot key is indexValue followed by
     * rangeIndex, so 5 and 1 give "51". No matching range, a missing slot or a parse failure gives
     * 0.
     */
    final double getReturn(int rangeIndex, String value, int method, int position, Map<Integer, String> dataMap1, int valueLength, int indexValue) {
        String mainKey = "" + indexValue + rangeIndex;
        ArrayList<Range> keyList = storeRange.get(mainKey);
        try {
            for (int i = 0; i < keyList.size(); i++) {
                Range range = keyList.get(i);
                Double v = Double.parseDouble(value);
                // A range holds v when its lower bound accepts v and its upper bound does not.
                if (range.lower.accepts(v) && !range.upper.accepts(v)) {
                    String fieldValue = getValue(method, indexValue, i);
                    String newValue = "";
                    if (valueLength != -1) {
                        newValue = fieldValue.replaceAll("", String.valueOf(valueLength));
                    } else {
                        newValue = fieldValue;
                    }
                    // "-∞" is replaced before "∞", otherwise it would turn into "-Over" instead of
                    // "Below".
                    newValue = newValue.replaceAll("-\u221E", "Below");
                    newValue = newValue.replaceAll("\u221E", "Over");

                    inputAdapter.setData(position, newValue, true);
                    dataMap1.put(position, newValue);
                    return 2.3331;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        return 0;
    }

    private String getValue(int method, int indexValue, int index) {
        // Methods 1 to 4 read ranges from slot 0 and methods 5 to 8 from slot 1, so method 7 with
        // indexValue 5 reads "51" and returns the "[lower-upper]" form. The midpoint cannot be
        // parsed when a bound is infinite, and that NumberFormatException goes to getReturn's
        // catch.
        String key = indexValue + "" + ((method - 1) / 4);
        ArrayList<Range> keyList = storeRange.get(key);
        Range range = keyList.get(index);
        String upperValue = range.upper != PositiveInfinity.INSTANCE ? String.valueOf(range.upper.value()) : "\u221E";
        String lowerValue = range.lower != NegativeInfinity.INSTANCE ? String.valueOf(range.lower.value()) : "-\u221E";
        String returnValue = "";
        // Methods 1 and 5 give the upper bound, 2 and 6 the lower, 3 and 7 the band, 4 and 8 the
        // midpoint.
        switch ((method - 1) % 4 + 1) {
            case 1:
                returnValue = upperValue;
                break;
            case 2:
                returnValue = lowerValue;
                break;
            case 3:
                returnValue = "[" + lowerValue + "-" + upperValue + "]";
                break;
            case 4:
                returnValue = String.valueOf((Double.parseDouble(lowerValue) + Double.parseDouble(upperValue)) / 2);
                break;
        }
        return returnValue;
    }


    /**
     * A load dialog that is still showing is kept; a missing or dismissed one is replaced by a new
     * transparent, undimmed and cancelable dialog, which is also stored in the field.
     */
    private void showLoadDialog() {
        Dialog loadDialog = this.loadDialog;
        if (loadDialog == null || !loadDialog.isShowing()) {
            loadDialog = new Dialog(KWH.this);
            Window window = loadDialog.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadDialog.setContentView(R.layout.layout_dialog_loader);
            loadDialog.setCancelable(true);
            loadDialog.setCanceledOnTouchOutside(true);
            loadDialog.getWindow().setDimAmount(0);
            loadDialog.show();
        }
        this.loadDialog = loadDialog;
    }


    public void setLoadDialog(Dialog loadDialog) {
        this.loadDialog = loadDialog;
    }


    private void setUnitListFromTemplate(ConfigTemplate configTemplate) {
        setUnitList(configTemplate);
    }

    private void openFx(boolean unused) {
        fxOnClick();
    }

    private void startFxIntent(Intent intent, boolean unused) {
        startActivity(intent);
    }

    /**
     * Opens the formula screen, possibly behind an ad: with a network, ads not removed and a
     * reward frequency other than 0, it shows a ready rewarded ad or, when there is none, an
     * interstitial. In every other case openFx.refresh() runs directly. When a rewarded ad exists
     * but is not ready or is already showing, only the pending callback is stored.
     */
    final void fxOnClick() {
        InputAdapter inputAdapter = this.inputAdapter;
        if (inputAdapter != null) {
            inputAdapter.hideKeyboard(this);
        }
        Intent intent = makeFxIntent();
        if (intent != null) {
            AdManager.rewardRequested = true;
            // The loading dialog is stored in a static AdManager field, so it is shared with
            // AdCancelListener and AdDismissListener.
            AdManager.loadingDialog = new ProgressDialog(this);
            AdManager.loadingDialog.requestWindowFeature(1);
            AdManager.loadingDialog.setCancelable(false);
            AdManager.loadingDialog.setMessage("Loading Ad...\nPlease Wait");
            AdManager.loadingDialog.setCanceledOnTouchOutside(true);
            AdManager.loadingDialog.setOnCancelListener(new AdCancelListener());
            AdManager.loadingDialog.setOnDismissListener(new AdDismissListener());
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager(this);
            }
            AdManager adManager = AdManager.instance;
            CallbackDispatcher openFx = new CallbackDispatcher(this, 15, intent);
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()
                    && !AdManager.adsRemoved && AdManager.rewardFrequency != 0) {
                if (AdManager.rewardRequested) {
                    AdManager.pendingCallback = openFx;
                }
                if (adManager.rewardedAd != null && AdManager.rewardedReady && !AdManager.adShowing) {
                    RewardAdHandle rewardAd = adManager.rewardedAd;
                    if (rewardAd != null) {
                        // The AdTask is attached to the rewarded ad's callback holder before show,
                        // so it wraps the same openFx callback.
                        AdTask adTask = new AdTask(adManager, openFx, 0);
                        rewardAd.callbackHolder.callback = adTask;
                    }
                    AdManager.rewardRequested = false;
                    // The reward time is stored under the pref_last_reward_shown_time string key
                    // as a millisecond count.
                    PM.writeLong(this, getString(R.string.pref_last_reward_shown_time), Calendar.getInstance().getTimeInMillis());
                    Log.i("ad-show", "showReward");
                    adManager.rewardedAd.show(this, new EmptyAdCallback(16));
                } else if (adManager.rewardedAd == null && !AdManager.rewardedReady) {
                    adManager.showInterstitial(this, openFx);
                }
            } else {
                openFx.refresh();
            }
        }
    }

    /**
     * Builds the FxActivity intent from calca and the adapter's formulas, or returns null when
     * either is missing. The ';' parts of calca.variant decide whether formulas are sent: a part
     * of digits, commas and 'f' sets hasFunctions, and one of digits, commas and 'y' also sets
     * hasFunctionVars and records the number after its first character, so "y3" adds 3.
     */
    private Intent makeFxIntent() {
        Intent intent;
        if (calca != null && inputAdapter != null) {
            intent = new Intent(this, FxActivity.class);
            ArrayList<String> descriptions = new ArrayList<>();
            ArrayList units = new ArrayList<>();
            ArrayList functions = new ArrayList<>();
            String[] parts = calca.variant.split(";");
            ArrayList<Integer> functionVars = new ArrayList<>();
            boolean hasFunctions = false;
            boolean hasFunctionVars = false;
            if (!calca.variant.equals("0")) {
                for (int i = 0; i < parts.length; i++) {
                    if (!parts[i].isEmpty()) {
                        try {
                            if (parts[i].matches("^[0-9,f]*$")) {
                                hasFunctions = true;
                            }
                            if (parts[i].matches("^[0-9,y]*$")) {
                                hasFunctionVars = true;
                                hasFunctions = true;
                                functionVars.add(Integer.valueOf(parts[i].substring(1)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (hasFunctions) {
                for (int i = 0; i < calca.items.size(); i++) {
                    addtoVarList((ConfigSpec) calca.items.get(i), i, descriptions, functionVars, hasFunctionVars, calca, inputAdapter);
                    String letter = FormulaUtils.indexToLetter(i);
                    List funList = inputAdapter.inputFunMap.get(letter);
                    ArrayList namedFunctions;
                    if (funList != null) {
                        namedFunctions = new ArrayList<>(funList);
                        for (int j = 0; j < funList.size(); j++) {
                            // Each formula is prefixed with its field letter and all are joined by
                            // ';', so two formulas of field c become "c=a*b;c=d/2"; a field
                            // without formulas gets "".
                            namedFunctions.set(j, letter + "=" + (String) funList.get(j));
                        }
                    } else {
                        namedFunctions = null;
                    }
                    String joined;
                    if (namedFunctions == null) {
                        joined = "";
                    } else {
                        StringBuilder builder = new StringBuilder();
                        for (int j = 0; j < namedFunctions.size(); j++) {
                            if (j > 0) {
                                builder.append(";");
                            }
                            builder.append((CharSequence) namedFunctions.get(j));
                        }
                        joined = builder.toString();
                    }
                    // Adding at index i relies on fields being visited in order 0, 1, 2 and so on.
                    functions.add(i, joined);
                }
            } else {
                for (int i = 0; i < calca.items.size(); i++) {
                    try {
                        addtoVarList((ConfigSpec) calca.items.get(i), i, descriptions, functionVars, hasFunctionVars, calca, inputAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            for (int i = 0; i < calca.items.size(); i++) {
                ConfigSpec spec = (ConfigSpec) calca.items.get(i);
                if (spec.index != -1) {
                    // Unit fields describe their first option: a subtitle containing '?' is sent
                    // as it stands, otherwise title and subtitle are joined, so "m" and "metre"
                    // give "m -metre"; fields without units send "-1".
                    OptionItem first = (OptionItem) spec.options.get(0);
                    boolean contains = first.subtitle.contains("?");
                    String unit = first.subtitle;
                    if (!contains) {
                        unit = first.title + " -" + unit;
                    }
                    units.add(i, unit);
                } else {
                    units.add(i, "-1");
                }
            }
            Gson serializer = new Gson();
            intent.putExtra("f", calca.template.text);
            intent.putExtra("fx", calca.variant);
            intent.putExtra("varDescLis", serializer.toJson(descriptions));
            intent.putExtra("varFunLis", serializer.toJson(functions));
            intent.putExtra("units", serializer.toJson(units));
            intent.putExtra("title", TAG);
        } else {
            intent = null;
        }
        return intent;
    }

    /**
     * Describes one field for the formula screen: kinds 2 to 5 list their choices with numbers, a
     * field named in functionVars lists the choices of the field its first formula points to, and
     * any other field uses its tag.
     */
    private void addtoVarList(ConfigSpec spec, int index, ArrayList<String> descriptions, List<Integer> functionVars, boolean hasFunctionVars, ConfigTemplate template, InputAdapter adapter) {
        StringBuilder builder = new StringBuilder();
        int type = spec.kind;
        if (type < 6 && type > 1) {
            getForString(builder, spec, false, null);
        } else if (hasFunctionVars && functionVars.contains(index)) {
            try {
                String function = adapter.inputFunMap.get(FormulaUtils.indexToLetter(index)).get(0);
                // The target field number is read from character 3 up to the first comma and the
                // first two arguments are dropped: "yy(4,a,1,2)" targets field 4 with labels "1"
                // and "2".
                int specIndex = Integer.parseInt(function.substring(3, function.indexOf(",")));
                String[] arguments = function.substring(0, function.length() - 1).split(",");
                ArrayList<String> values = new ArrayList<>(Arrays.asList(arguments));
                ConfigSpec target = (ConfigSpec) template.items.get(specIndex);
                values.remove(0);
                values.remove(0);
                builder = getForString(builder, target, true, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            builder.append(spec.tag);
        }
        descriptions.add(index, builder.toString());
    }

    /**
     * A variant of "-" hides the formula button; any other variant shows it with a debounced click
     * listener.
     */
    private void setFx() {
        if (calca.variant.equals("-")) {

            iv_fx.setVisibility(View.GONE);
        } else {
            iv_fx.setVisibility(View.VISIBLE);
            iv_fx.setOnClickListener(new KwhDebounceClickListener(this));
        }
    }

    /**
     * A new InputAdapter starts with its own maps, so with preserve set the data, formula, index
     * and error maps are copied before it is created and put back after, and the rows keep their
     * values.
     */
    private void rebuildAdapterKeepingItems(boolean preserve, Dialog loadDialog) {
        Map<Integer, String> dataMap = new LinkedHashMap<>(), funDataMap = new LinkedHashMap<>();
        Map<Integer, Integer> dataIndexMap = new LinkedHashMap<>(), subDataIndexMap = new LinkedHashMap<>();
        ArrayList<String> list = new ArrayList<>();
        if (preserve) {
            dataMap.putAll(inputAdapter.getDataMap());
            funDataMap.putAll(inputAdapter.FunDataMap);
            dataIndexMap.putAll(inputAdapter.DataIndexMap);
            subDataIndexMap.putAll(inputAdapter.SubDataIndexMap);
            list.addAll(inputAdapter.errorList);
        }
        inputAdapter = new InputAdapter(this, calca, calcPosition);
        inputAdapter.setOnChangeListener(onChangeListener);
        if (preserve) {
            inputAdapter.setDataMap(dataMap);
            inputAdapter.FunDataMap = funDataMap;
            inputAdapter.DataIndexMap = dataIndexMap;
            inputAdapter.SubDataIndexMap = subDataIndexMap;
            inputAdapter.errorList = list;
        }
        setInputAdapterOnClickListener(calca);
        rv_input.setAdapter(inputAdapter);
        dismissDialog(loadDialog);
    }


    private void notifyTimeChangedAt(int i) {
        inputAdapter.notifyItemChanged(i);
    }

    /**
     * Moves calcPosition to the front of "recent" without duplicates and saves the list as Gson
     * JSON through the editor, with apply writing it in the background. The trim loop removes
     * indexes above 50, so up to 51 entries remain: from 53 entries, indexes 52 and 51 are
     * removed.
     */
    private void setRecent() {
        try {
            List<String> mRecentList = PM.readStringList(this, "recent");
            List<String> mRecentList1 = new ArrayList<>();
            if (mRecentList != null && mRecentList.size() > 0) {
                mRecentList1 = new ArrayList<String>(mRecentList);
            }
            if (mRecentList1.size() != 0 && mRecentList1.contains(calcPosition)) {
                mRecentList1.remove(calcPosition);
            }
            mRecentList1.add(0, calcPosition);
            if (mRecentList1.size() > 50) {
                for (int k = mRecentList1.size() - 1; k > 50; k--) {
                    mRecentList1.remove(k);
                }
            }
            SharedPreferences.Editor editor = PM.getPreferences(this).edit();
            editor.putString("recent", new Gson().

                    toJson(mRecentList1));

            editor.apply();
        } catch (Exception e) {
            ErrorLogger.log(this, "KWH", e);
        }
    }


    private void updateToTableView(final CellKey cellKey) {
        runOnUiThread(new KwhTaskRunner(this, cellKey, 0));
    }

    /**
     * keys and cells are parallel lists, so keys.get(i) is the tableMap key of cell i.
     */
    private void loadTableRows(LinearLayout row, List keys, List cells) {
        for (int i = 0; i < cells.size(); i++) {
            CellKey cellKey = (CellKey) cells.get(i);
            TextView textView = new TextView(this);
            textView.setPadding(12, 8, 12, 8);
            textView.setBackgroundResource(R.drawable.bg_table_cell);
            textView.setTag(cellKey);
            textView.setText(cellKey.data);
            row.addView(textView);
            tableMap.put((Integer) keys.get(i), textView);
        }
    }

    /**
     * Rebuilds the adapter's row maps so each row points at its field: a visible field expands
     * into one row per part of the multi-part unit defList, and every other field keeps one row.
     * Three fields with field 1 visible and a two-part unit give rows 0 to field 0, 1 and 2 to
     * field 1 (parts 0 and 1) and 3 to field 2. The same defList is used for every visible field.
     */
    private void addAllMaps(OptionItem defList) {
        Map<Integer, String> fdataMap;
        Map<Integer, Integer> dataIndexMap;
        Map<Integer, Integer> subDataIndexMap;
        ArrayList<String> errorList;
        try {
            fdataMap = new LinkedHashMap<>();
            dataIndexMap = new LinkedHashMap<>();
            subDataIndexMap = new LinkedHashMap<>();
            errorList = new ArrayList<>();
            this.inputAdapter.errorList = new ArrayList<>();
            int f = 0;
            for (int i = 0; i < this.inputAdapter.DataMap.size(); i++) {
                // Visibility is looked up through the current DataIndexMap before the new maps
                // replace it at the end.
                if (!defList.multiValued || !((ConfigSpec) this.calca.items.get(this.inputAdapter.DataIndexMap.get(i).intValue())).visible) {
                    dataIndexMap.put(f, i);
                    fdataMap.put(f, "");
                    subDataIndexMap.put(f, 0);
                    errorList.add(f, "");
                    f++;
                } else {
                    // a multi-part unit expands one input into one row per formula
                    for (int i1 = 0; i1 < defList.values.size(); i1++) {
                        dataIndexMap.put(f, i);
                        fdataMap.put(f, (String) defList.values.get(i1));
                        subDataIndexMap.put(f, i1);
                        errorList.add(f, "");
                        f++;
                    }
                }
            }
            if (this.calca.enabled) {
                for (int i2 = 0; i2 < this.calca.items.size(); i2++) {
                    ((ConfigSpec) this.calca.items.get(i2)).kind = 11;
                }
            }
            this.inputAdapter.FunDataMap = fdataMap;
            this.inputAdapter.DataIndexMap = dataIndexMap;
            this.inputAdapter.SubDataIndexMap = subDataIndexMap;
            this.inputAdapter.errorList = errorList;
        } catch (Exception e) {
            ErrorLogger.log(this, "KWH", e);
        }

    }

    private void onItemClickAt(int newPoint, int pos, boolean resetPointsUnused, int calcMethod) {
        if (!resetPointsUnused) {
            itemClick(newPoint, pos, calcMethod);
        }
    }

    /**
     * Returns 0 both when the first entry is true and when no entry is true or the list is empty.
     */
    private int firstTrueIndex(List<Boolean> data) {
        int ik = 0;
        for (int k = 0; k < data.size(); k++) {
            if (data.get(k)) {
                ik = k;
                break;
            }
        }
        return ik;
    }

    private void finishScreen(boolean finishUnused) {
        finish();
    }

    /**
     * Only creates the adapter and wires the change listener here; KwhActionTask code 6 is posted
     * to the UI thread, so it can be called from a worker thread.
     */
    private void getList() {
        this.inputAdapter = new InputAdapter(this, this.calca, this.calcPosition);
        this.inputAdapter.setOnChangeListener(this.onChangeListener);
        runOnUiThread(new KwhActionTask(this, 6));
    }

    private void refreshErrorItemAt(final int i) {
        inputAdapter.notifyItemChanged(i);
    }

    private void refreshItemAt(final int i) {
        inputAdapter.notifyItemChanged(i);
    }


    private static boolean entryValueIsEmpty(Map.Entry entry) {
        return ((String) entry.getValue()).equals("");
    }

    /**
     * Synchronized with the other data-changing methods; shows a loader if none is showing, then
     * removes field i. The last item is appended again before i is removed, so the list keeps its
     * size: [A, B, C, D] with i 1 becomes [A, C, D, D], with one object in the last two slots and
     * its offset reduced by 1.
     */
    final synchronized void deleteVar(int i) {
        try {
            if (loadDialog == null || !loadDialog.isShowing()) {
                Dialog dialog = new Dialog(this);
                Objects.requireNonNull(dialog.getWindow())
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.layout_dialog_loader);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setDimAmount(0);
                dialog.show();
                loadDialog = dialog;
            }
            ConfigSpec oldValue = (ConfigSpec) inputAdapter.calc1.items.get(i);
            ConfigSpec configSpec = (ConfigSpec) inputAdapter.calc1.items.get(inputAdapter.calc1.items.size() - 1);
            totalRuntimeVar--;
            configSpec.offset = configSpec.offset - 1;
            inputAdapter.calc1.items.add(configSpec);
            inputAdapter.calc1.items.remove(i);
            int size = inputAdapter.DataMap.size();
            inputAdapter.DataIndexMap.remove(i);
            inputAdapter.DataMap.remove(i);
            // Values above i move down one key and DataIndexMap becomes k to k: with 4 rows and i
            // 1, key 1 takes old 2, key 2 takes old 3, and key 3 is removed.
            for (int k = i; k < size - 1; k++) {
                inputAdapter.DataIndexMap.put(k, k);
                inputAdapter.DataMap.put(k, inputAdapter.DataMap.get(k + 1));
            }
            inputAdapter.DataIndexMap.remove(size - 1);
            inputAdapter.DataMap.remove(size - 1);
            runOnUiThread(new KwhActionTask(this, 5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetWithoutItemsBody() {
        resetAdapterWhenNoItemAdded(dataMap1, getLoadDialog());
    }


    private void resetAllItems() {
        resetIt(getLoadDialog());
    }


    /**
     * Every row is reset, but the adapter reset is only posted when a dialog is given.
     */
    private synchronized void resetIt(Dialog loadDialog) {
        for (int i = 0; i < inputAdapter.DataMap.size(); i++) {
            inputAdapter.resetSingle(i, true);
        }
        if (loadDialog != null) {
            resetAdapterWhenItemAdded(true, loadDialog);
        }
    }

    /**
     * Clears rows whose field is kind 17 or 22 and not allowed; in multi-part mode the row gets
     * one empty part per value of the selected unit, so three values give "__". The unit selection
     * is read for the field at row index i.
     */
    private synchronized void clearOutput(Dialog dialog) {
        for (int i = 0; i < this.inputAdapter.DataMap.size(); i++) {
            ConfigSpec spec = (ConfigSpec) calca.items.get(this.inputAdapter.DataIndexMap.get(i).intValue());
            int type = spec.kind;
            if ((type == 17 || type == 22) && !spec.allowed) {
                InputAdapter inputAdapter = this.inputAdapter;
                if (inputAdapter.isFunctionActive && spec.visible) {
                    ConfigSpec own = (ConfigSpec) calca.items.get(i);
                    String unitPoint = PM.readString(this,
                            calca.title + "," + String.valueOf(this.inputAdapter.DataIndexMap.get(Integer.valueOf(i))),
                            String.valueOf(own.code));
                    String[] parts = new String[((OptionItem) own.options.get(Integer.parseInt(unitPoint))).values.size()];
                    Arrays.fill(parts, "");
                    this.inputAdapter.DataMap.put(i, TextUtils.join("_", parts));
                } else {
                    inputAdapter.DataMap.put(i, "");
                }
            }
        }
        resetAdapterWhenItemAdded(true, dialog);
    }

    private void checkFunction(Map<Integer, String> map) {}

    /**
     * Scales the view's current size; before layout both are 0, so the view shrinks to 0. Width
     * 200 at scale 1.5 becomes 300.
     */
    private void resize(View view, float widthScale, float heightScale) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (view.getWidth() * widthScale);
        layoutParams.height = (int) (view.getHeight() * heightScale);
        view.setLayoutParams(layoutParams);
    }

    /**
     * calcMethod 4 or 5 stores the chosen option index both as the field's selection and as its
     * value; with an invisible map, that map is rebuilt and the whole list reset because rows may
     * show or hide. Any other method is a unit change, and -1 makes itemClick read the previous
     * unit from storage.
     */
    final void onMenuClick(int newPoint, int pos, int calcMethod) {
        if (calcMethod == 4 || calcMethod == 5) {
            PM.writeString(this, calca.title + "," + pos, String.valueOf(newPoint));
            inputAdapter.setData(pos, String.valueOf(newPoint), true);

            if (inputAdapter.InvisibleMap != null) {
                inputAdapter.makeInvisibleMap();
                resetAdapterWhenItemAdded(true, null);
            } else {

                inputAdapter.notifyItemChanged(pos);
            }

        } else {
            itemClick(newPoint, pos, -1);
        }
    }

    private void onPopupItemSelected(PopupWindow popupWindow, int pos, int calcMethod, int newPoint, View view) {
        popupWindow.dismiss();
        onMenuClick(newPoint, pos, calcMethod);
    }

    /**
     * Gravity 0 with the view's screen position plus offsets places the popup in absolute screen
     * coordinates; the point is also returned through points[0].
     */
    private static void positionPopup(View view, Point[] points, PopupWindow popupWindow, int offsetX, int offsetY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Point point = new Point(location[0], location[1]);
        points[0] = point;
        popupWindow.showAtLocation(view, 0, point.x + offsetX, point.y + offsetY);
    }

    /**
     * Lists the choices for row position in a popup: view type 5 shows the first group's items
     * with the field's labels as tags, any other type shows each unit as "title(subtitle)", such
     * as "m(metre)". UnitItem receives the selection, and the popup is placed by PopupPositionTask
     * after v has been laid out.
     */
    final void showPopup(View v, int position) {
        int[] Xy = new int[2];
        v.getLocationOnScreen(Xy);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_popup_list, null);
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(6);
        popupWindow.setOutsideTouchable(true);
        Integer first = 0;
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        int cType = inputAdapter.getItemViewType(position);
        ConfigSpec configSpec = (ConfigSpec) inputAdapter.calc1.items.get(inputAdapter.DataIndexMap.get(position));

        String optionPosition;
        // Field and unit are looked up through DataIndexMap because expanded multi-part rows make
        // row positions differ from field indexes.
        optionPosition = PM.readString(this, inputAdapter.calc1.title + "," + inputAdapter.DataIndexMap.get(position), String.valueOf(configSpec.code));
        List unitList;
        ArrayList callerList;
        if (cType == 5) {
            unitList = (List) ((ConfigSpec) calca.items.get(inputAdapter.DataIndexMap.get(position))).groupItems.get(first);
            callerList = ((ConfigSpec) calca.items.get(inputAdapter.DataIndexMap.get(position))).labels;
        } else {
            ArrayList<String> labels = new ArrayList<String>();
            ArrayList optionItems = ((ConfigSpec) calca.items.get(inputAdapter.DataIndexMap.get(position))).options;
            for (int i = 0; i < optionItems.size(); i++) {
                try {

                    String optionValue = ((OptionItem) optionItems.get(i)).title + "(" + ((OptionItem) optionItems.get(i)).subtitle + ")";
                    if (optionValue.isEmpty() || optionValue.equals("?")) {
                        optionValue = ((OptionItem) optionItems.get(i)).title;
                    }
                    labels.add(i, optionValue);
                } catch (Exception e) {
                    ErrorLogger.log(this, "KWH", e);
                }
            }
            unitList = labels;
            callerList = null;
        }
        LinkedHashMap info = configSpec.groupItems;
        ConfigTemplate configTemplate = calca;

        UnitAdapter adapter = new UnitAdapter();
        adapter.context = this;
        adapter.items = unitList;
        adapter.tags = callerList;
        adapter.defaultItem = configSpec;
        adapter.valueList = info != null ? (ArrayList) info.get(first) : null;
        adapter.dataSource = configTemplate;
        adapter.selectedUnit = new UnitItem(this, popupWindow, position, cType);
        rv_list.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Point[] point = new Point[1];
        v.post(new PopupPositionTask(v, point, popupWindow));

    }


    private void onBackButtonClick(View view) {
        back();
    }


    /**
     * Hides the keyboard and shows the loader before KwhActionTask code 7 runs on a new thread.
     */
    private void runRefresh(View view) {
        InputAdapter inputAdapter = this.inputAdapter;
        if (inputAdapter != null) {
            inputAdapter.hideKeyboard(this);
        }
        showLoadDialog();
        new Thread(new KwhActionTask(this, 7)).start();
    }

    private void dismissLoadDialog() {
        dismissDialog(getLoadDialog());
    }

    /**
     * Collapses the expanded rows of the multi-part field at pos back to one. Rows 0, 1, 1, 2 with
     * pos 1 keep the row whose row index equals the field index, drop the other row of field 1 and
     * give rows 0, 1, 2. That kept row is only found when no expanded rows come before it.
     */
    public void removeAllMaps(int pos, OptionItem olddefList) {
        Map<Integer, String> funOtherMap = new LinkedHashMap<>();
        Map<Integer, Integer> dataIndexMap = new LinkedHashMap<>();
        Map<Integer, Integer> subDataIndexMap = new LinkedHashMap<>();
        ArrayList<String> errorList = new ArrayList<>();
        try {
            int k;
            k = 0;
            int dataIndex = inputAdapter.DataIndexMap.get(pos);
            for (int i = 0; i < inputAdapter.DataIndexMap.size(); i++) {
                if (olddefList.multiValued && this.inputAdapter.DataIndexMap.get(i) == dataIndex) {
                    if (i != inputAdapter.DataIndexMap.get(i)) {
                        continue;
                    } else {
                        dataIndexMap.put(k, this.inputAdapter.DataIndexMap.get(i));
                        funOtherMap.put(k, "");
                        subDataIndexMap.put(k, 0);
                    }


                } else {
                    dataIndexMap.put(k, this.inputAdapter.DataIndexMap.get(i));
                    funOtherMap.put(k, this.inputAdapter.FunDataMap.get(i));
                    subDataIndexMap.put(k, this.inputAdapter.SubDataIndexMap.get(i));
                }
                errorList.add(k, "");
                k++;

            }

            // With calca.enabled set, every field's kind becomes 13 here, where addAllMaps sets
            // 11.
            if (calca.enabled) {
                for (int l = 0; l < calca.items.size(); l++) {

                    ((ConfigSpec) calca.items.get(l)).kind = 13;
                }
            }
            inputAdapter.FunDataMap = funOtherMap;
            inputAdapter.DataIndexMap = dataIndexMap;
            inputAdapter.SubDataIndexMap = subDataIndexMap;
            inputAdapter.errorList = errorList;
        } catch (
                Exception e) {
            ErrorLogger.log(this, "KWH", e);
        }

    }

    /**
     * Converts a single value into the parts of the new unit: each formula's variables take
     * DataMap values at consecutive keys from the field's index, so "72" with a/12 gives 6.0. A
     * formula that fails gives "0.0"; an empty or non-numeric value throws before the try and
     * reaches itemClick's handler.
     */
    public String[] getOneToMany(OptionItem defList, int pos) {
        String[] cton = new String[defList.values.size()];
        for (int i = 0; i < defList.values.size(); i++) {
            String function = (String) defList.values.get(i);
            String[] var = FormulaUtils.extractVariables(function, true);
            Map<String, Double> expressionValues = new LinkedHashMap<>();
            for (int i2 = 0; i2 < var.length; i2++) {
                Double value = Double.valueOf(inputAdapter.DataMap.get(inputAdapter.DataIndexMap.get(pos) + i2));
                expressionValues.put(var[i2], value);
            }
            Expression evaluator;
            double result;
            try {
                ExpressionBuilder parser = new ExpressionBuilder((String) defList.values.get(i));
                parser.variables(var);
                evaluator = parser.build();
                evaluator.setVariables(expressionValues);
                result = evaluator.evaluate();
            } catch (Exception e) {
                ErrorLogger.log(this, "KWH", e);
                result = 0;
            }
            cton[i] = String.valueOf(result);
        }
        return cton;
    }


    /**
     * Combines the parts of the old multi-part unit with its last formula: rows pos and pos+1 with
     * sub indexes 0 and 1 of "6_0" and a*12+b give 72.0, and any failure gives "0".
     */
    public String getManyToOne(OptionItem olddefList, int pos) {
        String f = "";
        StringBuilder fn = new StringBuilder(f);
        String s = (String) olddefList.values.get(olddefList.values.size() - 1);
        Map<String, Double> expressionValues = new LinkedHashMap<>();
        String[] var = FormulaUtils.extractVariables(s, false);
        for (int i = 0; i < var.length; i++) {
            int dataIndex = inputAdapter.DataIndexMap.get(pos + i);
            String value1 = inputAdapter.getData(dataIndex, true);
            double value = Double.parseDouble(value1.split("_")[inputAdapter.SubDataIndexMap.get(pos + i)]);
            expressionValues.put(var[i], value);
        }
        Expression evaluator;
        double result = 0;
        try {
            ExpressionBuilder parser = new ExpressionBuilder(s);
            parser.variables(var);
            evaluator = parser.build();
            evaluator.setVariables(expressionValues);
            result = evaluator.evaluate();
            fn.append(result);
        } catch (Exception e) {
            fn.append("0");
        }
        return String.valueOf(fn);
    }

    private void itemClick(int newPoint, int pos, int calcMethod) {

        // The switch runs 100 ms later on a new Handler; a variable without a unit group only
        // dismisses the loader.
        new Handler().postDelayed(() -> {
            // new Handler() without a looper uses the calling thread's looper, so itemClick must
            // be called on a thread that has one.
            showLoadDialog();
            String optionPosition;
            ConfigSpec configSpec;
            String fieldValue;
            String filedValue;
            OptionItem defList;
            OptionItem olddefList;
            try {
                configSpec = (ConfigSpec) calca.items.get(inputAdapter.DataIndexMap.get(pos).intValue());
                if (configSpec.index == -1) {
                    dismissDialog(getLoadDialog());
                    return;
                }

                defList = (OptionItem) configSpec.options.get(newPoint);
                // calcMethod -1 means the previous unit is the stored selection; otherwise
                // calcMethod itself is the previous option index.
                optionPosition = calcMethod == -1 ? PM.readString(this, calca.title + "," + String.valueOf(inputAdapter.DataIndexMap.get(pos)), String.valueOf(configSpec.code)) : String.valueOf(calcMethod);
                olddefList = (OptionItem) configSpec.options.get(Integer.parseInt(optionPosition));

                fieldValue = String.valueOf(olddefList.weight);
                filedValue = String.valueOf(defList.weight);

                // Four cases follow: single to multi-part, multi-part to single, multi-part to
                // multi-part, and single to single. Each stores the new index under calca.title +
                // "," + pos.
                if (defList.multiValued && !olddefList.multiValued) {

                    checkError(pos, pos);

                    inputAdapter.isFunctionActive = true;
                    configSpec.visible = true;
                    // The flags under calca.title + "//" and calca.title + "/" + field are set
                    // true here and false in the multi-part to single branch.
                    PM.writeBoolean(calca.title + "//", true, this);
                    PM.writeBoolean(calca.title + "/" + String.valueOf(inputAdapter.DataIndexMap.get(pos)), true, this);
                    String[] cton = getOneToMany(defList, pos);
                    StringBuilder sb = new StringBuilder();
                    if (cton.length > 0) {
                        sb.append(cton[0]);
                        for (int i = 1; i < cton.length; i++) {
                            sb.append("_");
                            sb.append(cton[i]);
                        }
                    }
                    // The parts are joined with '_', such as "6.0_0.0", the form getManyToOne and
                    // clearOutput split.
                    inputAdapter.setData(pos, sb.toString(), true);

                    PM.writeString(this, calca.title + "," + pos, String.valueOf(newPoint));
                    addAllMaps(defList);

                } else if (!defList.multiValued && olddefList.multiValued) {

                    // Validation covers the old expanded rows, from pos to pos + parts − 1.
                    checkError(pos, olddefList.values.size() + pos - 1);
                    inputAdapter.isFunctionActive = false;
                    configSpec.visible = false;
                    PM.writeBoolean(calca.title + "//", false, this);
                    PM.writeBoolean(calca.title + "/" + String.valueOf(inputAdapter.DataIndexMap.get(pos)), false, this);
                    String fn = getManyToOne(olddefList, pos);
                    removeAllMaps(pos, olddefList);
                    PM.writeString(this, calca.title + "," + pos, String.valueOf(newPoint));

                    inputAdapter.setData(pos, fn, true);
                } else if (defList.multiValued && olddefList.multiValued) {

                    checkError(pos, olddefList.values.size() + pos - 1);
                    inputAdapter.isFunctionActive = true;
                    configSpec.visible = true;
                    PM.writeBoolean(calca.title + "//", true, this);
                    PM.writeBoolean(calca.title + "/" + String.valueOf(inputAdapter.DataIndexMap.get(pos)), true, this);
                    String fn = getManyToOne(olddefList, pos);
                    inputAdapter.setData(pos, fn, true);
                    // Parts are computed before removeAllMaps and addAllMaps replace the row maps,
                    // since getOneToMany reads values through the current maps.
                    String[] cton = getOneToMany(defList, pos);
                    removeAllMaps(pos, olddefList);
                    addAllMaps(defList);
                    PM.writeString(this, calca.title + "," + pos, String.valueOf(newPoint));
                    StringBuilder sb = new StringBuilder();
                    if (cton.length > 0) {
                        sb.append(cton[0]);
                        for (int i = 1; i < cton.length; i++) {
                            sb.append("_");
                            sb.append(cton[i]);
                        }
                    }
                    inputAdapter.setData(pos, sb.toString(), true);


                } else {

                    checkError(pos, pos);
                    if (!inputAdapter.getData(pos, false).isEmpty()) {
                        // A single value is converted by old weight over new weight: weights 1 and
                        // 0.3048 give calculateValue(value, 3.2808...). An empty field is left as
                        // it is.
                        double fil = Double.parseDouble(inputAdapter.getData(pos, false));
                        double off = Double.parseDouble(fieldValue);
                        double don = Double.parseDouble(filedValue);
                        double md = inputAdapter.calculateValue(fil, off / don);
                        inputAdapter.setData(pos, String.valueOf(md), true);
                    }
                    addAllMaps(defList);

                    PM.writeString(this, calca.title + "," + pos, String.valueOf(newPoint));
                }


                resetAdapterWhenItemAdded(true, getLoadDialog());
            } catch (
                    Exception e) {
                ErrorLogger.log(this, "KWH", e);
                dismissDialog(getLoadDialog());
            }

        }, 100);

    }

    /**
     * Validates rows pos to end and flags only the first invalid one through KwhIntTask code 1; it
     * returns nothing, so itemClick goes on with the unit change either way.
     */
    private void checkError(int pos, int end) {
        for (int g = pos; g <= end; g++) {
            ConfigSpec sp = (ConfigSpec) this.calca.items.get(g);
            if (sp.count != 2) {
                InputAdapter inputAdapter = this.inputAdapter;
                String errMsg = inputAdapter.isValid(inputAdapter.getData(g, true), g, sp);
                if (!errMsg.equals("")) {
                    this.inputAdapter.setErrorList(g, errMsg);
                    this.runOnUiThread(new KwhIntTask(this, g, 1));
                    this.isClicked = false;
                    return;
                }
            }
        }
    }

    /**
     * These static methods only forward to private members of the given instance so outside
     * classes can call them.
     */
    public static void notifyTimeChangedAt(KWH kwh, int i) {
        kwh.notifyTimeChangedAt(i);
    }

    public static void notifyDateChangedAt(KWH kwh, int i) {
        kwh.notifyItemChangedForDate(i);
    }

    public static void setDateFromPicker(KWH kwh, int i, DatePicker view, int year, int month, int day) {
        kwh.applyPickedDate(i, view, year, month, day);
    }

    public static void onMoreClick(KWH kwh, View view) {
        kwh.onMoreButtonClick(view);
    }

    public static void resetAll(KWH kwh) {
        kwh.resetAllItems();
    }

    public static void applyColumnWidth(KWH kwh, CellKey entry) {
        kwh.refreshColumnWidthBody(entry);
    }

    public static void onBackClick(KWH kwh, View view) {
        kwh.onBackButtonClick(view);
    }

    public static void notifyErrorItemAt(KWH kwh, int i) {
        kwh.refreshErrorItemAt(i);
    }

    public static void dismissLoadDialogFromBridge(KWH kwh) {
        kwh.dismissLoadDialog();
    }

    public static void notifyInsertedAndReset(KWH kwh) {
        kwh.notifyInsertedAndResetBody();
    }


    public static void scheduleRelated(KWH kwh) {
        kwh.setRelated();
    }

    public static void updateTableViewItem(KWH kwh, CellKey entry) {
        kwh.updateTableViewBody(entry);
    }

    public static void applyUnitList(KWH kwh, ConfigTemplate configTemplate) {
        kwh.setUnitListFromTemplate(configTemplate);
    }

    public static void updateHeaderImage(KWH kwh, ConfigTemplate configTemplate) {
        kwh.applyHeaderImage(configTemplate);
    }

    /**
     * Non-numeric text is returned unchanged and numbers are cut toward zero: "7.9" gives "7" and
     * "-2.5" gives "-2".
     */
    public String getFromMap1Empty(int i) {
        String p = dataMap1.get(i);

        DecimalFormat formatter = FormulaUtils.formatter8;

        try {
            Double.parseDouble(p);
        } catch (NumberFormatException nfe) {

            return p;
        }
        return String.valueOf((int) Double.parseDouble(p));
    }

    /**
     * Builds the message for a field-count condition from its operator: 1 gives "Minimum", 0
     * "Maximum", 5 "All" when the list size equals the required count, and anything else "any".
     * Operator 5, fields [0, 1] and count "2" give "Enter All 2 values from given below:" followed
     * by one tag per line.
     */
    private void setEnterAnyList(Integer key) {
        try {
            errorText = new StringBuilder();
            int mode = (int) calca.countMap.get(key);
            List list = (List) calca.listMap.get(key);
            errorText.append("Enter ").append(mode == 1 ? "Minimum " : mode == 0 ? "Maximum " : mode == 5 && list.size() == Integer.parseInt((String) calca.rangeMap.get(key)) ? "All " : "any ").append((String) calca.rangeMap.get(key)).append(" values from given below: \n\n");
            for (int i = 0; i < Objects.requireNonNull(list).size(); i++) {
                ConfigSpec temp = (ConfigSpec) calca.items.get(((Integer) list.get(i)));
                errorText.append(temp.tag).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps dataMap1 and the adapter in step for field key; dataMap1 must already exist.
     */
    final void setDataAll(int key, String bltVal) {

        dataMap1.put(key, bltVal);

        inputAdapter.setData(key, bltVal, true);

    }

    public static void dismissTimePickerDialog(KWH kwh, DialogInterface dialog, int which) {
        kwh.dismissTimePicker(dialog, which);
    }

    public static void showLoadDialogFromBridge(KWH kwh) {
        kwh.showLoadDialog();
    }

    public static void clearButtonError(KWH kwh) {
        kwh.resetButtonError();
    }

    public static void finishActivity(KWH kwh) {
        kwh.finishScreen(false);
    }

    public static void showPopupAtLocation(View v, Point[] point, PopupWindow popupWindow, int i, int i2) {
        positionPopup(v, point, popupWindow, i, i2);
    }

    public static void startFxIntent(KWH kwh, Intent intent) {
        kwh.startFxIntent(intent, false);
    }

    public static void dismissErrorDialogAndReset(KWH kwh, Dialog dialog) {
        kwh.dismissErrorDialogAndReset(dialog);
    }

    public static void onRelatedClick(KWH kwh, RowAdapter gd, int i, View v) {
        kwh.onRelatedClick(gd, i, v);
    }

    public static void notifyItemChangedAt(KWH kwh, int i) {
        kwh.refreshItemAt(i);
    }

    public static void onRefreshClick(KWH kwh, View v) {
        kwh.runRefresh(v);
    }

    public static void onPopupItemClick(KWH kwh, PopupWindow popupWindow, int i, int i2, int i3, View v) {
        kwh.onPopupItemSelected(popupWindow, i, i2, i3, v);
    }

    public static void bindRelatedRows(KWH kwh, RowAdapter gd) {
        kwh.bindRelatedRows(gd);
    }

    public static void onItemClickAt(KWH kwh, int i, int i2, int i3) {
        kwh.onItemClickAt(i, i2, false, i3);
    }

    public static void rebuildAdapterKeepingItems(KWH kwh, boolean z, Dialog dialog) {
        kwh.rebuildAdapterKeepingItems(z, dialog);
    }

    public static void loadList(KWH kwh) {
        kwh.getList();
    }

    public static void openFx(KWH kwh) {
        kwh.openFx(false);
    }

    public static void resetAdapterWithMap(KWH kwh, Map map, Dialog dialog) {
        kwh.resetAdapterWithMapBody(map, dialog);
    }


    public static void presentErrorDialog(KWH kwh, String str, String str2, Dialog dialog) {
        kwh.presentErrorDialog(str, str2, dialog);
    }

    public static void resetWithoutItemsAdded(KWH kwh) {
        kwh.resetWithoutItemsBody();
    }

    public static void setAdapterView(KWH kwh) {
        kwh.setAdapter();
    }

    public static void loadRelatedItems(KWH kwh) {
        kwh.loadRelatedItemsBody();
    }

    /**
     * Reaches the four-argument checkCondition, while checkCondition below reaches the varargs
     * form.
     */
    public static double calculateOperation(KWH kwh, int i, String s, String s1, Map map) {
        return kwh.checkCondition(i, s, s1, map);
    }

    public static boolean checkCondition(KWH kwh, int i, String s, double[] ds) {
        return kwh.checkCondition(i, s, ds);
    }

    /**
     * Saves one cell to the table named under "tttt", the same table loadTable reads.
     */
    private void updateToSQL(CellKey entry) {
        ArrayList<CellKey> list = new ArrayList<>();
        list.add(entry);
        instance.saveRows(list, PM.readString(this, "tttt", "table1"));
    }

    /**
     * Folds the pairwise gcd over the array: 12, 18, 8 gives 6, then 2. An empty array throws on
     * arr[0].
     */
    final double gcd(double[] arr) {
        double result = arr[0];

        for (int i = 1; i < arr.length; i++) {
            result = gcd(result, arr[i]);
        }

        return result;
    }

    private double gcd(double a, double b) {
        // Works on doubles through %: 1.5 and 1 give remainder 0.5, then 0, so the result is 0.5;
        // a b of 0 or below returns a unchanged.
        while (b > 0) {
            double remainder = a % b;
            a = b;
            b = remainder;
        }
        return a;
    }

    /**
     * Only operator -1 is handled: true when any condition equals the value under Double.compare,
     * which treats NaN as equal to NaN and 0.0 as different from -0.0; other operators give false.
     */
    private boolean checkCondition(int operator, String getValue, double... condition) {
        double temp = 0;

        temp = Double.parseDouble(getValue);
        switch (operator) {
            case -1:
                if (condition != null) {
                    for (double value : condition) {
                        if (Double.compare(value, temp) == 0) {
                            return true;
                        }
                    }
                }
                return false;

        }
        return false;
    }

    public boolean isPrime(int n) {
        // Check divisibility by all numbers from 2 to sqrt(n)
        int sqrtN = (int) Math.sqrt(n);
        // For n below 4, including 0, 1 and negatives, the loop never runs and the result is true,
        // since the square root of a negative is NaN and becomes 0 as an int.
        for (int i = 2; i <= sqrtN; i++) {
            if (n % i == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Multiplies in a long and returns it as a double; n below 2 gives 1, and 5 gives 120.
     */
    public double factorial(int n) {
        long result = 1L;
        for (int i = 2; i <= n; i++) {
            result *= (long) i;
        }
        return result;
    }

    /**
     * Joins the keys into one alternation pattern, so each match is replaced by its tag in a
     * single pass; the keys are used as regex text as they stand. An empty map makes substring(1)
     * throw, which is caught, and the result is then "".
     */
    private String replaceMatches(String wholeString, Map<String, String> replacements) {
        StringBuffer buffer = new StringBuffer();
        try {
            StringBuilder fra = new StringBuilder();
            for (Map.Entry<String, String> entry : replacements.entrySet()) {
                fra.append("|").append(entry.getKey());
            }
            String fl = fra.substring(1);
            Pattern p = Pattern.compile(fl);

            Matcher m = p.matcher(wholeString);
            while (m.find()) {

                // appendReplacement treats '$' and '\' in the replacement specially, so a tag
                // holding them is not copied literally.
                m.appendReplacement(buffer, replacements.get(m.group()));
            }
            m.appendTail(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }


    /**
     * Builds the history text from field values in index order: unit fields (kinds 11 to 15) add
     * their unit, date fields (18 and 22) are formatted, and choice fields (4 and 5) show the
     * chosen item. Values "5" with unit "metre" and "3" give "5 metre ,3 ".
     */
    final String getCopyString(Map<Integer, String> dataMap, List<ConfigSpec> configSpecs, String array) {
        StringBuilder str = new StringBuilder();
        if (dataMap != null && dataMap.size() > 0) {
            int defCount = dataMap.size();
            for (int i = 0; i < defCount; i++) {
                try {
                    String value = dataMap.get(i);
                    ConfigSpec config = configSpecs.get(i);
                    int iViewType = config.kind;
                    if (iViewType >= 11 && iViewType <= 15) {
                        str.append(value);
                        String position = PM.readString(this, array + "," + i, String.valueOf(config.code));
                        OptionItem defList = (OptionItem) config.options.get(Integer.parseInt(position));
                        // A subtitle containing '?' is not shown, and the unit title is used
                        // instead.
                        String str1 = " " + (defList.subtitle.contains("?") ? defList.title : defList.subtitle);
                        str.append(str1);
                    } else if (iViewType == 18 || iViewType == 22) {
                        if (!value.isEmpty()) {
                            // Create a SimpleDateFormat object to define the desired date format
                            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa- dd MMM yyyy", Locale.getDefault());
                            // Values are millisecond counts in text form; the format gives hour,
                            // minute and AM/PM, then day, month name and year.
                            String formattedDate = dateFormat.format(new Date((long) Double.parseDouble(value)));
                            value = formattedDate;
                            str.append(value);
                        }
                    } else {
                        if (iViewType == 4 || iViewType == 5) {
                            ArrayList defList = (ArrayList) config.groupItems.get(0);
                            // A choice field stores the position in its first group list, so "1"
                            // shows the second item.
                            value = (String) defList.get((int) Double.parseDouble(value));
                        }
                        str.append(value);
                    }
                    if (i != defCount - 1) {
                        str.append(" ");
                        str.append(",");
                    } else {
                        str.append(" ");
                    }
                } catch (Exception e) {
                    // A field that fails is skipped along with its separator, and the loop goes
                    // on.
                    e.printStackTrace();
                }
            }
        }
        return str.toString();
    }

    /**
     * Appends the tag and, when the spec has groups, its first group's items with numbers: tag
     * "Mode" with "Off" and "On" gives "Mode (0 for Off, 1 for On )". With secondList the given
     * labels replace the numbers, so "1" and "2" give "Mode (1 for Off, 2 for On )".
     */
    private StringBuilder getForString(StringBuilder str, ConfigSpec sp, boolean secondList, List<String> splitValue) {
        str.append(sp.tag);
        if (sp.groupItems != null) {
            str.append(" (");
            for (int j = 0; j < Objects.requireNonNull((ArrayList) sp.groupItems.get(0)).size(); j++) {
                String k = j != 0 ? ", " : "";
                String caller = secondList ? splitValue.get(j) : String.valueOf(j);
                str.append(k + caller + " for " + (String) ((ArrayList) sp.groupItems.get(0)).get(j));
            }
            str.append(" )");
        }
        return str;
    }


    private double getValueOfVar(String k, Map<Integer, String> dataMap1) {
        double v = 0;
        try {
            if (k.contains("tt")) {
                // "tt" is followed by a two-digit row and a two-digit column of the table
                int row = k.indexOf("tt");
                // "tt0102" reads row 1 and column 2 from the stored table; a missing cell makes
                // cellKey null, and the catch below leaves 0.
                int rowInt = Integer.parseInt(k.substring(row + 2, row + 2 + 2));
                int colint = Integer.parseInt(k.substring(row + 2 + 2, row + 2 + 4));

                String table = PM.readString(this, "tttt", "table1");
                CellKey cellKey = (CellKey) instance.loadEntries(new String[]{String.valueOf(rowInt), String.valueOf(colint)}, table).get(rowInt + "_" + colint);

                v = Double.parseDouble(cellKey.data);
            } else {
                // Any other variable is a field letter mapped to its index in dataMap1; empty,
                // non-numeric or missing values give 0.
                k = dataMap1.get(FormulaUtils.letterIndex(k));
                try {
                    Double.parseDouble(k);

                } catch (NumberFormatException nfe) {
                    return v;
                }
                v = Double.parseDouble(k);
            }
        } catch (Exception e) {
            ErrorLogger.log(this, "KWH", e);
        }

        return v;


    }

    /**
     * Saves several cells in one call to the same table updateToSQL(CellKey) uses.
     */
    private void updateToSQL(List<CellKey> entry) {

        String table = PM.readString(this, "tttt", "table1");
        instance.saveRows(entry, table);
    }
}
