/*
 * Marks the view that is hidden and shown while linked scorecards scroll.
 */
package app.scoring.ui;

import com.selvoza.framework.view.ViewHelperProvider;

public interface ScoringPanelView extends ViewHelperProvider {
}
