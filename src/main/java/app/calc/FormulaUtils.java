/*
 * Helpers for formulas written with single-letter variables. They map letters to indexes 0–51 and
 * back, pull variable names out of a formula, substitute values for variables, and print numbers
 * with more decimals the nearer they are to zero. replaceVariables uses indexToLetter and
 * letterIndex together to find a fallback name for a blank value.
 */
package app.calc;

import app.util.ErrorLogger;

import app.config.ConfigSpec;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class FormulaUtils
{
  public final static DecimalFormat formatter8 = new DecimalFormat("#.########", new DecimalFormatSymbols(Locale.US));
  public final static DecimalFormat formatter7 = new DecimalFormat("#.#######", new DecimalFormatSymbols(Locale.US));
  public final static DecimalFormat formatter6 = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
  public final static DecimalFormat formatter5 = new DecimalFormat("#.#####", new DecimalFormatSymbols(Locale.US));
  public final static DecimalFormat formatter4 = new DecimalFormat("#.####", new DecimalFormatSymbols(Locale.US));
  public static final String[] functionNames = {"asin","acos","atan","sin","cos","tan","cot","sqrt","floor","ceil","pi","signum","yy","abs"};


  /**
   * Builds the string recursively, one '#' per level: 3 gives "###", and zero or a negative count
   * gives "".
   */
  public static String hashPattern( int digits )
  {
    if (digits > 0) return "#" + hashPattern(digits - 1);
    else return "";
  }


  /**
   * Works from the first char's code: 'c' (99) gives 2 and 'C' (67) gives 28. A name containing
   * "tt" gives -1, and an empty name throws on charAt, is logged, and gives 0.
   */
  public static int letterIndex( String var )
  {
    int charIndex;
    if (!var.contains("tt"))
      try {
        charIndex = var.charAt(0);
        if (charIndex > 96) charIndex -= 97; // a-z -> 0-25
        else charIndex -= 39; // A-Z -> 26-51
      } catch (Exception e) {
        ErrorLogger.report(null, FormulaUtils.class.getSimpleName(), e);
        charIndex = 0;
      }
    else
      charIndex = -1;
    return charIndex;
  }


  /**
   * Reverses letterIndex for 0–51: 2 gives "c" and 28 gives "C".
   */
  public static String indexToLetter( int index )
  {
    String var;
    try {
      if (index < 26) var = String.valueOf((char) (index + 97));
      else var = String.valueOf((char) (index + 39));
    } catch (Exception e) {
      ErrorLogger.report(null, FormulaUtils.class.getSimpleName(), e);
      var = "";
    }
    return var;
  }


  /**
   * Function names are removed first, with "asin" listed before "sin" so it goes whole.
   * Six-character "tt" tokens are then taken and removed, and each remaining distinct ASCII letter
   * is added in first-seen order; "sin(x)+2*y" gives [x, y].
   */
  public static String[] extractVariables( String formula, boolean sinus )
  {
    ArrayList<String> array = new ArrayList<>();
    for (int i = 0; i < functionNames.length; i++) {
      formula = formula.replaceAll(functionNames[i], "");
    }
    if (formula.contains("tt"))
      while (formula.contains("tt")) {
        int index = formula.indexOf("tt");
        String element = formula.substring(index, index + 6);
        array.add(element);
        formula = formula.replace(element, "");
        Log.i("test", "getFunVariablesAndConstantsArrayFromFun: ");
      }
    for (int i = 0; i < formula.length(); i++) {
      char c = formula.charAt(i);
      if (((c >= 97 && c <= 122) || (c >= 65 && c <= 90)) && (!array.contains(String.valueOf(c)))) {
        array.add(String.valueOf(c));
      }
    }
    if (sinus) {
      if (formula.contains("A") && !array.contains("A")) array.add("A");
      if (formula.contains("B") && !array.contains("B")) array.add("B");
    }
    return array.toArray(new String[0]);
  }


  /**
   * A value of 0.000012 falls under 0.0001 and keeps up to seven decimals, where four would round
   * it to zero; 3.14159 gives "3.1416". The method is synchronized because the DecimalFormat
   * instances are shared and not thread-safe, and their US symbols always print '.' as the
   * separator.
   */
  public static synchronized String formatNumber( double d )
  {
    final double abs = Math.abs(d);
    if (abs < 0.00001) return formatter8.format(d);
    else if (abs < 0.0001) return formatter7.format(d);
    else if (abs < 0.001) return formatter6.format(d);
    else if (abs < 0.01) return formatter5.format(d);
    else return formatter4.format(d);
  }



  /**
   * Map keys are letter indexes and values are their text; each letter found in the equation is
   * replaced everywhere, so key 23 ("x") with "2" turns "x*x" into "2*2". A blank value falls back
   * to the spec name at that index, and a blank name there returns "". Exceptions are printed and
   * the partly substituted equation is returned.
   */
  public static String replaceVariables( Map map, ArrayList<ConfigSpec> specList, String equation )
  {
    try {
      Set s = map.entrySet();
      Iterator it = s.iterator();
      while (it.hasNext()) {
        Map.Entry entry = (Map.Entry) it.next();
        int key = (Integer) entry.getKey();
        String var = indexToLetter(key);
        if (equation.contains(var)) {
          String value = (String) entry.getValue();
          if (value.isEmpty()) {
            value = specList.get(letterIndex(var)).name;
            if (value.isEmpty()) return "";
          }
          equation = equation.replaceAll(var, value);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return equation;
  }
}
