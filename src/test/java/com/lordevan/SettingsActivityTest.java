package com.lordevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lordevan.adapters.MenuAdapter;
import com.lordevan.ads.PM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Starts the settings screen and waits for RowLoadTask case 3 to hand the rows to DeferredTask. */
    static SettingsActivity open() throws InterruptedException {
        // Waits up to 300 × 10 ms, about 3 s of real time, while the loading bar shows. The sleep
        // lets the load thread run, and idle runs what it posted. On timeout the activity is
        // returned as it is.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.loadingBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Only the position matters to the listener, so the view is null.
     */
    private static Intent click(SettingsActivity activity, int row) {
        ((MenuAdapter) activity.recyclerView.getAdapter()).clickListener.onItemClick(null, row);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the row started nothing. getNextStartedActivity takes the intent off
        // the queue, so each click sees only its own.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent inner(Intent chooser) {
        // The share and mail rows start a chooser that wraps the real intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void eachRowDoesItsAction() throws Exception {
        SettingsActivity activity = open();
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(activity.getString(R.string.settings_title), activity.titleView.getText().toString());
        // In-app purchase is off by default: the 10-row list.
        assertTrue(activity.adsAllowed);
        assertEquals(10, activity.recyclerView.getAdapter().getItemCount());

        assertEquals(HistoryActivity.class.getName(), click(activity, 0).getComponent().getClassName());

        // Purchase/account row: no signed-in account, nothing bought, only the toast.
        assertNull(click(activity, 1));
        assertEquals(activity.getString(R.string.settings_login_needed), ShadowToast.getTextOfLatestToast());
        assertTrue(!AppSession.hasFullAccess(activity));

        Intent rate = click(activity, 2);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().contains(activity.getPackageName()));

        Intent share = inner(click(activity, 3));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        Intent feedback = inner(click(activity, 4));
        assertEquals("mailto", feedback.getData().getScheme());
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback for "));
        assertTrue(inner(click(activity, 5)).getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Report Error for "));
        assertTrue(inner(click(activity, 6)).getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Suggest new Calculator"));

        Intent privacy = click(activity, 7);
        assertEquals(UrlOpenActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(activity.getString(R.string.policy_link), privacy.getStringExtra("url"));
        assertEquals(activity.getString(R.string.privacy_policy), privacy.getStringExtra("title"));
        Intent terms = click(activity, 8);
        assertEquals(activity.getString(R.string.terms_and_conditions_url), terms.getStringExtra("url"));
        assertEquals(activity.getString(R.string.terms_and_conditions), terms.getStringExtra("title"));

        assertNull(click(activity, 9));
        assertEquals("current Version:23, Version Name:1.0422", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseOnListsTwelveRowsShiftedByTwo() throws Exception {
        // Writing 1 under the IAP preference before opening turns purchase on.
        PM.writeInt(1, RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.pref_iap_enabled));
        SettingsActivity activity = open();
        assertTrue(!activity.adsAllowed);
        MenuAdapter adapter = (MenuAdapter) activity.recyclerView.getAdapter();
        assertEquals(12, adapter.getItemCount());
        // Row 1 is the premium card, view type 1. Rows past the two added ones sit two further
        // down: privacy 7 → 9, version 9 → 11.
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(0));

        // a tap on the premium card opens its purchase panel
        View card = activity.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        card.findViewById(R.id.card_menu).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.content_footer).getVisibility());

        assertNull(click(activity, 2));
        assertNull(click(activity, 3));
        assertEquals(activity.getString(R.string.settings_login_needed), ShadowToast.getTextOfLatestToast());
        assertEquals(UrlOpenActivity.class.getName(), click(activity, 9).getComponent().getClassName());
        assertNull(click(activity, 11));
        assertEquals("current Version:23, Version Name:1.0422", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdTypeGetsTheAdCardWhereverItsRowSits() throws Exception {
        SettingsActivity activity = open();
        // Empty lists are enough here, since the holder type depends only on the view type passed
        // in.
        MenuAdapter adapter = new MenuAdapter(activity, new ArrayList(), new ArrayList(), null, new ArrayList<>(Arrays.asList(0, 0, 1)));
        FrameLayout parent = new FrameLayout(activity);
        assertNull(adapter.onCreateViewHolder(parent, 1).itemView.findViewById(R.id.content_footer_text));
        assertNotNull(adapter.onCreateViewHolder(parent, 0).itemView.findViewById(R.id.content_footer_text));
    }

    @Test
    public void headerBackFinishes() throws Exception {
        SettingsActivity activity = open();
        // The header icon finishes the screen with no looper run needed.
        activity.headerIcon.performClick();
        assertTrue(activity.isFinishing());
    }
}
