/*
 * Full-screen tutorial overlay. It dims the screen, cuts a lit hole with a glow and an arrow
 * around the activity's add-channel button, and swallows every touch. Over this it shows a centred
 * rounded bubble holding the headline, the supplied content and an action button. The dim layer is
 * drawn once into a cached bitmap; show clears that cache so the next draw rebuilds it.
 * setActivity must come before prepare/locateAnchor, and those before show, or the hole is drawn
 * at stale or zero coordinates. Content swaps and fades run through the animation listener
 * classes, which receive this view.
 */
package com.app.vodioapp.ui.controls;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.interfaces.ShowcaseListener;
import com.app.vodioapp.ui.share.AppUtils;

public final class ShowcaseView extends RelativeLayout {

    /**
     * Cached dim layer. Null means dispatchDraw rebuilds it on the next draw.
     */
    Bitmap cachedBitmap;
    /**
     * Anchor centre in window coordinates, used directly as drawing coordinates for the hole, glow
     * and arrow.
     */
    private int centerX;
    private int centerY;
    private View anchorView;
    private Paint overlayPaint;
    private Activity activity;

    TextView headlineView;
    /**
     * setButtonText stores text here instead of showing it when the button already has text.
     */
    String pendingButtonText;
    LinearLayout bubble;
    /**
     * setHeadline stores text here instead of showing it when the headline already has text.
     */
    String pendingHeadline;
    Button actionButton;
    ShowcaseListener listener;
    View.OnClickListener buttonListener;

    public ShowcaseView(final Context context) {
        super(context);
        // With MULTIPLY the result alpha is source alpha times destination alpha. This paint has
        // alpha 0, so the oval drawn with it becomes fully transparent, which cuts the hole in the
        // dim layer.
        final PorterDuffXfermode multiply = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        this.overlayPaint = new Paint();
        this.overlayPaint.setColor(0xffffff);
        this.overlayPaint.setAlpha(0);
        this.overlayPaint.setXfermode(multiply);
        // Anti-aliasing, for a smooth hole edge.
        this.overlayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // The button is inflated once and reused for every bubble, 150 by 35 dp. Its taps go to
        // ShowcaseButtonClickListener with this view.
        actionButton = (Button) LayoutInflater.from(this.getContext()).inflate(R.layout.showcase_button, null);
        final ViewGroup.LayoutParams buttonLayoutParams = new ViewGroup.LayoutParams(AppUtils.dpToPx(150.F, getContext()),
                AppUtils.dpToPx(35.F, getContext()));
        actionButton.setLayoutParams(buttonLayoutParams);
        if (actionButton != null) {
            actionButton.setOnClickListener(new ShowcaseButtonClickListener(this));
        }

        headlineView = new TextView(this.getContext());
        headlineView.setGravity(Gravity.CENTER_HORIZONTAL);
        final Typeface font = Typeface.createFromAsset(this.getContext().getAssets(),
                "fonts/pacifico.ttf");
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.F);
        headlineView.setTypeface(font);
        headlineView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        headlineView.setTextColor(Color.parseColor("#1D1D1D"));
        headlineView.setPadding(0, 0, 0, AppUtils.dpToPx(10.F, this.getContext()));
    }

    public final void locateAnchor() {
        // The activity must be set first, and its layout must contain the add-channel button, or
        // this throws NullPointerException. For example, a button at (100, 200) sized 60 by 40
        // gives a centre of (130, 220).
        this.anchorView = this.activity.findViewById(R.id.add_channel_btn);
        final int[] pos = new int[2];
        this.anchorView.getLocationInWindow(pos);
        this.centerX = pos[0] + this.anchorView.getWidth() / 2;
        this.centerY = pos[1] + this.anchorView.getHeight() / 2;
    }

    public final void setActivity(final Activity activity) {
        this.activity = activity;
    }

    /**
     * With a bubble present, it fades out and shrinks to 1% around its own centre, both over 200.
     * ShowcaseAnimationListener gets v to carry on from there. Without a bubble, v is shown at
     * once, and a null v does nothing.
     */
    public final void dismiss(final View v) {
        if (this.bubble != null) {
            final AlphaAnimation fadeOutAnim =
                    new AlphaAnimation(1.F, 0.F);
            fadeOutAnim.setDuration(200);
            final ScaleAnimation scaleDown = new ScaleAnimation(1.F, 0.01F, 1.F, 0.01F, Animation.RELATIVE_TO_SELF,
                    0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleDown.setDuration(200);
            // false means each animation keeps its own interpolator rather than sharing the set's.
            final AnimationSet set = new AnimationSet(false);
            set.addAnimation(fadeOutAnim);
            set.addAnimation(scaleDown);
            this.bubble.startAnimation(set);
            set.setAnimationListener(new ShowcaseAnimationListener(this, v));
            return;
        }
        if (v != null) {
            this.showBubble(v);
        }
    }

    public final void setListener(final ShowcaseListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the bubble content with the same animation as dismiss.
     */
    public final void setContent(final View content) {
        dismiss(content);
    }

    /**
     * Takes the bubble button's taps instead of the ShowcaseListener.
     */
    public final void setButtonListener(final View.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public final void setDismissListener(final View.OnClickListener dismissListener) {
        // Writes the same field as setButtonListener, so whichever of the two is called last wins.
        setButtonListener(dismissListener);
    }

    /**
     * Finds the anchor for the lit hole, as locateAnchor does.
     */
    public final void prepare() {
        locateAnchor();
    }

    /**
     * Redraws the dim layer, so the hole appears around the anchor found by prepare.
     */
    public final void show() {
        // Clearing the cache is what makes dispatchDraw rebuild the hole around the current
        // anchor; invalidate alone would repaint the old bitmap.
        this.cachedBitmap = null;
        this.invalidate();
    }

    public final void setHeadline(final String headline) {
        // Only the first non-empty headline is shown directly; later ones go to pendingHeadline
        // while the current text stays.
        if (this.headlineView.getText().length() == 0) {
            this.headlineView.setText(headline);
            return;
        }
        this.pendingHeadline = headline;
    }

    /**
     * Fades the whole overlay, not just the bubble, over 200. ShowcaseFadeListener receives the
     * end of the animation.
     */
    public final void fadeOut() {
        final AlphaAnimation fadeOutAnim =
                new AlphaAnimation(1.F, 0.F);
        fadeOutAnim.setDuration(200);
        this.startAnimation(fadeOutAnim);
        fadeOutAnim.setAnimationListener(new ShowcaseFadeListener(this));
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    protected final void showBubble(final View bubbleView) {
        int bubbleWidth = AppUtils.dpToPx(230.F, this.getContext());
        this.bubble = new LinearLayout(this.getContext());
        this.bubble.setOrientation(LinearLayout.VERTICAL);
        this.bubble.setGravity(Gravity.CENTER_HORIZONTAL);
        this.bubble.addView(this.headlineView);
        final PaintDrawable drawable = new PaintDrawable();
        drawable.getPaint().setColor(Color.parseColor("#DFDFDF"));
        drawable.setCornerRadius(AppUtils.dpToPx(10.F, this.getContext()));
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            this.bubble.setBackgroundDrawable(drawable);
        } else {
            this.bubble.setBackground(drawable);
        }

        this.bubble.setPadding(AppUtils.dpToPx(10.F, this.getContext()), AppUtils.dpToPx(20.F,
                this.getContext()), AppUtils.dpToPx(10.F, this.getContext()), AppUtils.dpToPx(20.F, this.getContext()));
        this.addView(this.bubble);
        final LayoutParams layoutParams = new LayoutParams(bubbleWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.bubble.setLayoutParams(layoutParams);
        this.bubble.addView(bubbleView);
        bubbleView.setPadding(0, 0, 0, AppUtils.dpToPx(20.F,
                this.getContext()));
        // This line depends on the addView above, which gives bubbleView layout params if it had
        // none.
        bubbleView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        this.bubble.addView(actionButton);
        // The bubble starts invisible. ShowcasePostTask is posted to the current thread's message
        // queue, which needs a Looper on this thread, and runs after this call returns.
        this.bubble.setVisibility(View.INVISIBLE);
        new Handler().post(new ShowcasePostTask(this));
    }

    public final void setButtonText(final String text) {
        // Same rule as setHeadline: the first non-empty text shows, and later text goes to
        // pendingButtonText.
        if (actionButton.getText().length() == 0) {
            actionButton.setText(text);
            return;
        }
        pendingButtonText = text;
    }

    public final void clearAnchor() {
        this.anchorView = null;
        // Only invalidates. The cached bitmap still holds the hole until show clears the cache and
        // a rebuild draws the plain dim layer.
        this.invalidate();
    }

    @Override
    public final void dispatchDraw(final Canvas canvas) {
        // The cache takes the measured size, so the view must be measured before its first draw.
        if (cachedBitmap == null) {
            this.cachedBitmap = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            final Canvas cacheCanvas = new Canvas(this.cachedBitmap);
            // Black at alpha 0xb2 (178 of 255, about 70%) covers everything outside the hole.
            cacheCanvas.drawColor(0xb2000000);
            if (anchorView != null) {
                int anchorSize = AppUtils.dpToPx(22.4F, this.getContext());
                int glowSize = AppUtils.dpToPx(47.25F, this.getContext());
                cacheCanvas.drawOval(new RectF(this.centerX - anchorSize, this.centerY - anchorSize,
                        centerX + anchorSize, centerY + anchorSize), overlayPaint);
                Drawable glowDrawable = getResources().getDrawable(R.drawable.tutorials_glow_circle);
                final Rect rect = new Rect(centerX - glowSize, centerY - glowSize, centerX + glowSize, centerY
                        + glowSize);
                glowDrawable.setBounds(rect);
                glowDrawable.draw(cacheCanvas);

                Drawable arrowDrawable;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait, a width over 400dp picks the big arrow. For example, 1080 px at
                    // density 2.0 is 540dp, so the big arrow is used.
                    if (AppUtils.pxToDp(getWidth(), getContext()) > 400) {
                        arrowDrawable = getResources().getDrawable(R.drawable.tutorial_arrow_big);
                    } else {
                        arrowDrawable = getResources().getDrawable(R.drawable.tutorial_arrow);
                    }
                }else {
                    arrowDrawable = getResources().getDrawable(R.drawable.tutorial_arrow_landspace);
                }
                // The arrow box runs from the screen centre toward the hole's lower-left edge. For
                // example, a 1080 by 1920 view with the anchor at (900, 150) and a 45 px radius
                // gives Rect(540, 195, 855, 960).
                final Rect arrowBounds = new Rect(this.getWidth() / 2, centerY + anchorSize, centerX - anchorSize, this.getHeight() / 2);
                arrowDrawable.setBounds(arrowBounds);
                arrowDrawable.draw(cacheCanvas);
            }
        }
        canvas.drawBitmap(this.cachedBitmap, 0, 0, null);
        // Children are drawn after the bitmap, so the bubble sits above the dim layer.
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        super.onTouchEvent(event);
        // Returning true consumes every touch that reaches the overlay, so views beneath it get
        // none.
        return true;
    }
}
