/*
 * Turns a quick-navigation tile into a fixed add-channel button with a localized title, no
 * selection border and a generated icon.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.share.AppUtils;

public class ChannelsQuickNavigationAddChannelView extends ChannelsQuickNavigationItemView {

    public ChannelsQuickNavigationAddChannelView(Context context) {
        super(context);
    }

    public ChannelsQuickNavigationAddChannelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Applies the same title font, size and dim color as the base tile's onFinishInflate, which
     * this override replaces rather than calls. The icon is a decoded drawable painted over a
     * solid color with AppUtils.drawWithBackground, then given rounded corners with a radius of
     * 20% of its width, 40px for a 200px bitmap. A failed decode is swallowed and leaves bmp null;
     * when the result is null, the thumbnail keeps its layout image.
     */
    @Override
    protected void onFinishInflate() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        TextView txt = (TextView) findViewById(R.id.quick_navigation_item_title);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        txt.setTypeface(typeface);
        txt.setText(getContext().getText(R.string.quick_navigation_add_btn_title));
        ImageView img = (ImageView)findViewById(R.id.quick_navigation_item_selected_border);
        img.setVisibility(View.INVISIBLE);
        txt.setTextColor(Color.parseColor("#99FFFFFF"));
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.quick_navigation_add_btn_overlay);
        } catch (Throwable e) {
        }

        bmp = AppUtils.drawWithBackground(Color.parseColor("#176494"), bmp);

        if(bmp != null) {
            ImageView iv = (ImageView)findViewById(R.id.quick_navigation_item_thumb_image);
            iv.setImageBitmap(AppUtils.roundCorners(bmp, (int)(bmp.getWidth()*0.2)));
        }
    }
}
