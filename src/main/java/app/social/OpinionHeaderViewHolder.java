package app.social;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.menus.ActionMenu;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import layout.ArticleLayoutManager;

/**
 * An opinion's header row in a feed (view type 4, layout opinion_header): the opinion's source,
 * and two counts, its supporters and its opinion leaders. A tap on a count lists those users
 * (SupportersClickListener / LeadersClickListener -> {@link #showUserList}); a user picked there
 * goes to the flow's listener, which shows that user's profile feed
 * (FlowEventListener.onSelected, through app.content.DispatchingConsumer kind 17).
 */
public class OpinionHeaderViewHolder extends PlaceholderViewHolder<ArticleItem> {
    /** The feed's view type of the row. */
    public static final int MODE = 4;

    /** The opinion's source (a profile): its id and name. */
    public static final class Source {
        public final String id;
        public final String name;

        public Source(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** The feed item the row shows. */
    public static final class Header implements ArticleItem {
        public final Source source;
        /** The supporters the item carries (user objects: Id, Name) and how many there are in all. */
        public final JsonArray supporters;
        public final int supportersCount;
        /** The opinion leaders (user objects: Id, Name). */
        public final JsonArray leaders;

        public Header(Source source, JsonArray supporters, int supportersCount, JsonArray leaders) {
            this.source = source;
            this.supporters = supporters != null ? supporters : new JsonArray();
            this.supportersCount = supportersCount;
            this.leaders = leaders != null ? leaders : new JsonArray();
        }

        @Override
        public long getItemId() {
            return source.id != null ? source.id.hashCode() : 0;
        }

        @Override
        public int getItemType() {
            return MODE;
        }

        @Override
        public String getItemKey() {
            return source.id;
        }
    }

    public final TextView titleView;
    public final TextView supportersView;
    public final TextView leadersView;
    /** The header shown; null until bound. */
    public Header header;

    public OpinionHeaderViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.opinion_header_title);
        supportersView = itemView.findViewById(R.id.opinion_header_supporters);
        leadersView = itemView.findViewById(R.id.opinion_header_leaders);
    }

    @Override
    public void bind(Service service, ArticleItem model, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        if (!(model instanceof Header)) {
            return;
        }
        header = (Header) model;
        Context context = itemView.getContext();
        titleView.setText(TextUtils.isEmpty(header.source.name) ? header.source.id : header.source.name);
        supportersView.setText(context.getString(R.string.supporters) + " (" + header.supportersCount + ")");
        supportersView.setOnClickListener(new SupportersClickListener(this, listener, header.supportersCount));
        leadersView.setText(context.getString(R.string.opinion_leaders) + " (" + header.leaders.size() + ")");
        leadersView.setOnClickListener(new LeadersClickListener(this, listener, header.leaders));
    }

    /**
     * Lists {@code users} (count of them in all, kind "followers" or "leaders" of the source
     * {@code sourceId}) under the title {@code titleRes}; the id of the user picked goes to
     * {@code listener}. Nothing opens for an empty list.
     */
    public void showUserList(Context context, int titleRes, String sourceId, FlowEventListener listener,
                             JsonArray users, int count, String kind) {
        if (users == null || users.size() == 0 || listener == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement element : users) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject user = element.getAsJsonObject();
            String id = text(user, "Id", "id");
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            String name = text(user, "Name", "name");
            ids.add(id);
            names.add(TextUtils.isEmpty(name) ? id : name);
        }
        if (ids.isEmpty()) {
            return;
        }
        ActionMenu menu = new ActionMenu(ids);
        menu.labels = names;
        menu.title = context.getString(titleRes) + " (" + Math.max(count, ids.size()) + ")";
        menu.show(context, listener);
    }

    private static String text(JsonObject object, String key, String altKey) {
        JsonElement value = object.has(key) ? object.get(key) : object.get(altKey);
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }
}
