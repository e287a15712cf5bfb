/*
 * Shows bold text across the left two-thirds of the width and a URL-loaded image as a square in
 * the right third, with the image's bottom edge level with the text's bottom. The two composable
 * slots go to a multi-content Layout, whose measure policy sizes both from the incoming max width
 * and takes the overall height from the text alone.
 */
package ru.telretor.app.ui.viewed_cars.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.telretor.app.ui.common.Text_SFProBold_Black_32

@Composable
fun TextAndImage(
                 text: String,
                 linkImage: String,
                 modifier: Modifier) {
val textComposable = @Composable {
    Text_SFProBold_Black_32(text = text)
}
val carImageComposable = @Composable {
    val context = LocalContext.current
    // ContentScale.Fit keeps the image's aspect ratio inside the square, so a wide photo leaves
    // empty bands above and below it.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(linkImage)
            .build(),
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}
Layout(
    contents = listOf(textComposable, carImageComposable),
    modifier = modifier,
    measurePolicy = object : MultiContentMeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<List<Measurable>>,
            constraints: Constraints,
        ): MeasureResult {
            // Integer division: a max width of 301 gives itemWidth 100, so the text is 200 wide,
            // the image 100 by 100, and 1 pixel stays empty on the right.
            val itemWidth = constraints.maxWidth / 3
            // The outer index follows the order of the contents list (0 is the text, 1 is the
            // image). The text's height constraints come unchanged from the parent.
            val measuredTextLeft = measurables[0][0].measure(
                constraints = constraints.copy(
                    minWidth = itemWidth*2,
                    maxWidth = itemWidth*2,
                )
            )

            // Measure image as a square of one third of the width
            val measuredImageRight = measurables[1][0].measure(
                constraints = constraints.copy(
                    minWidth = itemWidth,
                    maxWidth = itemWidth,
                    minHeight = itemWidth,
                    maxHeight = itemWidth,
                )
            )

            // The image's height is ignored, so with text 60 high and itemWidth 100 the image's y
            // is -40 and it reaches 40 pixels above the layout.
            val layoutHeight = measuredTextLeft.height
            return layout(constraints.maxWidth, layoutHeight) {
                // Place left text
                measuredTextLeft.place(
                    x = 0,
                    y = 0,
                )


                // Place image, aligned to the bottom of the text
                measuredImageRight.place(
                    x = itemWidth*2,
                    y = measuredTextLeft.height - itemWidth,
                )
            }

        }
    },
)
}
