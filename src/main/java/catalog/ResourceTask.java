/*
 * Runs one of two state updates as an RxJava Action, chosen by the constructor. Kind 0 removes the
 * categories of one type from a CatalogController's newspapers state. Kind 1 records an article
 * vote and recounts its likes and dislikes. The index field carries the category type for kind 0
 * and the vote for kind 1, and context holds the controller or the article.
 */
package catalog;

import app.articles.Article;
import app.events.EventBus;
import com.evsanor.dravino.android.core.Service;
import util.ResourceUtils;
import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import model.Category;
import com.evsanor.dravino.android.core.Resource;
import taskmodels.CommentTask;
import tasks.TaskStore;
import votes.VotesUpdatedEvent;

public final class ResourceTask implements Action {
    public final int kind;
    public final Service service;
    public final Object context;
    public final int index;

    public ResourceTask(final Service service, final CatalogController catalogController, final int index) {
        this.kind = 0;
        this.service = service;
        this.context = catalogController;
        this.index = index;
    }

    public ResourceTask(final Article article, final int index, final Service service) {
        this.kind = 1;
        this.context = article;
        this.index = index;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final Service $service = this.service;
                final CatalogController $this_onBackground = (CatalogController)this.context;
                final int $type = this.index;
                Intrinsics.checkNotNullParameter((Object)$service, "$service");
                Intrinsics.checkNotNullParameter((Object)$this_onBackground, "this$0");
                // Skipped when the controller has switched to another service since the action was
                // created.
                if (Intrinsics.areEqual((Object)$service, (Object)$this_onBackground.currentService)) {
                    final Iterable value = ResourceUtils.getDataOrNull($this_onBackground.newspapersState.getValue());
                    ArrayList list;
                    // Keeps every category whose type differs from the given one; for example,
                    // types [1, 2, 1] with type 1 leave only the type-2 entry. Without data the
                    // list stays null and is passed on as null.
                    if (value == null) {
                        list = null;
                    }
                    else {
                        list = new ArrayList<>();
                        for (final Object next : value) {
                            if (((Category)next).type != $type) {
                                list.add(next);
                            }
                        }
                    }
                    final BehaviorSubject newspapersState = $this_onBackground.newspapersState;
                    final Object current = newspapersState.getValue();
                    // Throws if newspapersState holds no value; the filtered list is applied to
                    // the current resource through with().
                    Intrinsics.checkNotNull(current);
                    newspapersState.onNext(((Resource)current).with(list));
                }
                return;
            }
            default: {
                final Article article = (Article)this.context;
                final int $vote = this.index;
                final Service $service2 = this.service;
                // The new task is stored; when a stored task is found for it, the new one takes
                // that task's server id.
                final CommentTask commentTask = new CommentTask(article.getArticleId(), $vote);
                final CommentTask commentTask2 = (CommentTask)TaskStore.get(commentTask, $service2);
                if (commentTask2 == null) {
                    TaskStore.add($service2, commentTask);
                }
                else {
                    TaskStore.update($service2, commentTask, commentTask2.serverId);
                }
                int n = article.likes;
                int n2 = article.dislikes;
                // Undo the previous vote, either the pending one or the stored one
                if (commentTask2 != null) {
                    // A pending vote of 1 is undone as a like and any other value as a dislike;
                    // without a pending task, the article's own myVote is undone instead, where 0
                    // means no vote.
                    if (commentTask2.getVoteType() != 1) {
                        --n2;
                    }
                    else {
                        --n;
                    }
                }
                else {
                    final int myVote = article.myVote;
                    if (myVote != 0) {
                        if (myVote != 1) {
                            --n2;
                        }
                        else {
                            --n;
                        }
                    }
                }
                // Example: likes 3, dislikes 1, myVote 0 and vote 1 give likes 4 and dislikes 1.
                if ($vote == 1) {
                    ++n;
                }
                else {
                    ++n2;
                }
                // Unlike the comment vote in BackgroundCallable, the article itself is updated,
                // and the event array carries vote, likes, dislikes in that order.
                article.myVote = $vote;
                article.likes = n;
                article.dislikes = n2;
                EventBus.INSTANCE.events.onNext(new VotesUpdatedEvent(article.getArticleId(), new int[] { $vote, n, n2 }));
                return;
            }
        }
    }
}
