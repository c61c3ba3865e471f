/*
 * Base for feeds that page with a string token: the token starts at "0", and reset() puts it back
 * to "0". isEndReached() reports the exhausted flag, which this class never sets itself.
 */
package feed;

import com.evsanor.dravino.android.core.Service;

public abstract class AbstractFeedProvider extends ArticleToolsBlock2 {
    public boolean exhausted;
    public String token;

    public AbstractFeedProvider(Service service) {
        super(service);
        this.token = "0";
    }

    @Override
    public boolean isEndReached() {
        return this.exhausted;
    }

    @Override
    public void reset() {
        this.token = "0";
    }
}
