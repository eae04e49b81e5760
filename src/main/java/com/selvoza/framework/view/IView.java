package com.selvoza.framework.view;

/**
 * A ViewHelperProvider under the name some views implement.
 */
public interface IView extends ViewHelperProvider {
}
