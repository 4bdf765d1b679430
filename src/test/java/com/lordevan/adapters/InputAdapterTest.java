package com.lordevan.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevan.KWH;
import com.lordevan.R;
import com.lordevan.RowClickListener;
import com.lordevan.ads.PM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.config.ConfigSpec;
import app.config.ConfigTemplate;

/** The input form's rules: which row each input definition gets, and the checkbox row's stored state. */
@RunWith(RobolectricTestRunner.class)
public class InputAdapterTest {

    private Context themed;
    private KWH kwh;

    @Before
    public void setUp() {
        // A static field, reset so a value written by an earlier test does not carry over.
        PM.preferences = null;
        // Row layouts are inflated with the app theme, so views that need theme attributes can be
        // built.
        themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Attached to a base context, not created: the adapter only needs a KWH for resources and preferences.
        kwh = Robolectric.buildActivity(KWH.class).get();
    }

    private ConfigTemplate template(String title, String items) {
        // The title also keys stored values: row 0 of "Week" is stored under "Week,0".
        return new ConfigTemplate(kwh, "t1", title, "Test", "0", "a" + title + "~j{" + items + "}", true);
    }

    private RecyclerView show(InputAdapter adapter) {
        RecyclerView list = new RecyclerView(themed);
        list.setLayoutManager(new LinearLayoutManager(themed));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // 4000 pixels is tall enough for every row here to be laid out, so each holder can be
        // found by position.
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * getDeclaredField finds only fields declared on the target's own class, not inherited ones.
     * setAccessible lets the test write them whatever their access.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void eachInputKindGetsItsRowLayoutAndHolder() {
        // The three arrays are parallel: entry i of each belongs to row i.
        int[] kinds = {11, 6, 1, 2, 4, 5, 13, 16, 17, 18, 20, 25, 27, 28};
        int[] viewTypes = {0, 0, 0, 6, 4, 5, 9, 1, 1, 3, 2, 8, 10, 11};
        Class<?>[] holders = {InputHolder.class, InputHolder.class, InputHolder.class, CheckBoxHolder.class,
                ToggleViewHolder.class, ActionHolder.class, InputHolder.class, InputItemHolder.class,
                InputItemHolder.class, ResultHolder.class, BaseViewHolder.class, InputHolder.class,
                SingleLabelHolder.class, InputHolder.class};
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < kinds.length; i++) {
            if (i > 0) {
                items.append(',');
            }
            // One entry per kind, keyed by its index. For example i = 1 gives "1":"h6_eRow1".
            items.append('"').append(i).append("\":\"h").append(kinds[i]).append("_eRow").append(i).append('"');
        }
        InputAdapter adapter = new InputAdapter(kwh, template("Kinds", items.toString()), "t1");
        ViewGroup parent = new FrameLayout(themed);

        // One row for each entry, in key order.
        assertEquals(kinds.length, adapter.getItemCount());
        for (int i = 0; i < kinds.length; i++) {
            int viewType = adapter.getItemViewType(i);
            assertEquals("kind " + kinds[i], viewTypes[i], viewType);
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
            assertEquals("kind " + kinds[i], holders[i], holder.getClass());
            // Every row layout carries the view whose background and visibility the adapter sets.
            assertTrue("kind " + kinds[i], holder.itemView.findViewById(R.id.root_item) != null);
        }
    }

    @Test
    public void checkboxStateIsSavedAndReadBackUnderOneKey() throws Exception {
        ConfigTemplate calc = template("Week", "\"0\":\"h2_eDays_o2Mon,Tue,Wed,Thu\"");
        InputAdapter adapter = new InputAdapter(kwh, calc, "t1");
        // kwh is given the same template and adapter that the click listener is built with.
        setField(kwh, "calca", calc);
        setField(kwh, "inputAdapter", adapter);
        adapter.setOnItemClickListener(new RowClickListener(kwh, calc));
        RecyclerView list = show(adapter);

        CheckBoxHolder holder = (CheckBoxHolder) list.findViewHolderForAdapterPosition(0);
        assertFalse(holder.thirdCheckBox.isChecked());
        holder.thirdCheckBox.performClick();

        // The value has one character per box, '1' where checked. Clicking the third of four gives
        // "0010", stored under title, comma, row index.
        assertEquals("0010", PM.readString(kwh, "Week,0", ""));
        assertEquals("0010", adapter.getData(0, true));

        // A new form on the same calculator shows the stored boxes.
        InputAdapter again = new InputAdapter(kwh, template("Week", "\"0\":\"h2_eDays_o2Mon,Tue,Wed,Thu\""), "t1");
        CheckBoxHolder shown = (CheckBoxHolder) show(again).findViewHolderForAdapterPosition(0);
        assertFalse(shown.firstCheckBox.isChecked());
        assertFalse(shown.secondCheckBox.isChecked());
        assertTrue(shown.thirdCheckBox.isChecked());
        assertFalse(shown.fourthCheckBox.isChecked());
        assertEquals("Wed", shown.thirdCheckBox.getText().toString());
        assertEquals("0010", again.getData(0, true));
    }

    @Test
    public void integerKindRejectsFractionsInItsErrorSlot() {
        ConfigTemplate calc = template("Count", "\"0\":\"h6_eItems\",\"1\":\"h6_eMore\"");
        InputAdapter adapter = new InputAdapter(kwh, calc, "t1");

        // The error list has one slot per row. An empty string means no error.
        String msg = adapter.isValid("2.5", 0, (app.config.ConfigSpec) calc.items.get(0));

        assertEquals("Type only Integer, remove fraction value", msg);
        // The message replaces the row's slot; the other rows keep theirs.
        assertEquals(2, adapter.getErrorList().size());
        assertEquals(msg, adapter.getErrorList().get(0));
        assertEquals("", adapter.getErrorList().get(1));
    }

    @Test
    public void aResultNamedWithAnAKeepsItsGroupsAndShows() {
        ConfigTemplate calc = template("Pair", "\"0\":\"h6_eA_c2\",\"1\":\"h6_eB_c3\",\"2\":\"h21_e%s and %s_o1a,b_cn/a\"");
        RecyclerView list = show(new InputAdapter(kwh, calc, "t1"));

        // The title's two %s are filled from the first two rows, giving "2 and 3".
        assertEquals("2 and 3", ((InputItemHolder) list.findViewHolderForAdapterPosition(2)).titleView.getText().toString());
        assertTrue(calc.items.get(2).groupItems.containsKey(1));
    }

    @Test
    public void aToggleRowShowsOnlyItsOwnButtonsAndChoice() {
        // Written before the form is built, so binding reads "2" as the stored choice.
        PM.writeString(kwh, "Tog,0", "2");
        ConfigTemplate calc = template("Tog", "\"0\":\"h4_eMode_o0Low,,High\",\"1\":\"h4_eSize_o0S,M\"");
        InputAdapter adapter = new InputAdapter(kwh, calc, "t1");
        RecyclerView list = show(adapter);
        ToggleViewHolder other = (ToggleViewHolder) list.findViewHolderForAdapterPosition(1);

        // Bound again, and then reused for the first row: one button per title, the stored one checked.
        adapter.onBindViewHolder(other, 1);
        assertEquals(2, other.toggleGroup.getChildCount());
        adapter.onBindViewHolder(other, 0);
        adapter.onBindViewHolder(other, 0);
        assertEquals(2, other.toggleGroup.getChildCount());
        // In "Low,,High" the empty title gets no button. "High" still has id 2, its index, which
        // matches the stored "2".
        assertEquals("High", ((TextView) other.toggleGroup.getChildAt(1)).getText().toString());
        assertEquals(2, other.toggleGroup.getCheckedButtonId());
    }

    @Test
    public void aReusedUnitRowShowsOnlyItsOwnTag() {
        UnitAdapter adapter = new UnitAdapter();
        // The fields are set directly, and each list holds one entry per row.
        adapter.context = themed;
        adapter.items = Arrays.asList("1,Volt", "2,Kilovolt");
        adapter.tags = Arrays.asList("10,10?b0_0_5_5_9_9_1_1", "");
        adapter.defaultItem = new ConfigSpec(kwh, "h5", null);
        UnitViewHolder holder = (UnitViewHolder) adapter.onCreateViewHolder(new FrameLayout(themed), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(1, holder.tagsLayout.getChildCount());
        // Rebinding to a row whose tag string is empty must remove the earlier row's tag.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(0, holder.tagsLayout.getChildCount());
    }
}
