/*
 * Callback that hands a SeekBar to its listener along with a string type.
 */
package com.quavanor.jiuzhang.module.article;

import android.widget.SeekBar;

public interface OnSeekbarListener {
    void onBack(SeekBar seekBar, String type);
}
