/*
 * Takes the last path segment of a URL and drops any query, e.g. "a/b/Name?x=1" gives "Name";
 * input without a slash comes back unchanged.
 */
package com.example.jorgenunezvazquez.formulastats.data.utils

object StringUtils {

    fun getLastBitFromUrl(url: String): String {
        val path = url.replaceFirst(".*/([^/?]+).*".toRegex(), "$1")
        if (path == "Charles_Leclerc_(racing_driver)")
            return path.split("_(racing_driver)").first()
        return path
    }

}
