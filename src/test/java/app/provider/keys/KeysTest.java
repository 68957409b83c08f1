package app.provider.keys;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class KeysTest {
    // Each static getter's key, checked against the accessor's getter of the same name
    private static Set<String> keys(Class<?> keys, Object accessor) throws Exception {
        Set<String> values = new HashSet<>();
        for (Method getter : keys.getDeclaredMethods()) {
            if (Modifier.isStatic(getter.getModifiers()) && getter.getName().startsWith("get")) {
                String key = (String) getter.invoke(null);
                assertEquals(key, accessor.getClass().getMethod(getter.getName()).invoke(accessor));
                values.add(key);
            }
        }
        return values;
    }

    @Test
    public void callAndSmsKeysNeverMeet() throws Exception {
        Set<String> calls = keys(CallKeys.class, CallKeys.accessor);
        Set<String> sms = keys(SmsKeys.class, SmsKeys.accessor);
        assertEquals(24, calls.size());
        assertEquals(17, sms.size());
        assertTrue(calls.contains(CallKeys.accessor.getTypeKey()) && sms.contains(SmsKeys.accessor.getTypeKey()));
        calls.retainAll(sms);
        assertTrue(calls.isEmpty());
    }
}
