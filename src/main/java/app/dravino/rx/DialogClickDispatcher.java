/*
 * One dialog click listener shared by many screens. Each constructor stores its target and a kind
 * code chosen by the target's type, and onClick switches on that code, casts the target back and
 * runs the matching action. The actions include closing the newspaper view and posting an event,
 * turning analytics off, disposing a presenter's subscriptions, running a stored Runnable or
 * Function0, and opening navigation from a Context. The DialogRequest branch runs its action but
 * never dismisses the dialog; every other branch dismisses or cancels it, and the two activity
 * branches do so only while the activity is not finishing.
 */
package app.dravino.rx;

import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.dravino.android.NewspaperView;

import appevents.ArticleViewEvent;
import base.BaseActivity;
import app.events.EventBus;
import app.listeners.FeedbackActivity;
import kotlin.jvm.functions.Function0;
import app.reading.ReadingHostActivity;
import app.injection.AppContext;
import navigation.Navigator;
import app.fensator.FensaTorPresenter;
import prompts.DialogRequest;
import app.publications.ArticleDialog;
import app.callbacks2.PublicationDetailsViewModel;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
	/**
	 * Holds the object passed to the constructor; onClick casts it without checking, so its
	 * runtime type must match kind.
	 */
	public final Object target;
	/**
	 * Set once by the overload used: 0 NewspaperView, 1 ReadingHostActivity, 2 FensaTorPresenter,
	 * 3 DialogRequest, 4 FeedbackActivity, 5 ArticleDialog, 6 Runnable, 7 Context, 8 Function0.
	 */
	public final int kind;

	public DialogClickDispatcher(ArticleDialog target) {
		kind = 5;
		this.target = target;
	}

	public DialogClickDispatcher(ReadingHostActivity target) {
		kind = 1;
		this.target = target;
	}

	public DialogClickDispatcher(NewspaperView target) {
		kind = 0;
		this.target = target;
	}

	public DialogClickDispatcher(Function0 target) {
		kind = 8;
		this.target = target;
	}

	public DialogClickDispatcher(Runnable target) {
		kind = 6;
		this.target = target;
	}

	public DialogClickDispatcher(Context target) {
		kind = 7;
		this.target = target;
	}

	public DialogClickDispatcher(FeedbackActivity target) {
		kind = 4;
		this.target = target;
	}

	public DialogClickDispatcher(FensaTorPresenter target) {
		kind = 2;
		this.target = target;
	}

	public DialogClickDispatcher(DialogRequest target) {
		kind = 3;
		this.target = target;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		switch (kind) {
			case 0: {
				NewspaperView target = (NewspaperView) this.target;
				dialog.cancel();
				target.finish();
				EventBus bus = EventBus.instance;
				ArticleViewEvent event = new ArticleViewEvent(target.newspaper);
				bus.subject.post(event);
				break;
			}
			case 1: {
				// The activity's only use is the finishing check, which decides whether the dialog
				// is dismissed after analytics is switched off.
				BaseActivity target = (ReadingHostActivity) this.target;
				AppContext.getInstance().analytics.setEnabled(false);
				if (!target.isFinishing()) {
					dialog.dismiss();
				}
				break;
			}
			case 2: {
				FensaTorPresenter target = (FensaTorPresenter) this.target;
				target.subscriptions.dispose();
				dialog.dismiss();
				break;
			}
			case 3: {
				DialogRequest target = (DialogRequest) this.target;
				Runnable action = target.options.action;
				if (action != null) {
					action.run();
				}
				break;
			}
			case 4: {
				BaseActivity target = (FeedbackActivity) this.target;
				if (!target.isFinishing()) {
					dialog.dismiss();
				}
				break;
			}
			case 5: {
				ArticleDialog target = (ArticleDialog) this.target;
				dialog.dismiss();
				PublicationDetailsViewModel viewModel = target.viewModel;
				viewModel.setLoading(false);
				break;
			}
			case 6: {
				Runnable target = (Runnable) this.target;
				dialog.dismiss();
				if (target != null) {
					target.run();
				}
				break;
			}
			case 7: {
				Context target = (Context) this.target;
				Navigator.open(null, target);
				dialog.dismiss();
				break;
			}
			// Reached only for kind 8, the Function0 constructor, because kinds 0 to 7 all have
			// their own cases; the dialog is dismissed before the function is invoked.
			default: {
				Function0 target = (Function0) this.target;
				dialog.dismiss();
				target.invoke();
				break;
			}
		}
	}
}
