/*
 * Holds a process-wide user key in a static field and uses it to name the persisted
 * accept-new-message flag in Hawk as "accept_newMessage" followed by the key. Callers must call
 * setUserKey before reading or writing the flag, because both flag methods throw
 * IllegalArgumentException while the key has zero length. When nothing has been saved for the
 * current key, the flag reads as true.
 */
package com.jallaza.owner.key;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.orhanobut.hawk.Hawk;

/**
 * @description: 用户秘钥持有者
 */
public final class UserKeyStore {
    public static final UserKeyStore INSTANCE = new UserKeyStore();

    private static String userKey = "";

    private UserKeyStore() {
    }

    /**
     * The static accessor ignores its instance argument and always returns the shared key.
     */
    public static final String getUserKey(UserKeyStore userKeyStore) {
        return userKey;
    }

    public final void setUserKey(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        userKey = key;
    }

    public final boolean isAcceptNewMessage() {
        kotlin.jvm.functions.Function0<Boolean> getter = AcceptMessageGetter.INSTANCE;
        // The getter is fetched before this check but only invoked after it, so Hawk is not read
        // when the key is missing.
        CharSequence key = getUserKey(this);
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("\u672a\u6ce8\u5165UserKey");
        }
        return getter.invoke().booleanValue();
    }

    public final boolean setAcceptNewMessage(final boolean acceptNewMessage) {
        kotlin.jvm.functions.Function0<Boolean> saver = new kotlin.jvm.functions.Function0<Boolean>() {

            public final boolean saveAcceptNewMessage() {
                // Saves under the key-specific name; the Boolean returned to the caller is Hawk's
                // put result, not the flag value.
                return Hawk.put("accept_newMessage" + getUserKey(INSTANCE),
                        acceptNewMessage);
            }

            @Override
            public final Boolean invoke() {
                return saveAcceptNewMessage();
            }
        };
        CharSequence key = getUserKey(this);
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("\u672a\u6ce8\u5165UserKey");
        }
        // The write happens only here, after the key check has passed.
        return saver.invoke().booleanValue();
    }

    private static final class AcceptMessageGetter extends Lambda implements kotlin.jvm.functions.Function0 {
        public static final AcceptMessageGetter INSTANCE = new AcceptMessageGetter();

        AcceptMessageGetter() {
            super(0);
        }

        public final Boolean loadAcceptNewMessage() {
            // Reads with a default of true, so a key with no saved preference accepts new
            // messages.
            return (Boolean) Hawk.get("accept_newMessage" + getUserKey(UserKeyStore.INSTANCE), true);
        }

        @Override
        public final Object invoke() {
            return loadAcceptNewMessage();
        }
    }
}
