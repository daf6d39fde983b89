/*
 * Defines an Exception subclass with no message, cause or extra state.
 */
package com.solvonia.ke.microloans.utils.exceptions.http

class NoPhoneChoosenException : Exception()
