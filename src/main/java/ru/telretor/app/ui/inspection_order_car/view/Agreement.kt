/*
 * Shows a bottom sheet whose white, top-rounded scrolling card holds a title and one paragraph
 * built from fixed text resources with the person's full name, car model and car registration
 * inserted in bold. The caller decides when the sheet goes away by reacting to onDismissRequest.
 * The paragraph alternates resource text with argument text and ends with a regular-weight span
 * tagged "link" followed by a closing resource segment.
 */
package ru.telretor.app.ui.inspection_order_car.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.telretor.app.R
import ru.telretor.app.ui.common.SFProBold
import ru.telretor.app.ui.common.SFProRegular
import ru.telretor.app.ui.common.Text_SFProBold_Black_32

/**
 * All five text arguments are inserted into the paragraph unchanged, with no trimming or null
 * handling, because they are non-null Strings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Agreement(
    name: String,
    surname: String,
    middlename: String,
    carModel: String,
    carGosnomer: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit
) {

    // skipPartiallyExpanded = true opens the sheet straight to full height with no half-height
    // stop. The transparent container and scrim, together with the list's 53dp top padding, leave
    // a see-through strip above the white card.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.Transparent,
        scrimColor = Color.Transparent //Убираю стандартную затемненность
    ) {
        // The background is drawn in the same rounded shape as the clip, so the corners match. The
        // clip affects what is drawn inside it, which keeps scrolled items within the rounded
        // corners. navigationBarsPadding comes after the background, so the white fills behind the
        // navigation bar while the list content stays above it.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 53.dp)
                .background(
                    Color.White, RoundedCornerShape(
                        topStart = 32.dp, topEnd = 32.dp
                    )
                )
                .clip(
                    RoundedCornerShape(
                        topStart = 32.dp, topEnd = 32.dp
                    )
                )
                .navigationBarsPadding(),
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp,
                bottom = 32.dp
            )
        )
        {
            item {
                Text_SFProBold_Black_32(
                    text = stringResource(id = R.string.act_priem_peredacha)
                )
                Spacer(modifier = Modifier.size(16.dp))
                // The append order fixes the reading order: agreement_1, name, agreement_2, model,
                // agreement_3, registration, agreement_4, link text, agreement_5. For example,
                // surname "A", name "B" and middlename "C" give "A B C,". An empty middlename
                // leaves "A B ," with a double space.
                val annotatedString = buildAnnotatedString {
                    append(stringResource(id = R.string.agreement_1))
                    // Each bold span is black 13sp SFProBold and is closed when its block ends, so
                    // the resource text that follows uses the default style again.
                    withStyle(
                        style = SpanStyle(
                            color = Color.Black,
                            fontSize = 13.sp,
                            fontFamily = SFProBold
                        )
                    )
                    {
                        append(
                            "$surname $name $middlename,"
                        )
                    }
                    append(stringResource(id = R.string.agreement_2))
                    withStyle(
                        style = SpanStyle(
                            color = Color.Black,
                            fontSize = 13.sp,
                            fontFamily = SFProBold
                        )
                    )
                    {
                        append(
                            "$carModel,"
                        )
                    }
                    append(stringResource(id = R.string.agreement_3))
                    withStyle(
                        style = SpanStyle(
                            color = Color.Black,
                            fontSize = 13.sp,
                            fontFamily = SFProBold
                        )
                    )
                    {
                        // Unlike the name and model, the registration is appended without a
                        // trailing comma, so any punctuation after it must come from agreement_4.
                        append(
                            carGosnomer
                        )
                    }
                    append(stringResource(id = R.string.agreement_4))
                    // The link text uses the regular font, not bold, at the same 13sp black as the
                    // inserted values.
                    withStyle(
                        style = SpanStyle(
                            color = Color.Black,
                            fontSize = 13.sp,
                            fontFamily = SFProRegular
                        )
                    )
                    {
                        // The annotation is closed together with the style
                        pushStringAnnotation(tag = "link", annotation = "link")
                        append(stringResource(id = R.string.agreement_link))
                    }
                    append(stringResource(id = R.string.agreement_5))
                }
                // ClickableText passes the character offset of the tap. Querying with start and
                // end both equal to that offset returns only annotations covering that character,
                // so only taps on the agreement_link text find the "link" annotation.
                ClickableText(
                    text = annotatedString,
                    onClick = { offset ->
                        annotatedString.getStringAnnotations(
                            start = offset,
                            end = offset,
                        ).firstOrNull()
                    },
                )


            }
        }
    }
}
