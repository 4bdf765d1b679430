/*
 * Shows a formula's fx screen. onCreate reads the formula, display text, title and JSON lists of
 * variable descriptions, functions and units from the launching Intent. It strips one leading sign
 * from the display text, requests a banner when online, and starts an FxDataLoader thread with the
 * progress bar shown. parseExpressions splits a ";"-separated string into expressions;
 * parseVariable and parseConstant then rewrite one entry by index and append one item to each of
 * expressionTails, variableNames, operatorTypes and expressionNames. buildDescription renders the
 * "Where," legend and is the only place descriptionNames is assigned, which parseExpressions reads
 * when plusPrefix is set.
 */
package com.lordevan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calc.FormulaUtils;
import app.calc.SymbolReplacer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordevan.ads.AdManager;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FxActivity extends AppCompatActivity {
    /**
     * Apart from units, none of these lists is created in this class. The parse methods assume
     * expressions, expressionTails, variableNames, operatorTypes and expressionNames already
     * exist.
     */
    public ArrayList<String> expressions, expressionNames, expressionTails, variableNames, units;
    public ArrayList<Character> operatorTypes;
    public ImageView hiddenIcon, backButton;
    public TextView titleView;
    public LinearLayout adContainer;
    public RecyclerView recyclerView;
    public ArrayList<String> varDescriptions, varFunctions;
    public ProgressBar progressBar;
    public ArrayList<String> descriptionNames;
    /**
     * positive is true unless the display text began with "-". plusPrefix is set only when it
     * began with "+". usesPi adds the pi line to the legend.
     */
    public boolean positive = false, plusPrefix = false, usesPi = false;
    public static final int DEFAULT_INDEX = 0;
    public String title, formulaText, formula;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx);
        DeviceUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.primaryDarkColor));
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.pb);
        adContainer = findViewById(R.id.adContainer);
        ImageView w = findViewById(R.id.w);
        ImageView img_plus = findViewById(R.id.img_plus);
        backButton = findViewById(R.id.backButton);
        hiddenIcon = findViewById(R.id.hiddenIcon);
        titleView = findViewById(R.id.title);
        hiddenIcon.setVisibility(View.GONE);
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity decides between hiding the network ad container and requesting a banner.
        boolean connected = connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();

        if (!connected) {
            findViewById(R.id.adContainerNetwork).setVisibility(View.GONE);
        } else {
            AdManager.getInstance(this).loadBanner(
                    findViewById(R.id.adContainer2),
                    findViewById(R.id.ad_view_container),
                    findViewById(R.id.shimmerBannerAd),
                    DEFAULT_INDEX != 0
            );
        }

        // Load from Intent
        Intent intent = getIntent();
        formula = intent.getStringExtra("f");
        formulaText = intent.getStringExtra("fx");
        title = intent.getStringExtra("title");

        // For example, the title "Ohm" becomes "Ohm - fx" and an empty title becomes "fx". A
        // missing title extra makes title null, and isEmpty throws.
        title += (title.isEmpty() ? "" : " - ") + "fx";
        titleView.setText(title);

        // Only one leading sign is stripped. "-x" gives "x" with positive false; "+x" gives "x"
        // with plusPrefix and positive both true.
        if (formulaText.startsWith("-")) {
            formulaText = formulaText.substring(DEFAULT_INDEX + 1);
            positive = DEFAULT_INDEX != 0;
        } else {
            if (formulaText.startsWith("+")) {
                formulaText = formulaText.substring(DEFAULT_INDEX + 1);
                plusPrefix = DEFAULT_INDEX == 0;
            }
            positive = DEFAULT_INDEX == 0;
        }

        // A display text that was only a sign, such as "-", becomes "0" here.
        if (formulaText.isEmpty()) formulaText = "0";

        // The anonymous TypeToken subclass keeps the generic List<String> type so Gson can read
        // each JSON array string.
        Type listType = new TypeToken<List<String>>() {
        }.getType();

        Gson gson = new Gson();
        varDescriptions = (ArrayList) gson.fromJson(intent.getStringExtra("varDescLis"), listType);
        varFunctions = (ArrayList) gson.fromJson(intent.getStringExtra("varFunLis"), listType);
        units = (ArrayList) gson.fromJson(intent.getStringExtra("units"), listType);

        progressBar.setVisibility(View.VISIBLE);

        // The loader runs on a new thread, so onCreate returns without waiting for it.
        new Thread(new FxDataLoader(this, DEFAULT_INDEX)).start();

        backButton.setOnClickListener(new ClickDispatcher(5, this));

    }

    /**
     * Counts matches one character at a time; countChar("a;b;c", ';') returns 2. A null str throws
     * inside the try, is caught, and yields 0.
     */
    public static int countChar(String str, char value) {
        int count = 0;
        try {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == value) count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Drops the first character, then splits on ",". With two or more fields, the first two are
     * inclusive integer bounds and the rest are appended after them. For example, "(1,3,x" splits
     * to [1,3,x] and returns [1,2,3,x] from an array of size 3 + 3 - 2 = 4. With one field, the
     * split array is returned as is, but the field must still parse as an int.
     */
    public static String[] expandRange(String varRangeVal) {
        String[] split = varRangeVal.substring(1).split(",");
        int min = Integer.parseInt(split[0]);
        String[] subSplit;
        if (split.length > 1) {
            int max = Integer.parseInt(split[1]);
            int count = max - min + 1;
            subSplit = new String[count + split.length - 2];
            for (int i = min; i <= max; i++) {
                subSplit[i - min] = String.valueOf(i);
            }
            if (split.length > 2) {
                for (int k = DEFAULT_INDEX; k < split.length - 2; k++) {
                    subSplit[count + k] = split[k + 2];
                }
            }
        } else subSplit = split;

        return subSplit;
    }

    public final void parseExpressions(String expressionExecor) {

        // When plusPrefix is set, each variable description index gets a name from
        // FormulaUtils.indexToLetter. These names go to SymbolReplacer.replaceFunctions with
        // descriptionNames before splitting.
        if (this.plusPrefix) {
            int ii = this.varDescriptions.size();
            ArrayList<String> varLis = new ArrayList<>();
            if (ii != 0) {
                for (int i = DEFAULT_INDEX; i < ii; i++) {
                    varLis.add(FormulaUtils.indexToLetter(i));
                }
            }
            expressionExecor = SymbolReplacer.replaceFunctions(expressionExecor, varLis, descriptionNames);
        }
        for (String ease :
                expressionExecor.split(";")) {
            // Empty segments, such as from ";;" or a leading ";", are skipped. String.split
            // already drops trailing empty ones, so "a=1;;b=2;" adds two expressions.
            if (ease == null || ease.isEmpty()) continue;
            addExpression(ease);
        }
    }

    /**
     * condition has the form "name=value<sep>tail", with equalToConstantVal at the separator. A
     * space in value marks a dynamic variable: the text before the space is its name and the next
     * character is its operator type. For the "(" type the tail loses its last character, a
     * closing bracket. Each call adds one entry to variableNames, operatorTypes, expressionTails
     * and expressionNames, keeping the lists aligned by index. If the name substring throws, the
     * dynamic branch skips that one add and the lists drift apart. Without a "=" the name is
     * empty.
     */
    public final void parseVariable(int equalToConstantVal, int index, String condition) {
        String cstStr = condition.substring(DEFAULT_INDEX, equalToConstantVal);
        String constantVariableVal = condition.substring(equalToConstantVal + 1);
        try {
            int equalToFunctionVal = cstStr.indexOf("=");
            String val = cstStr.substring(equalToFunctionVal + 1);
            boolean dynamic = val.contains(" ");
            if (dynamic) {
                int typeVal = val.indexOf(" ");
                try {
                    this.variableNames.add(val.substring(DEFAULT_INDEX, typeVal));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                char type = val.charAt(typeVal + 1);
                this.operatorTypes.add(type);
                if (type == '(') {
                    constantVariableVal = constantVariableVal.substring(DEFAULT_INDEX, constantVariableVal.length() - 1);
                }
                // For example, cstStr "R=k +a=b" gives val "k +a=b", variable name "k" and type
                // '+'. val then becomes "a = b", and "R" is later added as the expression name.
                val = val.substring(typeVal + 2).replace("=", " = ");
                expressions.set(index, val);
            } else {
                expressions.set(index, val);
                variableNames.add("");
                // Plain entries are tagged '1', constants '0' by parseConstant, and dynamic
                // entries get the character after the space.
                operatorTypes.add('1');
            }
            this.expressionTails.add(constantVariableVal);
            expressionNames.add(cstStr.substring(DEFAULT_INDEX, Math.max(equalToFunctionVal, DEFAULT_INDEX)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites the entry with spaced equals signs, so "g=9.8" becomes "g = 9.8". It appends empty
     * placeholders with type '0' so the parallel lists stay aligned with parseVariable's entries.
     */
    public final void parseConstant(int index, String expression) {
        try {
            expression = expression.replace("=", " = ");
            expressions.set(index, expression);
            expressionTails.add("");
            variableNames.add("");
            operatorTypes.add('0');
            expressionNames.add("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only appends the raw text. parseVariable and parseConstant later overwrite it through
     * expressions.set, so the index must already exist.
     */
    public final void addExpression(String expression) {
        expressions.add(expression);
    }


    /**
     * Resets descriptionNames on every call. With function true, the header is the text after the
     * first "-" in the description, or indexToLetter(i) when there is none. For example,
     * "Voltage-V" with unit "volt" renders "V = Voltage-V(In Unit:volt )". Empty descriptions add
     * no line, but in function mode they still add a header so descriptionNames stays
     * index-aligned with varDescriptions.
     */
    public final String buildDescription(boolean function) {
        descriptionNames = new ArrayList<>();
        StringBuilder builder = new StringBuilder("\nWhere,\n");
        if (usesPi) {
            String str = "\uD835\uDF0B = (22/7) OR (180\u00B0 in degree for angle Calculation);\n\n";
            builder.append(str);
        }
        for (int i = 0; i < varDescriptions.size(); i++) {
            String header;
            String description = (String) varDescriptions.get(i);
            if (function) {
                if (!description.isEmpty()) {
                    int splitIndex = description.indexOf("-");
                    if (splitIndex != -1) {
                        header = description.substring(splitIndex + 1);
                    } else {
                        header = FormulaUtils.indexToLetter(i);
                    }
                } else {
                    header = FormulaUtils.indexToLetter(i);
                }
                descriptionNames.add(header);
            } else header = FormulaUtils.indexToLetter(i);

            if (!description.isEmpty()) {
                builder.append(header);
                builder.append(" = ");
                builder.append(description);

                // A unit of "-1" suppresses the unit suffix. units must hold at least as many
                // entries as varDescriptions.
                if (!(((String) units.get(i)).equals("-1"))) {
                    builder.append("(In Unit:" + units.get(i) + " )");
                }
                builder.append(";\n\n");
            }
        }
        return builder.toString();
    }

    /**
     * Applies each replaceAll in array order, so "sqrt(x)+asin(y)" becomes "√(x)+sin⁻¹(y)". "pi"
     * is replaced wherever it occurs, including inside longer words.
     */
    public static String replaceFunctionNames(String description) {
        String[] fn = new String[]{"asin", "acos", "atan", "sqrt", "pi"};
        String[] s = new String[]{"sin\u207B\u00B9", "cos\u207B\u00B9", "tan\u207B\u00B9", "\u221A", "\uD835\uDF0B"};
        DecimalFormat decimalFormat = FormulaUtils.formatter8;
        for (int i = DEFAULT_INDEX; i < fn.length; i++) {
            description = description.replaceAll(fn[i], s[i]);
        }
        return description;
    }

}
