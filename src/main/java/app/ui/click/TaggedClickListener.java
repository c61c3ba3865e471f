/*
 * Routes a click from many different screens to one of thirty actions, chosen by the integer tag
 * that each constructor fixes. Each constructor pairs a typed target, usually the view, fragment,
 * controller or listener that owns the action, with a typed payload such as a card, product,
 * filter or router, and stores both untyped. onClick switches on that tag, casts target and
 * payload back to the types the matching constructor took, and runs the action. Most actions call
 * a method or listener on the target. The three fields are final, so the action a listener
 * performs is fixed when it is created.
 */
package app.ui.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.appboy.models.cards.BannerImageCard;
import com.appboy.models.cards.TextAnnouncementCard;
import com.appboy.ui.widget.BannerImageCardView;
import com.appboy.ui.widget.TextAnnouncementCardView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.google.android.material.textfield.TextInputLayout;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.iap.IapProduct;
import com.evsanor.dravino.android.mylibrary.DownloadedFilterPanelView;
import com.evsanor.dravino.android.publications.view.PublicationsToolbar;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.views.SocialNetworksView;
import com.evsanor.dravino.android.view.CalendarView;

import app.publications.ui.ImageLoader;

import newsdigest.CancelBundleListener;
import app.callback.DismissClickListener;
import account.NewsdigestActivity;
import app.dravino.rx.HostActivity;
import app.listeners.DialogHostController;

import articles.LinkArticle;
import articles.ArticleRef;
import articles.FeedSection;
import app.articles.Article;
import articles.ArticleEvent;
import articles.ArticleImage;
import articles.ArticleInfo;

import java.util.Objects;

import dialogs.ConfirmDialog;

import app.catalog2.Language;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import kotlin.jvm.internal.Intrinsics;

import app.reading.listeners.AutoTranslateCallback;
import app.reading.listeners.FlowEventListener;

import offers.PurchaseOffer;

import app.social.ArticleFlowArticleViewHolder;
import app.social.ChannelHeaderViewHolder;
import app.social.InterestsViewHolder;
import app.social.TextLayoutUtils;

import signin.EditorActionListener;
import signin.SignInFragment;

import presenters.SmartFlowPresenter;

import com.evsanor.dravino.android.core.purchase.BundleProduct;

import app.fensator.FensaTorPresenter;

import app.subscription.DispatchRunnable;

import app.ui.callbacks2.PaymentOptionsController;

import app.injection.AppContext;

import app.home.ThemedListPopupWindow;

import app.publications.ArticleDialog;

import app.dravino.rx.DispatchAction;

import app.dispatch.ActionCallback;

import app.callbacks4.AccountApi;
import app.callbacks4.CallbackDispatcher;

import catalog.Product;
import products.SubscriptionProduct;

import app.navigation.NavBarSetup;
import navbar.NavBarBase;

import analytics.AnalyticsTracker;

import feed.ArticleCard;

import ui.BookmarkItemHolder;

import badges.BadgeBinder;
import badges.ViewMode;

import translation.TranslationLanguages.Entry;

import theming.ThemedContext;

import sections.SectionsView;
import sections.SectionsConfig;

import filters.FilterPanel;
import catalog.filter.FilterItem;

import menu.ItemListAdapter;

import purchase.IapPurchaseView;

import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import app.publications.hub.LanguageAdapter;

import app.feed.FeedItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class TaggedClickListener implements View.OnClickListener {

    /**
     * Selects which of the click actions below runs.
     */
    public final int kind;

    /**
     * Object the action works on. Only the constructors set it, always together with kind, which
     * is what keeps the cast in the matching onClick branch valid.
     */
    public final Object target;
    /**
     * Second input of the action. onClick casts it back to the constructor's payload type
     * alongside target.
     */
    public final Object payload;

    /**
     * Kinds 0 and 1 hand the click, including the clicked view, straight to a static helper on the
     * card view class, which does all the work.
     */
    public TaggedClickListener(BannerImageCardView target, BannerImageCard payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(TextAnnouncementCardView target, TextAnnouncementCard payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 2 moves the sign-in form to its second page, or opens an external sign-in URL when one
     * is configured. The payload view is later given to the editor-action listener.
     */
    public TaggedClickListener(SignInFragment target, View payload) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 3 starts sign-in with the captured offer as the provider.
     */
    public TaggedClickListener(SignInFragment target, PurchaseOffer payload) {
        this.kind = 3;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 4 composes an e-mail to the address shown in the text view.
     */
    public TaggedClickListener(TextView target, SmartFlowPresenter payload) {
        this.kind = 4;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kinds 5 and 6 both act on the same activity: kind 5 asks before cancelling a bundle product,
     * and kind 6 toggles a notification setting.
     */
    public TaggedClickListener(NewsdigestActivity target, BundleProduct payload) {
        this.kind = 5;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(NewsdigestActivity target, SettingsCheckBoxView payload) {
        this.kind = 6;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 7 marks a tapped filter item and notifies the panel's listener.
     */
    public TaggedClickListener(FilterPanel target, FilterItem payload) {
        this.kind = 7;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(NavBarBase target, Router payload) {
        this.kind = 8;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(NavBarSetup target, Router payload) {
        this.kind = 9;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 10 hands the chosen in-app product to the purchase view's listener.
     */
    public TaggedClickListener(IapPurchaseView target, IapProduct payload) {
        this.kind = 10;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 11 confirms and closes the given dialog.
     */
    public TaggedClickListener(ConfirmDialog target, Dialog payload) {
        this.kind = 11;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 12 selects a payment plan and starts either a trial flow or the payment flow.
     */
    public TaggedClickListener(PaymentOptionsController target, Product payload) {
        this.kind = 12;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kinds 13 to 15 report a chosen category, language or newspaper filter to the listener of the
     * view that owns it.
     */
    public TaggedClickListener(PublicationsFilterView target, CatalogItem payload) {
        this.kind = 13;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(LanguageAdapter target, Language payload) {
        this.kind = 14;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(PublicationsToolbar target, NewspaperFilter payload) {
        this.kind = 15;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 16 passes a feed item to the image loader's display callback.
     */
    public TaggedClickListener(ImageLoader target, FeedItem payload) {
        this.kind = 16;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 17 opens a list popup of the dialog's items from the given button.
     */
    public TaggedClickListener(ArticleDialog target, ImageButton payload) {
        this.kind = 17;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kinds 18 and 19 let the article details view open a linked URL or show article info.
     */
    public TaggedClickListener(ArticleDetailsView target, ArticleRef payload) {
        this.kind = 18;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(ArticleDetailsView target, ArticleInfo payload) {
        this.kind = 19;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 20 builds and attaches a translation badge for the current article.
     */
    public TaggedClickListener(TextViewFeedView target, Entry payload) {
        this.kind = 20;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kinds 21 and 25 open an article through a flow listener; kind 25 also uses the article's
     * stored position.
     */
    public TaggedClickListener(FlowEventListener target, Article payload) {
        this.kind = 21;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 22 reacts to a tap on an article's top image, with the image as target and its view
     * holder as payload.
     */
    public TaggedClickListener(ArticleImage target, ArticleFlowArticleViewHolder payload) {
        this.kind = 22;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 23 opens the channel shown by a header view holder.
     */
    public TaggedClickListener(ChannelHeaderViewHolder target, FlowEventListener payload) {
        this.kind = 23;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 24 opens a section for a tag. Kind 26 views a social-network URI. Kind 27 reports a
     * chosen feed section.
     */
    public TaggedClickListener(InterestsViewHolder target, ArticleEvent payload) {
        this.kind = 24;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(FlowEventListener target, ArticleCard payload) {
        this.kind = 25;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(SocialNetworksView target, Uri payload) {
        this.kind = 26;
        this.target = target;
        this.payload = payload;
    }

    public TaggedClickListener(SectionsView.Listener target, FeedSection payload) {
        this.kind = 27;
        this.target = target;
        this.payload = payload;
    }

    /** The OK button of the GDPR consent dialog shown over the splash ([target]). */
    public TaggedClickListener(DialogHostController target, android.app.AlertDialog payload) {
        this.kind = 30;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 29 has no case of its own in onClick and runs through the default branch.
     */
    public TaggedClickListener(CalendarView target, CalendarView.ViewType payload) {
        this.kind = 29;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Runs the action for kind on the clicked view v. Only kinds 0, 1, 2 and 7 use v; the other
     * kinds ignore it. The Kotlin Intrinsics checks throw a NullPointerException when a checked
     * target or payload is null, so such a listener fails at click time, not at construction.
     */
    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0: {
                BannerImageCardView.b((BannerImageCardView) target, (BannerImageCard) payload, v);
                return;
            }

            case 1: {
                TextAnnouncementCardView.b((TextAnnouncementCardView) target, (TextAnnouncementCard) payload, v);
                return;
            }

            case 2: {
                final SignInFragment this$0 = (SignInFragment) target;
                View view = (View) payload;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");

                // A non-empty external URL replaces the two-page form entirely. The URL is opened
                // and nothing below runs. With an empty URL, the flow continues to page two.
                if (this$0.config.signIn.externalUrl.length() > 0) {
                    this$0.getPageController().openUrl(this$0.getActivityAsBase(),
                            this$0.config.signIn.externalUrl);
                    return;
                }

                // Copies the text typed on page one into the page-two field so the value carries
                // over. If the first page has no field or no edit text, the second field is set
                // with null text, which clears it.
                TextInputLayout textInputLayout = this$0.secondPageInput;
                EditText editText = textInputLayout == null ? null : textInputLayout.getEditText();
                if (editText != null) {
                    TextInputLayout textInputLayout1 = this$0.firstPageInput;
                    Editable text = null;
                    if (textInputLayout1 != null) {
                        EditText editText1 = textInputLayout1.getEditText();
                        if (editText1 != null) {
                            text = editText1.getText();
                        }
                    }
                    editText.setText(text);
                }

                TextInputLayout textInputLayout2 = this$0.secondPageInput;
                if (textInputLayout2 != null) {
                    EditText editText2 = textInputLayout2.getEditText();
                    if (editText2 != null) {
                        // Changes the page-two field's IME action and installs an editor-action
                        // listener holding the fragment and the payload view. The keyboard action
                        // on page two is therefore handled there. Each step is skipped when the
                        // input or its edit text is absent.
                        editText2.setImeOptions(0x00000006);
                    }
                }

                TextInputLayout textInputLayout3 = this$0.secondPageInput;
                if (textInputLayout3 != null) {
                    EditText editText3 = textInputLayout3.getEditText();
                    if (editText3 != null) {
                        editText3.setOnEditorActionListener(new EditorActionListener(this$0, view));
                    }
                }

                // Both slide animations are set before showNext so that the flip to page two
                // slides left. A missing flipper skips each step, and the page then does not
                // change.
                ViewFlipper viewFlipper = this$0.pageFlipper;
                if (viewFlipper != null) {
                    viewFlipper.setInAnimation(v.getContext(), R.anim.slide_left_in);
                }

                ViewFlipper viewFlipper2 = this$0.pageFlipper;
                if (viewFlipper2 != null) {
                    viewFlipper2.setOutAnimation(v.getContext(), R.anim.slide_left_out);
                }

                ViewFlipper viewFlipper3 = this$0.pageFlipper;
                if (viewFlipper3 != null) {
                    viewFlipper3.showNext();
                }

                return;
            }

            case 3: {
                final SignInFragment this$0 = (SignInFragment) target;
                PurchaseOffer pLayUrl = (PurchaseOffer) payload;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(pLayUrl, "$provider");
                this$0.signInWith(pLayUrl);
                return;
            }

            case 4: {
                final TextView view = (TextView) target;
                final Controller controller = (Controller) payload;

                Intrinsics.checkNotNullParameter(controller, "this$0");

                // Builds a mailto URI from the view's current text, so the mail always goes to
                // whatever address is displayed at the moment of the click.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", view.getText().toString(), null));
                // A controller without an activity makes the click do nothing. Any exception from
                // starting the mail activity, such as no app handling mailto, is swallowed.
                try {
                    Activity activity = controller.getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.startActivity(mail);
                } catch (Exception ignored) {

                }
                return;
            }

            case 5: {
                final NewsdigestActivity activity = (NewsdigestActivity) target;
                final BundleProduct product = (BundleProduct) payload;

                AlertDialog.Builder builder;
                // Only shows a yes/no confirmation. The cancellation itself runs in the positive
                // button's listener, which receives the activity and the product; the negative
                // button just dismisses the dialog.
                builder = new AlertDialog.Builder(activity.getActivity(), R.style.Theme_Dravino_Info_Dialog_Alert);
                builder.setTitle(R.string.confirmation);
                builder.setMessage(R.string.bundle_product_cancel);
                builder.setPositiveButton(R.string.btn_yes, new CancelBundleListener(activity, product));
                builder.setNegativeButton(R.string.btn_no, DismissClickListener.INSTANCE);
                builder.show();
                return;
            }

            case 6: {
                final NewsdigestActivity activity = (NewsdigestActivity) target;
                final SettingsCheckBoxView view = (SettingsCheckBoxView) payload;

                // Flips the stored flag first and mirrors it on the checkbox at once, so the
                // screen shows the new state before the server answers.
                activity.settingEnabled = !activity.settingEnabled;
                view.getCheckBox().setChecked(activity.settingEnabled);
                // Sends the new value for the activity's setting key and observes the result on
                // the main thread. The subscription is added to the activity's disposables.
                // Success goes to a dispatch action, and errors go to a callback that also
                // receives the checkbox view.
                activity.disposables.add(AccountApi.updateNotificationSettings(activity.service, activity.settingKey, activity.settingEnabled).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchAction(activity), new ActionCallback(activity, view)));
                return;
            }

            case 7: {
                final FilterPanel panel = (FilterPanel) target;
                final FilterItem item  = (FilterItem) payload;

                Objects.requireNonNull(panel);

                // Marks the tapped view pressed before anything else. When the panel has no
                // listener, that is the whole effect of the click.
                v.setPressed(true);

                FilterPanel.Listener listener = panel.listener;
                if (listener != null) {
                    DownloadedFilterPanelView targetView = (DownloadedFilterPanelView) ((CallbackDispatcher) listener).owner;

                    int i = DownloadedFilterPanelView.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(targetView, "this$0");
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                return;
            }

            case 8: {
                final NavBarBase base = (NavBarBase) target;
                final Router router = (Router) payload;

                Intrinsics.checkNotNullParameter(base, "this$0");
                // Hands the router to the nav bar's navigator. Kind 9 does the same through
                // onSetupClick on the setup object.
                base.navigator.onNavBarClick(router);
                return;
            }
            case 9: {
                final NavBarSetup setup = (NavBarSetup) target;
                final Router router = (Router) payload;

                Intrinsics.checkNotNullParameter(setup, "this$0");
                setup.navigator.onSetupClick(router);
                return;
            }

            case 10: {
                final IapPurchaseView purchaseView = (IapPurchaseView) target;
                final IapProduct iapProduct = (IapProduct) payload;

                Intrinsics.checkNotNullParameter(purchaseView, "this$0");
                Intrinsics.checkNotNullParameter(iapProduct, "$iapProduct");
                // A purchase view without a listener ignores the tap.
                IapPurchaseView.Listener listener = purchaseView.listener;
                if (listener != null) {
                    listener.onProductSelected(iapProduct);
                }
                return;
            }

            case 11: {
                final ConfirmDialog dialogue = (ConfirmDialog) target;
                final Dialog dialog = (Dialog) payload;

                Intrinsics.checkNotNullParameter(dialogue, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The listener hears about the confirmation before the dialog closes. The dialog
                // is dismissed whether or not a listener is set.
                ConfirmDialog.Listener listener = dialogue.listener;
                if (listener != null) {
                    listener.onConfirmed();
                }
                dialog.dismiss();
                return;
            }

            case 12: {
                final PaymentOptionsController controller = (PaymentOptionsController) target;
                final Product plan = (Product) payload;

                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(plan, "$plan");
                // Stores the plan before the login check. The choice therefore stays on the
                // controller even when ensureLoggedIn returns false and the branch ends without
                // further action.
                controller.selectedProduct = plan;
                if (controller.ensureLoggedIn()) {
                    Product subscriptionProduct = controller.selectedProduct;

                    boolean bl;
                    // Treats the plan as a trial only when it is non-null and isTrial is true; any
                    // other plan takes the payment-flow path.
                    bl = subscriptionProduct != null && subscriptionProduct.isTrial();


                    // For a trial plan, any earlier presenter has its subscriptions cleared and is
                    // dropped first, so the controller keeps at most one presenter. The new
                    // presenter's negative action is bound to this controller, and it is connected
                    // before being stored.
                    if (bl) {
                        FensaTorPresenter fensaTorPresenter = controller.subscription;
                        if (fensaTorPresenter != null) {
                            fensaTorPresenter.subscriptions.clear();
                            controller.subscription = null;
                        }
                        FensaTorPresenter presenter = new FensaTorPresenter(controller.getActivity());
                        presenter.negativeAction = new DispatchRunnable(controller);
                        presenter.connect();
                        controller.subscription = presenter;
                    } else {
                        // Opens the payment flow on the dialog router. The subscription is passed
                        // only when the plan is a SubscriptionProduct, and the service only when
                        // an issues response is loaded. For example, a non-trial
                        // SubscriptionProduct with no issues response gets its subscription and a
                        // null service. The remaining arguments are fixed.
                        AppContext.getInstance().getActivityUtils().showPaymentFlow(controller.getDialogRouter(), subscriptionProduct instanceof SubscriptionProduct ? ((SubscriptionProduct) subscriptionProduct).subscription : null, null, controller.issuesResponse != null ? controller.issuesResponse.service : null, false, 2000);
                    }
                }
                return;
            }

            case 13: {
                final PublicationsFilterView flter = (PublicationsFilterView) target;
                final CatalogItem cat = (CatalogItem) payload;

                int i = PublicationsFilterView.Constants.ITEM_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(flter, "this$0");
                Intrinsics.checkNotNullParameter(cat, "$cat");
                // Reports the category together with the view's current filter. Without a callback
                // the tap is ignored.
                PublicationsFilterView.PublicationsFilterCallback callback = flter.callback;
                if (callback != null) {
                    callback.onCategorySelected(cat, flter.filter);
                }
                return;
            }

            case 14: {
                final LanguageAdapter theAdapter = (LanguageAdapter) target;
                final Language theLanguage = (Language) payload;

                int i = LanguageAdapter.LanguageViewHolder.ITEM_VIEW_TYPE;

                Intrinsics.checkNotNullParameter(theAdapter, "this$0");
                Intrinsics.checkNotNullParameter(theLanguage, "$theLanguage");
                // Reports the language with the adapter's current filter. An adapter without a
                // listener does nothing.
                LanguageAdapter.LanguageClickListener listener = theAdapter.listener;
                if (listener != null) {
                    listener.onLanguageSelected(theLanguage, theAdapter.filter);
                }
                return;
            }

            case 15: {
                final PublicationsToolbar toolbar = (PublicationsToolbar) target;
                final NewspaperFilter filter = (NewspaperFilter) payload;

                int i = PublicationsToolbar.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(toolbar, "this$0");
                Intrinsics.checkNotNullParameter(filter, "$filter");
                // Reads the listener through its getter. A null listener means the tap is ignored.
                PublicationsToolbar.Listener listener = toolbar.getListener();
                if (listener != null) {
                    listener.onFilterSelected(filter);
                }
                return;
            }

            case 16: {
                final ImageLoader imageLoader = (ImageLoader) target;
                final FeedItem interest = (FeedItem) payload;

                Intrinsics.checkNotNullParameter(imageLoader, "this$0");
                Intrinsics.checkNotNullParameter(interest, "$interest");
                // Passes the captured feed item to the loader's callback. Without a callback
                // nothing happens.
                ImageLoader.ImageLoaderCallback listener = imageLoader.listener;
                if (listener != null) {
                    listener.display(interest);
                }
                return;
            }

            case 17: {
                final ArticleDialog dialog = (ArticleDialog) target;
                final ImageButton view = (ImageButton) payload;

                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(view, "$this_apply");

                // Each click builds a fresh popup over the dialog's items. The popup routes item
                // taps to the dialog's own item listener and sets a soft-input mode. The shown
                // popup is stored on the dialog, replacing any earlier reference.
                ThemedListPopupWindow listPopup;
                listPopup = ThemedListPopupWindow.create(view.getContext());
                ItemListAdapter listAdapter = new ItemListAdapter(view.getContext(), dialog.items);
                listPopup.setAdapter(listAdapter);
                listPopup.setOnItemClickListener(dialog.itemClickListener);
                listPopup.setSoftInputMode(0x00000010);
                listPopup.show();
                dialog.popup = listPopup;
                return;
            }

            case 18: {
                final ArticleDetailsView value = (ArticleDetailsView) target;
                final ArticleRef link = (ArticleRef) payload;

                ColorDrawable drawable = ArticleDetailsView.BACKGROUND_DRAWABLE;
                Objects.requireNonNull(value);

                // Opens the referenced URL through the view's page controller, using the view's
                // own context.
                value.pageController.openUrl(value.getContext(), link.url);
                return;
            }

            case 19: {
                final ArticleDetailsView a_d_v = (ArticleDetailsView) target;
                final ArticleInfo info_2 = (ArticleInfo) payload;

                ColorDrawable drawable = ArticleDetailsView.BACKGROUND_DRAWABLE;
                // Shows the article info captured at construction.
                a_d_v.showInfo(info_2);
                return;
            }

            case 20: {
                final TextViewFeedView this$0 = (TextViewFeedView) target;
                final Entry item = (Entry) payload;

                int i = TextViewFeedView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                BadgeBinder badgeBinder;
                ThemedContext themedContext;
                // Builds the badge binder on a context themed with Theme_Dravino.
                themedContext = new ThemedContext(this$0.getContext(), R.style.Theme_Dravino);
                badgeBinder = new BadgeBinder(themedContext);
                // Binds the current article and the chosen language entry in text-view mode, with
                // the downloaded-issue analytics source and an auto-translate callback tied to
                // this view. The binder is then attached to the translation badge, which must not
                // be null.
                badgeBinder.bind(this$0.getDataProvider().getCurrentArticle(),
                        item, ViewMode.TEXT_VIEW, AnalyticsTracker.ArticleSource.DOWNLOADED_ISSUE,
                        new AutoTranslateCallback(this$0));
                TranslationBadgeView badgeView = this$0.translationBadge;
                Intrinsics.checkNotNullExpressionValue(badgeView, "translationBadgeView");
                badgeBinder.attach(badgeView);
                return;
            }

            case 21: {
                final FlowEventListener listener = (FlowEventListener) target;
                final Article article = (Article) payload;

                TextLayoutUtils textLayoutUtils = TextLayoutUtils.INSTANCE;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(article, "$article");
                // Opens the article with a null second argument.
                listener.openArticle(article, null);
                return;
            }

            case 22: {
                final ArticleImage topImage = (ArticleImage) target;
                final ArticleFlowArticleViewHolder this$0 = (ArticleFlowArticleViewHolder) payload;

                int i = ArticleFlowArticleViewHolder.VIEW_TYPE;

                Intrinsics.checkNotNullParameter(topImage, "$topImage");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A link article's URL opens in an external viewer, started from the image view's
                // context with a fixed flag. Any other image re-dispatches the click to the whole
                // item view, so it acts like a tap on the row.
                if (topImage instanceof LinkArticle) {
                    this$0.topImageView.getContext()
                            .startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((LinkArticle) topImage).link.url))
                            .setFlags(0x10000000));
                } else {
                    this$0.itemView.callOnClick();
                }
                return;
            }

            case 23: {
                final ChannelHeaderViewHolder this$0 = (ChannelHeaderViewHolder) target;
                final FlowEventListener listener = (FlowEventListener) payload;

                int u = ChannelHeaderViewHolder.VIEW_TYPE;
                // Opens the channel from the item view's context, giving it the flow listener.
                this$0.openChannel(this$0.itemView.getContext(), listener);
                return;
            }

            case 24: {
                final InterestsViewHolder this$0 = (InterestsViewHolder) target;
                final ArticleEvent tag = (ArticleEvent) payload;

                Intrinsics.checkNotNullParameter(this$0, "$this_apply");
                Intrinsics.checkNotNullParameter(tag, "$tag");
                // Wraps the tag in a home-feed section and asks the holder's listener to open it.
                // A holder with no listener does nothing.
                FlowEventListener listener = this$0.listener;
                if (listener != null) {
                    listener.openSection(new HomeFeedSection(tag));
                }
                return;
            }

            case 25: {
                final FlowEventListener listener = (FlowEventListener) target;
                final ArticleCard model = (ArticleCard) payload;

                int c = BookmarkItemHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(model, "$model");
                Article article = model.article;
                // Opens the card's article at the position stored on that article.
                listener.openArticleAt(article, article.position);
                return;
            }

            case 26: {

                final SocialNetworksView this$0 = (SocialNetworksView) target;
                final Uri url = (Uri) payload;

                int i = SocialNetworksView.DEFAULT_INDEX;
                Objects.requireNonNull(this$0);
                // Sends a generic view intent for the URI. Failures to start an activity for it
                // are swallowed, so the tap then does nothing.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(url);
                try {
                    this$0.getContext().startActivity(intent);
                } catch (Exception ignored) {

                }
                return;
            }

            case 27: {
                final SectionsView.Listener listener = (SectionsView.Listener) target;
                final FeedSection section = (FeedSection) payload;

                int c = SectionsConfig.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(section, "$section");
                // Reports the captured section to the listener.
                listener.onSectionSelected(section);
                return;
            }

            case 30: {
                final DialogHostController host = (DialogHostController) target;
                final android.app.AlertDialog dialog = (android.app.AlertDialog) payload;
                // Consent given: the dialog closes and the host activity, the consent's listener,
                // stores the consent and goes on (the cancel listener sends a cancelled result).
                dialog.dismiss();
                // Only a host activity that implements the consent listener is told of the
                // acceptance. With any other host, the click only closes the dialog.
                HostActivity activity = host.getActivityAsBase();
                if (activity instanceof gdpr.GdprDialog.Listener) {
                    ((gdpr.GdprDialog.Listener) activity).onGdprAccepted();
                }
                return;
            }

            // Handles kind 29, the only kind a constructor sets that has no case above. It
            // switches the calendar to the captured view type, passing -1 as the second argument.
            default: {
                final CalendarView this$0 = (CalendarView) target;
                final CalendarView.ViewType viewType = (CalendarView.ViewType) payload;

                int p = CalendarView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(viewType, "$viewType");
                this$0.setViewType(viewType, -1);
            }
        }
    }
}
