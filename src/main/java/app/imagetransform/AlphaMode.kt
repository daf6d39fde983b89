/*
 * Lists the three alpha-handling choices: unchanged, translucent or opaque.
 */
package app.imagetransform

enum class AlphaMode {
    UNCHANGED, TRANSLUCENT, OPAQUE
}
