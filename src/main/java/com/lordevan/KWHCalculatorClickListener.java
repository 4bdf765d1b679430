package com.lordevan;

import app.stamp.LocalStampDatabase;
import app.kwh.support.SupportHelper;
import app.util.ErrorLogger;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.view.GravityCompat;

import com.lordevan.ads.PM;

/**
 * Click handler for the drawer and toolbar items, with the action picked by actionId. Unknown ids
 * share the app.
 */
public final class KWHCalculatorClickListener implements View.OnClickListener {
    public final int actionId;
    public final KWHCalculator activity;

    public KWHCalculatorClickListener(KWHCalculator activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KWHCalculator kwhCalculator = this.activity;
        switch (actionId) {
            case 0: {
                int i = KWHCalculator.DEFAULT_FLAG;
                View currentFocus = kwhCalculator.getCurrentFocus();
                // The keyboard is hidden and focus cleared before the drawer moves, so the IME
                // does not stay over it.
                if (currentFocus != null) {
                    ((InputMethodManager) kwhCalculator.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    currentFocus.clearFocus();
                }
                // This toggles the drawer: it closes if already open, otherwise it opens.
                if (kwhCalculator.drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    kwhCalculator.drawerLayout.closeDrawer(GravityCompat.START);
                    return;
                } else {
                    kwhCalculator.drawerLayout.openDrawer(GravityCompat.START);
                    return;
                }
            }
            case 1:
                kwhCalculator.helper.addFragmentOnce(CalculatorListFragment.newInstance(new Bundle()), kwhCalculator);
                return;
            case 2:
                kwhCalculator.helper.addFragmentOnce(CalculatorListFragment.newInstance(new Bundle()), kwhCalculator);
                return;
            case 3: {
                int i = KWHCalculator.DEFAULT_FLAG;
                // The flag is written before the stamp rows are reset and the activity is
                // recreated, so the recreated activity already sees it.
                PM.writeBoolean(kwhCalculator.getString(R.string.share_frag_share), true, kwhCalculator);
                kwhCalculator.helper.getClass();
                // Column l is cleared on every stamp row in one statement.
                LocalStampDatabase.getInstance(kwhCalculator).getWritableDatabase().execSQL("UPDATE google_app_measurement_local_stamp SET l = 0");
                kwhCalculator.closeDrawer();
                // recreate rebuilds the activity so the list reloads with the reset rows.
                kwhCalculator.recreate();
                return;
            }
            case 4: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                SupportHelper helper = kwhCalculator.helper;
                helper.getClass();
                SupportHelper.rateApp(kwhCalculator, kwhCalculator.getPackageName());
                return;
            }
            case 5: {
                int i = KWHCalculator.DEFAULT_FLAG;
                Bundle bundle = kwhCalculator.buildLikeListBundle();
                kwhCalculator.helper.addFragmentOnce(CalculatorListFragment.newInstance(bundle), kwhCalculator);
                return;
            }
            case 6: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.showSearchDialog();
                return;
            }
            case 7: {
                Intent intent = new Intent(kwhCalculator, SettingsActivity.class);
                kwhCalculator.helper.getClass();
                kwhCalculator.startActivity(intent);
                return;
            }
            case 8:
                // This only arms action 9. Nothing else happens until that click.
                kwhCalculator.isSubscribed = true;
                return;
            case 9:
                // It runs at most once: it needs the armed flag, and it sets share_frag_share
                // before clearing stamps, so later clicks skip it.
                if (kwhCalculator.isSubscribed && !PM.readBoolean(kwhCalculator.getString(R.string.share_frag_share), kwhCalculator)) {
                    kwhCalculator.closeDrawer();
                    PM.writeBoolean(kwhCalculator.getString(R.string.share_frag_share), true, kwhCalculator);
                    kwhCalculator.helper.getClass();
                    SupportHelper.clearStampsAndOpen(kwhCalculator, null);
                }
                return;
            case 10: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                Bundle bundle = kwhCalculator.buildLikeListBundle();
                kwhCalculator.helper.addFragmentOnce(CalculatorListFragment.newInstance(bundle), kwhCalculator);
                return;
            }
            case 11: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                try {
                    kwhCalculator.helper.getClass();
                    kwhCalculator.startActivity(SupportHelper.createFeedbackIntent(kwhCalculator));
                    return;
                } catch (ActivityNotFoundException e) {
                    ErrorLogger.log(kwhCalculator, "KWHCalculator", e);
                    Toast.makeText(kwhCalculator, R.string.rec_frag, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 12: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                try {
                    SupportHelper helper = kwhCalculator.helper;
                    String payload = kwhCalculator.getString(R.string.point_imply);
                    helper.getClass();
                    kwhCalculator.startActivity(SupportHelper.createErrorReportIntent(payload));
                    return;
                } catch (ActivityNotFoundException e) {
                    ErrorLogger.log(kwhCalculator, "KWHCalculator", e);
                    Toast.makeText(kwhCalculator, R.string.rec_frag, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 13: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                try {
                    SupportHelper helper = kwhCalculator.helper;
                    helper.getClass();
                    kwhCalculator.startActivity(SupportHelper.createSuggestIntent());
                    return;
                } catch (ActivityNotFoundException e) {
                    ErrorLogger.log(kwhCalculator, "KWHCalculator", e);
                    Toast.makeText(kwhCalculator, R.string.rec_frag, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 14: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                Intent settingIntent = new Intent(kwhCalculator, SettingsActivity.class);
                kwhCalculator.helper.getClass();
                kwhCalculator.startActivity(settingIntent);
                return;
            }
            case 15: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                Intent historyIntent = new Intent(kwhCalculator, HistoryActivity.class);
                kwhCalculator.startActivity(historyIntent);
                return;
            }
            case 16: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                // A toast replaces the dialog when there are no groups or the default group is
                // active.
                if (kwhCalculator.groups.isEmpty() || kwhCalculator.isDefaultGroup()) {
                    Toast.makeText(kwhCalculator, R.string.not_dialog, Toast.LENGTH_SHORT).show();
                } else {
                    // isAdShown is reset before the call, and the call's result then overwrites
                    // it, so a stale value is never kept.
                    kwhCalculator.isAdShown = false;
                    kwhCalculator.isAdShown = kwhCalculator.helper.showNetworkDialog(kwhCalculator, null, false, true);
                }
                return;
            }
            case 17: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                kwhCalculator.showSearchDialog();
                return;
            }
            default: {
                int i = KWHCalculator.DEFAULT_FLAG;
                kwhCalculator.closeDrawer();
                SupportHelper helper = kwhCalculator.helper;
                helper.getClass();
                SupportHelper.shareApp(kwhCalculator, kwhCalculator.getPackageName());
                return;
            }
        }
    }
}
