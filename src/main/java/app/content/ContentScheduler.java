package app.content;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Where content loads run and where their results are delivered: the loads on the I/O scheduler,
 * the results on the main thread.
 */
public class ContentScheduler {
    public final Scheduler work;
    public final Scheduler results;

    public ContentScheduler() {
        this(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public ContentScheduler(final Scheduler work, final Scheduler results) {
        this.work = work;
        this.results = results;
    }
}
