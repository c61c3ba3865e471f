/*
 * Maps a hub resource to a Boolean flag carried in the same resource state. The flag is true only
 * when the hub shows several titles and the loaded publication data has no newspapers, no latest
 * issues and no issues.
 */
package publication.hub;

import app.publication.PublicationData;
import com.evsanor.dravino.android.core.Resource;

public final class EmptyResultMapper<I, O> implements androidx.arch.core.util.Function {
    public final PublicationViewModel viewModel;

    public EmptyResultMapper(PublicationViewModel publicationViewModel) {
        this.viewModel = publicationViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        Resource resource = (Resource) obj;
        // True only for loaded data without any newspapers or issues
        boolean z = true;
        // A single-title hub never reports empty, and every state other than Success reports
        // false.
        if (this.viewModel.isSingleTitle || !(resource instanceof Resource.Success)) {
            z = false;
        } else if (!((PublicationData) ((Resource.Success) resource).data).newspapers.isEmpty() || !((PublicationData) ((Resource.Success) resource).data).latestIssues.isEmpty() || !((PublicationData) ((Resource.Success) resource).data).issues.isEmpty()) {
            z = false;
        }
        return resource.withData(z);
    }
}
