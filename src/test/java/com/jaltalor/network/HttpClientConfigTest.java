package com.jaltalor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class HttpClientConfigTest {

    @Test
    public void signIsTheMd5OfTheSortedParametersAndTheSecret() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // md5("a=1&b=2&s")
        assertEquals("fa08097e447a7d1da596412fcbc2d342", HttpClientConfig.sign(params, "s"));
        assertNotEquals(HttpClientConfig.sign(params, "s"), HttpClientConfig.sign(params, "t"));
        params.put("b", "3");
        assertNotEquals("fa08097e447a7d1da596412fcbc2d342", HttpClientConfig.sign(params, "s"));
    }
}
