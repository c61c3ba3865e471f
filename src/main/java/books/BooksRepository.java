package books;

import android.content.Context;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.drm.model.License;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.catalog.books.model.BookAccessStatus;
import com.evsanor.dravino.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.dravino.android.core.catalog.books.model.BookPurchaseProduct;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.catalog2.CatalogTaskMapper;
import bookservice.BookEndpoint;
import bookservice.BookLicenseApi;
import bookservice.BookPurchaseApi;
import bookservice.LicenseResponseMapper;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import purchase.BookStatus;
import services.ServiceRepository;
import store.StoreProduct;

/**
 * The app's book repository over one service's content server: pages of books (v1/books/search,
 * paged by the server's continuation token; page i asks with the token page i-1 gave), the
 * licences of bought books (v1/books/licenses/{id}), the access check and product lookup of a book
 * (kind 5 of {@link CatalogTaskMapper}), and the downloaded copies of books (files under
 * files/books/). {@link #observeBooks} keeps the last page loaded as {@link #getBooksState()} and
 * hands every state to its callback.
 */
public final class BooksRepository implements BookRepository {

    public final Context context;
    /** The services; the books come from the current one. */
    public final ServiceRepository serviceManager;
    /** The product lookup of the current service (set again at each access check). */
    public BookPurchaseApi purchaseApi;
    /** The continuation tokens of each query and category, by page; read and written under its lock. */
    private final Map<String, Map<Integer, String>> continuations = new HashMap<>();
    private final List<Book> cachedBooks = new ArrayList<>();
    private final CompositeDisposable loads = new CompositeDisposable();
    private Resource<BookPagedResult> booksState = new Resource.Idle<>();
    private volatile Function1<? super Resource<BookPagedResult>, Unit> observer;
    private int lastPage;

    public BooksRepository(Context context, ServiceRepository serviceManager) {
        this.context = context;
        this.serviceManager = serviceManager;
    }

    /** The service whose books are shown: the current one. */
    public Service service() {
        return serviceManager.getCurrent();
    }

    @Override
    public void observeBooks(int pageIndex, Function1<? super Resource<BookPagedResult>, Unit> resource) {
        synchronized (this) {
            if (Thread.currentThread().isInterrupted()) {
                // An ask from work that was cancelled (a hub build that a newer one replaced, its thread interrupted)
                // neither cancels the live ask's page nor takes its answer.
                return;
            }
            loads.clear();
            // This ask's Loading goes to its own callback, on the asking thread (the hub builds its banners then),
            // under the lock: no answer changes the state while the callback reads it.
            observer = resource;
            lastPage = pageIndex;
            booksState = new Resource.Loading<>();
            resource.invoke(booksState);
        }
        loads.add(getBooks(null, null, pageIndex).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> post(resource, new Resource.Success<>(result, result.next != null)),
                error -> post(resource, new Resource.Error<>(error.getMessage() != null ? error.getMessage() : "", true))));
    }

    /** Hands an ask's answer to its callback, unless another ask came after it. */
    private void post(Function1<? super Resource<BookPagedResult>, Unit> resource, Resource<BookPagedResult> state) {
        synchronized (this) {
            if (observer != resource) {
                return;
            }
            booksState = state;
        }
        resource.invoke(state);
    }

    @Override
    public Resource<BookPagedResult> getBooksState() {
        return booksState;
    }

    /** Loads the last page asked for again and hands it to the observer. */
    @Override
    public void refresh() {
        observeBooks(lastPage, observer);
    }

    @Override
    public void clear() {
        loads.clear();
        synchronized (continuations) {
            continuations.clear();
        }
        synchronized (cachedBooks) {
            cachedBooks.clear();
        }
        booksState = new Resource.Idle<>();
    }

    /** Store purchases are not made in this build: no store product counts as bought. */
    @Override
    public boolean isPurchased(StoreProduct product) {
        return false;
    }

    @Override
    public boolean isLoading() {
        return booksState instanceof Resource.Loading;
    }

    @Override
    public List<Book> getCachedBooks() {
        synchronized (cachedBooks) {
            return new ArrayList<>(cachedBooks);
        }
    }

    @Override
    public Single<BookPagedResult> getBooks(NewspaperFilter newspaperFilter, String query, int pageIndex) {
        return page(query, newspaperFilter == null ? null : newspaperFilter.category, pageIndex);
    }

    @Override
    public Single<BookPagedResult> searchBooks(String query, int pageIndex, String category) {
        return page(query, category, pageIndex);
    }

    private Single<BookPagedResult> page(String query, String category, int pageIndex) {
        ApiRequest request = new ApiRequest(service(), "v1/books/search");
        request.addParameter("query", query == null ? "" : query);
        if (category != null) {
            request.addParameter("category", category);
        }
        String key = (category == null ? "" : "c:" + category) + "\n" + (query == null ? "" : query);
        String continuation;
        synchronized (continuations) {
            Map<Integer, String> tokens = continuations.get(key);
            continuation = pageIndex > 0 && tokens != null ? tokens.get(pageIndex - 1) : null;
        }
        if (pageIndex > 0 && continuation == null) {
            // No token from the page before (its list ended, or it was never asked): no such page.
            return Single.just(new BookPagedResult(new ArrayList<>(), null, null));
        }
        if (continuation != null) {
            request.addParameter("continuation", continuation);
        }
        return request.get().map(BooksRepository::toPage).doOnSuccess(result -> {
            synchronized (continuations) {
                Map<Integer, String> tokens = continuations.get(key);
                if (tokens == null) {
                    tokens = new HashMap<>();
                    continuations.put(key, tokens);
                }
                tokens.put(pageIndex, result.continuation);
            }
            synchronized (cachedBooks) {
                if (pageIndex == 0) {
                    cachedBooks.clear();
                }
                cachedBooks.addAll(result.items);
            }
        });
    }

    static BookPagedResult toPage(JsonElement json) {
        List<Book> books = new ArrayList<>();
        for (JsonElement item : itemsOf(json)) {
            if (item.isJsonObject()) {
                JsonObject o = item.getAsJsonObject();
                books.add(new Book(string(o, "id"), string(o, "productId"),
                        string(o, "issueId"), string(o, "title")));
            }
        }
        String continuation = json.isJsonObject() ? string(json.getAsJsonObject(), "continuation") : null;
        return new BookPagedResult(books, continuation, null);
    }

    static com.google.gson.JsonArray itemsOf(JsonElement json) {
        if (json.isJsonArray()) {
            return json.getAsJsonArray();
        }
        if (json.isJsonObject() && json.getAsJsonObject().get("items") instanceof com.google.gson.JsonArray) {
            return json.getAsJsonObject().getAsJsonArray("items");
        }
        return new com.google.gson.JsonArray();
    }

    static String string(JsonObject o, String name) {
        JsonElement value = o.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The server's access check of the book (v1/books/{id}/access: "hasAccess", "reason"), then
     * {@link CatalogTaskMapper} kind 5: granted, or the book's first paid product.
     */
    @Override
    public Single<BookStatus> getBookStatus(Book book) {
        Service service = service();
        purchaseApi = new BookPurchaseApi(new BookEndpoint(service));
        ApiRequest request = new ApiRequest(service, "v1/books/" + book.id + "/access");
        return request.get().map(json -> {
            JsonObject o = json.getAsJsonObject();
            Boolean hasAccess = o.has("hasAccess") && !o.get("hasAccess").isJsonNull() ? o.get("hasAccess").getAsBoolean() : null;
            String reason = o.has("reason") && !o.get("reason").isJsonNull() ? o.get("reason").getAsString() : null;
            return new BookAccessStatus(hasAccess, reason);
        }).flatMap(new CatalogTaskMapper(this, book));
    }

    @Override
    public Single<License> getLicense(Book book, boolean force) {
        return new BookLicenseApi(new BookEndpoint(service())).getLicense(book.id).map(LicenseResponseMapper.INSTANCE);
    }

    /** Where the downloaded copy of a book is kept. */
    public File fileOf(Book book) {
        return new File(new File(context.getFilesDir(), "books"), book.id);
    }

    @Override
    public Single<Book> downloadBook(Book book) {
        return Single.fromCallable(() -> {
            File file = fileOf(book);
            if (!file.exists()) {
                if (book.content == null || book.content.url == null) {
                    throw new java.io.IOException("The book has no content to download: " + book.id);
                }
                file.getParentFile().mkdirs();
                File part = new File(file.getPath() + ".part");
                try (InputStream in = new URL(book.content.url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(file)) {
                    throw new java.io.IOException("Could not store the book " + book.id);
                }
            }
            return book;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The book's details (v1/books/{id}: "description", "url", "size", and "format" when the list
     * gave none) set on the book as its {@link Book#content}; the same book is given back.
     */
    @Override
    public Single<Book> fetch(Book book) {
        return new ApiRequest(service(), "v1/books/" + book.id).get().map(json -> {
            JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            JsonElement size = o.get("size");
            book.content = new Book.Content(string(o, "description"), string(o, "url"),
                    size != null && size.isJsonPrimitive() ? size.getAsLong() : 0L);
            if (book.format == null) {
                book.format = string(o, "format");
            }
            return book;
        });
    }

    @Override
    public Single<Unit> deleteBook(Book book, boolean force) {
        return Single.fromCallable(() -> {
            File file = fileOf(book);
            if (file.exists() && !file.delete() && force) {
                file.deleteOnExit();
            }
            return Unit.INSTANCE;
        }).subscribeOn(Schedulers.io());
    }

    /** Purchases go to the server's purchase API (v1/purchase); the answer is not read. */
    @Override
    public Single<Unit> purchaseProduct(BookPurchaseProduct product) {
        ApiRequest request = new ApiRequest(service(), "v1/purchase");
        JsonObject body = new JsonObject();
        body.addProperty("price", product.price);
        request.setJsonBody(body);
        return request.post().map(json -> Unit.INSTANCE);
    }
}
