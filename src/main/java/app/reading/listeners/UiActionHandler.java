/*
 * One RxJava consumer reused for five different UI updates. The chosen constructor fixes the kind
 * and what target, context and extra hold, and accept casts them back and dispatches. Kind 0 moves
 * a bookmark into the collection it receives, kind 1 resets a follow button, kind 2 rebinds a
 * library list item, kind 3 stores a loaded header on a view, and kind 4 loads a header image.
 */
package app.reading.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import clicks.FollowClickListener;

import com.bumptech.glide.Glide;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryListItemView;

import dialogs.CollectionsDialog;

import model.ImageServer;

import app.article.view.FlowPresenter;

import headers.HeaderLoader;

import interests.FollowController;

import library.ItemController;
import library.LibraryItem;

import streams.StreamUtils;

import java.io.InputStream;
import java.util.Objects;

/**
 * The emitted value must have the type its kind expects, or the cast in accept throws
 * ClassCastException. Kind 2 ignores the value.
 */
public final class UiActionHandler implements CollectionsDialog.Listener, io.reactivex.functions.Consumer {
    public final Object context;
    public final Object extra;
    public final int kind;
    public final Object target;

    /**
     * Only a true result changes the button: its label becomes the follow string and a new
     * FollowClickListener built with false is attached. A false result leaves the button
     * untouched.
     */
    private void accept(FollowController controller, CategoryView categoryView, Button button, Boolean bool) {
        if (bool.booleanValue()) {
            categoryView.dataProvider.interestId.intValue();
            button.setText(categoryView.getResources().getString(R.string.follow));
            button.setOnClickListener(new FollowClickListener(controller, categoryView, false));
        }
    }

    public UiActionHandler(MyLibraryListItemView itemView, LibraryItem libraryItem, ItemController itemController) {
        this.kind = 2;
        this.target = itemView;
        this.context = libraryItem;
        this.extra = itemController;
    }

    /**
     * Rebinds the row to the same LibraryItem and redraws its listen button from the controller's
     * current listenInfo. Any emission refreshes the row, whatever value it carries.
     */
    private void accept(MyLibraryListItemView myLibraryListItemView, LibraryItem model, ItemController vm) {
        myLibraryListItemView.bind(model);
        View view = myLibraryListItemView.findViewById(R.id.item_listen);
        myLibraryListItemView.updateListenButton((ImageButton) view, vm.listenInfo);
    }

    public UiActionHandler(BookmarksView bookmarksView, Service service, String str) {
        this.kind = 0;
        this.target = bookmarksView;
        this.context = service;
        this.extra = str;
    }

    public UiActionHandler(InputStream inputStream, View view, ProgressBar progressBar) {
        this.kind = 3;
        this.target = inputStream;
        this.context = view;
        this.extra = progressBar;
    }

    /**
     * Once the header has arrived, the stream it was read from is closed and the header is kept in
     * the view's tag under toolbar_fmt_header. The spinner is hidden with INVISIBLE, which keeps
     * its space in the layout.
     */
    private void showHeader(InputStream inputStream, View view, ProgressBar progressBar, HeaderLoader.Header header) {
        StreamUtils.close(inputStream);
        view.setTag(R.id.toolbar_fmt_header, header);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public UiActionHandler(FollowController controller, CategoryView categoryView, Button button) {
        this.kind = 1;
        this.target = controller;
        this.context = categoryView;
        this.extra = button;
    }

    public UiActionHandler(FlowPresenter flowPresenter, HeaderLoader.Header header, ImageView imageView) {
        this.kind = 4;
        this.target = flowPresenter;
        this.context = header;
        this.extra = imageView;
    }

    @Override
    public void accept(Object object) {
        switch (this.kind) {
            // Kind 0 takes the emitted value as the collection picked for the bookmark.
            case 0:
                ((BookmarksView) this.target).moveToCollection((Service) this.context, (String) this.extra, (Collection) object);
                return;
            case 1:
                accept((FollowController) this.target, (CategoryView) this.context, (Button) this.extra, (Boolean) object);
                return;
            case 2:
                accept((MyLibraryListItemView) this.target, (LibraryItem) this.context, (ItemController) this.extra);
                return;
            case 3:
                showHeader((InputStream) this.target, (View) this.context, (ProgressBar) this.extra, (HeaderLoader.Header) object);
                return;
            // Kind 4 and any other kind value end up here.
            default:
                accept((FlowPresenter) this.target, (HeaderLoader.Header) this.context, (ImageView) this.extra, (ImageServer) object);
                return;
        }
    }

    /**
     * The URL is the base URL and image path joined as plain strings, so any separator must come
     * from one of them. Glide is reached through the presenter's activity, which ties the request
     * to that activity's lifecycle. A detached presenter fails fast with a NullPointerException
     * carrying the message.
     */
    private void accept(FlowPresenter flowPresenter, HeaderLoader.Header header, ImageView imageView, ImageServer imageServer) {
        Activity activity = flowPresenter.getActivity();
        Objects.requireNonNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Glide.get(activity).getRequestManagerRetriever().get(activity).load(imageServer.baseUrl + header.getImagePath()).into(imageView);
    }
}
