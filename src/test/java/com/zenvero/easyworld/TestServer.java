package com.zenvero.easyworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.mob.MobSDK;
import com.zenvero.easyworld.api.LoginService;
import com.zenvero.easyworld.api.RegisterService;
import com.zenvero.easyworld.api.SendCodeService;
import com.zenvero.easyworld.http.RetrofitUtils;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.RxBus;
import com.zenvero.easyworld.util.SpUtil;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * What the job tests share: the stand-in server, started once on a free port, with the app's base
 * URL pointed at it; and waiting for results that arrive on the paused main looper.
 */
public final class TestServer {

    private static ApiServer server;
    /** The application of the test that last asked for the server: a new one starts a new test. */
    private static Application test;
    private static final AtomicInteger NEXT_PHONE = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private TestServer() {
    }

    public static synchronized ApiServer server() {
        enableClicks();
        if (test != RuntimeEnvironment.getApplication()) {
            test = RuntimeEnvironment.getApplication();
            newBus();
        }
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("easyworld.baseUrl", server.baseUrl());
        }
        return server;
    }

    /**
     * ButterKnife takes one click a main-looper turn and opens again on the next; a test that ended
     * on a click leaves it shut for the next test, whose looper is new.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every MainActivity subscribes to the app's RxBus for good; a new bus for each test keeps the
     * screens of earlier tests from switching tabs (and loading them) on this test's events.
     */
    private static void newBus() {
        try {
            Field instance = RxBus.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a new user on the stand-in server through the app's own services (as the register
     * screen sends it) and logs in, returning the user the server holds. Each call takes a new
     * phone number.
     */
    public static User newUser(String nickName, String password) {
        server();
        String phone = "139" + String.format("%08d", NEXT_PHONE.incrementAndGet());
        String code = RetrofitUtils.create(SendCodeService.class).getCode(phone).blockingFirst().data;
        RetrofitUtils.create(RegisterService.class).regist(nickName, phone, code, password, null).blockingFirst();
        return RetrofitUtils.create(LoginService.class).login(phone, password, "1", "").blockingFirst().data;
    }

    /** Stores the user as the logged-in one, as a login does. */
    public static User logIn(User user) {
        AppUtil.setUserPreferences(RuntimeEnvironment.getApplication(), user);
        SpUtil.setData("autoLogin", "true");
        MobSDK.setUser(user.getId(), user.getNickName(), user.getImagePath(), null);
        return user;
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
