package pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.lordevan.CalculatorListFragment;
import com.lordevan.KWH;
import com.lordevan.SearchTextWatcher;
import com.lordevan.adapters.OnRowClickListener;
import com.lordevan.adapters.RowAdapter;

import java.util.List;

import app.config.CellListParser;
import app.kwh.support.SupportHelper;

/**
 * Runnable dispatcher: {@code new PageAdvanceTask(owner, case, extra)}.
 * Cases: 8 KWH, 11 and 12 CalculatorListFragment (search box, results), 13 ConfigTemplate (CellListParser),
 * 14 SupportHelper, 15 PagerAutoScrollTask.
 */
public final class PageAdvanceTask implements Runnable {
    public final Object owner;
    public final int type;
    public final Object extra;

    public PageAdvanceTask(Object owner, int type, Object extra) {
        this.owner = owner;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public void run() {
        // owner and extra are cast per case. If they do not match the type, run throws
        // ClassCastException.
        switch (this.type) {
            case 8:
                KWH.bindRelatedRows((KWH) this.owner, (RowAdapter) this.extra);
                break;
            case 11: {
                // CalculatorListFragment: focus the search box, show the keyboard and listen to typing.
                CalculatorListFragment fragment = (CalculatorListFragment) this.owner;
                fragment.searchInput.requestFocus();
                ((InputMethodManager) this.extra).showSoftInput(fragment.searchInput, InputMethodManager.SHOW_IMPLICIT);
                // Listening starts only after the box has focus and the keyboard has been asked
                // for.
                fragment.searchInput.addTextChangedListener(new SearchTextWatcher(fragment));
                break;
            }
            case 12: {
                // CalculatorListFragment.showResults, UI half: attach the results; a row opens its
                // calculator (or the premium dialog for a locked one).
                final CalculatorListFragment fragment = (CalculatorListFragment) this.owner;
                final RowAdapter adapter = fragment.resultsAdapter;
                // The listener is set before the adapter is attached, so rows appear with it
                // already in place.
                adapter.listener = new OnRowClickListener() {
                    @Override
                    public void onRowClick(View view, int i) {
                        // The row is read at click time, so it reflects adapter.rows as it is
                        // then. Each row is a List.
                        SupportHelper.launchOrStart(fragment.getContext(), (List) adapter.rows.get(i));
                    }
                };
                fragment.resultsList.setAdapter(adapter);
                // The loading bar is hidden only after the results are attached.
                fragment.loadingBar.setVisibility(View.GONE);
                break;
            }
            case 14:
                // SupportHelper.clearStampsAndOpen: every calculator is unlocked now.
                Toast.makeText((Context) this.extra, "All calculators unlocked", Toast.LENGTH_SHORT).show();
                break;
            case 13:
                ((CellListParser) this.owner).parseSpec((String) this.extra);
                break;
            case 15: {
                ViewPager pager = (ViewPager) this.owner;
                // The page index wraps: with 3 drawables, page 2 goes to (2+1)%3 = 0. An empty
                // array throws ArithmeticException.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % ((Drawable[]) this.extra).length);
                break;
            }
            default:
                break;
        }
    }
}
