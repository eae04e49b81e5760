// A replacement for NewbieGuide's guide listener (see com.app.hubert.guide.core.Controller).
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
