/*
 * Disposes Rx subscriptions when a dialog closes: each constructor records a type code together
 * with its target, and onDismiss casts the target back by that code to clear the matching
 * CompositeDisposables.
 */
package app.fensator;

import android.content.DialogInterface;

import com.evsanor.dravino.android.reading.simple.ArticleGallery;

import ii.BaseDialog;
import ii.DialogHost;

public final class DismissHandler implements DialogInterface.OnDismissListener {

  public final int type;
  public final Object target;

  public DismissHandler(ArticleGallery target) {
    this.type = 1;
    this.target = target;
  }

  public DismissHandler(BaseDialog target) {
    this.type = 2;
    this.target = target;
  }

  public DismissHandler(DialogHost target) {
    this.type = 3;
    this.target = target;
  }

  public DismissHandler(FensaTorPresenter target) {
    this.type = 0;
    this.target = target;
  }

  @Override
  public final void onDismiss(DialogInterface d) {
    switch (type) {
      // Type 3, set only by the DialogHost constructor, is handled here as the default.
      default: {
        ((DialogHost) target).subscriptions.dispose();
        return;
      }

      case 1: {
        // the gallery has nothing to release
        break;
      }

      case 2: {
        final BaseDialog b = (BaseDialog) target;
        b.subscriptions.dispose();
        // A BaseDialog's controller and that controller's callback are optional; each is disposed
        // only when present, in order from dialog to controller to callback owner.
        if (b.controller != null) {
          b.controller.subscriptions.dispose();
          if (b.controller.callback != null)
            b.controller.callback.owner.disposables.dispose();
        }
        break;
      }

      case 0:
        ((FensaTorPresenter) target).subscriptions.dispose();
    }
  }
}
