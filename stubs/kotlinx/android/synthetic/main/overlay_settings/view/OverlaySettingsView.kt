// Stands in for the view accessors that the kotlinx.android.synthetic compiler plugin generated for
// res/layout/overlay_settings.xml: only the id that SettingsOverlay uses, a findViewById on the view
// that holds the inflated layout.
package kotlinx.android.synthetic.main.overlay_settings.view

import android.view.View
import android.widget.ImageView
import com.evlera.R

/**
 * Missing id throws, unlike plugin's null.
 */
val View.closeImageView: ImageView
    get() = findViewById(R.id.closeImageView)
