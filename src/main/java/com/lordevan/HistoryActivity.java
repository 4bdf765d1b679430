/*
 * Lists saved calculation history. onCreate binds views, shows the clear icon and progress bar,
 * stores the "ids" extra and prefixes the title with the "n" extra when extras exist, then starts
 * HistoryLoader on a new thread. Back is wired to HistoryClickListener mode 0 and clear to mode 1.
 * setupRecycler builds a HistoryAdapter over the shared historyMap and historyList instances and
 * gives it a HistoryCloseCallback.
 */
package com.lordevan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevan.adapters.HistoryAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HistoryActivity extends AppCompatActivity {
    public LinearLayout emptyLayout;
    public ImageView backButton, clearButton;
    public RecyclerView recyclerView;
    public ArrayList historyList = new ArrayList<>(), ids;
    public HistoryAdapter adapter;
    public ArrayList names;
    public ProgressBar progressBar;
    public static final int DEFAULT_INDEX = 0;
    public TextView titleView;
    public final LinkedHashMap historyMap = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        DeviceUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.primaryDarkColor));
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.pb);
        // emptyLayout is bound to adContainer and clearButton to w in this layout.
        emptyLayout = findViewById(R.id.adContainer);
        clearButton = findViewById(R.id.w);
        backButton = findViewById(R.id.backButton);

        clearButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.history);

        backButton = findViewById(R.id.backButton);
        progressBar.setVisibility(View.VISIBLE);

        // Without extras, ids stays null and the title keeps the plain history string.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            ids = new ArrayList<>();
            ids.add(b.getString("ids"));
            // For example, n "Ohm" gives "Ohm -" followed by the history string.
            titleView.setText(b.getString("n") + " -" + getResources().getString(R.string.history));
        }
        new Thread(new HistoryLoader(this, DEFAULT_INDEX)).start();

        backButton.setOnClickListener(new HistoryClickListener(this, DEFAULT_INDEX));
        clearButton.setOnClickListener(new HistoryClickListener(this, 1));
    }

    public final void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(this, historyMap, historyList);
        recyclerView.setAdapter(adapter);
        adapter.units = new HistoryCloseCallback(this);
        // Keeps up to 20 off-screen item views ready instead of rebinding them.
        recyclerView.setItemViewCacheSize(20);
    }
}
