package pager;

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
        switch (this.type) {
            case 8:
                com.lordevan.KWH.N((com.lordevan.KWH) this.owner, (com.lordevan.adapters.RowAdapter) this.extra);
                break;
            case 11: {
                // CalculatorListFragment: focus the search box, show the keyboard and listen to typing.
                com.lordevan.CalculatorListFragment fragment = (com.lordevan.CalculatorListFragment) this.owner;
                fragment.searchInput.requestFocus();
                ((android.view.inputmethod.InputMethodManager) this.extra).showSoftInput(fragment.searchInput, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                fragment.searchInput.addTextChangedListener(new com.lordevan.SearchTextWatcher(fragment));
                break;
            }
            case 12: {
                // CalculatorListFragment.showResults, UI half: attach the results; a row opens its
                // calculator (or the premium dialog for a locked one).
                final com.lordevan.CalculatorListFragment fragment = (com.lordevan.CalculatorListFragment) this.owner;
                final com.lordevan.adapters.RowAdapter adapter = fragment.resultsAdapter;
                adapter.listener = new com.lordevan.adapters.OnRowClickListener() {
                    @Override
                    public void onRowClick(android.view.View view, int i) {
                        app.kwh.support.SupportHelper.launchOrStart(fragment.getContext(), (java.util.List) adapter.rows.get(i));
                    }
                };
                fragment.resultsList.setAdapter(adapter);
                fragment.loadingBar.setVisibility(android.view.View.GONE);
                break;
            }
            case 14:
                // SupportHelper.clearStampsAndOpen: every calculator is unlocked now.
                android.widget.Toast.makeText((android.content.Context) this.extra, "All calculators unlocked", android.widget.Toast.LENGTH_SHORT).show();
                break;
            case 13:
                ((app.config.CellListParser) this.owner).parseSpec((String) this.extra);
                break;
            case 15: {
                androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) this.owner;
                pager.setCurrentItem((pager.getCurrentItem() + 1) % ((android.graphics.drawable.Drawable[]) this.extra).length);
                break;
            }
            default:
                break;
        }
    }
}
