/*
 * Turns a ConfigTemplate's item list into RecyclerView rows and keeps each item's current value as
 * a string in DataMap, keyed by item index. The constructor parses the template text into per-key
 * expression lists and the item indices they reference. It then seeds DataMap with item names,
 * reads each item's visible flag and builds InvisibleMap. Binding picks the row content from
 * item.kind and reads the stored selection from PM.readString under the key "title,index". Changes
 * are written back through setData, and when function mode is on, getData and setData work on one
 * "_"-separated part of a value. Formula text is evaluated with the "js" ScriptEngine and rounded
 * per calc1.depth, and isValid records range and integer errors in errorList, which later binds
 * show on the fields.
 */
package com.lordevan.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calc.DrawingView;
import app.calc.FormulaUtils;
import app.ads.remote.CallbackAdapter;
import app.config.ConfigSpec;
import app.config.ConfigTemplate;
import app.config.OptionItem;
import app.util.ErrorLogger;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lordevan.KWH;
import com.lordevan.KwhCallback;
import com.lordevan.R;
import com.lordevan.ads.PM;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;


public class InputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the tag for both Log.i calls and ErrorLogger.log entries from this adapter.
     */
    public static final String TAG = InputAdapter.class.getSimpleName();
    final Context context;
    /**
     * Current value string per item index. The constructor sets it to the item's name. For visible
     * items in function mode it holds several parts joined by "_".
     */
    public Map<Integer, String> DataMap;
    /**
     * For each key on the left of "=" in the template text, this holds the right-hand expressions
     * in the order they appear in the text.
     */
    public Map<String, List<String>> inputFunMap;
    /**
     * Maps adapter position to item index. The constructor fills it as an identity mapping, so
     * getItemCount equals calc1.items.size().
     */
    public Map<Integer, Integer> DataIndexMap;
    /**
     * Per position, this holds which "_"-separated part of the DataMap value getData and setData
     * use in function mode. Every entry starts at 0.
     */
    public Map<Integer, Integer> SubDataIndexMap;
    public Map<Integer, String> FunDataMap;
    public AdapterEvents onChangeListener;
    /**
     * Counts the items whose allowed flag is true; it is incremented once per such item in the
     * constructor.
     */
    public int ConstantVarCount;
    public boolean isReset;
    /**
     * Read once in the constructor from PM.readBoolean with the key calc1.title + "//". When it is
     * true, items marked visible store multi-part values.
     */
    public boolean isFunctionActive;
    /**
     * Holds one message per position, with "" meaning no error. Binds of input rows set or clear
     * the EditText error from it.
     */
    public List<String> errorList;
    /**
     * Has the same keys as inputFunMap, converted with FormulaUtils.letterIndex. Each expression
     * becomes the list of item indices it references, stored as strings.
     */
    public Map<Integer, List<List<String>>> inputFunIndexMap;
    int _position = 555;
    RecyclerView.OnItemTouchListener mScrollTouchListener = new ParentTouchListener();
    public ConfigTemplate calc1;
    public int IsBoth;
    /**
     * Holds one RadioAdapter per item index, created in the constructor. Binding kinds 13 to 15
     * attaches the matching one to the row's chip list.
     */
    public Map<Integer, RadioAdapter> radioBtnAdapter;
    private final String calcPosition;
    public InputListener listener;
    /**
     * Lists positions flagged hidden, rebuilt by makeInvisibleMap. Only true is ever stored, and a
     * missing key means the row is shown.
     */
    public Map<Integer, Boolean> InvisibleMap;
    /**
     * Captured in onAttachedToRecyclerView.
     */
    public RecyclerView mRecyclerView;


    /**
     * The order of steps matters here. The template maps are parsed first, then the per-item maps
     * are filled, and errorList and InvisibleMap are built last because both depend on
     * DataIndexMap already holding every position.
     */
    public InputAdapter(@NonNull KWH context, ConfigTemplate calc, String calcPosition) {

        this.context = context;
        this.calc1 = calc;

        radioBtnAdapter = new LinkedHashMap<>();
        Map<String, List<String>> inputFunStrMap = new LinkedHashMap<>();
        Map<Integer, List<List<String>>> inputFunIndexMap = new LinkedHashMap<>();
        // The template text is a ";"-separated list of "key=expression" entries. For example,
        // "c=a+b;c=a*b" becomes {c: ["a+b", "a*b"]}, and empty entries such as the one after a
        // trailing ";" are skipped.
        String template = calc1.template.text;
        String[] separateString = template.split(";");
        for (int i = 0; i < separateString.length; i++) {
            String Data = separateString[i];
            if (!Data.isEmpty()) {
                // An entry with no "=" has one element, so get(1) throws. The exception is logged,
                // and the put below stores either a fresh empty list or the key's existing list
                // unchanged. With more than one "=", only the text between the first and second
                // "=" is kept.
                List<String> KeyAndValue = Arrays.asList(Data.split("="));
                List<String> Old = new ArrayList<>();
                try {
                    // A repeated key takes its existing list and appends to it, which keeps the
                    // expressions in template order.
                    if (inputFunStrMap.containsKey(KeyAndValue.get(0))) {

                        Old = inputFunStrMap.get(KeyAndValue.get(0));
                        Old.add(KeyAndValue.get(1));

                    } else {
                        Old.add(KeyAndValue.get(1));
                    }
                } catch (Exception e) {
                    ErrorLogger.log(context, TAG, e);
                }
                // This put sits outside the try, so a key is registered even when its expression
                // could not be read.
                inputFunStrMap.put(KeyAndValue.get(0), Old);

            }
        }

        for (String key : inputFunStrMap.keySet()) {
            List<String> data = inputFunStrMap.get(key);
            List<List<String>> dataList = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                // Variables containing "tt" are left out. Every other variable is converted with
                // letterIndex, so the list holds the indices of the items the expression reads.
                String[] variables = FormulaUtils.extractVariables(data.get(i), false);
                List<String> arrayString = new ArrayList<>();
                for (int j = 0; j < variables.length; j++) {
                    if (!variables[j].contains("tt"))
                        arrayString.add(String.valueOf(FormulaUtils.letterIndex(variables[j])));

                }
                dataList.add(i, arrayString);
            }

            // The key itself is converted with letterIndex, so inputFunIndexMap is keyed by item
            // index and not by letter.
            inputFunIndexMap.put(FormulaUtils.letterIndex(key), dataList);
        }

        this.inputFunMap = inputFunStrMap;
        this.inputFunIndexMap = inputFunIndexMap;
        this.calcPosition = calcPosition;
        isFunctionActive = PM.readBoolean(calc1.title + "//", context);

        DataMap = new LinkedHashMap<>();
        DataIndexMap = new LinkedHashMap<>();
        SubDataIndexMap = new LinkedHashMap<>();
        FunDataMap = new LinkedHashMap<>();

        boolean visible;
        // Runs once per item, so every per-position map gets exactly one entry per item index.
        for (int i = 0; i < calc1.items.size(); i++) {
            radioBtnAdapter.put(i, newRadioAdapter(context));
            // The click handler reads the item's stored selection, with "0" as the default, and
            // passes it to KWH.onItemClickAt. It then removes and re-inserts every row of that
            // item's RadioAdapter so that all of them rebind. onChangeListener must be a
            // KwhCallback by the time of the click, or the cast fails.
            radioBtnAdapter.get(i).listener = (radioPosition, itemIndex, view) -> {

                // Integer.parseInt on the stored string means a non-numeric stored value makes
                // this handler throw.
                String stored = PM.readString(context, this.calc1.title + "," + String.valueOf(DataIndexMap.get(itemIndex)), "0");
                KWH.onItemClickAt(((KwhCallback) onChangeListener).calculator, radioPosition, itemIndex, Integer.parseInt(stored));
                radioBtnAdapter.get(itemIndex).notifyItemRangeRemoved(0, radioBtnAdapter.get(itemIndex).items.size());
                radioBtnAdapter.get(itemIndex).notifyItemRangeInserted(0, radioBtnAdapter.get(itemIndex).items.size());
            };

            ConfigSpec item = calc1.items.get(i);
            // DataMap starts as the item's name. resetSingle later restores this same value when a
            // hidden item is cleared.
            DataMap.put(i, item.name);
            DataIndexMap.put(i, i);
            SubDataIndexMap.put(i, 0);

            if (item.allowed) {
                ConstantVarCount++;
            }

            if (item.count == 1) {
                IsBoth++;
            }

            // The stored flag under "title/index" is written into the shared ConfigSpec object. It
            // decides whether getData and setData use the "_"-split parts in function mode.
            visible = PM.readBoolean(calc1.title + "/" + String.valueOf(DataIndexMap.get(i)), context);
            item.visible = visible;

        }

        errorList = new ArrayList<>();
        IsBoth = 0;
        // errorList is pre-filled with "" for every position, so the later set(position, ...)
        // calls in isValid and setErrorList stay within range.
        for (int i = 0; i < DataIndexMap.size(); i++) {
            errorList.add(i, "");
        }
        // This needs DataIndexMap to be complete, because makeInvisibleMap builds the PM keys from
        // it.
        makeInvisibleMap();
    }

    /**
     * Detaches the watcher before setText and reattaches it afterwards, so a text change made from
     * code does not run the watcher's callbacks.
     */
    private static void setTextSilently(EditText edittext, TextWatcher textWatcher, CharSequence text) {
        edittext.removeTextChangedListener(textWatcher);
        edittext.setText(text);
        edittext.addTextChangedListener(textWatcher);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the position map, which the constructor makes equal to the
        // number of items.
        return DataIndexMap.size();
    }

    @Override
    public int getItemViewType(int position) {

        int kind;
        try {
            kind = calc1.items.get(DataIndexMap.get(position)).kind;
        } catch (Exception e) {
            ErrorLogger.log(context, TAG, e);
            return 0;
        }
        switch (kind) {
            case 2:
                return 6;
            case 26:
                return 1;
            case 5:
                return 5;
            case 13:
                return 9;
            case 11:
                return 0;
            case 18:
                return 3;
            case 27:
                return 10;
            case 4:
                return 4;
            case 16:
            case 17:
                return 1;
            case 20:
            case 23:
                return 2;
            case 21:
            case 22:
                return 1;
            case 25:
                return 8;
            case 28:
                return 11;
        }
        return 0;
    }

    /**
     * Returns the value with "___" in place of an empty string. If getData returns null, the
     * exception from isEmpty is logged and null is returned.
     */
    private String getNotEmptyData(int position) {
        String data = getData(position, true);
        try {
            if (data.isEmpty()) data = "___";
        } catch (Exception e) {
            ErrorLogger.log(context, TAG, e);
        }
        return data;
    }

    private RecyclerView.ViewHolder newInputHolder(@NonNull View v) {
        // Each InputHolder gets its own CallbackAdapter built around this adapter. View types 0,
        // 8, 9 and 11 all go through here and differ only in their layout.
        return new InputHolder(this, v, new CallbackAdapter(27, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every value that getItemViewType returns has a case here, so the null at the end is
        // reached only for other view types.
        switch (viewType) {

            case 8: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_input_item_wl, parent, false);
                return newInputHolder(view);
            }
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_input_item, parent, false);
                return new InputItemHolder(this, itemView);
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_userdata_title, parent, false);
                return new BaseViewHolder(itemView);
            }
            case 0: {
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_new_input_item, parent, false);
                return newInputHolder(view2);
            }
            case 9: {
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_input_item_selectable, parent, false);
                return newInputHolder(view1);
            }
            case 6: {
                View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_cb, parent, false);
                return new CheckBoxHolder(this, itemView1);
            }

            case 3: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_result_item, parent, false);
                return new ResultHolder(this, itemView);
            }
            case 4: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_toggle, parent, false);
                return new ToggleViewHolder(this, itemView);
            }
            case 5: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_item_action, parent, false);
                return new ActionHolder(this, itemView);
            }
            case 10: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_label, parent, false);
                return new SingleLabelHolder(this, itemView);
            }

            case 11: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.t_input_stn_lock_item, parent, false);
                return newInputHolder(view);
            }

        }

        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        @SuppressLint("RecyclerView") String value;
        ConfigSpec item;
        int index;
        String group;
        String title;
        String rq;
        String s[];

        // The value fetched here is only written to the log. The action case later reassigns the
        // variable.
        Log.i(TAG, "onBindViewHolder: position:" + position + ", value: " + (value = getData(DataIndexMap.get(position), true)));
        if (position == 1) {
            Log.i(TAG, "onBindViewHolder: ");
        }
        try {

            // The item is looked up through DataIndexMap, so position and item index match only
            // under the identity mapping the constructor builds.
            item = calc1.items.get(DataIndexMap.get(position));
            holder.itemView.findViewById(R.id.root_item).setBackground(ResourcesCompat.getDrawable(context.getResources(), (item.special ? R.color.secondary : R.color.primaryDarkColor), context.getTheme()));

            getItemViewType(position);

            index = item.index;
            group = item.group;
            // rq is the item's default code. It is passed to PM.readString wherever the stored
            // selection for this item is read.
            rq = item.code;
            switch (item.kind) {

                // Kind 1 shows a read-only field. Focus, click and cursor are all turned off, so
                // the value can only change from code.
                case 1:
                    InputHolder dataHolder4 = (InputHolder) holder;
                    TextInputEditText editText4 = dataHolder4.inputField;
                    dataHolder4.removeIcon.setVisibility((item.rank != -1) ? View.VISIBLE : View.GONE);
                    dataHolder4.addButton.setVisibility(View.GONE);
                    dataHolder4.iconView.setVisibility(View.GONE);
                    dataHolder4.subtitleText.setVisibility(View.GONE);
                    dataHolder4.chipList.setVisibility(View.GONE);
                    // The hint is "INPUT" at position 0 and "OUTPUT" at position 1, but only when
                    // index > -1 and the tag is empty; otherwise the tag is used. For example, an
                    // empty tag with index 0 at position 1 gives "OUTPUT", and at position 3 it
                    // gives the empty tag.
                    title = (index > -1 && item.tag.equals("")?
                            (position == 0? "INPUT" :
                                    (position == 1? "OUTPUT":
                                            item.tag)) :
                            item.tag);
                    dataHolder4.inputLayout.setHint(title);
                    // DataMap is reset to the item's name on every bind, so the field below shows
                    // that name or, in function mode, one part of it.
                    DataMap.put(DataIndexMap.get(position), item.name);
                    editText4.setHint(group);
                    editText4.setText(getData(position, true));
                    editText4.setFocusable(false);
                    editText4.setClickable(false);
                    editText4.setCursorVisible(false);
                    break;

                // The stored string has one character per checkbox, and '1' means checked; for
                // example, "1010" checks the first and third boxes. Empty text or text that parses
                // to zero becomes "0000". Text that is not a number throws in parseInt before any
                // box is set.
                case 2:
                    CheckBoxHolder checkBoxHolder;

                    checkBoxHolder = (CheckBoxHolder) holder;
                    String str = PM.readString(context, calc1.title + "," + String.valueOf(DataIndexMap.get(position)), rq);
                    if (str.isEmpty() || Integer.parseInt(str) == 0) {
                        str = "0000";
                    }

                    try {
                        // Checkbox labels come from group 2. A box with no label is hidden, but it
                        // still takes the checked state from its character.
                        ArrayList<String> checkBoxData = item.groupItems.get(2);
                        int size = checkBoxData.size();
                        setCheckBox(checkBoxHolder.firstCheckBox, size > 0, checkBoxData, 0, str.charAt(0) == '1');
                        setCheckBox(checkBoxHolder.secondCheckBox, size > 1, checkBoxData, 1, str.charAt(1) == '1');
                        setCheckBox(checkBoxHolder.thirdCheckBox, size > 2, checkBoxData, 2, str.charAt(2) == '1');
                        setCheckBox(checkBoxHolder.fourthCheckBox, size > 3, checkBoxData, 3, str.charAt(3) == '1');

                    } catch (Exception e) {
                        ErrorLogger.log(context, TAG, e);
                    }

                    // The normalised string, such as "0000", is written back as this position's
                    // value.
                    setData(position, str, true);
                    // The tag is looked up by position directly; this is the same item as long as
                    // the identity mapping holds.
                    String tag1 = calc1.items.get(position).tag;
                    if (!tag1.isEmpty()) {
                        checkBoxHolder.label.setText(tag1 + " : ");
                    }

                    break;

                // The stored value is the index of the selected toggle title, and it falls back to
                // the default code when empty.
                case 4:
                    ToggleViewHolder toggleHolder = (ToggleViewHolder) holder;
                    String selected = String.valueOf(PM.readString(context, calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(rq)));
                    if (selected.isEmpty()) {
                        selected = String.valueOf(rq);
                    }
                    ArrayList<String> toggleItems = item.groupItems.get(0);
                    int checkedId = Integer.parseInt(selected);
                    // The buttons are built again on every bind, so a reused holder shows only
                    // this item's titles and stored choice. Button ids equal the title indices,
                    // which is why check(checkedId) works.
                    toggleHolder.toggleGroup.clearOnButtonCheckedListeners();
                    toggleHolder.toggleGroup.clearChecked();
                    toggleHolder.toggleGroup.removeAllViews();
                    // removeAllViews leaves zero children, so the buttons are rebuilt whenever
                    // there is at least one title. Empty titles are skipped and leave gaps in the
                    // ids; for example, ["A", "", "C"] gives buttons with ids 0 and 2.
                    if (toggleHolder.toggleGroup.getChildCount() < toggleItems.size()) {
                        for (int i = 0; i < toggleItems.size(); i++) {
                            String toggleTitle = toggleItems.get(i);
                            if (!toggleTitle.isEmpty()) {
                                MaterialButton button = getButton(i, toggleTitle);
                                toggleHolder.toggleGroup.addView(button);
                            }
                        }
                        // The stored choice is checked before the listener is added, so restoring
                        // it does not fire ToggleCheckedListener.
                        toggleHolder.toggleGroup.check(checkedId);
                        toggleHolder.toggleGroup.addOnButtonCheckedListener(new ToggleCheckedListener(toggleHolder));
                    }
                    String tag4 = calc1.items.get(position).tag;
                    if (!tag4.isEmpty()) {
                        toggleHolder.labelView.setText(tag4 + " : ");
                    }
                    setData(position, selected, true);
                    break;

                // The stored value indexes the titles in group 0. A title of the form "main-sub"
                // is split on "-" into the main text and the subtitle.
                case 5:

                    ActionHolder actionHolder = (ActionHolder) holder;
                    value = String.valueOf(PM.readString(context, calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(rq)));
                    List<String> defaultData;

                    try {
                        if (value.isEmpty()) {
                            value = String.valueOf(rq);
                        }
                        String title2 = item.groupItems.get(0).get(Integer.parseInt(value));

                        // An option may carry a condition "title?itemIndex-value"
                        if (title2.contains("?")) {
                            String condition = title2.split("\\?")[1];

                            // For example, "Metric?3-1" reads item 3's stored value. If it is 1,
                            // the first option containing "?" is chosen, and the part after "?" is
                            // then cut off. value now holds item 3's selection, and that is what
                            // setData stores for this position.
                            String string = condition.split("-")[0];
                            String string1 = condition.split("-")[1];
                            value = String.valueOf(PM.readString(context, this.calc1.title + "," + String.valueOf(DataIndexMap.get(Integer.parseInt(string))), String.valueOf(calc1.items.get(DataIndexMap.get(Integer.parseInt(string))).code)));


                            if (Integer.parseInt(value) == Integer.parseInt(string1))
                            {
                                for (int i = 0; i < item.groupItems.get(0).size(); i++) {
                                    if(item.groupItems.get(0).get(i).contains("?"))
                                    {
                                        title2 = item.groupItems.get(0).get(i);
                                        break;
                                    }
                                }
                            }

                            if(title2.contains("?"))
                            {
                                title2 = title2.split("\\?")[0];
                            }

                        }

                        // "-(Default)" is appended when offset is 0 and the selection equals the
                        // default code, and it becomes the subtitle. For example, "Fast" gives the
                        // title "Fast" and the subtitle "(Default)". "Fast-Quick" becomes
                        // "Fast-Quick-(Default)", whose subtitle is "Quick".
                        title2 += (item.offset == 0 && Integer.parseInt(value) == Integer.parseInt(rq) ? "-(Default)" : "");

                        defaultData = new ArrayList<>(Arrays.asList(title2.split("-")));

                    } catch (Exception e) {
                        ErrorLogger.log(context, TAG, e);
                        defaultData = null;
                    }

                    setData(position, value, true);
                    String tag = calc1.items.get(position).tag;
                    if (!tag.isEmpty()) {
                        actionHolder.valueText.setText(tag + " : ");
                    }

                    if (defaultData.size() > 1) {
                        actionHolder.subtitleText.setVisibility(View.VISIBLE);
                        actionHolder.subtitleText.setText(defaultData.get(1));
                    } else {
                        actionHolder.subtitleText.setVisibility(View.GONE);
                    }
                    actionHolder.titleText.setText(defaultData.get(0));

                    // A DrawingView is built from the labels entry for this position only when the
                    // container has no child. Later binds of the same holder keep the view already
                    // added.
                    if (item.labels == null) {
                        actionHolder.drawingContainer.setVisibility(View.GONE);

                    } else {
                        actionHolder.drawingContainer.setVisibility(View.VISIBLE);
                        ViewGroup frameLayout = actionHolder.drawingContainer;
                        if (item.labels.get(position) != null && !item.labels.get(position).isEmpty()) {
                            if (actionHolder.drawingContainer.getChildCount() == 0) {
                                DrawingView sgv = new DrawingView(context, item.labels.get(position), 50, false);
                                frameLayout.addView(sgv);
                            }
                        }
                    }
                    break;


                // In function mode, for a visible item, the selected option's title holds one
                // space-separated word per part, and SubDataIndexMap picks which word is the hint.
                // For example, "Length Width" at part 1 gives "Width". The tag is shown only on
                // part 0, and the subtitle and divider only on the last part.
                case 11:
                    InputHolder dataHolder3 = (InputHolder) holder;
                    View viewDivider3 = dataHolder3.addButton;
                    TextInputEditText editText3 = dataHolder3.inputField;
                    dataHolder3.removeIcon.setVisibility((item.rank != -1) ? View.VISIBLE : View.GONE);
                    viewDivider3.setVisibility(View.VISIBLE);
                    dataHolder3.iconView.setVisibility(View.VISIBLE);
                    editText3.setHint(group);
                    editText3.setText(getData(position, true));
                    if (isFunctionActive && item.visible)
                    {
                        dataHolder3.firstSeparator.setVisibility(View.VISIBLE);
                        dataHolder3.secondSeparator.setVisibility(View.VISIBLE);

                        value = PM.readString(context, this.calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(rq));
                        s =  item.options.get(Integer.parseInt(value)).title.split(" ");
                        dataHolder3.inputLayout.setHint(s[SubDataIndexMap.get(position)]);

                        if (SubDataIndexMap.get(position) == 0) {
                            dataHolder3.titleText.setVisibility(View.VISIBLE);
                            dataHolder3.titleText.setText(item.tag + " : ");
                        } else {
                            dataHolder3.titleText.setVisibility(View.INVISIBLE);
                        }

                        if (SubDataIndexMap.get(position) == item.options.get(Integer.parseInt(value)).values.size() - 1) {
                            viewDivider3.setVisibility(View.VISIBLE);
                            value = PM.readString(context, this.calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(rq));
                            OptionItem o = item.options.get(Integer.parseInt(value));
                            // A subtitle that contains "?" is not shown; the option title is used
                            // instead.
                            title = (o.subtitle.contains("?")?o.title : o.subtitle);
                            dataHolder3.subtitleText.setText(title);
                        } else {
                            viewDivider3.setVisibility(View.GONE);
                        }
                    } else {
                        dataHolder3.firstSeparator.setVisibility(View.GONE);
                        dataHolder3.secondSeparator.setVisibility(View.GONE);
                        dataHolder3.titleText.setVisibility(View.GONE);
                        title = (index > -1 && item.tag.equals("")?
                                (position == 0? "INPUT" :
                                        (position == 1? "OUTPUT":
                                                item.tag)) :
                                item.tag);
                        dataHolder3.inputLayout.setHint(title);
                        viewDivider3.setVisibility(View.VISIBLE);
                        value = PM.readString(context, this.calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(rq));
                        OptionItem o = item.options.get(Integer.parseInt(value));
                        // The kind is always 11 in this case, so the subtitle is taken, and it
                        // falls back to the title when it contains "?".
                        title = (item.kind == 11) ? o.subtitle : o.title;
                        title = (title.contains("?")?o.title : title);
                        dataHolder3.subtitleText.setText(title);
                    }
                    // Items with allowed set are read-only; the others accept typing.
                    if (item.allowed) {
                        editText3.setFocusable(false);
                        editText3.setClickable(false);
                        editText3.setCursorVisible(false);
                    } else {
                        editText3.setFocusable(true);
                        editText3.setClickable(true);
                        editText3.setCursorVisible(true);
                    }
                    // The error text comes from errorList, which isValid fills. An empty or null
                    // entry clears the error.
                    if (errorList == null || (errorList.get(position) == null || errorList.get(position).equals("")))
                        editText3.setError(null);
                    else editText3.setError(errorList.get(position));


                    break;

                // Kinds 6, 10, 25 and 28 share a plain input row. Any failure is printed and stops
                // only this case.
                case 6:
                case 10:
                case 25:
                case 28:
                    try {
                        InputHolder dataHolder = (InputHolder) holder;
                        TextInputEditText editText = dataHolder.inputField;
                        dataHolder.removeIcon.setVisibility((item.rank != -1) ? View.VISIBLE : View.GONE);
                        dataHolder.addButton.setVisibility(View.GONE);
                        dataHolder.iconView.setVisibility(View.GONE);
                        dataHolder.subtitleText.setVisibility(View.GONE);
                        if (item.kind == 13 || item.kind == 9)
                            dataHolder.chipList.setVisibility(View.GONE);
                        title = (index > -1 && item.tag.equals("")?
                                (position == 0? "INPUT" :
                                        (position == 1? "OUTPUT":
                                                item.tag)) :
                                item.tag);
                        dataHolder.inputLayout.setHint(title);
                        editText.setHint(group);
                        editText.setText(getData(position, true));
                        if (item.allowed) {
                            editText.setFocusable(false);
                            editText.setClickable(false);
                            editText.setCursorVisible(false);
                        } else {
                            editText.setFocusable(true);
                            editText.setClickable(true);
                            editText.setCursorVisible(true);
                        }

                        // The same error rule applies as for kind 11: a non-empty entry is shown,
                        // and anything else clears the error.
                        if (!errorList.isEmpty() && (errorList.get(position) != null && !errorList.get(position).equals("")))
                            editText.setError(errorList.get(position));
                        else editText.setError(null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Kinds 13 to 15 are option rows. Only kind 13 shows the chip list. Each bind
                // hands the item's options to its RadioAdapter and replaces the adapter's listener
                // with one that does the same work as the constructor's.
                case 14:
                case 13:
                case 15:
                    try {
                        InputHolder dataHolder2 = (InputHolder) holder;
                        RecyclerView recyclerView = dataHolder2.chipList;
                        TextInputEditText editText2 = dataHolder2.inputField;
                        dataHolder2.removeIcon.setVisibility((item.rank != -1) ? View.VISIBLE : View.GONE);
                        recyclerView.setVisibility(item.kind == 13 ? View.VISIBLE : View.GONE);
                        dataHolder2.addButton.setVisibility(View.VISIBLE);
                        dataHolder2.subtitleText.setVisibility(View.VISIBLE);
                        dataHolder2.iconView.setVisibility(View.GONE);

                        if (errorList != null && (errorList.get(position) != null && !errorList.get(position).equals("")))
                            editText2.setError(errorList.get(position));
                        else editText2.setError(null);

                        radioBtnAdapter.get(position).setData(this.calc1, position, item.options, this);
                        radioBtnAdapter.get(position).listener = (radioPosition, itemIndex, view) -> {
                            String stored = PM.readString(context, this.calc1.title + "," + String.valueOf(DataIndexMap.get(itemIndex)), "0");
                            KWH.onItemClickAt(((KwhCallback) onChangeListener).calculator, radioPosition, itemIndex, Integer.parseInt(stored));
                            radioBtnAdapter.get(itemIndex).notifyItemRangeRemoved(0, radioBtnAdapter.get(itemIndex).items.size());
                            radioBtnAdapter.get(itemIndex).notifyItemRangeInserted(0, radioBtnAdapter.get(itemIndex).items.size());
                        };
                        recyclerView.setAdapter(radioBtnAdapter.get(position));
                        if (item.kind == 13) {
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            Log.i(TAG, "onBindViewHolder: " + position);
                            recyclerView.setVisibility(View.GONE);
                        }

                        // In function mode, a visible item whose DataMap value is exactly "isFun"
                        // hides the whole input layout. Every other case shows the selected
                        // option's subtitle and the hint.
                        if(isFunctionActive && (item.visible && DataMap.get(DataIndexMap.get(position)).equals("isFun")))
                            dataHolder2.inputLayout.setVisibility(View.GONE);
                        else {
                            dataHolder2.inputLayout.setVisibility(View.VISIBLE);

                            value = PM.readString(context, this.calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(rq));

                            // The selected option is the stored selection parsed as an index into
                            // item.options. A value that is not a number, or an index outside the
                            // list, lands in this case's catch.
                            OptionItem o = item.options.get(Integer.parseInt(PM.readString(context, this.calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(rq))));
                            title = (o.subtitle.contains("?")?o.title : o.subtitle) ;
                            dataHolder2.subtitleText.setText(title);
                            if (errorList.isEmpty() || (errorList.get(position) == null || errorList.get(position).equals("")))
                                editText2.setError(null);
                            else editText2.setError(errorList.get(position));

                            title = (index > -1 && item.tag.equals("")?
                                    (position == 0? "INPUT" :
                                            (position == 1? "OUTPUT":
                                                    item.tag)) :
                                    item.tag);
                            dataHolder2.inputLayout.setHint(title);

                        }
                        editText2.setHint(group);
                        editText2.setText(getData(position, true));
                        // A non-zero count turns the field into a disabled, light gray result
                        // field. Its hint falls back to "Result" when group is empty.
                        if (item.count != 0) {
                            editText2.setFocusable(false);
                            editText2.setClickable(false);
                            editText2.setCursorVisible(false);
                            editText2.setEnabled(false);
                            editText2.setBackgroundColor(Color.LTGRAY);
                            editText2.setHint(group.equals("") ? "Result" : group);
                        } else {
                            editText2.setFocusable(true);
                            editText2.setClickable(true);
                            editText2.setCursorVisible(true);
                            editText2.setEnabled(true);
                            editText2.setBackgroundColor(Color.TRANSPARENT);
                            editText2.setHint(group);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Kind 16 shows only the tag, used as a format string with one empty argument, so
                // the first %s becomes "".
                case 16:
                    InputItemHolder resultHolder3 = (InputItemHolder) holder;
                    resultHolder3.container.setVisibility(View.GONE);
                    resultHolder3.iconView.setVisibility(View.GONE);
                    resultHolder3.subtitleView.setVisibility(View.GONE);
                    resultHolder3.titleView.setText(String.format(item.tag, ""));
                    break;

                case 17:
                case 26:
                    if (position == 11) {
                        Log.i(TAG, "onBindViewHolder: ");
                    }
                    InputItemHolder resultHolder1 = (InputItemHolder) holder;

                    // The icon and subtitle are updated only for a non-empty value. When index is
                    // not -1, the subtitle shows the title of the stored option, because kind is
                    // never 11 here.
                    if (!getData(position, true).isEmpty()) {
                        if (index != -1) {
                            resultHolder1.container.setVisibility(View.VISIBLE);
                            resultHolder1.iconView.setVisibility(View.VISIBLE);
                            resultHolder1.subtitleView.setVisibility(View.VISIBLE);

                            String action = PM.readString(context, this.calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(rq));
                            OptionItem optionItem = item.options.get(Integer.parseInt(action));
                            resultHolder1.subtitleView.setText(item.kind == 11 ? optionItem.subtitle : optionItem.title);

                        } else {
                            resultHolder1.container.setVisibility(View.GONE);
                            resultHolder1.iconView.setVisibility(View.GONE);
                            resultHolder1.subtitleView.setVisibility(View.GONE);
                        }
                    }

                    // The text comes from getPrintableData, which may also rewrite this position's
                    // value in DataMap.
                    resultHolder1.titleView.setText(getPrintableData("", position, item));
                    break;
                case 18:

                    ResultHolder resultHolder2 = (ResultHolder) holder;
                    resultHolder2.titleText.setText(item.tag + " : ");
                    // offset chooses the panels. 0 shows date and time, 1 shows the date only and
                    // 2 shows the time only. Any other offset sets only the tag. Each
                    // getTimeString call also stores the timestamp it used.
                    switch (item.offset) {
                        case 0:
                            resultHolder2.leftPanel.setVisibility(View.VISIBLE);
                            resultHolder2.rightPanel.setVisibility(View.VISIBLE);
                            resultHolder2.valueText.setText(getTimeString("dd MMM, yyyy", position));
                            resultHolder2.unitText.setText(getTimeString("hh:mm a", position));
                            break;
                        case 1:
                            resultHolder2.leftPanel.setVisibility(View.VISIBLE);
                            resultHolder2.rightPanel.setVisibility(View.GONE);
                            resultHolder2.valueText.setText(getTimeString("dd MMM, yyyy", position));
                            break;
                        case 2:
                            resultHolder2.leftPanel.setVisibility(View.GONE);
                            resultHolder2.rightPanel.setVisibility(View.VISIBLE);
                            resultHolder2.unitText.setText(getTimeString("hh:mm a", position));
                            break;
                    }
                    break;
                // The row is hidden, but getPrintableData still runs so that items with group 2
                // labels have their value rewritten through setData.
                case 20:
                    ((BaseViewHolder) holder).rootLayout.setVisibility(View.GONE);
                    getPrintableData("", position, item);
                    break;
                case 23:
                    ((BaseViewHolder) holder).rootLayout.setVisibility(View.GONE);
                    break;
                case 27:
                    ((SingleLabelHolder) holder).label.setText(item.name);
                    break;

                case 21:
                    InputItemHolder holder1 = (InputItemHolder) holder;
                    String str1 = getPrintableData("", position, item);
                    holder1.titleView.setText(str1);
                    holder1.container.setVisibility(View.GONE);
                    break;
                case 22:
                    InputItemHolder holder2 = (InputItemHolder) holder;
                    String str3 = getPrintableData("", position, item);
                    holder2.titleView.setText(str3);
                    holder2.container.setVisibility(View.GONE);
                    break;

            }

        } catch (Exception e) {
            ErrorLogger.log(context, TAG, e);
        }

        try {

            // getInvisibleState can also clear the stored value of a hidden item through
            // resetSingle, so each bind of a hidden row resets it.
            boolean stateVisibility = getInvisibleState(position);
            holder.itemView.findViewById(R.id.root_item).setVisibility((stateVisibility ? View.GONE : View.VISIBLE));
        } catch (Exception e) {
            ErrorLogger.log(context, TAG, e);
        }


    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only InputHolder rows carry a text watcher, and it is attached only while the row is on
        // screen. Binding normally happens before attaching, so the setText calls in
        // onBindViewHolder usually run with no watcher on the field.
        if (holder instanceof InputHolder) {
            InputHolder inputHolder = (InputHolder) holder;
            inputHolder.inputField.addTextChangedListener(inputHolder.textWatcher);
        } else if (!(holder instanceof InputItemHolder) && !(holder instanceof ResultHolder)
                && !(holder instanceof ActionHolder) && !(holder instanceof CheckBoxHolder)) {
            Log.i(TAG, "onViewAttachedToWindow: " + holder.getBindingAdapterPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // This undoes the attach step, so a detached InputHolder no longer reacts to changes of
        // its field's text.
        try {
            if (holder instanceof InputHolder) {
                InputHolder inputHolder = (InputHolder) holder;
                inputHolder.inputField.removeTextChangedListener(inputHolder.textWatcher);
            } else if (!(holder instanceof InputItemHolder) && !(holder instanceof ResultHolder)
                    && !(holder instanceof ActionHolder) && !(holder instanceof CheckBoxHolder)) {
                Log.i(TAG, "onViewAttachedToWindow: " + holder.getBindingAdapterPosition());
            }
        } catch (Exception e) {
            ErrorLogger.log(context, TAG, e);
        }
    }

    private double calculate() {
        return 0;
    }

    /**
     * Builds the display text for label rows. The group keys mean: 1 is a list of variable
     * letters, 2 is labels picked by the stored index, 3 is a date pattern and 4 is expressions.
     * When several keys are set, the index case wins, then function, then format, then letter.
     */
    private String getPrintableData(String Out, int position, ConfigSpec item) {
        List<String> firstList = new ArrayList<>();

        // This is the plain case: with no groupItems and no "a" in the name, the value or "___" is
        // shown as is. A name containing "a" gives a missing groupItems an empty map; the index
        // branch is taken, as for any item, only when there are group 2 labels.
        if ((item.groupItems == null || item.groupItems.isEmpty()) && !item.name.contains("a")) {
            firstList = new ArrayList<>();
            firstList.add(getNotEmptyData(position));

        } else {

            List<String> list1 = null;
            DateFormat dateFormat = null;

            boolean flag_format = false;
            boolean flag_index = false;
            boolean flag_function = false;
            boolean flag_letter = false;

            if (item.name.contains("a") && item.groupItems == null) {
                item.groupItems = new LinkedHashMap<>();
            }

            // The entries are iterated over a copy, in insertion order. Keys 1 and 4 both replace
            // firstList, so if both exist, the list of whichever entry comes later remains, while
            // both flags stay set.
            for (Map.Entry<Integer, ArrayList<String>> itemHashMap : new LinkedHashMap<>(item.groupItems).entrySet()) {

                List<String> list = itemHashMap.getValue();
                switch (itemHashMap.getKey()) {
                    case 1:
                        flag_letter = true;
                        firstList = new ArrayList<>(list);
                        break;
                    case 2:
                        flag_index = true;
                        list1 = list;
                        break;
                    case 3:
                        flag_format = true;
                        dateFormat = new SimpleDateFormat(list.get(0), Locale.getDefault());
                        break;

                    case 4:
                        flag_function = true;
                        firstList = new ArrayList<>(list);
                        break;

                }
            }

            // The stored value is a numeric index into the labels. An empty value falls back to
            // the item's name, or to "0" when the name is empty. For example, "2.0" picks
            // list1.get(2), say "High", which becomes "Level : High" when the tag is "Level" and
            // is stored as the new value.
            if (flag_index) {
                String data = getData(position, true);
                data = data.isEmpty() ? item.name.isEmpty() ? "0" : item.name : data;
                data = setDataWithFormat(item, list1.get((int) Double.parseDouble(data)));

                setData(position, data, true);
            } else if (flag_function) {
                String out = "";
                for (int i = 0; i < firstList.size(); i++) {
                    out = getFunctionResultForSingle(firstList, out, i);
                    if (!out.isEmpty()) {
                        firstList.set(i, out);
                    } else {
                        firstList.set(i, "___");
                    }
                }

            } else if (flag_format) {
                // With no expressions, the stored value is read as a double number of milliseconds
                // and formatted with the group 3 pattern; an empty value shows "___".
                if (firstList.isEmpty()) {
                    String actual = getData(position, true);
                    if (!actual.isEmpty()) {
                        long time = (long) Double.parseDouble(actual);
                        Out = dateFormat.format(new Date(time));
                    } else {
                        Out = "___";
                    }
                } else {
                    String out = "";
                    for (int i = 0; i < firstList.size(); i++) {
                        out = getFunctionResultForSingle(firstList, out, i);
                        // The result is a time in milliseconds
                        if (!out.isEmpty()) {
                            long time = (long) Double.parseDouble(out);
                            Out = dateFormat.format(new Date(time));

                            try {
                                firstList.set(i, Out);
                            } catch (Exception e) {
                                ErrorLogger.log(context, TAG, e);
                            }

                        } else {
                            firstList.set(i, "___");
                        }
                    }
                }

            } else {
                // Each letter in group 1 is turned into a position by letterIndex and
                // DataIndexMap, and that position's value, or "___", fills the slot. A failing
                // letter is logged and keeps the letter text.
                if (flag_letter)
                {
                    for (int i = 0; i < firstList.size(); i++) {
                        try {
                            String key =  item.groupItems.get(1).get(i);
                            int find = DataIndexMap.get(FormulaUtils.letterIndex(key));
                            firstList.set(i, getNotEmptyData(find));
                        }
                        catch (Exception e)
                        {
                            ErrorLogger.log(context, TAG, e);
                        }

                    }}
                else
                    firstList.add(getNotEmptyData(position));
            }
        }

        // A tag that contains "%s" or "%0" is used as a format string with every firstList entry
        // as an argument. For example, "%s to %s" with ["3", "___"] gives "3 to ___". A format
        // error is logged and leaves Out as it was.
        if (item.tag.contains("%s") || item.tag.contains("%0")) {
            try {
                Out = String.format(item.tag, firstList.toArray());
            } catch (Exception e) {
                ErrorLogger.log(context, TAG, e);
            }

        } else if (!item.tag.isEmpty() && !firstList.isEmpty()) {
            Out = String.format("%s : %s", item.tag, firstList.get(0));
        } else {
            if (Out.isEmpty()) Out = getData(position, true);

        }
        return Out;
    }


    /**
     * Prefixes the value with "tag : " when the item has a tag, and otherwise returns it
     * unchanged.
     */
    private String setDataWithFormat(ConfigSpec item, String Out) {
        if (item.tag.isEmpty()) {
            return Out;
        } else {
            return item.tag + " : " + Out;
        }
    }

    /**
     * A single letter is read straight from the item it names, with no evaluation. Any other text
     * has its variables replaced with values from DataMap and is then evaluated; an expression
     * that becomes empty gives "".
     */
    private String getFunctionResultForSingle(List<String> firstList, String Out, int i) {
        String expression = firstList.get(i);
        if (expression.length() == 1 && Character.isLetter(expression.charAt(0))) {
            Out = getData(DataIndexMap.get(FormulaUtils.letterIndex(expression)), true);
        } else {
            expression = FormulaUtils.replaceVariables(DataMap, calc1.items, expression);
            Out = !expression.isEmpty() ? getFunctionResult(expression) : "";
        }
        return Out;
    }

    /**
     * In function mode, for a visible item, only the part chosen by SubDataIndexMap is replaced,
     * and the parts are joined again with "_". For example, "3_4_7" with part 2 and Out "5"
     * becomes "3_4_5". With isEnableSetter false, or in any other case, the whole entry is
     * replaced.
     */
    public synchronized void setData(int position, String Out, boolean isEnableSetter) {
        if (position == 9) {
            Log.i(TAG, "setData: ");
        }
        if (isFunctionActive && isEnableSetter && calc1.items.get(DataIndexMap.get(position)).visible) {
            String[] strings = DataMap.get(DataIndexMap.get(position)).split("_");
            strings[SubDataIndexMap.get(position)] = Out;
            StringBuilder val = new StringBuilder();
            if (strings.length > 0) {
                val.append(strings[0]);
                for (int i = 1; i < strings.length; i++) {
                    val.append("_").append(strings[i]);
                }
            }

            DataMap.put(DataIndexMap.get(position), val.toString());

        } else {
            DataMap.put(DataIndexMap.get(position), Out);
        }
    }

    public Map<Integer, String> getDataMap() {
        return DataMap;
    }

    public void setDataMap(Map<Integer, String> DataMap) {
        this.DataMap = DataMap;
    }

    /**
     * This reads the same way setData writes: in function mode, for a visible item, only the
     * chosen "_" part is returned. An exception is logged and gives "". A key missing from DataMap
     * gives null.
     */
    public String getData(int position, boolean isEnableGetter) {
        String out = "";
        try {
            if (isEnableGetter && isFunctionActive && calc1.items.get(DataIndexMap.get(position)).visible) {
                String[] strings = DataMap.get(DataIndexMap.get(position)).split("_");
                out = strings[SubDataIndexMap.get(position)];

            } else {
                out = DataMap.get(DataIndexMap.get(position));
            }
        } catch (Exception e) {
            ErrorLogger.log(context, TAG, e);
        }
        return out;
    }

    public String getFunctionResult(String input) {
        String out = "";
        // A new script engine is created for every evaluation. A ScriptException is logged and
        // returns "", which callers show as "___". A non-numeric result is logged and returned
        // unrounded.
        ScriptEngine engine = new ScriptEngineManager().getEngineByName("js");
        try {
            out = String.valueOf(engine.eval(input));

            // A depth of -1 returns the engine's text as it is. Any other depth parses the result
            // as a double and rounds it with getRoundOff.
            if (this.calc1.depth != -1)
                out = getRoundOff(Double.parseDouble(out), this.calc1.depth);

        } catch (ScriptException | NumberFormatException e) {
            ErrorLogger.log(context, "KWH", e);
        }
        return out;
    }

    /**
     * The pattern is "#." followed by FormulaUtils.hashPattern(roundDepth). Locale.US symbols keep
     * "." as the decimal separator, so Double.parseDouble can read the result back in any locale.
     */
    public String getRoundOff(double rawValue, int roundDepth) {
        DecimalFormat df = new DecimalFormat("#." + FormulaUtils.hashPattern(roundDepth), new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(rawValue);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * With isFun false, nothing changes. Kind 1 items and allowed items are never reset. In
     * function mode, a visible item gets one empty part per value of its selected option; for
     * example, 3 values give "__". Otherwise the item returns to its name, the value the
     * constructor gave it.
     */
    public void resetSingle(int position, boolean isFun) {
        ConfigSpec item = calc1.items.get(DataIndexMap.get(position));
        if (!isFun) {
            return;
        }

        if (item.kind != 1 && !item.allowed) {
            if (isFunctionActive && item.visible) {
                String[] value = new String[calc1.items.get(position).options.get(Integer.parseInt(PM.readString(context, calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(calc1.items.get(position).code)))).values.size()];
                Arrays.fill(value, "");
                DataMap.put(position, TextUtils.join("_", value));
            } else {
                DataMap.put(position, item.name);
            }
        }
    }

    public void setOnItemClickListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * The product is formatted by FormulaUtils.formatNumber and parsed back to a double, so any
     * rounding in that formatter is applied to the result. A zero value gives 0 by this normal
     * path.
     */
    public double calculateValue(double value, double unit) {
        double a = value * unit;
        if ((a == 0 && value != 0) || Double.isInfinite(a))
        {
            // This runs when the product underflows to zero from a non-zero value, or overflows to
            // infinity. An underflow gives 0, positive infinity Double.MAX_VALUE and negative
            // infinity -Double.MAX_VALUE.
            return a > 0 ? Double.MAX_VALUE : a <0? -Double.MAX_VALUE: 0;
        }
        return  Double.parseDouble(FormulaUtils.formatNumber(a));
    }

    /**
     * Divides the value by unit. A unit of zero or less is treated as 1. For example, value 100
     * with unit 4 gives 100 × 0.25 = 25.
     */
    public double multiplyUnitConstant(double value, double unit) {
        unit = unit <= 0 ? 1 : unit;

        unit = 1 / unit;

        return calculateValue(value, unit);
    }

    /**
     * The keyboard is hidden and focus cleared only when the activity has a focused view;
     * otherwise nothing happens.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();

        if (null != view) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    public List<String> getErrorList() {
        return errorList;
    }

    /**
     * A position outside errorList prints its exception and leaves the list unchanged.
     */
    public void setErrorList(int position, String value) {

        try {
            errorList.set(position, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the value passes or cannot be checked, and otherwise returns the message
     * after storing it in errorList. A value ending or starting with "." is written back to
     * DataMap as "5" or "0.5". suffix and prefix give the lower and upper bounds, where "-A" and
     * "A" mean unbounded.
     */
    public String isValid(String value, int position, ConfigSpec item) {

        String msg = "";
        String min;

        try {
            if (value.equals("")) return msg;
            if (value.contains(".")) {
                String trimmed;
                if (value.endsWith(".")) {
                    trimmed = value.substring(0, value.length() - 1);
                    setData(position, trimmed, true);
                } else if (value.startsWith(".")) {
                    trimmed = "0" + value;
                    setData(position, trimmed, true);
                }
            }
            min = item.suffix;
        } catch (Exception e) {
            ErrorLogger.log(context, TAG, e);
            return msg;
        }

        String rq = item.code;
        try {
            String max = item.prefix;
            double da, db, d;
            if (min.equals("-A")) {
                da = -Double.MAX_VALUE;

            } else {
                da = Double.parseDouble(min);
            }
            if (max.equals("A")) {
                db = Double.MAX_VALUE;

            } else {
                db = Double.parseDouble(max);
            }

            int kind = item.kind;
            // Kinds 15 and 25 go straight to the range check. Kinds 6 to 9 must also be whole
            // numbers; for example, "3.5" % 1 is 0.5, so it is rejected. Kinds 10 to 13 are
            // range-checked only. Every other kind returns "" at once.
            if (kind != 15 && kind != 25) {
                switch (kind) {
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if ((Double.parseDouble(value) % 1) != 0) {
                            msg = "Type only Integer, remove fraction value";
                            errorList.set(position, msg);
                            return msg;
                        }
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        return msg;
                }
            }

            DecimalFormat df = FormulaUtils.formatter8;
            try {
                Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return msg;
            }
            d = Double.parseDouble(value);
            // The bounds are in the default option's unit. unit2 is the selected weight divided by
            // the default weight, and each bound is divided by it. For example, default weight 1,
            // selected weight 1000 and min 5 give 5 / 1000 = 0.005.
            if (item.index != -1 && item.index != -2) {

                double unit = item.options.get(Integer.parseInt(rq)).weight;
                String srq = PM.readString(context, calc1.title + "," + position, String.valueOf(rq));
                double unit2 = item.options.get(Integer.parseInt(srq)).weight / unit;
                da = multiplyUnitConstant(da, unit2);
                db = multiplyUnitConstant(db, unit2);

            }

            msg = rangeMessage("", d, da, db, position, " Cannot be Equal or Lower than ", " Cannot be Equal or Higher than ");
            errorList.set(position, msg);
            return msg;
        } catch (Exception e) {
            ErrorLogger.log(context, TAG, e);
        }

        return msg;
    }

    private String rangeMessage(String msg, double value, double min, double max, int position, String lowMessage, String highMessage) {
        // span decides whether each bound is exclusive or inclusive. 0 rejects value <= min or
        // value > max, 1 rejects value < min or value >= max, 2 rejects value < min or value > max,
        // and 3 rejects value <= min or value >= max. Any other span returns msg unchanged.
        switch ((calc1.items.get(DataIndexMap.get(position))).span) {
            case 1:
                if (!(value < min)) {
                    if (value >= max) {
                        msg = (calc1.items.get(DataIndexMap.get(position))).tag + highMessage + max;
                    }
                } else {
                    msg = (calc1.items.get(DataIndexMap.get(position))).tag + lowMessage + min;
                }
                break;
            // For example, span 0 with min 0 and max 10 rejects the value 0 with "Tag Cannot be
            // Equal or Lower than 0.0". The bound is a double, so it always prints with a decimal
            // part.
            case 0:
                if (!(value <= min)) {
                    if (value > max) {
                        msg = (calc1.items.get(DataIndexMap.get(position))).tag + highMessage + max;
                    }
                } else {
                    msg = (calc1.items.get(DataIndexMap.get(position))).tag + lowMessage + min;
                }
                break;

            case 2:
                if (!(value < min)) {
                    if (value > max) {
                        msg = (calc1.items.get(DataIndexMap.get(position))).tag + highMessage + max;
                    }
                } else {
                    msg = (calc1.items.get(DataIndexMap.get(position))).tag + lowMessage + min;
                }
                break;

            case 3:
                if (!(value <= min)) {
                    if (value >= max) {
                        msg = (calc1.items.get(DataIndexMap.get(position))).tag + highMessage + max;
                    }
                } else {
                    msg = (calc1.items.get(DataIndexMap.get(position))).tag + lowMessage + min;
                }
                break;
        }
        return msg;
    }

    /**
     * For each item with a valueMap, the stored selection picks a list of targets. "n" hides
     * position n. "a-b-c" hides c only when item a's stored value equals b. Entries containing "?"
     * are skipped. For example, "1" mapping to ["4", "2-0-6"] hides 4, and hides 6 when item 2's
     * value is 0.
     */
    public void makeInvisibleMap() {

        InvisibleMap = new LinkedHashMap<>();
        try {
            for (int itemPos = 0; itemPos < calc1.items.size(); itemPos++) {

                ConfigSpec item = calc1.items.get(itemPos);
                if (item.valueMap == null)
                    continue;

                String value = PM.readString(context, calc1.title + "," + String.valueOf(DataIndexMap.get(itemPos)), item.code);
                LinkedHashMap<String, ArrayList<String>> map = item.valueMap;
                List<String> positions;
                // For kinds 2, 4 and 5, the stored value goes through parseInt, so "01" matches
                // the key "1". A value that is not a number throws here and stops the whole loop,
                // leaving the map partly built.
                if (item.kind == 2 || item.kind == 4 || item.kind == 5) {
                    value = String.valueOf(Integer.parseInt(value));
                }
                positions = map.get(value);
                if (positions == null)
                    continue;

                for (int iPosition = 0; iPosition < positions.size(); iPosition++) {
                    String posString = positions.get(iPosition);
                    if (posString.contains("-")) {
                        if (posString.contains("?"))
                            continue;

                        String[] split = posString.split("-");
                        int itemPos2 = Integer.parseInt(split[0]);
                        ConfigSpec item2 = calc1.items.get(itemPos2);
                        // A failure on one entry is printed and skipped, so the remaining entries
                        // still take effect.
                        try {
                            String currentVal = PM.readString(context, calc1.title + "," + String.valueOf(DataIndexMap.get(itemPos2)), item2.code);
                            if (Integer.parseInt(currentVal) == Integer.parseInt(split[1]))
                                InvisibleMap.put(Integer.parseInt(split[2]), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            InvisibleMap.put(Integer.parseInt(posString), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "makeInvisibleMap: ");
    }

    /**
     * Returns true only for positions flagged in InvisibleMap. For those positions it also calls
     * resetSingle, with isFun false for kind 17, which keeps kind 17 values untouched.
     */
    public boolean getInvisibleState(int Position) {

        if (Position == 8) {
            Log.i(TAG, "getInvisibleState: ");
        }
        Boolean isInvisible = InvisibleMap.get(Position);
        if (isInvisible != null) {
            if (isInvisible)
                resetSingle(Position, calc1.items.get(Position).kind == 17 ? false : true);
        } else {
            return false;
        }

        return isInvisible;
    }

    public void setDataset(Map<Integer, String> DataMap) {
    }

    public void setOnChangeListener(AdapterEvents onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * An empty value uses local midnight of the current day. "0" uses the current time. Any other
     * value is read as milliseconds. The chosen time is stored with isEnableSetter false, so the
     * whole DataMap entry is replaced. On failure, null is returned.
     */
    public String getTimeString(String pattern, int position) {

        String timeStr = null;

        try {
            String value = getData(position, true);
            long val = value.equals("") ? (long) Double.parseDouble(String.valueOf(System.currentTimeMillis())) :
                    (long) Double.parseDouble(value.equals("0") ? String.valueOf(System.currentTimeMillis()) : value);

            if (value.equals("")) {

                val = (long) Double.parseDouble(String.valueOf(System.currentTimeMillis()));

                Calendar c = Calendar.getInstance();

                c.setTimeInMillis(val);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);

                val = c.getTimeInMillis();
            }

            setData(position, String.valueOf(val), false);
            timeStr = android.text.format.DateFormat.format(pattern, new Date(val)).toString();
        } catch (Exception e) {
            ErrorLogger.log(context, TAG, e);
        }
        return timeStr;
    }

    /**
     * A hidden checkbox still receives the checked state, so its state stays in step with the
     * stored string.
     */
    private void setCheckBox(CheckBox checkBox, boolean isVisible, ArrayList<String> items, int position, boolean selectionState) {
        if (isVisible) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(items.get(position));

        } else {
            checkBox.setVisibility(View.GONE);
        }

        checkBox.setChecked(selectionState);
    }

    /**
     * The button's id is set to its title index, which is what lets toggleGroup.check match the
     * stored selection.
     */
    private MaterialButton getButton(int id, String title) {
        View viewContainer = LayoutInflater.from(context).inflate(R.layout.t_row_button, null);
        MaterialButton maButton = viewContainer.findViewById(R.id.toggle_bt1);
        maButton.setText(title);
        maButton.setId(id);
        return maButton;
    }

    private RadioAdapter newRadioAdapter(Context context) {
        RadioAdapter adapter = new RadioAdapter();
        adapter.context = context;
        return adapter;
    }

    /**
     * page element 1 becomes the button id, and elements 5 and 7 form the label "x( y )". A
     * checked button's id is written through PM.writeString under the same "title,index" key that
     * the reads use.
     */
    private RadioButton getRadioButton(List<Object> page, boolean enable, int position) {
        RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.t_row_radio_button, null);
        radioButton.setId(Integer.parseInt(String.valueOf(page.get(1))));
        radioButton.setText(String.format("%s( %s )", page.get(5), page.get(7)));
        radioButton.setChecked(enable);
        if (enable) {
            PM.writeString(context, calc1.title + "," + String.valueOf(DataIndexMap.get(position)), String.valueOf(radioButton.getId()));

        }
        return radioButton;
    }

    /**
     * Decides which button starts checked. With exactly two rows, it is the button whose index
     * equals Id, for Id 0 or 1; otherwise it is the first button. The group gets a freshly
     * generated id, which is returned.
     */
    private int addViewsInRadioGroups(RadioGroup l, List<List<Object>> default_list, int Id) {
        l.removeAllViews();
        l.setId(View.generateViewId());
        int i;

        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.padding);
        lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.padding);
        for (i = 0; i < default_list.size(); i++) {
            List<Object> page = default_list.get(i);
            boolean enable = false;
            if ((getItemCount() == 2 && ((Id == 0 && i == 0) || (Id == 1 && i == 1))) || (getItemCount() != 2 && i == 0))
                enable = true;

            l.addView(getRadioButton(page, enable, Id), lp);
        }
        return l.getId();
    }
}
