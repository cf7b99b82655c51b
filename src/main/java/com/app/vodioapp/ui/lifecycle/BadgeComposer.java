/*
 * Turns a loaded profile picture into a badge for a channel header. The frame image is chosen by
 * account type, the picture is drawn scaled into its upper-left part with the frame over it, and
 * the badge goes to each channel listener through onHeaderLoaded. If any step throws, listeners
 * get the plain picture instead. A failed load reaches no listener.
 */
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

final class BadgeComposer implements ResultCallback {
    private Channel channel;
    private Account account;

    BadgeComposer(Channel channel, Account account) {
        this.channel = channel;
        this.account = account;
    }

    @Override
    public final void onSuccess(Object result) {
        Bitmap bitmap = (Bitmap) result;
        try {
            Bitmap frame;
            // Account types without a case leave frame null. The size lookup below then
            // throws, and the catch sends listeners the plain picture.
            switch (this.account.getType()) {
                case ACCOUNT_TYPE_FACEBOOK:
                    frame = BitmapFactory.decodeResource(this.channel.context.getResources(), R.drawable.facebook_connected);
                    break;
                case ACCOUNT_TYPE_TWITTER:
                    frame = BitmapFactory.decodeResource(this.channel.context.getResources(), R.drawable.twitter_connected);
                    break;
                case ACCOUNT_TYPE_YOUTUBE:
                    frame = BitmapFactory.decodeResource(this.channel.context.getResources(), R.drawable.youtube_connected);
                    break;
                case ACCOUNT_TYPE_GPLUS:
                    frame = BitmapFactory.decodeResource(this.channel.context.getResources(), R.drawable.google_connected);
                    break;
                default:
                    frame = null;
                    break;
            }
            // Draws the profile picture scaled into the badge frame, then the frame on top
            Bitmap badge = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(badge);
            Paint paint = new Paint();
            // The whole picture is used as the source, so it is stretched to the target box
            // whatever its aspect ratio.
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect rect2 = new Rect(0, 0, frame.getWidth(), frame.getHeight());
            // The target box is 86 percent of the frame, truncated. A 100 x 80 frame gives (1, 1,
            // 86, 68), so the picture covers 85 x 67 pixels starting one pixel in.
            Rect rect3 = new Rect(1, 1, (int) (((double) rect2.width()) * 0.86d), (int) (((double) rect2.height()) * 0.86d));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(bitmap, rect, rect3, paint);
            // The frame is drawn last at its own size, so it sits on top of the picture.
            canvas.drawBitmap(frame, rect2, rect2, paint);
            for (ChannelListener listener : (List<ChannelListener>) this.channel.listeners) {
                listener.onHeaderLoaded(badge);
            }
        } catch (Throwable error) {
            // Catching Throwable also covers errors such as OutOfMemoryError from createBitmap.
            for (ChannelListener listener : (List<ChannelListener>) this.channel.listeners) {
                listener.onHeaderLoaded(bitmap);
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
    }
}
