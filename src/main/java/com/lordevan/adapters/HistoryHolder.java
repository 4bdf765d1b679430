/*
 * Holds one saved-history row with result, date, title and position text, plus delete and copy
 * icons found by numeric ids. Both icons route to onClick, which branches on the clicked view's
 * id. The holder reaches the screen through the adapter's units field, cast to
 * HistoryCloseCallback, whose activity owns the adapter whose rows list is edited.
 */
package com.lordevan.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.kwh.support.SupportHelper;
import app.stamp.LocalStampDatabase;

import com.lordevan.HistoryActivity;
import com.lordevan.HistoryCloseCallback;
import com.lordevan.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final HistoryAdapter owner;
    public final TextView resultText;
    public final TextView dateText;
    public final TextView titleText;
    public final TextView positionText;

    public HistoryHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;

        this.resultText = itemView.findViewById(R.id.p_text_view3);
        this.dateText = itemView.findViewById(R.id.textview_history_item_date);
        this.titleText = itemView.findViewById(2131296968);
        this.positionText = itemView.findViewById(R.id.category_item_sub_text_view);

        ImageView deleteIcon = itemView.findViewById(2131296452);
        ImageView copyIcon = itemView.findViewById(2131296435);

        deleteIcon.setOnClickListener(this);
        copyIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The cast needs units to hold a HistoryCloseCallback; the history constructor leaves it
        // null, so the caller must assign it first.
        HistoryCloseCallback owner = (HistoryCloseCallback) this.owner.units;

        // Position is NO_POSITION during a removal animation; a tap then does nothing.
        int position = getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        int index = HistoryActivity.DEFAULT_INDEX;

        HistoryActivity activity = owner.activity;

        if (view.getId() == 2131296452) {
            ArrayList<String> whereArgs = new ArrayList<>();

            // The row's timestamp at index 2 is the only where-argument, so every row of table his
            // whose t column equals it is deleted.
            ArrayList<String> row = (ArrayList<String>) activity.adapter.rows.get(position);
            whereArgs.add(row.get(2));

            String[] arguments = new String[whereArgs.size()];

            whereArgs.toArray(arguments);

            LocalStampDatabase.getInstance(activity)
                    .getWritableDatabase()
                    .delete("his", "t=?",
                            arguments
                    );

            Toast.makeText(activity, "Deleted!", Toast.LENGTH_SHORT).show();
            // The list entry is removed after the database delete; the rows after it bind again
            // to show their new positions.
            activity.adapter.rows.remove(position);
            activity.adapter.notifyItemRemoved(position);
            // Deleting position 1 of five rows leaves four, so positions 1 to 3 are rebound.
            activity.adapter.notifyItemRangeChanged(position, activity.adapter.rows.size() - position);

        } else if (view.getId() == 2131296435) {
            ArrayList<String> row = (ArrayList<String>) activity.adapter.rows.get(position);

            // Index 4 is the rendered text, or the stored entries for a row with no template.
            String text = row.get(4);

            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(
                            activity.getResources().getString(R.string.app_name),
                            text
                    ));

            // After the text is copied to the clipboard under the app name as its label, it is
            // also offered through a share intent from SupportHelper.
            activity.startActivity(SupportHelper.createShareIntent(activity, text));
        }
    }
}
