/*
 * Turns a dialog button press into a call on a FensaTorPresenter: the dialog is dismissed first,
 * then one of the presenter's stored Actions runs, and any exception it throws is printed instead
 * of reaching the dialog.
 */
package app.fensator;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
  public final FensaTorPresenter controller;
  /**
   * The caller chooses this code, and it alone picks which presenter action onClick runs; the
   * button index which is not consulted.
   */
  public final int action;

  public ButtonClickListener(FensaTorPresenter controller, int action) {
    this.action = action;
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Codes 0 and 1 both run positiveAction, and every other code runs negativeAction; a null
    // action leaves just the dismissal.
    switch (action) {
      case 0: {
        final FensaTorPresenter b = controller;
        dialog.dismiss();
        if (b.positiveAction != null) {
          try {
            b.positiveAction.run();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        break;
      }

      case 1: {
        final FensaTorPresenter b = controller;
        dialog.dismiss();
        if (b.positiveAction != null) {
          try {
            b.positiveAction.run();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        break;
      }

      default: {
        final FensaTorPresenter b = controller;
        dialog.dismiss();
        if (b.negativeAction != null) {
          try {
            b.negativeAction.run();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        break;
      }
    }
  }
}
