/*
 * Builds one configuration record from a code string of '~'-separated entries, each a key letter
 * followed by its value, applied in order so a later entry overwrites an earlier one for the same
 * field. When parsing is requested and the code starts with 'z', entries saved in the local stamp
 * database are applied first, their JSON 'j' entry becomes the value map, and the code's own
 * entries follow. A 'j' entry builds the ConfigSpec items from a JSON object, shaped by the index
 * list of a 'u' entry and by the value map, and later 'l' and 't' entries read those items. A 't'
 * entry can rebuild a cell table in the same database and start a PageAdvanceTask on a new thread
 * with a CellListParser that shares the items. The remaining letters fill titles, limits, template
 * text and the per-group maps.
 */
package app.config;

import prefs.PrefUtils;

import app.util.ErrorLogger;

import com.google.gson.JsonElement;


import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.stamp.LocalStampDatabase;

import text.TextTemplate;

import com.lordevan.SharedHelpers;
import com.lordevan.ads.PM;

import app.table.CellKey;

import pager.PageAdvanceTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All parsing happens in the constructor; afterwards the non-final fields stay public and can be
 * changed by callers.
 */
public final class ConfigTemplate {

    /**
     * Set once from the name argument; no entry letter replaces it.
     */
    public final String key;
    public String title;
    public String subtitle;
    public String format;
    public String variant;
    public String label;
    public String pattern;
    /**
     * Decimal text of a length, set by a 'k' entry of the form ".N;..."; while it is non-empty,
     * each later plain 'k' value is cut to its first N characters.
     */
    public String prefixLength;
    /**
     * Set once from the id argument; no entry letter changes it.
     */
    public final String group;
    /**
     * Defaults to 6 and is replaced by the integer of a 'c' entry.
     */
    public int scale;
    /**
     * rowIndex and colIndex stay -1 unless a 'v' entry of the form "row,col" supplies both.
     */
    public int rowIndex;
    public int colIndex;
    /**
     * Stays -1 unless a 'y' entry sets it.
     */
    public int depth;
    /**
     * Set by the 't' option 'a'; when cells are built it bounds the second CellKey coordinate,
     * from 0 up to and including this value.
     */
    public int rowLimit;
    /**
     * Set by the 't' option 'b'; when cells are built it bounds the first CellKey coordinate,
     * inclusive.
     */
    public int colLimit;
    /**
     * Set by the 't' option 'i'; a value of 1 turns the parser's enable flag on.
     */
    public int mode;
    /**
     * Stays null unless a 't' entry rebuilt a table; it then holds the same parser the background
     * task was given.
     */
    public CellListParser job;
    /**
     * Integers from 'u' entries. Case 'j' reads position 0 as the first item index, positions 1
     * and 2 as the inclusive span whose values get a value-map prefix, and position 3 as the last
     * index; for example [2,5,7,9] builds items 2 to 9 and prefixes items 5 to 7.
     */
    public final ArrayList indexList;
    /**
     * The maps from listMap to codeMap are keyed by the Integer position of a group within an 'l'
     * entry; listMap holds each group's ArrayList of item indices.
     */
    public final LinkedHashMap listMap;
    /**
     * optionMap and countMap get 1 for every group of an 'l' entry that sets no value of its own.
     */
    public final LinkedHashMap optionMap;
    public final LinkedHashMap countMap;
    public final LinkedHashMap rangeMap;
    public final LinkedHashMap extraMap;
    public final LinkedHashMap codeMap;
    /**
     * Null until a 'j' entry runs; each 'j' entry replaces the list, leaving an empty list when
     * its JSON fails to parse.
     */
    public ArrayList<ConfigSpec> items;
    public TextTemplate template;
    /**
     * Filled only from the 'j' entry of a stored stamp, so it stays null when the code does not
     * start with 'z', and item values then get no prefix or reference lookup.
     */
    public Map valueMap;
    /**
     * Set by a 'd' entry: "d0" turns it on and any other value turns it off.
     */
    public boolean enabled;

    /**
     * When stamp is false only the defaults and the plain arguments are stored and mcode is not
     * read. The unit argument also names the saved table a 't' entry can pick, regardless of any
     * later 'a' title.
     */
    public ConfigTemplate(Context context, String name, String unit, String reg, String id, String mcode, boolean stamp) {
        // Keeps the full code for the 'z' case; the other branch clears it.
        String stampSource = mcode;
        this.rowIndex = -1;
        this.colIndex = -1;
        this.depth = -1;
        this.indexList = new ArrayList();
        this.variant = "0";
        this.prefixLength = "";
        this.listMap = new LinkedHashMap();
        this.optionMap = new LinkedHashMap();
        this.countMap = new LinkedHashMap();
        this.rangeMap = new LinkedHashMap();
        this.extraMap = new LinkedHashMap();
        this.codeMap = new LinkedHashMap();
        this.rowLimit = 0;
        this.colLimit = 0;
        this.mode = 0;
        this.key = name;
        this.title = unit;
        this.subtitle = reg;
        this.group = id;
        this.scale = 6;
        this.enabled = false;
        this.format = "";
        this.label = "";
        this.pattern = "";
        this.items = null;
        // Starts empty so that 'k' and 'm' entries have text to extend or cut.
        this.template = new TextTemplate("");
        if (stamp) {
            String[] entries;
            // a leading 'z' refers to a stored stamp whose entries are put in front of the code's own
            if (mcode.charAt(0) == 'z') {
                String substring;
                try {
                    // The stamp id is the text between the 'z' and the first '~'; a code with no
                    // '~' makes substring throw, and the query then gets a null id.
                    substring = mcode.substring(1, mcode.indexOf("~"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    substring = null;
                }
                ArrayList arrayList = new ArrayList();
                arrayList.add(substring);
                // Takes the first element of the query result, reads its second value as text and
                // splits that into stored entries.
                String[] string = ((List) LocalStampDatabase.getInstance(context).queryRows("google_app_measurement_local_stamp", new String[]{"f"}, new int[]{2}, "i", arrayList).get(0)).get(1).toString().split("~");
                for (int i = 0; i < string.length; i++) {
                    // A stored 'j' entry is turned into the value map and blanked, so only the
                    // code's own 'j' entry builds items.
                    if (!string[i].isEmpty() && string[i].charAt(0) == 'j') {
                        this.valueMap = new LinkedHashMap();
                        this.valueMap = ErrorLogger.parse(string[i].substring(1)).getAsJsonObject().asMap();
                        string[i] = "";
                    }
                }
                // Rejoins the stored entries, then appends the code's entries from its first '~';
                // blanked and doubled separators yield empty entries, which the length check
                // skips. For example stored "aX~jY" and code "z4~bZ" give "aX~~~bZ", applied as a,
                // then b.
                StringBuilder sb = new StringBuilder();
                StringBuilder joined = new StringBuilder();
                if (string.length > 0) {
                    joined.append(string[0]);
                    for (int i = 1; i < string.length; i++) {
                        joined.append("~");
                        joined.append(string[i]);
                    }
                }
                sb.append(joined.toString());
                sb.append("~");
                sb.append(mcode.substring(mcode.indexOf("~")));
                String[] merged = sb.toString().split("~");
                ArrayList combined = new ArrayList();
                combined.addAll(Arrays.asList(string));
                combined.addAll(Arrays.asList(merged));
                // Only the merged array is applied; the code's 'z' entry itself is not in it.
                entries = merged;
            } else {
                entries = mcode.split("~");
                // An empty source marks that no stamp was read.
                stampSource = "";
            }
            // each entry is a one-letter key followed by its value
            for (int entryIndex = 0; entryIndex < entries.length; entryIndex++) {
                // Entries of a single character, and the literal "null", carry no value and are
                // skipped.
                if (entries[entryIndex].length() > 1 && !entries[entryIndex].equals("null")) {
                    String entryValue = entries[entryIndex].substring(1);
                    switch (entries[entryIndex].charAt(0)) {
                        case 'a':
                            this.title = entryValue;
                            break;
                        case 'b':
                            this.subtitle = entryValue;
                            break;
                        case 'c':
                            this.scale = Integer.parseInt(entryValue);
                            break;
                        case 'd':
                            this.enabled = entryValue.equals("0");
                            break;
                        case 'e':
                            Integer.parseInt(entryValue);
                            break;
                        case 'f':
                            this.format = entryValue;
                            break;
                        case 'g':
                            this.pattern = entryValue;
                            break;
                        // Builds the items from a JSON object whose member names are decimal
                        // indices; the value at each index becomes one ConfigSpec, which also
                        // receives the whole map.
                        case 'j': {
                            String[] split = stampSource.split("~");
                            ArrayList specs = new ArrayList();
                            Map<String, JsonElement> configMap;
                            try {
                                configMap = ErrorLogger.parse(entryValue).getAsJsonObject().asMap();
                            } catch (Exception e) {
                                ErrorLogger.logError(context, ConfigTemplate.class.getSimpleName(), e);
                                configMap = null;
                            }
                            new HashMap();
                            if (stampSource != "" && split.length > 0) {
                                int stampEntry = -1;
                                for (int i = 0; i < split.length; i++) {
                                    if (!split[i].isEmpty() && split[i].charAt(0) == 'j') {
                                        stampEntry = i;
                                    }
                                }
                                ErrorLogger.parse(split[stampEntry].substring(1)).getAsJsonObject();
                            }
                            int index;
                            int lastIndex;
                            // Chooses the index span: a one-element list means 0 through that
                            // element, a longer list starts at element 0 and ends at element 3,
                            // and an empty list leaves both at 0.
                            if (this.indexList.size() == 1) {
                                index = 0;
                                lastIndex = (Integer) this.indexList.get(0);
                            } else {
                                index = 0;
                                if (!this.indexList.isEmpty()) {
                                    index = (Integer) this.indexList.get(0);
                                    try {
                                        lastIndex = (Integer) this.indexList.get(3);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        lastIndex = 0;
                                    }
                                } else {
                                    lastIndex = 0;
                                }
                            }
                            String value = null;
                            JsonElement element = null;
                            // Kept so each item's list position is its offset from the start. The
                            // loop runs through lastIndex inclusive, or over every member count
                            // when lastIndex is 0; a list [2,5,7,9] gives indices 2 to 9.
                            int firstIndex = index;
                            // A value that failed to parse leaves configMap null, and no item is
                            // built.
                            for (; configMap != null && index < (lastIndex == 0 ? configMap.size() : lastIndex + 1); index++) {
                                try {
                                    element = configMap.get(String.valueOf(index));
                                    try {
                                        // A missing index is treated as a JSON empty string, so
                                        // each index in the span still reaches the item step, with
                                        // two quote marks as its text.
                                        if (element == null) {
                                            element = ErrorLogger.parse("\"\"");
                                        }
                                        // toString gives JSON text, so string values keep their
                                        // quotes here.
                                        value = element.toString();
                                    } catch (Exception e3) {
                                        value = null;
                                        ErrorLogger.logError(context, ConfigTemplate.class.getSimpleName(), e3);
                                    }
                                } catch (Exception e3) {
                                    ErrorLogger.logError(context, ConfigTemplate.class.getSimpleName(), e3);
                                }
                                // Prefixing and reference lookup run only when a stored value map
                                // exists and has an entry for the same index.
                                if (value != null && this.valueMap != null && !value.contains("NN") && this.valueMap.get(String.valueOf(index)) != null) {
                                    String replaceAll = value.replaceAll("NN", "");
                                    StringBuilder sb3 = new StringBuilder();
                                    String prefix;
                                    if (!this.indexList.isEmpty()) {
                                        // With one list element every index up to it is prefixed;
                                        // with four or more, only indices from element 1 through
                                        // element 2.
                                        boolean single = this.indexList.size() == 1 && lastIndex >= index;
                                        boolean inRange = this.indexList.size() > 3 && ((Integer) this.indexList.get(1)).intValue() <= index && ((Integer) this.indexList.get(2)).intValue() >= index;
                                        if (inRange | single) {
                                            // The prefix is the value map's JSON text for this
                                            // index followed by an underscore, placed in front of
                                            // the item value.
                                            prefix = this.valueMap.get(String.valueOf(index)).toString() + "_";
                                        } else {
                                            prefix = "";
                                        }
                                    } else {
                                        prefix = "";
                                    }
                                    value = PrefUtils.concat(sb3, prefix, replaceAll);
                                    // Quotes are removed only for the reference test and lookup; a
                                    // value not starting with 'z' keeps its quoted form.
                                    String unquoted = value.replaceAll("\"", "");
                                    // a 'z' value points at another entry of the value map
                                    if (unquoted.startsWith("z")) {
                                        // Example: "z3_x" gives key 3, starts with the value map's
                                        // entry "3", appends "_x" and strips quotes, so a stored
                                        // "Q" gives Q_x. A key containing '-' keeps the whole
                                        // unquoted text instead of a lookup.
                                        String reference = unquoted.substring(1);
                                        String referenceKey;
                                        if (reference.contains("_")) {
                                            referenceKey = reference.substring(0, reference.indexOf(95));
                                        } else {
                                            referenceKey = reference;
                                        }
                                        if (index > 24) {
                                            Log.i("jjj", "google_app_measurement_local_stamp: ");
                                        }
                                        // Parsing and reprinting the key drops leading zeros, so
                                        // "z03" looks up "3".
                                        StringBuilder sb4 = new StringBuilder()
                                                .append(!referenceKey.contains("-")
                                                        ? this.valueMap.get(String.valueOf(Integer.parseInt(referenceKey))) : unquoted);
                                        if (reference.contains("_")) {
                                            reference = reference.substring(reference.indexOf(95));
                                        }
                                        value = sb4.append(reference).toString().replaceAll("\"", "");
                                    }
                                }
                                if (element != null) {
                                    try {
                                        // Inserts at the item's place in the range, so a range
                                        // starting past 0 builds its first item at position 0.
                                        // Every earlier place must be filled.
                                        specs.add(index - firstIndex, new ConfigSpec(context, value, configMap));
                                    } catch (Exception e4) {
                                        ErrorLogger.logError(context, ConfigTemplate.class.getSimpleName(), e4);
                                    }
                                }
                            }
                            // Later 'l' and 't' entries read this list, so the 'j' entry has to
                            // come before them in the code.
                            this.items = specs;
                            break;
                        }
                        case 'k':
                            // A value starting with '.' extends the template; any other value
                            // replaces it.
                            if (entryValue.startsWith(".")) {
                                if (Character.isDigit(entryValue.charAt(1))) {
                                    // For ".3;abc" the length is "3" and the template is cut to
                                    // its first 3 characters before the text after the dot,
                                    // "3;abc", is added through PrefUtils.concat.
                                    String length = this.prefixLength = entryValue.substring(1, entryValue.indexOf(";"));
                                    String kept = this.template.toString().substring(0, Integer.parseInt(length));
                                    this.template = new TextTemplate(kept);
                                }
                                TextTemplate textTemplate = this.template;
                                String addition = entryValue.substring(1);
                                textTemplate.text = PrefUtils.concat(new StringBuilder(), textTemplate.text, addition);
                            } else {
                                // A length from an earlier ".N;" value caps every later plain
                                // value, which must then be at least N characters long.
                                if (!this.prefixLength.isEmpty()) {
                                    entryValue = entryValue.substring(0, Integer.parseInt(this.prefixLength));
                                }
                                this.template = new TextTemplate(entryValue);
                            }
                            break;
                        case 'l': {
                            // Each ';'-separated group is numbered from 0, and each of its
                            // '_'-separated parts sets one map entry for that number. For example
                            // "b2_f0,3;c7" gives group 0 a count of 2 and indices [0,1,2,3], and
                            // group 1 code "7"; both get option 1 and group 1 gets count 1.
                            String[] groups = entryValue.split(";");
                            if (groups.length > 0) {
                                for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
                                    ArrayList indices = new ArrayList();
                                    String[] parts = groups[groupIndex].split("_");
                                    for (int partIndex = 0; partIndex < parts.length; partIndex++) {
                                        if (!parts[partIndex].isEmpty()) {
                                            char charAt = parts[partIndex].charAt(0);
                                            String partValue = parts[partIndex].substring(1);
                                            switch (charAt) {
                                                case 'b':
                                                    if (!partValue.isEmpty()) {
                                                        this.countMap.put(groupIndex, Integer.valueOf(partValue));
                                                    }
                                                    break;
                                                case 'c':
                                                    this.codeMap.put(groupIndex, partValue);
                                                    break;
                                                case 'e':
                                                    this.extraMap.put(groupIndex, partValue);
                                                    break;
                                                case 'f':
                                                    if (!partValue.isEmpty()) {
                                                        String[] range = partValue.split(",");
                                                        // With one bound the range runs to the end of items,
                                                        // so a 'j' entry must already have set them; with
                                                        // two bounds the upper one is included.
                                                        for (int parseInt = Integer.parseInt(range[0]); parseInt < (range.length > 1 ? Integer.parseInt(range[1]) + 1 : this.items.size()); parseInt++) {
                                                            indices.add(Integer.valueOf(parseInt));
                                                        }
                                                        this.listMap.put(groupIndex, indices);
                                                    }
                                                    break;
                                                case 'l':
                                                    if (!partValue.isEmpty()) {
                                                        String[] numbers = partValue.split(",");
                                                        for (int i = 0; i < numbers.length; i++) {
                                                            // Explicit indices are inserted from position 0, so
                                                            // in a group that also has an 'f' part they end up
                                                            // before the range, whichever part comes first.
                                                            indices.add(i, Integer.valueOf(Integer.parseInt(numbers[i])));
                                                        }
                                                        this.listMap.put(groupIndex, indices);
                                                    }
                                                    break;
                                                case 'o':
                                                    if (!partValue.isEmpty()) {
                                                        this.optionMap.put(groupIndex, Integer.valueOf(partValue));
                                                    }
                                                    break;
                                                case 'r':
                                                    if (!partValue.isEmpty()) {
                                                        this.rangeMap.put(groupIndex, partValue);
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                    // Defaults fill only missing groups, so values set by an
                                    // earlier 'l' entry for the same number stay.
                                    if (this.countMap.get(groupIndex) == null) {
                                        this.countMap.put(groupIndex, 1);
                                    }
                                    if (this.optionMap.get(groupIndex) == null) {
                                        this.optionMap.put(groupIndex, 1);
                                    }
                                    Log.i("test", "google_app_measurement_local_stamp: ");
                                }
                            }
                            break;
                        }
                        case 'm': {
                            entryValue.startsWith("0");
                            String[] bounds = entryValue.split(",");
                            if (bounds != null && bounds.length > 2) {
                                String text = this.template.text;
                                // Cuts the template from the first occurrence of the second field
                                // to the first occurrence of the third field, plus the number of
                                // fields. For example, "0,<,>" ends 3 characters past '>'. With
                                // fewer than three fields the template is left as it is.
                                String section = text.substring(text.indexOf(bounds[1]), this.template.text.indexOf(bounds[2]) + bounds.length);
                                this.template = new TextTemplate(section);
                            }
                            break;
                        }
                        case 't': {
                            LocalStampDatabase database = LocalStampDatabase.getInstance(context);
                            // The text before the first ':' holds the '_'-separated settings; the
                            // argument handed to the task keeps the ':' itself and everything
                            // after it.
                            String settings = entryValue.substring(0, entryValue.indexOf(":"));
                            String taskArgument = entryValue.substring(entryValue.indexOf(":"));
                            String[] options = settings.split("_");
                            // Settings apply in order, so 'a', 'b' and 'i' must come before 's'
                            // for the table build to see them.
                            for (int i = 0; i < options.length; i++) {
                                char charAt2 = options[i].charAt(0);
                                String optionValue = options[i].substring(1);
                                switch (charAt2) {
                                    case 'a':
                                        this.rowLimit = Integer.parseInt(optionValue);
                                        break;
                                    case 'b':
                                        this.colLimit = Integer.parseInt(optionValue);
                                        break;
                                    case 'i':
                                        this.mode = Integer.parseInt(optionValue);
                                        break;
                                    case 's': {
                                        String table;
                                        // A value starting with '0' selects a table named after
                                        // the unit argument; anything else selects the fixed
                                        // "table1".
                                        if (String.valueOf(optionValue.charAt(0)).equals("0")) {
                                            table = SharedHelpers.concat("save_", unit);
                                        } else {
                                            table = "table1";
                                        }
                                        PM.writeString(context, "tttt", table);
                                        int count;
                                        try {
                                            String query = "SELECT  * FROM " + table;
                                            // Counting fails when the table does not exist yet;
                                            // the count then drops to 0, so the table gets built.
                                            Cursor rawQuery = database.getReadableDatabase().rawQuery(query, null);
                                            count = rawQuery.getCount();
                                            rawQuery.close();
                                        } catch (Exception e5) {
                                            ErrorLogger.logError(context, ConfigTemplate.class.getSimpleName(), e5);
                                            count = 0;
                                        }
                                        // the fixed table is always rebuilt, a saved one only while it is empty
                                        if (table.equals("table1") || count < 1) {
                                            ArrayList cells = new ArrayList();
                                            SQLiteDatabase writableDatabase = database.getWritableDatabase();
                                            // Created if needed and then cleared, so the table
                                            // holds only the fresh grid of cells.
                                            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS "
                                                    + table
                                                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,r INTEGER NOT NULL,c INTEGER NOT NULL,data TEXT,vartype INTEGER DEFAULT 0,funtype INTEGER DEFAULT 0,fun TEXT)");
                                            writableDatabase.close();
                                            database.clearTable(table);
                                            // Builds (colLimit + 1) times (rowLimit + 1) keys; for
                                            // example a2_b1 gives first coordinates 0 to 1 and
                                            // second coordinates 0 to 2, six cells.
                                            for (int row = 0; row <= this.colLimit; row++) {
                                                for (int col = 0; col <= this.rowLimit; col++) {
                                                    cells.add(new CellKey(row, col));
                                                }
                                            }
                                            database.saveRows(cells, table);
                                            // The parser shares this record's items list and the
                                            // database, and is told which table to fill.
                                            CellListParser cellListParser = new CellListParser();
                                            cellListParser.enable = false;
                                            cellListParser.store = database;
                                            cellListParser.items = this.items;
                                            cellListParser.key = table;
                                            cellListParser.enable = this.mode == 1;
                                            // The task runs on its own thread, so the constructor
                                            // goes on without waiting for it.
                                            new Thread(new PageAdvanceTask(cellListParser, 13, taskArgument)).start();
                                            this.job = cellListParser;
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        case 'u': {
                            // For example "2,5,7,9" gives [2,5,7,9]; a second 'u' entry inserts
                            // its numbers at the front instead of replacing the list.
                            String[] numbers = entryValue.split(",");
                            if (numbers.length > 0) {
                                for (int i = 0; i < numbers.length; i++) {
                                    if (!numbers[i].isEmpty()) {
                                        // Indices are inserted at their position in the list, or
                                        // at its end when blanks before them were skipped, and
                                        // empty items are not added. Case 'j' reads positions 0 to
                                        // 3 of this list.
                                        this.indexList.add(Math.min(i, this.indexList.size()), Integer.valueOf(Integer.parseInt(numbers[i])));
                                    }
                                }
                            }
                            break;
                        }
                        case 'v': {
                            String[] position = entryValue.split(",");
                            // Both parts are required; "r,c" sets rowIndex, then colIndex.
                            this.rowIndex = Integer.parseInt(position[0]);
                            this.colIndex = Integer.parseInt(position[1]);
                            break;
                        }
                        case 'w':
                            this.label = entryValue;
                            break;
                        case 'x':
                            this.variant = entryValue;
                            break;
                        case 'y':
                            this.depth = Integer.parseInt(entryValue);
                            break;
                    }
                }
            }
        }
        Log.i("test", "Calc: ");
    }
}
