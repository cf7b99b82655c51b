/*
 * Wraps the user's own server account and social-account linking as calls on the DataLoader it was
 * given. Each call names an answer kind, which decides what the main-thread answer step stores and
 * what the callback gets.
 */
package com.app.account;

import android.graphics.Bitmap;
import android.util.Base64;

import com.app.common.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The user's own account on the server: sign in, register, username check, password reset, sign out, and the
 * linking of social accounts. Failures carry the server's message.
 */
public final class AccountService {
	private final DataLoader loader;

	AccountService( DataLoader loader ) {
		this.loader = loader;
	}

	/** Signs in; the callback gets Boolean true. */
	public final void signIn( String user, String password, ResultCallback callback ) {
		// ANSWER_USER stores the returned user fields and the session token before the callback
		// gets Boolean.TRUE.
		loader.call( "user/signin/", DataLoader.params( "username", user, "password", password ), DataLoader.ANSWER_USER, null, callback );
	}

	public final boolean isSignedIn() {
		// Uses the registered flag that server answers store through applyUser.
		return UserManager.getInstance().isRegistered();
	}

	/** Registers and signs in; the photo may be null. The callback gets Boolean true. */
	public final void createAccount( String username, String password, String firstName, String lastName, String email, Bitmap photo, ResultCallback callback ) {
		List params = DataLoader.params( "username", username, "password", password, "first_name", firstName, "last_name", lastName, "email", email );
		if( photo != null ) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument has no effect; NO_WRAP keeps the Base64
			// text on one line for the form field.
			photo.compress( Bitmap.CompressFormat.PNG, 100, png );
			params.add( new BasicNameValuePair( "photo", Base64.encodeToString( png.toByteArray(), Base64.NO_WRAP ) ) );
		}
		loader.call( "user/register/", params, DataLoader.ANSWER_USER, null, callback );
	}

	/** The callback gets Boolean true when the username is taken. */
	public final void checkUsername( String username, ResultCallback callback ) {
		// ANSWER_TAKEN reads the taken field, so a missing field reads as free.
		loader.call( "user/check_username/", DataLoader.params( "username", username ), DataLoader.ANSWER_TAKEN, null, callback );
	}

	public final void sendPasswordReset( String email, ResultCallback callback ) {
		loader.call( "user/reset_password/", DataLoader.params( "email", email ), DataLoader.ANSWER_NONE, null, callback );
	}

	/** Signs out: the user state is wiped and the server's fresh anonymous user is taken on. */
	public final void signOut( ResultCallback callback ) {
		// ANSWER_SIGNOUT wipes the user and the session before applying the answer's user, so the
		// new id replaces the old one.
		loader.call( "user/signout/", DataLoader.params(), DataLoader.ANSWER_SIGNOUT, null, callback );
	}

	/** Links a social account (token from its login, may be null); the callback gets the Account. */
	public final void connect( AccountType type, String token, ResultCallback callback ) {
		loader.call( "social/connect/", DataLoader.params( "type", type.name, "token", token ), DataLoader.ANSWER_ACCOUNT, null, callback );
	}

	/** Unlinks a social account; the callback gets null. */
	public final void disconnect( AccountType type, ResultCallback callback ) {
		// Uses the same answer kind as connect: the returned item updates the repository, and an
		// item not marked connected yields a null Account.
		loader.call( "social/disconnect/", DataLoader.params( "type", type.name ), DataLoader.ANSWER_ACCOUNT, null, callback );
	}
}
