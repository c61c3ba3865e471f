/*
 * Routes a click to one of two actions chosen at construction: action 0 passes the view to the
 * owner's handleClick, and any other value pops the current controller from the owner's router.
 */
package publications.hub;

import android.view.View;

final class HubClickListener implements View.OnClickListener {

    private final int action;
    private final HubScreenController owner;

    HubClickListener(HubScreenController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                owner.handleClick(view);
                return;
            default:
                owner.getRouter().popCurrentController();
                return;
        }
    }
}
