/*
 * Maps the hub resource to what the screen shows. A single-title hub that is not reopening without
 * a feed passes every state through unchanged. Any other hub passes through only a Success that
 * has some content, turns errors into a connection-error message, and turns everything else into a
 * Loading without data.
 */
package publication.hub;

import app.publication.PublicationData;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Resource;
import app.ui.Dimens;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingStateMapper<I, O> implements androidx.arch.core.util.Function {
    public final PublicationViewModel viewModel;

    public LoadingStateMapper(PublicationViewModel publicationViewModel) {
        this.viewModel = publicationViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        Resource replacement;
        Resource resource = (Resource) obj;
        if (this.viewModel.isSingleTitle) {
            Boolean bool = this.viewModel.reopeningWithoutFeed;
            // For single-title hubs, reopeningWithoutFeed must be set before mapping, because a
            // null value throws here.
            Intrinsics.checkNotNull(bool);
            if (!bool.booleanValue()) {
                Intrinsics.checkNotNullExpressionValue(resource, "if ((isSingleTitle && !reopeningWithoutFeed!!) || it is Resource.Loaded && (it.data.issues.isNotEmpty() || it.data.latestIssues.isNotEmpty() || it.data.newspapers.isNotEmpty())) {\n                    it\n                } else if (it.isError()) {\n                    Resource.Error<PublicationData>(\n                        resourcesManager.getString(R.string.error_connection),\n                        true\n                    )\n                } else {\n                    Resource.Loading<PublicationData>()\n                }");
                return resource;
            }
        }
        // Loaded data with any content passes through; otherwise show an error or loading state
        if (!(resource instanceof Resource.Success) || (((PublicationData) ((Resource.Success) resource).data).newspapers.isEmpty() && ((PublicationData) ((Resource.Success) resource).data).latestIssues.isEmpty() && ((PublicationData) ((Resource.Success) resource).data).issues.isEmpty())) {
            // Example: an empty Success is not an error, so it becomes Loading; an Error becomes a
            // new Error.
            if (Dimens.isError(resource)) {
                // The incoming error's message is replaced by the localized connection-error
                // string.
                replacement = new Resource.Error(this.viewModel.resourcesManager.getString(R.string.error_connection), true, null, false, 12);
            } else {
                replacement = new Resource.Loading(null, false, 3);
            }
            resource = replacement;
        }
        // This only checks that the mapped value is non-null; the long text is the message the
        // check reports.
        Intrinsics.checkNotNullExpressionValue(resource, "if ((isSingleTitle && !reopeningWithoutFeed!!) || it is Resource.Loaded && (it.data.issues.isNotEmpty() || it.data.latestIssues.isNotEmpty() || it.data.newspapers.isNotEmpty())) {\n                    it\n                } else if (it.isError()) {\n                    Resource.Error<PublicationData>(\n                        resourcesManager.getString(R.string.error_connection),\n                        true\n                    )\n                } else {\n                    Resource.Loading<PublicationData>()\n                }");
        return resource;
    }
}
