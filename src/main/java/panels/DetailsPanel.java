package panels;

import app.article.view.BaseController;

/** A details screen shown over another; finish closes it. */
public abstract class DetailsPanel extends BaseController {
    public void finish() {
        getRouter().popController(this);
    }
}
