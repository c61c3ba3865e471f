package flow;

import com.evsanor.dravino.android.core.Service;

import java.util.List;

/**
 * The reading flow's controller as the article popup sees it (ArticleAction.controller): the
 * service the flow reads from (a signed-in service shares and saves without asking for a login)
 * and the reader's collections already chosen for what the flow shows, which the popup's
 * "save to collection" dialog starts with.
 */
public class SmartFlowController {
    /** The flow's service; null when the flow has none. */
    public Service service;
    /** The collections chosen so far; null when none were chosen. */
    public List<FlowItem> selectedItems;

    public SmartFlowController(Service service) {
        this.service = service;
    }
}
