package settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.raldalin.i8birdies.round.betting.setting.SettingContext;

import app.setting.RoundSettingsOwner;

/**
 * A view of a betting settings screen: it keeps the setting context it was last given, which
 * subclasses read and write.
 */
public abstract class RoundSettingsView extends FrameLayout implements RoundSettingsOwner {

    /** Null until the first context arrives. */
    protected SettingContext settingContext;

    public RoundSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSettingContextUpdated(SettingContext settingContext) {
        this.settingContext = settingContext;
    }
}
