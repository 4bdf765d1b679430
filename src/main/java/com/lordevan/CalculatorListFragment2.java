/*
 * Shows a list screen whose settings arrive through the static pendingArguments bundle, not
 * through the fragment's own arguments. onCreateView binds the views, copies the calcList string
 * into calcBuffer and sets the header title, then puts the screen into a loading state with the
 * progress bar shown and the list hidden. onViewCreated starts RowLoadTask on a new thread to fill
 * the list and gives the back icon a ClickDispatcher.
 */
package com.lordevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevan.adapters.RowAdapter;

public class CalculatorListFragment2 extends Fragment {

    public View rootView;
    public RowAdapter adapter;
    public RecyclerView list;
    public ProgressBar progressBar;
    public LinearLayout container;
    public ImageView backButton;
    public TextView titleText;
    public TextView subtitleView;
    /**
     * Read on each view creation; when it is null the buffer stays "0" and the layout's default
     * title is kept.
     */
    public static Bundle pendingArguments;
    public static CalculatorListFragment2 instance;
    public StringBuilder calcBuffer;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.backButton.setOnClickListener(new ClickDispatcher(4, this));
        // Row loading runs off the main thread; the views it needs were bound in onCreateView,
        // which the lifecycle calls first.
        new Thread(new RowLoadTask(2, this)).start();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_calculator_list, container, false);
        this.list = this.rootView.findViewById(R.id.group_list);
        this.progressBar = this.rootView.findViewById(R.id.progressBar);
        this.container = this.rootView.findViewById(R.id.group_empty);
        this.backButton = this.rootView.findViewById(R.id.iv_back);
        this.titleText = this.rootView.findViewById(R.id.tv_title);
        this.subtitleView = this.rootView.findViewById(R.id.group_count);
        StringBuilder stringBuilder = new StringBuilder("0");
        this.calcBuffer = stringBuilder;
        if (pendingArguments != null) {
            stringBuilder = new StringBuilder(pendingArguments.getString("calcList"));
            this.calcBuffer = stringBuilder;
            String title = pendingArguments.getString("title");
            // A title of "S", in either case, becomes "Related to " plus the app name with "
            // Calculator" removed; an app name of "Unit Calculator" gives "Related to Unit".
            if (title.equalsIgnoreCase("S")) {
                title = "Related to " + this.requireContext().getResources().getString(R.string.app_name).replace(" Calculator", "");
            }
            this.titleText.setText(title);
        }
        (this.subtitleView).setVisibility(0);
        // 0 is View.VISIBLE and 8 is View.GONE, so the list stays hidden behind the progress bar
        // until loading changes this.
        this.progressBar.setVisibility(0);
        this.list.setVisibility(8);
        return this.rootView;
    }
}
