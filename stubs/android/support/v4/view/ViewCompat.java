// A replacement for support-v4's ViewCompat (the support library is left out of the build; the charts
// of hellocharts-library call it): the one member the charts call, over the platform's View.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
