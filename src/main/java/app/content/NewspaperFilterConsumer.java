/*
 * Reacts to events for the newspaper filter controller. Kind 0 reloads the controller on a service
 * event. Any other kind, on a sync update, removes every filter of type Featured from both the
 * newspapers map and the loaded filters and then posts a DataChangedEvent so views refresh.
 */
package app.content;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.Iterator;

import app.events.EventBus;
import events.DataChangedEvent;
import events.ServiceEventData;
import events.SyncUpdatedEvent;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class NewspaperFilterConsumer implements Consumer {
    /**
     * 0 means reload on a service event; any other value handles sync updates.
     */
    public final int kind;
    public final FilterController owner;

    public NewspaperFilterConsumer(FilterController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                FilterController filterController = this.owner;
                ServiceEventData eventData = (ServiceEventData) obj;
                Intrinsics.checkNotNullParameter(filterController, "this$0");
                // The event data itself is not read; any service event triggers a full reload.
                filterController.reload();
                break;
            }
            default: {
                FilterController filterController = this.owner;
                SyncUpdatedEvent syncUpdated = (SyncUpdatedEvent) obj;
                Intrinsics.checkNotNullParameter(filterController, "this$0");

                // remove featured filters
                Iterable iterable = filterController.newspapers.keySet();
                Intrinsics.checkNotNullExpressionValue(iterable, "newspapers.keys");
                // Featured keys are gathered into a separate list first and removed afterwards,
                // since removing from the map while iterating its key set would throw a
                // ConcurrentModificationException.
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    NewspaperFilter simpleFilter = (NewspaperFilter) next;

                    Intrinsics.checkNotNullParameter(simpleFilter, "it");
                    if (Boolean.valueOf(simpleFilter.type == NewspaperFilter.Type.Featured).booleanValue()) {
                        arrayList.add(next);
                    }
                }
                Iterator toRemove = arrayList.iterator();
                while (toRemove.hasNext()) {
                    NewspaperFilter remove = (NewspaperFilter) toRemove.next();

                    // Each featured filter is removed from both collections so they stay in step.
                    filterController.newspapers.remove(remove);
                    filterController.loadedFilters.remove(remove);
                }

                // The change is announced once, after all removals, even when nothing was removed.
                EventBus.instance.subject.onNext(new DataChangedEvent());
                break;
            }
        }
    }
}
