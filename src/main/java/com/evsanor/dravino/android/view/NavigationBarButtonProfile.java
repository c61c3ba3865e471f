package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evsanor.dravino.android.core.Service;

/**
 * The nav bar's profile button: it shows who is signed in to the current service (the user's
 * e-mail, else the service's name). app.callbacks2.DispatchingListener kind 22 passes each new
 * service.
 */
public class NavigationBarButtonProfile extends AppCompatTextView {
    private Service service;

    public NavigationBarButtonProfile(Context context) {
        this(context, null);
    }

    public NavigationBarButtonProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setService(Service service) {
        this.service = service;
        if (service == null) {
            setText(null);
            return;
        }
        String email = service.getUserEmail();
        setText(email != null && email.length() > 0 ? email : service.getName());
    }

    public Service getService() {
        return service;
    }
}
