package app.dispatch;

import java.util.concurrent.Callable;

import common.LoadResult;
import xml.XmlNode;

/**
 * Wraps the answer of a service command as a LoadResult, which the status check of
 * app.subscription.ResponseMapper (STATUS_MAPPER) reads ("status" starting with "ok" = success).
 */
public final class ResponseWrapper implements Callable<LoadResult<XmlNode>> {

    private final XmlNode node;

    public ResponseWrapper(XmlNode node) {
        this.node = node;
    }

    @Override
    public LoadResult<XmlNode> call() {
        return LoadResult.of(node);
    }
}
