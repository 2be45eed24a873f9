package com.example.jorgenunezvazquez.formulastats.domain.utils

import android.content.Context
import android.support.annotation.StringRes
import android.view.View
import android.widget.Toast

/**
 * Makes the view [android.view.View.VISIBLE]
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Makes the view [android.view.View.GONE]
 */
fun View.hide() {
    // GONE also removes the view from layout, unlike INVISIBLE.
    visibility = View.GONE
}


/**
 * Use for showing a Toast in a Context
 */
fun Context.showToast(@StringRes stringId: Int, time: Int = Toast.LENGTH_SHORT) {
    // The text is resolved from stringId first. time defaults to LENGTH_SHORT.
    Toast.makeText(this, this.resources.getString(stringId), time).show()
}
