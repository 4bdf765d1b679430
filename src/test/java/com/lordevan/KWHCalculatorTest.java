package com.lordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordevan.ads.AdManager;
import com.lordevan.ads.PM;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.stamp.LocalStampDatabase;
import dataserver.DataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: download from the data server stand-in, groups, group list, search, saved list,
 * keypad calculator, drawer actions, update dialog and the premium dialog of a locked calculator.
 */
@RunWith(RobolectricTestRunner.class)
public class KWHCalculatorTest {

    private KWHCalculator activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own local data server on DataServer.PORT, and tearDown stops it.
        DataServer.start(DataServer.PORT);
        // Static state of the app survives between tests in one JVM.
        PM.dataLoadState = 0;
        PM.reloadCount = 0;
        PM.preferences = null;
        // Cleared so getInstance opens the database for this test's application.
        resetStatic(LocalStampDatabase.class, "instance");
        // Cleared so each test reads the fragments created by its own activity, not those left
        // from an earlier one.
        CalculatorFragment.instance = null;
        CalculatorListFragment.instance = null;
        CalculatorListFragment.likeBundle = null;
        CalculatorListFragment2.instance = null;
        CalculatorListFragment2.pendingArguments = null;
    }

    @After
    public void tearDown() throws InterruptedException {
        DataServer.stop();
        joinWorkers();
    }

    /** The app's worker threads (download, list loads) finish, e.g. before the next test opens the database. */
    private static void joinWorkers() throws InterruptedException {
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            // "Thread-" is the default name of an unnamed Thread. Each matching non-daemon thread
            // gets up to 10 s, and one still running after that is left behind.
            if (worker.getName().startsWith("Thread-") && !worker.isDaemon()) {
                worker.join(10000);
            }
        }
    }

    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper until the condition holds (worker threads post back to it). */
    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 20 ms idle plus 20 ms sleep (about 12 s) run before the test
        // fails, naming what it waited for.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Starts the main screen and waits until the downloaded groups are shown. */
    private KWHCalculator startWithDownload() throws InterruptedException {
        // Stored before the activity is built, so onCreate finds a data version.
        PM.writeFloat(RuntimeEnvironment.getApplication(), "g_data_id", 1.04F);
        activity = Robolectric.buildActivity(KWHCalculator.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (PM.dataLoadState == 0) {
            // the remote-config defaults may have been applied after onCreate read the version
            PM.writeFloat(activity, "g_data_id", 1.04F);
            activity.checkForUpdate(activity);
        }
        // State 3 with the adapter attached to the list means the groups are shown.
        waitFor("the downloaded groups", () -> PM.dataLoadState == 3 && activity.adapter != null
                && activity.recyclerView.getAdapter() == activity.adapter);
        return activity;
    }

    private List<String> groupTitles() {
        List<String> titles = new ArrayList<>();
        for (List<Object> group : activity.adapter.groups) {
            // Index 3 of a group holds its title, and index 1 of a row (in rowIds) holds its id.
            titles.add(String.valueOf(group.get(3)));
        }
        return titles;
    }

    private static List<String> rowIds(List rows) {
        List<String> ids = new ArrayList<>();
        for (Object row : rows) {
            ids.add(String.valueOf(((List) row).get(1)));
        }
        return ids;
    }

    private CalculatorListFragment2 openGroup(String title) throws InterruptedException {
        int position = groupTitles().indexOf(title);
        assertTrue(title + " in " + groupTitles(), position >= 0);
        activity.adapter.clickListener.onItemClick(null, position);
        final CalculatorListFragment2 fragment = CalculatorListFragment2.instance;
        waitFor("the group list", () -> fragment.adapter != null);
        return fragment;
    }

    @Test
    public void startsAndShowsTheDownloadedGroups() throws Exception {
        startWithDownload();
        List<String> titles = groupTitles();
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("S", "All Calculators", "Electrical", "Everyday")));
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.adLayout.getVisibility());
        // All 7 calculators of the data file are stored.
        assertEquals(7, LocalStampDatabase.getInstance(activity).queryRows("google_app_measurement_local_stamp",
                new String[]{"i"}, new int[]{2}, null, null).size());
        assertTrue(ShadowToast.showedToast("Wait...Downloading Calculators !"));
    }

    @Test
    public void aLoadRightAfterTheFirstStartsNoSecondDownload() throws Exception {
        activity = Robolectric.buildActivity(KWHCalculator.class).setup().get();
        joinWorkers();
        // With no stored data version, the first start does not download.
        assertEquals(0, PM.dataLoadState);
        int toasts = ShadowToast.shownToastCount();
        // a stored data version and no calculators yet: onCreate's load, then onStart's at once
        PM.writeFloat(activity, "g_data_id", 1.04F);
        activity.checkForUpdate(activity);
        assertEquals(1, PM.dataLoadState);
        // A second load while the first is running adds no toast. One more toast in all means one
        // download.
        activity.loadData(activity);
        waitFor("the downloaded groups", () -> PM.dataLoadState == 3 && activity.adapter != null);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void groupListOpensAndACalculatorOpensTheCalculatorScreen() throws Exception {
        startWithDownload();
        CalculatorListFragment2 fragment = openGroup("Electrical");
        assertEquals("Electrical", fragment.titleText.getText().toString());
        assertEquals(Arrays.asList("f50", "m16", "e12"), rowIds(fragment.adapter.rows));
        assertEquals(View.VISIBLE, fragment.list.getVisibility());

        // The row's id goes to KWH in the "position" extra.
        fragment.adapter.listener.onRowClick(null, rowIds(fragment.adapter.rows).indexOf("f50"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KWH.class.getName(), started.getComponent().getClassName());
        assertEquals("f50", started.getStringExtra("position"));
    }

    private CalculatorListFragment openList(View tapped) throws InterruptedException {
        tapped.performClick();
        final CalculatorListFragment fragment = CalculatorListFragment.instance;
        waitFor("the list fragment", () -> fragment.isResumed() && fragment.loadingBar.getVisibility() == View.GONE);
        return fragment;
    }

    @Test
    public void searchFindsByPartOfTheNameAndShowsTheEmptyViewForNoMatch() throws Exception {
        // Applied before the start so the main screen reads the defaults.
        AdManager.getInstance(RuntimeEnvironment.getApplication()).useDefaults();
        startWithDownload();
        // under the remote-config defaults the search bar shows, and the free "unlock all" box stays hidden
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_bar).getVisibility());
        assertEquals(View.GONE, activity.navigationView.getHeaderView(0).findViewById(R.id.ad_box).getVisibility());
        final CalculatorListFragment fragment = openList(activity.searchBox);
        assertEquals("Search", fragment.titleText.getText().toString());

        // Upper-case "OHM" finds "Ohm's Law", so matching ignores case and needs only part of the
        // name.
        fragment.searchInput.setText("OHM");
        waitFor("search results", () -> fragment.resultsList.getAdapter() == fragment.resultsAdapter
                && fragment.resultsAdapter.rows != null);
        assertEquals(Arrays.asList("m16"), rowIds(fragment.resultsAdapter.rows));
        assertEquals(View.VISIBLE, fragment.resultsList.getVisibility());

        fragment.searchInput.setText("no such calculator");
        waitFor("the empty view", () -> fragment.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.resultsList.getVisibility());
    }

    @Test
    public void savedListShowsASavedCalculator() throws Exception {
        startWithDownload();
        // The saved list is a JSON array of ids, written before the list opens.
        PM.writeString(activity, "likelist", "[\"f48\"]");
        final CalculatorListFragment fragment = openList(activity.topImage);
        waitFor("saved rows", () -> fragment.resultsAdapter != null && fragment.resultsAdapter.rows != null);
        assertEquals("Saved Calculators", fragment.titleText.getText().toString());
        assertEquals(View.GONE, fragment.searchContainer.getVisibility());
        assertEquals(Arrays.asList("f48"), rowIds(fragment.resultsAdapter.rows));
    }

    private void press(CalculatorFragment fragment, int... ids) {
        for (int id : ids) {
            fragment.rootView.findViewById(id).performClick();
        }
    }

    @Test
    public void keypadComputesAndShowsItsErrorText() throws Exception {
        startWithDownload();
        activity.bottomImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalculatorFragment fragment = CalculatorFragment.instance;
        assertTrue(fragment.isAdded());
        assertEquals("Basic Calculator", fragment.titleView.getText().toString());

        // 12+3*2 gives 18, not 30, because the multiplication is done before the addition.
        press(fragment, R.id.key_one, R.id.key_two, R.id.key_plus, R.id.key_three, R.id.key_multiply, R.id.key_two, R.id.key_equal);
        assertEquals("12+3*2", fragment.expressionView.getText().toString());
        assertEquals("18", fragment.resultView.getText().toString());

        // "5/" has nothing after the operator, so no result is computed.
        press(fragment, R.id.key_clear, R.id.key_five, R.id.key_divide, R.id.key_equal);
        assertEquals("Not Valid", fragment.resultView.getText().toString());
        // the next digit starts a new expression
        press(fragment, R.id.key_seven);
        assertEquals("7", fragment.expressionView.getText().toString());

        press(fragment, R.id.iv_back);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isAdded());
    }

    @Test
    public void settingsAndHistoryOpenFromTheDrawer() throws Exception {
        startWithDownload();
        View header = activity.navigationView.getHeaderView(0);
        header.findViewById(R.id.middleImage).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.exit_linear).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateDialogShowsWhenANewerVersionIsStored() throws Exception {
        startWithDownload();
        // A stored version of 2.0 makes checkForUpdate show the update dialog.
        PM.writeFloat(activity, activity.getString(R.string.g_data_id), 2.0F);
        activity.checkForUpdate(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("App Needs Update", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link ends with this app's package id, and the screen finishes after it opens.
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLockedCalculatorOpensThePremiumDialogAndStaysLocked() throws Exception {
        startWithDownload();
        CalculatorListFragment2 fragment = openGroup("Electrical");
        PM.writeInt(1, activity, activity.getString(R.string.pref_iap_enabled));
        int locked = rowIds(fragment.adapter.rows).indexOf("e12");
        // Index 9 of a row is the lock flag, which is 1 for e12.
        assertEquals(1, ((List) fragment.adapter.rows.get(locked)).get(9));

        fragment.adapter.listener.onRowClick(null, locked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A locked calculator starts no screen, and the premium dialog opens instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View purchase = dialog.findViewById(R.id.card_purchase);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_purchase)).getText().toString().contains("$6"));

        // not signed in and not purchased: a purchase cannot start
        purchase.performClick();
        assertEquals(activity.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        assertFalse(session.AppSession.hasFullAccess(activity));
        ArrayList ids = new ArrayList<>(Arrays.asList("e12"));
        List row = (List) LocalStampDatabase.getInstance(activity).queryRows("google_app_measurement_local_stamp",
                new String[]{"i", "l"}, new int[]{2, 1}, "i", ids).get(0);
        // Index 3 is the value of "l", so the lock stays 1 after the refused purchase.
        assertEquals(1, row.get(3));
    }

    @Test
    public void backClosesTheDrawerThenAsksToExit() throws Exception {
        startWithDownload();
        activity.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idle();
        // The first back closes the open drawer, and the second opens the exit dialog.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START));

        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_exit_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
