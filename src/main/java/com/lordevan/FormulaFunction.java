/*
 * Implements an exp4j custom function named yy whose second argument picks one of many spreadsheet
 * operations, from date arithmetic and radix conversion to table lookups, percentiles and per-row
 * formula aggregation. Most operations treat args[0] as a cell index read through the activity's
 * getFromMap1. Several write results both into the shared valueLookup map and through the
 * activity's inputAdapter. Any exception escaping an operation is logged through ErrorLogger and
 * the result becomes 0 instead of propagating into the enclosing evaluation.
 */
package com.lordevan;

import android.util.Log;

import app.calc.FormulaUtils;
import app.util.ErrorLogger;
import app.table.CellKey;
import com.lordevan.adapters.InputAdapter;
import com.lordevan.ads.PM;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public final class FormulaFunction extends net.objecthunter.exp4j.function.Function {
    public final KWH activity;
    /**
     * Raw map from cell index to string value: cases 13, 14 and 15 put results into it, and it is
     * handed to getResult, getReturn and calculateOperation, so those see the writes.
     */
    public final Map valueLookup;

    public FormulaFunction(KWH activity, int device, Map valueLookup) {
        // Registers under the name yy, with device as the argument count exp4j expects for each
        // call.
        super("yy", device);
        this.activity = activity;
        this.valueLookup = valueLookup;
    }

    @Override
    public final double apply(double... args) {
        KWH kwh = this.activity;
        Map valueLookup = this.valueLookup;

        try {
            // args[1] selects the operation
            switch ((int) args[1]) {
                // Arguments from index 4 on are cell indices: args {a, 8, b, c, 3, 5} gathers
                // cells 3 and 5 and returns their gcd.
                case 8: {
                    double[] values = new double[args.length - 4];
                    for (int index = 4; index < args.length; index++) {
                        values[index - 4] = kwh.getFromMap1((int) args[index]);
                    }
                    return kwh.gcd(values);
                }
                case 9: {
                    String text = String.valueOf(kwh.getFromMap1((int) args[0]));
                    double decimals = 0.0;
                    try {
                        // Counts characters from the first dot to the end, dot included: 12.5
                        // gives ".5", so 2.0; without a dot substring(-1) throws and the result
                        // stays 0.
                        decimals = text.substring(text.indexOf(".")).length();
                    } catch (Exception ignored) {
                    }
                    return decimals;
                }
                case 10: {
                    String text = String.valueOf(kwh.getFromMap1((int) args[0]));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis((long) Double.parseDouble(text));
                    // A fourth argument of 100 overrides field 1 (Calendar.YEAR) with a fixed year
                    // before field args[2] is read.
                    if (args.length > 3 && args[3] == 100.0) {
                        calendar.set(1, 2022);
                    }
                    Log.i("test", "args1" + calendar.get((int) args[2]));
                    return calendar.get((int) args[2]);
                }
                case 11:
                case 12: {
                    Map<Integer, String> dataMap = kwh.inputAdapter.DataMap;
                    Calendar start = Calendar.getInstance();
                    double first = args[0];
                    // Values above 999999 are used as literal epoch milliseconds, smaller ones as
                    // cell indices, so 5 reads cell 5.
                    String startText = String.valueOf(first > 999999.0 ? first : kwh.getFromMap1((int) first));
                    Calendar end = Calendar.getInstance();
                    double second = args[2];
                    String endText = String.valueOf(second > 999999.0 ? second : kwh.getFromMap1((int) second));
                    if (!startText.isEmpty() && !endText.isEmpty()) {
                        start.setTimeInMillis((long) Double.parseDouble(startText));
                        // The end moves forward by args[4] ms when there are at least five
                        // arguments, plus another 500 ms.
                        end.setTimeInMillis((long) Double.parseDouble(endText)
                                + (long) (args.length < 5 ? 0.0 : args[4]) + 500L);
                        // Local dates use the system default zone, so Period counts calendar dates
                        // there while Duration counts elapsed 24-hour spans.
                        LocalDate startDate = Instant.ofEpochMilli(new Date(start.getTimeInMillis()).getTime())
                                .atZone(ZoneId.systemDefault()).toLocalDate();
                        LocalDate endDate = Instant.ofEpochMilli(new Date(end.getTimeInMillis()).getTime())
                                .atZone(ZoneId.systemDefault()).toLocalDate();
                        long days = Duration.between(start.toInstant(), end.toInstant()).toDays();
                        Period period = Period.between(startDate, endDate);
                        // Case 11 keeps the truncated day count; case 12 returns one Period
                        // component chosen by args[3] (0 years, 1 months, else days), not a total,
                        // so a span of 2 months 14 days gives 2 or 14.
                        if (args[1] != 11.0) {
                            double unit = args[3];
                            days = unit == 0.0 ? period.getYears()
                                    : unit == 1.0 ? period.getMonths() : period.getDays();
                        }
                        Log.i("test", "args1" + days);
                        return days;
                    }
                    return 0.0;
                }
                case 13: {
                    String text = kwh.getFromMap1Empty((int) args[0]);
                    // Parses the cell text as decimal and renders it in radix args[2], so "255"
                    // with 16 becomes "FF", stored as text under cell args[3].
                    String converted = Integer.toString(Integer.parseInt(text), (int) args[2]).toUpperCase();
                    valueLookup.put((int) args[3], converted);
                    kwh.inputAdapter.setData((int) args[3], converted, true);
                    return 0.0;
                }
                case 14: {
                    String text = kwh.getFromMap1Empty((int) args[0]);
                    // Inverse of case 13: "FF" in radix 16 becomes "255", stored and returned as
                    // 255.0; text invalid in that radix throws and yields 0.
                    String converted = String.valueOf(Integer.parseInt(text, (int) args[2])).toUpperCase();
                    valueLookup.put((int) args[3], converted);
                    kwh.inputAdapter.setData((int) args[3], converted, true);
                    return Double.parseDouble(converted);
                }
                case 15: {
                    // args[2] is the column and args[3] the row; the loaded map is keyed
                    // row_column, so row 3, column 2 looks up "3_2".
                    String column = String.valueOf((int) args[2]);
                    String row = String.valueOf((int) args[3]);
                    int mode = (int) args[0];
                    // Mode 0 copies the entry's data into cell args[4], 1 evaluates its formula
                    // into valueLookup, 10 returns the data as a number, and any other mode
                    // returns 2.3331 without loading anything.
                    if (mode != 0) {
                        if (mode != 1) {
                            if (mode != 10) {
                                return 2.3331;
                            }
                            String table = PM.readString(kwh, "tttt", "table1");
                            return Double.parseDouble(((CellKey) kwh.instance.loadEntries(new String[]{row, column}, table)
                                    .get(row + "_" + column)).data);
                        }
                        String table = PM.readString(kwh, "tttt", "table1");
                        CellKey entry = (CellKey) kwh.instance.loadEntries(new String[]{row, column}, table).get(row + "_" + column);
                        String formula = entry.funName;
                        // The entry's funName is evaluated against the shared valueLookup and the
                        // result is stored as text under key args[4].
                        double result = kwh.getResult(new net.objecthunter.exp4j.ExpressionBuilder(formula), valueLookup, entry.funName, new LinkedHashMap());
                        valueLookup.put((int) args[4], String.valueOf(result));
                        return 2.3331;
                    }
                    String table = PM.readString(kwh, "tttt", "table1");
                    CellKey entry = (CellKey) kwh.instance.loadEntries(new String[]{row, column}, table).get(row + "_" + column);
                    InputAdapter inputAdapter = kwh.inputAdapter;
                    int target = (int) args[4];
                    inputAdapter.setData(target, entry.data, true);
                    return 2.3331;
                }
                case 16:
                case 19: {
                    String text = String.valueOf(kwh.getFromMap1((int) args[0]));
                    if (!text.isEmpty()) {
                        // The cell value picks an argument at offset 2: value 1 gives args[3]; an
                        // index past the array throws and yields 0.
                        int index = (int) (Double.parseDouble(text) + 2.0);
                        if (args[1] == 16.0) {
                            double value = args[index];
                            // Case 16 treats a selected 0 as missing and falls back to the last
                            // argument; case 19 returns the selection as is.
                            return value == 0.0 ? args[args.length - 1] : value;
                        }
                        return args[index];
                    }
                    return 0.0;
                }
                case 17:
                    // The raw offset excludes daylight saving, and the int is widened before
                    // dividing, so 19800000 ms gives 5.5 rather than 5.
                    return (double) TimeZone.getDefault().getRawOffset() / 3600000;
                case 18: {
                    try {
                        // The digits of args[4] are split at each 8 or 9, which octal never uses,
                        // and each piece is read in base 8: 12815 gives 10 and 13, the third
                        // defaulting to the first. A leading 8 or 9 leaves an empty piece,
                        // parseInt throws and 0 is returned.
                        String[] parts = String.valueOf((int) args[4]).split("8|9");
                        int firstPart = parts.length > 0 ? Integer.parseInt(parts[0], 8) : -1;
                        int secondPart = parts.length > 1 ? Integer.parseInt(parts[1], 8) : -1;
                        int thirdPart = parts.length > 2 ? Integer.parseInt(parts[2], 8) : firstPart;
                        String text = String.valueOf(kwh.getFromMap1((int) args[0]));
                        int third = (int) args[2];
                        int fourth = (int) args[3];
                        kwh.saveStoreList(kwh.calca.label);
                        if (!text.isEmpty()) {
                            return this.activity.getReturn(fourth, text, third, firstPart, this.valueLookup, secondPart, thirdPart);
                        }
                        return 0.0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0.0;
                }
                case 20: {
                    // The accumulator starts at 1 when args[3] is 1, otherwise 0, and args[3] also
                    // tells getAverage how to fold each row in.
                    double result = args[3] == 1.0 ? 1.0 : 0.0;
                    try {
                        double step = args.length > 5 ? args[5] : 1.0;
                        String function = kwh.inputAdapter.inputFunMap.get(FormulaUtils.indexToLetter((int) args[4])).get(0);
                        // The loop runs from cell args[0] up to, not including, args[2] - 1 plus
                        // totalRuntimeVar, stepping by args[5] (default 1); RowClickListener adds
                        // one to totalRuntimeVar for each kind 27 insertion.
                        double end = args[2] - 1.0 + kwh.totalRuntimeVar;
                        for (double index = (int) args[0]; index < end; index += step) {
                            String value = String.valueOf(kwh.getFromMap1((int) index));
                            if (!value.isEmpty()) {
                                // Each n becomes the row value; if letters remain, only the first
                                // one found is replaced, in every place, by that letter's cell
                                // value. An exception ends the loop, yet the partial result is
                                // returned.
                                String expression = function.replaceAll("n", value);
                                if (expression.matches(".*[a-zA-Z]+.*")) {
                                    String letter = String.valueOf(expression.charAt(kwh.findFirstLetterPosition(expression)));
                                    expression = expression.replaceAll(letter,
                                            String.valueOf(kwh.getFromMap1(FormulaUtils.letterIndex(letter))));
                                }
                                String functionResult = kwh.inputAdapter.getFunctionResult(expression);
                                result = this.activity.getAverage(functionResult, result, args[3]);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }
                case 21:
                    // The index is shifted by totalRuntimeVar so it still points at the same item
                    // after rows are inserted.
                    return ((app.config.ConfigSpec) kwh.inputAdapter.calc1.items.get((int) (args[0] + kwh.totalRuntimeVar))).offset;
                case 23: {
                    String offset = String.valueOf(kwh.getFromMap1((int) args[0]));
                    if (!offset.isEmpty()) {
                        double count = Double.parseDouble(offset);
                        double result;
                        try {
                            double startValue = args[4];
                            int start = (int) startValue;
                            // The cell value is a count n of consecutive cells read from args[4];
                            // after an ascending sort the element at n / args[2] + args[3] - 1 is
                            // taken, so n 10, args[2] 2, args[3] 1 picks index 5, the sixth
                            // smallest.
                            int last = (int) (startValue + count - 1.0);
                            double[] values = new double[(int) count];
                            for (int index = start; index <= last; index++) {
                                values[index - start] = kwh.getFromMap1(index);
                            }
                            Arrays.sort(values);
                            result = values[(int) (count / args[2] + args[3] - 1.0)];
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = 0.0;
                        }
                        return result;
                    }
                }
                // an empty value falls through to the logarithm
                case 24:
                    return Math.log(args[0]);
                case 29: {
                    String offset = "";
                    try {
                        // If rounding throws, offset stays empty, parseDouble fails and the outer
                        // catch returns 0.
                        offset = kwh.inputAdapter.getRoundOff(kwh.getFromMap1((int) args[0]), (int) args[2]);
                        kwh.setDataAll((int) args[3], offset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Double.parseDouble(offset);
                }
                case 30: {
                    String offset = new NumberConverter(19).convert((int) kwh.getFromMap1((int) args[0]));
                    kwh.setDataAll((int) args[2], offset);
                    return 2.3331;
                }
                case 31:
                    return kwh.getFromMap1((int) args[0]);
                default: {
                    String offset = String.valueOf(args[3] == 1.0 ? args[2] : kwh.getFromMap1((int) args[2]));
                    String value = String.valueOf(kwh.getFromMap1((int) args[0]));
                    if (!value.isEmpty()) {
                        // Under six arguments the op code in args[1] is applied to the two
                        // operands; with six or more, checkCondition gets everything from args[2]
                        // on, mapped to 1.0 or 0.0.
                        if (args.length < 6) {
                            return KWH.calculateOperation(kwh, (int) args[1], value, offset, valueLookup);
                        }
                        return KWH.checkCondition(kwh, (int) args[1], value, Arrays.copyOfRange(args, 2, args.length)) ? 1.0
                                : 0.0;
                    }
                    return 0.0;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(kwh, "KWH", e);
            return 0.0;
        }
    }
}
