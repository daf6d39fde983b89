/*
 * Aspect ratios a carousel may use; constant names give the proportions.
 */
package app.chat

enum class CarouselAspectRatio {
    Proportional1x2,
    Square,
    Proportional5x2,
    Proportional5x3,
}
