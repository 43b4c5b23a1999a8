/*
 * Builds a ConstraintLayout that shows an error icon and message. Construction inflates the error
 * layout into this view and keeps references to its image and text children, which the setters
 * then update directly.
 */
package com.android.oleksandrpriadko.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ErrorView extends ConstraintLayout {

    private TextView mTextViewMessage;
    private ImageView mImageViewIcon;

    public ErrorView(Context context) {
        super(context);
        init();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The lookups must run after inflation and use this view as the search root; if the layout
     * lacks either id, the field stays null and the matching setters throw.
     */
    private void init() {
        View.inflate(getContext(), R.layout.layout_error_view, this);
        mImageViewIcon = findViewById(R.id.imageView_icon);
        mTextViewMessage = findViewById(R.id.textView_message);
    }

    public void setIcon(@DrawableRes final int res) {
        mImageViewIcon.setImageResource(res);
    }

    /**
     * Passing null leaves the icon unchanged instead of clearing it, unlike the resource-id
     * overload, which always replaces the image.
     */
    public void setIcon(final Drawable drawable) {
        if (null != drawable) {
            mImageViewIcon.setImageDrawable(drawable);
        }
    }

    public void setMessage(@StringRes final int res) {
        mTextViewMessage.setText(res);
    }

    public void setMessage(final String message) {
        mTextViewMessage.setText(message);
    }
}
