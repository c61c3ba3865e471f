package userinfo;

import app.callbacks4.AccountApi;
import app.events.EventBus;
import app.events.UserInfoChangedEvent;
import app.ui.callbacks.ServiceLocator;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.view.model.UserInfo;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The request-user-info form's work (app.registration.RequestUserInfoFragment): what the current
 * service's account already knows of the user, and sending what the user filled in.
 */
public class RequestUserInfoPresenter {

    /** The account user the form was opened with (its "user_info": the account screen's); null: none. */
    public UserInfo userInfo;

    /** The account user the form was opened with, else the current service's as known so far (null when none). */
    public UserInfo getUserInfo() {
        Service service = ServiceLocator.getActiveService();
        return userInfo != null ? userInfo : service == null ? null : service.userInfo;
    }

    /**
     * Sends the email to the current service's account (AccountApi.updateEmail) and, once it took it, keeps the
     * names and email on the service and tells the screens (UserInfoChangedEvent: the account screen shows it).
     */
    public Completable save(String firstName, String lastName, String email) {
        final Service service = ServiceLocator.getActiveService();
        if (service == null) {
            return Completable.error(new IllegalStateException("No current service"));
        }
        UserInfo known = getUserInfo();
        final UserInfo info = new UserInfo(firstName, lastName, email, known == null ? null : known.userName,
                known == null ? null : known.casl, known == null ? null : known.news);
        return AccountApi.updateEmail(service, info)
                .doOnComplete(() -> {
                    service.userInfo = info;
                    EventBus.post(new UserInfoChangedEvent(service));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
