/*
 * Works out how many grid spans each list position takes. The position is mapped through the input
 * adapter's DataIndexMap into the activity's calca.items. The spec found there then sets the width
 * through its kind, level, index and visible flag, checked in a fixed order.
 */
package com.lordevan;

import android.util.Log;

import app.config.ConfigSpec;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.ErrorLogger;

import java.util.Map;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final KWH activity;

    public GridSpanSizeLookup(KWH activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int i) {
        KWH kwh = this.activity;
        Map<Integer, Boolean> integerBooleanMap = kwh.inputAdapter.InvisibleMap;
        try {
            if (i >= 2 && i <= 20) {
                Log.i(KWH.TAG, "getSpanSize: ");
            }
            ConfigSpec configSpec = (ConfigSpec)kwh.calca.items.get(kwh.inputAdapter.DataIndexMap.get(i));
            int lvl = configSpec.level;
            // The invisible state is only checked when the map has entries. A hidden position gets
            // 0 spans before any other rule applies.
            if(kwh.inputAdapter.InvisibleMap.size()>0){
                if(kwh.inputAdapter.getInvisibleState(i)){
                    return 0;
                }
            }
            if (configSpec.kind == 23 | configSpec.kind == 20) {
                return 0;
            }
            // A nonzero level is returned as is, so it wins over the rules below; e.g. kind 17
            // with level 1 gives 1, not 0.
            if (lvl != 0) {
                return lvl;
            }
            // While a function is active, a visible spec whose index is not -1 widens to 3.
            if (kwh.inputAdapter.isFunctionActive) {
                if (configSpec.index != -1 && configSpec.visible) {
                    return 3;
                }
            }
            if (configSpec.kind == 17) {
                return 0;
            }
            return 2;
        } catch (Exception e4) {
            ErrorLogger.logError(kwh, "KWH", e4);
            if (i >= 2 && i <= 20) {
                Log.i(KWH.TAG, "getSpanSize: ");
            }
            return 2;
        }
    }
}
