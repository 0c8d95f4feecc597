/*
 * Stand-in for the framework's Response envelope, which no registry serves: written from the
 * callers in this library, not from the framework itself.
 */
package com.calnelor.xplatframework.model;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The envelope every API method returns: a code (1 success, 0 failure), a message and the result.
 */
@Data
@NoArgsConstructor
public class Response<T> implements Serializable {

    private Integer code;

    private String message;

    private T result;

    public static <T> Response<T> success(T result) {
        Response<T> response = new Response<>();
        response.setCode(1);
        response.setMessage("success");
        response.setResult(result);
        return response;
    }

    public static <T> Response<T> failure(String message) {
        Response<T> response = new Response<>();
        response.setCode(0);
        response.setMessage(message);
        return response;
    }
}
