/*
 * Lets a view adapt itself to the status bar; ImmersiveHelper calls it instead of padding.
 */
package com.raldalin.i8birdies.activity;

public interface ImmersiveAdjustable {
    void adjustForImmersive();
}
