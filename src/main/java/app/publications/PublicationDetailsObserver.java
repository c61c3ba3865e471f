/*
 * One observer class serves three of the article dialog's live data streams, picked by the variant
 * given at construction: 0 handles the loaded catalog item, 1 handles the follow button's
 * visibility, and any other value handles the auto-download prompt. For a catalog item, it fills
 * the masthead from the view model's text, a loaded logo image or the title. It then loads the
 * order page into the web viewer, refreshes the details and, when downloads are enabled, starts an
 * issue download. A missing view model at any step throws an uninitialized-property exception.
 */
package app.publications;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.view.PageContentType;
import com.evsanor.dravino.android.view.WebViewerLayout;

import app.callback.BoundCallback;
import app.callbacks2.PublicationDetailsViewModel;
import app.catalog2.CatalogImages;
import app.publications.ui.PublicationTextHelper;
import app.dispatch3.DialogPositiveClickDispatcher;
import app.dravino.rx.DialogClickDispatcher;
import app.dravino.rx.HostActivity;
import reader.ArticleLoader;
import reader.ArticleRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;

public final class PublicationDetailsObserver implements Observer {
    /**
     * Selects the onChanged branch, and with it the type the incoming value is cast to:
     * CatalogItem for 0, Boolean for every other value.
     */
    public final int variant;
    public final ArticleDialog owner;

    public PublicationDetailsObserver(ArticleDialog articleDialog, int i) {
        this.variant = i;
        this.owner = articleDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        String str;
        int i = 0;
        switch (this.variant) {
            case 0:
                ArticleDialog articleDialog = this.owner;
                final CatalogItem newspaper = (CatalogItem) obj;
                Intrinsics.checkNotNullParameter(articleDialog, "this$0");
                Intrinsics.checkNotNullExpressionValue(newspaper, "newspaper");
                PublicationDetailsViewModel publicationDetailsViewModel = articleDialog.viewModel;
                if (publicationDetailsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Masthead source order: explicit masthead text from the view model first, then
                // the item's white image, then the plain title.
                String str3 = publicationDetailsViewModel.mastheadText;
                if (str3 != null) {
                    TextView textView = articleDialog.masthead;
                    if (textView != null) {
                        PublicationTextHelper.setMastheadText(textView, "", str3);
                    }
                } else if (newspaper.images != null && newspaper.images.whiteImageId != null) {
                    Resources resources = articleDialog.getResources();
                    // Target image height in pixels; 48 is used only when the dialog has no
                    // resources.
                    int dimensionPixelOffset = resources == null ? 48 : resources.getDimensionPixelOffset(R.dimen.publication_details_masthead_height);
                    // The image loads asynchronously, its result is delivered on the main thread
                    // to a callback bound to the dialog and item, and the subscription is added to
                    // the dialog's subscription collection.
                    articleDialog.getSubscription().add(CatalogImages.Companion.loadImage(newspaper.images.whiteImageId, dimensionPixelOffset).observeOn(AndroidSchedulers.mainThread()).subscribe(new BoundCallback(articleDialog, newspaper)));
                } else {
                    TextView textView2 = articleDialog.masthead;
                    if (textView2 != null) {
                        PublicationTextHelper.setMastheadText(textView2, "", newspaper.title);
                    }
                }
                WebViewerLayout webViewerLayout = articleDialog.webViewer;
                if (webViewerLayout != null) {
                    // The order page for this item is shown only when the web viewer exists; the
                    // refresh below runs either way.
                    webViewerLayout.loadPageContent(PageContentType.ORDER, newspaper, 0);
                }
                articleDialog.refreshDetails();
                PublicationDetailsViewModel publicationDetailsViewModel2 = articleDialog.viewModel;
                if (publicationDetailsViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                PublicationDetailsViewModel.DownloadSettings downloadSettings = publicationDetailsViewModel2.downloadSettings;
                // Download settings must already be set; a null value throws here.
                Intrinsics.checkNotNull(downloadSettings);
                // When downloads are disabled, the branch ends after the refresh with no download
                // started.
                if (downloadSettings.enabled) {
                    NewspaperInfo newspaperInfo = new NewspaperInfo();
                    newspaperInfo.issueId = newspaper.issueId;
                    PublicationDetailsViewModel publicationDetailsViewModel3 = articleDialog.viewModel;
                    if (publicationDetailsViewModel3 != null) {
                        newspaperInfo.publicationId = publicationDetailsViewModel3.publicationId;
                        // The service name prefers the service currently selected in the view
                        // model and falls back to the item's own service name when nothing is
                        // selected or the selected service has no name.
                        Service service = publicationDetailsViewModel3.selectedService.getValue();
                        if (service == null) {
                            str = null;
                        } else {
                            str = service.getName();
                        }
                        if (str == null) {
                            str = newspaper.getServiceName();
                        }
                        newspaperInfo.serviceName = str;
                        newspaperInfo.localPath = newspaper.getLocalPath();
                        HostActivity activityAsBase = articleDialog.getActivityAsBase();
                        ArticleRequest.ArticleRequestBuilder articleRequestBuilder = new ArticleRequest.ArticleRequestBuilder(newspaperInfo);
                        // The request is flagged as a download before it is passed to the loader
                        // together with the host activity.
                        articleRequestBuilder.download = true;
                        ArticleLoader.load(activityAsBase, articleRequestBuilder, null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
            case 1:
                ArticleDialog articleDialog2 = this.owner;
                Boolean isVisible = (Boolean) obj;
                Intrinsics.checkNotNullParameter(articleDialog2, "this$0");
                Button button = articleDialog2.followButton;
                if (button != null) {
                    Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                    // True shows the button (0, VISIBLE); false makes it INVISIBLE (4), so it
                    // keeps its space in the layout. A null value already threw at the check
                    // above.
                    button.setVisibility(!isVisible.booleanValue() ? 4 : i);
                    return;
                }
                return;
            default:
                final ArticleDialog articleDialog3 = this.owner;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(articleDialog3, "this$0");
                // Null means no prompt is pending; any non-null Boolean, true or false, shows the
                // dialog.
                if (bool != null) {
                    PublicationDetailsViewModel publicationDetailsViewModel4 = articleDialog3.viewModel;
                    if (publicationDetailsViewModel4 != null) {
                        // The prompt is reset to null before the dialog is built, so the stored
                        // value no longer holds a pending request.
                        publicationDetailsViewModel4.autoDownloadPrompt.setValue(null);
                        // The alert is themed by wrapping the activity in the info alert style;
                        // both the positive and negative buttons dispatch back to the dialog
                        // through their own handlers.
                        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(articleDialog3.getActivity(), R.style.Theme_Dravino_Info_Dialog_Alert);
                        new AlertDialog.Builder(contextThemeWrapper).setTitle(R.string.auto_download).setMessage(R.string.new_issues_will_be_automatically_downloaded).setPositiveButton(R.string.include_supplements, new DialogPositiveClickDispatcher(articleDialog3)).setNegativeButton(R.string.maybe_later, new DialogClickDispatcher(articleDialog3)).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}
