package com.raldalin.i8birdies;

import app.crypto.AesCipher;

import com.raldalin.i8birdies.manager.AppManagers;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

/**
 * Not a test: signs a user in the way the login screens do (UserManager.login with the server's name card,
 * token and key). The upload thread is stopped first, so queued tasks are not sent (nothing answers here).
 */
public final class TestUser {

    private TestUser() {
    }

    public static NameCard signIn() {
        UploadManager.instance.stopUploadThread();
        NameCard card = new NameCard(new UserId("user-1"));
        card.setFirstName("Ann");
        card.setLastName("Lee");
        card.setRegisterTimestamp(System.currentTimeMillis());
        UserManager.instance.login(card, "token-1", AesCipher.generate(), null, null, null, null, 0, 0);
        return card;
    }

    /**
     * Signs out as the app's logout does (its managers forget the user and the user's data, the upload queue is
     * emptied); the upload thread runs again, as at the app's start.
     */
    public static void signOut() {
        AppManagers.clearAllManagers();
        UploadManager.instance.startUploadThread();
    }
}
