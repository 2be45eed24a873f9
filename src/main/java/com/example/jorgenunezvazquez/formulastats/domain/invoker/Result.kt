/*
 * Sealed, so a when over its subclasses, such as Success and Error, needs no else branch.
 */
package com.example.jorgenunezvazquez.formulastats.domain.invoker

sealed class Result<out T>
