package callback;

/**
 * Callback dispatcher: {@code new ActionCallback(case, owner)}.
 * Cases: 3 and 28 AdManager remote-config fetch listeners (KWHCalculatorTask), 24 HistoryMenuListener clear-all,
 * 25 KWHCalculator group click, 29 DialogActionListener rate dialog.
 */
public final class ActionCallback implements app.calc.DismissCallback,
        com.google.android.gms.tasks.OnSuccessListener, com.google.android.gms.tasks.OnCompleteListener {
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
                android.content.Context context = (android.content.Context) this.owner;
                app.kwh.support.SupportHelper.rateApp(context, context.getPackageName());
                break;
            }
            case 24: {
                // HistoryMenuListener "Delete All History" YES: delete the listed history rows (those of the
                // shown calculators; all rows when none were loaded), then show the empty list.
                com.lordevan.HistoryActivity activity = (com.lordevan.HistoryActivity) ((com.lordevan.HistoryMenuListener) this.owner).owner;
                android.database.sqlite.SQLiteDatabase db = app.stamp.LocalStampDatabase.getInstance(activity).getWritableDatabase();
                if (activity.ids == null) {
                    db.delete("his", null, null);
                } else {
                    for (Object id : activity.ids) {
                        db.delete("his", "i=?", new String[]{String.valueOf(id)});
                    }
                }
                activity.historyList.clear();
                activity.historyMap.clear();
                activity.historyList.add(null);
                activity.emptyLayout.setVisibility(android.view.View.VISIBLE);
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
                com.lordevan.ads.AdManager manager = (com.lordevan.ads.AdManager) this.owner;
                try {
                    org.json.JSONObject config = manager.readDefaults();
                    java.util.Iterator<String> keys = config.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        config.put(key, manager.remoteConfig.getString(key));
                    }
                    com.lordevan.ads.PM.writeString(manager.context, "st", config.toString());
                    manager.applyFetched(config);
                    manager.applyStored(config);
                } catch (Exception e) {
                    app.util.ErrorLogger.log(manager.context, com.lordevan.ads.AdManager.class.getSimpleName(), e);
                }
                break;
            }
            default:
                break;
        }
    }

    /** OnCompleteListener: the remote config fetch finished. */
    @Override
    public void onComplete(b2.q_2 task) {
        switch (this.type) {
            case 28: {
                // AdManager: a failed fetch leaves the defaults to apply.
                if (!task.isSuccessful()) {
                    ((com.lordevan.ads.AdManager) this.owner).useDefaults();
                }
                break;
            }
            default:
                break;
        }
    }

    /** CategoryHolder: a group header was clicked. */
    public void onItemClick(android.view.View view, int position) {
        switch (this.type) {
            case 25: {
                // KWHCalculator: open the clicked group's calculator list.
                com.lordevan.KWHCalculator activity = (com.lordevan.KWHCalculator) this.owner;
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("calcList", android.text.TextUtils.join(",", activity.adapter.extras.get(position)));
                bundle.putString("title", String.valueOf(activity.adapter.groups.get(position).get(3)));
                com.lordevan.CalculatorListFragment2.pendingArguments = bundle;
                if (com.lordevan.CalculatorListFragment2.instance == null) {
                    com.lordevan.CalculatorListFragment2.instance = new com.lordevan.CalculatorListFragment2();
                }
                activity.helper.addFragmentOnce(com.lordevan.CalculatorListFragment2.instance, activity);
                break;
            }
            default:
                break;
        }
    }
}
