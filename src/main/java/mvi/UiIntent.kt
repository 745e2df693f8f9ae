package mvi

/**
 * Marks a user intent handed to an MVI view model.
 */
interface UiIntent
