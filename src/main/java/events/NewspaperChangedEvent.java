package events;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

/**
 * Posted on the app's EventBus after a title was added to or removed from the user's own newspapers
 * (and the sync record updated), so lists that mark the user's titles update: a change of the user's
 * newspapers (NewspapersEvent), so the screens that show them reload.
 */
public class NewspaperChangedEvent extends NewspapersEvent {
	/** The title that was added or removed. */
	public final CatalogItem newspaper;

	public NewspaperChangedEvent(CatalogItem newspaper) {
		this.newspaper = newspaper;
	}
}
