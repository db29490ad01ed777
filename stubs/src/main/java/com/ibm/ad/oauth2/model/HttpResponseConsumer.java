/*
 * Stand-in for the host's file service (not available): the content of a fetched file.
 */
package com.ibm.ad.oauth2.model;

public class HttpResponseConsumer {

    private final String content;

    public HttpResponseConsumer(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
