/*
 * Converts values to and from JSON through one shared Gson instance, using the given class to
 * select the type.
 */
package com.example.jorgenunezvazquez.formulastats.data.utils

import com.google.gson.Gson

object Serializer {

    val gson = Gson()

    fun <T> serialize(value: T?, clazz: Class<T>): String {
        return gson.toJson(value, clazz)
    }

    fun <T> deserialize(string: String, clazz: Class<T>): T {
        return gson.fromJson(string, clazz)
    }

}
