/*
 * Inflates the account layout as this controller's view and, through showAccount, writes a user
 * name into the account_user_name text of a given view, hiding that line when the name is empty.
 */
package account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.article.view.BaseController;

/** The account screen: shows the signed-in user's name. */
public class AccountController extends BaseController {

    public AccountController() {
        super();
    }

    public AccountController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        // With false, the inflated layout itself is returned, sized by container's layout params
        // but not added to it.
        return inflater.inflate(com.icck.Elespectador.R.layout.account_controller, container, false);
    }

    /** Shows userName in the account view; without a name the name line is hidden. */
    public void showAccount(@NonNull View view, @Nullable String userName) {
        TextView nameView = view.findViewById(com.icck.Elespectador.R.id.account_user_name);
        if (nameView == null) {
            return;
        }
        nameView.setText(userName);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the line.
        nameView.setVisibility(TextUtils.isEmpty(userName) ? View.GONE : View.VISIBLE);
    }
}
