/*
 * Watches touches on an article view: each event first updates a two-finger pinch tracker, and
 * only events the tracker does not claim reach a GestureDetector whose handler closes the article
 * on double tap and passes single taps to its images and vote area. The handler casts the outer
 * listener to ArticleDetailsView.DetailsTouchListener to reach articleView, tapConsumed and
 * dispatchTap, so it works only when the instance is of that subclass. onTouch returns false for
 * every event, so the touched view still does its own handling.
 */
package app.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

import java.util.List;

public class ArticleTouchListener implements View.OnTouchListener
{
    public final PointerState pointerState;
    public final GestureDetector gestureDetector;

    public ArticleTouchListener()
    {
        this.gestureDetector = new GestureDetector(new GestureHandler());
        this.pointerState = new PointerState();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // A pinch that has just changed by more than 100 px is kept from the gesture detector, so
        // a two-finger spread is not also read as a tap or fling.
        if (pointerState.onTouch(event))
        {
            return false;
        }

        gestureDetector.onTouchEvent(event);
        return false;
    }

    public final class PointerState
    {
        public int pointerCount;
        public boolean pinchActive;
        /**
         * Pixel distance between the first two pointers when the second went down; -1 once a pinch
         * has ended or been claimed.
         */
        public int startDistance;

        public PointerState()
        {
        }

        public boolean onTouch(MotionEvent motionEvent)
        {
            boolean consume = false;

            this.pointerCount = motionEvent.getPointerCount();

            // getAction() equals ACTION_POINTER_2_DOWN only when the pointer going down has index
            // 1, the second finger.
            if (motionEvent.getAction() == MotionEvent.ACTION_POINTER_2_DOWN)
            {
                if (this.pointerCount > 1)
                {
                    this.pinchActive = true;
                    this.startDistance =  distance(motionEvent);
                }
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            {
                this.pinchActive = false;
                this.startDistance = -1;
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
            {
                // Example: fingers start 300 px apart and move to 420 px; |300 - 420| = 120 > 100,
                // so the pinch is reset and the event claimed.
                if (pinchActive && this.pointerCount > 1 && this.startDistance != -1)
                {
                    if (Math.abs(this.startDistance - distance(motionEvent)) > 100)
                    {
                        this.pinchActive = false;
                        this.startDistance = -1;

                        consume = true;
                    }
                }
            }
            return consume;
        }

        public final int distance(MotionEvent event)
        {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            // Straight-line distance truncated to int: offsets of 30 and 40 px give 50.
            return (int) Math.sqrt(x * x + y * y);
        }
    }

    public final class GestureHandler extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            ArticleDetailsView.DetailsTouchListener listener = (ArticleDetailsView.DetailsTouchListener) ArticleTouchListener.this;
            // GestureDetector calls onSingleTapUp for the first tap before onDoubleTap, so
            // tapConsumed here is what that first tap's dispatch left.
            if (listener.articleView.getContext().getResources().getBoolean(R.bool.article_close_on_double_tap) && !listener.tapConsumed)
            {
                listener.articleView.close();
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            try
            {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Counts only a mostly horizontal fling of over 100 px at over 100 px/s; e.g. dx
                // -150, dy 40, vx -800 takes the left branch.
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > 100 && Math.abs(velocityX) > 100)
                {
                    if (diffX > 0)
                    {
                        // swipe right: no action
                    }
                    else
                    {
                        // swipe left: no action
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            ArticleDetailsView.DetailsTouchListener listener = (ArticleDetailsView.DetailsTouchListener) ArticleTouchListener.this;
            // Reset on every single tap before dispatching, so a value from an earlier tap does
            // not carry over to onDoubleTap.
            listener.tapConsumed = false;
            ImageView mainImage = listener.articleView.mainImageView;
            // The image list is tried only when there is no main image or it declines the tap, and
            // the first image that accepts ends the search.
            if (mainImage == null || !listener.dispatchTap(mainImage, e))
            {
                List<ImageView> images = listener.articleView.imageViews;
                if (images != null)
                {
                    for (ImageView image : images)
                    {
                        if (listener.dispatchTap(image, e))
                        {
                            return super.onSingleTapUp(e);
                        }
                    }
                }
                // The vote area gets the tap only when no image accepted it; its result is not
                // used.
                View voteRoot = listener.articleView.findViewById(R.id.vote_root_view);
                if (voteRoot != null)
                {
                    listener.dispatchTap(voteRoot, e);
                }
            }
            return super.onSingleTapUp(e);
        }
    }

}
