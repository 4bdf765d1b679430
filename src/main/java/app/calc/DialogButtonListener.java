/*
 * Handles a dialog button click by closing the dialog and running an optional callback, either
 * before or after the dismissal depending on the mode passed in at construction.
 */
package app.calc;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener
{
  // 1 notifies the callback before dismissing, other modes dismiss first
  public final int mode;
  public final Dialog dialog;
  public final DismissCallback callback;

  public DialogButtonListener( Dialog dialog, DismissCallback callback, int mode )
  {
    this.mode = mode;
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public final void onClick( View v )
  {
    switch (mode) {
      case 0:
        dialog.dismiss();
        if (callback != null) callback.onDone();
        break;
      case 1:
        if (callback != null) callback.onDone();
        dialog.dismiss();
        break;
      default:
        dialog.dismiss();
        if (callback != null)
          callback.onDone();
        break;
    }
  }

  /**
   * This two-argument form always uses mode 1, so the callback runs while the dialog is still
   * showing.
   */
  public DialogButtonListener( DismissCallback callback, Dialog dialog )
  {
    mode = 1;
    this.callback = callback;
    this.dialog = dialog;
  }
}
