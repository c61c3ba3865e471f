package account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.evsanor.dravino.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.dravino.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.view.model.UserInfo;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.callbacks4.AccountApi;
import app.events.EventBus;
import app.events.UserInfoChangedEvent;
import app.injection.AppContext;
import app.ui.click.ClickDispatcher;
import app.ui.click.TaggedClickListener2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The account screen of one service (the "more" menu's account entry opens it in its child
 * router): who is signed in ({@link #current}, loaded from the service), whether the service is
 * used, the subscription management entry (the account's user info form, whose saved e-mail shows here:
 * UserInfoChangedEvent), the password change and the e-mail notification setting. The clicks are the
 * app's click dispatchers (TaggedClickListener2 kinds 5 and 6, ClickDispatcher kinds 3 and 4),
 * which change the fields below and send the change to the server.
 *
 * <p>The service comes from the arguments ({@link #ARG_SERVICE}), or is the current one.
 */
public class NewsdigestActivity extends BaseController implements app.callbacks.BooleanCallback<Boolean> {

    private static final String TAG = "AccountScreen";

    /** The argument holding the service (a Service parcelable). */
    public static final String ARG_SERVICE = "extra_service";

    /** The service the screen is about. */
    public Service service;
    /** Requests tied to this screen, disposed with it. */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The user's account as last loaded; null until loaded (and while reloading). */
    @Nullable
    public UserInfo current;
    /** The user takes news and offers by e-mail (the account's "casl" consent). */
    public boolean notificationsEnabled;
    /** The user takes the news mailings (the account's "news" flag). */
    public boolean pushEnabled;
    /** A single notification setting changed from this screen: its key and its value. */
    @Nullable
    public String settingKey;
    public boolean settingEnabled;

    private boolean embedded;
    @Nullable
    private TextView userView;
    @Nullable
    private SettingsCheckBoxView notificationsView;
    @Nullable
    private View manageView;
    @Nullable
    private View passwordView;

    public NewsdigestActivity(@Nullable Bundle args) {
        super(args);
        Service fromArgs = getArgs().getParcelable(ARG_SERVICE);
        service = fromArgs != null ? fromArgs : AppContext.instance().serviceManager().currentService();
        disposables.add(EventBus.instance.listen(UserInfoChangedEvent.class)
                .filter(event -> service != null && event.service.id == service.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    current = event.service.userInfo;
                    bind();
                }));
    }

    public NewsdigestActivity() {
        this(null);
    }

    /** The account screen built from {@code args}. */
    public static NewsdigestActivity newInstance(@Nullable Bundle args) {
        return new NewsdigestActivity(args);
    }

    /** The screen sits inside another one (no title of its own). */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        Context context = container.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (!embedded && service != null) {
            TextView title = new TextView(context);
            title.setText(service.getName());
            content.addView(title);
        }
        userView = new TextView(context);
        content.addView(userView);

        SwitchCompat toggle = new SwitchCompat(context);
        toggle.setText(R.string.account_service_enabled);
        toggle.setChecked(service != null && !service.disabled);
        toggle.setOnClickListener(new TaggedClickListener2(this, toggle));
        content.addView(toggle);

        TextView manage = new TextView(context);
        manage.setText(R.string.account_manage_subscription);
        content.addView(manage);
        manageView = manage;

        TextView password = new TextView(context);
        password.setText(R.string.btn_change_password);
        password.setOnClickListener(v -> showChangePassword(v.getContext()));
        content.addView(password);
        passwordView = password;

        SettingsCheckBoxView notifications = new SettingsCheckBoxView(context);
        notifications.getCheckBox().setText(R.string.account_promo_notifications);
        notifications.setOnClickListener(new ClickDispatcher(this, notifications));
        content.addView(notifications);
        notificationsView = notifications;

        bind();
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        return scroll;
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        if (current == null) {
            reload();
        }
    }

    /**
     * The single setting ({@link #settingKey}) was saved on the server (app.dravino.rx.DispatchAction
     * kind 10, from app.ui.click.TaggedClickListener kind 6): the loaded account takes the value sent
     * for the account's own flags ("casl", "newsletter"), so showing it again keeps it.
     */
    @Override
    public void invoke(Boolean saved) {
        UserInfo info = current;
        if (!Boolean.TRUE.equals(saved) || info == null || settingKey == null) {
            return;
        }
        if ("casl".equals(settingKey)) {
            info.casl = settingEnabled;
            notificationsEnabled = settingEnabled;
        } else if ("newsletter".equals(settingKey)) {
            info.news = settingEnabled;
            pushEnabled = settingEnabled;
        }
        bind();
    }

    /** Loads the user's account from the service again and shows it. */
    public void reload() {
        if (service == null || !service.isLoggedIn()) {
            bind();
            return;
        }
        disposables.add(AccountApi.loadUserInfo(service)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    current = info;
                    notificationsEnabled = Boolean.TRUE.equals(info.casl);
                    pushEnabled = Boolean.TRUE.equals(info.news);
                    bind();
                }, error -> Log.w(TAG, "account not loaded", error)));
    }

    /** Shows the loaded account on the views (when the view exists). */
    private void bind() {
        if (userView != null) {
            UserInfo info = current;
            userView.setText(info == null ? null : (info.email != null ? info.email : info.userName));
        }
        if (notificationsView != null) {
            notificationsView.getCheckBox().setChecked(notificationsEnabled);
            notificationsView.setEnabled(current != null);
        }
        if (manageView != null) {
            UserInfo info = current;
            manageView.setVisibility(info != null ? View.VISIBLE : View.GONE);
            manageView.setOnClickListener(info != null ? new ClickDispatcher(this, info) : null);
        }
        if (passwordView != null) {
            passwordView.setVisibility(current != null ? View.VISIBLE : View.GONE);
        }
    }

    /** The change-password form (ChangePasswordView) in a dialog, which the form closes once the server took the change. */
    private void showChangePassword(Context context) {
        ChangePasswordView form = new ChangePasswordView(context);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(form).show();
        form.dialog = dialog::dismiss;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        userView = null;
        notificationsView = null;
        manageView = null;
        passwordView = null;
        super.onDestroyView(view);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
