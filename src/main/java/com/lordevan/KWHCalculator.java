/*
 * Main screen that lists calculator groups from the local stamp database through a
 * CategoryAdapter, with a navigation drawer, search bar, banner ad and update check. onCreate
 * binds views and listeners, starts two background KWHCalculatorTask threads and calls loadData.
 * onStart and onResume call loadData again only while the shared PM.reloadCount is below 1, and
 * onPause resets that count. loadData reads the groups table and uses PM.dataLoadState to pick
 * between rows, empty view and spinner, and to decide whether checkForUpdate may start a
 * DataLoadTask download. saveData rewrites the tables from an FData response and broadcasts
 * ACTION_UPDATE_VIEW, which updateReceiver hears while the screen is started.
 */
package com.lordevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lordevan.adapters.CategoryAdapter;
import com.lordevan.ads.AdManager;
import com.lordevan.ads.PM;
import com.lordevan.models.FData;

import com.google.gson.Gson;
import app.util.ErrorLogger;
import app.stamp.LocalStampDatabase;
import app.kwh.support.SupportHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class KWHCalculator extends TemplateActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final int DEFAULT_FLAG = 0;

    public LinearLayout adLayout;
    public SupportHelper helper;
    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ImageView topImage, middleImage, bottomImage;
    public DrawerLayout drawerLayout;
    public LinearLayout emptyView;
    public ProgressBar progressBar;
    public EditText searchBox;
    public boolean isReady = false, isSubscribed, isAdShown = false;
    public CategoryAdapter adapter;
    public NavigationView navigationView;
    /**
     * Each entry is a List read by position; addRecentEntry builds one with the name at index 3
     * and comma-joined ids at index 5, and isDefaultGroup reads index 5 of the last entry.
     */
    public ArrayList groups;
    public long lastClickTime;
    public Gson gson;

    /**
     * Both tables are cleared before the try block, so an exception in a later step is only logged
     * and leaves whatever had been written up to that point.
     */
    public static void saveData(final KWHCalculator context, FData response, Activity activity2) {
        // Replace the locally stored calculators and groups with the downloaded data
        LocalStampDatabase.getInstance(activity2).clearTable("google_app_measurement_local_stamp");
        LocalStampDatabase.getInstance(activity2).clearTable("groups");
        try {

            List<LinkedHashMap<String, String>> listUnits = response.getUnits();

            List<LinkedHashMap<String, Object>> listData = response.getAry();
            List<String> listGroups = response.getGroups();

            // Writes run in the order stamps, groups, units, then the related entries from
            // response.grp; the broadcast and the UI task are reached only after all four return
            // without throwing.
            LocalStampDatabase.getInstance(activity2).upsertStamps(listData, "S;lf50,m16,f48");
            LocalStampDatabase.getInstance(activity2).replaceGroups(listGroups, "S;lf50,m16,f48");
            LocalStampDatabase.getInstance(activity2).insertUnits(listUnits);
            LocalStampDatabase.getInstance(activity2).upsertRelated(response.grp);
            // setPackage limits delivery to this app's own package; the "text" extra is 1.
            Intent intent = new Intent("ACTION_UPDATE_VIEW")
                    .setPackage(context.getPackageName());
            intent.putExtra("text", 1);

            // Send the intent
            context.getApplicationContext().sendBroadcast(intent);
            // KWHCalculatorTask 6 then runs on this activity's UI thread, after the broadcast is
            // sent.
            context.runOnUiThread(new KWHCalculatorTask(context, 6));

        } catch (Exception e) {

            ErrorLogger.log(activity2, "KWHCalculator", e);
        }
    }

    /**
     * Registered in onStart for ACTION_UPDATE_VIEW and unregistered in onStop; bannerReceiver does
     * the same for ACTION_BANNER.
     */
    public final UpdateReceiver updateReceiver = new UpdateReceiver(this, 0);
    public final UpdateReceiver bannerReceiver = new UpdateReceiver(this, 1);


    /**
     * Builds a "Recent" pseudo-group from the stored "recent" ids and places it at index 0 of
     * groups; with no stored ids, groups is left untouched.
     */
    public final void addRecentEntry() {
        try {
            List<String> listIds = PM.readStringList(this, "recent");
            ArrayList<Object> arrayList = new ArrayList<>();
            if (listIds != null && listIds.size() > 0) {
                List<String> recentItems = new ArrayList<>(listIds);
                // groups can still be null if this runs before loadData; it is then created, and
                // the Recent group becomes its only entry.
                if (groups == null) {
                    groups = new ArrayList<>();
                }
                // Positions 0 to 5 mirror a group row: index 3 is the name tested below and index
                // 5 a StringBuilder of the ids joined by commas, e.g. ids 7 and 12 give 7,12.
                arrayList.add(0, 0);
                arrayList.add(1, "0");
                arrayList.add(2, 2);
                arrayList.add(3, "Recent");
                arrayList.add(4, 2);
                StringBuilder itemSeq = new StringBuilder();
                for (int i = 0; i < recentItems.size(); i++) {
                    if (i != 0) {
                        itemSeq.append(",");
                    }
                    itemSeq.append(recentItems.get(i));
                }
                arrayList.add(5, itemSeq);
                // Replace an existing "Recent" group, otherwise put a new one in front
                if (!groups.isEmpty() && ((List) groups.get(0)).get(3).toString().equals("Recent")) {
                    groups.set(0, arrayList);
                } else {
                    groups.add(0, arrayList);
                }

            }

        } catch (Exception e) {
            ErrorLogger.log(KWHCalculator.this, "KWHCalculator", e);
        }
    }

    /**
     * Does nothing until onCreate has bound drawerLayout.
     */
    public final void closeDrawer() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Same conversion as CalculatorListFragment.onResume; the entry is always present, so
     * isLikeListEmpty returns false for this bundle even with zero likes.
     */
    public final Bundle buildLikeListBundle() {
        Bundle bundle = new Bundle();
        List<String> list = PM.readStringList(this, "likelist");
        ArrayList<String> likeListIds = new ArrayList<>();
        if (list == null) {
            list = new ArrayList<String>();
        }
        for (int i = 0; i < list.size(); i++) {
            likeListIds.add(String.valueOf(list.get(i)));
        }
        bundle.putSerializable("likelist", likeListIds);
        return bundle;
    }

    /**
     * Acts only with a network connection and a stored latest version above 1.01. Example with
     * known version 1.0422: latest 1.25 gives 1250 % 10 == 0, so the dialog shows. Latest 1.125
     * gives 1125 % 10 == 5, so control falls to the data-load branch.
     */
    public final void checkForUpdate(final Activity activity2) {
        try {
            if (helper.isNetworkConnected(activity2)) {
                float latestVersion = PM.readFloat(activity2, getString(R.string.g_data_id), 1.01F);
                float knownVersion = PM.readFloat(activity2, getString(R.string.g_timestamp_id), Float.parseFloat("1.0422"));
                // A stored known version below the built-in 1.0422 is raised to it, so only a
                // latest value above both can trigger the dialog.
                knownVersion = Math.max(knownVersion, Float.parseFloat("1.0422"));
                if (latestVersion > 1.01) {
                    // Only a newer version whose thousandths digit is zero asks for an update
                    if ((latestVersion > knownVersion) && ((latestVersion * 1000) % 10) == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("App Needs Update");
                        // Not cancelable, and the Update button handled by UpdateDialogListener is
                        // its only button.
                        builder.setCancelable(false);
                        builder.setMessage("Would you like to update app to latest version?");
                        builder.setPositiveButton("Update", new UpdateDialogListener(this));
                        builder.create();
                        builder.show();
                    } else if (PM.dataLoadState == 0) {
                        PM.readFloat(activity2, getString(R.string.g_data_id), 1.01F);
                        if (helper.isNetworkConnected(activity2)) {

                            // The ad layout is shown only while the activity is neither finishing
                            // nor destroyed; the same reference, possibly null, is passed to
                            // DataLoadTask.
                            if (adLayout != null && !activity2.isFinishing() && !activity2.isDestroyed()) {
                                adLayout.setVisibility(View.VISIBLE);
                            }
                            final LinearLayout adLayoutForTask = adLayout;
                            // Marked running before the thread starts, under loadData's lock: a second
                            // load then starts no second download.
                            PM.dataLoadState = 1;
                            // DataLoadTask action 11 performs the download on its own thread, with
                            // both this activity and activity2.
                            new Thread(new DataLoadTask(this, activity2, adLayoutForTask, 11)).start();
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the last group's index 5 reads "0,A", and also when the read throws (null or empty
     * groups, or a short row), because selector starts true.
     */
    public final boolean isDefaultGroup() {
        boolean selector = true;
        try {
            selector = ((List) groups.get(groups.size() - 1)).get(5).toString().equals("0,A");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return selector;
    }

    /**
     * Synchronized because onStart, onResume and other threads can call it at the same time.
     * PM.dataLoadState works as a load-state counter, and once it reaches 3 the database is no
     * longer queried.
     */
    public final synchronized void loadData(AppCompatActivity activity2) {
        try {
            // Filled even when the state is already 3, so the else branch below has rows to hand
            // to the adapter.
            if (groups == null) groups = loadGroups();
            if (PM.dataLoadState < 3) {
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    progressBar.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    if (PM.dataLoadState < 3) {
                        ArrayList arrayList = loadGroups();
                        groups = arrayList;
                        // A non-empty table whose last group is not the default one marks loading
                        // as finished (3); later calls skip the query and only rebuild the
                        // adapter.
                        if (!arrayList.isEmpty() && !isDefaultGroup()) {
                            PM.dataLoadState = 3;
                        }
                    }

                    // With no groups, state 0 hides the spinner and then shows it again with the
                    // list, as if still loading; any higher state shows the empty view instead.
                    if (groups.isEmpty()) {
                        progressBar.setVisibility(View.GONE);
                        if (PM.dataLoadState < 1) {
                            progressBar.setVisibility(View.VISIBLE);

                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        refreshAdapter();
                    }

                    // Only state 0 reaches checkForUpdate, which can set the state to 1, so a
                    // later loadData does not start a second download.
                    if (PM.dataLoadState == 0) {
                        checkForUpdate(this);
                    }

                }
            } else {
                refreshAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Recent group is added first, so the adapter receives it; the rate flag is 0 when
     * SupportHelper says the rate dialog should show, else 2.
     */
    public final void refreshAdapter() {
        try {
            addRecentEntry();

            int showRate = helper.shouldShowRateDialog(this) ? 0 : 2;
            adapter = new CategoryAdapter(this, groups, showRate);
            runOnUiThread(new KWHCalculatorTask(KWHCalculator.this, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads columns i, n and g of the groups table, each paired with the int at the same position;
     * no selection or arguments, so every row is returned.
     */
    public final synchronized ArrayList loadGroups() {
        LocalStampDatabase db = LocalStampDatabase.getInstance(this);
        ArrayList results = db.queryRows("groups", new String[]{"i", "n", "g"}, new int[]{0, 2, 2}, null, null);

        return results;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);

        adLayout = (LinearLayout) findViewById(R.id.bottom_adlayout);
        helper = new SupportHelper();
        // The bottom ad layout is made visible only when a network connection exists at creation
        // time.
        boolean networkConnected = helper.isNetworkConnected(this);
        if (networkConnected) {
            adLayout.setVisibility(View.VISIBLE);
        }

        View linear_like = findViewById(R.id.search_bar);
        // The search bar is shown when the group-limit value is non-zero or the monetize flag is
        // set.
        boolean showSearchBar = (PM.readInt(0, this, getString(R.string.g_group_limit_id)) != 0 || PM.readBoolean(getString(R.string.k_monetize), this));
        linear_like.setVisibility(showSearchBar ? View.VISIBLE : View.GONE);
        // Both tasks run on background threads concurrently with the rest of onCreate, so they can
        // start before the views below are bound.
        new Thread(new KWHCalculatorTask(this, 0)).start();

        new Thread(new KWHCalculatorTask(this, 1)).start();

        DeviceUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.red_normal));

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);


        topImage = findViewById(R.id.topImage);
        middleImage = findViewById(R.id.middleImage);
        bottomImage = findViewById(R.id.bottomImage);
        progressBar = findViewById(R.id.progressBar);
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        LinearLayout searchBar = findViewById(R.id.search_bar);

        searchBox = findViewById(R.id.search_box);
        ImageView searchIcon = findViewById(R.id.search_icon);
        toolbar = findViewById(R.id.toolbar);
        TextView txtHeading = findViewById(R.id.txtHeading);
        // The heading is the app name with " Calculator" removed, e.g. "Unit Calculator" becomes
        // "Unit".
        txtHeading.setText(getString(R.string.app_name).replace(" Calculator", ""));
        searchBox.setHint(R.string.hint_search);

        // Load the animation from XML
        AnimationUtils.loadAnimation(this, R.anim.languages_anim);

        new Handler();

        // load banner ad
        View adView = findViewById(R.id.banner_l);


        // The banner is loaded into banner_l through the shared AdManager instance.
        AdManager.getInstance(this).loadBanner(this, adView);


        // The toggle ties the drawer to the toolbar; its own indicator is switched off below and
        // replaced by the menu icon.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        // Turn the drawer indicator off
        ActionBarDrawerToggle toggle = drawerToggle;
        if (toggle.isDrawerIndicatorEnabled()) {
            toggle.setDrawerIndicatorEnabled(false);
        }


        Resources resources = getResources();
        Resources.Theme theme = getTheme();
        Drawable menuIcon = ResourcesCompat.getDrawable(resources, R.drawable.material_ic_menu_arrow_24dp, theme);
        // A null icon (the theme lacks the attribute) leaves the toggle on the theme's up indicator.
        drawerToggle.setHomeAsUpIndicator(menuIcon);

        // Bring the toggle in line with the current state of the start drawer
        drawerToggle.syncState();


        // Handle drawer click events


        this.drawerToggle.setToolbarNavigationClickListener(new KWHCalculatorClickListener(this, 0));

        navigationView.setNavigationItemSelectedListener(this);

        // First load runs on the main thread before the remaining listeners are attached; onStart
        // or onResume may run it once more, depending on PM.reloadCount.
        loadData(this);
        // The box takes no focus and shows no cursor, so a tap reaches click listener 1 instead of
        // opening the keyboard.
        searchBox.setFocusable(false);
        searchBox.setOnClickListener(new KWHCalculatorClickListener(this, 1));
        searchBox.setCursorVisible(false);


        searchBar.setOnClickListener(new KWHCalculatorClickListener(this, 2));


        View navHeader = navigationView.getHeaderView(0);

        LinearLayout adContainer = navHeader.findViewById(R.id.ad_box);
        // The header ad box needs a non-zero recent-size value and the null-data flag, and must
        // have neither the default-alert nor the monetize flag set.
        boolean allowNavAds = (PM.readInt(0, this, getString(R.string.k_recent_size_id)) != 0 && PM.readBoolean(getString(R.string.null_data_exists_flag), this)) && !PM.readBoolean(getString(R.string.k_defaultalert), this) && !PM.readBoolean(getString(R.string.k_monetize), this);
        if (allowNavAds) {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.setOnClickListener(new KWHCalculatorClickListener(this, 3));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // Each clickable view gets its own KWHCalculatorClickListener code; the codes 0 to 18 are
        // used once each in this method.
        navHeader.findViewById(R.id.contactus_linear).setOnClickListener(new KWHCalculatorClickListener(this, 10));

        navHeader.findViewById(R.id.pp_linear).setOnClickListener(new KWHCalculatorClickListener(this, 11));
        navHeader.findViewById(R.id.settings_linear).setOnClickListener(new KWHCalculatorClickListener(this, 12));
        navHeader.findViewById(R.id.share_linear).setOnClickListener(new KWHCalculatorClickListener(this, 13));
        navHeader.findViewById(R.id.middleImage).setOnClickListener(new KWHCalculatorClickListener(this, 14));
        navHeader.findViewById(R.id.exit_linear).setOnClickListener(new KWHCalculatorClickListener(this, 15));

        View likedListLinear = navHeader.findViewById(R.id.l_linear);
        // The liked-list entry uses the same group-limit test as the search bar.
        boolean allowLikedList = PM.readInt(0, this, getString(R.string.g_group_limit_id)) != 0;
        if (allowLikedList) {
            likedListLinear.setVisibility(View.VISIBLE);
            likedListLinear.setOnClickListener(new KWHCalculatorClickListener(this, 16));
        } else {
            likedListLinear.setVisibility(View.GONE);
        }
        navHeader.findViewById(R.id.rate_linear).setOnClickListener(new KWHCalculatorClickListener(this, 17));

        navHeader.findViewById(R.id.vd_linear).setOnClickListener(new KWHCalculatorClickListener(this, 18));
        navHeader.findViewById(R.id.history_linear).setOnClickListener(new KWHCalculatorClickListener(this, 4));

        topImage.setOnClickListener(new KWHCalculatorClickListener(this, 5));
        bottomImage.setOnClickListener(new KWHCalculatorClickListener(this, 6));
        middleImage.setOnClickListener(new KWHCalculatorClickListener(this, 7));

        // Back presses go to BackPressCallback with code 2, registered as enabled.
        getOnBackPressedDispatcher().addCallback(new BackPressCallback(2, this, true));

        navHeader.findViewById(R.id.privacy_textview).setOnClickListener(new KWHCalculatorClickListener(this, 8));
        navHeader.findViewById(R.id.terms_textview).setOnClickListener(new KWHCalculatorClickListener(this, 9));
    }

    /**
     * Reuses the static CalculatorFragment instance, replaces its arguments with an empty bundle
     * and adds it through SupportHelper.addFragmentOnce.
     */
    public final void showSearchDialog() {
        Bundle bundle = new Bundle();
        if (CalculatorFragment.instance == null) {
            CalculatorFragment.instance = new CalculatorFragment();
        }
        CalculatorFragment.instance.setArguments(bundle);
        helper.addFragmentOnce(CalculatorFragment.instance, this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every menu item only closes the drawer and reports the selection as handled.
        closeDrawer();
        return true;
    }

    /**
     * Called when the activity is being destroyed.
     */
    @Override
    public final void onDestroy() {

        super.onDestroy();
    }

    /**
     * Called when the activity is going to be paused; resets the reload counter.
     */
    @Override
    public final void onPause() {

        // With the checks in onStart and onResume, each pause allows one loadData; onStart usually
        // uses it, so the onResume that follows skips.
        PM.reloadCount = 0;
        super.onPause();
    }

    /**
     * Called after the activity starts or resumes from a paused state; reloads the data once.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (PM.reloadCount < 1) {
            PM.reloadCount += 1;
            loadData(KWHCalculator.this);
        }
    }

    /**
     * Called when the activity is about to become visible; registers the broadcast receivers
     * and reloads the data once.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so updates and banner broadcasts arrive only
        // while the activity is started.
        SupportHelper.registerReceiver(this, updateReceiver, new IntentFilter("ACTION_UPDATE_VIEW"));
        SupportHelper.registerReceiver(this, bannerReceiver, new IntentFilter("ACTION_BANNER"));
        if (PM.reloadCount < 1) {
            PM.reloadCount += 1;
            loadData(KWHCalculator.this);
        }
    }

    /**
     * Called before the activity is fully stopped; unregisters the broadcast receivers.
     */
    @Override
    public final void onStop() {
        unregisterReceiver(updateReceiver);
        unregisterReceiver(bannerReceiver);
        super.onStop();
    }

}
