package com.jallaza.owner.key;

import c.e.b.j;
import c.e.b.k;

import com.d.a.g;

/**
 * @description: 用户秘钥持有者
 */
public final class UserKeyStore {
    /**
     * Until setUserKey is given a non-empty key, both accept-message methods throw
     * IllegalArgumentException.
     */
    public static final UserKeyStore INSTANCE = new UserKeyStore();

    /**
     * Starts empty, which counts as "not set" for the checks below.
     */
    private static String userKey = "";

    private UserKeyStore() {
    }

    /**
     * The argument is ignored; the static key is always returned.
     */
    public static final String getUserKey(UserKeyStore userKeyStore) {
        return userKey;
    }

    public final void setUserKey(String key) {
        j.b(key, "key");
        userKey = key;
    }

    public final boolean isAcceptNewMessage() {
        c.e.a.a_2<Boolean> getter = AcceptMessageGetter.INSTANCE;
        CharSequence key = getUserKey(this);
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("\u672a\u6ce8\u5165UserKey");
        }
        return getter.q_().booleanValue();
    }

    public final boolean setAcceptNewMessage(final boolean acceptNewMessage) {
        c.e.a.a_2<Boolean> saver = new c.e.a.a_2<Boolean>() {

            public final boolean saveAcceptNewMessage() {
                // The stored name ends with the user key, so each key reads and writes its own
                // entry.
                return g.a("accept_newMessage" + getUserKey(INSTANCE),
                        acceptNewMessage);
            }

            @Override
            public final Boolean q_() {
                return saveAcceptNewMessage();
            }
        };
        CharSequence key = getUserKey(this);
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("\u672a\u6ce8\u5165UserKey");
        }
        return saver.q_().booleanValue();
    }

    /**
     * Reads the flag stored under the current user key; true is passed as the fallback.
     */
    private static final class AcceptMessageGetter extends k implements c.e.a.a_2 {
        public static final AcceptMessageGetter INSTANCE = new AcceptMessageGetter();

        AcceptMessageGetter() {
            super(0);
        }

        public final Boolean loadAcceptNewMessage() {
            return (Boolean) g.b("accept_newMessage" + getUserKey(UserKeyStore.INSTANCE), true);
        }

        @Override
        public final Object q_() {
            return loadAcceptNewMessage();
        }
    }
}
