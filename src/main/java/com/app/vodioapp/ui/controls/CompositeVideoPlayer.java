/*
 * Stands in front of one of three players, a cast player, a web player or an mp4 VideoPlayer, and
 * passes every PlayerControl call to the current one, returning 0 or false when there is none.
 * prepare removes the old player view, chooses a new player from the cast context, the source's
 * video type and the stored web-player preference, adds it as a child, and copies the saved
 * listeners and HD flag onto it. Listener wrappers are kept in a set, so they survive each player
 * change. notifyError falls back to a fresh mp4 player when the cast player fails or the web
 * player fails to load.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.app.account.Video;
import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.app.PlayerEventListener;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.interfaces.PlayerControl;
import com.app.vodioapp.ui.interfaces.PlayerControlListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CompositeVideoPlayer extends RelativeLayout implements PlayerEventListener, PlayerContainer, PlayerControl {    
    
    /**
     * Read once at construction; a later change to the preference affects only views built
     * afterwards.
     */
    private boolean preferWebPlayer = DataLayer.getInstance().isWebPlayerPreferred();
    
    /**
     * At most one of the three player fields is non-null at any time, and currentPlayer either
     * points at it or is null.
     */
    private PlayerControl currentPlayer = null;
    private WebVideoPlayer webPlayer = null;
    private VideoPlayer mp4Player = null;
    private CastVideoPlayer castPlayer = null;
    /**
     * The last video passed to prepare. reset keeps it, so cast events and the error fallback can
     * rebuild the player from it.
     */
    private Video source = null;
    /**
     * Holds PlayerListenerWrapper objects; attachListeners adds them to each new player, so a
     * caller registers once for all players.
     */
    private Set listeners = null;
    /**
     * The HD choice, applied to each new player before its prepare call.
     */
    private boolean hd = false;
    Runnable sizeListener = null;

    public CompositeVideoPlayer(Context context) {
        super(context);
        initListeners();
    }

    public CompositeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public CompositeVideoPlayer(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    @Override
    protected void onFinishInflate() {
    }
    
    /**
     * Every constructor calls this, so the set exists before addListener, removeListener or
     * attachListeners use it.
     */
    private void initListeners()
    {
        try
        {
            listeners = new HashSet();
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    public final void seekTo(double pos, boolean enableRecover) {
        // pos is used directly as the seek fraction, narrowed to float.
        seek((float) pos, enableRecover);
    }

    /**
     * True while a player exists that is not ready yet.
     */
    @Override
    public final boolean isBuffering() {
        return currentPlayer != null && !currentPlayer.isReady();
    }

    /**
     * Run, through each listener wrapper, when a player knows its video size.
     */
    @Override
    public final void setSizeListener(Runnable sizeListener) {
        this.sizeListener = sizeListener;
    }
    
    /**
     * Returns false and does nothing when no player is current. It runs after currentPlayer is set
     * and before prepare, so the listeners are attached before preparation starts.
     */
    private boolean attachListeners()
    {
        boolean rv = false;
        if ( currentPlayer == null )
            return rv;
        
        rv = true;
        
        Iterator iterator = listeners.iterator();
        
        while ( iterator.hasNext() )
        {
            PlayerListenerWrapper w = (PlayerListenerWrapper) iterator.next();
            currentPlayer.addListener(w);
        }
        
        return rv;
    }
    
    private boolean prepareWebPlayer()
    {
        boolean rv = false;
        
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, added as a child, then made current before listeners, HD and
        // prepare are applied; the result is the player's own prepare result.
        webPlayer = (WebVideoPlayer) inflater.inflate(R.layout.control_web_video_player, null);
        
        addView(webPlayer);
        
        currentPlayer = webPlayer;
        
        attachListeners();
        
        currentPlayer.setHD( hd );
        
        rv = currentPlayer.prepare(source);
        
        return rv;
    }
    
    private boolean prepareMp4Player()
    {
        boolean rv = false;
        
        
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Same steps as prepareWebPlayer but with the mp4 layout; notifyError also uses it as the
        // fallback.
        mp4Player = (VideoPlayer) inflater.inflate(R.layout.control_video_player, null);
        
        addView(mp4Player);
        
        currentPlayer = mp4Player;

        attachListeners();
        
        currentPlayer.setHD( hd );
        
        rv = currentPlayer.prepare(source);
        
        return rv;
    }
    
    
    @Override
    public final void seek(float fraction, boolean enableRecover) {
        if ( currentPlayer != null )
            currentPlayer.seek(fraction, enableRecover);
        
    }

    @Override
    public final void setHD(boolean enabled) {
        hd = enabled;
        if ( currentPlayer != null )
            currentPlayer.setHD(enabled);
    }

    @Override
    public final boolean isRemote() {
        if ( currentPlayer != null )
            return currentPlayer.isRemote();
        
        return false;
    }

    @Override
    public final boolean notifyError(int extra) {
        
        
        // Returns true only when neither fallback applies, which means no cast player and an extra
        // other than ERROR_EXTRA_LOAD_FAILED. A cast player is replaced whatever the extra is,
        // because it is checked first. A load failure with no web player returns false and does
        // nothing.
        boolean rv = false;
        
        if ( castPlayer != null )
        {
            // on a cast error, fall back to the local mp4 player
            castPlayer.reset();
            removeView(castPlayer);
            castPlayer = null;
            // Cleared before prepareMp4Player, which makes the mp4 player current and attaches the
            // listeners again; its result is ignored here.
            currentPlayer = null;
            
            prepareMp4Player();
            
        }
        else if ( extra == WebVideoPlayer.ERROR_EXTRA_LOAD_FAILED )
        {
            if ( webPlayer != null )
            {
                webPlayer.reset();
                removeView( webPlayer);
                webPlayer = null;
                currentPlayer = null;
                
                prepareMp4Player();
            }
        }
        else
        {
            rv = true;
        }
        return rv;
    }

    @Override
    public final boolean setSize(int width, int height) {
        if ( currentPlayer != null )
            currentPlayer.setSize(width, height);
        // Returns true even when there is no player to resize.
        return true;
    }

    @Override
    public final boolean prepare(Video source) {
        
        boolean rv = false;
        
        // Removes the previous player view before a new one is added; source is stored even if the
        // new player's prepare returns false.
        reset();

        this.source = source;
        
        // While the cast context's j() returns true, the cast player is used whatever the video
        // type.
        if ( VodioApplication.getCastContext().j() )
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            castPlayer = (CastVideoPlayer) inflater.inflate(R.layout.control_cast_video_player, null);
            
            addView(castPlayer);
            
            currentPlayer = castPlayer;
            
            attachListeners();
            
            currentPlayer.setHD(   hd );
            
            rv = currentPlayer.prepare(this.source);
        }
        else
        {
            // Example: type 4 with the preference set gets the web player; type 4 without it, and
            // every other type, gets the mp4 player.
            if ( source.getVideoType() == 4)
                if ( preferWebPlayer )
                    rv = prepareWebPlayer();
                else
                    rv = prepareMp4Player();
            else
                rv = prepareMp4Player();
        }
        return rv;
    }

    @Override
    public final boolean addListener(PlayerControlListener listener) {
        boolean rv = false;
        // Each call makes a new wrapper, attaches it to the current player at once and keeps it
        // for later players; the result is whether the set accepted it.
        PlayerListenerWrapper w = new PlayerListenerWrapper(listener, this);
        if ( currentPlayer != null )
        {
            currentPlayer.addListener(w);
        }
        rv = listeners.add(w);
        return rv;
    }

    @Override
    public final void reset() {
        // Does nothing when no player is current. Otherwise it removes the one set player field,
        // checking mp4, then web, then cast, and keeps source and listeners for the next prepare.
        if ( currentPlayer != null )
        {
            currentPlayer.reset();
            if ( mp4Player != null )
            {
                mp4Player.reset();
                removeView(mp4Player);
                mp4Player = null;
            }
            else if ( webPlayer != null )
            {
                webPlayer.reset();
                removeView(webPlayer);
                webPlayer = null;
            }
            else if ( castPlayer != null )
            {
                castPlayer.reset();
                removeView(castPlayer);
                castPlayer = null;
            }
            currentPlayer = null;
        }
    }

    @Override
    public final boolean removeListener(PlayerControlListener listener) {
        boolean rv = false;
        // Matches by listener identity and stops at the first match, then removes that wrapper
        // from the set and from the current player; the result is true whether or not a match was
        // found.
        Iterator iterator = listeners.iterator();
        PlayerListenerWrapper w = null;
        while ( iterator.hasNext() )
        {
            w = (PlayerListenerWrapper) iterator.next();
            if ( listener == w.listener )
            {
                break;
            }
            else
                w = null;
        }
        
        if ( w != null )
            listeners.remove(w);
        
        if ( currentPlayer != null )
            currentPlayer.removeListener(w);
        
        rv = true;
        return rv;
    }

    @Override
    public final int getVideoWidth() {
        // Like the other getters below, it returns 0 or false while no player is current.
        if ( currentPlayer != null )
            return currentPlayer.getVideoWidth();
        
        return 0;
    }

    @Override
    public final int getVideoHeight() {
        if ( currentPlayer != null )
            return currentPlayer.getVideoHeight();
        return 0;
    }

    @Override
    public final boolean isReady() {
        if ( currentPlayer != null )
            return currentPlayer.isReady();
        
        return false;
    }

    @Override
    public final boolean isPlaying() {
        if ( currentPlayer != null )
            return currentPlayer.isPlaying();
        
        return false;
    }

    @Override
    public final void pause() {
        if ( currentPlayer != null )
            currentPlayer.pause();
        
    }

    @Override
    public final void play() {
        if ( currentPlayer != null )
            currentPlayer.play();
        
    }

    @Override
    public final int getDuration() {
        if ( currentPlayer != null )
            return currentPlayer.getDuration();
        
        return 0;
    }

    /**
     * Only connection and session-end events change the player; device-added, selected and removed
     * events and volume changes are ignored.
     */
    @Override
    public final void onCastDeviceAdded() {
    }

    @Override
    public final void onCastDeviceSelected() {
    }

    /**
     * Connecting and disconnecting both rebuild the player from the last source, if a video was
     * prepared. prepare then picks cast or local playback from the connection state.
     */
    @Override
    public final void onCastConnected() {
        reset();
        if ( source != null )
            prepare( source );
    }

    @Override
    public final void onCastSessionEnded() {
        reset();
        if ( source != null )
            prepare( source);
    }

    @Override
    public final void onCastDeviceRemoved() {
    }

    @Override
    public final void onVolumeChanged(double volume, boolean muted) {
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registers for application events only while attached and unregisters on detach, so a
        // detached view no longer rebuilds players; exceptions from either call are swallowed.
        try
        {
            VodioApplication.addListener(this);
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        try
        {
            VodioApplication.removeListener(this);
        } catch (Exception ex)
        {
        }
    }
}
