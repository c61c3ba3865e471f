package com.evsanor.dravino.android.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.widget.TextViewCompat;

import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.icck.Elespectador.R;

import app.publications.ClickHandler;
import app.ui.click.ClickDispatcher;
import app.ui.click.TaggedClickListener;
import app.ui.dispatch.ClickActionListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The issue calendar: a title row (previous, period, next) over a page of cells. The page shows
 * the days of a month, the months of a year or a range of years; a click on the title steps from
 * days to months to years and back to days. Only days with an issue can be picked (unless every
 * date is selectable), and the picked day goes to the {@link Listener}.
 */
public class CalendarView extends LinearLayout {

    /** Index of the switcher page shown first. */
    public static final int DEFAULT_INDEX = 0;

    private static final int YEARS_PER_PAGE = 12;
    private static final int COLUMNS_MONTHS = 3;

    /** What a page of the calendar shows. */
    public enum ViewType {
        DAY, MONTH, YEAR;

        /** The level a click on the title goes to: days, then months, then years, then days again. */
        public ViewType getNextViewType() {
            switch (this) {
                case DAY:
                    return MONTH;
                case MONTH:
                    return YEAR;
                default:
                    return DAY;
            }
        }
    }

    /** Told about a picked day; canSelect() says whether picking is allowed at all. */
    public interface Listener {
        boolean canSelect();

        void onDateSelected(Date date);
    }

    /** The two pages of the calendar (one shown while the other is filled). */
    public static final class PageHolder {
        public final ViewSwitcher switcher;

        public PageHolder(ViewSwitcher switcher) {
            this.switcher = switcher;
        }
    }

    /** The picked date and the date whose period the page shows. */
    public static final class Dates {
        public Date selected;
        public Date current;
    }

    public final Dates dates = new Dates();
    public Listener listener;
    public TextView selectedDay;
    public boolean showSelectedDate;
    public TextView dateLabel;
    public DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
    public PopupWindow popupWindow;

    private final TextView title;
    private final ImageButton previous;
    private final ImageButton next;
    private final PageHolder pages;
    private ViewType viewType = ViewType.DAY;
    private final Set<String> issueDays = new HashSet<>();
    private boolean allDatesSelectable;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Date today = new Date();
        dates.selected = today;
        dates.current = today;

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previous = new ImageButton(context);
        previous.setImageResource(android.R.drawable.ic_media_previous);
        previous.setBackground(null);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        next = new ImageButton(context);
        next.setImageResource(android.R.drawable.ic_media_next);
        next.setBackground(null);
        header.addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ViewSwitcher switcher = new ViewSwitcher(context);
        switcher.addView(newTable(context));
        switcher.addView(newTable(context));
        switcher.setDisplayedChild(DEFAULT_INDEX);
        pages = new PageHolder(switcher);
        addView(switcher, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dateLabel = new TextView(context);
        dateLabel.setGravity(Gravity.CENTER);
        dateLabel.setVisibility(GONE);
        addView(dateLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        title.setOnClickListener(v -> new ClickActionListener(viewType, this, pages).onClick(v));

        refresh();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The issues to offer: {@code selected} is the picked date (and the period shown first),
     * {@code issues} the issue dates (IssueDateInfo or Date), {@code label} the text under the
     * calendar when no date is shown there; with {@code selectAll} every date can be picked.
     */
    public void setData(Date selected, List<?> issues, String label, boolean selectAll) {
        issueDays.clear();
        if (issues != null) {
            for (Object issue : issues) {
                Date date = issue instanceof IssueDateInfo ? ((IssueDateInfo) issue).date
                        : issue instanceof Date ? (Date) issue : null;
                if (date != null) {
                    issueDays.add(dayKey(date));
                }
            }
        }
        allDatesSelectable = selectAll;
        if (selected != null) {
            dates.selected = selected;
            dates.current = selected;
        }
        if (label != null && label.length() > 0 && !showSelectedDate) {
            dateLabel.setText(label);
            dateLabel.setVisibility(VISIBLE);
        }
    }

    /** Redraws the title and the shown page for the current period. */
    public void refresh() {
        if (showSelectedDate && dates.selected != null) {
            dateLabel.setText(dateFormat.format(dates.selected));
            dateLabel.setVisibility(VISIBLE);
        }
        title.setText(titleOf(viewType));
        fillTable((TableLayout) pages.switcher.getCurrentView(), viewType);
    }

    /**
     * Shows {@code type}, moved by {@code step} periods of it (a month of days, a year of months,
     * a page of years): 1 the next one, -1 the previous one, 0 the same.
     */
    public void setViewType(ViewType type, int step) {
        Calendar calendar = calendarOf(dates.current);
        switch (type) {
            case DAY:
                calendar.add(Calendar.MONTH, step);
                break;
            case MONTH:
                calendar.add(Calendar.YEAR, step);
                break;
            default:
                calendar.add(Calendar.YEAR, step * YEARS_PER_PAGE);
                break;
        }
        dates.current = calendar.getTime();
        viewType = type;
        TableLayout page = (TableLayout) pages.switcher.getNextView();
        fillTable(page, type);
        if (step > 0) {
            pages.switcher.showNext();
        } else {
            pages.switcher.showPrevious();
        }
        title.setText(titleOf(type));
    }

    /** Fills {@code table} with the cells of {@code type} for the current period. */
    public void fillTable(TableLayout table, ViewType type) {
        viewType = type;
        title.setText(titleOf(type));
        // The arrows step through periods of the level now shown.
        previous.setOnClickListener(new TaggedClickListener(this, type));
        next.setOnClickListener(new ClickDispatcher(this, type));
        table.removeAllViews();
        Context context = getContext();
        Calendar current = calendarOf(dates.current);
        if (type == ViewType.DAY) {
            Calendar day = calendarOf(dates.current);
            day.set(Calendar.DAY_OF_MONTH, 1);
            int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            day.add(Calendar.DAY_OF_MONTH, -lead);
            ClickHandler dayClick = new ClickHandler(this);
            for (int week = 0; week < 6; week++) {
                TableRow row = new TableRow(context);
                for (int i = 0; i < 7; i++) {
                    TextView cell = cell(context, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                    Date date = day.getTime();
                    cell.setTag(date);
                    boolean inMonth = day.get(Calendar.MONTH) == current.get(Calendar.MONTH);
                    boolean selectable = inMonth && (allDatesSelectable || issueDays.contains(dayKey(date)))
                            && (listener == null || listener.canSelect());
                    cell.setEnabled(selectable);
                    if (!inMonth) {
                        cell.setVisibility(INVISIBLE);
                    }
                    if (selectable) {
                        TextViewCompat.setTextAppearance(cell, DateUtils.isToday(date.getTime())
                                ? R.style.CalendarTD_Current : R.style.CalendarTD_Enabled);
                        cell.setOnClickListener(dayClick);
                    }
                    if (inMonth && dates.selected != null && dayKey(date).equals(dayKey(dates.selected))) {
                        cell.setSelected(true);
                        selectedDay = cell;
                    }
                    row.addView(cell, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                table.addView(row);
            }
        } else {
            List<TextView> cells = new ArrayList<>();
            if (type == ViewType.MONTH) {
                SimpleDateFormat month = new SimpleDateFormat("MMM", Locale.getDefault());
                Calendar c = calendarOf(dates.current);
                for (int m = 0; m < 12; m++) {
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.set(Calendar.MONTH, m);
                    cells.add(periodCell(context, month.format(c.getTime()), c.getTime(), ViewType.DAY));
                }
            } else {
                int first = firstYearOfPage(current.get(Calendar.YEAR));
                Calendar c = calendarOf(dates.current);
                for (int y = first; y < first + YEARS_PER_PAGE; y++) {
                    c.set(Calendar.YEAR, y);
                    cells.add(periodCell(context, String.valueOf(y), c.getTime(), ViewType.MONTH));
                }
            }
            TableRow row = null;
            for (int i = 0; i < cells.size(); i++) {
                if (i % COLUMNS_MONTHS == 0) {
                    row = new TableRow(context);
                    table.addView(row);
                }
                row.addView(cells.get(i), new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    /** A month or year cell: picking it shows that period one level down. */
    private TextView periodCell(Context context, String text, final Date date, final ViewType down) {
        TextView cell = cell(context, text);
        cell.setOnClickListener(v -> {
            dates.current = date;
            setViewType(down, 0);
        });
        return cell;
    }

    private static TextView cell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }

    private static TableLayout newTable(Context context) {
        TableLayout table = new TableLayout(context);
        table.setStretchAllColumns(true);
        return table;
    }

    private String titleOf(ViewType type) {
        Calendar c = calendarOf(dates.current);
        switch (type) {
            case DAY:
                return new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(c.getTime());
            case MONTH:
                return String.valueOf(c.get(Calendar.YEAR));
            default:
                int first = firstYearOfPage(c.get(Calendar.YEAR));
                return first + " - " + (first + YEARS_PER_PAGE - 1);
        }
    }

    private static int firstYearOfPage(int year) {
        return year - Math.floorMod(year, YEARS_PER_PAGE);
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date != null ? date : new Date());
        return calendar;
    }

    private static String dayKey(Date date) {
        Calendar c = calendarOf(date);
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR);
    }
}
