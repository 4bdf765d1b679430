package app.stamp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import app.table.CellKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalStampDatabaseTest {
    private Context context;
    private LocalStampDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // getInstance hands back the stored instance, so it is cleared first and a database opens
        // for this test's application. tearDown closes it and clears it again.
        LocalStampDatabase.instance = null;
        db = LocalStampDatabase.getInstance(context);
    }

    @After
    public void tearDown() {
        db.close();
        LocalStampDatabase.instance = null;
    }

    /**
     * Builds one entry shaped like the data file's rows, with the fields under "f". "m" is left
     * out when code is null.
     */
    private static Map<String, Object> stamp(String id, String name, String code) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("i", id);
        f.put("n", name);
        f.put("s", "Tag," + name);
        f.put("sg", " " + id);
        if (code != null) {
            f.put("m", code);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("f", f);
        return row;
    }

    /**
     * queryRows returns each column as a pair of type code and value, so the value of column k
     * sits at index 2k+1. For example, column 0 is at 1 and column 2 is at 5.
     */
    private static String only(List rows, int column) {
        return String.valueOf(((List) rows.get(0)).get(column * 2 + 1));
    }

    @Test
    public void stampsAreStoredWithTheirLockAndAStampWithoutCodeIsSkipped() {
        List<Map<String, Object>> stamps = Arrays.asList(stamp("f50", "Free", "aFree"),
                stamp("k1", "Locked", "aLocked"), stamp("k2", "No code", null));
        // f50 is named in the second argument and is stored with lock 0, while k1 is not and gets
        // 1. k2 has no "m" and is not stored, which leaves 2 rows.
        db.upsertStamps(stamps, "S;lf50,m16");
        List all = db.queryRows("google_app_measurement_local_stamp", new String[]{"i", "n", "l"}, new int[]{2, 2, 1}, null, null);
        assertEquals(2, all.size());
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("f50"));
        assertEquals("0", only(db.queryRows("google_app_measurement_local_stamp", new String[]{"l"}, new int[]{1}, "i", ids), 0));
        ids.set(0, "k1");
        assertEquals("1", only(db.queryRows("google_app_measurement_local_stamp", new String[]{"l"}, new int[]{1}, "i", ids), 0));
    }

    @Test
    public void groupsGetTheFreeGroupAndAllCalculatorsFirst() {
        // Two groups in give four rows out. Row 1 is "All Calculators" with "0,A", and "P3"
        // expands to the three ids P0, P1 and P2.
        db.replaceGroups(new ArrayList<>(Arrays.asList("Electrical;lf50,k1", "Numbers;P3")), "S;lf50");
        List rows = db.queryRows("groups", new String[]{"i", "n", "g"}, new int[]{0, 2, 2}, null, null);
        assertEquals(4, rows.size());
        assertEquals("All Calculators", ((List) rows.get(1)).get(3));
        assertEquals("0,A", ((List) rows.get(1)).get(5));
        assertEquals("f50,k1", ((List) rows.get(2)).get(5));
        assertEquals("P0,P1,P2", ((List) rows.get(3)).get(5));
    }

    @Test
    public void unitsHistoryAndRelatedAreReadBack() {
        Map<String, String> units = new LinkedHashMap<>();
        units.put("101", "101;1,V,Volt;1000,kV,Kilovolt");
        db.insertUnits(Arrays.asList(units));
        ArrayList<String> group = new ArrayList<>(Arrays.asList("101"));
        List rows = db.queryRows("units", new String[]{"u", "n", "s", "c"}, new int[]{1, 2, 2, 2}, "f", group);
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList(1, 1, 2, "kV", 2, "Kilovolt", 2, "1000"), rows.get(1));

        db.recordHistory("f50", "Energy = 2 kWh");
        assertEquals("Energy = 2 kWh", only(db.queryRows("his", new String[]{"s"}, new int[]{2}, null, null), 0));

        Map<String, String> related = new LinkedHashMap<>();
        related.put("p", "f50");
        related.put("i", "[m16,e12]");
        // A second upsert for the same "p" replaces the stored list instead of adding a row.
        db.upsertRelated(Arrays.asList(related));
        related.put("i", "[m16]");
        db.upsertRelated(Arrays.asList(related));
        ArrayList<String> id = new ArrayList<>(Arrays.asList("f50"));
        List grp = db.queryRows("grp", new String[]{"i"}, new int[]{2}, "p", id);
        assertEquals(1, grp.size());
        assertEquals("[m16]", only(grp, 0));
    }

    @Test
    public void tableCellsAreSavedAndLoadedBack() {
        // saveRows writes to the table it is given by name, so the test creates table1 first, with
        // a column for each CellKey field.
        db.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS table1 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,r INTEGER NOT NULL,c INTEGER NOT NULL,data TEXT,vartype INTEGER DEFAULT 0,funtype INTEGER DEFAULT 0,fun TEXT)");
        CellKey cell = new CellKey(3, 2, "12.5");
        cell.varType = 1;
        cell.funType = 2;
        cell.funName = "a*2";
        db.saveRows(Arrays.asList(cell), "table1");
        cell.data = "13";
        // Saving the same r and c again updates that row. The count below checks that no second
        // row appears.
        db.saveRows(Arrays.asList(cell), "table1");
        // Entries come back keyed "r_c", here "3_2".
        CellKey back = db.loadEntries(new String[]{"3", "2"}, "table1").get("3_2");
        assertEquals("13", back.data);
        assertEquals(1, back.varType);
        assertEquals(2, back.funType);
        assertEquals("a*2", back.funName);
        Cursor count = db.getReadableDatabase().rawQuery("select * from table1", null);
        assertEquals(1, count.getCount());
        count.close();
    }

    @Test
    public void aNewUnitBeforeAStoredOneLeavesTheStoredName() {
        Map<String, String> units = new LinkedHashMap<>();
        units.put("102", "102;1000,kA,Kiloampere");
        db.insertUnits(Arrays.asList(units));
        units.put("102", "102;1,A,Ampere;1000,kA,Kiloampere");
        // kA keeps its row and its name and takes u 1, its place in the new definition. A is added
        // after it with u 0.
        db.insertUnits(Arrays.asList(units));
        List rows = db.queryRows("units", new String[]{"u", "n"}, new int[]{1, 2}, "f", new ArrayList<>(Arrays.asList("102")));
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList(1, 1, 2, "kA"), rows.get(0));
        assertEquals(Arrays.asList(1, 0, 2, "A"), rows.get(1));
    }
}
