/*
 * names the string keys for call-log fields, each a fixed literal starting with "calls". Every key
 * has a static getter, and the nested accessor class repeats each getter as an instance method
 * that forwards to the static one. Callers can go through CallKeys.accessor or through the class
 * itself and get the same strings. Nothing changes after class loading, since the getters only
 * read constants
 */
package app.provider.keys;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallKeys {

    /**
     * the one shared accessor instance, and passing null selects the public constructor that takes
     * the marker. The string fields below are constant variables, so they already hold their
     * values while this line runs, even though they are declared after it
     */
    public static final CallKeysAccessor accessor = new CallKeysAccessor(null);
    /**
     * the bare prefix that every other key here extends. All 24 values are distinct, and none
     * overlaps the "sms" keys of SmsKeys
     */
    private static final String callsKey = "calls";
    /**
     * the keys from here through photoIdKey share the "callsCached" prefix. The remaining keys use
     * "calls" followed directly by the field name
     */
    private static final String formattedNumberKey = "callsCachedFormattedNumber";
    private static final String lookupUriKey = "callsCachedLookupUri";
    private static final String matchedNumberKey = "callsCachedMatchedNumber";
    private static final String cachedNameKey = "callsCachedName";
    private static final String normalizedNumberKey = "callsCachedNormalizedNumber";
    private static final String numberLabelKey = "callsCachedNumberLabel";
    private static final String numberTypeKey = "callsCachedNumberType";
    private static final String photoIdKey = "callsCachedPhotoId";
    private static final String countryIsoKey = "callsCountryIso";
    private static final String dataUsageKey = "callsDataUsage";
    private static final String featuresKey = "callsFeatures";
    private static final String geocodedLocationKey = "callsGeocodedLocation";
    private static final String isReadKey = "callsIsRead";
    private static final String numberKey = "callsNumber";
    private static final String numberPresentationKey = "callsNumberPresentation";
    private static final String phoneAccountComponentNameKey = "callsPhoneAccountComponentName";
    private static final String phoneAccountIdKey = "callsPhoneAccountId";
    private static final String transcriptionKey = "callsTranscription";
    private static final String typeKey = "callsType";
    private static final String voicemailUriKey = "callsVoicemailUri";
    private static final String dateKey = "callsDate";
    private static final String durationKey = "callsDuration";
    private static final String newKey = "callsNew";

    /**
     * static getters are listed in alphabetical order of key name, and each returns its constant
     * unchanged. Changing a literal changes the key seen by every caller of both the getter and
     * the accessor
     */
    public static final String getCachedNameKey() {
        return cachedNameKey;
    }

    public static final String getCallsKey() {
        return callsKey;
    }

    public static final String getCountryIsoKey() {
        return countryIsoKey;
    }

    public static final String getDataUsageKey() {
        return dataUsageKey;
    }

    public static final String getDateKey() {
        return dateKey;
    }

    public static final String getDurationKey() {
        return durationKey;
    }

    public static final String getFeaturesKey() {
        return featuresKey;
    }

    public static final String getFormattedNumberKey() {
        return formattedNumberKey;
    }

    public static final String getGeocodedLocationKey() {
        return geocodedLocationKey;
    }

    public static final String getIsReadKey() {
        return isReadKey;
    }

    public static final String getLookupUriKey() {
        return lookupUriKey;
    }

    public static final String getMatchedNumberKey() {
        return matchedNumberKey;
    }

    public static final String getNewKey() {
        return newKey;
    }

    public static final String getNormalizedNumberKey() {
        return normalizedNumberKey;
    }

    public static final String getNumberKey() {
        return numberKey;
    }

    public static final String getNumberLabelKey() {
        return numberLabelKey;
    }

    public static final String getNumberPresentationKey() {
        return numberPresentationKey;
    }

    public static final String getNumberTypeKey() {
        return numberTypeKey;
    }

    public static final String getPhoneAccountComponentNameKey() {
        return phoneAccountComponentNameKey;
    }

    public static final String getPhoneAccountIdKey() {
        return phoneAccountIdKey;
    }

    public static final String getPhotoIdKey() {
        return photoIdKey;
    }

    public static final String getTranscriptionKey() {
        return transcriptionKey;
    }

    public static final String getTypeKey() {
        return typeKey;
    }

    public static final String getVoicemailUriKey() {
        return voicemailUriKey;
    }

    /**
     * holds no fields, and every method forwards to the matching static getter. Adding a key
     * therefore means adding the constant, its static getter and a forwarder here
     */
    public static final class CallKeysAccessor {
        /**
         * instances come only through the public marker constructor, which delegates here
         */
        private CallKeysAccessor() {
        }

        // the marker argument only sets this constructor apart from the private one
        public CallKeysAccessor(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * each forwarder reads the same constant through the static getter, so the two ways of
         * reaching a key can never return different strings
         */
        public final String getCallsKey() {
            return CallKeys.getCallsKey();
        }

        public final String getFormattedNumberKey() {
            return CallKeys.getFormattedNumberKey();
        }

        public final String getLookupUriKey() {
            return CallKeys.getLookupUriKey();
        }

        public final String getMatchedNumberKey() {
            return CallKeys.getMatchedNumberKey();
        }

        public final String getCachedNameKey() {
            return CallKeys.getCachedNameKey();
        }

        public final String getNormalizedNumberKey() {
            return CallKeys.getNormalizedNumberKey();
        }

        public final String getNumberLabelKey() {
            return CallKeys.getNumberLabelKey();
        }

        public final String getNumberTypeKey() {
            return CallKeys.getNumberTypeKey();
        }

        public final String getPhotoIdKey() {
            return CallKeys.getPhotoIdKey();
        }

        public final String getCountryIsoKey() {
            return CallKeys.getCountryIsoKey();
        }

        public final String getDataUsageKey() {
            return CallKeys.getDataUsageKey();
        }

        public final String getDateKey() {
            return CallKeys.getDateKey();
        }

        public final String getDurationKey() {
            return CallKeys.getDurationKey();
        }

        public final String getFeaturesKey() {
            return CallKeys.getFeaturesKey();
        }

        public final String getGeocodedLocationKey() {
            return CallKeys.getGeocodedLocationKey();
        }

        public final String getIsReadKey() {
            return CallKeys.getIsReadKey();
        }

        public final String getNewKey() {
            return CallKeys.getNewKey();
        }

        public final String getNumberKey() {
            return CallKeys.getNumberKey();
        }

        public final String getNumberPresentationKey() {
            return CallKeys.getNumberPresentationKey();
        }

        public final String getPhoneAccountComponentNameKey() {
            return CallKeys.getPhoneAccountComponentNameKey();
        }

        public final String getPhoneAccountIdKey() {
            return CallKeys.getPhoneAccountIdKey();
        }

        public final String getTranscriptionKey() {
            return CallKeys.getTranscriptionKey();
        }

        /**
         * typeKey has the same field name as in SmsKeys but a different value, "callsType" against
         * "smsType", so the two keys never collide
         */
        public final String getTypeKey() {
            return CallKeys.getTypeKey();
        }

        public final String getVoicemailUriKey() {
            return CallKeys.getVoicemailUriKey();
        }
    }
}
