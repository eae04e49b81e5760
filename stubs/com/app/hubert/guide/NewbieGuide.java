// A replacement for the NewbieGuide library (com.github.huburt-Hu:NewbieGuide is not served): a
// step-by-step overlay that dims the screen, leaves chosen views or areas lit and shows a hint
// layout beside each; a tap moves on to the next page. See core.Builder and core.Controller.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public final class NewbieGuide {
    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
