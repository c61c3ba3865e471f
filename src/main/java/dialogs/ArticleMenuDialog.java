package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.reading.listeners.FontSettingsFlow;
import menu.ItemAdapter;
import menu.ItemListAdapter;

/**
 * The reading tools' font size dialog ("font size" entry of the article menu and toolbars): one
 * row with the font setting (FontSettingsFlow), whose seek bar changes the text scale at once.
 */
public class ArticleMenuDialog extends Dialog {

    public ArticleMenuDialog(Context context) {
        super(context);
        List<ItemAdapter> items = new ArrayList<>();
        items.add(new FontSettingsFlow());
        ListView list = new ListView(context);
        list.setAdapter(new ItemListAdapter(context, items));
        setContentView(list);
        setCanceledOnTouchOutside(true);
    }
}
