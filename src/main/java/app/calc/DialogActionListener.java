/*
 * Handles a click on a dialog control, with the action code picking one of three outcomes. Action
 * 0 closes the current dialog, saves a not-rated flag and the current time, then shows an alert
 * whose callbacks all go to one ActionCallback. Action 1 swaps the current dialog for a
 * non-cancelable two-page tips dialog whose pager advances on a Timer, and wires that dialog's
 * enter button back to this class with action 2. Any other action, action 2 included, dismisses
 * the dialog, runs a stamp database query and opens the support network dialog.
 */
package app.calc;

import androidx.core.content.res.ResourcesCompat;

import callback.ActionCallback;
import dialogs.AlertDialogs;
import app.stamp.LocalStampDatabase;
import app.kwh.support.SupportHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObservable;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.lordevan.ClickDispatcher;
import com.lordevan.R;
import com.lordevan.ads.PM;

import java.util.Calendar;
import java.util.Objects;
import java.util.Timer;

public final class DialogActionListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 and 1 have their own cases and every other value takes the
     * default.
     */
    public final int action;

    /**
     * Actions 0 and 1 check this for null and for isShowing before dismissing, but the default
     * branch calls dismiss directly, so it needs a non-null dialog.
     */
    public final Dialog dialog;

    public final Context context;

    public DialogActionListener(Dialog dialog, Context context, int action) {
        this.action = action;
        this.dialog = dialog;
        this.context = context;
    }

    public final void onClick(View v) {
        Context context = this.context;
        int action = this.action;
        Dialog dialog = this.dialog;
        switch (action) {
            case 0:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                int interval = PM.readInt(1, context, context.getString(R.string.cycle_interval));
                // String.replace swaps every "1" in the description for the interval, so "every 1
                // days" with an interval of 7 reads "every 7 days"; any other 1 in the text
                // changes too.
                String msg_1 = context.getString(R.string.not_rated_description).replace("1", String.valueOf(interval));
                // Stores the flag and a timestamp before showing the alert, so they are kept even
                // if the alert is never acknowledged. The millisecond time is saved as a long.
                PM.writeBoolean(context.getString(R.string.not_rated), true, context);
                PM.writeLong(context, context.getString(R.string.last_show_time), Calendar.getInstance().getTimeInMillis());
                // One ActionCallback instance with kind 29 is passed in all four callback
                // positions of the show call.
                ActionCallback callback = new ActionCallback(29, context);
                AlertDialogs.show(context, context.getString(R.string.not_rated_title), msg_1, "", callback, "OK", callback, callback, callback);
                return;
            case 1:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Dialog newTipDialog = new Dialog(context, R.style.FullHeightDialog);
                Window window = newTipDialog.getWindow();
                // requireNonNull throws a NullPointerException here if the dialog has no window,
                // before the background is set.
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                newTipDialog.setContentView(R.layout.dialog_new_tips);
                // Back presses and outside touches don't close the tips dialog, so its own
                // controls must dismiss it; the dismiss listener below stops the Timer.
                newTipDialog.setCancelable(false);
                newTipDialog.setCanceledOnTouchOutside(false);
                ImageView left = newTipDialog.findViewById(R.id.btn_left);
                ImageView enter = newTipDialog.findViewById(R.id.btn_enter);
                ImageView right = newTipDialog.findViewById(R.id.btn_right);
                TextView textView = newTipDialog.findViewById(R.id.tv_tip_content);
                // Html.fromHtml renders the <b> parts in bold and each <br> as a line break, so
                // the account and support labels stand out inside the feature text.
                textView.setText(Html.fromHtml(context.getString(R.string.app_feature_1) + "<b>" + context.getString(R.string.account) + "</b>" + context.getString(R.string.app_feature_1_1) + "<br>" + context.getString(R.string.app_feature_1_1_1) + "<br>" + context.getString(R.string.app_feature_1_1_2) + "<b>" + context.getString(R.string.support) + "</b>" + context.getString(R.string.app_feature_1_2)));
                ViewPager vp = newTipDialog.findViewById(R.id.pager);
                Resources resV = context.getResources();
                Resources.Theme themeV = context.getTheme();
                Drawable instructionV = ResourcesCompat.getDrawable(resV, R.drawable.feature_new_1, themeV);
                Drawable instruction_2V = ResourcesCompat.getDrawable(context.getResources(), R.drawable.feature_new_2, context.getTheme());
                Drawable[] drawables = new Drawable[]{instructionV, instruction_2V};
                // One label per drawable, in the same order as the drawables array.
                String[] titleTexts = new String[]{"1/2", "2/2"};
                ImagePagerAdapter adapterFile = new ImagePagerAdapter();
                DataSetObservable dataSetObservable = new DataSetObservable();
                adapterFile.context = context;
                adapterFile.drawables = drawables;
                adapterFile.titles = titleTexts;
                vp.setAdapter(adapterFile);
                ((CardView) newTipDialog.findViewById(R.id.btn_help)).setOnClickListener(new ClickDispatcher(10, context));
                PagerAutoScrollTask t = new PagerAutoScrollTask(vp, drawables);
                // Both arrow buttons share the drawable array, whose length sets the wrap-around
                // point of each move.
                left.setOnClickListener(new PagerNavListener(vp, drawables, 0));
                right.setOnClickListener(new PagerNavListener(vp, drawables, 1));
                // The enter button gets a new listener with action 2, which takes the default
                // branch for this new dialog.
                enter.setOnClickListener(new DialogActionListener(newTipDialog, context, 2));
                // Advances the pager every 5 s, starting after 5 s. The Timer runs on its own
                // thread until the dialog is dismissed.
                Timer timer = new Timer();
                // The dismiss listener is set before the first schedule and show, so any dismissal
                // after that cancels the Timer and stops further page posts.
                newTipDialog.setOnDismissListener(new DialogDismissListener(timer::cancel));
                timer.schedule(t, 5000, 5000);
                newTipDialog.show();
                return;
            default:
                // Unlike actions 0 and 1, this dismiss has no null or isShowing check.
                dialog.dismiss();
                LocalStampDatabase.getInstance(context).queryRows("groups", new String[]{"i", "n", "g"}, new int[]{0, 2, 2}, null, null);
                SupportHelper supportHelper = new SupportHelper();
                supportHelper.showNetworkDialog(context, null, false, true);
        }
    }
}
