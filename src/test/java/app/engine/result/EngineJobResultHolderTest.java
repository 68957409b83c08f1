package app.engine.result;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class EngineJobResultHolderTest {
    private static EngineJobResultHolder holder(boolean success, Object result, String... errors) {
        return new EngineJobResultHolder(success, result, new ArrayList<>(Arrays.asList(errors)), new ArrayList<>());
    }

    @Test
    public void holdsAJobsResult() {
        assertTrue(holder(true, "x").isResultPresent());
        assertFalse(holder(true, null).isResultPresent());
        assertFalse(holder(false, "x").isResultPresent());

        assertEquals(holder(true, "x"), holder(true, "x"));
        assertEquals(holder(true, "x").hashCode(), holder(true, "x").hashCode());
        assertNotEquals(holder(true, "x"), holder(true, "x", "failed"));
        assertNotEquals(holder(true, "x"), holder(false, "x"));
        assertEquals(29823, holder(true, null).hashCode());
        assertEquals("EngineJobResultHolder(success=false, result=7, errors=[bad], warnings=[])", holder(false, 7, "bad").toString());
    }
}
