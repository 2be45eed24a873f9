/*
 * Failure case of Result; as a Result<Nothing> it fits any Result<T>.
 */
package com.example.jorgenunezvazquez.formulastats.domain.invoker

data class Error(val error: Exception = Exception(), val message: String? = null) : Result<Nothing>()
