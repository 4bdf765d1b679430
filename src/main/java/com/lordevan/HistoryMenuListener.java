/*
 * Popup menu handler shared by two screens, chosen by kind. Kind 0 treats owner as a KWH
 * calculator and handles the history, copy, share, support and saved-list items. Any other kind
 * treats owner as a HistoryActivity and asks for confirmation before clearing history. Every
 * branch returns false.
 */
package com.lordevan;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import callback.ActionCallback;
import androidx.appcompat.app.AppCompatActivity;
import dialogs.AlertDialogs;
import app.util.ErrorLogger;
import com.google.gson.Gson;
import app.kwh.support.SupportHelper;

import com.lordevan.ads.PM;

import java.util.ArrayList;
import java.util.List;

public final class HistoryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AppCompatActivity owner;

    public HistoryMenuListener(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch(kind) {
            case 0:
                if (item.getItemId() == R.id.history) {
                    KWH calculator = (KWH)owner;
                    // The history screen receives this calculator's calcPosition under 'ids' and
                    // calca.title under 'n'.
                    Intent intent = new Intent(calculator, HistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ids", calculator.calcPosition);
                    bundle.putString("n", calculator.calca.title);
                    intent.putExtras(bundle);
                    calculator.startActivity(intent);
                    return false;
                } else if (item.getItemId() == R.id.copy) {
                    KWH calculator = (KWH)owner;
                    // The comma-separated copy string is split into pieces for buildEntriesText.
                    // The clip is set even when dataMap1 is null; only the toast text changes
                    // then.
                    final String [] texts = calculator.getCopyString(calculator.dataMap1, calculator.calca.items, calculator.calca.title).split(",");
                    final String content = String.valueOf(SupportHelper.buildEntriesText(calculator.calca, texts));
                    ClipboardManager clipboard = (ClipboardManager) calculator.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(calculator.getResources().getString(R.string.entry_id), content);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(calculator, calculator.dataMap1 != null ? "Text Copied!" : "calculate Results, All Values are Empty", Toast.LENGTH_SHORT).show();
                    return false;

                }  else if (item.getItemId() == R.id.share) {
                    KWH calculator = (KWH)owner;
                    String copyString = calculator.getCopyString(calculator.dataMap1, calculator.calca.items, calculator.calca.title);

                    // Unlike copy, share stops on an empty copy string before touching the
                    // clipboard or starting the share intent.
                    if (copyString.isEmpty()) {
                        Toast.makeText(calculator, "calculate Results, All Values are Empty", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    String[] texts = copyString.split(",");
                    String content = String.valueOf(SupportHelper.buildEntriesText(calculator.calca, texts));
                    ClipboardManager clipboard = (ClipboardManager) calculator.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(calculator.getResources().getString(R.string.entry_id), content);
                    // The shared text is also placed on the clipboard before the share intent
                    // starts.
                    clipboard.setPrimaryClip(clip);

                    Intent intent = SupportHelper.createShareIntent(calculator, content);
                    calculator.startActivity(intent);
                    return false;
                } else if (item.getItemId() == R.id.support) {
                    // With no app to handle the error report intent, startActivity throws
                    // ActivityNotFoundException, which is logged and reported with a toast.
                    try {
                        ((KWH)owner).startActivity(SupportHelper.createErrorReportIntent(KWH.TAG));
                        return false;
                    } catch (ActivityNotFoundException e) {
                        KWH calculator = (KWH)owner;
                        ErrorLogger.logError(calculator, "KWH", e);
                        Toast.makeText(calculator, R.string.err_no_client, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else if (item.getItemId() == R.id.item_like) {
                    KWH calculator = (KWH)owner;
                    String string = "likelist";
                    List<String> ary = PM.readStringList(calculator, string);
                    // A null read starts an empty list, so the first save still works.
                    if (ary == null) {
                        ary = new ArrayList<String>();
                    }

                    // Toggles membership: an absent calcPosition is added and a present one
                    // removed, so pressing twice restores the original list.
                    if (!ary.contains(calculator.calcPosition)) {
                        ary.add(calculator.calcPosition);
                        string = "Calculator added in Saved List";
                    } else {
                        try {
                            ary.remove(calculator.calcPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        string = "Calculator Removed from Saved List";
                    }

                    Toast.makeText(calculator, string, Toast.LENGTH_SHORT).show();
                    // The whole list is written back as Gson JSON under 'likelist'; apply() stores
                    // it asynchronously.
                    SharedPreferences.Editor dataEdit = PM.getPreferences(calculator).edit();
                    Gson serializer = new Gson();
                    dataEdit.putString("likelist", serializer.toJson(ary));
                    dataEdit.apply();
                    return false;
                }

                return false;
            default:
                HistoryActivity activity = (HistoryActivity)this.owner;
                if (item.getItemId() == R.id.clear) {
                    // Nothing is deleted here; ActionCallback with code 24 and this listener is
                    // passed next to the YES label.
                    AlertDialogs.show(activity, "Delete All History", "Are you sure to delete All Hostory?", "Cancel", null, "YES", new ActionCallback(24, this), null, null);
                }

                return false;
        }
    }
}
