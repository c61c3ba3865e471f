/*
 * Shows a user-info request form as a dialog controller. onCreateView takes a presenter from the
 * accounts component, gives it the user_info argument, builds the form view and binds the two. The
 * form's listener finishes the controller on completion or close and resizes the dialog when
 * content changes. requestView exists only between onCreateView and onDestroyView, so the other
 * callbacks rely on it within that window.
 */
package app.registration;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.dravino.android.accounts.registration.view.RequestUserInfoView;

import app.article.view.BaseController;
import app.article.view.OptionsHost;

import di.AccountsComponent;
import di.AccountsComponentImpl;

import dialog.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

import userinfo.RequestUserInfoPresenter;

public class RequestUserInfoFragment extends BaseController implements OptionsHost {
   public RequestUserInfoPresenter presenter;
   public RequestUserInfoView requestView;

   public RequestUserInfoFragment(Bundle args) {
      super(args);
   }

   // The dialog is as high as the form's content and as wide as the dialog dimension.
   @Override
   public void calculateDialogSize(int mode, Point size) {
      View view = super.getView();
      if (view != null) {
         // The height is read from the first child of the form's first child, so the form must
         // keep that nesting.
         ViewGroup content = (ViewGroup)this.requestView.getChildAt(0);
         size.y = content.getChildAt(0).getHeight();
         int width = view.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
         size.x = width;
      }
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results are forwarded to the form, which must still exist at this point.
      this.requestView.activityResultHandler.onActivityResult(requestCode, data);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      int componentId = AccountsComponent.ID;
      AccountsComponent component = AccountsComponent.Companion.component;
      // The accounts component must be set up before this view is created, otherwise this throws.
      if (component == null) {
         Intrinsics.throwUninitializedPropertyAccessException("component");
         throw null;
      }
      this.presenter = ((AccountsComponentImpl)component).requestUserInfoPresenterProvider.get();
      this.presenter.userInfo = this.getArgs().getParcelable("user_info");
      RequestUserInfoView userInfoView = new RequestUserInfoView(this.getActivity(), null);
      this.requestView = userInfoView;
      userInfoView.setId(R.id.root_view);
      RequestUserInfoView listenerTarget = this.requestView;
      BaseUserInfoView.Listener listener = new BaseUserInfoView.Listener() {
         @Override
         public void onCompleted() {
            RequestUserInfoFragment.this.finish();
         }

         @Override
         public void onContentChanged() {
            DialogHelper.resize(RequestUserInfoFragment.this);
         }

         @Override
         public void close() {
            RequestUserInfoFragment.this.finish();
         }
      };
      listenerTarget.setListener(listener);
      // The dialog is resized once at creation, and onContentChanged resizes it again later.
      DialogHelper.resize(this);
      RequestUserInfoView boundView = this.requestView;
      RequestUserInfoPresenter boundPresenter = this.presenter;
      boundView.bind(boundPresenter);
      return this.requestView;
   }

   public void onDestroyView(View view) {
      // The form is dropped so that it is not held after destruction, and later calls that reach
      // it need a new onCreateView.
      this.requestView = null;
      super.onDestroyView(view);
   }
}
