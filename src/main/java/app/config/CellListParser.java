/*
 * Expands a compact cell-list string into CellKey entries and saves them to a LocalStampDatabase.
 * parseSpec splits the string into sections and entries. Attribute entries ('a', 'b', 'c') and
 * bound entries ('f', 't') only set local state. Label entries ('d', 'l', 'v', 'y') pass that
 * state to addCells and then call store.saveRows. The fields store and key must be set before
 * parseSpec runs, and items as well if a 'v' entry appears. Bounds and attributes are read when a
 * label entry is handled, so they must come earlier in the same section.
 */
package app.config;

import app.util.ErrorLogger;

import app.stamp.LocalStampDatabase;

import app.table.CellKey;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class CellListParser {
    /**
     * Receives every saveRows call from parseSpec, together with key.
     */
    public LocalStampDatabase store;
    public String key;
    /**
     * Read only by 'v' entries, which treat each element as a ConfigSpec and use its position as
     * the entry's value.
     */
    public List items;
    public boolean enable = false;

    // integers holds start column, start row, end column and end row; an end column of -1 means a single cell
    public static void addCells(ArrayList list, String[] stats, String[] str1, String[] str2, String[] str3, int... integers) {
        // A single cell takes only stats[0] as its label and ignores any further labels.
        if (integers[2] == -1) {
            list.add(new CellKey(integers[1], integers[0], stats[0]));
        } else {
            // Walks the rectangle row by row; in is the row-major index into stats. With start
            // column 2, start row 1, end column 3 and end row 2, the width is 2, so i=1, j=0 gives
            // in=2 and the cell at row 2, column 2.
            for(int i = 0; i < integers[3] - integers[1] + 1; ++i) {
                for(int j = 0; j < integers[2] - integers[0] + 1; ++j) {
                    int in = (integers[2] - integers[0] + 1) * i + j;

                    // If stats has fewer labels than the rectangle has cells, the index error is
                    // logged and only that cell is skipped, so the rest of the grid is still
                    // added.
                    try {
                        String rowx = stats[in];
                        list.add(new CellKey(integers[1] + i, integers[0] + j, rowx));
                    } catch (Exception e) {
                        ErrorLogger.log(null, CellListParser.class.getSimpleName(), e);
                    }
                }
            }
        }

        // The attribute arrays are indexed over the whole list, including cells added by earlier
        // label entries in the same section. Each non-null array therefore needs at least
        // list.size() entries, or parseInt or the array access throws out of addCells.
        int i;
        if (str1 != null) {
            for(i = 0; i < list.size(); ++i) {
                ((CellKey)list.get(i)).varType = Integer.parseInt(str1[i]);
            }
        }

        if (str2 != null) {
            for(i = 0; i < list.size(); ++i) {
                ((CellKey)list.get(i)).funType = Integer.parseInt(str2[i]);
            }
        }

        if (str3 != null) {
            for(i = 0; i < list.size(); ++i) {
                ((CellKey)list.get(i)).funName = str3[i];
            }
        }

    }

    // "A<from>-<to>" expands to every number in the range, anything else is split on '-'
    public static String[] expandRange(String stat) {
        String[] rowx;
        if (stat.startsWith("A")) {
            rowx = stat.substring(1).split("-");
            ArrayList list = new ArrayList();
            // rowxx is the running value, counting from the lower bound up to and including the
            // upper bound. For example, "A3-6" gives 3, 4, 5 and 6, and a lower bound above the
            // upper gives an empty array.
            int rowxx = Integer.parseInt(rowx[0]);

            for(int col = Integer.parseInt(rowx[1]); rowxx <= col; ++rowxx) {
                list.add(String.valueOf(rowxx));
            }

            rowx = (String[])list.toArray(new String[0]);
        } else {
            rowx = stat.split("-");
        }

        return rowx;
    }

    // Sections are separated by '_', their entries by '='; the first letter of an entry tells what it holds
    public final void parseSpec(String rawCellList) {
        // Holds the upper value of the most recent pair built by an 'l' or 'y' entry.
        String str = "";
        String[] spec = rawCellList.split("_");

        for(int i = 0; i < spec.length; ++i) {
            ArrayList list;
            int startRow;
            // Empty sections, as from "__" or a leading '_', are skipped.
            if (!spec[i].isEmpty()) {
                // -1 is the default for all four bounds, so a label entry with no 't' before it
                // goes through addCells' single-cell path.
                startRow = -1;
                int endRow = -1;
                String[] funTypes = null;
                String[] funNames = null;
                // One list per section: every label entry in the section appends to it, and
                // saveRows receives the whole accumulated list each time.
                list = new ArrayList();
                int startColumn = -1;
                int endColumn = -1;
                String[] varTypes = null;
                String[] rows = spec[i].split("=");

                for(int i2 = 0; i2 < rows.length; ++i2) {
                    if (!rows[i2].isEmpty()) {
                        // The first character selects the entry type and the rest is its value;
                        // unknown letters are ignored.
                        char type = rows[i2].charAt(0);
                        String value = rows[i2].substring(1);
                        int dash;
                        switch (type) {
                            // The attribute arrays apply only to label entries that come after
                            // them in the section.
                            case 'a':
                                varTypes = expandRange(value);
                                break;
                            case 'b':
                                funTypes = expandRange(value);
                                break;
                            case 'c':
                                funNames = expandRange(value);
                                break;
                            case 'd':
                                String[] labels = expandRange(value);
                                addCells(list, labels,
                                        varTypes, funTypes, funNames, startColumn, startRow, endColumn, endRow
                                );
                                // Saves after each label entry rather than once per section, so a
                                // section with two label entries saves the first entry's cells
                                // twice.
                                this.store.saveRows(list, this.key);
                                break;
                            case 'f':
                                dash = value.indexOf("-");
                                // 'f' is "<start row>-<start column>"; a value without '-' makes
                                // indexOf return -1 and substring throw.
                                startRow = Integer.parseInt(value.substring(0, dash));
                                startColumn = Integer.parseInt(value.substring(dash + 1));
                                break;
                            case 'l':
                                String[] range = expandRange(value);
                                Log.i("test", "getCellList: ");
                                String[] work = new String[range.length];

                                // Builds labels from neighbouring range values: from "0-10-20" it
                                // builds "0-10" and "10-20", so the rectangle needs one cell fewer
                                // than the range has values.
                                for(int i1 = 0; i1 < range.length - 1; ++i1) {
                                    str = range[i1 + 1];
                                    if (str.equals("A")) {
                                        work[i1] = "\u2265" + str;
                                    }

                                    work[i1] = range[i1] + "-" + str;
                                }

                                addCells(list, work,
                                        varTypes, funTypes, funNames, startColumn, startRow, endColumn, endRow
                                );
                                this.store.saveRows(list, this.key);
                                break;
                            case 't':
                                dash = value.indexOf("-");
                                // 't' is "<end row>-<end column>", the same order as in 'f'.
                                endRow = Integer.parseInt(value.substring(0, dash));
                                endColumn = Integer.parseInt(value.substring(dash + 1));
                                break;
                            case 'v':
                                // The value is a position in items; the labels come from the group
                                // with key 0 in that ConfigSpec's groupItems, as filled by its 'o'
                                // part.
                                ArrayList mlist = (ArrayList)((ConfigSpec)this.items.get(Integer.parseInt(value))).groupItems.get(0);
                                String[] mstats = (String[])mlist.toArray(new String[0]);
                                addCells(list, mstats,
                                        varTypes, funTypes, funNames, startColumn, startRow, endColumn, endRow
                                );
                                this.store.saveRows(list, this.key);
                                break;
                            case 'y':
                                String[] rawlab = expandRange(value);
                                String[] labelsx = new String[rawlab.length];

                                // Same pairing of neighbouring values as the 'l' entry: from
                                // "A1-3" it builds "1-2" and "2-3".
                                for(int i1 = 0; i1 < rawlab.length - 1; ++i1) {
                                    str = rawlab[i1 + 1];
                                    if (str.equals("A")) {
                                        labelsx[i1] = "\u2265" + str;
                                    }

                                    labelsx[i1] = rawlab[i1] + "-" + str;
                                }

                                addCells(list, labelsx,
                                        varTypes, funTypes, funNames, startColumn, startRow, endColumn, endRow
                                );
                                this.store.saveRows(list, this.key);
                        }
                    }
                }
            }
        }

    }
}
