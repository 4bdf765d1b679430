/*
 * Click listener for HistoryActivity whose behaviour depends on action. Code 0 shows an
 * interstitial through AdManager, with a HistoryCloseCallback that finishes the activity when its
 * refresh is called. Any other code opens a popup built from fx_menu, anchored on clearButton, and
 * routes item clicks to a HistoryMenuListener of kind 1, which handles the clear item.
 */
package com.lordevan;

import android.view.View;
import android.widget.PopupMenu;

import com.lordevan.ads.AdManager;

public final class HistoryClickListener implements View.OnClickListener {

    public final HistoryActivity activity;

    public HistoryClickListener(HistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final int action;

    @Override
    public void onClick(View view) {
        HistoryActivity histActivity = this.activity;
        switch(action) {
            case 0:
                AdManager.getInstance(histActivity).showInterstitial(histActivity, new HistoryCloseCallback(histActivity));
                break;
            default:
                PopupMenu popupMenu = new PopupMenu(histActivity, histActivity.clearButton);
                popupMenu.getMenuInflater().inflate(R.menu.fx_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new HistoryMenuListener(histActivity, 1));
                popupMenu.show();
                break;
        }
    }
}
