package l;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordevan.adapters.InputHolder;

/**
 * Text watcher dispatcher: {@code new d1_2(case, owner)}. Case 5: InputHolder, stores what the
 * user types into the adapter's data.
 */
public final class d1_2 implements TextWatcher {
    public final int type;
    public final Object owner;

    public d1_2(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.type) {
            case 5: {
                InputHolder holder = (InputHolder) this.owner;
                holder.owner.setData(holder.getBindingAdapterPosition(), s.toString(), true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
