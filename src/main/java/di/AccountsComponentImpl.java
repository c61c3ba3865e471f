package di;

import javax.inject.Provider;

import userinfo.RequestUserInfoPresenter;

/** The accounts component: a new request-user-info presenter for each form. */
public final class AccountsComponentImpl implements AccountsComponent {

    public final Provider<RequestUserInfoPresenter> requestUserInfoPresenterProvider = RequestUserInfoPresenter::new;
}
