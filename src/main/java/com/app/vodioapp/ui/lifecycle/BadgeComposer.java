package com.app.vodioapp.ui.lifecycle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.account.Account;
import com.app.auto_tv.R;
import com.app.common.ResultCallback;

import java.util.List;

/**
 * Draws a profile picture into the badge frame of the account type and hands the result to all
 * listeners of the channel.
 */
final class BadgeComposer implements ResultCallback {
    private Channel cell;
    private Account accountType;

    BadgeComposer(Channel channel, Account account) {
        this.cell = channel;
        this.accountType = account;
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        try {
            Bitmap decodeResource;
            // Account types without a case leave decodeResource null. The size lookup below then
            // throws, and the catch sends listeners the plain picture.
            switch (this.accountType.getType()) {
                case ACCOUNT_TYPE_FACEBOOK:
                    decodeResource = BitmapFactory.decodeResource(this.cell.context.getResources(), R.drawable.facebook_connected);
                    break;
                case ACCOUNT_TYPE_TWITTER:
                    decodeResource = BitmapFactory.decodeResource(this.cell.context.getResources(), R.drawable.twitter_connected);
                    break;
                case ACCOUNT_TYPE_YOUTUBE:
                    decodeResource = BitmapFactory.decodeResource(this.cell.context.getResources(), R.drawable.youtube_connected);
                    break;
                case ACCOUNT_TYPE_GPLUS:
                    decodeResource = BitmapFactory.decodeResource(this.cell.context.getResources(), R.drawable.google_connected);
                    break;
                default:
                    decodeResource = null;
                    break;
            }
            // Draws the profile picture scaled into the badge frame, then the frame on top
            Bitmap createBitmap = Bitmap.createBitmap(decodeResource.getWidth(), decodeResource.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect rect2 = new Rect(0, 0, decodeResource.getWidth(), decodeResource.getHeight());
            // The picture is scaled into the frame's top-left 86%. For a 100x100 frame that is
            // Rect(1, 1, 86, 86). The frame is then drawn over it at full size.
            Rect rect3 = new Rect(1, 1, (int) (((double) rect2.width()) * 0.86d), (int) (((double) rect2.height()) * 0.86d));
            paint.setAntiAlias(true);
            // With alpha 0, the new ARGB_8888 bitmap stays fully transparent outside the drawn
            // areas.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(bitmap, rect, rect3, paint);
            canvas.drawBitmap(decodeResource, rect2, rect2, paint);
            for (ChannelListener listener : (List<ChannelListener>) this.cell.listeners) {
                listener.onHeaderLoaded(createBitmap);
            }
        } catch (Throwable th) {
            // Any failure while composing still gives listeners the unframed profile picture.
            for (ChannelListener listener : (List<ChannelListener>) this.cell.listeners) {
                listener.onHeaderLoaded(bitmap);
            }
        }
    }

    /**
     * If the picture itself fails to load, no listener is called.
     */
    @Override
    public final void onFailure(Throwable th) {
    }
}
