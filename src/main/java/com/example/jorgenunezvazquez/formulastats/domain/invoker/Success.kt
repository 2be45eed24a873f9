/*
 * Successful Result that carries the produced data; out T keeps it covariant.
 */
package com.example.jorgenunezvazquez.formulastats.domain.invoker

data class Success<out T>(val data: T) : Result<T>()
