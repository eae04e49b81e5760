/*
 * Marks views that receive forwarded touches when scorecard scrolling is linked.
 */
package app.scoring.ui;

import com.selvoza.framework.view.ViewHelperProvider;

public interface ScoringHostView extends ViewHelperProvider {
}
