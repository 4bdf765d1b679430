/*
 * Parses one underscore-separated spec string into the public fields of a single config entry.
 * First, the first part beginning with "z" is replaced. A "z<key>" part takes the text of a value
 * from configMap, and a "z<id>-<key>" part takes a value read from a JSON object kept in a
 * LocalStampDatabase row. The string is then split again. Each remaining part's first character
 * selects the field it sets, and a later part with the same letter overwrites an earlier one. The
 * 'n' part reads kind, so it depends on an 'h' part coming before it. CellListParser's 'v' entries
 * read groupItems.
 */
package app.config;

import app.util.ErrorLogger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.stamp.LocalStampDatabase;

import app.table.CellKey;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigSpec implements Cloneable {
    public int level;
    /**
     * Set only by a 'b' part; stays null otherwise.
     */
    public ArrayList<OptionItem> options = null;
    public String code = "0";
    public String tag = "";
    public int rank = -1;
    public String name = "";
    public int offset = 0;
    public int index = -1;
    /**
     * True only when a 'g' part's value is exactly "0".
     */
    public boolean allowed = false;
    public String group = "";
    public int span = 0;
    public boolean visible;
    public int kind = 0;
    public String prefix = "A";
    public int count = 0;
    /**
     * Filled by an 'n' part with String keys mapping to lists of strings.
     */
    public LinkedHashMap valueMap;
    public ArrayList wList;
    /**
     * Filled by an 'o' part; each key is the single digit that starts a group.
     */
    public LinkedHashMap<Integer, ArrayList<String>> groupItems;
    public ArrayList<String> labels;
    public String suffix = "0";
    public ArrayList yList;
    /**
     * Can be set by both 'h' and 'v' parts; whichever comes later in the spec decides.
     */
    public boolean special = false;
    /**
     * Collects CellKeys from every 'u' part, so several 'u' parts add up rather than replace each
     * other.
     */
    public List cells = new ArrayList();

    public ConfigSpec(Context context, String spec, Map<String, JsonElement> configMap) {
        // Quotes are removed before splitting, so quoted JSON text pasted into the spec does not
        // leave quote characters in the values.
        List parts = Arrays.asList((String[])spec.replaceAll("\"", "").split("_"));
        // Finds the first part beginning with "z"; refIndex ends as -1 when there is none, and
        // only that first reference is resolved.
        int refIndex = 0;

        while(true) {
            if (refIndex >= parts.size()) {
                refIndex = -1;
                break;
            }

            if (((String)parts.get(refIndex)).startsWith("z")) {
                break;
            }

            ++refIndex;
        }

        // A "z" part refers to a stored value that is put in its place before parsing
        if (refIndex != -1 && ((String)parts.get(refIndex)).charAt(0) == 'z') {
            if (!((String)parts.get(refIndex)).contains("-")) {
                String refKey = ((String)parts.get(refIndex)).substring(1);

                try {
                    // Replaces the reference text anywhere in the spec with the JSON text of the
                    // configMap value, then splits again. A value that itself contains '_'
                    // therefore becomes several parts. If the key is absent, the resulting
                    // exception is logged and the original parts are kept; the unresolved "z" part
                    // is then ignored by the switch.
                    parts = Arrays.asList((String[])spec.replaceAll("\"", "").replace(((String)parts.get(refIndex)).toString(), configMap.get(refKey).toString()).replaceAll("\"", "").split("_"));
                } catch (Exception e) {
                    ErrorLogger.log(context, ConfigSpec.class.getSimpleName(), e);
                }
            } else {
                // The form is "z<id>-<key>": the id selects the stored row and the key selects a
                // member of its JSON object.
                String[] refParts = ((String)parts.get(refIndex)).substring(1).split("-");
                String stampId = refParts[0];
                String valueKey = refParts[1];
                ArrayList args = new ArrayList();
                args.add(stampId);
                // Takes the second value of the first returned row and splits it on '~'. There is
                // no catch here, so an empty result throws out of the constructor.
                String[] stampFields = ((List)LocalStampDatabase.getInstance(context).queryRows("google_app_measurement_local_stamp", new String[]{"f"}, new int[]{2}, "i", args).get(0)).get(1).toString().split("~");
                int jsonIndex = 0;

                // The last field beginning with 'j' wins; if none does, field 0 is used.
                for(int i = 0; i < stampFields.length; ++i) {
                    if (stampFields[i].startsWith("j")) {
                        jsonIndex = i;
                    }
                }

                JsonObject table = ErrorLogger.parse(stampFields[jsonIndex].substring(1)).getAsJsonObject();
                JsonElement stored = table.get(String.valueOf(valueKey));
                // The stored member's JSON text, without quotes, replaces the reference, and the
                // spec is split again as in the configMap case.
                parts = Arrays.asList((String[])spec.replaceAll("\"", "").replace(((String)parts.get(refIndex)).toString(), stored.toString().replaceAll("\"", "")).replaceAll("\"", "").split("_"));
            }
        }

        for(int i = 0; i < parts.size(); ++i) {
            // Parts of one character, such as a bare letter, and the literal "null" are skipped.
            if (((String)parts.get(i)).length() > 1 && !((String)parts.get(i)).equals("null")) {
                String value = ((String)parts.get(i)).substring(1);
                char type = ((String)parts.get(i)).charAt(0);
                Log.i("test", "c: " + type);
                switch (type) {
                    case 'a':
                        this.index = Integer.parseInt(value);
                        break;
                    case 'b': {
                        ArrayList optionList = new ArrayList();
                        // Options are separated by '?' and each option's fields by ';', each field
                        // tagged by its first character in the same way as the top-level parts.
                        String[] optionSpecs = value.split("\\?");

                        for(int j = 0; j < optionSpecs.length; ++j) {
                            List optionParts = Arrays.asList((String[])optionSpecs[j].split(";"));
                            OptionItem option = new OptionItem();
                            option.title = "";
                            option.subtitle = "";

                            // Each option starts with empty title and subtitle strings, so options
                            // without 'c' or 'd' fields never hold null there.
                            for(int k = 0; k < optionParts.size(); ++k) {
                                if (((String)optionParts.get(k)).length() > 1 && !((String)optionParts.get(k)).equals("null")) {
                                    String optionValue = ((String)optionParts.get(k)).substring(1);
                                    switch (((String)optionParts.get(k)).charAt(0)) {
                                        case 'a':
                                        case 'b':
                                            Integer.parseInt(optionValue);
                                            break;
                                        case 'c':
                                            option.title = optionValue;
                                            break;
                                        case 'd':
                                            option.subtitle = optionValue;
                                            break;
                                        case 'e':
                                            if (optionValue.contains("_")) {
                                                option.multiValued = true;
                                                option.values = new ArrayList();
                                                String[] valueParts = optionValue.split("_");

                                                for(int m = 0; m < valueParts.length; ++m) {
                                                    option.values.add(valueParts[m]);
                                                }
                                            } else {
                                                // Without '_', the value is read as a double weight;
                                                // text that is not a number throws out of the
                                                // constructor.
                                                option.weight = Double.parseDouble(optionValue);
                                            }
                                            break;
                                        case 'f': {
                                            option.values = new ArrayList();
                                            String[] valueParts = optionValue.split("_");

                                            for(int m = 0; m < valueParts.length; ++m) {
                                                option.values.add(valueParts[m]);
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            }

                            // Inserting at j keeps the options in the order they appear in the
                            // spec.
                            optionList.add(j, option);
                        }

                        this.options = optionList;
                        break;
                    }
                    case 'c':
                        this.name = value;
                        break;
                    case 'd':
                        this.group = value;
                        break;
                    case 'e':
                        this.tag = value;
                        break;
                    case 'f': {
                        ArrayList numbers = new ArrayList();
                        String[] numberParts = value.split(";");
                        if (numberParts != null && numberParts.length > 0) {
                            for(int j = 0; j < numberParts.length; ++j) {
                                if (!numberParts[j].isEmpty()) {
                                    numbers.add(Integer.valueOf(numberParts[j]));
                                }
                            }
                        }
                        break;
                    }
                    case 'g':
                        this.allowed = value.equals("0");
                        break;
                    case 'h': {
                        int parsedKind = Integer.parseInt(value);
                        this.kind = parsedKind;
                        // These three kind values switch special on; any other kind leaves it as
                        // it was.
                        if (parsedKind == 17 || parsedKind == 22 || parsedKind == 20) {
                            this.special = true;
                        }
                        break;
                    }
                    case 'i':
                        this.code = value;
                        break;
                    case 'j':
                        this.level = Integer.parseInt(value);
                        break;
                    case 'k': {
                        // The first comma item becomes prefix and the rest go to wList in order;
                        // for example, "A,x,y" gives prefix "A" and wList [x, y]. wList stays null
                        // when there is only one item.
                        String[] prefixParts = value.split(",");
                        this.prefix = prefixParts[0];
                        if (prefixParts.length > 1) {
                            this.wList = new ArrayList();

                            for(int j = 1; j < prefixParts.length; ++j) {
                                this.wList.add(j - 1, prefixParts[j]);
                            }
                        }
                        break;
                    }
                    case 'l': {
                        // Same layout as 'k': "0,p,q" gives suffix "0" and yList [p, q].
                        String[] suffixParts = value.split(",");
                        this.suffix = suffixParts[0];
                        if (suffixParts.length > 1) {
                            this.yList = new ArrayList();

                            for(int j = 1; j < suffixParts.length; ++j) {
                                this.yList.add(j - 1, suffixParts[j]);
                            }
                        }
                        break;
                    }
                    case 'm':
                        this.count = Integer.parseInt(value);
                        break;
                    case 'n': {
                        this.valueMap = new LinkedHashMap();
                        // Entries are separated by ':'; each is a key followed by comma-separated
                        // values.
                        String[] entries = value.split(":");
                        Log.i("test", value);

                        for(int j = 0; j < entries.length; ++j) {
                            try {
                                // Kinds 5, 4 and 2 use a two-digit numeric key, all others a four-character key
                                String mapKey;
                                int start;
                                if (this.kind != 5 && this.kind != 4 && this.kind != 2) {
                                    mapKey = entries[j].substring(0, 4);
                                    start = 4;
                                } else {
                                    // For kinds 5, 4 and 2, "07a,b" gives key "7" with values [a,
                                    // b]. For other kinds, "abcdx,y" gives key "abcd" with [x, y].
                                    // An entry too short for its key throws, is logged and is
                                    // skipped, and a repeated key replaces the earlier values.
                                    mapKey = String.valueOf(Integer.parseInt(entries[j].substring(0, 2)));
                                    start = 2;
                                }

                                String[] entryParts = entries[j].substring(start).split(",");
                                ArrayList entryValues = new ArrayList();

                                for(int k = 0; k < entryParts.length; ++k) {
                                    entryValues.add(entryParts[k]);
                                }

                                this.valueMap.put(mapKey, entryValues);
                            } catch (Exception e) {
                                ErrorLogger.log(context, ConfigSpec.class.getSimpleName(), e);
                            }
                        }
                        break;
                    }
                    case 'o': {
                        // Groups are ':'-separated, and each starts with one digit: "0a,b:1c"
                        // gives {0=[a, b], 1=[c]}.
                        String[] groupSpecs = value.split(":");
                        this.groupItems = new LinkedHashMap();
                        new ArrayList();

                        for(int j = 0; j < groupSpecs.length; ++j) {
                            ArrayList groupValues = new ArrayList();

                            try {
                                // A first character that is not a digit throws
                                // NumberFormatException; the error is logged and that group is
                                // skipped.
                                int groupKey = Integer.parseInt(String.valueOf(groupSpecs[j].charAt(0)));
                                String[] groupParts = groupSpecs[j].substring(1).split(",");

                                for(int k = 0; k < groupParts.length; ++k) {
                                    groupValues.add(k, groupParts[k]);
                                }

                                this.groupItems.put(groupKey, groupValues);
                            } catch (Exception e) {
                                ErrorLogger.log(context, ConfigSpec.class.getSimpleName(), e);
                            }
                        }
                        break;
                    }
                    case 'p':
                        this.offset = Integer.parseInt(value);
                        break;
                    case 'q':
                        value.charAt(0);
                        break;
                    case 'r': {
                        // The first character of the value is dropped before splitting on ':', so
                        // "Xa:b" gives labels [a, b].
                        String[] labelParts = value.substring(1).split(":");
                        this.labels = new ArrayList();

                        for(int j = 0; j < labelParts.length; ++j) {
                            this.labels.add(j, labelParts[j]);
                        }
                        break;
                    }
                    case 'u': {
                        // Bounds are comma-separated, as "f<row>-<col>" for the start and
                        // "t<row>-<col>" for the end; other letters are ignored.
                        String[] bounds = value.split(",");
                        int startColumn = -1;
                        int startRow = -1;
                        int endColumn = -1;
                        int endRow = -1;

                        for(int j = 0; j < bounds.length; ++j) {
                            char boundType = bounds[j].charAt(0);
                            String range = bounds[j].substring(1);
                            if (boundType != 'f') {
                                if (boundType == 't') {
                                    int dash = range.indexOf("-");
                                    endRow = Integer.parseInt(range.substring(0, dash));
                                    endColumn = Integer.parseInt(range.substring(dash + 1));
                                }
                            } else {
                                int dash = range.indexOf("-");

                                try {
                                    startRow = Integer.parseInt(range.substring(0, dash));
                                } catch (Exception e) {
                                    ErrorLogger.log(context, ConfigSpec.class.getSimpleName(), e);
                                }

                                // If the value has no '-', dash goes from -1 to 0 and the whole
                                // text is read as the start column.
                                ++dash;
                                startColumn = Integer.parseInt(range.substring(dash));
                            }
                        }

                        List cellList = this.cells;
                        // Without a 't' bound only one cell is added; its row and column stay -1
                        // if there was no 'f' bound either.
                        if (endColumn == -1) {
                            cellList.add(new CellKey(startRow, startColumn));
                        } else {
                            // Adds the rectangle row by row: "f2-3,t3-4" gives (2,3), (2,4), (3,3)
                            // and (3,4).
                            for(int r = 0; r < endRow - startRow + 1; ++r) {
                                for(int c = 0; c < endColumn - startColumn + 1; ++c) {
                                    int column = startColumn + c;
                                    int row = startRow + r;

                                    try {
                                        // Row first, as in the single-cell branch.
                                        cellList.add(new CellKey(row, column));
                                    } catch (Exception e) {
                                        ErrorLogger.log((Context)null, ConfigSpec.class.getSimpleName(), e);
                                    }
                                }
                            }
                        }

                        this.cells = cellList;
                        break;
                    }
                    case 'v':
                        // True only for "0"; any other value clears a special flag set earlier by
                        // an 'h' part.
                        this.special = value.equals("0");
                        break;
                    case 'w':
                        this.span = Integer.parseInt(value);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Object.clone copies fields shallowly, so a clone shares options, cells, valueMap, groupItems
     * and the other lists with the original.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
