package archive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evsanor.dravino.android.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.injection.AppContext;
import app.navigation.ActivityUtils;

/**
 * The news archive of one title as a calendar: the days with an issue (args "issue_dates", millis)
 * can be picked, and picking one opens that issue through the app's issue link (cid + yyyyMMdd).
 * updateView redraws it (also when the user's info changes: app.callbacks3.CallbackDispatcher kind 14).
 */
public class NewsArchiveCalendarFragment extends Fragment {

    public static final String ARG_CID = "cid";
    public static final String ARG_ISSUE_DATES = "issue_dates";
    public static final String ARG_ISSUE_DATE = "issueDate";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CalendarView calendar = new CalendarView(inflater.getContext(), null);
        calendar.setListener(new CalendarView.Listener() {
            @Override
            public boolean canSelect() {
                return true;
            }

            @Override
            public void onDateSelected(Date date) {
                openIssue(date);
            }
        });
        updateView(calendar);
        return calendar;
    }

    /** Fills the calendar with the title's issue days and redraws it. */
    public void updateView(View view) {
        CalendarView calendar = (CalendarView) view;
        Bundle args = getArguments();
        List<Date> issues = new ArrayList<>();
        Date selected = null;
        if (args != null) {
            long[] dates = args.getLongArray(ARG_ISSUE_DATES);
            if (dates != null) {
                for (long millis : dates) {
                    issues.add(new Date(millis));
                }
            }
            if (args.containsKey(ARG_ISSUE_DATE)) {
                selected = new Date(args.getLong(ARG_ISSUE_DATE));
            }
        }
        calendar.setData(selected, issues, null, false);
        calendar.refresh();
    }

    /** Opens the title's issue of {@code date}. */
    public void openIssue(Date date) {
        Bundle args = getArguments();
        String cid = args == null ? null : args.getString(ARG_CID);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        ActivityUtils navigation = AppContext.getInstance().getRouter();
        navigation.navigateTo(null, navigation.buildIssueUrl(null, cid, day, null, false), -1);
    }
}
