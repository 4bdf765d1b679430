/*
 * Wraps one of two deferred jobs in a single Runnable, chosen by kind, which each constructor
 * fixes. Kind 0 fills SettingsActivity's settings list with a MenuAdapter built from the four
 * captured arguments and reverses the loading state that onCreate set up. Kind 1 starts loading a
 * rewarded ad for AdManager and wraps the caller's AdCallback in a RewardAdCallback. Both branches
 * touch views or require the main thread, so run must be called there.
 */
package com.lordevan;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.internal.Preconditions;
import N1.A1_2;
import N1.D1_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lordevan.ads.AdCallback;
import com.lordevan.ads.AdManager;
import com.lordevan.ads.RewardAdCallback;
import com.lordevan.adapters.MenuAdapter;

import java.io.Serializable;

import remote.RewardAdHandle;
import java.util.ArrayList;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object owner;
    /**
     * The argument slots are untyped and shared by both kinds; run casts them back by kind, so the
     * slot each constructor fills must match the cast in its switch branch.
     */
    public final Object firstArg;
    /**
     * Typed Serializable because both kinds store a serializable value here: an ArrayList or the
     * ad unit id String.
     */
    public final Serializable secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public DeferredTask(SettingsActivity owner, java.util.ArrayList secondArg, ArrayList thirdArg, TypedArray fourthArg, ArrayList drawables) {
        this.kind = 0;
        this.owner = owner;
        this.firstArg = secondArg;
        this.secondArg = thirdArg;
        this.thirdArg = fourthArg;
        this.fourthArg = drawables;
    }

    public DeferredTask(AdManager owner, Context firstArg, String secondArg, AdRequest thirdArg, AdCallback adCallback) {
        this.kind = 1;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        // The AdRequest goes in fourthArg and the callback in thirdArg, the reverse of the
        // parameter order; run reads them the same way.
        this.fourthArg = thirdArg;
        this.thirdArg = adCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object third = this.thirdArg;
        final Object fourth = this.fourthArg;
        Serializable second = this.secondArg;
        Object first = this.firstArg;
        Object ownerObject = this.owner;
        // Every kind other than 0 takes the ad branch.
        switch (kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) ownerObject;
                java.util.ArrayList firstList = (ArrayList) first;
                ArrayList secondList = (ArrayList) second;
                TypedArray typedArray = (TypedArray) third;
                ArrayList drawables = (ArrayList) fourth;
                settingsActivity.loadingBar.setVisibility(8);
                settingsActivity.recyclerView.setVisibility(0);
                MenuAdapter adapter = new MenuAdapter(settingsActivity, firstList, secondList, typedArray, drawables);
                // 1 is the vertical orientation, and false means the list is not reversed.
                settingsActivity.recyclerView.setLayoutManager(new LinearLayoutManager(settingsActivity, 1, false));
                settingsActivity.recyclerView.setAdapter(adapter);
                adapter.clickListener = new SettingsClickListener(settingsActivity);
                adapter.notifyDataSetChanged();
                return;
            default:
                AdManager adManager = (AdManager) ownerObject;
                Context context = (Context) first;
                String adUnitId = (String) second;
                AdRequest adRequest = (AdRequest) fourth;
                AdCallback adCallback = (AdCallback) third;
                Log.i("ad-show", "loadreward");
                RewardAdCallback rewardAdCallback = new RewardAdCallback(adManager, context, adCallback);
                // A null context, ad unit id or request, or a call made off the main thread,
                // throws before any loading starts.
                Preconditions.checkNotNull(context, "Context cannot be null.");
                Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
                Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                N1.p_2.a(context);
                // Loads in the background when the SDK flags allow it
                if ((Boolean) N1.u_2.j.c()) {
                    N1.k_2 flagEntry = N1.p_2.l;
                    if ((Boolean) r1.s_2.d.c.a(flagEntry)) {
                        A1_2.b.execute(new k.g_2(context, adUnitId, adRequest, rewardAdCallback, 5));
                        return;
                    }
                }
                // When either flag check is false, the load runs directly on the current thread
                // through RewardAdHandle, using adRequest.a and the wrapped callback.
                D1_2.b("Loading on UI thread");
                new RewardAdHandle(context, adUnitId).load(adRequest.a, rewardAdCallback);
                return;
        }
    }
}
