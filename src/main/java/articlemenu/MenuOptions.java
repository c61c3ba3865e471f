package articlemenu;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;

/**
 * Which entries the article tools menu offers. By default every reading entry is offered; editing
 * and deleting (own posts only) are off, and voting needs a signed-in account of the service.
 * The menu still checks each entry's own conditions (an article, premium, settings) when shown.
 */
public class MenuOptions {
    public boolean pageView = true;
    public boolean textView = true;
    public boolean translate = true;
    public boolean comments = true;
    public boolean saveToCollection = true;
    public boolean listen = true;
    public boolean share = true;
    public boolean copy = true;
    public boolean edit;
    public boolean fontSize = true;
    public boolean vote;

    public MenuOptions(@Nullable Service service) {
        vote = service != null && !service.isAnonymous();
    }
}
