package functions;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.google.gson.JsonElement;

import app.data.QueryHolder;
import io.reactivex.functions.Function;

/**
 * The server's answer to adding a title to (or removing it from) the user's "my newspapers"
 * (app.data.QueryHolder.addOrRemoveMyNewspaper): once the server has answered, the request stands
 * for the title it changed, which is what the caller is given.
 */
public final class AddNewspaperFunction implements Function<JsonElement, CatalogItem> {
    public final QueryHolder repository;
    public final CatalogItem newspaper;
    public final Service service;
    public final boolean add;

    public AddNewspaperFunction(QueryHolder repository, CatalogItem newspaper, Service service, boolean add) {
        this.repository = repository;
        this.newspaper = newspaper;
        this.service = service;
        this.add = add;
    }

    @Override
    public CatalogItem apply(JsonElement response) {
        return newspaper;
    }
}
