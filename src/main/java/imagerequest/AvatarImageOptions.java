package imagerequest;

import com.bumptech.glide.request.RequestOptions;
import com.icck.Elespectador.R;

/** How a user's avatar is loaded (app.dravino.rx.DispatchAction kind 21): a round picture. */
public final class AvatarImageOptions {

    /** Round crop, with the plain avatar shown while loading and when there is no picture. */
    public RequestOptions defaults() {
        return new RequestOptions().circleCrop().placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder).fallback(R.drawable.avatar_placeholder);
    }
}
