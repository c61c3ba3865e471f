package com.evsanor.dravino.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ProgressBar;

import com.icck.Elespectador.R;

import kotlin.jvm.functions.Function0;

/**
 * The search box of the search screens: a back (or magnifier) icon, the query field, a progress
 * wheel while a search runs and a clear button. Each change of the text goes to the listeners as a
 * query; the keyboard's search key runs the search again (refresh); the back icon leaves the screen.
 * Expanded, the field has the focus and the keyboard; collapsed, neither.
 */
public class SearchView extends RelativeLayout {

    /** The default of the optional arguments of the static forms below. */
    public static final int DEFAULT_MODE = 0;

    /** What a search screen hears from the box. */
    public interface Listener {
        void onOpened();

        void onClosed();

        void onCleared();

        void onQueryChanged(String query);
    }

    /** What a results screen hears from the box. */
    public interface QueryListener {
        void onQueryChanged(String query);

        void onBackPressed();

        void onClosed();

        void onSearchPressed();
    }

    private final ImageView backIcon;
    private final EditText editText;
    private final ProgressBar progress;
    private final ImageView clearButton;

    private Listener listener;
    private QueryListener queryListener;
    private Function0<?> backIconAction;
    private Function0<?> navigateBackAction;
    private Function0<?> onBackPressListener;
    private Function0<?> onRefreshListener;
    private boolean showBackIcon;
    private boolean forceShowBackIcon;
    private boolean expanded;
    private boolean inProgress;
    /** Set while the text is changed from code, so no query is reported for it. */
    private boolean settingText;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);

        backIcon = new ImageView(context);
        backIcon.setId(R.id.search_mag_icon);
        backIcon.setImageResource(android.R.drawable.ic_menu_search);
        backIcon.setOnClickListener(v -> onBackIconClicked());
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        addView(backIcon, backParams);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);

        progress = new ProgressBar(context);
        progress.setVisibility(GONE);

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setOnClickListener(v -> clear());

        // One row: the icon at the start, the clear button at the end, the progress before it and
        // the text in between.
        editText.setId(generateViewId());
        progress.setId(generateViewId());
        clearButton.setId(generateViewId());
        LayoutParams clearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearParams.addRule(ALIGN_PARENT_END);
        clearParams.addRule(CENTER_VERTICAL);
        addView(clearButton, clearParams);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(START_OF, clearButton.getId());
        progressParams.addRule(CENTER_VERTICAL);
        addView(progress, progressParams);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(END_OF, backIcon.getId());
        textParams.addRule(START_OF, progress.getId());
        textParams.addRule(CENTER_VERTICAL);
        addView(editText, textParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
                if (!settingText) {
                    notifyQuery(s.toString());
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            boolean searchKey = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
            if (!searchKey) {
                return false;
            }
            hideKeyboard();
            if (queryListener != null) {
                queryListener.onSearchPressed();
            }
            if (onRefreshListener != null) {
                onRefreshListener.invoke();
            }
            return true;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !expanded) {
                setExpanded(true);
            }
            refresh();
        });
        refresh();
    }

    public EditText getSearchEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /** Puts a query in the field (a restored one) without reporting it as typed. */
    public void setText(String text) {
        settingText = true;
        try {
            editText.setText(text == null ? "" : text);
        } finally {
            settingText = false;
        }
        moveCursorToEnd();
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public void moveCursorToEnd() {
        editText.setSelection(editText.getText().length());
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setListener(QueryListener listener) {
        this.queryListener = listener;
    }

    public void setShowBackIcon(boolean show) {
        showBackIcon = show;
        refresh();
    }

    public void setForceShowBackIcon(boolean force) {
        forceShowBackIcon = force;
        refresh();
    }

    /** What the back icon does (before the screen's own back handling). */
    public void setBackIconAction(Function0<?> action) {
        backIconAction = action;
        refresh();
    }

    /** How the box leaves the screen when the user goes back from it. */
    public void setNavigateBackAction(Function0<?> action) {
        navigateBackAction = action;
    }

    public void setOnBackPressListener(Function0<?> listener) {
        onBackPressListener = listener;
    }

    public void setOnRefreshListener(Function0<?> listener) {
        onRefreshListener = listener;
    }

    /** A search is running: the wheel shows in place of the clear button. */
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        refresh();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Opens the box for typing: focus and keyboard. */
    public void activate() {
        setExpanded(true);
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    /** collapse with its default (bit 0 of the mask): report the closing. */
    public static void collapse(SearchView view, boolean notify, int mask) {
        view.setExpanded(false, (mask & 1) != 0 || notify);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    /** setExpanded in its static form; bit 0 of the mask leaves the box collapsed. */
    public static void setExpanded(SearchView view, boolean expand, int mask) {
        view.setExpanded((mask & 1) == 0 && expand, true);
    }

    private void setExpanded(boolean expand, boolean notify) {
        boolean changed = expanded != expand;
        expanded = expand;
        if (expand) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        } else {
            hideKeyboard();
            editText.clearFocus();
        }
        refresh();
        if (changed && notify) {
            if (expand) {
                if (listener != null) {
                    listener.onOpened();
                }
            } else {
                if (listener != null) {
                    listener.onClosed();
                }
                if (queryListener != null) {
                    queryListener.onClosed();
                }
            }
        }
    }

    /** Back to the resting state: no search running, no focus, no keyboard. */
    public void resetState(boolean keepFocus) {
        inProgress = false;
        if (!keepFocus) {
            setExpanded(false, false);
        }
        refresh();
    }

    /** resetState with its default (bit 0 of the mask): the focus goes. */
    public static void resetState$default(SearchView view, boolean keepFocus, int mask) {
        view.resetState((mask & 1) == 0 && keepFocus);
    }

    /** Scrolling the results puts the keyboard away. */
    public void hide() {
        hideKeyboard();
        editText.clearFocus();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Shows the icons that fit the state: back icon, wheel or clear button. */
    public void refresh() {
        boolean back = forceShowBackIcon || (showBackIcon && (expanded || backIconAction != null));
        backIcon.setImageResource(back ? android.R.drawable.ic_media_previous : android.R.drawable.ic_menu_search);
        progress.setVisibility(inProgress ? VISIBLE : GONE);
        clearButton.setVisibility(!inProgress && !TextUtils.isEmpty(editText.getText()) ? VISIBLE : GONE);
    }

    /** The clear button: the box closes, the text goes, and the listener hears it. */
    private void clear() {
        setExpanded(false, false);
        editText.setText("");
        if (listener != null) {
            listener.onCleared();
        }
    }

    private void onBackIconClicked() {
        boolean back = forceShowBackIcon || (showBackIcon && (expanded || backIconAction != null));
        if (!back) {
            setExpanded(true);
            return;
        }
        hideKeyboard();
        if (queryListener != null) {
            queryListener.onBackPressed();
        }
        if (backIconAction != null) {
            backIconAction.invoke();
        } else if (onBackPressListener != null) {
            onBackPressListener.invoke();
        } else if (navigateBackAction != null) {
            navigateBackAction.invoke();
        }
    }

    private void notifyQuery(String query) {
        if (listener != null) {
            listener.onQueryChanged(query);
        }
        if (queryListener != null) {
            queryListener.onQueryChanged(query);
        }
    }
}
