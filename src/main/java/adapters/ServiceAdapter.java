/*
 * Builds a fixed list of chooser rows from the items given at construction and shows each in a
 * platform simple_list_item_1 text row. Binding writes the row's title and sets a click listener:
 * a ServiceItem's tap goes through a ServiceCallback wrapping that item, with its service, and any
 * other item is treated as an ActionItem whose tap goes through an ActionCallback.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.ui.callbacks2.ActionCallback;
import app.ui.callbacks2.ServiceCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The rows of a service (account) chooser: one row per service, which hands its service to the
 * row's onServiceSelected when tapped, and rows for actions (e.g. "add an account"), which run their
 * onAction. Each row shows its title.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.RowHolder> {

    /** A row of the list. */
    public abstract static class Item {
        public final String title;

        protected Item(String title) {
            this.title = title;
        }
    }

    /** A service to choose. */
    public static class ServiceItem extends Item {
        public final Service service;
        public final Function1<Service, Unit> onServiceSelected;

        public ServiceItem(Service service, Function1<Service, Unit> onServiceSelected) {
            // The title is read from the service's name once, here, so the row does not follow
            // later renames.
            super(service.getName());
            this.service = service;
            this.onServiceSelected = onServiceSelected;
        }
    }

    /** An action offered below the services. */
    public static class ActionItem extends Item {
        public final Function0<Unit> onAction;

        public ActionItem(String title, Function0<Unit> onAction) {
            super(title);
            this.onAction = onAction;
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;

        RowHolder(View itemView) {
            super(itemView);
            // text1 is the TextView inside android.R.layout.simple_list_item_1, the layout
            // inflated for every row.
            title = itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * Only the constructor fills this list, so the row count stays what was passed in.
     */
    private final List<Item> items = new ArrayList<>();

    public ServiceAdapter(List<? extends Item> items) {
        this.items.addAll(items);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Item item = items.get(position);
        holder.title.setText(item.title);
        if (item instanceof ServiceItem) {
            ServiceItem serviceItem = (ServiceItem) item;
            ServiceCallback select = new ServiceCallback(serviceItem);
            // The listener is replaced on every bind because holders are recycled across rows, and
            // a new callback is built for the row's current item each time.
            holder.itemView.setOnClickListener(v -> select.invoke(serviceItem.service));
        } else {
            // Every Item that is not a ServiceItem must be an ActionItem; any other subclass fails
            // this cast with a ClassCastException.
            ActionCallback action = new ActionCallback((ActionItem) item);
            holder.itemView.setOnClickListener(v -> action.invoke());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
