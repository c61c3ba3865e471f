/*
 * One RxJava Function class with four operations chosen by _flag, which each constructor sets,
 * with two Object fields that hold the captured values. Branch 0 posts an upload id to a fixed
 * upload host and extracts an id from the reply. Branch 1 wraps a payment callback in a Single.
 * Branch 2 fetches book content only when it is missing. Branch 3 builds a task for publication
 * feed blocks.
 */
package app.callbacks4;

import payment.PaymentRepository;
import app.books.BookViewModel;
import app.completion.ActionTask;
import app.home.PublicationsFeed;
import app.listeners.MultiCallback;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleJust;
import app.dispatch.ActionCallback;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.core.net.ApiRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class RequestFunction implements Function {
    public final int _flag;
    public final Object _field1;
    public final Object _field2;

    @Override
    public final Object apply(Object arg) {
        switch (_flag) {
            // Upload branch. The second constructor argument is used as the request path, and the
            // argument is the transmission id.
            case 0: {
                final Service service = (Service) _field1;
                final String imageJSON = (String) _field2;
                final String transmissionId = (String) arg;
                ApiRequest r = new ApiRequest(service, imageJSON);
                ImageUrls imageUrls = ImageUrls.instance;
                // The service's default base URL is replaced for this request only.
                r.setBaseUrl("https://img.newsapp.example/upload/");

                r.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                // Form-encoded body made of an empty key and the id, so id "abc" is sent as
                // "=abc".
                r.body = "=" + transmissionId;
                // ID_EXTRACTOR turns the POST reply into the returned id.
                return r.post().map(ResponseMapper3.ID_EXTRACTOR);
            }
            // The Boolean argument is only null-checked. The Single does the same work whatever
            // its value.
            case 1: {
                List<String> skuList = (List<String>) _field1;
                PaymentRepository item = (PaymentRepository) _field2;

                Boolean noName = (Boolean) arg;
                Intrinsics.checkNotNullParameter(skuList, "$skuList");
                Intrinsics.checkNotNullParameter(item, "this$0");
                Intrinsics.checkNotNullParameter(noName, "$noName_0");
                // SingleCreate runs ActionCallback again for each subscriber, so every
                // subscription starts its own work.
                ActionCallback task = new ActionCallback(skuList, item);
                return new SingleCreate<>(task);
            }
            case 2: {
                final BookViewModel this$0 = (BookViewModel) _field1;
                final Book book = (Book) _field2;

                Unit it = (Unit) arg;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(book, "$book");
                Intrinsics.checkNotNullParameter(it, "it");
                // Fetches only when content is null, and otherwise emits the same Book with no
                // request.
                if (book.content == null) {
                    return this$0.repository.fetch(book);
                }
                return new SingleJust<>(book);
            }
            // Feed branch, reached when _flag is 3. The incoming list is only null-checked, and
            // the task uses the flowBlocks captured at construction.
            default: {
                final List flowBlocks = (List) _field2;
                final PublicationsFeed this$1 = (PublicationsFeed) _field1;

                List list = (List) arg;
                Intrinsics.checkNotNullParameter(this$1, "this$0");
                Intrinsics.checkNotNullParameter(flowBlocks, "$flowBlocks");
                Intrinsics.checkNotNullParameter(list, "it");
                MultiCallback mapper = new MultiCallback(this$1, flowBlocks);
                return new ActionTask<>(mapper);
            }
        }
    }

    public RequestFunction(Service service, String imageJSON) {
        _flag = 0;
        _field1 = service;
        _field2 = imageJSON;
    }

    public RequestFunction(List skuList, PaymentRepository item) {
        _flag = 1;
        _field1 = skuList;
        _field2 = item;
    }

    public RequestFunction(BookViewModel this$0, Book book) {
        _flag = 2;
        _field1 = this$0;
        _field2 = book;
    }

    /**
     * Stores the feed in _field1 and the blocks in _field2, which matches the casts in the default
     * branch.
     */
    public RequestFunction(PublicationsFeed this$0, List flowBlocks) {
        _flag = 3;
        _field1 = this$0;
        _field2 = flowBlocks;
    }
}
