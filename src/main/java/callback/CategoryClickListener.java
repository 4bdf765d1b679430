package callback;

import android.view.View;

/**
 * Click on a category (group) header of the main screen's list.
 */
public interface CategoryClickListener {
    void onItemClick(View view, int position);
}
