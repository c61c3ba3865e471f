package settingsui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evsanor.dravino.android.core.Service;
import com.icck.Elespectador.R;

import app.dispatch.ActionCallback;
import app.injection.AppContext;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The account's connections screen: while nobody is signed in at the current service it offers
 * the sign-in button, which opens the sign-in prompt. The button is bound again whenever the
 * screen comes back (app.dispatch.ActionCallback kind 26), since the user may have signed in
 * meanwhile.
 */
public class ConnectionsFragment extends Fragment {

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connections_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            disposables.add(Single.fromCallable(this::isSignedIn)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer) new ActionCallback(this, view)));
        }
    }

    /** Shows the sign-in button (opening the sign-in prompt) unless a user is signed in. */
    public void bindSignInButton(TextView button) {
        if (isSignedIn()) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.sign_in);
            button.setOnClickListener(v -> AppContext.get().navigation().openLogin(v.getContext()));
        }
    }

    private boolean isSignedIn() {
        Service service = AppContext.get().getServiceManager().getCurrentService();
        return service != null && service.isSignedIn();
    }

    @Override
    public void onPause() {
        disposables.clear();
        super.onPause();
    }
}
