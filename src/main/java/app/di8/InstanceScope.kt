/*
 * Lists three instance scopes: Singleton, Factory and Scoped.
 */
package app.di8

enum class InstanceScope {
    Singleton,
    Factory,
    Scoped
}
