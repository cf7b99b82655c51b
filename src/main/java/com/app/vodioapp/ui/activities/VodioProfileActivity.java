/*
 * Runs the account-creation screen, which has username, e-mail, password and full-name fields, an
 * optional profile picture and a create button. onFocusChange checks each field when it loses
 * focus and sets the usernameValid, emailValid and passwordValid flags. updateCreateButton then
 * enables the create button only while all three flags are true. The picture comes from a chooser
 * that offers camera apps and gallery pickers together; onActivityResult decodes the chosen image
 * into the ImageView and sets imageSelected. imageUri is kept in the saved state so a camera
 * result can still be read after the activity is recreated. A click on create shows the progress
 * bar, blocks touches and passes the field values and the optional bitmap to
 * accountService.createAccount with a RegistrationCallback; the static hideProgress fades the bar
 * out again.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.account.AccountService;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.share.AppUtils;
import com.reporting.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VodioProfileActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * These flags are written by onFocusChange and read by updateCreateButton. They start false,
     * so the create button stays disabled until each field has been checked.
     */
    boolean usernameValid = false;
    boolean emailValid = false;
    boolean passwordValid = false;
    /**
     * Set true only once onActivityResult has decoded and shown a picture. Until then onClick
     * passes a null image to createAccount.
     */
    private boolean imageSelected = false;
    private AccountService accountService = null;

    {
        // The instance initializer runs before onCreate, so accountService is already set when the
        // focus and click handlers first use it.
        accountService = com.app.account.DataLayer.getInstance().getAccountService();
    }

    /**
     * Some of view's size depends on orientation and display metrics<br/>
     * So this function will resize some views to fit in current display
     *
     * @param orientation current screen orientation
     */
    private void updateLayoutForOrientation(int orientation) {
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = 0, height = 0;
        // prepare display measures
        try {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
            width = size.x;
        } catch (NoSuchMethodError e) {
            height = display.getHeight();
            width = display.getWidth();
        }
        // subtract the status bar height
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            height -= statusBarHeight;
        }


        View vWelcome = findViewById(R.id.profile_activity_info_view);
        View vLogin = findViewById(R.id.profile_activity_user_data_view);

        RelativeLayout.LayoutParams lpWelcome = (RelativeLayout.LayoutParams) vWelcome.getLayoutParams();
        RelativeLayout.LayoutParams lpLogin = (RelativeLayout.LayoutParams) vLogin.getLayoutParams();

        new StringBuilder("xcxc ").append(AppUtils.pxToDp(height, getBaseContext()));

        // In landscape the info view becomes a side column. It is 300 dp wide when the screen is
        // wider than 800 dp, otherwise 200 dp; for example, a width that converts to 640 dp takes
        // the 200 dp branch.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (AppUtils.pxToDp(width, getBaseContext()) > 800) {
                lpWelcome.width = AppUtils.dpToPx(300, getBaseContext());
            } else {
                lpWelcome.width = AppUtils.dpToPx(200, getBaseContext());
            }
            // Before the first layout pass, which includes the call from onCreate, the header's
            // getHeight and the form's getMeasuredHeight are both 0. In that case the column takes
            // the whole usable height.
            lpWelcome.height = Math.max(height - findViewById(R.id.control_profile_header).getHeight(),
                    vLogin.getMeasuredHeight());
            // A RelativeLayout rule with anchor 0 is removed, so each branch sets one rule and
            // clears the other. Without the clear, a rotation would leave both RIGHT_OF and BELOW
            // active.
            lpLogin.addRule(RelativeLayout.RIGHT_OF, R.id.profile_activity_info_view);
            lpLogin.addRule(RelativeLayout.BELOW, 0);
        } else {
            // portrait; switch layout rules
            lpWelcome.width = width;
            // The band is 180 dp tall when the usable height is under 520 dp, otherwise 200 dp.
            // For example, a height that converts to 500 dp gets 180 dp.
            lpWelcome.height = AppUtils.dpToPx(AppUtils.pxToDp(height, getBaseContext()) < 520 ? 180 : 200,
                    getBaseContext());
            lpLogin.addRule(RelativeLayout.BELOW, R.id.profile_activity_info_view);
            lpLogin.addRule(RelativeLayout.RIGHT_OF, 0);
        }
    }

    /**
     * Static helper for callbacks that hold the activity. It fades the loading bar from opaque to
     * transparent over 200 ms and hands the bar to a ProgressFadeOutListener.
     */
    static void hideProgress(VodioProfileActivity activity) {
        View waitingView = activity.findViewById(R.id.loading_progress_bar);
        AlphaAnimation animHide = new AlphaAnimation(1.0f, 0.0f);
        animHide.setDuration(200);
        waitingView.startAnimation(animHide);
        animHide.setAnimationListener(new ProgressFadeOutListener(waitingView));
    }

    @Override
    protected final int getLayoutId() {
        return R.id.profile_parent_view;
    }

    @Override
    protected final int getNoInternetId() {
        return 111;
    }

    /**
     * Runs at the end of every onFocusChange, so the button follows the flags each time any field
     * gains or loses focus.
     */
    final void updateCreateButton() {

        Button mCreate = (Button) findViewById(R.id.create_profile_button);

        // If all content are valid then create account button is activated
        if (usernameValid && emailValid && passwordValid) {
            mCreate.setEnabled(true);
        } else {
            mCreate.setEnabled(false);
        }

    }

    // Uri of the picture taken by the camera
    private Uri imageUri;

    /**
     * Request code that openImagePicker starts the chooser with. onActivityResult ignores results
     * that carry any other code.
     */
    static final int ACT_GET_IMAGE = 3;

    /**
     * Handles the result from the chooser opened by openImagePicker. A camera result is read from
     * the file at imageUri, and a gallery result is resolved to a file path through the MediaStore
     * DATA column. Any exception, or a file that doesn't decode, leaves imageSelected and the
     * shown picture unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == ACT_GET_IMAGE) {
                    String filePath = "";

                    // A null data intent counts as a camera result. A non-null intent counts as a
                    // camera result only when its action is ACTION_IMAGE_CAPTURE, so a null action
                    // means the gallery path.
                    boolean isCamera = true;
                    if (data != null) {
                        String action = data.getAction();
                        isCamera = (action == null ? false : action.equals(MediaStore.ACTION_IMAGE_CAPTURE));
                    }

                    if (isCamera) {
                        // The camera was given imageUri as EXTRA_OUTPUT, so the photo is read from
                        // that file path rather than from the result intent.
                        filePath = imageUri.getPath();
                    } else {
                        Uri selectedImageUri = (data != null ? data.getData() : null);
                        String[] projection = {MediaStore.MediaColumns.DATA};
                        // Reads the first row's DATA column to turn the content Uri into a file
                        // path. A null Uri or cursor throws, and the catch below drops the result
                        // silently.
                        Cursor cursor = managedQuery(selectedImageUri, projection, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        cursor.moveToFirst();
                        filePath = cursor.getString(column_index);
                    }

                    Bitmap bitmap;
                    // decodeFile returns null for an unreadable or non-image file. The method then
                    // returns early, so imageSelected and the shown picture stay as they were.
                    bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null)
                        return;
                    ImageView imageView = (ImageView) findViewById(R.id.profile_image);
                    imageView.setImageBitmap(bitmap);
                    ((TextView) findViewById(R.id.profile_activity_add_profile_image_textview)).setText("");
                    this.imageSelected = true;
                }
            }
        } catch (Exception e) {
        }
        return;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the camera target so that onCreate can restore it before the camera result
        // arrives.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onClick(View view) {
        // Opens the sign-in screen in place of this one; finish removes this activity.
        if (findViewById(R.id.profile_activity_signin_text_view) == view) {
            Intent intent = new Intent(getBaseContext(), VodioProfileSigninActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else if (view == findViewById(R.id.profile_picture_parent)) {
            openImagePicker();
        } else if (view == findViewById(R.id.create_profile_button)) {

            // Touches are blocked before the request starts, so the form can't be clicked or
            // edited while createAccount runs.
            blockTouchEvents();

            // Show loading picture
            ProgressBar progresbar = (ProgressBar) findViewById(R.id.loading_progress_bar);
            AlphaAnimation animShow = new AlphaAnimation(0.0f, 1.0f);
            animShow.setDuration(200);
            AnimationSet as = new AnimationSet(false);
            as.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
            as.addAnimation(animShow);
            progresbar.startAnimation(as);
            progresbar.setVisibility(View.VISIBLE);

            EditText username = (EditText) findViewById(R.id.username_edit);
            EditText email = (EditText) findViewById(R.id.email_edit);
            EditText password = (EditText) findViewById(R.id.password_edit);
            EditText fullname = (EditText) findViewById(R.id.fullname_edit);
            String firstName = null;
            String lastName = null;
            // The first word of the full name is the first name, the rest the last name. "Ann Lee"
            // gives first "Ann" and last "Lee", "Ann Marie Lee" gives last "Marie Lee". An empty
            // field gives [""], so both stay null.
            String names[] = fullname.getText().toString().trim().split("\\s+", 2);
            if (names.length > 0) {
                if (names[0] != null && !names[0].equals("")) {
                    firstName = names[0];
                }
            }
            if (names.length > 1) {
                lastName = names[1];
            }
            Bitmap profileImage = null;
            // The picture is set through setImageBitmap, so the drawable is expected to be a
            // BitmapDrawable here. Its bitmap is passed as is.
            if (this.imageSelected) {
                ImageView iv = (ImageView) findViewById(R.id.profile_image);
                BitmapDrawable d = (BitmapDrawable) iv.getDrawable();
                profileImage = d.getBitmap();
            }

            // The callback gets both the activity and the clicked button, so it can act on the
            // screen when createAccount reports back.
            RegistrationCallback registrationCallback = new RegistrationCallback(this, view);
            this.accountService.createAccount(username.getText().toString(),
                    password.getText().toString(),
                    firstName, lastName,
                    email.getText().toString(),
                    profileImage,
                    registrationCallback);

        }
    }

    private void openImagePicker() {

        // mkdirs creates the folder on external storage when needed and does nothing if it already
        // exists.
        File sdImageMainDirectory = new File(Environment
                .getExternalStorageDirectory() + File.separator + "MyDir"
                + File.separator);
        sdImageMainDirectory.mkdirs();

        // The file name is fixed, so each camera capture writes to the same file.
        imageUri = Uri.fromFile(new File(sdImageMainDirectory,
                "vodio_profile_picture"));
        List<Intent> intents = new ArrayList<Intent>();

        Intent takePhotoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        setResult(RESULT_OK, takePhotoIntent);
        List<ResolveInfo> listCam = this.getPackageManager()
                .queryIntentActivities(takePhotoIntent, 0);
        // Each activity that handles ACTION_IMAGE_CAPTURE gets its own copy of the intent, bound
        // to that component and told to write to imageUri. These copies become extra entries in
        // the chooser.
        for (ResolveInfo resCam : listCam) {
            String packageName = resCam.activityInfo.packageName;
            Intent cameraIntent = new Intent(takePhotoIntent);
            cameraIntent.setComponent(new ComponentName(
                    resCam.activityInfo.packageName, resCam.activityInfo.name));
            cameraIntent.setPackage(packageName);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intents.add(cameraIntent);
            setResult(RESULT_OK, cameraIntent);
        }

        // The base intent of the chooser asks for any image through ACTION_GET_CONTENT, which
        // lists gallery and file pickers.
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        setResult(RESULT_OK, photoPickerIntent);

        Intent pickIntent = Intent.createChooser(photoPickerIntent,
                "Select Source");
        // EXTRA_INITIAL_INTENTS adds the camera intents to the top of the same chooser, so one
        // dialog offers both sources.
        pickIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                intents.toArray(new Parcelable[]{}));

        setResult(RESULT_OK, pickIntent);

        startActivityForResult(pickIntent, ACT_GET_IMAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // imageUri is restored first, because a camera result can arrive after the activity was
        // recreated.
        if (savedInstanceState != null)
            imageUri = savedInstanceState.getParcelable("imageUri");
        // If inflating the layout throws, the error is logged and the activity closes before any
        // view lookup could fail.
        try {
            setContentView(R.layout.activity_vodio_profile);
        } catch (Exception e) {
            Logger2.log("R.layout.activity_vodio_profile");
            Logger2.logException(e);
            finish();
            return;
        }

        MainActivity.dismissPopups();

        ProfileHeader rl = (ProfileHeader) findViewById(R.id.control_profile_header);
        rl.setTitle(getBaseContext().getString(R.string.profile));

        findViewById(R.id.profile_picture_parent).setOnClickListener(this);

        EditText et;
        et = (EditText) findViewById(R.id.username_edit);
        et.setOnFocusChangeListener(this);

        et = (EditText) findViewById(R.id.email_edit);
        et.setOnFocusChangeListener(this);

        et = (EditText) findViewById(R.id.password_edit);
        et.setOnFocusChangeListener(this);

        Button bt = (Button) findViewById(R.id.create_profile_button);
        bt.setText(R.string.profile_create_accout);
        bt.setOnClickListener(this);

        // The create button starts disabled; only updateCreateButton enables it.
        bt.setEnabled(false);

        // Hide loading icon
        findViewById(R.id.loading_progress_bar).setVisibility(View.GONE);

        findViewById(R.id.profile_activity_signin_text_view).setOnClickListener(this);

        // The e-mail and password fields also get text watchers, which receive the activity; the
        // e-mail watcher also receives its field.
        et = (EditText) findViewById(R.id.email_edit);
        et.addTextChangedListener(new EmailTextWatcher(this, et));
        et = (EditText) findViewById(R.id.password_edit);
        et.addTextChangedListener(new PasswordTextWatcher(this));


        TextView tv;
        tv = (TextView) findViewById(R.id.profile_activity_enjoy_textview);

        TextView vDesc = tv;
        TextView vDesc2 = (TextView) findViewById(R.id.profile_activity_everywhere_textview);
        TextView vDesc3 = (TextView) findViewById(R.id.profile_activity_sync_textview);
        TextView vDesc4 = (TextView) findViewById(R.id.profile_activity_have_account_text_view);
        TextView vDesc5 = (TextView) findViewById(R.id.profile_activity_signin_text_view);
        TextView vDesc6 = (TextView) findViewById(R.id.profile_activity_add_profile_image_textview);

        View vUserName = findViewById(R.id.username_edit);
        View vUserFullname = findViewById(R.id.fullname_edit);

        // One asset font is applied to the four input fields and the six text labels.
        Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");

        EditText vUsername = (EditText) findViewById(R.id.username_edit);
        EditText vPassword = (EditText) findViewById(R.id.password_edit);
        EditText vEmail = (EditText) findViewById(R.id.email_edit);
        EditText vFullname = (EditText) findViewById(R.id.fullname_edit);

        vUsername.setTypeface(font);
        vPassword.setTypeface(font);
        vEmail.setTypeface(font);
        vFullname.setTypeface(font);

        vDesc.setTypeface(font);
        vDesc2.setTypeface(font);
        vDesc3.setTypeface(font);
        vDesc4.setTypeface(font);
        vDesc5.setTypeface(font);
        vDesc6.setTypeface(font);

        Configuration config = getBaseContext().getResources().getConfiguration();
        // Sizes the layout for the orientation in effect at start; onConfigurationChanged repeats
        // this on later changes.
        updateLayoutForOrientation(config.orientation);


    }

    @Override
    @SuppressLint("CutPasteId")
    public void onFocusChange(View view, boolean hasFocus) {
        EditText et;
        ImageView iv;

        et = (EditText) findViewById(R.id.username_edit);
        if (view == et) {
            iv = (ImageView) findViewById(R.id.username_valid);
            if (!hasFocus) {
                // Fewer than 3 characters shows the error icon without a server check. Three or
                // more shows an animated loader and passes the name and the icon to checkUsername
                // with a ValidationCallback. This method never sets usernameValid to true itself.
                if (et.getText().toString().length() < 3) {
                    iv.setImageResource(R.drawable.profile_no_enter);
                    iv.setAnimation(null);
                } else {
                    iv.setImageResource(R.drawable.profile_form_loader);
                    Animation loader = AnimationUtils.loadAnimation(getBaseContext(),
                            R.drawable.progress_video);
                    iv.setAnimation(loader);
                    loader.start();

                    accountService.checkUsername(et.getText().toString(), new ValidationCallback(this, iv));
                }
            } else {
                // On focus gain the icon is cleared and usernameValid is reset, so the name must
                // be checked again after any edit.
                iv.setImageBitmap(null);
                usernameValid = false;
            }
        } else if (view == findViewById(R.id.email_edit)) {
            iv = (ImageView) findViewById(R.id.email_valid);
            if (!hasFocus) {
                et = (EditText) findViewById(R.id.email_edit);
                if (et.getText().toString().length() > 3 && Patterns.EMAIL_ADDRESS.matcher(et.getText().toString()).matches()) {
                    iv.setImageResource(R.drawable.profile_v);
                    emailValid = true;
                } else {
                    iv.setImageResource(R.drawable.profile_no_enter);
                    emailValid = false;
                }
            } else {
                // On focus gain only the icon is cleared; emailValid keeps its last value.
                iv.setImageBitmap(null);
            }
        } else if (view == findViewById(R.id.password_edit)) {
            iv = (ImageView) findViewById(R.id.password_valid);
            if (!hasFocus) {
                et = (EditText) findViewById(R.id.password_edit);
                // The password needs at least 6 characters: length 6 passes, length 5 fails.
                if (et.getText().toString().length() > 5) {
                    iv.setImageResource(R.drawable.profile_v);
                    passwordValid = true;
                } else {
                    iv.setImageResource(R.drawable.profile_no_enter);
                    passwordValid = false;
                }
            } else {
                iv.setImageBitmap(null);
            }
        }
        updateCreateButton();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the layout for the new orientation after each configuration change that
        // reaches this activity.
        updateLayoutForOrientation(newConfig.orientation);
    }

}
