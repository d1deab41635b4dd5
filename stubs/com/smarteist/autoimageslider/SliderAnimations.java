// Stand-in for smarteist's autoimageslider (SliderAnimations), which no registry serves: the page transition style (SIMPLETRANSFORMATION is the pager's plain slide).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
