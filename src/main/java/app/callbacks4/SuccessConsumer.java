package app.callbacks4;

import app.catalog4.IssuesRepository;
import com.evsanor.dravino.android.core.Resource;
import io.reactivex.functions.Consumer;

/** Marks the repository's titles as loading when a titles load is subscribed to. */
public final class SuccessConsumer implements Consumer<Object> {
    public final IssuesRepository repository;

    public SuccessConsumer(final IssuesRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(final Object disposable) {
        this.repository.titlesState = new Resource.Loading<>();
    }
}
