/*
 * Keeps an app-local SQLite store behind one shared helper: stamp records, unit definitions, named
 * groups, related-calculator lists, a capped history log and per-table cell grids. Each writer
 * opens the writable database and starts a transaction. For every input item it tries an update
 * keyed on that item's identifying columns and inserts only when no row matched. Failures on
 * single items are logged and the loop goes on, and the transaction is marked successful once the
 * loop finishes. onCreate builds the tables and a history-trimming trigger, onUpgrade rebuilds two
 * of them for old versions, and loadEntries and queryRows turn cursor rows into maps or nested
 * lists.
 */
package app.stamp;

import app.util.ErrorLogger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.config.ConfigTemplate;

import app.table.CellKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalStampDatabase extends SQLiteOpenHelper {
    public final Context context;
    /**
     * Process-wide instance, created lazily by getInstance and shared by every caller after that.
     */
    public static LocalStampDatabase instance;

    public LocalStampDatabase(Context context) {
        // Schema version 6; onUpgrade only acts when the stored version is below 4, so databases
        // at version 4 or 5 keep all their data.
        super(context, "google_app_measurement_local_stamp", null, 6);
        this.context = context;
    }

    /**
     * The method is already synchronized on the class, so the inner block takes the same lock
     * again; either way only one instance is ever built.
     */
    public static synchronized LocalStampDatabase getInstance(Context context) {
        LocalStampDatabase localStampDatabase;
        synchronized (LocalStampDatabase.class) {
            if (instance == null) {
                // The application context is stored rather than the caller's, so the long-lived
                // singleton does not hold on to a short-lived component.
                instance = new LocalStampDatabase(context.getApplicationContext());
            }
            localStampDatabase = instance;
        }
        return localStampDatabase;
    }

    /**
     * Parses licenceID before the transaction starts: the first three characters are dropped and
     * anything from the first "$" on is cut, so "abc1,2$x" gives the list ["1", "2"]. A non-empty
     * licenceID shorter than three characters throws here, out to the caller, and nothing is
     * written.
     */
    public final void upsertStamps(List<? extends Map<String, Object>> stamps, String licenceID) {
        Context context = this.context;
        List<String> stringList;
        // With an empty licenceID there is no list, and every stamp is stored with l = 0.
        if (licenceID.isEmpty()) {
            stringList = null;
        } else {
            String substring;
            if (licenceID.contains("$")) {
                substring = licenceID.substring(3, licenceID.indexOf("$"));
            } else {
                substring = licenceID.substring(3);
            }
            stringList = Arrays.asList(substring.split(","));
        }
        SQLiteDatabase openHelper = getWritableDatabase();
        openHelper.beginTransaction();
        Map<String, ConfigTemplate> map = new LinkedHashMap<>();
        try {
            for (int i = 0; i < stamps.size(); i++) {
                try {
                    // Each stamp map carries its fields in a nested map under "f": i is the id,
                    // and n, s, sg and m feed the ConfigTemplate.
                    Map map2 = (Map) stamps.get(i).get("f");
                    String stampId = String.valueOf(map2.get("i"));
                    ConfigTemplate configTemplate = null;
                    try {
                        // If construction fails, configTemplate stays null; the first field read
                        // below then throws inside the inner try, so that stamp is logged and
                        // skipped.
                        configTemplate = new ConfigTemplate(null, stampId, (String) map2.get("n"), (String) map2.get("s"), (String) map2.get("sg"), (String) map2.get("m"), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ContentValues values = new ContentValues();
                    // The m value is stored in column f; a stamp without m throws here and is
                    // caught by the outer per-stamp handler.
                    values.put("f", map2.get("m").toString());
                    try {
                        values.put("ig", String.valueOf(configTemplate.group));
                        values.put("s", configTemplate.subtitle);
                        values.put("n", configTemplate.title);
                        // set when an id list is given and this stamp's key is not in it
                        boolean notListed = false;
                        if (stringList != null) {
                            try {
                                if (!stringList.contains(configTemplate.key)) {
                                    notListed = true;
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Stored as 1 only when a list was parsed and the template key is absent
                        // from it, e.g. key "3" against ["1", "2"] gives 1.
                        values.put("l", Integer.valueOf(notListed ? 1 : 0));
                        values.put("i", stampId);
                        // Rows are matched on column i, so a stamp id seen again overwrites its
                        // earlier row instead of adding a second one.
                        if (openHelper.update("google_app_measurement_local_stamp", values, "i = ?", new String[]{stampId}) == 0) {
                            values.put("i", stampId);
                            openHelper.insert("google_app_measurement_local_stamp", null, values);
                        }
                    } catch (Exception e3) {
                        ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e3);
                    }
                } catch (Exception e4) {
                    ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e4);
                }
            }
            // Reached even when some stamps failed, because their errors are caught inside the
            // loop; only an error outside the per-stamp handlers rolls the whole batch back.
            openHelper.setTransactionSuccessful();
        } catch (Exception e5) {
            ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e5);
        } finally {
            openHelper.endTransaction();
        }
    }

    /**
     * Each group string has the form "name;spec". s0 is a further entry that goes in front when
     * there are at least two groups.
     */
    public final void replaceGroups(List<String> groups, String s0) {
        SQLiteDatabase openHelper = getWritableDatabase();
        openHelper.beginTransaction();
        Context context = this.context;
        try {
            // With fewer than two groups or an empty s0, the groups are replaced by the single
            // default entry. Otherwise s0 and the default are inserted into the caller's list, so
            // that list must be modifiable and is changed by this call.
            if (groups == null || groups.size() <= 1 || s0.isEmpty()) {
                List<String> group = new ArrayList<>();
                groups = group;
                groups.add(0, "All Calculators;l0,A");
            } else {
                groups.add(0, s0);
                groups.add(1, "All Calculators;l0,A");
            }
            // The list position becomes the row id i, so the default entry always lands on row 0
            // or 1. Rows with ids past the new list size are left untouched.
            for (int i = 0; i < groups.size(); i++) {
                ContentValues cv = new ContentValues();
                // An entry without ";" makes split[1] throw; the outer handler logs it and the
                // whole transaction is rolled back, so no group from this call is kept.
                String[] split = groups.get(i).split(";");
                String string = split[0];
                cv.put("n", string);
                StringBuffer rString = new StringBuffer();
                // A spec starting with "l" is an explicit id list, stored as written minus the "l"
                // and any "$" suffix: "l0,A" gives "0,A".
                if (split[1].startsWith("l")) {
                    int j = split[1].indexOf("$");
                    if (j > 0) {
                        string = split[1].substring(1, j);
                    } else {
                        string = split[1].substring(1);
                    }
                    rString.append(string);
                } else {
                    // first char is the prefix, the rest the number of generated entries
                    String prefix = String.valueOf(split[1].charAt(0));
                    // Example: spec "x3" gives "x0,x1,x2", and "x0" gives an empty string. A
                    // non-numeric count throws and rolls back the whole call.
                    int count = Integer.parseInt(split[1].substring(1));
                    for (int j2 = 0; j2 < count; j2++) {
                        rString.append(prefix + j2);
                        if (j2 != count - 1) {
                            rString.append(",");
                        }
                    }
                }
                cv.put("g", rString.toString());
                try {
                    // Matched on the row id, so calling again with the same order rewrites the
                    // rows in place.
                    if (openHelper.update("groups", cv, "i = ?", new String[]{String.valueOf(i)}) == 0) {
                        cv.put("i", Integer.valueOf(i));
                        openHelper.insert("groups", null, cv);
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e);
                }
            }
            openHelper.setTransactionSuccessful();
        } catch (Exception e2) {
            ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e2);
        } finally {
            openHelper.endTransaction();
        }
    }

    public final void recordHistory(String cid, String status) {
        Context context = this.context;
        // Seconds since the epoch, cast to int, form the row key t.
        int sec = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        SQLiteDatabase openHelper = getWritableDatabase();
        openHelper.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("i", cid);
            values.put("t", Integer.valueOf(sec));
            values.put("s", status);
            try {
                // Matched on the second, so a second record within the same second replaces the
                // first; each insert fires the trimming trigger.
                if (openHelper.update("his", values, "t = ?", new String[]{String.valueOf(sec)}) == 0) {
                    openHelper.insert("his", null, values);
                }
            } catch (Exception e) {
                ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e);
            }
            openHelper.setTransactionSuccessful();
        } catch (Exception e2) {
            ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e2);
        } finally {
            openHelper.endTransaction();
        }
    }

    /**
     * Only the first map of the list is read. Each of its values has the form
     * "prefix;c,n,s;c,n,s…", where each part after the prefix describes one unit.
     */
    public final void insertUnits(List<? extends Map<String, String>> units) {
        Context context = this.context;
        SQLiteDatabase openHelper = getWritableDatabase();
        openHelper.beginTransaction();
        try {
            // The row count read here is not used afterwards; the cursor is closed straight away.
            Cursor unitsCursor = getReadableDatabase().rawQuery("select * from units", null);
            Math.max(unitsCursor.getCount(), 0);
            unitsCursor.close();
            // An empty units list throws here. With no catch block, the exception reaches the
            // caller after the transaction ends without being marked successful.
            for (int i = 0; i < units.get(0).size(); i++) {
                // The values are copied into a list so they can be taken by position; the order
                // follows the map's own iteration order.
                String[] fSplitUnits = new ArrayList<>(units.get(0).values()).get(i).split(";");
                ContentValues values = new ContentValues();
                // Starts at 1 because part 0 is the prefix, and unit u is stored as the part
                // position minus one, so the first unit after the prefix gets u = 0.
                for (int unitsNum = 1; unitsNum < fSplitUnits.length; unitsNum++) {
                    String[] splitUnits = fSplitUnits[unitsNum].split(",");
                    values.put("u", fSplitUnits[0] + (unitsNum - 1));
                    try {
                        // A part with fewer than three comma fields is logged here, and the unit
                        // is still written without s from this part.
                        values.put("s", splitUnits[2]);
                    } catch (Exception e) {
                        ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e);
                    }
                    values.put("c", splitUnits[0]);
                    values.put("u", Integer.valueOf(unitsNum - 1));
                    // n is set before the update, so a matched row keeps its own name rather than
                    // the name of a new part before it.
                    values.put("n", splitUnits[1]);
                    try {
                        // A row is matched on the pair (n, f). Only a new row gets f set.
                        if (openHelper.update("units", values, "n = ? AND f = ?", new String[]{String.valueOf(splitUnits[1]), String.valueOf(fSplitUnits[0])}) == 0) {
                            values.put("f", fSplitUnits[0]);
                            openHelper.insert("units", null, values);
                        }
                    } catch (Exception e2) {
                        ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e2);
                    }
                }
            }
            // There is no catch here: errors outside the per-unit handlers propagate, and the
            // transaction is rolled back in finally.
            openHelper.setTransactionSuccessful();
        } finally {
            openHelper.endTransaction();
        }
    }

    /**
     * data is the name of the table written to, and each CellKey becomes one row keyed by its
     * column c and row r.
     */
    public final void saveRows(List<CellKey> keys, String data) {
        Context context = this.context;
        SQLiteDatabase openHelper = getWritableDatabase();
        openHelper.beginTransaction();
        String tag = "test";
        String message = "updatetable: ";
        Log.i(tag, message);
        for (int m = 0; m < keys.size(); m++) {
            Log.i(tag, keys.get(m).toString());
        }
        try {
            // With an empty key list the transaction is never marked successful, so nothing is
            // committed and the call only logs.
            if (keys.size() > 0) {
                for (int i = 0; i < keys.size(); i++) {
                    ContentValues cv = new ContentValues();
                    int row = keys.get(i).row;
                    int col = keys.get(i).col;
                    cv.put("r", Integer.valueOf(row));
                    cv.put("c", Integer.valueOf(col));
                    cv.put("data", keys.get(i).data);
                    cv.put("vartype", Integer.valueOf(keys.get(i).varType));
                    cv.put("funtype", Integer.valueOf(keys.get(i).funType));
                    cv.put("fun", keys.get(i).funName);
                    int rowNum = keys.get(i).row;
                    if (col == 2) {
                        if (rowNum == 0) {
                            Log.i("a", message);
                        }
                    }
                    try {
                        // A cell already stored at the same (c, r) is overwritten; otherwise a new
                        // row is added.
                        if (openHelper.update(data, cv, "c = ? AND r = ?", new String[]{String.valueOf(col), String.valueOf(rowNum)}) == 0) {
                            openHelper.insert(data, null, cv);
                        }
                    } catch (Exception e2) {
                        ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e2);
                    }
                }
                openHelper.setTransactionSuccessful();
            }
        } catch (Exception e3) {
            ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e3);
        } finally {
            openHelper.endTransaction();
        }
    }

    public final void clearTable(String tableName) {
        SQLiteDatabase openHelper = getWritableDatabase();
        // tableName goes into the statement as-is, so it must name an existing table; no
        // transaction is used and the delete takes effect at once.
        openHelper.execSQL("delete from ".concat(tableName));
        // Closes the helper's database; the next getWritableDatabase or getReadableDatabase call
        // reopens it.
        openHelper.close();
    }

    public final LinkedHashMap<String, CellKey> loadEntries(String[] pos, String data) {
        LinkedHashMap<String, CellKey> linkedHashMap = new LinkedHashMap<>();
        try {
            SQLiteDatabase openHelper = getReadableDatabase();
            // pos binds r then c, so the query returns only the rows stored at that one cell, e.g.
            // pos {"3", "2"} reads row 3, column 2.
            Cursor cursor = openHelper.query(data, new String[]{"id", "r", "c", "data", "vartype", "fun", "funtype"}, "r = ? AND c = ?", pos, null, null, "c ASC, r ASC", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int row = cursor.getInt(cursor.getColumnIndex("r"));
                        int col = cursor.getInt(cursor.getColumnIndex("c"));
                        String data2 = cursor.getString(cursor.getColumnIndex("data"));
                        int varType = cursor.getInt(cursor.getColumnIndex("vartype"));
                        int funType = cursor.getInt(cursor.getColumnIndex("funtype"));
                        String funName = cursor.getString(cursor.getColumnIndex("fun"));
                        // Keys look like "3_2"; rows with the same cell collapse, and the last one
                        // read wins.
                        String key = row + "_" + col;
                        CellKey cellKey = new CellKey();
                        cellKey.row = row;
                        cellKey.col = col;
                        cellKey.data = data2;
                        cellKey.varType = varType;
                        cellKey.funType = funType;
                        cellKey.funName = funName;
                        linkedHashMap.put(key, cellKey);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            ErrorLogger.logError(this.context, LocalStampDatabase.class.getSimpleName(), e);
        }
        return linkedHashMap;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // l defaults to 1 when a stamp row is inserted without an l value.
        String stampCreate = "CREATE TABLE google_app_measurement_local_stamp (i TEXT NOT NULL,n TEXT NOT NULL, ig TEXT NOT NULL,s TEXT NOT NULL,f TEXT NOT NULL,l INTEGER DEFAULT 1)";
        String unitCreate = "CREATE TABLE units (i INTEGER DEFAULT -1,f INTEGER DEFAULT 0,u INTEGER DEFAULT 0,n TEXT NOT NULL,s TEXT,c TEXT NOT NULL )";
        String groupCreate = "CREATE TABLE groups (i INTEGER PRIMARY KEY,n TEXT NOT NULL,g TEXT NOT NULL)";
        String groupValuesCreate = "CREATE TABLE grp (d INTEGER PRIMARY KEY,p TEXT NOT NULL,i TEXT NOT NULL,k TEXT)";
        String historyCreate = "CREATE TABLE his (t INTEGER UNIQUE,i TEXT NOT NULL,s TEXT NOT NULL)";
        String nickNameCreate = "CREATE TABLE nick (t INTEGER PRIMARY KEY,a TEXT NOT NULL,b TEXT NOT NULL)";
        // drops the oldest history entry once the table holds 10000 rows
        String historyTrigger = "CREATE TRIGGER autodelete AFTER INSERT ON his BEGIN delete from his where t =(select min(t) from his )and (select count(*) from his )=10000; END;";
        // Statements run in order, so a failure stops the later tables and the trigger from being
        // created; the error is only logged.
        try {
            db.execSQL(stampCreate);
            db.execSQL(unitCreate);
            db.execSQL(groupCreate);
            db.execSQL(groupValuesCreate);
            db.execSQL(historyCreate);
            db.execSQL(nickNameCreate);
            db.execSQL(historyTrigger);
        } catch (SQLException exception) {
            ErrorLogger.logError(this.context, LocalStampDatabase.class.getSimpleName(), exception);
        }
    }

    /**
     * Stores the related calculators of FData.grp: each map gives p (the calculator id), i (the
     * related ids as "[id,id,…]") and optionally k. A row is matched on p and inserted when none
     * matched. An entry without p or i is logged and skipped.
     */
    public final void upsertRelated(List<? extends Map<String, String>> related) {
        Context context = this.context;
        SQLiteDatabase openHelper = getWritableDatabase();
        openHelper.beginTransaction();
        try {
            for (int i = 0; i < related.size(); i++) {
                try {
                    Map<String, String> entry = related.get(i);
                    ContentValues values = new ContentValues();
                    // A missing p or i makes toString throw, which is caught below and skips only
                    // that entry.
                    values.put("p", entry.get("p").toString());
                    values.put("i", entry.get("i").toString());
                    values.put("k", entry.get("k"));
                    if (openHelper.update("grp", values, "p = ?", new String[]{entry.get("p")}) == 0) {
                        openHelper.insert("grp", null, values);
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(context, LocalStampDatabase.class.getSimpleName(), e);
                }
            }
            // Errors outside the per-entry handler, such as a null list, are not caught here and
            // reach the caller after rollback.
            openHelper.setTransactionSuccessful();
        } finally {
            openHelper.endTransaction();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String del;
        // For stored versions 1 to 3, only the stamp and units tables are dropped. onCreate
        // recreates those two first, and its later CREATE statements fail on tables that still
        // exist, which onCreate catches and logs.
        if (oldVersion < 4) {
            del = "DROP TABLE IF EXISTS google_app_measurement_local_stamp";
            db.execSQL(del);
            String dropUnits = "DROP TABLE IF EXISTS units";
            db.execSQL(dropUnits);
            onCreate(db);
        }
    }

    // each result row holds, per requested column, its type code followed by its value
    public final ArrayList queryRows(String table, String[] selectionArg, int[] information, String column, ArrayList variables) {
        ArrayList result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Without variables the selection stays null and the args stay empty, so every row of
            // the table is returned.
            String[] strArr = new String[0];
            String selection = null;
            // Builds "column IN ( ?, ?, ? )" for three variables. When column already contains "
            // LIKE", no IN or parentheses are added, so one variable gives "name LIKE ?".
            if (variables != null && variables.size() > 0) {
                ArrayList selectionArgs = new ArrayList(variables.size());
                StringBuilder selectionSB = new StringBuilder(variables.size() * 2);
                selectionSB.append(column);
                boolean isColumnInSelection = column.contains(" LIKE");
                if (!isColumnInSelection) {
                    selectionSB.append(" IN (");
                }
                for (int j = 0; j < variables.size(); j++) {
                    selectionArgs.add(variables.get(j));
                    selectionSB.append(" ?");
                    if (j != variables.size() - 1) {
                        selectionSB.append(",");
                    }
                }
                if (!isColumnInSelection) {
                    selectionSB.append(" )");
                }
                selection = selectionSB.toString();
                try {
                    // The variables must be Strings to fit the String array; otherwise the error
                    // is printed here and the args stay empty.
                    strArr = (String[]) selectionArgs.toArray(new String[selectionArgs.size()]);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                selection = new String(selection);
            }
            cursor = db.query(table, selectionArg, selection, strArr, null, null, null);
            cursor.moveToFirst();
            int oRow = 0;
            while (!cursor.isAfterLast()) {
                ArrayList row = new ArrayList();
                for (int j2 = 0; j2 < selectionArg.length; j2++) {
                    // Type codes 0 and 2 read the column as text and code 1 as an int. Columns
                    // {"n", "u"} with codes {0, 1} give a row such as [0, "meter", 1, 3].
                    if (information[j2] == 0) {
                        row.add(j2 * 2, Integer.valueOf(information[j2]));
                        row.add((j2 * 2) + 1, cursor.getString(cursor.getColumnIndexOrThrow(selectionArg[j2])));
                    } else if (information[j2] == 2) {
                        row.add(j2 * 2, Integer.valueOf(information[j2]));
                        row.add((j2 * 2) + 1, cursor.getString(cursor.getColumnIndexOrThrow(selectionArg[j2])));
                    } else if (information[j2] == 1) {
                        row.add(j2 * 2, Integer.valueOf(information[j2]));
                        row.add((j2 * 2) + 1, cursor.getInt(cursor.getColumnIndexOrThrow(selectionArg[j2])));
                    }
                }
                result.add(oRow, row);
                oRow += 1;
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList(result);
    }
}
