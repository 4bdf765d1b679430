/*
 * Builds the formula lines shown on an FxActivity in two passes of this same class. Action 0 runs
 * off the UI thread and resets the activity's lists. It then walks the semicolon-separated codes
 * in formulaText to append expressions, sorts each expression into a constant or a variable split
 * at a balancing slash, and posts action 1 to the UI thread. Action 1 hides the progress bar and
 * shows either a HistoryAdapter built over the five rebuilt lists or the ad container when nothing
 * was produced. It then requests an interstitial.
 */
package com.lordevan;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.calc.FormulaUtils;
import app.calc.SymbolReplacer;
import rewards.EmptyAdCallback;

import com.lordevan.adapters.HistoryAdapter;
import com.lordevan.ads.AdManager;

import java.util.ArrayList;
import java.util.List;

public final class FxDataLoader implements Runnable {

    public final FxActivity activity;

    public FxDataLoader(FxActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final int action;

    @Override
    public void run() {
        FxActivity fxActivity = this.activity;
        switch(action) {
        case 0:
        try {
            // Fresh lists on every run, so a repeated load starts from empty lists instead of
            // appending to earlier results.
            fxActivity.expressions = new ArrayList<String>();
            fxActivity.variableNames = new ArrayList<String>();
            fxActivity.expressionNames = new ArrayList<String>();
            fxActivity.expressionTails = new ArrayList<String>();
            fxActivity.operatorTypes = new ArrayList<>();

            String s = fxActivity.formula;
            String f;

            // Any occurrence of 'pi', even inside a longer word, sets usesPi; nothing here clears
            // it again.
            if (s.contains("pi")) {
                fxActivity.usesPi = true;
            }

            // f holds the whole formula with function names replaced and is used by code '0',
            // while code 'v' works on a slice of the raw formula.
            f = FxActivity.replaceFunctionNames(s);
            // Each code is dispatched on its first character; empty codes and unlisted leading
            // characters add nothing.
            String[] stringsArray = fxActivity.formulaText.split(";");

            // Built before the loop but only used at the end, when positive is set.
            String description = fxActivity.buildDescription(fxActivity.plusPrefix);

            for (int i = 0; i < stringsArray.length; i++) {
                String t = stringsArray[i];
                if (t != null && !t.isEmpty()) {
                    char c = t.charAt(0);
                    switch (c) {
                        case 'v':
                            // A broken range only skips this entry
                            try {
                                // Code 'v3,7' takes formula.substring(3, 8), characters 3 through
                                // 7 inclusive; 'v3' takes everything from index 3 to the end.
                                String substring = t.substring(1);
                                int pos = substring.indexOf(",");
                                if (pos > -1) {
                                    int start = Integer.parseInt(substring.substring(0, pos));
                                    int end = Integer.parseInt(substring.substring(pos + 1));

                                    s = fxActivity.formula.substring(start, end + 1);
                                } else {
                                    int start = Integer.parseInt(substring);
                                    s = fxActivity.formula.substring(start);
                                }

                                fxActivity.parseExpressions(FxActivity.replaceFunctionNames(s));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case '!':
                            // Codes '!', '*', '#' and '$' each insert a fixed section heading that
                            // starts with a newline.
                            fxActivity.addExpression("\nFor Direct Current :");
                            break;
                        case '*':
                            fxActivity.addExpression("\nFor Single Phase :");
                            break;
                        case '#':
                            fxActivity.addExpression("\nFor Double Phase :");
                            break;
                        case '$':
                            fxActivity.addExpression("\nFor Three Phase :");
                            break;
                        case '&':
                            // For '&' and '?', the text after the code character becomes the
                            // labelled name, so '&d' adds a newline followed by 'd=Duration in
                            // Days'.
                            fxActivity.addExpression("\n" + t.substring(1) + "=Duration in Days");
                            break;
                        case '?':
                            fxActivity.addExpression("\n" + t.substring(1) + "=Duration in Months");
                            break;
                        case 'f':
                            String[] split2;
                            if (t.startsWith("f")) {
                                split2 = FxActivity.expandRange(t);
                            } else {
                                split2 = t.split(",");
                            }

                            for (int j = 0; j < split2.length; j++) {
                                String t1 = split2[j];
                                if (t1 == null || t1.isEmpty()) {
                                    continue;
                                }

                                // Each index names an entry in varFunctions. A non-numeric index
                                // throws here; that failure is not caught per entry, so it ends
                                // the rest of action 0 through the outer catch, and the UI pass
                                // still runs.
                                int cPos = Integer.parseInt(t1);
                                String cName = fxActivity.varFunctions.get(cPos);

                                // With plusPrefix set, the letters from FormulaUtils.indexToLetter
                                // for positions 0 to size-1 of varDescriptions go with
                                // descriptionNames to SymbolReplacer.replaceFunctions; a size of 0
                                // passes an empty letter list.
                                if (fxActivity.plusPrefix) {
                                    int size = fxActivity.varDescriptions.size();
                                    List<String> varNames = new ArrayList<String>();
                                    if (size != 0) {
                                        for (int k = 0; k < size; k++) {
                                            String var = FormulaUtils.indexToLetter(k);
                                            varNames.add(var);
                                        }
                                    }
                                    cName = SymbolReplacer.replaceFunctions(cName, varNames, fxActivity.descriptionNames);
                                }

                                // One stored function may hold several semicolon-separated
                                // expressions, and each becomes its own entry.
                                String[] ss = cName.split(";");
                                for (int k = 0; k < ss.length; k++) {
                                    String expression = ss[k];
                                    fxActivity.addExpression(expression);
                                }
                            }
                            break;
                        case '0':
                            fxActivity.parseExpressions(f);
                            break;
                        case '1':
                            // Code '1' adds the text after its first character unchanged.
                            String volt = t.substring(1);
                            fxActivity.addExpression(volt);
                            break;
                    }
                }
            }

            for (int j = 0; j < fxActivity.expressions.size(); j++) {
                String expression = fxActivity.expressions.get(j);
                try {
                    // An expression containing a space needs one extra '(' to the left of the
                    // slash before the left side counts as balanced.
                    int spaceOffset = expression.contains(" ") ? 1 : 0;
                    int pass = 0;
                    int rc;
                    int slash;
                    // Find the '/' whose left side has balanced parentheses
                    for (rc = 0; (pass == 0 || FxActivity.countChar(expression.substring(0, rc), '(')
                            != FxActivity.countChar(expression.substring(0, rc), ')') + spaceOffset)
                            && rc != -1; rc = rc + slash + 1, pass++) {
                        // Pass 0 searches the whole expression, while later passes search from rc
                        // up to the last character (excluded), and rc moves one past each slash
                        // found. For '(a/b)/c', pass 0 finds index 2 and rc becomes 3, but '(a/'
                        // is unbalanced. Pass 1 finds '/' at offset 2 in 'b)/', so rc becomes 6,
                        // '(a/b)/' balances, and parseVariable gets 5, the outer slash.
                        slash = (pass == 0 ? expression : expression.substring(rc, expression.length() - 1))
                                .indexOf("/");
                        // With no further slash, rc becomes -1 and the expression is handled as a
                        // constant.
                        if (slash == -1) {
                            rc = slash;
                            break;
                        }
                    }

                    if (rc == -1) {
                        fxActivity.parseConstant(j, expression);
                    } else {
                        fxActivity.parseVariable(rc - 1, j, expression);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With positive set, an empty entry is appended and its index goes to parseConstant
            // together with the description followed by ' : '.
            if (fxActivity.positive) {
                fxActivity.addExpression("");
                s = description + " : ";
                fxActivity.parseConstant(fxActivity.expressions.size() - 1, s);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

            // Posted even when parsing failed, so the UI pass still runs and hides the progress
            // bar.
            fxActivity.runOnUiThread(new FxDataLoader(fxActivity, 1));
        break;
        default:
            fxActivity.progressBar.setVisibility(View.GONE);
            // A null or empty list shows the ad container instead of the list.
            if (fxActivity.expressions != null && fxActivity.expressions.size() > 0) {
                fxActivity.recyclerView.setVisibility(View.VISIBLE);
                fxActivity.adContainer.setVisibility(View.GONE);
                fxActivity.recyclerView.setLayoutManager(new LinearLayoutManager(fxActivity, LinearLayoutManager.VERTICAL, false));
                HistoryAdapter adapter = new HistoryAdapter(fxActivity.expressions, fxActivity.expressionTails, fxActivity.operatorTypes, fxActivity.expressionNames, fxActivity.variableNames);
                fxActivity.recyclerView.setAdapter(adapter);
                fxActivity.recyclerView.setItemViewCacheSize(20);
            } else {
                fxActivity.recyclerView.setVisibility(View.GONE);
                fxActivity.adContainer.setVisibility(View.VISIBLE);
            }

            // Requested whether or not the list was shown.
            AdManager.getInstance(fxActivity).loadInterstitial(fxActivity, new EmptyAdCallback(15));
        break;
        }
    }
}
