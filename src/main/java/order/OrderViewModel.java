package order;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;

import java.text.DateFormat;

import app.content.ContentSource;
import io.reactivex.subjects.BehaviorSubject;
import thumbnails.OrderThumbnail;

/**
 * The order screen's state (app.listeners.SubscriptionOrderFragment): the title's subscription
 * settings (on/off, restore, extras) as the switch changes them, whether an update is being sent,
 * and the issue date the order starts from.
 */
public class OrderViewModel extends ViewModel {

    /** Cover height of the order thumbnail, in pixels. */
    public static final int THUMBNAIL_HEIGHT = 300;

    private final ContentSource.Settings settings;
    /** The settings after each local change (notifySettingsChanged). */
    public final MutableLiveData<ContentSource.Settings> settingsChanged = new MutableLiveData<>();
    /** True while a settings update is on its way to the server. */
    public final MutableLiveData<Boolean> updating = new MutableLiveData<>(Boolean.FALSE);
    /** The chosen issue date; each new one refreshes the screen (MultiCallback kind 0). */
    public final BehaviorSubject<IssueDateInfo> issueDate = BehaviorSubject.create();

    public OrderViewModel(ContentSource.Settings settings) {
        this.settings = settings;
    }

    public ContentSource.Settings getSettings() {
        return settings;
    }

    public void setUpdating(boolean updating) {
        this.updating.setValue(updating);
    }

    public void notifySettingsChanged() {
        settingsChanged.setValue(settings);
    }

    public void setIssueDate(IssueDateInfo date) {
        issueDate.onNext(date);
    }

    /** The chosen issue date as text; empty before one is chosen. */
    public String getIssueDateText() {
        IssueDateInfo date = issueDate.getValue();
        return date == null || date.date == null ? "" : DateFormat.getDateInstance(DateFormat.LONG).format(date.date);
    }

    /** What the thumbnail shows for the title being ordered: its cover and its name. */
    public OrderThumbnail createThumbnail(CatalogItem subscription) {
        String imageUrl = null;
        CatalogItem.ImageUrls images = subscription.images;
        if (images != null) {
            String imageId = images.thumbnailId != null ? images.thumbnailId
                    : images.colorImageId != null ? images.colorImageId : images.whiteImageId;
            if (imageId != null) {
                imageUrl = CatalogItem.ImageUrls.url(imageId, THUMBNAIL_HEIGHT).build();
            }
        }
        return new OrderThumbnail(imageUrl, subscription.displayName != null ? subscription.displayName : subscription.title);
    }
}
