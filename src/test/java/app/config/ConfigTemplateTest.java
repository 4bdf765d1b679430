package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.stamp.LocalStampDatabase;
import app.table.CellKey;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dataserver.DataServer;

/**
 * Calculator definitions come from the bundled data file or from inline code strings. Inline codes
 * are '~'-separated entries, each keyed by its first letter.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTemplateTest {

    private static JsonObject stamp(String id) throws Exception {
        // The data file is read on every call. A definition sits under "ary"[n]."f" and is matched
        // by its "i" id.
        String json = new String(Files.readAllBytes(DataServer.dataFile().toPath()), StandardCharsets.UTF_8);
        for (com.google.gson.JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("ary")) {
            JsonObject f = e.getAsJsonObject().getAsJsonObject("f");
            if (f.get("i").getAsString().equals(id)) {
                return f;
            }
        }
        // A missing id fails the test here rather than through a null later on.
        throw new AssertionError("no stamp " + id);
    }

    private static ConfigTemplate parse(Context context, String id) throws Exception {
        JsonObject f = stamp(id);
        // The stamp's n, s, sg and m strings are passed in that order, with the final flag true as
        // in every test here.
        return new ConfigTemplate(context, id, f.get("n").getAsString(), f.get("s").getAsString(),
                f.get("sg").getAsString(), f.get("m").getAsString(), true);
    }

    @Test
    public void definitionFromDataFileGivesInputsUnitsChecksAndResults() throws Exception {
        ConfigTemplate t = parse(RuntimeEnvironment.getApplication(), "f50");
        assertEquals("Energy (kWh)", t.title);
        assertEquals("A;D", t.format);
        assertTrue(t.pattern.startsWith("200,100?"));
        assertEquals("c=a*b", t.template.text);
        assertEquals(3, t.items.size());
        ConfigSpec power = (ConfigSpec) t.items.get(0);
        assertEquals(11, power.kind);
        assertEquals("Power", power.tag);
        OptionItem kw = (OptionItem) power.options.get(1);
        assertEquals("kW", kw.title);
        assertEquals("Kilowatt", kw.subtitle);
        // The kW option scales by 1000.
        assertEquals(1000.0, kw.weight, 0);
        ConfigSpec energy = (ConfigSpec) t.items.get(2);
        assertEquals(17, energy.kind);
        assertEquals(2, energy.count);
        assertEquals("1", energy.code);
        // rule 0 counts the filled rows 0 and 1 with '<' against 2; rule 1 is an expression
        assertEquals(Arrays.asList(0, 1), t.listMap.get(0));
        assertEquals(1, t.countMap.get(0));
        assertEquals("2", t.rangeMap.get(0));
        assertEquals("Enter both Power and Time", t.extraMap.get(0));
        assertEquals("b>8760", t.codeMap.get(1));
        // Expression rules carry no row list.
        assertNull(t.listMap.get(1));
    }

    @Test
    public void optionsCheckboxDateAndRepeatedRowParse() throws Exception {
        ConfigTemplate t = parse(RuntimeEnvironment.getApplication(), "f48");
        assertEquals(9, t.items.size());
        assertEquals(Arrays.asList("10%", "15%", "20%"), t.items.get(1).groupItems.get(0));
        assertEquals(Arrays.asList("Service charge"), t.items.get(3).groupItems.get(2));
        // kind 2 keys are two digits: "00" (nothing ticked) hides row 4
        assertEquals(Arrays.asList("4"), t.items.get(3).valueMap.get("0"));
        assertEquals(18, t.items.get(5).kind);
        assertEquals(0, t.items.get(5).offset);
        // f52 is parsed only for its fourth item.
        ConfigSpec add = parse(RuntimeEnvironment.getApplication(), "f52").items.get(3);
        assertEquals(27, add.kind);
        assertEquals(1, add.span);
        assertEquals("1", add.prefix);
        assertEquals(2, add.offset);
    }

    @Test
    public void tableEntryFillsTheCellTable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        parse(context, "f48");
        LocalStampDatabase db = LocalStampDatabase.getInstance(context);
        CellKey last = null;
        // The table is written asynchronously after parse returns, so this polls up to 100 times,
        // 50 ms apart, for about 5 s in all.
        for (int i = 0; i < 100 && (last == null || last.data == null); i++) {
            Thread.sleep(50);
            // Entries are keyed "row_col" from the two index strings.
            last = db.loadEntries(new String[]{"2", "1"}, "table1").get("2_1");
        }
        // If the time runs out, last stays null and this line throws NullPointerException.
        assertEquals("0", last.data);
        assertEquals("a*0.2", last.funName);
        assertEquals("10", db.loadEntries(new String[]{"0", "0"}, "table1").get("0_0").data);
    }

    @Test
    public void rangeCellsKeepRowThenColumn() {
        // Rows 1–2 by columns 2–3 give 2×2 = 4 cells, listed row by row: (1,2), (1,3) and so on.
        ConfigSpec spec = new ConfigSpec(null, "h17_uf1-2,t2-3", new LinkedHashMap<>());
        CellKey first = (CellKey) spec.cells.get(0);
        CellKey second = (CellKey) spec.cells.get(1);
        assertEquals(4, spec.cells.size());
        assertEquals(1, first.row);
        assertEquals(2, first.col);
        assertEquals(1, second.row);
        assertEquals(3, second.col);
    }

    @Test
    public void codeWithoutItemPartLeavesItemsUnset() {
        // With no 'j' entry, items stays null. 'k' sets the formula text and "c4" sets scale 4.
        ConfigTemplate t = new ConfigTemplate(null, "x1", "No items", "Test", " x", "aNo items~kc=a*b~c4", true);
        assertNull(t.items);
        assertEquals(4, t.scale);
        assertEquals("c=a*b", t.template.text);
    }

    @Test
    public void specThatFailsToParseIsDroppedFromTheList() {
        ConfigTemplate t = new ConfigTemplate(null, "x2", "Bad", "Test", " x",
                "j{\"0\":\"h11_eA\",\"1\":\"hX_eB\"}", true);
        assertEquals(1, t.items.size());
        assertEquals("A", ((ConfigSpec) t.items.get(0)).tag);
    }

    @Test
    public void itemRangeMayStartPastZeroAndSkipBlankIndices() {
        String items = "~j{\"1\":\"eA\",\"2\":\"eB\",\"3\":\"eC\"}";
        // Here the indices start at 1, and all three entries are read in order.
        ConfigTemplate t = new ConfigTemplate(null, "x3", "Range", "Test", " x", "u1,2,2,3" + items, true);
        assertEquals(3, t.items.size());
        assertEquals("A", t.items.get(0).tag);
        assertEquals("C", t.items.get(2).tag);
        // The blank before the comma is skipped, leaving only index 2 in indexList, while all
        // three items still parse.
        t = new ConfigTemplate(null, "x4", "Blank", "Test", " x", "u,2" + items, true);
        assertEquals(Arrays.asList(2), t.indexList);
        assertEquals(3, t.items.size());
    }

    @Test
    public void badOrShortEntriesLeaveTheRestOfTheCode() {
        // A JSON array instead of an object gives an empty item list, and the "c4" after it still
        // applies.
        ConfigTemplate t = new ConfigTemplate(null, "x5", "Bad", "Test", " x", "j[1]~c4", true);
        assertEquals(0, t.items.size());
        assertEquals(4, t.scale);
        // The short 'm' entry "0,<" is dropped without stopping the "c4" after it, and '<' and '>'
        // in the 'k' text stay literal.
        t = new ConfigTemplate(null, "x6", "Cut", "Test", " x", "kab<cd>ef~m0,<~c4", true);
        assertEquals("ab<cd>ef", t.template.text);
        assertEquals(4, t.scale);
        Context context = RuntimeEnvironment.getApplication();
        // The shared instance is cleared so that this test does not reuse the database from
        // earlier tests.
        LocalStampDatabase.instance = null;
        LinkedHashMap<String, Object> f = new LinkedHashMap<>();
        f.put("i", "s1");
        f.put("n", "Stamp");
        f.put("s", "T");
        f.put("sg", " s");
        f.put("m", "aStamp");
        // The stamp is stored in the same "f" shape as the data file's entries.
        LocalStampDatabase.getInstance(context).upsertStamps(Arrays.asList(Collections.singletonMap("f", (Object) f)), "");
        // The 'z' entry merges stamp s1, whose title replaces "Merged". The empty entry between
        // "~~" is skipped before 'j'.
        t = new ConfigTemplate(context, "x7", "Merged", "Test", " x", "zs1~~j{\"0\":\"eA\"}", true);
        assertEquals("Stamp", t.title);
        assertEquals("A", t.items.get(0).tag);
    }
}
