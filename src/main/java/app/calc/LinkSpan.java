/*
 * Lets a span of text open one of two in-app web pages by passing the page's link and title
 * strings to UrlOpenActivity as the "url" and "title" extras. The action code picks which pair of
 * string resources is read at click time, and drawing of the span is the same for both codes.
 */
package app.calc;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lordevan.R;
import com.lordevan.UrlOpenActivity;

/**
 * Clickable text link that opens a page in UrlOpenActivity. Action 0 opens the terms page (the
 * open_source strings) and any other value opens the privacy policy.
 */
public final class LinkSpan extends ClickableSpan {
    public final int action;

    public final Context context;

    public LinkSpan(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Context context = this.context;
        switch (action) {
            case 0:
                Intent intent3 = new Intent(context, UrlOpenActivity.class);
                intent3.putExtra("url", context.getResources().getString(R.string.open_source_link));
                intent3.putExtra("title", context.getResources().getString(R.string.open_source));
                context.startActivity(intent3);
                return;
            default:
                Intent intent5 = new Intent(context, UrlOpenActivity.class);
                intent5.putExtra("url", context.getResources().getString(R.string.policy_link));
                intent5.putExtra("title", context.getResources().getString(R.string.privacy_policy));
                context.startActivity(intent5);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Both branches keep the link color that ClickableSpan applies and turn off only the
        // underline, so the link is told apart by color alone.
        switch (action) {
            case 0:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
        }
    }
}
