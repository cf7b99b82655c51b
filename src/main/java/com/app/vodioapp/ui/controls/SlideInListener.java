/*
 * Listens to the slide of a video switch. When it ends, the outgoing loading image is cleared and
 * removed, then the owner's loadingItem is made current.
 */
package com.app.vodioapp.ui.controls;

import android.view.animation.Animation;

/**
 * Ends the slide of a video switch: the old loading image is dropped and the item that was
 * switched to becomes the current one, which starts loading it.
 */
final class SlideInListener implements Animation.AnimationListener {

    /**
     * owner holds loadingItem and setCurrentItem, and container holds the old image; both are
     * VideoPlayerContainer and may be the same object.
     */
    private VideoPlayerContainer owner;
    private VideoViewVideoLoadingImage oldImage;
    private VideoPlayerContainer container;

    SlideInListener(VideoPlayerContainer owner, VideoViewVideoLoadingImage oldImage, VideoPlayerContainer container) {
        this.owner = owner;
        this.oldImage = oldImage;
        this.container = container;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The old image is cleared before it is detached from the container.
        this.oldImage.clearPost();
        this.container.removeView(this.oldImage);
        // loadingItem is read when the animation ends, so the item set last, even during the
        // slide, is the one made current.
        this.owner.setCurrentItem(this.owner.loadingItem);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
