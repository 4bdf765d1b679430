/*
 * Substitutes values for variable letters in an infix expression without disturbing names such as
 * "sin⁻¹", "√" or "𝜋". replaceFunctions drives it: replaceTokens widens the text, blanks every
 * symbol and variable to spaces and records in the static positions map which text starts at which
 * index. restoreSymbols then writes each text back into its blank span, so the two must run in
 * that order, and simultaneous calls would share the map.
 */
package app.calc;

import app.util.OrderComparator;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public abstract class SymbolReplacer
{
  /**
   * Longer names come before their shorter parts ("sin⁻¹" and "asin" before "sin"), so blanking in
   * this order consumes the longer one whole; "𝜋" is two UTF-16 chars, and widths use
   * String.length so indexes still match.
   */
  public static final String[] symbols = {"sin⁻¹","cos⁻¹","tan⁻¹","asin","acos","atan","sin","cos","tan","cot","sqrt","floor","ceil","pi","signum","yy","abs","√","𝜋"};
  /**
   * Maps each text to write back, a symbol or a variable's replacement, to its start indexes in
   * the widened string.
   */
  public static LinkedHashMap<String, List<Integer>> positions = new LinkedHashMap<>();


  /**
   * Creates the key's list on first use and ignores an index already listed, so each spot is
   * written once per text.
   */
  public static void addPosition( LinkedHashMap<String, List<Integer>> positions, String key, Integer value )
  {
    List<Integer> arrayList;
    if (positions.get(key) == null) {
      arrayList = new ArrayList<>();
      arrayList.add(value);
    } else {
      Objects.requireNonNull(positions.get(key));
      if (positions.get(key).contains(value)) return;
      arrayList = positions.get(key);
      arrayList.add(value);
    }
    positions.put(key, arrayList);
  }


  /**
   * Example: "sin(x)" with x → "10" widens to "sin(x )", blanks to "   (  )" with "sin" at 0 and
   * "10" at 4, and is rebuilt as "sin(10)". On an exception the string as far as it got is
   * returned.
   */
  public static String replaceFunctions( String infixf, List<String> functionarraylist, List<String> replacedarraylist )
  {
    ArrayList<String> functionarraylist1 = new ArrayList<>(functionarraylist);
    ArrayList<String> replacedarraylist1 = new ArrayList<>(replacedarraylist);
    try {
      positions = new LinkedHashMap<>();
      infixf = replaceTokens( infixf, functionarraylist1, replacedarraylist1, symbols);
      infixf = restoreSymbols( infixf );
    } catch (Exception e) {
      e.printStackTrace();
    }
    Log.i("funreplace", "funreplace: " + infixf);
    return infixf;
  }


  /**
   * Inverts positions to index → texts, visits indexes in the comparator's order, and overwrites
   * as many characters as each text has. A text running past the end cuts the string to the part
   * before its index, and an index past the end empties it.
   */
  public static String restoreSymbols( String infixf )
  {
    LinkedHashMap<Integer, List<String>> positionss = new LinkedHashMap<>();
    for (Map.Entry<String, List<Integer>> mapElement : positions.entrySet()) {
      List<Integer> operatorpos = mapElement.getValue();
      String key = mapElement.getKey();
      for (int i = 0; i < operatorpos.size(); i++) {
        try {
          List<String> arrayList;
          if (positionss.get(operatorpos.get(i)) == null) arrayList = new ArrayList<>();
          else arrayList = positionss.get(operatorpos.get(i));
          arrayList.add(key);
          positionss.put(operatorpos.get(i), arrayList);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    TreeMap<Integer, List<String>> treeMap = new TreeMap<>(new OrderComparator(6));
    treeMap.putAll(positionss);
    Iterator<Integer> itt = treeMap.keySet().iterator();
    while (itt.hasNext()) {
      try {
        int key = itt.next();
        List<String> pair = positionss.get(key);
        for (int i = 0; i < pair.size(); i++) {
          String replaced = pair.get(i);
          if (pair.equals("e")) Log.i("TAG", "replace1: ");
          String headless = "";
          try {
            headless = infixf.substring(0, key);
            infixf = headless + replaced + infixf.substring(key + replaced.length());
          } catch (Exception e_1) {
            e_1.printStackTrace();
            infixf = headless;
          }
        }
      } catch (Exception e_2) {
        e_2.printStackTrace();
      }
    }
    return infixf;
  }


  /**
   * tokenArray pairs by index with tokenReplacementArray, and tokenArray2 lists the names to
   * protect; the result is the widened input with every symbol and variable turned to spaces.
   */
  public static String replaceTokens( String matcherString, ArrayList<String> tokenArray, ArrayList<String> tokenReplacementArray, String[] tokenArray2 )
  {
    String token;
    TreeMap<Integer, String[]> map = new TreeMap<>( new OrderComparator(6) );
    TreeMap<Integer, String[]> positionsSpace = new TreeMap<>( new OrderComparator(6) );
    String matcherString2 = matcherString;
    String replacement = matcherString2;
    try {
      // The function names are blanked first, so a variable letter inside one (the "a" in "tan")
      // is not taken for a variable.
      for (String symbol : tokenArray2) matcherString2 = matcherString2.replace(symbol, spaces(symbol.length()));
      for (int i = 0; i < tokenArray.size(); i++) {
        if (matcherString2.contains(tokenArray.get(i)))
          do {
            int index = matcherString2.indexOf(tokenArray.get(i));
            if (index != -1) {
              try {
                int replacementLength = tokenReplacementArray.get(i).length();
                // An empty name still blanks the letter's one column, so both strings keep the
                // same length and later indexes still line up.
                matcherString2 = matcherString2.replaceFirst(tokenArray.get(i), spaces(Math.max(1, replacementLength)));
                // widen the result so a longer replacement fits
                if (replacementLength > 1) {
                  replacement = replacement.substring(0, index + 1) + spaces(replacementLength - 1) + replacement.substring(index + 1);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          } while (matcherString2.contains(tokenArray.get(i)));
      }
      // Finds each symbol's start in a copy of the widened text, storing the symbol as both the
      // text to find and the text to write back.
      String matcherStringA = new String(replacement);
      for (int i = 0; i < tokenArray2.length; i++) {
        if (matcherStringA.contains(tokenArray2[i])) {
          int index;
          do {
            index = matcherStringA.indexOf(tokenArray2[i]);
            if (index == -1) {
              Log.i("test", "replaceNull: ");
            } else {
              try {
                String[] arrayList1 = {tokenArray2[i], tokenArray2[i]};
                token = tokenArray2[i];
                int length = token.length();
                token = tokenArray2[i];
                matcherStringA = matcherStringA.replaceFirst(token, spaces(length));
                positionsSpace.put(index, arrayList1);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          } while (matcherStringA.contains(tokenArray2[i]));
        }
      }
      String matchedString = matcherString;
      // Records each symbol at its first remaining occurrence and blanks it, so the next search
      // finds the following one.
      for (Map.Entry<Integer, String[]> mapElement : positionsSpace.entrySet()) {
        String[] pair = mapElement.getValue();
        int i = replacement.indexOf(pair[0]);
        addPosition( positions, pair[1], i);
        token = pair[0];
        replacement = replacement.replaceFirst(token, spaces(token.length()));
        token = pair[0];
        matchedString = matchedString.replaceFirst(token, spaces(token.length()));
      }
      // Symbols are blanked in matcherStringA, so a letter is found only outside names, and it is
      // stored with its replacement.
      for (int i = 0; i < tokenArray.size(); i++) {
        if (matcherStringA.contains(tokenArray.get(i)))
          do {
            int index = matcherStringA.indexOf(tokenArray.get(i));
            if (index != -1) {
              try {
                String[] arrayList1 = {tokenArray.get(i), tokenReplacementArray.get(i)};
                token = tokenReplacementArray.get(i);
                token.getClass();
                matcherStringA = matcherStringA.replaceFirst(tokenArray.get(i), " ");
                map.put(index, arrayList1);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          } while (matcherStringA.contains(tokenArray.get(i)));
      }
      // The padding after each letter is already in place, so restoreSymbols can write the longer
      // replacement there.
      for (Map.Entry<Integer, String[]> mapElement : map.entrySet()) {
        String[] pair = mapElement.getValue();
        int i = replacement.indexOf(pair[0]);
        addPosition( positions, pair[1], i);
        token = pair[0];
        replacement = replacement.replaceFirst(token, spaces(token.length()));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return replacement;
  }


  /**
   * Zero or a negative length gives "".
   */
  public static String spaces( int length )
  {
    StringBuilder spaceBuilder = new StringBuilder("");
    for (int i = 0; i < length; i++) spaceBuilder.append(" ");
    return spaceBuilder.toString();
  }
}
