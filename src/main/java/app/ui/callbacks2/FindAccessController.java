package app.ui.callbacks2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.article.view.BaseController;
import com.icck.Elespectador.R;

/**
 * A page of the payment options dialog (the "Find free access" row, shown while the configuration
 * flag for hotspots is on): explains that partner places (hotspots) give their guests free access,
 * and asks for the location permission the app needs to tell that the reader is at one (the same
 * permission the hotspot banner asks for). The button goes once the permission is granted; the back
 * button returns to the options.
 */
public class FindAccessController extends BaseController {

    private static final int LOCATION_REQUEST = 2003;

    @Nullable
    private Button useLocation;

    /** {@code args}: the payment options' own arguments (the "get_issues_result"). */
    public FindAccessController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.access_tips, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.product_find_access);
        ImageView back = view.findViewById(R.id.dialog_close);
        back.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        back.setOnClickListener(v -> getRouter().popController(this));
        ((TextView) view.findViewById(R.id.tips_text)).setText(R.string.find_access_text);
        useLocation = view.findViewById(R.id.tips_action);
        useLocation.setText(R.string.find_access_use_location);
        useLocation.setOnClickListener(v -> requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST));
        showLocationButton(view);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        View view = getView();
        if (requestCode == LOCATION_REQUEST && view != null) {
            showLocationButton(view);
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        useLocation = null;
    }

    /** The button is offered only while the app may not use the location yet. */
    private void showLocationButton(View view) {
        boolean granted = ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (useLocation != null) {
            useLocation.setVisibility(granted ? View.GONE : View.VISIBLE);
        }
    }
}
