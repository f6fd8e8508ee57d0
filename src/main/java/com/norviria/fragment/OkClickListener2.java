/*
 * Forwards a click on the second menu's OK button to the fragment's OkCallback.onOk, so callback
 * must be set before a click.
 */
package com.norviria.fragment;

import android.view.View;

class OkClickListener2 implements View.OnClickListener{
    SecondMenuFragment holder;

    OkClickListener2(SecondMenuFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onClick(View view) {
        holder.callback.onOk();
    }
}
