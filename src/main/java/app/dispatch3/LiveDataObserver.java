package app.dispatch3;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.oem.MainDialogState;

import launcher.Event;
import screens.SignInDialog;
import signup.SignUpDialog;
import transitions.DialogTransition;

/** Observer shared by several screens; the constructor picks how an observed value is handled for its target. */
public final class LiveDataObserver implements Observer<Object> {
    private final int kind;
    private final Object target;

    /** Main: opens the prompts its view model's events ask for. */
    public LiveDataObserver(Main main) {
        this.kind = 0;
        this.target = main;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                onLaunchEvent((Main) target, (Event) value);
                break;
            default:
                break;
        }
    }

    private static void onLaunchEvent(Main main, Event event) {
        if (event == null) {
            return;
        }
        Router dialogRouter = main.getDialogRouter();
        if (event instanceof Event.SignUp) {
            Bundle args = new Bundle();
            args.putBoolean(SignUpDialog.FORCED_KEY, !((Event.SignUp) event).getCanSkip());
            pushDialog(dialogRouter, new SignUpDialog(args));
        } else if (event instanceof Event.Registration) {
            pushDialog(dialogRouter, new SignUpDialog(new Bundle()));
        } else if (event instanceof Event.SignIn) {
            SignInDialog dialog = new SignInDialog();
            dialog.listener = main;
            pushDialog(dialogRouter, dialog);
        } else if (event instanceof Event.Destination) {
            // The home screen: the start is over, so the dialogs go and the main screen shows.
            if (main.viewModel.launchState.getValue() != MainDialogState.Closed) {
                main.viewModel.launchState.setValue(MainDialogState.Closed);
            } else {
                main.setRootIfEmpty();
            }
        }
    }

    private static void pushDialog(Router router, Controller dialog) {
        if (router == null) {
            return;
        }
        router.pushController(RouterTransaction.with(dialog)
                .pushChangeHandler(new DialogTransition())
                .popChangeHandler(new DialogTransition()));
    }
}
