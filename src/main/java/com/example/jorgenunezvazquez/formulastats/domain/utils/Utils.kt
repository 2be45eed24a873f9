/*
 * Builds display pieces for drivers and teams. One is a family-first name label with a smaller
 * given name. The other is the shared team marker drawable, resolved against the theme of the
 * style mapped from a constructor id.
 */
package com.example.jorgenunezvazquez.formulastats.domain.utils

import android.graphics.drawable.Drawable
import android.support.v4.content.res.ResourcesCompat
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.ContextThemeWrapper

import com.example.jorgenunezvazquez.formulastats.MyApplication
import com.example.jorgenunezvazquez.formulastats.R
import com.example.jorgenunezvazquez.formulastats.domain.model.ConstructorStyle
import com.example.jorgenunezvazquez.formulastats.domain.model.drivers.DriverStandings

object Utils {

    fun getDriverName(driverStandings: DriverStandings): SpannableString {
        // For familyName "Doe" and givenName "Ann", the text is "Doe, Ann" (length 8), so the span
        // covers indices 5 to 8.
        val name = SpannableString(String.format("%s, %s", driverStandings.driver.familyName, driverStandings.driver.givenName))
        // Shrinks the given name at the end of the text
        name.setSpan(RelativeSizeSpan(0.8F), (name.length) - driverStandings.driver.givenName.length, name.length, 0)
        return name
    }

    fun getConstructorMarker(constructorId: String): Drawable? {
        // Wrapping the application context in the constructor's style gives the drawable a
        // per-team theme for resolving its attributes.
        val context = ContextThemeWrapper(MyApplication.appContext, ConstructorStyle.getValueById(constructorId).style)
        return ResourcesCompat.getDrawable(MyApplication.appContext.resources, R.drawable.ic_team_marker, context.theme)
    }

}
