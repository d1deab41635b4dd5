// Stand-in for smarteist's autoimageslider (IndicatorAnimationType), which no registry serves: the page indicator's animation style (kept, not animated).
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
