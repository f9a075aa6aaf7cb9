/*
 * A base for dialogs that all share the ActionSheetDialogStyle theme.
 */
package com.quavanor.jiuzhang.widget;

import android.app.Dialog;
import android.content.Context;

import com.quavanor.jiuzhang.R;

public abstract  class BaseBottomDialog extends Dialog{



    public BaseBottomDialog(Context context) {
      super(context, R.style.ActionSheetDialogStyle);

    }

}
