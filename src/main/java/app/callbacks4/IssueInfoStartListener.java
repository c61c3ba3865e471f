/*
 * A start-element listener with two modes, chosen by the constructor. The first mode builds a
 * CatalogItem from publication attributes and adds it to the items of whatever Category the shared
 * ref holds at that moment. The second mode parses issue-date attributes into a fresh
 * IssueDateInfo and appends it to a list.
 */
package app.callbacks4;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.net.IssueDateParser;

import com.evsanor.dravino.android.core.ResultWrapper;
import model.Category;

import java.util.List;

import org.xml.sax.Attributes;

public final class IssueInfoStartListener  implements StartElementListener {

    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void start(Attributes attributes) {
        Category group;
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Ref.ObjectRef current = (kotlin.jvm.internal.Ref.ObjectRef) this.first;
                Service service = (Service) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(current, "$current");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attributes, "attributes");
                Category currentGroup = (Category) current.element;
                // Items are added only while a category is current and its items list is non-null.
                // Otherwise the element is skipped silently, for example when the ref is still
                // empty.
                if (currentGroup != null && (group = currentGroup) != null) {
                    List<CatalogItem> list = group.items;
                    if (list != null) {
                        CatalogItem item = new CatalogItem();
                        item.serviceId = service.id;
                        item.name = attributes.getValue("publication-name");
                        item.cid = attributes.getValue("publication-cid");
                        list.add(item);
                        return;
                    }
                    return;
                }
                return;
            default:
                ResultWrapper resultWrapper = (ResultWrapper) this.first;
                List list2 = (List) this.second;
                // The wrapper is reused across elements, so a new IssueDateInfo goes into it
                // first. Without this, every element would overwrite and re-add the same object.
                resultWrapper.value = new IssueDateInfo();
                IssueDateParser.parse(resultWrapper, attributes);
                // Reads the value back from the wrapper, so the list gets whatever
                // IssueDateParser.parse left there.
                list2.add((IssueDateInfo) resultWrapper.value);
        }

    }

    public IssueInfoStartListener(kotlin.jvm.internal.Ref.ObjectRef current, Service service) {
        this.kind = 0;
        this.first = current;
        this.second = service;
    }

    public IssueInfoStartListener(ResultWrapper holder, List issues) {
        this.kind = 1;
        this.first = holder;
        this.second = issues;
    }

}
