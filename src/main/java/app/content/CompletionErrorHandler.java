package app.content;

import com.evsanor.dravino.android.core.Resource;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The error side of a load whose outcome goes to a completion (e.g. ViewModelCompletion): the failure
 * reaches the completion as an error resource with the failure's message, which the reader may retry.
 * The kind is the call site's (0: the article results' first page).
 */
public final class CompletionErrorHandler<T> implements Consumer<Throwable> {

    public final Function1<? super Resource<T>, Unit> completion;
    public final int kind;

    public CompletionErrorHandler(Function1<? super Resource<T>, Unit> completion, int kind) {
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        String message = error.getMessage() == null ? "" : error.getMessage();
        completion.invoke(new Resource.Error<>(message, true, null, false));
    }
}
