package com.mivaro.beusoft.base.retrofit;

import java.io.IOException;

/**
 * The server refused the token (HTTP 401); the error consumers log the user out.
 */
public class TokenErrorException extends IOException {
}
