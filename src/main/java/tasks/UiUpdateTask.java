package tasks;

import android.view.View;

import com.lordevan.UpdateReceiver;
import com.lordevan.ads.PM;

/**
 * UI reaction to an ACTION_UPDATE_VIEW broadcast: code 1 means the downloaded calculators were
 * saved and code 2 that the download failed; either way the download strip is hidden and the
 * groups are reloaded.
 */
public final class UiUpdateTask implements Runnable {
    public final UpdateReceiver receiver;
    public final int text;
    public final int type;

    public UiUpdateTask(UpdateReceiver receiver, int text, int type) {
        this.receiver = receiver;
        this.text = text;
        this.type = type;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 3:
                // Codes other than 1 and 2 leave the screen untouched.
                if (this.text == 1 || this.text == 2) {
                    receiver.calculator.adLayout.setVisibility(View.GONE);
                    // The state is raised to 2 but never lowered, so a higher state is kept.
                    if (PM.dataLoadState < 2) {
                        PM.dataLoadState = 2;
                    }
                    // The groups are reloaded after the strip is hidden. Run this task on the UI
                    // thread because it changes views.
                    receiver.calculator.loadData(receiver.calculator);
                }
                break;
            default:
                break;
        }
    }
}
