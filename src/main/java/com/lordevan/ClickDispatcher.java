package com.lordevan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.lordevan.adapters.CategoryHolder;
import com.lordevan.adapters.ExpandCollapseAnimation;
import com.lordevan.ads.AdManager;

/**
 * Click dispatcher shared by several screens: {@code new ClickDispatcher(case, owner)}.
 * Cases: 4 CalculatorListFragment2 back, 5 FxActivity back, 6 CalculatorListFragment search icon,
 * 7 SettingsActivity header icon, 8 UrlOpenActivity close, 9 CategoryHolder expand, 10 DialogActionListener help.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public ClickDispatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 10: {
                // DialogActionListener tips dialog help card: the Play Store subscriptions page, where a plan is cancelled.
                Context context = (Context) this.owner;
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")));
                break;
            }
            case 4:
                // CalculatorListFragment2 back
                ((Fragment) this.owner).requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case 6: {
                // CalculatorListFragment back: hide the keyboard first
                CalculatorListFragment fragment = (CalculatorListFragment) this.owner;
                ((InputMethodManager) fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                fragment.requireActivity().getSupportFragmentManager().popBackStack();
                break;
            }
            case 9: {
                // Expands or collapses the category's tile list, as the settings cards do.
                CategoryHolder holder = (CategoryHolder) this.owner;
                View list = holder.list;
                if (list.getVisibility() == View.VISIBLE) {
                    // Collapse starts from the list's current measured height and uses mode 1.
                    holder.expandIcon.animate().rotation(0.0f).start();
                    list.startAnimation(new ExpandCollapseAnimation(list, list.getMeasuredHeight(), 1));
                } else {
                    holder.expandIcon.animate().rotation(180.0f).start();
                    // While hidden, the list is measured at its parent's width with unbounded
                    // height, which gives the full height to expand to.
                    list.measure(View.MeasureSpec.makeMeasureSpec(((View) list.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int measuredHeight = list.getMeasuredHeight();
                    // The list starts at 1 pixel before it is shown, so it grows from closed.
                    list.getLayoutParams().height = 1;
                    list.setVisibility(View.VISIBLE);
                    // Mode 0 expands toward the height measured above.
                    list.startAnimation(new ExpandCollapseAnimation(list, measuredHeight, 0));
                }
                break;
            }
            case 8:
                ((UrlOpenActivity) this.owner).finish();
                break;
            case 5: {
                // FxActivity back: the interstitial preloaded by FxDataLoader, then close the screen.
                FxActivity fxActivity = (FxActivity) this.owner;
                // finish is passed as the callback, so the screen closes after the ad step rather
                // than before it.
                AdManager.getInstance(fxActivity).showInterstitial(fxActivity, fxActivity::finish);
                break;
            }
            case 7:
                // SettingsActivity header back icon.
                new SettingsClickListener((SettingsActivity) this.owner).refresh();
                break;
            default:
                break;
        }
    }
}
