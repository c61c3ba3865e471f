/*
 * On click, asks the held StepController to step by -1 by sending message 100000 with arg1 -1 to
 * its handler. The send is skipped while its state direction is already -1.
 */
package app.feed2;

import android.os.Handler;
import android.view.View;

public class DecrementClickListener implements View.OnClickListener {
    public final StepController.ControllerHolder holder;

    public DecrementClickListener(StepController.ControllerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        StepController controller = this.holder.this$0;
        if (controller.state.direction != -1) {
            Handler handler = controller.handler;
            handler.sendMessage(handler.obtainMessage(100000, -1, 0));
        }
    }
}
