package injection;

import android.content.Context;

import app.injection.ContextModule;
import store.ProfileStore;

import javax.inject.Provider;

/** The app component's binding of the profile store, made in the app's context. */
public final class ProfileStoreFactory implements Provider<ProfileStore> {
    private final Provider<Context> context;

    private ProfileStoreFactory(Provider<Context> context) {
        this.context = context;
    }

    public static ProfileStoreFactory create(ContextModule module, Provider<Context> context) {
        return new ProfileStoreFactory(context);
    }

    @Override
    public ProfileStore get() {
        return new ProfileStore(context.get());
    }
}
