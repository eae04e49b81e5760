package com.raldalin.i8birdies;

import app.crypto.AesCipher;
import app.util.AppUtils;

import com.raldalin.i8birdies.manager.UserManager;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Test helper, not a test: signs a user in or out the way a finished login/logout leaves UserManager. Waits
 * first for the app start's background work (MyApplication.initNonEssential reads the signed-in user), so the
 * change does not land in the middle of it.
 */
public final class TestLogin {
    private TestLogin() {
    }

    public static void logIn(String userId) {
        awaitBackgroundWork();
        UserManager.INSTANCE.login(new NameCard(new UserId(userId)), "token", AesCipher.generate(),
                null, null, null, null, 0, 0);
    }

    public static void logOut() {
        awaitBackgroundWork();
        UserManager.INSTANCE.logout();
    }

    private static void awaitBackgroundWork() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AppUtils.ioExecutor;
        long end = System.currentTimeMillis() + 10_000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
