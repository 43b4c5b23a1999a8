/*
 * Forwards every click to ToolsLayout.onCloseClick with the stored layout and the clicked view;
 * the switch has only a default branch, so type never changes the result.
 */
package unnamed;

import android.view.View;

import com.evlera.details.tools.ToolsLayout;

public final class ToolsClickListener implements View.OnClickListener {
    public final int type;
    public final ToolsLayout layout;

    public ToolsClickListener(ToolsLayout toolsLayout, int type) {
        this.type = type;
        this.layout = toolsLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                ToolsLayout.onCloseClick(this.layout, view);
                return;
        }
    }
}
