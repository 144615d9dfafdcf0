/*
 * Replacement for BadgeView (q.rorbin.badgeview), written from the app's calls (MainActivity, HealthCenterFragment):
 * a view laid over its
 * target that draws a red badge with the count (over 99 as "99+"), a red dot for a negative count, nothing for 0.
 * The badge can't be dragged away, so no drag state is ever reported.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final float density;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private int offset;

    public QBadgeView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        background.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextSize(10 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /** Count to show: above 0 the number, below 0 a dot, 0 hides the badge. */
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    /** The count shown (see setBadgeNumber). */
    public int getBadgeNumber() {
        return number;
    }

    /** Distance of the badge from the target's edges, in dp when isDpValue, else in pixels. */
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        this.offset = Math.round(isDpValue ? offset * density : offset);
        invalidate();
        return this;
    }

    /** Corner of the target the badge sits in, as Gravity flags. */
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = targetView.getParent();
        if (parent instanceof ViewGroup) {
            // The target is put in a frame of its own size, with this view on top of it.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            group.removeView(targetView);
            FrameLayout frame = new FrameLayout(getContext());
            group.addView(frame, index, params);
            frame.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /** The badge can't be dragged, so the listener is never called. */
    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        String label = number < 0 ? null : number > 99 ? "99+" : String.valueOf(number);
        int height = Math.round(label == null ? 8 * density : 16 * density);
        int width = label == null ? height : Math.max(height, Math.round(text.measureText(label) + 8 * density));
        Rect box = new Rect();
        Gravity.apply(gravity, width, height, new Rect(0, 0, getWidth(), getHeight()), offset, offset, box);
        canvas.drawRoundRect(new RectF(box), height / 2f, height / 2f, background);
        if (label != null) {
            canvas.drawText(label, box.exactCenterX(), box.exactCenterY() - (text.descent() + text.ascent()) / 2, text);
        }
    }
}
