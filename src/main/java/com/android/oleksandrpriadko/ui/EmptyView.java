/*
 * Builds a ConstraintLayout that shows an icon and a message for an empty state. Each of the three
 * constructors inflates the same layout into this view and caches its two children, and the
 * setters then write straight into those cached children.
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

public class EmptyView extends ConstraintLayout {

    private TextView mTextViewMessage;
    private ImageView mImageViewIcon;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with this view as the root, so the layout's children become its own children. The
     * lookups must come after inflation, or they return null and every setter throws
     * NullPointerException.
     */
    private void init() {
        View.inflate(getContext(), R.layout.layout_empty_view, this);
        mImageViewIcon = findViewById(R.id.imageView_icon);
        mTextViewMessage = findViewById(R.id.textView_message);
    }

    public void setIcon(@DrawableRes final int res) {
        mImageViewIcon.setImageResource(res);
    }

    /**
     * A null drawable is ignored and the current icon stays in place rather than being cleared;
     * the resource-id overload has no such check.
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
