/*
 * Answers the auto-translate dialog. The settings button opens app settings through the global
 * navigator, using the router of the host's controller so settings open in the same navigation
 * stack. Cancel does nothing here.
 */
package app.articledetails;

import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateDialog;

import app.injection.AppContext;

public final class AutoTranslateListener implements AutoTranslateDialog.Listener {
    public final ArticleFlowController host;

    public AutoTranslateListener(ArticleFlowController articleFlowController) {
        this.host = articleFlowController;
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateDialog.Listener
    public void onSettingsClick() {
        AppContext.getInstance().getNavigator().openSettings(this.host.controller.getRouter(), 0);
    }

    @Override // com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateDialog.Listener
    public void onCancelClick() {
    }
}
