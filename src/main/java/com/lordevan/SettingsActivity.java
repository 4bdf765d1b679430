/*
 * Builds the settings screen and runs its actions. onCreate binds the views, reads stored
 * preferences through PM, loads a banner ad only when a network connection is active, and decides
 * whether to show a plan notice. It then leaves the list hidden behind a progress bar and starts
 * RowLoadTask on a new thread. The action methods each open another screen or an external intent;
 * those that use intents log and show a toast when no app can handle them.
 */
package com.lordevan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordevan.ads.AdManager;
import com.lordevan.ads.PM;

import app.kwh.support.SupportHelper;
import app.util.ErrorLogger;
import session.AppSession;
import account.UserAccount;

public class SettingsActivity extends TemplateActivity {
    public static final int DEFAULT_FLAGS;
    public ImageView headerIcon;
    public ProgressBar loadingBar;
    public RecyclerView recyclerView;
    public TextView noticeView;
    public TextView titleView;
    public Boolean adsAllowed;
    public SupportHelper helper;

    /**
     * Goes on only with an active network and a signed-in AppSession account whose token is not
     * empty; otherwise it shows the settings_login_needed toast.
     */
    public final void rateApp() {
        SupportHelper supportHelper = new SupportHelper();
        UserAccount current = AppSession.userAccount;
        if (!SupportHelper.isNetworkConnected(this) || current == null || TextUtils.isEmpty(current.token)) {
            Toast.makeText(this, R.string.settings_login_needed, Toast.LENGTH_SHORT).show();
        } else {
            RecreateTask task = new RecreateTask(supportHelper, 19, this);
            com.google.android.gms.internal.play_billing.F_2.o(this, task);
        }
    }

    public final void shareApp() {
        try {
            this.startActivity(SupportHelper.createFeedbackIntent(this));
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(this, "SettingsActivity", e);
            Toast.makeText(this, R.string.settings_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }

    public final void contactSupport() {
        try {
            String appName = this.getString(R.string.app_name);
            this.startActivity(SupportHelper.createErrorReportIntent(appName));
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(this, "SettingsActivity", e);
            Toast.makeText(this, R.string.settings_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }

    public final void openMoreApps() {
        try {
            this.startActivity(SupportHelper.createSuggestIntent());
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(this, "SettingsActivity", e);
            Toast.makeText(this, R.string.settings_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes url and title extras, which UrlOpenActivity.loadUrlFromIntent reads; the title
     * appears in that screen's header.
     */
    public final void openTermsPage() {
        Intent intent = new Intent(this, UrlOpenActivity.class);
        String url = this.getResources().getString(R.string.policy_link);
        intent.putExtra("url", url);
        String title = this.getResources().getString(R.string.privacy_policy);
        intent.putExtra("title", title);
        this.startActivity(intent);
    }

    public final void openPrivacyPage() {
        Intent intent = new Intent(this, UrlOpenActivity.class);
        String url = this.getResources().getString(R.string.terms_and_conditions_url);
        intent.putExtra("url", url);
        String title = this.getResources().getString(R.string.terms_and_conditions);
        intent.putExtra("title", title);
        this.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_settings);
        DeviceUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.status_bar_light));
        this.helper = new SupportHelper();
        this.titleView = this.findViewById(R.id.tv_title);
        this.noticeView = this.findViewById(R.id.settings_notice);
        this.recyclerView = this.findViewById(R.id.settings_list);
        this.loadingBar = this.findViewById(R.id.progressBar);
        this.titleView.setText(R.string.settings_title);
        this.headerIcon = this.findViewById(R.id.iv_back);
        int i = 0;
        String adsKey = this.getString(R.string.pref_iap_enabled);
        // PM.readInt is given 0 and the key; adsAllowed is true only when the stored value comes
        // back as 0.
        this.adsAllowed = PM.readInt(i, this, adsKey) == 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService("connectivity");
        i = 0;
        // No active network, or one that is not connected, counts as offline and hides the whole
        // banner area instead of leaving an empty slot.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            NetworkInfo currentNetwork = connectivityManager.getActiveNetworkInfo();
            if (currentNetwork.isConnected()) {
                i = 1;
            }
        }
        if (i == 0) {
            this.findViewById(R.id.settings_banner_area).setVisibility(View.GONE);
        } else {
            AdManager adManager = AdManager.getInstance(this);
            ShimmerFrameLayout shimmerFrameLayout = this.findViewById(R.id.settings_shimmer_banner);
            FrameLayout frameLayout = this.findViewById(R.id.settings_ad_view_container);
            View view = this.findViewById(R.id.settings_banner_root);
            // loadBanner receives false together with the banner root, its ad container and the
            // shimmer placeholder.
            boolean showShimmerOnly = false;
            adManager.loadBanner(view, frameLayout, shimmerFrameLayout, showShimmerOnly);
        }
        this.headerIcon.setOnClickListener(new ClickDispatcher(7, this));
        // DeferredTask kind 0 later hides this bar and shows the list.
        this.loadingBar.setVisibility(0);
        this.recyclerView.setVisibility(8);
        String noticeKey = this.getString(R.string.pref_plan_days);
        // The notice appears only when the plan-days value is not zero and the show-notice flag is
        // set. flagEnabled also needs a non-zero one-time-buy value and an elapsed rate period.
        // For example, plan days 30, notice on and one-time-buy 0 show the notice with flagEnabled
        // false.
        if (PM.readInt(0, this, noticeKey) != 0 && PM.readBoolean(this.getString(R.string.pref_show_plan_notice), this)) {
            this.noticeView.setVisibility(0);
            boolean rateElapsed = SupportHelper.isRatePeriodElapsed(this);
            TextView notice = this.noticeView;
            boolean flagEnabled = true;
            String flagKey = this.getString(R.string.pref_one_time_buy);
            if (PM.readInt(0, this, flagKey) == 0 || !rateElapsed) {
                flagEnabled = false;
            }
            String html = SupportHelper.buildRemainingTimeHtml(rateElapsed, this, flagEnabled);
            Spanned spanned = Html.fromHtml(html);
            notice.setText(spanned);
        } else {
            this.noticeView.setVisibility(8);
        }
        // List rows are prepared off the main thread once all the views above are set up.
        new Thread(new RowLoadTask(3, this)).start();
    }
    static {
        DEFAULT_FLAGS = 0;
    }
}
