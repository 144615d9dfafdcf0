// Replacement for BadgeView (q.rorbin.badgeview), written from the app's calls: a badge shown on a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** Shows the badge over the target view. */
    Badge bindTarget(View targetView);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
