package com.lordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FxActivityTest {

    /** The definition ("m") of one calculator of the data server's data file. */
    private static String definition(String id) throws Exception {
        // The path is relative to the working directory the tests run in.
        for (JsonElement row : JsonParser.parseReader(new FileReader("stubs/dataserver/data.json")).getAsJsonObject().getAsJsonArray("ary")) {
            JsonObject f = row.getAsJsonObject().getAsJsonObject("f");
            if (f.get("i").getAsString().equals(id)) {
                return f.get("m").getAsString();
            }
        }
        // An id missing from the file fails the test, with the id as its message.
        throw new AssertionError(id);
    }

    /** The extras KWH.makeFxIntent sends: formula (k), variant (x, "0" when absent) and the variable lists. */
    private static FxActivity open(String id, List<String> descriptions) throws Exception {
        String formula = "", variant = "0", title = "";
        // Parts are split on "~" and tagged by their first letter: k for formula, x for variant, a
        // for title. A later part with the same tag overwrites an earlier one.
        for (String part : definition(id).split("~")) {
            if (part.startsWith("k")) formula = part.substring(1);
            if (part.startsWith("x")) variant = part.substring(1);
            if (part.startsWith("a")) title = part.substring(1);
        }
        // varFunLis and units get one "-1" per description, so all three lists have the same
        // length.
        List<String> none = new ArrayList<>();
        for (int i = 0; i < descriptions.size(); i++) none.add("-1");
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FxActivity.class)
                .putExtra("f", formula).putExtra("fx", variant).putExtra("title", title)
                .putExtra("varDescLis", gson.toJson(descriptions))
                .putExtra("varFunLis", gson.toJson(none))
                .putExtra("units", gson.toJson(none));
        return start(intent);
    }

    /** Starts the formula screen and waits until its lists are shown. */
    private static FxActivity start(Intent intent) throws Exception {
        FxActivity activity = Robolectric.buildActivity(FxActivity.class, intent).setup().get();
        // Polls up to 300 times, 10 ms apart (about 3 s), idling the main looper so posted results
        // reach the views. If the bar stays visible, the callers' assertions fail.
        for (int i = 0; i < 300 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsTheFormulasOfACalculator() throws Exception {
        FxActivity activity = open("m16", Arrays.asList("Voltage", "Current", "Resistance"));

        assertEquals("Ohm's Law - fx", activity.titleView.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        // a=b*c;b=a/c;c=a/b, then the "Where," description of the variables.
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("a = b*c", activity.expressions.get(0));
        assertEquals("b", activity.expressionNames.get(1));
        assertEquals("a", activity.expressions.get(1));
        assertEquals("c", activity.expressionTails.get(1));
        // Row 2 is c = a/b, a fraction like row 1.
        assertEquals(Character.valueOf('1'), activity.operatorTypes.get(2));
        String where = activity.expressions.get(3);
        assertTrue(where, where.startsWith("\nWhere,") && where.contains("Voltage") && where.contains("Resistance"));
    }

    @Test
    public void aFractionReadsAsNameEqualsTopOverABarOverBottom() throws Exception {
        FxActivity activity = open("m16", Arrays.asList("Voltage", "Current", "Resistance"));
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 2000);

        // b = a/c
        View row = activity.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        TextView name = row.findViewById(R.id.text_target_value);
        TextView equals = row.findViewById(R.id.res_tunit);
        TextView top = row.findViewById(R.id.res_circle_type);
        View bar = row.findViewById(R.id.seprator30);
        TextView bottom = row.findViewById(R.id.res_circle_sign);
        assertEquals("b", name.getText().toString());
        assertEquals("=", equals.getText().toString().trim());
        assertEquals("a", top.getText().toString());
        assertEquals("c", bottom.getText().toString());
        // The name, "=" and the fraction run left to right, and top, bar and bottom stack without
        // overlapping.
        assertTrue(name.getRight() <= equals.getLeft());
        assertTrue(equals.getRight() <= ((View) top.getParent()).getLeft());
        assertTrue(top.getBottom() <= bar.getTop() && bar.getBottom() <= bottom.getTop());
    }

    @Test
    public void aFractionWithoutANameLeavesTheNamesOfTheFormulasAfterIt() throws Exception {
        // The variant prints the line "km/h" (a '/' and no '='), then the formulas.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FxActivity.class)
                .putExtra("f", "a=b*c;b=a/c").putExtra("fx", "1km/h;0").putExtra("title", "Speed")
                .putExtra("varDescLis", "[]").putExtra("varFunLis", "[]").putExtra("units", "[]");
        FxActivity activity = start(intent);

        // km over h with no name, a = b*c, b = a over c, then the description.
        assertEquals(4, activity.expressions.size());
        assertEquals("km", activity.expressions.get(0));
        assertEquals("h", activity.expressionTails.get(0));
        // Only the fraction b = a/c has a name. The unnamed km/h line, the plain formula and the
        // description keep "".
        assertEquals(Arrays.asList("", "", "b", ""), activity.expressionNames);
    }

    @Test
    public void minusVariantShowsTheBareFormulaAndBackFinishes() throws Exception {
        FxActivity activity = open("f50", Arrays.asList("Power", "Time", "Energy"));

        // There is only one expression, and no "Where," description follows.
        assertEquals(1, activity.expressions.size());
        assertEquals("c = a*b", activity.expressions.get(0));

        activity.backButton.performClick();
        // Ten seconds of idle let delayed posts from the back click run before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(activity.isFinishing());
    }
}
