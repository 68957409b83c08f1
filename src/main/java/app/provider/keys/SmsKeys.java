/*
 * names the string keys for SMS fields, each a fixed literal starting with "sms". Each key has a
 * static getter, and the nested accessor class offers the same getters as instance methods that
 * forward to them. It is reached through SmsKeys.accessor
 */
package app.provider.keys;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SmsKeys {

    /**
     * the one shared accessor, and null picks the public marker constructor. The string fields are
     * constant variables, so they hold their values before this initializer runs
     */
    public static final SmsKeysAccessor accessor = new SmsKeysAccessor(null);
    /**
     * the bare prefix. The other 16 keys are "sms" followed by a field name, and all 17 values
     * differ
     */
    private static final String tableKey = "sms";
    private static final String addressKey = "smsAddress";
    private static final String bodyKey = "smsBody";
    private static final String typeKey = "smsType";
    private static final String dateKey = "smsDate";
    private static final String dateSentKey = "smsDateSent";
    private static final String creatorKey = "smsCreator";
    private static final String personKey = "smsPerson";
    private static final String protocolKey = "smsProtocol";
    private static final String seenKey = "smsSeen";
    private static final String serviceCenterKey = "smsServiceCenter";
    private static final String statusKey = "smsStatus";
    private static final String subjectKey = "smsSubject";
    private static final String errorKey = "smsError";
    private static final String readKey = "smsRead";
    private static final String lockedKey = "smsLocked";
    private static final String replyPathPresentKey = "smsReplyPathPresent";

    /**
     * getters are in alphabetical order of key name, with no state and no checks, and each returns
     * its constant as declared
     */
    public static final String getAddressKey() {
        return addressKey;
    }

    public static final String getBodyKey() {
        return bodyKey;
    }

    public static final String getCreatorKey() {
        return creatorKey;
    }

    public static final String getDateKey() {
        return dateKey;
    }

    public static final String getDateSentKey() {
        return dateSentKey;
    }

    public static final String getErrorKey() {
        return errorKey;
    }

    public static final String getLockedKey() {
        return lockedKey;
    }

    public static final String getPersonKey() {
        return personKey;
    }

    public static final String getProtocolKey() {
        return protocolKey;
    }

    public static final String getReadKey() {
        return readKey;
    }

    public static final String getReplyPathPresentKey() {
        return replyPathPresentKey;
    }

    public static final String getSeenKey() {
        return seenKey;
    }

    public static final String getServiceCenterKey() {
        return serviceCenterKey;
    }

    public static final String getStatusKey() {
        return statusKey;
    }

    public static final String getSubjectKey() {
        return subjectKey;
    }

    public static final String getTableKey() {
        return tableKey;
    }

    public static final String getTypeKey() {
        return typeKey;
    }

    /**
     * holds no fields, and its methods forward one to one to the static getters in the same
     * alphabetical order. A new key therefore needs a constant, a static getter and a forwarder
     * here
     */
    public static final class SmsKeysAccessor {
        /**
         * instances come only through the public marker constructor, which delegates here
         */
        private SmsKeysAccessor() {
        }

        // the marker argument only sets this constructor apart from the private one
        public SmsKeysAccessor(DefaultConstructorMarker marker) {
            this();
        }

        public final String getAddressKey() {
            return SmsKeys.getAddressKey();
        }

        public final String getBodyKey() {
            return SmsKeys.getBodyKey();
        }

        public final String getCreatorKey() {
            return SmsKeys.getCreatorKey();
        }

        public final String getDateKey() {
            return SmsKeys.getDateKey();
        }

        public final String getDateSentKey() {
            return SmsKeys.getDateSentKey();
        }

        public final String getErrorKey() {
            return SmsKeys.getErrorKey();
        }

        public final String getLockedKey() {
            return SmsKeys.getLockedKey();
        }

        public final String getPersonKey() {
            return SmsKeys.getPersonKey();
        }

        public final String getProtocolKey() {
            return SmsKeys.getProtocolKey();
        }

        public final String getReadKey() {
            return SmsKeys.getReadKey();
        }

        public final String getReplyPathPresentKey() {
            return SmsKeys.getReplyPathPresentKey();
        }

        public final String getSeenKey() {
            return SmsKeys.getSeenKey();
        }

        public final String getServiceCenterKey() {
            return SmsKeys.getServiceCenterKey();
        }

        public final String getStatusKey() {
            return SmsKeys.getStatusKey();
        }

        public final String getSubjectKey() {
            return SmsKeys.getSubjectKey();
        }

        /**
         * returns "sms" itself, the same string that begins every other key in this class
         */
        public final String getTableKey() {
            return SmsKeys.getTableKey();
        }

        /**
         * "smsType" differs from the "callsType" key of CallKeys despite the shared field name
         */
        public final String getTypeKey() {
            return SmsKeys.getTypeKey();
        }
    }
}
