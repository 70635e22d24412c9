/*
 * Checks the dotted-path reader and the response-status helpers against one nested body. getString
 * returns a nested object as its JSON text. It gives null when a segment is missing, passes
 * through a non-object, holds JSON null, or when the body does not parse. getInt turns the numeric
 * string "7" into 7 and gives 0 for text or missing keys.
 */
package com.android.unicorn.unicornandroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    static final String BODY = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"authKey\":\"k1\",\"IS_RUN\":1,"
            + "\"user\":{\"id\":\"7\"},\"remark\":null,\"name\":\"abc\"}}";

    @Test
    public void dottedPathsReadNestedValuesAndGiveNullOrZeroForMissingOrNonObjectParts() {
        assertEquals("k1", JsonUtils.getString(BODY, "data.authKey"));
        assertEquals("7", JsonUtils.getString(BODY, "data.user.id"));
        assertEquals("{\"id\":\"7\"}", JsonUtils.getString(BODY, "data.user"));
        assertNull(JsonUtils.getString(BODY, "data.none"));
        assertNull(JsonUtils.getString(BODY, "data.none.id"));
        assertNull(JsonUtils.getString(BODY, "data.authKey.id"));
        assertNull(JsonUtils.getString(BODY, "data.remark"));
        assertNull(JsonUtils.getString("not json", "data.authKey"));
        assertEquals(1, JsonUtils.getInt(BODY, "data.IS_RUN"));
        assertEquals(7, JsonUtils.getInt(BODY, "data.user.id"));
        assertEquals(0, JsonUtils.getInt(BODY, "data.name"));
        assertEquals(0, JsonUtils.getInt(BODY, "data.none"));
    }

    @Test
    public void onlyCodeZeroIsSuccess() {
        assertTrue(JsonUtils.isSuccess(BODY));
        assertFalse(JsonUtils.isSuccess("{\"code\":1,\"msg\":\"账号或密码错误\"}"));
        assertEquals("账号或密码错误", JsonUtils.getMessage("{\"code\":1,\"msg\":\"账号或密码错误\"}"));
        assertFalse(JsonUtils.isSuccess("{\"code\":404,\"msg\":\"not found\"}"));
        assertFalse(JsonUtils.isSuccess("{\"msg\":\"ok\"}"));
        assertFalse(JsonUtils.isSuccess("<html>"));
        assertFalse(JsonUtils.isSuccess(null));
    }
}
