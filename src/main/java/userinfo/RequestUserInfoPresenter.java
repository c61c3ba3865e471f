package userinfo;

import app.ui.callbacks.ServiceLocator;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.view.model.UserInfo;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The request-user-info form's work (app.registration.RequestUserInfoFragment): what the current
 * service's account already knows of the user, and sending what the user filled in.
 */
public class RequestUserInfoPresenter {

    /** The server path the user's profile is sent to. */
    public static final String PROFILE_PATH = "v1/user/profile";

    /** The current service's account user, as known so far (null when none). */
    public UserInfo getUserInfo() {
        Service service = ServiceLocator.getActiveService();
        return service == null ? null : service.userInfo;
    }

    /** Sends the names and email to the current service and keeps them on its account when it took them. */
    public Completable save(String firstName, String lastName, String email) {
        final Service service = ServiceLocator.getActiveService();
        if (service == null) {
            return Completable.error(new IllegalStateException("No current service"));
        }
        UserInfo known = service.userInfo;
        final UserInfo info = new UserInfo(firstName, lastName, email, known == null ? null : known.userName,
                known == null ? null : known.casl, known == null ? null : known.news);
        ApiRequest request = new ApiRequest(service, PROFILE_PATH);
        request.setJsonBody(info.toJson());
        return request.put().ignoreElement()
                .doOnComplete(() -> service.userInfo = info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
