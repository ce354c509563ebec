/*
 * Counts failed authentication attempts for one key, blocks access once the failures reach the try
 * limit, and reports outcomes through an optional AuthCallback. The fail count and a failure time
 * are persisted in a PinStore created for the key, so the constructor can restore the count in a
 * new instance. Callers run each attempt through verifyOrLock and then report onSuccess or
 * recordFailure. reset clears the count in memory and in storage.
 */
package com.jallaza.core.model.security;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AuthAttemptLimiter {

    private final Lazy authDataHelperLazy;
    static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthAttemptLimiter.class), "authDataHelper", "getAuthDataHelper()Lcom/jallaza/core/model/authentication/AuthDataHelper;"))};
    public static final AuthAttemptLimiter.Companion Companion = new AuthAttemptLimiter.Companion(null);

    private String key;
    private int tryCount;
    private int initialTryCount;
    private int failCount;
    private Function0<Unit> onMaxFailed;
    private long lockDuration;
    private AuthCallback authCallback;

    private final PinStore getAuthDataHelper4() {
        Lazy lazy = this.authDataHelperLazy;
        KProperty property = propertyDelegates[0];

        return (PinStore) lazy.getValue();
    }

    public final void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public final void setLockDuration(long lockDuration) {
        this.lockDuration = lockDuration;
    }

    public final String getKey() {
        return this.key;
    }

    // Formats a duration in milliseconds as days, hours, minutes and seconds.
    private final String formatRemainingTime(Long remainingMillis) {
        // A null argument throws NullPointerException.
        if (remainingMillis == null) {
            Intrinsics.throwNpe();
        }
        long millis = remainingMillis;
        // Takes whole days, then hours, minutes and seconds; for example, 90061000 ms gives 1 day,
        // 1 hour, 1 minute and 1 second, and 45000 ms gives only the seconds part, 45.
        long dayMillis = 86400000L;
        long days = millis / dayMillis;
        long dayPart = dayMillis * days;
        long hourMillis = 3600000L;
        long hours = (millis - dayPart) / hourMillis;
        long hourPart = hourMillis * hours;
        long minuteMillis = 60000L;
        long minutes = (millis - dayPart - hourPart) / minuteMillis;
        long seconds = (millis - dayPart - hourPart - minuteMillis * minutes) / 1000;
        StringBuffer buffer = new StringBuffer();
        if (days > 0L) {
            buffer.append(String.valueOf(days) + "\u5929");
        }

        if (hours > 0L) {
            buffer.append(String.valueOf(hours) + "\u5c0f\u65f6");
        }

        if (minutes > 0L) {
            buffer.append(String.valueOf(minutes) + "\u5206");
        }

        // Seconds are appended whenever they are not negative, so a zero remainder still yields a
        // seconds part, and leftover milliseconds are dropped.
        if (seconds >= 0L) {
            buffer.append(String.valueOf(seconds) + "\u79d2");
        }

        String text = buffer.toString();
        Intrinsics.checkExpressionValueIsNotNull(text, "sb.toString()");
        return text;
    }

    /**
     * Goes negative when failures continue past the limit, because recordFailure keeps
     * incrementing failCount.
     */
    private final int remainingTries() {
        return this.tryCount - this.failCount;
    }

    public final void onSuccess() {
        this.reset();
        AuthCallback callback = this.authCallback;
        if (callback != null) {
            callback.onReset();
        }

    }

    /**
     * doAccess runs when tries remain or the lock period has passed; otherwise error 110 with the
     * remaining time is reported and onLocked, which may be null, runs instead.
     */
    public final void verifyOrLock(Function0<Unit> onLocked, Function0<Unit> doAccess) {
        Intrinsics.checkParameterIsNotNull(doAccess, "doAccess");
        long failTime = this.getAuthDataHelper4().getFailInfo().getFailTime();
        if (this.remainingTries() <= 0) {
            // For example, with lockDuration 60000 ms and a failure stored 20000 ms ago, 40000 ms
            // remain and are formatted as 40 seconds.
            if (System.currentTimeMillis() - failTime < this.lockDuration) {
                this.notifyError(110, "\u5b89\u5168\u9a8c\u8bc1\u5df2\u88ab\u9501\u5b9a\uff0c\u8bf7"
                        + this.formatRemainingTime(this.lockDuration - (System.currentTimeMillis() - failTime))
                        + "\u540e\u91cd\u8bd5\uff0c\u6216\u91cd\u7f6ePIN\u7801\u89e3\u9501");
                if (onLocked != null) {
                    onLocked.invoke();
                }

                return;
            }

            // The lock has expired, so the count is cleared in memory and storage before access
            // proceeds, which restores the full number of tries.
            this.reset();
        }

        doAccess.invoke();
    }

    public final void reset() {
        this.failCount = 0;
        this.getAuthDataHelper4().saveFailInfo(failCount, 0L);
    }

    public final void recordFailure(AuthType authType, String message) {
        Intrinsics.checkParameterIsNotNull(authType, "authType");
        this.failCount++;
        int failCount = this.failCount;
        int tryCount = this.tryCount;
        if (failCount >= tryCount) {
            // Only the failure that first reaches the limit stores its time, so further failures
            // while locked do not extend the lock window.
            if (failCount == tryCount) {
                this.getAuthDataHelper4().saveFailInfo(this.failCount, System.currentTimeMillis());
            }

            // The message always formats the full lockDuration, not the time left.
            this.notifyError(110, "\u7528\u6237\u5df2\u88ab\u9501\u5b9a\uff0c" + formatRemainingTime(lockDuration)
                    + "\u540e\u81ea\u52a8\u89e3\u9501\uff0c\u6216\u91cd\u7f6ePIN\u7801\u89e3\u9501");
            Function0<Unit> maxFailed = this.onMaxFailed;
            if (maxFailed != null) {
                maxFailed.invoke();
            }
        } else {
            // Below the limit, each failure stores the count and the current time; with tryCount
            // 5, failures one to four report 4, 3, 2 and 1 tries left, and the fifth locks.
            this.getAuthDataHelper4().saveFailInfo(this.failCount, System.currentTimeMillis());
            com.blankj.utilcode.util.LogUtils.d("authFail   tryCount = " + this.tryCount + "  failCount = " + this.failCount
                    + "  tryRemain = " + this.remainingTries() + "   ");
            AuthCallback callback = this.authCallback;
            if (callback != null) {
                callback.onAuthFail(authType, this.remainingTries(), message);
            }
        }
    }

    public final void notifyError(int code, String errMsg) {
        Intrinsics.checkParameterIsNotNull(errMsg, "errMsg");
        AuthCallback callback = this.authCallback;
        if (callback != null) {
            callback.onError(code, errMsg);
        }

    }

    public final void setKey(String key) {
        Intrinsics.checkParameterIsNotNull(key, "<set-?>");
        this.key = key;
    }

    public final int getTryCount() {
        return this.tryCount;
    }

    public final int getFailCount() {
        return this.failCount;
    }

    public AuthAttemptLimiter(String key, int tryCount, long lockDuration, AuthCallback authCallback) {
        super();
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.key = key;
        this.tryCount = tryCount;
        this.lockDuration = lockDuration;
        this.authCallback = authCallback;
        this.initialTryCount = this.tryCount;
        // Builds the PinStore from getKey on first use, and the constructor triggers that use, so
        // a later setKey does not change the store.
        final class PinStoreProvider extends Lambda implements Function0 {
            public final PinStore invoke() {
                return new PinStore(getKey());
            }

            PinStoreProvider() {
                super(0);
            }
        }
        this.authDataHelperLazy = LazyKt.lazy(new PinStoreProvider());
        PinStore pinStore = this.getAuthDataHelper4();

        // Restores the persisted count, so the limit carries over between instances that share a
        // key.
        this.failCount = pinStore.getFailInfo().getFailCount();
    }

    /**
     * When bit 2 of mask is set, the given message is replaced by a fixed default text before
     * delegating.
     */
    public static void recordFailure$default(AuthAttemptLimiter limiter, AuthType authType, String message, int mask, Object any) {
        if ((mask & 2) != 0) {
            message = "\u6821\u9a8c\u5931\u8d25";
        }

        limiter.recordFailure(authType, message);
    }

    public static final class Companion {


        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
