/*
 * Hook that DialogButtonListener runs around dismissing its dialog.
 */
package app.calc;

public interface DismissCallback
{
  void onDone();
}
