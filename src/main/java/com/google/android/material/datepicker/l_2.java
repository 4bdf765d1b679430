package com.google.android.material.datepicker;

import android.view.View;

/**
 * Click dispatcher shared by several screens: {@code new l_2(case, owner)}.
 * Cases: 4 CalculatorListFragment2 back, 5 FxActivity back, 6 CalculatorListFragment search icon,
 * 7 SettingsActivity header icon, 8 UrlOpenActivity close, 9 CategoryHolder expand, 10 DialogActionListener help.
 */
public final class l_2 implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public l_2(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 10: {
                // DialogActionListener tips dialog help card: the Play Store subscriptions page, where a plan is cancelled.
                android.content.Context context = (android.content.Context) this.owner;
                context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://play.google.com/store/account/subscriptions")));
                break;
            }
            case 4:
                // CalculatorListFragment2 back
                ((androidx.fragment.app.Fragment) this.owner).requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case 6: {
                // CalculatorListFragment back: hide the keyboard first
                com.lordevan.CalculatorListFragment fragment = (com.lordevan.CalculatorListFragment) this.owner;
                ((android.view.inputmethod.InputMethodManager) fragment.requireActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                fragment.requireActivity().getSupportFragmentManager().popBackStack();
                break;
            }
            case 9: {
                // Expands or collapses the category's tile list, as the settings cards do.
                com.lordevan.adapters.CategoryHolder holder = (com.lordevan.adapters.CategoryHolder) this.owner;
                View list = holder.list;
                if (list.getVisibility() == View.VISIBLE) {
                    holder.expandIcon.animate().rotation(0.0f).start();
                    list.startAnimation(new com.lordevan.adapters.ExpandCollapseAnimation(list, list.getMeasuredHeight(), 1));
                } else {
                    holder.expandIcon.animate().rotation(180.0f).start();
                    list.measure(View.MeasureSpec.makeMeasureSpec(((View) list.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int measuredHeight = list.getMeasuredHeight();
                    list.getLayoutParams().height = 1;
                    list.setVisibility(View.VISIBLE);
                    list.startAnimation(new com.lordevan.adapters.ExpandCollapseAnimation(list, measuredHeight, 0));
                }
                break;
            }
            case 8:
                ((com.lordevan.UrlOpenActivity) this.owner).finish();
                break;
            case 5: {
                // FxActivity back: the interstitial preloaded by FxDataLoader, then close the screen.
                com.lordevan.FxActivity fxActivity = (com.lordevan.FxActivity) this.owner;
                com.lordevan.ads.AdManager.getInstance(fxActivity).showInterstitial(fxActivity, fxActivity::finish);
                break;
            }
            case 7:
                // SettingsActivity header back icon.
                new com.lordevan.SettingsClickListener((com.lordevan.SettingsActivity) this.owner).refresh();
                break;
            default:
                break;
        }
    }
}
