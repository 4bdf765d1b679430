/*
 * Maps a clicked settings row position to an action on the owning SettingsActivity, and finishes
 * that activity when refresh is called. There are two position tables. With adsAllowed set,
 * positions 0 to 9 are used. Otherwise 0 still opens history, 1 and 2 do nothing, and the
 * remaining actions sit two positions later, at 3 to 11.
 */
package com.lordevan;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lordevan.ads.AdCallback;

import app.kwh.support.SupportHelper;

/**
 * Handles item clicks for the {@link SettingsActivity}.
 */

public final class SettingsClickListener implements AdCallback {
    public final SettingsActivity activity;

    /**
     * Constructor for {@link SettingsClickListener}.
     *
     * @param activity The settings screen that owns the list.
     */
    public SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the click on the item at the given position. The positions differ
     * depending on whether {@code adsAllowed} is set.
     *
     * @param view The clicked view.
     * @param id   The position of the clicked item.
     */
    public void onItemClick(View view, int id) {
        SettingsActivity context = this.activity;
        Intent intent;
        // Example: position 5 contacts support when adsAllowed is true, but shares through
        // SupportHelper when it is false.
        if (context.adsAllowed) {
            switch (id) {
                case 0:
                    intent = new Intent(context, HistoryActivity.class);
                    context.startActivity(intent);
                    break;
                case 1:
                    // Rating and sharing each exist twice: the activity's own method and the
                    // SupportHelper call with the package name.
                    context.rateApp();
                    break;
                case 2: {
                    String packageName = context.getPackageName();
                    SupportHelper.rateApp(context, packageName);
                    break;
                }
                case 3: {
                    String packageName2 = context.getPackageName();
                    SupportHelper.shareApp(context, packageName2);
                    break;
                }
                case 4:
                    context.shareApp();
                    break;
                case 5:
                    context.contactSupport();
                    break;
                case 6:
                    context.openMoreApps();
                    break;
                case 7:
                    context.openTermsPage();
                    break;
                case 8:
                    context.openPrivacyPage();
                    break;
                case 9:
                    // Duration 1 equals Toast.LENGTH_LONG; the version code and name shown are
                    // hard-coded.
                    Toast.makeText(context, ("current Version:" + 23) + ", Version Name:" + "1.0422", 1).show();
                    break;
                // Any other position, including negatives, is ignored.
                default:
                    break;
            }
        } else {
            // Positions 1 and 2 fall to default here and do nothing.
            switch (id) {
                case 0:
                    intent = new Intent(context, HistoryActivity.class);
                    context.startActivity(intent);
                    break;
                case 3:
                    context.rateApp();
                    break;
                case 4: {
                    String packageName = context.getPackageName();
                    SupportHelper.rateApp(context, packageName);
                    break;
                }
                case 5: {
                    String packageName2 = context.getPackageName();
                    SupportHelper.shareApp(context, packageName2);
                    break;
                }
                case 6:
                    context.shareApp();
                    break;
                case 7:
                    context.contactSupport();
                    break;
                case 8:
                    context.openMoreApps();
                    break;
                case 9:
                    context.openTermsPage();
                    break;
                case 10:
                    context.openPrivacyPage();
                    break;
                case 11:
                    Toast.makeText(context, ("current Version:" + 23) + ", Version Name:" + "1.0422", 1).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Finishes the settings screen (also the header back icon, ClickDispatcher case 7).
     */
    @Override
    public void refresh() {
        int DEFAULT_FLAGS = SettingsActivity.DEFAULT_FLAGS;

        // Finishing the activity is the whole effect of this callback; no data is reloaded.
        activity.finish();

    }
}
