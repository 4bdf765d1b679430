package callback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lordevan.CalculatorListFragment2;
import com.lordevan.HistoryActivity;
import com.lordevan.HistoryMenuListener;
import com.lordevan.KWHCalculator;
import com.lordevan.ads.AdManager;
import com.lordevan.ads.PM;

import java.util.Iterator;

import org.json.JSONObject;

import app.calc.DismissCallback;
import app.kwh.support.SupportHelper;
import app.stamp.LocalStampDatabase;
import app.util.ErrorLogger;

/**
 * Callback dispatcher: {@code new ActionCallback(case, owner)}.
 * Cases: 3 and 28 AdManager remote-config fetch listeners (KWHCalculatorTask), 24 HistoryMenuListener clear-all,
 * 25 KWHCalculator group click, 29 DialogActionListener rate dialog.
 */
public final class ActionCallback implements DismissCallback, OnSuccessListener, OnCompleteListener {
    public final int type;
    public final Object owner;

    public ActionCallback(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    /** DismissCallback: a dialog button was pressed. */
    @Override
    public void onDone() {
        switch (this.type) {
            case 29: {
                // DialogActionListener "not rated" alert acknowledged: open the store page to rate.
                Context context = (Context) this.owner;
                SupportHelper.rateApp(context, context.getPackageName());
                break;
            }
            case 24: {
                // HistoryMenuListener "Delete All History" YES: delete the listed history rows (those of the
                // shown calculators; all rows when none were loaded), then show the empty list.
                HistoryActivity activity = (HistoryActivity) ((HistoryMenuListener) this.owner).owner;
                // The writable database is opened on every confirm, not cached here.
                SQLiteDatabase db = LocalStampDatabase.getInstance(activity).getWritableDatabase();
                if (activity.ids == null) {
                    db.delete("his", null, null);
                } else {
                    for (Object id : activity.ids) {
                        // Each id is passed as a bound string argument, giving one delete per id
                        // on column i.
                        db.delete("his", "i=?", new String[]{String.valueOf(id)});
                    }
                }
                activity.historyList.clear();
                activity.historyMap.clear();
                // After clearing, the list holds one null entry, not zero entries, when the
                // adapter is refreshed.
                activity.historyList.add(null);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    /** OnSuccessListener: the remote config fetch succeeded. */
    @Override
    public void onSuccess(Object result) {
        switch (this.type) {
            case 3: {
                // AdManager: the fetched value of every default key becomes the config, kept in "st"
                // and written to the preferences.
                AdManager manager = (AdManager) this.owner;
                try {
                    JSONObject config = manager.readDefaults();
                    Iterator<String> keys = config.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Only keys present in the defaults are overwritten. Remote keys missing
                        // from the defaults are ignored.
                        config.put(key, manager.remoteConfig.getString(key));
                    }
                    // Stored before anything is applied, so the preferences keep the fetched
                    // config even if applying throws.
                    PM.writeString(manager.context, "st", config.toString());
                    manager.applyFetched(config);
                    manager.applyStored(config);
                } catch (Exception e) {
                    ErrorLogger.log(manager.context, AdManager.class.getSimpleName(), e);
                }
                break;
            }
            default:
                break;
        }
    }

    /** OnCompleteListener: the remote config fetch finished. */
    @Override
    public void onComplete(Task task) {
        switch (this.type) {
            case 28: {
                // AdManager: a failed fetch leaves the defaults to apply.
                if (!task.isSuccessful()) {
                    ((AdManager) this.owner).useDefaults();
                }
                break;
            }
            default:
                break;
        }
    }

    /** CategoryHolder: a group header was clicked. */
    public void onItemClick(View view, int position) {
        switch (this.type) {
            case 25: {
                // KWHCalculator: open the clicked group's calculator list.
                KWHCalculator activity = (KWHCalculator) this.owner;
                Bundle bundle = new Bundle();
                // The group's calculator names are joined with commas, e.g. [a, b] becomes "a,b".
                bundle.putString("calcList", TextUtils.join(",", activity.adapter.extras.get(position)));
                // Index 3 of the group row is used as the title.
                bundle.putString("title", String.valueOf(activity.adapter.groups.get(position).get(3)));
                // One shared fragment is created on first use and reused for every group. Each
                // group's arguments travel in the static pendingArguments.
                CalculatorListFragment2.pendingArguments = bundle;
                if (CalculatorListFragment2.instance == null) {
                    CalculatorListFragment2.instance = new CalculatorListFragment2();
                }
                activity.helper.addFragmentOnce(CalculatorListFragment2.instance, activity);
                break;
            }
            default:
                break;
        }
    }
}
