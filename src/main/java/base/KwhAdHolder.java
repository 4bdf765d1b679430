package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordevan.AdLoadTask;
import com.lordevan.KWH;
import com.lordevan.R;

/**
 * Receives "ACTION_BANNER" on the calculator screen: with extra banner=false (an app-open ad is
 * showing) the banner is put back to its placeholder, with banner=true it is loaded again.
 */
public final class KwhAdHolder extends BroadcastReceiver {
    public final int kind;
    public final KWH activity;

    public KwhAdHolder(int kind, KWH activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as false, so the banner goes back to its placeholder.
        boolean banner = intent.getBooleanExtra("banner", false);
        View view = activity.findViewById(R.id.linear_view);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.ad_view_container);
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmerBannerAd);
        // The view changes go through runOnUiThread, so they run on the UI thread. The banner flag
        // and all three views travel with the task.
        activity.runOnUiThread(new AdLoadTask(this, banner, frameLayout, shimmerFrameLayout, view, 0));
    }
}
