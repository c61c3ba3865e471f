package profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import navigation.Navigator;

/**
 * The user's avatar on the account screen (its avatarUploadPresenter): the picture at {@link #avatarUrl} is
 * shown in the view's avatar image (app.dravino.rx.DispatchAction kind 21), the user picks a new picture
 * ({@link #selectAvatar()}), and a failed upload is told with a toast (app.callbacks2.DispatchingListener
 * kind 24). Named avatars.AvatarHolder, avatar.AvatarHolder and profile.AvatarHolder: one class.
 */
public class AvatarHolder {
    /** The request code of the picture picker; the screen's activity result carries the picked image. */
    public static final int REQUEST_PICK_AVATAR = 0x0a7a;

    /** The view that shows the avatar. */
    public interface AvatarView {
        ImageView getAvatarView();
    }

    public final Context context;
    public final AvatarView view;
    /** The address of the avatar picture; null while the user has none. */
    public String avatarUrl;

    public AvatarHolder(Context context, AvatarView view) {
        this.context = context;
        this.view = view;
    }

    /** Opens the picture picker (any image) from the screen's activity. */
    public void selectAvatar() {
        Activity activity = Navigator.ActivityFinder.findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK_AVATAR);
    }
}
