/*
 * One tutorial page: its heading, body text and drawable resource id.
 */
package tutorial

import androidx.annotation.DrawableRes

data class Tutorial(val title: String, val message: String,
                    @DrawableRes val imageId: Int)
