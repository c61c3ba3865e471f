package presenters;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.article.view.BaseController;
import app.ui.click.TaggedClickListener;

/**
 * Base of the screens that show an e-mail address to write to (contact, support): a tap on the
 * address starts the mail app with it, from this screen's activity (app.ui.click.TaggedClickListener
 * kind 4). Not com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter (a smart flow's state).
 */
public abstract class SmartFlowPresenter extends BaseController {

    protected SmartFlowPresenter() {
        super();
    }

    protected SmartFlowPresenter(@Nullable Bundle args) {
        super(args);
    }

    /** Makes {@code addressView}, which shows an e-mail address, start the mail app when tapped. */
    protected void bindEmailAddress(TextView addressView) {
        addressView.setOnClickListener(new TaggedClickListener(addressView, this));
    }
}
