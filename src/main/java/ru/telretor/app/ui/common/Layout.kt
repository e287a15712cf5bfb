/*
 * Shows optionalContent above mainContent and, while loading, a gray spinner over the main content
 * plus a transparent surface over everything. The outer Box stacks the column and that surface in
 * declaration order, so the surface is drawn on top of all content.
 */
package ru.telretor.app.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ColumnWithLoading(
    modifier: Modifier = Modifier,
    loading: Boolean,
    optionalContent: @Composable () -> Unit = {},
    mainContent: @Composable () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The align modifier overrides the outer TopStart alignment, so when the outer box is
        // taller than the column, the column sits at its bottom edge.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            optionalContent()

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                mainContent()

                if (loading) {
                    // Centered within the inner Box, which is sized by mainContent, so the spinner
                    // covers the main content and never optionalContent.
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.Gray,
                    )
                }
            }
        }

        // Transparent overlay covering the whole box while loading
        if (loading) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.Transparent,
            ) {

            }
        }
    }
}
