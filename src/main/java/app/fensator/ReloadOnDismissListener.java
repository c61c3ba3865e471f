/*
 * On dialog dismissal, either tells an ArticleText that its dialog closed or disposes a
 * FensaTorPresenter's subscriptions, chosen by the type code fixed at construction.
 */
package app.fensator;

import android.content.DialogInterface;

import com.evsanor.dravino.android.view.ArticleText;

public final class ReloadOnDismissListener implements DialogInterface.OnDismissListener {
  public final int type;
  public final Object target;

  public ReloadOnDismissListener(ArticleText target) {
    this.type = 3;
    this.target = target;
  }

  public ReloadOnDismissListener(FensaTorPresenter target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // Codes 0, 1 and 2 all dispose the presenter's subscriptions; any other code, including 3,
    // casts target to ArticleText.
    switch (type) {
      default:
        ((ArticleText) target).onDialogDismissed();
        return;

      case 0:
        ((FensaTorPresenter) target).subscriptions.dispose();
        break;

      case 1:
        ((FensaTorPresenter) target).subscriptions.dispose();
        break;

      case 2:
        ((FensaTorPresenter) target).subscriptions.dispose();
    }
  }
}
