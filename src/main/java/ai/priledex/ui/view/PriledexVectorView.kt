/*
 * Draws a single-color or two-color shape by parsing a vector XML resource by hand instead of
 * inflating it as a drawable. Loading fills vectorModel with sizes, viewport and one combined
 * path. updateClipBounds, rescalePath and the paint builder then derive the padded fill rect, a
 * path fitted to the view per scaleType, and fillPaint. These steps rerun whenever the resource,
 * scaleType or size changes, because onDraw clips to scaledPath and fills the rect with fillPaint.
 */
package ai.priledex.ui.view

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.PathParser
import delegate.RedrawOnChange
import kotlin.math.min
import views.BubbleColorType
import views.BubbleColorType.ChatThemeColorPair
import views.BubbleColorType.ChatThemeSingle
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.xmlpull.v1.XmlPullParser
import util.Navigator
import extensions.resolveColor
import extensions.dpToPx
import priledex.AppLogger
import com.zenkafinance.microloans.R
import priledex.Priledex

internal class PriledexVectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Chooses the draw size: CENTER keeps the drawable's default size, CENTER_INSIDE shrinks it to
     * the padded view but never enlarges it, and FIT_CENTER fills the padded view.
     */
    enum class ScaleType {
        CENTER, CENTER_INSIDE, FIT_CENTER
    }

    private val paintUtils: Navigator by inject()

    /**
     * Null until a vector is loaded. It is rebuilt whenever the color type or view size changes,
     * since a gradient depends on the draw size.
     */
    private var fillPaint: Paint? = null
    /**
     * The padded content rect that onDraw fills. It stays null until a model exists and
     * updateClipBounds runs.
     */
    private var clipBounds: RectF? = null

    /**
     * Any change recomputes bounds, path and paint, so the new fit takes effect on the next draw.
     */
    var scaleType: ScaleType by RedrawOnChange {
        updateClipBounds()
        rescalePath()
        vectorModel?.let { setFillColorType(it.colorType) }
        invalidate()
    }

    /**
     * Holds the parsed vector. It is replaced by copies rather than mutated, so every copy step
     * must assign the result back.
     */
    private var vectorModel: VectorModel? = null

    init {
        readAttributes(attrs)
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    /**
     * readAttributes calls this during construction, while measuredWidth is still 0, so the scaled
     * path and gradient built then only hold until onSizeChanged recomputes them.
     */
    fun setVectorDrawableResourceId(vectorResource: Int) {
        loadVectorResource(vectorResource)

        updateClipBounds()
        rescalePath()
        vectorModel?.let { setFillColorType(it.colorType) }

        invalidate()
    }

    /**
     * Has no effect if nothing is loaded, because copying a null model leaves it null. A
     * ChatThemeColorPair gets a gradient sized to the current draw width and height.
     */
    fun setFillColorType(fillColorType: BubbleColorType) {
        vectorModel = vectorModel?.copy(colorType = fillColorType)
        vectorModel?.let {
            fillPaint = when (val colorType = it.colorType) {
                is ChatThemeSingle -> paintUtils.createSolidPaint(colorType)

                is ChatThemeColorPair -> paintUtils.createGradientPaint(
                    colors = colorType,
                    width = getVectorDrawableDrawWidth(),
                    height = getVectorDrawableDrawHeight()
                )
            }
        }

        invalidate()
    }

    private val measuredWidthMinusPaddings: Float
        get() {
            return (measuredWidth - paddingStart - paddingEnd).toFloat()
        }

    private val measuredHeightMinusPaddings: Float
        get() {
            return (measuredHeight - paddingTop - paddingBottom).toFloat()
        }

    /**
     * Returns the height the vector should occupy in pixels, or 0 without a model. For example,
     * with CENTER_INSIDE and a 96 px default, 200 px of padded space gives 96, while 80 px gives
     * 80.
     */
    private fun getVectorDrawableDrawHeight() = vectorModel?.let {
        val vectorDrawableHeight = it.defaultHeightPx
        val measuredMinusPaddings = measuredHeightMinusPaddings

        when (scaleType) {
            ScaleType.FIT_CENTER -> measuredMinusPaddings

            ScaleType.CENTER_INSIDE -> if (measuredMinusPaddings > vectorDrawableHeight)
                vectorDrawableHeight
            else
                measuredMinusPaddings

            ScaleType.CENTER -> vectorDrawableHeight
        }
    } ?: 0F

    /**
     * Applies the same rule as the height method, to widths.
     */
    private fun getVectorDrawableDrawWidth() = vectorModel?.let {
        val vectorDrawableWidth = it.defaultWidthPx
        val measuredMinusPaddings = measuredWidthMinusPaddings

        when (scaleType) {
            ScaleType.FIT_CENTER -> measuredMinusPaddings

            ScaleType.CENTER_INSIDE -> if (measuredMinusPaddings > vectorDrawableWidth)
                vectorDrawableWidth
            else
                measuredMinusPaddings

            ScaleType.CENTER -> vectorDrawableWidth
        }
    } ?: 0F

    /**
     * The size decides the bounds, the fit ratio and the gradient extent, so all three are rebuilt
     * here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateClipBounds()
        rescalePath()

        vectorModel?.let {
            fillPaint = when (val colorType = it.colorType) {
                is ChatThemeSingle -> paintUtils.createSolidPaint(colorType)

                is ChatThemeColorPair -> paintUtils.createGradientPaint(
                    colors = colorType,
                    width = getVectorDrawableDrawWidth(),
                    height = getVectorDrawableDrawHeight()
                )
            }
        }
    }

    /**
     * The bounds are the view minus its padding. With no model they are left as they were.
     */
    internal fun updateClipBounds() {
        vectorModel?.let {
            clipBounds = RectF(
                0F + paddingLeft,
                0F + paddingTop,
                measuredWidth.toFloat() - paddingRight,
                measuredHeight.toFloat() - paddingBottom
            )
        }
    }

    /**
     * Maps the unscaled path from viewport units to view pixels and stores the result as
     * scaledPath. onDraw needs this to have run after any load.
     */
    internal fun rescalePath() {
        vectorModel?.let { vectorDrawableModel ->
            val path = Path(vectorDrawableModel.path)
            val widthDiff = getVectorDrawableDrawWidth()
            val canvasWidth = measuredWidth.toFloat()
            val heightDiff = getVectorDrawableDrawHeight()
            val canvasHeight = measuredHeight.toFloat()

            val matrix = Matrix()

            val currentModel = checkNotNull(vectorModel) { "vectorModel needed to correctly create path" }
            val vWidth = currentModel.viewPortWidth
            val vHeight = currentModel.viewPortHeight

            // Initial move vector to center before scaling
            matrix.postTranslate(canvasWidth / 2 - (vWidth / 2), canvasHeight / 2 - (vHeight / 2))

            // 1. Resize path based on scale type given
            val ratio = min(widthDiff / vWidth, heightDiff / vHeight)

            // Scaling about the view center after centering keeps the vector centered. Example: a
            // 24x24 viewport, a 96x96 draw size and a 200x100 view give a translation of (88, 38)
            // and a ratio of min(4, 4) = 4, so the 24-unit shape spans 96 px around (100, 50).
            // Taking the smaller ratio keeps the aspect.
            matrix.postScale(
                ratio, // Scale horizontally
                ratio, // Scale vertically
                canvasWidth / 2, // Pivot point X
                canvasHeight / 2 // Pivot point Y
            )

            path.transform(matrix)

            // The copy keeps the original path, so later rescales start from unscaled coordinates.
            vectorModel = vectorDrawableModel.copy(scaledPath = path)
        }
    }

    internal fun readAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PriledexVectorView,
            0, 0
        ).apply {
            try {
                // -1 marks a missing attribute. It, and any index other than 0 or 1, falls to
                // FIT_CENTER.
                val scaleTypeIndex = getInt(R.styleable.PriledexVectorView_scaleType, -1)

                scaleType = when (scaleTypeIndex) {
                    0 -> ScaleType.CENTER
                    1 -> ScaleType.CENTER_INSIDE
                    else -> ScaleType.FIT_CENTER
                }

                val resourceId = getResourceId(R.styleable.PriledexVectorView_vectorDrawable, -1)

                // Loading happens only when a resource is present. Otherwise the view draws
                // nothing until setVectorDrawableResourceId is called.
                if (resourceId != -1) {
                    setVectorDrawableResourceId(resourceId)
                }
            } finally {
                // Placed in finally so the TypedArray is recycled even if loading the resource
                // throws.
                recycle()
            }
        }
    }

    /**
     * Wants at least the padding plus the drawable size, which loadVectorResource sets as the
     * minimum. Example: a 48 px minimum and 8 px padding on each side give minW 64; AT_MOST 50
     * yields 50 and logs the warning, while UNSPECIFIED yields 64.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minW: Int = paddingLeft + paddingRight + suggestedMinimumWidth
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val w: Int = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> min(minW, widthSize)
            else -> minW
        }

        if (w < minW) {
            AppLogger.warning("View is too small, content might get cut")
        }

        val minH: Int = paddingTop + paddingBottom + suggestedMinimumHeight
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val h: Int = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> min(minH, heightSize)
            else -> minH
        }

        if (h < minH) {
            AppLogger.warning("View is too small, content might get cut")
        }

        setMeasuredDimension(w, h)
    }

    /**
     * Width and height become default pixel sizes, viewport values stay in vector units, and every
     * path tag contributes to one shape.
     */
    private fun loadVectorResource(vectorResource: Int) {
        var viewportWidth = 0F
        var viewportHeight = 0F
        var defaultWidth = 0F
        var defaultHeight = 0F
        var pathData = ""

        // Black is used when no path declares a fillColor. When several do, the last one read
        // wins.
        var fillColor = resolveColor(context, android.R.color.black)

        with(context.resources.getXml(vectorResource)) {
            use { parser ->
                var eventType: Int = parser.eventType
                // Walks every event until the document ends. Only start tags named vector or path
                // are read; everything else is skipped.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    val currentTagName = parser.name
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            when (currentTagName) {
                                "vector" -> {
                                    findAttributeIndex(
                                        parser,
                                        "width"
                                    )?.let {
                                        // Letters are stripped and the number truncated before
                                        // conversion, so 24dp and 24.5dp both become dpToPx(24).
                                        defaultWidth = dpToPx(
                                            parser.getAttributeValue(it)
                                                .filterNot { char -> char.isLetter() }.toFloat()
                                                .toInt()
                                        ).toFloat()
                                    }
                                    findAttributeIndex(
                                        parser,
                                        "height"
                                    )?.let {
                                        defaultHeight = dpToPx(
                                            parser.getAttributeValue(it)
                                                .filterNot { char -> char.isLetter() }.toFloat()
                                                .toInt()
                                        ).toFloat()
                                    }
                                    findAttributeIndex(
                                        parser,
                                        "viewportWidth"
                                    )?.let {
                                        // Viewport values are also truncated to whole numbers, but
                                        // they are not converted to pixels.
                                        viewportWidth = parser.getAttributeValue(it)
                                            .filterNot { char -> char.isLetter() }.toFloat()
                                            .toInt().toFloat()
                                    }
                                    findAttributeIndex(
                                        parser,
                                        "viewportHeight"
                                    )?.let {
                                        viewportHeight = parser.getAttributeValue(it)
                                            .filterNot { char -> char.isLetter() }.toFloat()
                                            .toInt().toFloat()
                                    }
                                }

                                "path" -> {
                                    findAttributeIndex(
                                        parser,
                                        "pathData"
                                    )?.let {
                                        // Path strings are appended with no separator, so all
                                        // paths form one path filled with one color.
                                        pathData += parser.getAttributeValue(it)
                                    }
                                    findAttributeIndex(
                                        parser,
                                        "fillColor"
                                    )?.let {
                                        fillColor = Color.parseColor(parser.getAttributeValue(it))
                                    }
                                }
                            }
                        }
                    }
                    eventType = parser.next()
                }

                // Built once the document ends. scaledPath stays null until rescalePath runs.
                this@PriledexVectorView.vectorModel = VectorModel(
                    defaultWidthPx = defaultWidth,
                    defaultHeightPx = defaultHeight,
                    viewPortWidth = viewportWidth,
                    viewPortHeight = viewportHeight,
                    pathData = pathData,
                    path = PathParser.createPathFromPathData(pathData),
                    scaledPath = null,
                    colorType = ChatThemeSingle(fillColor)
                )
            }
        }

        // These values feed the suggested minimum sizes that onMeasure adds to the padding.
        minimumWidth = defaultWidth.toInt()
        minimumHeight = defaultHeight.toInt()
    }

    /**
     * Returns the first attribute whose name matches exactly, or null, in which case the caller
     * keeps its default.
     */
    private fun findAttributeIndex(parser: XmlResourceParser, name: String): Int? =
        (0 until parser.attributeCount)
            .find {
                parser.getAttributeName(it) == name
            }

    /**
     * Clips to the scaled path and fills the padded rect, so only the shape shows in the chosen
     * paint. Nothing is filled while the paint or bounds are null.
     */
    override fun onDraw(canvas: Canvas) {
        vectorModel?.let {
            val i = canvas.save()
            canvas.clipPath(it.scaledPath!!)

            clipBounds.let { bounds ->
                fillPaint?.let { paint ->
                    if (bounds != null) {
                        canvas.drawRect(bounds, paint)
                    }
                }
            }

            canvas.restoreToCount(i)
        }
    }

    /**
     * Sizes ending in Px are pixels, and viewport sizes are in the vector's own units. path is
     * unscaled, and scaledPath is its fitted copy.
     */
    internal data class VectorModel(
        val defaultWidthPx: Float,
        val defaultHeightPx: Float,
        val viewPortWidth: Float,
        val viewPortHeight: Float,
        val pathData: String,
        val path: Path,
        val scaledPath: Path?,
        val colorType: BubbleColorType
    )
}
