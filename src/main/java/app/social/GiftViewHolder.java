/*
 * Renders a feed card for a gift and runs the card's actions. bind takes the Gift from a GiftItem
 * and sets the layout, colors, background image, texts, share and open buttons and cover
 * thumbnail; unbind releases what bind attached. The background load, the direct-link request and
 * the gift allocation are all added to disposables, which both bind and unbind clear, so a
 * recycled card drops the previous gift's pending work. The card holds at most one progress dialog
 * and one error dialog at a time. openGift and loadDirectLink read the gift that bind set last.
 */
package app.social;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.evsanor.dravino.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.dravino.android.view.AvatarView;

import app.callbacks.ResultCallback;
import feed.ArticleItem;
import app.feed.GiftItem;
import app.images.ImageLoader;
import app.injection.AppContext;
import layout.ArticleLayoutManager;
import app.model.BackgroundLoader;
import gifts.Gift;
import app.net.JsonReaders;
import ep.odyssey.ReadingTracker;
import app.publications.ui.ViewClickHandler;
import app.reading.listeners.FlowEventListener;
import app.registration.ProgressCancelListener;
import app.ui.callbacks.ServiceLocator;
import app.util.Strings;
import app.ui.click2.ClickHandler;

public class GiftViewHolder extends PlaceholderViewHolder {
    public static final int DEFAULT_MODE = 0;

    public final View giftContainer;
    public final View defaultLayout;
    public final View customLayout;
    public final ImageView imageBackground;
    public final Button openButton;
    public final NewspaperThumbnailView thumbnail;
    public final TextView thumbnailTitle;
    public final AvatarView avatarDefault;
    public final AvatarView avatarCustom;
    public final TextView user;
    public final TextView userDescription;
    public final TextView userCustom;
    public final TextView userDescriptionCustom;
    public final View customShadow;
    public final View shareParent;
    public final Button shareButton;
    public final TextView shareDescription;
    public final Button shareButtonNotClaimed;
    public final TextView headline;

    /**
     * The gift set by the last bind; openGift and loadDirectLink read it, so they must run after
     * bind.
     */
    public Gift gift;
    public Service service;
    public FlowEventListener item;
    /**
     * URL of the background image held as shown; bind skips the load when the gift's URL equals it
     * and resets it to null when the gift has no background image.
     */
    public String loadedImageUrl;
    /**
     * At most one progress dialog per card: showProgressDialog reuses one that is showing, and
     * dismissProgressDialog drops the reference.
     */
    public volatile Dialog progressDialog;
    /**
     * The account of the card's service, set on bind: a restricted account can't redeem gifts
     * (app.ui.click2.ClickHandler kind 27).
     */
    public data.AccountInfo accountStatus;
    /** The error shown about the card's last request; null when none. */
    public Dialog errorDialog;
    /**
     * Holds the card's running subscriptions. clear() disposes them, so results for an earlier
     * gift can't land on a rebound or unbound card.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Looks up each child view once and wires the clicks. The thumbnail and the open button share
     * one app.actions.ClickHandler, and each share button gets its own handler; every handler
     * holds this card.
     */
    public GiftViewHolder(View view) {
        super(view);
        giftContainer = view.findViewById(R.id.gift_container);
        defaultLayout = view.findViewById(R.id.defaultLayout);
        customLayout = view.findViewById(R.id.customLayout);
        imageBackground = view.findViewById(R.id.imageBackground);
        openButton = view.findViewById(R.id.open_button);
        thumbnail = view.findViewById(R.id.thumbnail);
        thumbnailTitle = view.findViewById(R.id.thumbnailTitle);
        avatarDefault = view.findViewById(R.id.avatarDefault);
        avatarCustom = view.findViewById(R.id.avatarCustom);
        user = view.findViewById(R.id.user);
        userDescription = view.findViewById(R.id.userDescription);
        userCustom = view.findViewById(R.id.userCustom);
        userDescriptionCustom = view.findViewById(R.id.userDescriptionCustom);
        customShadow = view.findViewById(R.id.customShadow);
        shareParent = view.findViewById(R.id.share_parent);
        shareButton = view.findViewById(R.id.share_button);
        shareDescription = view.findViewById(R.id.share_description);
        shareButtonNotClaimed = view.findViewById(R.id.share_button_not_claimed);
        headline = view.findViewById(com.comscore.R.id.text);

        app.actions.ClickHandler clickHandler = new app.actions.ClickHandler(this);
        thumbnail.setOnClickListener(clickHandler);
        openButton.setOnClickListener(clickHandler);
        shareButton.setOnClickListener(new ViewClickHandler(this));
        shareButtonNotClaimed.setOnClickListener(new ClickHandler(this));
    }

    @Override
    public void unbind() {
        item = null;
        avatarDefault.reset();
        avatarCustom.reset();
        dismissProgressDialog();
        clearError();
        disposables.clear();
        ImageLoader.clear(itemView.getContext(), imageBackground);
        thumbnail.reset();
    }

    @Override
    public void bind(Service service, ArticleItem article, FlowEventListener item, ReadingTracker readingTracker, ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode sapper) {
        gift = ((GiftItem) article).gift;
        this.service = service;
        accountStatus = data.AccountInfo.of(service);
        disposables.clear();
        dismissProgressDialog();
        this.item = item;

        // a custom background image switches to the custom layout and its avatar
        boolean isCustomGift = !TextUtils.isEmpty(gift.backgroundImageUrl);
        defaultLayout.setVisibility(isCustomGift ? View.GONE : View.VISIBLE);
        customLayout.setVisibility(isCustomGift ? View.VISIBLE : View.GONE);
        // The avatar of the hidden layout is reset so it drops what an earlier bind set on it.
        AvatarView avatarView;
        if (isCustomGift) {
            avatarView = avatarCustom;
            avatarDefault.reset();
        } else {
            avatarCustom.reset();
            avatarView = avatarDefault;
        }

        // With no background color the card is white; otherwise the parsed color is ORed with
        // Color.BLACK, forcing full opacity: "#80FF0000" gives 0xFFFF0000. The shadow below masks
        // that with 0xffffff, giving 0x00FF0000 as its start color. Color.parseColor throws on a
        // string it can't parse.
        int rootColor = TextUtils.isEmpty(gift.backgroundColor) ? Color.WHITE : Color.BLACK | Color.parseColor(gift.backgroundColor);
        giftContainer.setBackgroundColor(rootColor);

        // fades from transparent into the background color
        customShadow.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffff & rootColor, rootColor}));

        // Without a background image, the loader's request is cleared and loadedImageUrl is reset,
        // so a later gift with an image is loaded again.
        if (TextUtils.isEmpty(gift.backgroundImageUrl)) {
            ImageLoader.clear(itemView.getContext(), imageBackground);
            imageBackground.setVisibility(View.GONE);
            loadedImageUrl = null;
        } else {
            imageBackground.setVisibility(View.VISIBLE);
            // Rebinding with the same URL skips the load. Load errors go to an empty consumer, and
            // the subscription joins disposables so a rebind or unbind cancels it.
            if (!gift.backgroundImageUrl.equals(loadedImageUrl)) {
                ResultCallback resultCallback = new ResultCallback(this);
                disposables.add(BackgroundLoader.load()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(resultCallback, io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
            }
        }

        // Every text view takes the gift's text color, including those in the hidden layout.
        for (TextView textView : new TextView[]{
                headline,
                user,
                userDescription,
                userCustom,
                userDescriptionCustom,
                shareDescription}) {
            textView.setTextColor(gift.textColor);
        }

        headline.setText(gift.title);
        // The description is written to both layouts and hidden when empty, so the two stay alike
        // whichever is shown.
        for (TextView textView : new TextView[]{
                userDescription,
                userDescriptionCustom}) {
            textView.setText(gift.description);
            textView.setVisibility(TextUtils.isEmpty(gift.description) ? View.GONE : View.VISIBLE);
        }

        // The conditions here and on the next call exclude each other: claimed shareable gifts get
        // the share row, unclaimed shareable gifts get the not-claimed share button, and
        // unshareable gifts get neither.
        shareParent.setVisibility(gift.claimed && gift.shareable ? View.VISIBLE : View.GONE);

        shareButtonNotClaimed.setVisibility(!gift.claimed && gift.shareable ? View.VISIBLE : View.GONE);

        // A claimed gift has no open button, but the thumbnail, which shares its click handler,
        // keeps its listener.
        openButton.setVisibility(
                        gift.status == 40
                                && !gift.disabled
                                && !gift.claimed
                        ? View.VISIBLE : View.GONE);

        for (Button button : new Button[]{
                 shareButton,
                 openButton}) {
            // Without a button color, both buttons use the app's main green color resource.
            button.setBackgroundColor(
                    TextUtils.isEmpty(gift.buttonColor)
                    ? itemView.getContext().getResources().getColor(R.color.dravino_main_green)
                    : Color.parseColor(gift.buttonColor)
            );
        }

        // The copies-left text shows only while copies remain and the gift passes the same status
        // and claim checks as the open button. For copiesLeft 3, R.string.copies_left is formatted
        // with the count built by Strings.concat and parsed as HTML. A count of 0 or a claimed
        // gift shows the open-issue label.
        if (gift.copiesLeft > 0 && gift.status == 40 && !gift.claimed) {
            thumbnailTitle.setText(Html.fromHtml(
                        AppContext.getInstance().context.getString(
                                R.string.copies_left,
                                Strings.concat(new StringBuilder(""),
                                gift.copiesLeft,
                                ""))));
        } else {
            thumbnailTitle.setText(R.string.menu_issue_open);
        }

        user.setText(gift.userName);
        userCustom.setText(gift.userName);
        // The avatar chosen for the visible layout gets the name and image URL.
        avatarView.setUser(gift.userName, gift.avatarUrl);

        // Only contentType 1 with a newspaper loads a cover; every other gift resets the thumbnail
        // so a recycled card drops an old cover.
        boolean shouldShowCover = false;
        if (gift.contentType == 1 && gift.newspaper != null) {
            CoverCallback cb = new CoverCallback(this, gift.newspaper);
            cb.width = layoutManager.width;
            // The cover may take the full layout width and at most half the layout height.
            int totalH = layoutManager.height / 2;
            // keep the cover's aspect ratio when its size is known
            if (gift.coverHeight > 0 && gift.coverWidth > 0) {
                // Float math avoids integer overflow and early truncation. For a 600×800 cover at
                // width 1080, maxH is 800·1080/600 = 1440; with a layout height of 1800 the
                // half-height of 900 wins.
                int maxH = (int)(1.f * gift.coverHeight * cb.width / gift.coverWidth);
                totalH = Math.min(totalH, maxH);
            }
            thumbnail.load(cb.width, totalH, cb);
            // The layout is requested again so the view is measured for the new size.
            thumbnail.requestLayout();
            shouldShowCover = true;
        }
        if (!shouldShowCover) {
            thumbnail.reset();
        }
    }

    /**
     * Closes the dialog only if it is showing and drops the reference in both cases, so the next
     * showProgressDialog creates a new one.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /** Takes away the error shown about the card's last request (a new request starts). */
    public final void clearError() {
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    /** Shows {@code message} as the error of the card's last request; the progress goes. */
    public final void showError(String message) {
        dismissProgressDialog();
        clearError();
        errorDialog = new android.app.AlertDialog.Builder(itemView.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A dialog that is already showing is kept, so repeated taps don't stack dialogs; a held
     * dialog that is no longer showing is replaced. Cancelling it, by back or by touching outside,
     * goes to ProgressCancelListener with this card.
     */
    public final void showProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                return;
            }
        }
        progressDialog = AppContext.getInstance().dialogs().showProgress(itemView.getContext(),
                        "",
                        AppContext.getInstance().context.getResources().getString(R.string.dlg_processing),
                        true, true, null);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }

    /**
     * Asks the current service (from ServiceLocator, not the bound service field) for the gift's
     * direct link and maps the response with JsonReaders.URL_READER on the main thread. Success
     * goes to ArticleLoadHandler with 0 and failure to FailureHandler with 1. The observer joins
     * disposables, so rebinding cancels the request.
     */
    public final void loadDirectLink() {
        showProgressDialog();
        // The gift id fills the path: id 42 gives "v1/gifts/42/directlink/".
        ApiRequest request = new ApiRequest(
                ServiceLocator.currentService(),
                String.format("v1/gifts/%s/directlink/", gift.id)
        );
        io.reactivex.Single single = request.execute()
                .map(JsonReaders.URL_READER)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new ArticleLoadHandler(this, 0),
                new FailureHandler(this, 1));
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Opens the gifted issue (the card's open button). A gift the user has not claimed yet is first
     * allocated to the user (GiftRepository.allocateGift, which also fetches the issue's title), with
     * the progress dialog shown meanwhile; when that fails the dialog goes and nothing opens.
     */
    public final void openGift() {
        // The lambdas below use this local reference, so they act on the gift tapped even if bind
        // assigns another gift meanwhile.
        final Gift current = gift;
        if (current == null || current.newspaper == null) {
            return;
        }
        if (current.claimed) {
            openGiftIssue(current);
            return;
        }
        showProgressDialog();
        disposables.add(app.callbacks4.GiftRepository.allocateGift(current.id, current.newspaper.cid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    dismissProgressDialog();
                    // Marks the gift claimed only in memory, so a later tap opens it without
                    // allocating again; the card's views are not re-rendered here.
                    current.claimed = true;
                    openGiftIssue(current);
                }, error -> dismissProgressDialog()));
    }

    /** Opens the gift's issue on the screens' router of this card's activity. */
    private void openGiftIssue(Gift current) {
        // current.newspaper must be non-null; openGift checks it before every call.
        AppContext.getInstance().getNavigator().openIssue(
                navigation.Navigator.getRouter(itemView.getContext()),
                current.newspaper.cid, current.newspaper.getDate());
    }
}
