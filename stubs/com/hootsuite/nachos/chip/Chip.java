// Stand-in for Hootsuite's nachos library (Chip), which no registry serves: one chip of a NachoTextView.
package com.hootsuite.nachos.chip;

public interface Chip {
    CharSequence getText();
}
