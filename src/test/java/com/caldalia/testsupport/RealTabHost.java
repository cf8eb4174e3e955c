package com.caldalia.testsupport;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tab specs in a list and never puts their indicators into
 * the TabWidget, so MainActivity's getChildTabViewAt finds no tab. These shadows implement
 * nothing: the framework's TabHost and TabSpec run as they are (robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
