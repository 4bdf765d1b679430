/*
 * Collects UI and data helpers for an Android calculator app: the upgrade dialog's views, share,
 * feedback and rate intents, reflective View tweaks, card shadow padding, lifecycle wiring,
 * emoji-aware deletion and SQLite argument binding. Purchase and rating state lives in preferences
 * read and written through PM, keyed by string resources, and in a local stamp database. Entry to
 * the dialog runs launchOrStart, then shouldShowRateDialog, then showNetworkDialog, which posts a
 * ScreenController with the built Dialog after 200 ms. The reflected View field and method are
 * looked up once and cached in static fields that every instance shares.
 */
package app.kwh.support;

import listeners.StateListener;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevan.DeviceUtils;
import com.lordevan.KWH;
import com.lordevan.TaggedClickListener;
import com.lordevan.ads.PM;
import com.lordevan.adapters.CategoryAdapter;
import com.lordevan.adapters.StringListAdapter;
import androidx.appcompat.app.AppCompatActivity;
import app.stamp.LocalStampDatabase;
import app.config.ConfigSpec;
import app.config.ConfigTemplate;
import calc.CardDelegate;
import app.calc.DialogActionListener;
import app.calc.PurchaseClickListener;
import app.calc.LinkSpan;
import session.AppSession;
import account.UserAccount;
import androidx.core.content.ContextCompat;
import screen.ScreenController;
import pager.PageAdvanceTask;
import android.database.Cursor;
import android.database.sqlite.SQLiteProgram;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import card.RoundedBackground;
import card.ShadowInsets;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Besides its static helpers, instances act as the callback for profile-install results and as the
 * delegate handed to the dialog's click listeners and tasks.
 */
public class SupportHelper implements callbacks.InstallCallback, StateListener, delegates.HelperDelegate {


    public void onSelectedChanged(boolean selected) {

    }

    public void onExpandedChanged(boolean initialBind) {

    }

    public static SupportHelper instance;


    public SupportHelper() {
    }


    /**
     * The fragment is added only when no fragment already carries its tag, which is
     * String.valueOf(fragment.hashCode()). This keeps repeated calls from stacking copies. Any failure is
     * printed and swallowed.
     */
    public synchronized void addFragmentOnce(androidx.fragment.app.Fragment fragment, AppCompatActivity context) {
        try {
            // Fragments that are already added skip the whole transaction; a fragment that is not
            // added but whose hashCode tag is already registered also gets no transaction work.
            if (!fragment.isAdded()) {
                androidx.fragment.app.Fragment existingFragment = context.getSupportFragmentManager().findFragmentByTag(String.valueOf(fragment.hashCode()));
                androidx.fragment.app.FragmentManager supportFragmentManager = context.getSupportFragmentManager();
                supportFragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction aVar = supportFragmentManager.beginTransaction();
                if (existingFragment == null) {
                    // The container id and the tag are both fixed here, so a later call with the
                    // same fragment object finds it through findFragmentByTag.
                    aVar.add(2131296513, fragment, String.valueOf(fragment.hashCode()));
                    context.getSupportFragmentManager().executePendingTransactions();
                    if (!aVar.isAddToBackStackAllowed())
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    aVar.addToBackStack(null);
                    aVar.commit();


                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * Returns the same array it receives, with no filter added or removed.
     */
    public InputFilter[] getFilters(InputFilter[] filters) {
        return filters;
    }


    /**
     * Reads the signing certificates with the GET_SIGNATURES flag; a package that is not installed
     * surfaces as NameNotFoundException to the caller.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES).signatures;
    }


    /**
     * Both arguments must be non-null or Intrinsics throws; activities whose lifecycle is not a
     * LifecycleRegistry are left untouched, because only the registry accepts pushed events.
     */
    public static void dispatchLifecycleEvent(Activity activity, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(event, "event");
        if (activity instanceof androidx.lifecycle.LifecycleOwner) {
            androidx.lifecycle.Lifecycle lifecycle = ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof androidx.lifecycle.LifecycleRegistry) {
                ((androidx.lifecycle.LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    public void setViewVisibility(View view, int visibility) {
        // The lookup runs once per process: the resolved flag is set even when the field is
        // missing, so a failed lookup leaves viewFlagsField null and every later call becomes a
        // no-op.
        if (!viewFlagsFieldResolved) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldResolved = true;
        }
        if (viewFlagsField != null) {
            try {
                int currentVisibility = viewFlagsField.getInt(view);
                // Clears only the visibility bits and ORs in the new value. With GONE = 8 and
                // INVISIBLE = 4, flags 0x4010 (INVISIBLE plus another bit) and visibility GONE
                // give (0x4010 & ~0xC) | 0x8 = 0x4018, so unrelated flag bits survive.
                int updatedVisibility = ((~(View.GONE | View.INVISIBLE)) & currentVisibility) | visibility;
                viewFlagsField.setInt(view, updatedVisibility);
            } catch (IllegalAccessException ignored) {
            }
        }
    }


    /**
     * Calls the private setFrame directly, so the view's frame is set without going through a
     * layout pass.
     */
    public void setViewFrame(View view, int left, int top, int right, int bottom) {
        // Same once-only resolution as setViewVisibility: a missing method is logged, remembered
        // as resolved, and all later calls skip the invoke.
        if (!setFrameMethodResolved) {
            try {
                setFrameMethod = View.class.getDeclaredMethod("setFrame",
                        int.class, int.class, int.class, int.class);
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameMethodResolved = true;
        }
        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                // An exception thrown inside setFrame is unwrapped and rethrown unchecked, while
                // an access failure is silently dropped.
                throw new RuntimeException(e.getCause())
                        ;
            }
        }
    }


    /**
     * The radius argument is stored in the drawable's padding field and then passed as the first
     * input to the shadow inset calculations, so both readings must stay in step.
     */
    public void setRadius(CardDelegate instance, float radius) {
        RoundedBackground backgroundDrawable = getCardBackground(instance);
        boolean useCompatPadding = ((CardView) instance.cardView).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) instance.cardView).getPreventCornerOverlap();
        // The drawable is updated and invalidated only when the value or either of the two
        // CardView flags differs, so repeated calls with the same inputs cause no redraw.
        if (radius != backgroundDrawable.padding || backgroundDrawable.insetForPadding != useCompatPadding
                || backgroundDrawable.insetForRadius != preventCornerOverlap) {
            backgroundDrawable.padding = radius;
            backgroundDrawable.insetForPadding = useCompatPadding;
            backgroundDrawable.insetForRadius = preventCornerOverlap;
            backgroundDrawable.updateBounds(null);
            backgroundDrawable.invalidateSelf();
        }

        // Without compat padding the card reserves no room for the shadow, so all four paddings
        // are reset to zero.
        if (!((CardView) instance.cardView).getUseCompatPadding()) {
            instance.setShadowPadding(0, 0, 0, 0);
            return;
        }
        final float eDelta = ShadowInsets.horizontal(backgroundDrawable.padding,
                backgroundDrawable.radius, ((CardView) instance.cardView).getPreventCornerOverlap());
        final float vDelta = ShadowInsets.vertical(backgroundDrawable.padding,
                backgroundDrawable.radius, ((CardView) instance.cardView).getPreventCornerOverlap());
        // Insets are rounded up so the shadow is never clipped: a horizontal inset of 3.2 becomes
        // 4 pixels on both left and right.
        int hDelta = (int) Math.ceil(eDelta);
        int vDelta2 = (int) Math.ceil(vDelta);
        instance.setShadowPadding(hDelta, vDelta2, hDelta, vDelta2);
    }


    public void onFocusChanged(boolean shouldChangeMatrix) {
    }


    public void onEnabledChanged(boolean shouldChangeMatrix) {

    }

    public void onRefresh() {
    }

    /**
     * Reflection caches shared by all instances; each Resolved flag records that a lookup was
     * attempted, whether or not it found anything.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsFieldResolved;
    public static Method setFrameMethod;
    public static boolean setFrameMethodResolved;
    public static boolean setCompatElevation;

    /**
     * Assumes the delegate's background was set to a RoundedBackground; any other type makes this
     * cast throw ClassCastException.
     */
    public static RoundedBackground getCardBackground(CardDelegate view) {
        return (RoundedBackground) view.cardBackground;
    }


    /**
     * The chooser wraps a send intent carrying the given code as its text, followed by the
     * download link, built from a resource prefix plus the package name.
     */
    public static Intent createShareIntent(AppCompatActivity context, String code) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        String link = context.getString(2131886402) + context.getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(2131886166));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, code + "\n\nClick on below link to download " + context.getResources().getString(2131886166) + "\n" + link);

        return Intent.createChooser(sharingIntent, "Text Copied!, Share Now");


    }


    /**
     * True when any one of four conditions holds: full access; a non-zero plan day count with its
     * flag set while the period has not elapsed; a non-zero one-time value with two further flags
     * set; or one standalone flag. launchOrStart shows the dialog only when this is false.
     */
    public static boolean shouldShowRateDialog(Context context) {
        boolean should = AppSession.hasFullAccess(context) ||
                (PM.readInt(0, context, context.getString(2131886091)) != 0 && PM.readBoolean(context.getString(2131886092), context) && !isRatePeriodElapsed(context)) ||
                (PM.readInt(0, context, context.getString(2131886088)) != 0 && PM.readBoolean(context.getString(2131886381), context)
                        && PM.readBoolean(context.getString(2131886420), context)) || PM.readBoolean(context.getString(2131886421), context);
        return should;

    }

    /**
     * The start time is stored as a float and cast back to a long; when no value is stored the
     * current time is the default, so the elapsed time is zero and the result depends only on
     * whether the day count is zero.
     */
    public static boolean isRatePeriodElapsed(Context context) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        long purchaseExpireDay = (long) PM.readFloat(context, context.getString(2131886090), currentTimeMillis);
        long elapsedDays = currentTimeMillis - purchaseExpireDay;
        // Day count converted to milliseconds: 7 days gives 7 × 86,400,000 = 604,800,000 ms, and a
        // day count of 0 makes any non-negative elapsed time count as elapsed.
        return elapsedDays >= PM.readInt(0, context, context.getString(2131886091)) * 24 * 60 * 60 * 1000L;
    }

    /**
     * The list must hold at least two entries; the second is passed on as the "position" extra,
     * and CLEAR_TOP reuses an existing calculator activity in the task instead of stacking a new
     * one.
     */
    public static void openCalculator(Context context, List<Object> values) {
        Intent intent = new Intent(context, KWH.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("position", values.get(1).toString());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Does nothing for users with full access. Otherwise it writes the one-time flag with a
     * synchronous commit, resets the stamp column for every row, then opens the calculator or
     * recreates the screen.
     */
    public static void clearStampsAndOpen(Context context, List<Object> values) {
        if (!AppSession.hasFullAccess(context)) {
            SharedPreferences pref = context.getSharedPreferences("lcl_buy", 0);
            SharedPreferences.Editor editr = pref.edit();
            editr.putBoolean("lcl_onetime", true);
            editr.commit();


            LocalStampDatabase ms = LocalStampDatabase.getInstance(context);
            // No WHERE clause, so column l is set to 0 on every row of the local stamp table.
            String sql = "UPDATE " + "google_app_measurement_local_stamp" + " SET l = 0";
            // Execute the update statement
            ms.getWritableDatabase().execSQL(sql);

            // With a null list the context must be an Activity, since it is cast in order to
            // recreate it.
            if (values != null)
                openCalculator(context, values);
            else
                ((Activity) context).recreate();
            // Queued on the current thread's Looper, so it runs only after the open or recreate
            // call above has returned.
            new Handler().post(new PageAdvanceTask(new SupportHelper(), 14, context));

        }

    }

    /**
     * The flag is written before the view intent is launched, so it is set even if no app can
     * handle the link; it is the same preference key that the third condition of
     * shouldShowRateDialog reads.
     */
    public static void rateApp(Context context, String packageName) {
        PM.writeBoolean(context.getString(2131886381), true, context);
        String link = context.getString(2131886402) + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        context.startActivity(intent);
    }

    /**
     * Uses the older active-network query and counts a network as usable only when it exists and
     * reports connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /** Registers a receiver of the app's own broadcasts: not exported, where Android has the flag (API 33+). */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Returns true after the first call even when no dialog was built, so a caller that stores the
     * result will not retry; an already-open flag is returned unchanged.
     */
    public boolean showNetworkDialog(Context context, List<Object> values, boolean dialogOpen, boolean is_expired) {
        if (!dialogOpen) {

            if (isNetworkConnected(context)) {
                // A zero value for this stored integer suppresses the dialog even when online.
                if (PM.readInt(0, context, context.getString(2131886086)) != 0) {
                    final Dialog dialog = new Dialog(context, 2131952754);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(2131492926);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    // The Dialog is handed to ScreenController after a 200 ms delay together with
                    // the expired flag and the list, so it is not populated inside this method.
                    new Handler().postDelayed(new ScreenController(this, context, dialog, is_expired, values), 200);

                }

            } else {
                // Without a connection only a long toast appears, yet the method still reports the
                // dialog as open.
                Toast.makeText(context, 2131886348, Toast.LENGTH_LONG).show();
            }

            dialogOpen = true;


        }

        return dialogOpen;
    }

    /**
     * Fills one of two mutually exclusive sections: the remove-ad section with a restore link when
     * access is full or either of two flags is set, or else the plan section with its benefit
     * list, timer, purchase and close buttons.
     */
    public void setupDialogViews(Context context, View dialogView, Dialog dialog, boolean isDialogOpen, boolean is_expired, List<Object> values) {
        RelativeLayout rlRemoveAd = dialogView.findViewById(2131296354);
        RelativeLayout rlRatePlan = dialogView.findViewById(2131296395);
        if (AppSession.hasFullAccess(context) || PM.readBoolean(context.getString(2131886420), context) ||
                PM.readBoolean(context.getString(2131886421), context)) {
            TextView tvRestore = dialogView.findViewById(2131296618);
            rlRemoveAd.setVisibility(View.VISIBLE);
            rlRatePlan.setVisibility(View.GONE);
            // Underline and anti-aliasing are set on the paint directly, so the restore text looks
            // like a link without any span.
            tvRestore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvRestore.getPaint().setAntiAlias(true);
            tvRestore.setTextColor(ContextCompat.getColor(context, 2131099687));
            tvRestore.setOnClickListener(new TaggedClickListener(this,2, context));

        } else {
            rlRatePlan.setVisibility(View.VISIBLE);
            rlRemoveAd.setVisibility(View.GONE);

            CardView purchaseButton = dialogView.findViewById(2131296859);
            CardView closeBtn = dialogView.findViewById(2131296860);
            TextView planTitle = dialogView.findViewById(2131296962);
            TextView planDesc = dialogView.findViewById(2131296964);
            // Four stored values steer the plan section: a non-zero plan day count, the restore
            // flag, a non-zero one-time value, and whether the plan period has elapsed.
            boolean is_plan_expired = PM.readInt(0 , context, context.getString(2131886091)) != 0;
            boolean is_show_restore = PM.readBoolean(context.getString(2131886092), context);

            boolean is_one_time_buy = PM.readInt(0 , context,context.getString(2131886088)) != 0;
            boolean is_first_plan_purchase_make =  isRatePeriodElapsed(context) ;

            // Reads columns i, n and g from the groups table; the int array gives each column's
            // read type in the same order.
            ArrayList categoryData = LocalStampDatabase.getInstance(context).queryRows("groups", new String[]{"i", "n", "g"}, new int[]{0, 2, 2}, null, null);

            // The category list is filled only after the "first_db" flag is set and rows exist;
            // click handling is cleared and the view cache equals the row count, so every row
            // stays bound.
            if (PM.readBoolean("first_db",context) && categoryData.size() > 0) {
                RecyclerView categoryRecycler = dialogView.findViewById(2131296794);

                CategoryAdapter adapter = new CategoryAdapter(context, categoryData, 1);
                categoryRecycler.setLayoutManager(new LinearLayoutManager(dialogView.getContext(), LinearLayoutManager.VERTICAL, false));
                categoryRecycler.setAdapter(adapter);
                adapter.clickListener = null;
                categoryRecycler.setItemViewCacheSize(categoryData.size());
            }

            String[] stamp = (context).getResources().getStringArray(2130903049);
            Cursor stampCursor = LocalStampDatabase.getInstance(context).getReadableDatabase()
                    .rawQuery("select * from google_app_measurement_local_stamp", null);
            // Only the row count matters, so the cursor is closed straight after getCount.
            int gr_id = stampCursor.getCount();
            stampCursor.close();
            // Above 100 rows the literal "250+" in the first benefit line is replaced by the count
            // minus one: 180 rows turn it into "179".
            if (gr_id > 100) {
                stamp[0] = stamp[0].replace("250+", String.valueOf(gr_id - 1));
            }


            RecyclerView recyclerView = dialogView.findViewById(2131296789);
            TextView tv_benefits = dialogView.findViewById(2131296956);
            TextView tv_ExpireRemainTime = dialogView.findViewById(2131296946);

            // The timer shows only when the plan day count is non-zero and the restore flag is
            // set; the first argument is whether the period has elapsed, and the extra line is
            // added when it has elapsed or a one-time purchase is present and not expired.
            if (is_plan_expired && is_show_restore) {
                tv_ExpireRemainTime.setVisibility(View.VISIBLE);
                tv_ExpireRemainTime.setText(Html.fromHtml(buildRemainingTimeHtml(is_first_plan_purchase_make, context, is_first_plan_purchase_make || ((is_one_time_buy && !is_expired)))));

            } else {
                tv_ExpireRemainTime.setVisibility(View.GONE);
            }

            // Simplifies to: hidden only when the restore flag and the one-time value are both set
            // and the plan is not expired.
            if ((is_show_restore && !is_one_time_buy) || is_expired || !is_show_restore) {
                tv_benefits.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);


                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                StringListAdapter listAdapter = new StringListAdapter();
                listAdapter.values = stamp;
                recyclerView.setAdapter(listAdapter);
            } else {
                tv_benefits.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

            // Button matrix: expired always shows purchase; no restore flag shows purchase plus a
            // rate button when a plan exists; restore without one-time shows purchase alone;
            // restore with one-time hides purchase and shows cancel.
            if (is_expired) {
                purchaseButton.setVisibility(View.VISIBLE);
                if (is_plan_expired && !is_show_restore) {
                    // When the caller reports the dialog already open, null is passed, so the
                    // close listener gets no dialog object.
                    bindRateButton(context, isDialogOpen ? null : dialog, closeBtn, planTitle, planDesc);
                } else if (is_one_time_buy && is_show_restore) {
                    bindCancelButton(context, isDialogOpen ? null : dialog, closeBtn, planTitle, planDesc);
                } else {
                    closeBtn.setVisibility(View.GONE);
                }

            } else if (!is_show_restore) {
                purchaseButton.setVisibility(View.VISIBLE);
                if (is_plan_expired) {
                    bindRateButton(context, isDialogOpen ? null : dialog, closeBtn, planTitle, planDesc);
                } else {
                    closeBtn.setVisibility(View.GONE);
                }
            } else if (!is_one_time_buy) {
                purchaseButton.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.GONE);
            } else {

                purchaseButton.setVisibility(View.GONE);
                bindCancelButton(context, isDialogOpen ? null : dialog, closeBtn, planTitle, planDesc);
            }

            TextView tvPurchase = dialogView.findViewById(2131296963);
            UserAccount account = AppSession.userAccount;
            String price;
            // Fall back to the placeholder when no price is known yet
            if (account == null || TextUtils.isEmpty(price = account.price)) {
                price = "$6";
            }
            // The resource text must contain the literal "$6", because that token is what gets
            // replaced by the account price or kept as the fallback.
            tvPurchase.setText(context.getResources().getString(2131886357).replace("$6",price));

            // The purchase listener receives this helper and the list, so the caller's values
            // travel on past the purchase click.
            purchaseButton.setOnClickListener(new PurchaseClickListener(dialog, context, this, values));

        }

        // Setup remaining views in dialog layout
        TextView tv_term_service = dialogView.findViewById(2131296585);
        tv_term_service.setVisibility(View.VISIBLE);
        String text = context.getResources().getString(2131886174);
        SpannableString ss = new SpannableString(text);
        LinkSpan termsSpan = new LinkSpan(context, 0);
        LinkSpan policySpan = new LinkSpan(context, 1);
        // Fixed ranges 54–75 and 84–99 of the resource text become clickable spans built with 0
        // and 1; the text must be at least 99 characters long or setSpan throws.
        ss.setSpan(termsSpan, 54, 75, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(policySpan, 84, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_term_service.setText(ss);
        tv_term_service.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops LinkMovementMethod from painting a colored box behind a
        // tapped span.
        tv_term_service.setHighlightColor(Color.TRANSPARENT);
        tv_term_service.setLinksClickable(true);

    }

    @Override
    public void onDiagnostic() {
        Log.d("ProfileInstaller",
                "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResult(int code, Object details) {
        String message = "";
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }

        // Codes 6, 7 and 8 log at error level, and details is cast to Throwable, so for those
        // codes it must be a Throwable or null.
        if (code == 6
                || code == 7
                || code == 8) {
            Log.e("ProfileInstaller",
                    message, (Throwable) details);
        } else {
            Log.d("ProfileInstaller",
                    message);
        }
    }

    /**
     * The mailto URI carries no address; the recipient travels in EXTRA_EMAIL, and the body starts
     * with a device description and a fixed version line.
     */
    public static Intent createFeedbackIntent(Context context) {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        Uri mailto = new Uri.Builder()
                .scheme("mailto")
                .build();
        emailIntent.setData(mailto);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + context.getString(2131886166));

        emailIntent.putExtra(Intent.EXTRA_TEXT, "\nMy device info: \n" +
                DeviceUtils.describeDevice() + "\nApp version: 4.1.1" + "\nFeedback:\n");
        return Intent.createChooser(emailIntent, "Send feedback");
    }

    /**
     * Same mail layout as the feedback intent, with the given formula appended to the subject.
     */
    public static Intent createErrorReportIntent( String formula) {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        Uri mailto = new Uri.Builder()
                .scheme("mailto")
                .build();
        emailIntent.setData(mailto);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Report Error for " +formula);

        emailIntent.putExtra(Intent.EXTRA_TEXT, "\nMy device info: \n" +
                DeviceUtils.describeDevice() + "\nApp version: 4.1.1" + "\nFeedback:\n");
        return Intent.createChooser(emailIntent, "Send Error Report");
    }

    /**
     * The link is the resource prefix plus formulaName, not the package name; any failure,
     * including no activity to handle the chooser, is printed and dropped.
     */
    public static void shareApp(Context context, String formulaName) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            String link = context.getString(2131886402) + formulaName;
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(2131886166));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Click on below link to download \n" + link);

            context.startActivity(Intent.createChooser(sharingIntent, "Share Using!"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subject only, with no body text and a recipient given through EXTRA_EMAIL.
     */
    public static Intent createSuggestIntent() {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        Uri mailto = new Uri.Builder()
                .scheme("mailto")
                .build();
        emailIntent.setData(mailto);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggest new Calculator ");
        return Intent.createChooser(emailIntent, "Suggest new Calc");
    }


    /**
     * Builds one line per template item whose tag and trimmed value are both non-empty; an
     * exception stops the loop and returns whatever was appended so far.
     */
    public static StringBuilder buildEntriesText(ConfigTemplate template, String[] entryValues) {
        StringBuilder stamp_stringbuilder = new StringBuilder();
        try {
            for (int i = 0; i < template.items.size(); i++) {
                // Items beyond the supplied values are skipped, so a short array simply yields
                // fewer lines.
                if (i < entryValues.length) {
                    ConfigSpec item = (ConfigSpec) template.items.get(i);
                    String tag = item.tag;
                    // Kind-13 items without a tag get a default: the first item is labelled INPUT
                    // and every later one OUTPUT.
                    if (item.kind == 13 && tag.isEmpty()) {
                        tag = i == 0 ? "INPUT" : "OUTPUT";
                    }
                    String value = entryValues[i].trim();
                    if (!tag.isEmpty() && !value.isEmpty()) {
                        // A tag holding exactly one "%s" is used as a format string, so "Total %s
                        // kWh" with "12" gives "Total 12 kWh"; with no "%s" or more than one, the
                        // line is "tag : value".
                        stamp_stringbuilder.append((tag.contains("%s") ? (tag.indexOf("%s") == tag.lastIndexOf("%s") ?
                                (String.format(tag, value) + "\n") : (tag + " : " + value + "\n")) : (tag + " : " + value + "\n")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stamp_stringbuilder;
    }


    /**
     * The second argument is compared by plain equality, not as a pattern. "( x )" matches "x",
     * while "(a)(b)" fails when the first ')' closes the outer pair before the end.
     */
    public static boolean isParenthesizedMatch(String str, String regex) {
        // Handle exact match
        if (Intrinsics.areEqual(str, regex)) return true;

        // A non-empty string that fails to start with '(' also returns false inside the loop.
        if (str.length() == 0) return false;

        // Validate parentheses structure: only one outer pair allowed
        int depth = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);

            if (i == 0 && c != '(') return false; // must start with '('
            if (c == '(') depth++;
            else if (c == ')') {
                depth--;
                if (depth == 0 && i != str.length() - 1) {
                    // found a closing parenthesis before the end — not allowed
                    return false;
                }
            }
        }

        // An unbalanced string such as "((x)" ends with depth 1 and is rejected; "()" passes and
        // compares an empty inner string.
        if (depth == 0) {
            // Remove outers and trim to compare
            String inner = StringsKt.trim(str.substring(1, str.length() - 1)).toString();
            return Intrinsics.areEqual(inner, regex);
        }

        return false;
    }

    /**
     * Returns HTML for Html.fromHtml: a fixed red notice when the flag is true, otherwise the
     * remaining hours and minutes in red followed by a text resource.
     */
    public 	static String buildRemainingTimeHtml(boolean isPlanPurchased, Context context, boolean caseAd) {
        String timeText = "";

        if (isPlanPurchased) {
            timeText = "<span style=\"color:red; font-weight: bold;\">" +
                    context.getString(2131886212) +
                    "</span>";
        } else {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            long purchaseExpireDay = (long) PM.readFloat(context, context.getString(2131886090), currentTimeMillis);

            // Plan length in milliseconds, computed the same way as in isRatePeriodElapsed, so
            // both agree on when the period ends.
            long planDuration = PM.readInt(0, context, context.getString(2131886091)) * 24 * 60 * 60 * 1000L;

            long remainingTime = (planDuration + purchaseExpireDay) - currentTimeMillis;
            // Hours and minutes come from integer division: 5,400,000 ms gives 1 hour, then
            // (5,400,000 − 3,600,000) / 60,000 = 30 minutes, shown as "1:30". Minutes are not
            // zero-padded, so 5 minutes shows as "1:5".
            timeText = "<span style=\"color:red; font-weight: bold;\">" +
                    ((int) (remainingTime / 3600000))
                    + ":" +
                    ((int) ((remainingTime - 3600000L * (int) (remainingTime / 3600000)) / (60 * 1000)))
                    + " </span> "
                    + context.getString(2131886238);
        }
        // The caseAd flag appends two line breaks and one more string resource after the time
        // text.
        return new StringBuilder(timeText)
                .append(caseAd ? "<br><br>" + context.getString(2131886222) : "")
                .toString();
    }

    /**
     * Handles a delete-around-cursor request: returns true only after deleting a range widened to
     * cover every emoji span it touches; any other case returns false so the caller can delete
     * normally.
     */
    public static boolean deleteSurroundingEmoji(
            InputConnection ic,
            Editable editable,
            int beforeLength,
            int afterLength,
            boolean inCodePoints
    ) {
        Object emojiState = androidx.emoji2.text.l_2.i;
        if (editable == null ||
                ic == null ||
                beforeLength < 0 ||
                afterLength < 0) {
            return false;
        }

        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Works only on a collapsed cursor; a missing or ranged selection is left alone.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }

        int start = selectionStart;
        int end = selectionEnd;

        // In code-point mode a broken surrogate pair yields -1 and aborts; in char mode the range
        // is clamped to the text bounds.
        if (inCodePoints) {
            start = _offsetByCodePoints(editable, start, -Math.max(beforeLength, 0));
            end = _offsetByCodePoints(editable, end, Math.max(afterLength, 0));
        } else {
            start = Math.max(start - beforeLength, 0);
            end = Math.min(end + afterLength, editable.length());
        }
        if (start == -1 || end == -1) {
            return false;
        }

        // Widening example: cursor at 5, beforeLength 1 and an emoji span over 3..5 give start =
        // min(3, 4) = 3, so the whole emoji 3..5 is deleted, not half of it.
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            for (EmojiSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }

            // max value of end could be end of CharSequence. Avoid creating invalid range.
            start = Math.max(start, 0);
            end = Math.min(end, editable.length());

            // The delete is wrapped in a batch edit so the input connection sees a single change.
            ic.beginBatchEdit();
            editable.delete(start, end);
            ic.endBatchEdit();
            return true;
        }
        return false;
    }

    // Moves from the given index by a number of code points (forward when positive, backward otherwise);
    // returns -1 when the index is out of range or a surrogate pair is broken.
    private static int _offsetByCodePoints(CharSequence cs, int from, int offset) {
        // An offset of 0 takes the backward branch with nothing to do and returns from unchanged.
        final int csLength = cs.length();
        if (from < 0 || csLength < from) {
            return -1;
        }
        // Forward walk: a high surrogate waits for its low partner before counting as one code
        // point, and reaching the end mid-pair returns -1.
        if (offset > 0) {
            int remaining = offset;
            boolean waitingLowSurrogate = false;
            while (remaining > 0) {
                if (from >= csLength) {
                    if (waitingLowSurrogate) {
                        return -1;
                    }
                    return csLength;
                }
                final char c = cs.charAt(from);
                if (waitingLowSurrogate) {
                    if (!Character.isLowSurrogate(c)) {
                        return -1;
                    }
                    waitingLowSurrogate = false;
                    remaining--;
                } else if (!Character.isSurrogate(c)) {
                    remaining--;
                } else if (Character.isLowSurrogate(c)) {
                    return -1;
                } else {
                    waitingLowSurrogate = true;
                }
                from++;
            }
        } else {
            // Backward walk, mirrored: a low surrogate waits for the high one before it. For "a"
            // followed by a pair at 1..2, from 3 and offset -1 returns 1.
            int remaining = -offset;
            boolean waitingHighSurrogate = false;
            while (remaining > 0) {
                from--;
                if (from < 0) {
                    if (waitingHighSurrogate) {
                        return -1;
                    }
                    return 0;
                }
                final char c = cs.charAt(from);
                if (waitingHighSurrogate) {
                    if (!Character.isHighSurrogate(c)) {
                        return -1;
                    }
                    waitingHighSurrogate = false;
                    remaining--;
                } else if (!Character.isSurrogate(c)) {
                    remaining--;
                } else if (Character.isHighSurrogate(c)) {
                    return -1;
                } else {
                    waitingHighSurrogate = true;
                }
            }
        }
        return from;
    }


    /**
     * The list must hold an Integer at index 9; non-zero means the dialog is offered when
     * shouldShowRateDialog is false, while zero or a true result opens the calculator directly.
     */
    public static void launchOrStart(Context context, List<Object> values) {

        if (((Integer) values.get(9)) != 0) {
            if (!shouldShowRateDialog(context)) {
                try {
                    new SupportHelper().showNetworkDialog(context, values, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure on the first attempt leads to one retry with a fresh helper; a
                    // second failure propagates to the caller.
                    new SupportHelper().showNetworkDialog(context, values, false, false);
                }
                return;
            }
        }
        openCalculator(context, values);
    }


    /**
     * Shows the close card with the cancel-related texts and action 1; dialog may be null when the
     * caller already had one open.
     */
    public static void bindCancelButton(Context context, Dialog dialog, CardView closeBtn, TextView tvTitle, TextView tvDesc) {
        closeBtn.setVisibility(View.VISIBLE);
        tvTitle.setText(context.getString(2131886426));
        tvDesc.setText(context.getString(2131886239));
        closeBtn.setOnClickListener(new DialogActionListener(dialog, context, 1));
    }

    /**
     * Same layout as bindCancelButton, but with the rate texts and action 0 for the listener.
     */
    public static void bindRateButton(Context context, Dialog dialog, CardView closeBtn, TextView tvTitle, TextView tvDesc) {
        closeBtn.setVisibility(View.VISIBLE);
        tvTitle.setText(context.getString(2131886419));
        tvDesc.setText(context.getString(2131886408));
        closeBtn.setOnClickListener(new DialogActionListener(dialog, context, 0));
    }


    /**
     * On API 29 and up, ReportFragment.injectIfNeededIn is called first; the tagged ReportFragment
     * is added through the framework FragmentManager in every case.
     */
    public static void initLifecycle(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= 29) {
            ReportFragment.injectIfNeededIn(activity);
        }
        FragmentManager manager = activity.getFragmentManager();
        // The fixed tag makes the add happen once per activity, and executePendingTransactions
        // attaches it at once so an immediate second call finds it.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            manager.executePendingTransactions();
        }
    }


    /**
     * Binds each argument at its 1-based SQL index: null, byte[], Float and Double as double,
     * Long, Integer, Short, Byte and Boolean as long, String as text. A null array binds nothing.
     */
    public static void bindArgs(SQLiteProgram statement, Object[] bindArgs) {
        if (bindArgs == null) return;
        int size = bindArgs.length;
        int index = 0;
        while (index < size) {
            Object arg = bindArgs[index];
            int sqlIndex = index + 1;
            if (arg == null) {
                statement.bindNull(sqlIndex);
            } else if (arg instanceof byte[]) {
                statement.bindBlob(sqlIndex, (byte[]) arg);
            } else {
                double value;
                // A Float is widened to double before binding, so the bound value is the float's
                // exact double form.
                if (arg instanceof Float) {
                    value = ((Number) arg).floatValue();
                } else {
                    if (!(arg instanceof Double)) {
                        long longValue;
                        if (arg instanceof Long) {
                            longValue = ((Number) arg).longValue();
                        } else {
                            if (arg instanceof Integer) {
                                longValue = ((Number) arg).intValue();
                            } else {
                                if (arg instanceof Short) {
                                    longValue = ((Number) arg).shortValue();
                                } else {
                                    if (arg instanceof Byte) {
                                        longValue = ((Number) arg).byteValue();
                                    } else {
                                        if (arg instanceof String) {
                                            statement.bindString(sqlIndex, (String) arg);
                                            index = sqlIndex;
                                            continue;
                                        } else if (arg instanceof Boolean) {
                                            // Booleans are stored as integers: true binds 1 and
                                            // false binds 0.
                                            longValue = (boolean) arg ? 1 : 0;
                                        } else {
                                            // Any other type, such as a Character, stops binding
                                            // here; arguments at earlier indexes stay bound.
                                            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + sqlIndex
                                                    + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                                        }
                                    }
                                }
                            }
                        }
                        statement.bindLong(sqlIndex, longValue);
                        index = sqlIndex;
                        continue;
                    }
                    value = ((Number) arg).doubleValue();
                }
                statement.bindDouble(sqlIndex, value);
            }
            index = sqlIndex;
        }
    }

    // Buffer size is clamped between 4 KB and 1 MB
    public static BufferedOutputStream createBuffer(int size) {
        // Example: a request of 100 gives 4096 and 2,000,000 gives 1,048,576, while 8192 passes
        // through unchanged.
        int max = Math.max(4096, size);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        return new BufferedOutputStream(buffer, Math.min(1048576, max));
    }
}
